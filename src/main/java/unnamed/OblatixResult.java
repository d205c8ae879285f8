/*
 * Wraps a CallWrapper so the same call can run either blocking through get or deferred through
 * observe.
 */
package unnamed;

import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The result of a wrapped call, either fetched on the calling thread or delivered to an
 * Observable subscriber (one request per subscription).
 */
public class OblatixResult<T> {

    private final CallWrapper<T> wrapper;

    public OblatixResult(CallWrapper<T> wrapper) {
        this.wrapper = wrapper;
    }

    public T get() throws VideoGoNetSDKException {
        return wrapper.execute();
    }

    public Observable<T> observe() {
        // fromCallable defers execute until subscription and runs it on the subscribing thread
        // unless a scheduler is applied. An exception thrown by execute reaches the subscriber's
        // onError.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return wrapper.execute();
            }
        });
    }
}
