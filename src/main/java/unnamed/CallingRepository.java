/*
 * Groups the static factories that build DataRequest objects for calling records: paged lists for
 * a device or for a user, status updates for all messages or for a given msgId, and the calling
 * count. Each factory returns a new request that does nothing until one of its get, remote or
 * async methods runs. The two status updates are anonymous BaseDataRequest subclasses that capture
 * their arguments; the others are package classes. Every request builds its own CallingDataSource
 * around the lazily created instance from getInstance, and that instance is the state they share.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.From;
import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.pre.http.bean.message.CallingCountResp;
import com.videogo.pre.http.bean.message.CallingListResp;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * Its static methods are the entry points. The instance is what each request hands to
 * CallingDataSource.
 */
public class CallingRepository extends BaseRepository {
    /**
     * Set once by getInstance and never cleared, so after the first call every request shares this
     * object.
     */
    private static CallingRepository instance;

    /**
     * Private, so other classes obtain the instance through getInstance.
     */
    private CallingRepository() {

    }

    /**
     * Package-private: each request calls it whenever it builds a CallingDataSource.
     */
    static CallingRepository getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CallingRepository.class) {
                if (instance == null) {
                    instance = new CallingRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 根据设备获取来电列表
     *
     * @param deviceSerial deviceSerial
     * @param leastTime    最小时间戳
     * @param pageSize     拉取消息数量
     * @return DataRequest<CallingListResp, VideoGoNetSDKException>
     */
    public static DataRequest<CallingListResp, VideoGoNetSDKException> getDeviceCallingList(final String deviceSerial, final String leastTime, final int pageSize) {
        // The status filter is not a parameter here, because DeviceCallingRequest always sends -1.
        // leastTime is passed on as a String without parsing.
        return new DeviceCallingRequest(deviceSerial,leastTime,pageSize);
    }

    /**
     * 根据用户获取来电列表
     *
     * @param leastTime 最小时间戳
     * @param pageSize  拉取消息数量
     * @return DataRequest<CallingListResp, VideoGoNetSDKException>
     */
    public static DataRequest<CallingListResp, VideoGoNetSDKException> getUserCallingList(final String leastTime, final int pageSize) {
        // Like getDeviceCallingList but with no device serial; UserCallingRequest also fixes the
        // status sent at -1.
        return new UserCallingRequest(leastTime,pageSize);
    }

    /**
     * 更新全部消息的状态
     *
     * @param msgStatus 设置新状态
     * @return DataRequest<BaseRespV3, VideoGoNetSDKException>
     */
    public static DataRequest<BaseRespV3, VideoGoNetSDKException> updateAllMsgStatus(final int msgStatus) {
        // The anonymous request captures msgStatus, so each call to this factory yields an
        // independent request and nothing is sent yet. get, localRemote and remoteLocal send the
        // update and wrap the reply. rawRemote returns it unwrapped, and remote and remoteResult
        // defer to the base class.
        return new BaseDataRequest<BaseRespV3, VideoGoNetSDKException>() {

            @Override
            public final BaseRespV3 localRemote() throws VideoGoNetSDKException {
                // No local source is read; this is one server call whose reply goes through wrap.
                return requestWrapped();
            }

            @Override
            public final BaseRespV3 rawRemote(BaseRespV3 local) throws VideoGoNetSDKException {
                // The local argument is ignored, and the reply is returned without wrap.
                return requestRemote();
            }

            // 直接请求服务端
            protected final BaseRespV3 requestRemote() throws VideoGoNetSDKException {
                // A new CallingDataSource is built on every call. The captured msgStatus is sent
                // unchanged, and any VideoGoNetSDKException from execute reaches the caller.
                CallingDataSource dataSource = new CallingDataSource(CallingRepository.getInstance());
                return dataSource.api.updateAllMsgStatus(msgStatus).execute();
            }

            // 请求服务端并包装结果
            private BaseRespV3 requestWrapped() throws VideoGoNetSDKException {
                BaseRespV3 result = requestRemote();
                // Both branches call wrap, so a null reply is also handed to wrap.
                if (result != null) {
                    return wrap(result);
                }
                return wrap(result);
            }

            // 走基类的 remote 流程
            public final BaseRespV3 remoteResult() throws VideoGoNetSDKException {
                // Returns the base class remote result without calling wrap; asyncRemote posts
                // exactly this value.
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<BaseRespV3, VideoGoNetSDKException> listener) {
                // The base remote flow runs on mExecutor. The listener hears of the result or the
                // VideoGoNetSDKException through runOnUiThread, and with a null listener the
                // outcome is dropped.
                mExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            final BaseRespV3 result = remoteResult();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onResult(result, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException ex) {
                            // Only VideoGoNetSDKException is caught; other exceptions are left on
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
            public final void asyncGet(final AsyncListener<BaseRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Calls requestRemote, not remoteResult, so this path skips the base
                            // remote flow that asyncRemote uses.
                            BaseRespV3 result = requestRemote();
                            // Both branches post onResult(wrap(result), From.REMOTE), including
                            // for null. wrap runs inside the posted Runnable, not on the executor.
                            if (result != null) {
                                if (listener != null) {
                                    final BaseRespV3 finalResult = result;
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalResult), From.REMOTE);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    final BaseRespV3 finalResult1 = result;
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
            public final void asyncGet(final AsyncFlowListener<BaseRespV3, VideoGoNetSDKException> listener) {
                // A flow listener receives the wrapped reply through onRemote. Errors go to
                // onError in the same way as in the other async methods.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BaseRespV3 result = requestRemote();
                            if (listener != null) {
                                final BaseRespV3 finalResult = result;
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
            public final BaseRespV3 remote() throws VideoGoNetSDKException {
                // Same delegation as remoteResult.
                return super.remote();
            }

            @Override
            public final BaseRespV3 get() throws VideoGoNetSDKException {
                // Synchronous: sends the update again on every call and returns only after the
                // reply or the exception arrives.
                return requestWrapped();
            }

            @Override
            public final BaseRespV3 remoteLocal() throws VideoGoNetSDKException {
                // Gives the same result as requestWrapped, reached without its null branch.
                return wrap(requestRemote());
            }
        };
    }

    /**
     * 更新消息状态
     *
     * @param msgStatus 设置新状态
     * @param msgId     消息ID
     * @return DataRequest<BaseRespV3, VideoGoNetSDKException>
     */
    public static DataRequest<BaseRespV3, VideoGoNetSDKException> updateMsgStatusByIds(final int msgStatus, final String msgId) {
        // Same structure as updateAllMsgStatus, but it also captures msgId. That String is
        // forwarded as given, with no checks or splitting.
        return new BaseDataRequest<BaseRespV3, VideoGoNetSDKException>() {

            @Override
            public final BaseRespV3 localRemote() throws VideoGoNetSDKException {
                // Fresh server call, reply passed through wrap.
                return requestWrapped();
            }

            @Override
            public final BaseRespV3 rawRemote(BaseRespV3 local) throws VideoGoNetSDKException {
                // The local argument is ignored, and the reply is returned unwrapped.
                return requestRemote();
            }

            // 直接请求服务端
            protected final BaseRespV3 requestRemote() throws VideoGoNetSDKException {
                CallingDataSource dataSource = new CallingDataSource(CallingRepository.getInstance());
                // msgStatus and msgId go out together in one call. A null msgId is passed
                // unchanged to the api.
                return dataSource.api.updateMsgStatusByIds(msgStatus, msgId).execute();
            }

            // 请求服务端并包装结果
            private BaseRespV3 requestWrapped() throws VideoGoNetSDKException {
                BaseRespV3 result = requestRemote();
                if (result != null) {
                    return wrap(result);
                }
                return wrap(result);
            }

            // 走基类的 remote 流程
            public final BaseRespV3 remoteResult() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<BaseRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // As in updateAllMsgStatus, this path runs the base remote flow and
                            // posts its value without wrap.
                            final BaseRespV3 result = remoteResult();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        listener.onResult(result, From.REMOTE);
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
            public final void asyncGet(final AsyncListener<BaseRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Sends the update through requestRemote and wraps the reply on the
                            // posting side. A null reply is delivered through wrap like any other.
                            BaseRespV3 result = requestRemote();
                            if (result != null) {
                                if (listener != null) {
                                    final BaseRespV3 finalResult = result;
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // wrap runs inside the posted Runnable, on the
                                            // runOnUiThread side.
                                            listener.onResult(wrap(finalResult), From.REMOTE);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    final BaseRespV3 finalResult1 = result;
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
            public final void asyncGet(final AsyncFlowListener<BaseRespV3, VideoGoNetSDKException> listener) {
                // A flow listener gets onRemote(wrap(reply)) and no other success callback.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BaseRespV3 result = requestRemote();
                            if (listener != null) {
                                final BaseRespV3 finalResult = result;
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
            public final BaseRespV3 remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final BaseRespV3 get() throws VideoGoNetSDKException {
                // Each get sends the update again, so calling it twice issues two requests.
                return requestWrapped();
            }

            @Override
            public final BaseRespV3 remoteLocal() throws VideoGoNetSDKException {
                // Gives the same result as requestWrapped, without its null branch.
                return wrap(requestRemote());
            }
        };
    }

    /**
     * @return 获取用户来电数量的统计数
     */
    public static DataRequest<CallingCountResp, VideoGoNetSDKException> getCallingCount() {
        // Returns a new CallingCountRequest on each call. Its type is fixed at 0, so this factory
        // takes no arguments.
        return new CallingCountRequest();
    }
}
