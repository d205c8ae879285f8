/*
 * A process-wide singleton that reads the remembered channels from the memory_channels preferences
 * file, where they are stored as a Gson JSON list under the key channels.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.videogo.pre.model.camera.SimpleDeviceCameraPair;

import java.util.ArrayList;
import java.util.List;

/** The channels of the last live view, kept in preferences so the app can show them again. */
public final class MemoryChannelManager {
    private static final MemoryChannelManager instance = new MemoryChannelManager();

    public static MemoryChannelManager getInstance() {
        return instance;
    }

    /** The remembered channels, most recent first. */
    public List<SimpleDeviceCameraPair> getChannels() {
        String json = LocalInfo.getInstance().appContext
                .getSharedPreferences("memory_channels", Context.MODE_PRIVATE).getString("channels", null);
        // The anonymous TypeToken subclass keeps the list's element type, which erasure would
        // otherwise lose. Without it, Gson would build maps instead of SimpleDeviceCameraPair
        // objects.
        List<SimpleDeviceCameraPair> channels = json == null ? null
                : new Gson().<List<SimpleDeviceCameraPair>>fromJson(json, new TypeToken<List<SimpleDeviceCameraPair>>() {}.getType());
        // A missing key or a JSON null yields a new, mutable empty list, so callers never get
        // null.
        return channels != null ? channels : new ArrayList<SimpleDeviceCameraPair>();
    }
}
