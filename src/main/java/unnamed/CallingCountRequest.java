/*
 * Requests a calling count from the server through CallingDataSource's api.getCallingCountByUser,
 * sending a type of 0 every time, and exposes it through the DataRequest methods of
 * BaseDataRequest. Most synchronous methods end in requestRemote, and some pass the reply through
 * wrap. remote and remoteResult defer to the base class instead. The asynchronous methods do the
 * same work on mExecutor and post either the outcome or the VideoGoNetSDKException to the listener
 * through runOnUiThread. No reply is stored, so each call that reaches requestRemote sends a new
 * request.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.From;
import com.videogo.pre.http.bean.message.CallingCountResp;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * Created by CallingRepository.getCallingCount with the no-argument constructor. Its one field is
 * final, so an instance sends the same request each time it is used.
 */
final class CallingCountRequest extends BaseDataRequest<CallingCountResp, VideoGoNetSDKException> {
    /**
     * Set to 0 by the only constructor and sent unchanged as the argument of
     * getCallingCountByUser.
     */
    final int type;

    CallingCountRequest() {
        type = 0;
    }

    @Override
    public final CallingCountResp localRemote() throws VideoGoNetSDKException {
        // No local copy is read here. localRemote takes the same path as get: one fresh server
        // call whose reply goes through wrap.
        return requestWrapped();
    }

    @Override
    public final CallingCountResp rawRemote(CallingCountResp local) throws VideoGoNetSDKException {
        // The local argument is ignored, and the reply comes back exactly as execute returned it,
        // without wrap.
        return requestRemote();
    }

    // 直接请求服务端
    protected final CallingCountResp requestRemote() throws VideoGoNetSDKException {
        // A new CallingDataSource is built around the shared repository singleton on every call.
        // The value from execute is returned directly, and any VideoGoNetSDKException it throws
        // reaches the caller.
        CallingDataSource dataSource = new CallingDataSource(CallingRepository.getInstance());
        return dataSource.api.getCallingCountByUser(type).execute();
    }

    // 请求服务端并包装结果
    private CallingCountResp requestWrapped() throws VideoGoNetSDKException {
        CallingCountResp result = requestRemote();
        // Both branches hand the reply to wrap, so wrap also receives null when the server call
        // returns null.
        if (result != null) {
            return wrap(result);
        }
        return wrap(result);
    }

    // 走基类的 remote 流程
    public final CallingCountResp remoteResult() throws VideoGoNetSDKException {
        // Returns what the base class remote produces, and does not call wrap here. asyncRemote
        // delivers exactly this value.
        return super.remote();
    }

    @Override
    public final void asyncRemote(final AsyncListener<CallingCountResp, VideoGoNetSDKException> listener) {
        // The request runs on mExecutor rather than on the calling thread. Only the delivery to
        // the listener is posted through runOnUiThread.
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    final CallingCountResp result = remoteResult();
                    // With a null listener the request still runs, but its result is dropped.
                    if (listener != null) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onResult(result, From.REMOTE);
                            }
                        });
                    }
                } catch (final VideoGoNetSDKException ex) {
                    // Only VideoGoNetSDKException is forwarded to onError. Any other exception
                    // thrown on the executor thread is not caught here.
                    if (listener != null) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onError(ex);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public final void asyncGet(final AsyncListener<CallingCountResp, VideoGoNetSDKException> listener) {
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Calls requestRemote directly instead of remoteResult, so this path does not
                    // go through the base remote flow that asyncRemote uses.
                    CallingCountResp result = requestRemote();
                    // Both branches post onResult(wrap(result), From.REMOTE). When result is null,
                    // the listener gets whatever wrap returns for null.
                    if (result != null) {
                        if (listener != null) {
                            final CallingCountResp finalResult = result;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // wrap runs inside the posted Runnable, on the runOnUiThread
                                    // side, not on the executor thread.
                                    listener.onResult(wrap(finalResult), From.REMOTE);
                                }
                            });
                        }
                    } else {
                        if (listener != null) {
                            final CallingCountResp finalResult1 = result;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    listener.onResult(wrap(finalResult1), From.REMOTE);
                                }
                            });
                        }
                    }

                } catch (final VideoGoNetSDKException ex) {
                    if (listener != null) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onError(ex);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public final void asyncGet(final AsyncFlowListener<CallingCountResp, VideoGoNetSDKException> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A flow listener gets the wrapped reply through onRemote only, and no other
                    // success callback is made.
                    CallingCountResp result = requestRemote();
                    if (listener != null) {
                        final CallingCountResp finalResult = result;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRemote(wrap(finalResult));
                            }
                        });
                    }
                } catch (final VideoGoNetSDKException ex) {
                    if (listener != null) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onError(ex);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public final CallingCountResp remote() throws VideoGoNetSDKException {
        // Same delegation as remoteResult.
        return super.remote();
    }

    @Override
    public final CallingCountResp get() throws VideoGoNetSDKException {
        // Synchronous: returns only after requestRemote has returned a value or thrown.
        return requestWrapped();
    }

    @Override
    public final CallingCountResp remoteLocal() throws VideoGoNetSDKException {
        // Gives the same result as requestWrapped, reached without its null check.
        return wrap(requestRemote());
    }
}
