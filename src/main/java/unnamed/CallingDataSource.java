/*
 * Exposes a CallingApi proxy, created from the secondary-domain Retrofit instance by an instance
 * initializer on every construction, before the constructor body runs.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.CallingApi;
import com.videogo.pre.http.core.RetrofitFactory;

public final class CallingDataSource extends BaseDataSource {
    public CallingApi api;

    {
        api = RetrofitFactory.getSecondaryDomainRetrofit().create(CallingApi.class);
    }

    public CallingDataSource(BaseRepository baseRepository) {
        super(baseRepository);
    }

}
