/*
 * Wraps an ApConfigApi aimed at one base URL and runs its Wi-Fi list call through RxJava,
 * reporting back through an AsyncListener.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.pre.http.api.ApConfigApi;
import com.videogo.pre.http.core.RetrofitFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A call to a device in AP mode at its own address (plain HTTP on the device's hotspot): its
 * Wi-Fi security details (ApWifiListResp), needed before it can be given Wi-Fi settings.
 */
public final class HttpRequest {

    private final ApConfigApi api;

    private HttpRequest(String baseUrl) {
        // Retrofit needs a base URL ending in a slash, hence the one appended here; each create
        // builds its own Retrofit for that address.
        api = RetrofitFactory.getCustomRetrofit(baseUrl + "/").create(ApConfigApi.class);
    }

    public static HttpRequest create(String baseUrl) {
        return new HttpRequest(baseUrl);
    }

    /** Asks off the main thread; the listener gets the answer or the error on the main thread. */
    public void asyncRemote(final AsyncListener<Object, Object> listener) {
        api.getWifiList().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> listener.onResult(resp, From.REMOTE), listener::onError);
    }
}
