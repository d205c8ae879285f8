/*
 * Stores each local channel's stream conversion as JSON in LocalInfo's shared preferences. The key
 * is built from the channel's device id, channel type and channel number.
 */
package unnamed;

import android.content.SharedPreferences;

import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.google.gson.Gson;
import com.videogo.deviceability.ConvertStreamPara;

/**
 * Keeps each local channel's playback stream conversion in the app's settings.
 */
public final class ChannelStreamManager {
    private static final ChannelStreamManager INSTANCE = new ChannelStreamManager();

    public static ChannelStreamManager getInstance() {
        return INSTANCE;
    }

    /** null forgets the channel's conversion. */
    public void saveStreamPara(LocalChannel channel, ConvertStreamPara para) {
        // For example, device 7, type 1, channel 3 gives "stream_para_7_1_3"; all three parts are
        // needed to tell channels apart.
        String key = "stream_para_" + channel.deviceId + "_" + channel.getChannelType() + "_" + channel.getChannelNo();
        SharedPreferences.Editor editor = LocalInfo.getInstance().preferences.edit();
        if (para == null) {
            editor.remove(key);
        } else {
            editor.putString(key, new Gson().toJson(para));
        }
        // apply writes in the background, so this returns before the value reaches disk.
        editor.apply();
    }
}
