/*
 * Wraps one OblatixResult so callers can choose blocking or reactive use. execute() delegates to
 * get() and toObservable() to observe(). The wrapper holds no state beyond that one result.
 */
package unnamed;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Observable;

/**
 * What a Retrofit API method of the app returns: execute() blocks for the parsed bean and throws
 * VideoGoNetSDKException on any failure; toObservable() runs the same call on subscription.
 */
public class ApiCall<T> {

    private final OblatixResult<T> result;

    public ApiCall(OblatixResult<T> result) {
        this.result = result;
    }

    public T execute() throws VideoGoNetSDKException {
        return result.get();
    }

    public Observable<T> toObservable() {
        return result.observe();
    }
}
