/*
 * Serves ConfigService's feature queries under the route "/common/config". isNetRepairEnabled
 * reads the stored switch, and init does nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.arouter.ConfigService;

/**
 * The feature switches of ConfigService, kept in the app's settings.
 */
@Route(path = "/common/config")
public class ConfigServiceImpl implements ConfigService {

    /** Net repair is offered unless switched off. */
    public static final PrefKey<Boolean> NET_REPAIR_ENABLED = new PrefKey<>("app_settings", "net_repair_enabled", true);

    @Override
    public boolean isNetRepairEnabled() {
        return NET_REPAIR_ENABLED.get();
    }

    @Override
    public void init(Context context) {
    }
}
