/*
 * Fetches gray configuration entries for a set of types with one API call on the secondary-domain
 * client. It turns the response map into GrayConfig objects whose type is parsed from each map
 * key, and caches a non-empty list through GrayConfigStore.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.ConfigApi;
import com.videogo.pre.http.bean.config.GrayConfigResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.config.GrayConfig;
import com.videogo.pre.model.config.GrayConfigType;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GrayConfigDataSource extends BaseDataSource {
    /**
     * Built per instance from the secondary-domain Retrofit, the same client
     * SystemConfigDataSource uses for server info.
     */
    private ConfigApi configApi = RetrofitFactory.getSecondaryDomainRetrofit().create(ConfigApi.class);

    public GrayConfigDataSource(BaseRepository repository) {
        super(repository);
    }

    public final List<GrayConfig> fetchGrayConfigs(GrayConfigType[] grayConfigTypeList) throws VideoGoNetSDKException {
        StringBuilder formatCodes = new StringBuilder();
        for (GrayConfigType type : grayConfigTypeList) {
            formatCodes.append(type.key).append(',');
        }
        // Drops the trailing comma, so keys a and b turn "a,b," into "a,b". The array must be
        // non-empty: with an empty builder, deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException.
        formatCodes.deleteCharAt(formatCodes.length() - 1);
        GrayConfigResp result = configApi.getGrayConfig(formatCodes.toString()).execute();
        List<GrayConfig> grayConfigs = new ArrayList<>();
        for (Map.Entry<String, GrayConfig> entry : result.grayConfigInfos.entrySet()) {
            // A key mapped to null still yields a placeholder GrayConfig carrying its type and
            // null fields, so every returned key appears in the list.
            if (null == entry.getValue()) {
                grayConfigs.add(new GrayConfig(Integer.parseInt(entry.getKey()), null, null));
                continue;
            }
            // Each map key must parse as an integer, otherwise parseInt throws
            // NumberFormatException.
            entry.getValue().setGrayType(Integer.parseInt(entry.getKey()));
            grayConfigs.add(entry.getValue());
        }

        // An empty result skips the save call.
        if (grayConfigs.size() > 0)
            GrayConfigStore.save(grayConfigs).local();
        return grayConfigs;
    }
}
