/*
 * setEnable returns a request that only goes remote. When run, it builds the Retrofit interface on
 * the secondary-domain Retrofit and sends a form-encoded PUT with the serial in the path and the
 * enable field, returning the result of execute.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseDataRequest;
import com.videogo.exception.BaseException;
import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.http.core.RetrofitFactory;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The function key of a door station, switched on (1) or off (0) through the cloud.
 */
public final class FuncKeyApi {

    private interface Api {
        @FormUrlEncoded
        @PUT("v3/devconfig/v1/funcKey/{deviceSerial}")
        ApiCall<BaseRespV3> setEnable(@Path("deviceSerial") String deviceSerial, @Field("enable") int enable);
    }

    private FuncKeyApi() {
    }

    public static BaseDataRequest<Object, BaseException> setEnable(final String deviceSerial, final int enable) {
        return new BaseDataRequest<Object, BaseException>() {
            @Override
            public Object rawRemote(Object local) throws BaseException {
                // The interface is created anew on each run, and the result of execute is returned
                // as an untyped Object.
                return RetrofitFactory.getSecondaryDomainRetrofit().create(Api.class).setEnable(deviceSerial, enable).execute();
            }
        };
    }
}
