/*
 * Remote source for system configuration. fetchServerInfo reads server info over the
 * secondary-domain client and stores it through ConfigRepository. The public configApi on the
 * domain client serves ConfigRepository's P2P call.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.ConfigApi;
import com.videogo.pre.http.bean.config.ServerInfoResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.config.ServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * 该远程数据源从系统配置相关的API获取数据
 */
public final class SystemConfigDataSource extends BaseDataSource {

    /**
     * Public so ConfigRepository can call getP2PConfigInfo on it directly.
     */
    public ConfigApi configApi = RetrofitFactory.getDomainRetrofit().create(ConfigApi.class);
    private ConfigApi encryptedConfigApi = RetrofitFactory.getSecondaryDomainRetrofit().create(ConfigApi.class);

    public SystemConfigDataSource(BaseRepository repository) {
        super(repository);
    }

    public final ServerInfo fetchServerInfo() {
        // An area id of 0 skips the request and returns null.
        if (AreaStore.getAreaId() != 0) {
            try {
                ServerInfoResp serverInfoResp = encryptedConfigApi.getServerInfo().execute();
                // Saved before returning, so the next local read in ConfigRepository finds the
                // row.
                if (null != serverInfoResp && null != serverInfoResp.systemConfigInfo) {
                    ConfigRepository.saveServerInfoRequest(serverInfoResp.systemConfigInfo).local();
                    return serverInfoResp.systemConfigInfo;
                }
            } catch (VideoGoNetSDKException e) {
                // The error is logged and swallowed, so callers get null and cannot tell a failure
                // from a missing config.
                Logger.error("SystemConfigRemoteDataSource", e.toString(), e);
            }
        }
        return null;
    }
}
