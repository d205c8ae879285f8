/*
 * Loads the stored device list once, when the single instance is built, and serves it from memory
 * under the instance lock. Each stored record becomes a LocalDevice with its password and
 * channels, and the list is then sorted by sortIndex. updateDevice writes the whole in-memory list
 * back as JSON, and no other method here writes to the preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.database.bean.DBLocalDevice;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The local (LAN or DDNS) devices the user added, kept on the phone as JSON of their stored form
 * in the app's preferences, in their sort order. Channels are rebuilt from the stored ranges.
 */
public class LocalDeviceManager2 {

    private static final String PREFS = "local_devices";
    private static final String KEY_DEVICES = "devices";
    private static LocalDeviceManager2 instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final List<LocalDevice> devices = new ArrayList<LocalDevice>();

    private LocalDeviceManager2(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // With nothing stored yet, the default "[]" gives an empty list.
        List<DBLocalDevice> stored = gson.fromJson(prefs.getString(KEY_DEVICES, "[]"),
                new TypeToken<List<DBLocalDevice>>() {}.getType());
        for (DBLocalDevice dbDevice : stored) {
            LocalDevice device = new LocalDevice();
            device.loadFromDB(dbDevice);
            // The password is copied by hand after loadFromDB.
            device.password = dbDevice.password;
            DeviceManager.createChannels(device);
            devices.add(device);
        }
        // Ascending sortIndex; Collections.sort is stable, so devices with equal indexes keep
        // their stored order.
        Collections.sort(devices, new Comparator<LocalDevice>() {
            @Override
            public int compare(LocalDevice a, LocalDevice b) {
                return Integer.compare(a.sortIndex, b.sortIndex);
            }
        });
    }

    static synchronized void init(Context context) {
        if (instance == null) {
            // The application context is kept, so the instance never holds an activity.
            instance = new LocalDeviceManager2(context.getApplicationContext());
        }
    }

    public static synchronized LocalDeviceManager2 getInstance() {
        init(CustomApplication.getInstance());
        return instance;
    }

    public synchronized List<LocalDevice> getDevices() {
        // A copy of the list: callers can iterate it without the lock, but the devices in it are
        // the shared objects.
        return new ArrayList<LocalDevice>(devices);
    }

    /** The device with this stored id, or null. */
    public synchronized LocalDevice getDevice(long id) {
        for (LocalDevice device : devices) {
            // Linear search; the first device with a matching id wins.
            if (device.getId() == id) {
                return device;
            }
        }
        return null;
    }

    /** The online channels of all devices. */
    public synchronized List<LocalChannel> getChannelList() {
        List<LocalChannel> channels = new ArrayList<LocalChannel>();
        for (LocalDevice device : devices) {
            channels.addAll(device.getOnlineChannels());
        }
        return channels;
    }

    /** Stores the device's current record; an unknown id changes nothing. */
    public synchronized void updateDevice(long id) {
        if (getDevice(id) == null) {
            return;
        }
        // Every device is written, not just the one named, so changes to the others are stored
        // too; apply writes in the background.
        List<DBLocalDevice> records = new ArrayList<DBLocalDevice>();
        for (LocalDevice device : devices) {
            records.add(device.toDBLocalDevice());
        }
        prefs.edit().putString(KEY_DEVICES, gson.toJson(records)).apply();
    }
}
