/*
 * Holds two CameraApi Retrofit clients, one created from the secondary-domain Retrofit and one
 * from the main-domain Retrofit, and hands its repository to BaseDataSource.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataSource;
import com.oblatix.ezdatasource.BaseRepository;
import com.videogo.pre.http.api.CameraApi;
import com.videogo.pre.http.core.RetrofitFactory;

/**
 * 有关 相机信息的数据访问对象
 */
public final class CameraDataSource extends BaseDataSource {

	public CameraApi cameraApi = RetrofitFactory.getSecondaryDomainRetrofit().create(CameraApi.class);

	private CameraApi legacyCameraApi = RetrofitFactory.getDomainRetrofit().create(CameraApi.class);


	public CameraDataSource(BaseRepository repository) {
		super(repository);
	}

}
