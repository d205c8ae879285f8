/*
 * Holds public DeviceApi and RouteApi proxies, both built from the domain Retrofit when the
 * instance is created, for callers to use directly; it defines no request methods of its own.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.DeviceApi;
import com.videogo.pre.http.api.RouteApi;
import com.videogo.pre.http.core.RetrofitFactory;

public final class DeviceRouteDataSource extends BaseDataSource {
    public DeviceApi deviceApi = RetrofitFactory.getDomainRetrofit().create(DeviceApi.class);
    public RouteApi routeApi = RetrofitFactory.getDomainRetrofit().create(RouteApi.class);

    public DeviceRouteDataSource(BaseRepository repository) {
        super(repository);
    }
}
