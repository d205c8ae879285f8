/*
 * Fetches one page of calling records for the user with no device filter. It sends the leastTime
 * and pageSize given to the constructor, plus a status fixed at -1, through CallingDataSource's
 * getUserCallingList. Each requestRemote call first logs these arguments with LogUtil.d under the
 * same tag as the device request, so both kinds of request appear together in the log. Synchronous
 * methods return the reply wrapped or unwrapped. Asynchronous ones do the same work on mExecutor
 * and post the outcome or the VideoGoNetSDKException through runOnUiThread.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.From;
import com.oblatix.stream.LogUtil;
import com.videogo.pre.http.bean.message.CallingListResp;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * All fields are final, so an instance always sends the same arguments; a different page needs a
 * new instance.
 */
final class UserCallingRequest extends BaseDataRequest<CallingListResp, VideoGoNetSDKException> {
    final String leastTime;
    /**
     * Always -1 and not settable from outside; sent as the status argument of getUserCallingList.
     */
    final int msgStatus;
    final int pageSize;

    /**
     * No validation: a null leastTime is stored as given, and pageSize is not range-checked.
     */
    UserCallingRequest(String leastTime, int pageSize) {
        this.leastTime = leastTime;
        msgStatus = -1;
        this.pageSize = pageSize;
    }

    @Override
    public final CallingListResp localRemote() throws VideoGoNetSDKException {
        // No local copy is read: one server call whose reply goes through wrap.
        return requestWrapped();
    }

    @Override
    public final CallingListResp rawRemote(CallingListResp local) throws VideoGoNetSDKException {
        // The local argument is ignored, and the reply is returned unwrapped.
        return requestRemote();
    }

    // 直接请求服务端
    protected final CallingListResp requestRemote() throws VideoGoNetSDKException {
        // A new CallingDataSource is built per request around the repository singleton.
        CallingDataSource dataSource = new CallingDataSource(CallingRepository.getInstance());
        // The tag and text match the device request's log line, but the method name and arguments
        // differ. For example, leastTime null with pageSize 20 logs leastTime = [null], msgStatus
        // = [-1], pageSize = [20].
        LogUtil.d("CallingRemoteDataSource",
                "getCalllistByUser() called with: leastTime = [" + leastTime + "], msgStatus = [" + msgStatus + "], pageSize = [" + pageSize
                + "]");
        // Any VideoGoNetSDKException thrown by execute reaches the caller.
        return dataSource.api.getUserCallingList(leastTime, msgStatus, pageSize).execute();
    }

    // 请求服务端并包装结果
    private CallingListResp requestWrapped() throws VideoGoNetSDKException {
        CallingListResp result = requestRemote();
        // Both branches call wrap, so a null reply is also handed to wrap.
        if (result != null) {
            return wrap(result);
        }
        return wrap(result);
    }

    // 走基类的 remote 流程
    public final CallingListResp remoteResult() throws VideoGoNetSDKException {
        // Returns the base class remote result without wrap; asyncRemote posts exactly this value.
        return super.remote();
    }

    @Override
    public final void asyncRemote(final AsyncListener<CallingListResp, VideoGoNetSDKException> listener) {
        // The base remote flow runs on mExecutor, with delivery posted through runOnUiThread. With
        // a null listener the outcome is dropped.
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    final CallingListResp result = remoteResult();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onResult(result, From.REMOTE);
                            }
                        });
                    }
                } catch (final VideoGoNetSDKException ex) {
                    // Only VideoGoNetSDKException is forwarded; other exceptions are not caught on
                    // the executor thread.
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
    public final void asyncGet(final AsyncListener<CallingListResp, VideoGoNetSDKException> listener) {
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Goes through requestRemote, not remoteResult, so the log line is written and
                    // the base remote flow is skipped.
                    CallingListResp result = requestRemote();
                    // Both branches post onResult(wrap(result), From.REMOTE), including when
                    // result is null.
                    if (result != null) {
                        if (listener != null) {
                            final CallingListResp finalResult = result;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // wrap runs inside the posted Runnable, on the runOnUiThread
                                    // side.
                                    listener.onResult(wrap(finalResult), From.REMOTE);
                                }
                            });
                        }
                    } else {
                        if (listener != null) {
                            final CallingListResp finalResult1 = result;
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
    public final void asyncGet(final AsyncFlowListener<CallingListResp, VideoGoNetSDKException> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CallingListResp result = requestRemote();
                    if (listener != null) {
                        final CallingListResp finalResult = result;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A flow listener receives the wrapped page only through onRemote.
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
    public final CallingListResp remote() throws VideoGoNetSDKException {
        return super.remote();
    }

    @Override
    public final CallingListResp get() throws VideoGoNetSDKException {
        // Synchronous: one logged server call, then wrap.
        return requestWrapped();
    }

    @Override
    public final CallingListResp remoteLocal() throws VideoGoNetSDKException {
        // Gives the same result as requestWrapped, without its null branch.
        return wrap(requestRemote());
    }
}
