/*
 * Holds the area list in one static volatile field shared by all callers. The request is built
 * from the domain Retrofit instance and runs on the io scheduler.
 */
package unnamed;

import android.content.Context;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.bean.resp.AreaItem;

import java.util.Collections;
import java.util.List;

import retrofit2.http.GET;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The areas a user can choose to log in to, from the server. The list is loaded once at start
 * and kept; a failed load gives an empty list, and the next call asks again.
 */
public final class AreaListRepository {

    interface AreaListApi {
        @GET("api/area/list")
        Observable<AreaListResp> getAreaList();
    }

    static final class AreaListResp extends BaseResp {
        List<AreaItem> areaList;
    }

    private static volatile List<AreaItem> areas;

    private AreaListRepository() {
    }

    public static Observable<List<AreaItem>> loadAreas(Context context) {
        // The cache check happens when loadAreas is called, but nothing is fetched until the
        // returned Observable is subscribed.
        if (areas != null) {
            return Observable.just(areas);
        }
        return RetrofitFactory.getDomainRetrofit().create(AreaListApi.class).getAreaList()
                .map(resp -> {
                    // An answer with no list is cached as an empty list, so later calls do not ask
                    // the server again.
                    areas = resp.areaList == null ? Collections.<AreaItem>emptyList() : resp.areaList;
                    return areas;
                })
                .onErrorReturn(error -> Collections.<AreaItem>emptyList())
                .subscribeOn(Schedulers.io());
    }
}
