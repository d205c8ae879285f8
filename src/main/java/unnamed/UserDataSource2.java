/*
 * Data source that creates a UserApi client from the secondary-domain Retrofit instance at
 * construction and exposes it as a public field.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.core.RetrofitFactory;

public class UserDataSource2 extends BaseDataSource {

    private static final String TAG = "amx";
    public UserApi userApi;

    public UserDataSource2(BaseRepository repository) {
        super(repository);
        userApi = RetrofitFactory.getSecondaryDomainRetrofit().create(UserApi.class);
    }

}
