/*
 * The groups are read from preferences once, when the single instance is built, and then kept in
 * memory. Every method is synchronized on the instance. Each change writes the whole list back as
 * JSON.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvoro.iVMS.app.CustomApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite groups, kept on the phone as JSON in the app's preferences.
 */
public class FavoriteManager {

    private static final String PREFS = "favorites";
    private static final String KEY_GROUPS = "groups";
    private static FavoriteManager instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final List<CameraGroup> groups;

    private FavoriteManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // "[]" is the default when nothing is stored, so a first run starts with an empty list.
        List<CameraGroup> stored = gson.fromJson(prefs.getString(KEY_GROUPS, "[]"),
                new TypeToken<List<CameraGroup>>() {}.getType());
        // A null result from Gson also starts an empty list.
        groups = stored != null ? stored : new ArrayList<CameraGroup>();
    }

    public static synchronized FavoriteManager getInstance() {
        if (instance == null) {
            instance = new FavoriteManager(CustomApplication.getInstance());
        }
        return instance;
    }

    public synchronized List<CameraGroup> getGroups() {
        // A new list is returned, but the group objects in it are the stored ones.
        return new ArrayList<CameraGroup>(groups);
    }

    /** The channels of all groups. */
    public synchronized List<ChannelItem> getChannels() {
        List<ChannelItem> channels = new ArrayList<ChannelItem>();
        for (CameraGroup group : groups) {
            channels.addAll(group.getChannels());
        }
        return channels;
    }

    public synchronized void deleteGroup(long id) {
        for (int i = 0; i < groups.size(); i++) {
            // Only the first group with the id is removed, and the list is stored even when no
            // group matched.
            if (groups.get(i).id == id) {
                groups.remove(i);
                break;
            }
        }
        store();
    }

    /** Stores the group in place of the one with its id; a group with id 0 gets a new id. */
    public synchronized void saveGroup(CameraGroup group) {
        if (group.id == 0) {
            // The new id is one above the highest id in use: ids 2 and 5 give 6, and an empty list
            // gives 1.
            long maxId = 0;
            for (CameraGroup existing : groups) {
                maxId = Math.max(maxId, existing.id);
            }
            group.id = maxId + 1;
        }
        // The index defaults to the end, so a new group is appended while a replaced group keeps
        // its place.
        int index = groups.size();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).id == group.id) {
                index = i;
                groups.remove(i);
                break;
            }
        }
        groups.add(index, group);
        store();
    }

    private void store() {
        // apply writes the JSON in the background; the in-memory list is already current.
        prefs.edit().putString(KEY_GROUPS, gson.toJson(groups)).apply();
    }
}
