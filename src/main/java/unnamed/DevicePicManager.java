/*
 * Process-wide singleton that prepares an image loader, an empty path list and a thread pool for
 * device pictures. On creation it decides whether the phone is a special brand: a model starting
 * with "HUAWEI" or a manufacturer containing "OPPO". It stores that flag in LocalInfo. A special
 * brand gets its own pool named "DevicePicManager"; any other phone uses ThreadManager's shared
 * pool.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class DevicePicManager {

    private static DevicePicManager instance;

    private LocalInfo appSettings;
    private AppNetManager appState;
    private ImageLoader imageLoader;
    private List<String> cachedPaths = null;
    private final ThreadManager.ThreadPool executor;
    private final boolean paused = false;

    private DevicePicManager() {
        appSettings = LocalInfo.getInstance();
        appState = AppNetManager.getInstance();
        // Null means the brand check has not been made yet. Once it is set, any later construction
        // reuses the stored answer instead of reading Build again.
        if (appSettings.specialBrand == null) {
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(model) && model.startsWith("HUAWEI")) {
                appSettings.specialBrand = true;
            } else if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("OPPO")) {
                appSettings.specialBrand = true;
            } else {
                appSettings.specialBrand = false;
            }
        }
        executor = appSettings.specialBrand ? ThreadManager.createThreadPool("DevicePicManager") : ThreadManager.getThreadPool();
        imageLoader = ImageLoader.getInstance();
        cachedPaths = new ArrayList<>();
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized DevicePicManager getInstance() {
        if (instance == null) {
            instance = new DevicePicManager();
        }
        return instance;
    }
}
