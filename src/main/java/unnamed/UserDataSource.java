/*
 * Remote data source that holds a UserApi, created per instance from the domain Retrofit client,
 * and a public TAG constant.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.core.RetrofitFactory;

public class UserDataSource extends BaseDataSource {
    public final static String TAG = "alh";

    public UserApi userApi = RetrofitFactory.getDomainRetrofit().create(UserApi.class);

    public UserDataSource(BaseRepository repository) {
        super(repository);
    }
}
