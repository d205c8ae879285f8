/*
 * Builds the app's account operations as DataRequest objects: logins by password, as guest, with a
 * verification code and by token, plus token refresh, two kinds of logout, area switching, account
 * info, device binding and app exit. Most factories return an anonymous BaseDataRequest whose
 * private helper creates a fresh UserLoginDataSource over the singleton from getInstance and
 * performs the call. The synchronous modes end in that helper. The async modes run it on mExecutor
 * and post the result or a VideoGoNetSDKException to the listener through runOnUiThread. The
 * anonymous requests keep only their captured arguments, so each mode call repeats the remote
 * operation.
 */
package unnamed;

import android.content.Context;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.From;
import com.videogo.data.constant.ServerAddressManager;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.bean.user.LoginRespV3;
import com.videogo.pre.http.bean.user.RefreshRespV3;
import com.videogo.pre.model.config.AreaDomain;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * 账户相关的数据请求，远端操作均由 UserLoginDataSource 完成
 */
public class AccountRepository extends BaseRepository {

    /**
     * Shared instance handed to every UserLoginDataSource built in this class; it stays null until
     * the first getInstance call creates it.
     */
    private static AccountRepository instance;

    /**
     * Private, so instances come only from getInstance and at most one is created through it.
     */
    private AccountRepository() {
    }

    /**
     * Package-private, so only code in this package reaches the singleton. The outer null check
     * skips the lock once the instance exists. The inner check runs while the class lock is held,
     * so two threads that both saw null do not each create an instance.
     */
    static AccountRepository getInstance() {
        if (instance == null) {
            synchronized (AccountRepository.class) {
                if (instance == null) {
                    instance = new AccountRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Captures the four arguments and returns a request that does not log in until one of its mode
     * methods is called; each such call logs in again with the same values. Nothing here checks
     * the arguments, so null or empty strings go straight to UserLoginDataSource.login.
     */
    public static DataRequest<LoginRespV3, VideoGoNetSDKException> loginWithPassword(
            final String areaCode, final String account, final String password, final String appId) {
        return new BaseDataRequest<LoginRespV3, VideoGoNetSDKException>() {
            // The one place in this request that performs the password login. It builds a new
            // UserLoginDataSource per call, so no data-source state carries over between calls.
            // get, localRemote, remoteLocal, rawRemote and both asyncGet variants reach the server
            // through this method.
            protected final LoginRespV3 loginRemote() throws VideoGoNetSDKException {
                return new UserLoginDataSource(AccountRepository.getInstance())
                        .login(areaCode, account, password, appId);
            }

            @Override
            public final LoginRespV3 rawRemote(LoginRespV3 local) throws VideoGoNetSDKException {
                return loginRemote();
            }

            // Reads nothing stored despite its name: it runs loginRemote and passes the response
            // to wrap in both branches. A null response therefore reaches wrap as null, and a
            // VideoGoNetSDKException from the login goes to the caller unchanged.
            private LoginRespV3 getLocalLogin() throws VideoGoNetSDKException {
                LoginRespV3 loginResp = loginRemote();
                if (loginResp != null) {
                    return wrap(loginResp);
                }
                return wrap(loginResp);
            }

            @Override
            public final LoginRespV3 remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // resultData and e are final so the posted Runnable can capture them
                            // after run has returned on the executor thread.
                            final LoginRespV3 resultData = remote();
                            // 数据返回从子线程发送到主线程
                            if (listener != null) {
                                // The null check on the listener happens on the executor thread,
                                // before posting; the callback itself runs inside the Runnable
                                // that runOnUiThread receives.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(resultData, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                // The exception is handed over as caught, with no retry and no
                                // translation into another type.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoginRespV3 resultData = loginRemote();
                            if (resultData != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // wrap runs inside the posted Runnable, so on the
                                            // thread runOnUiThread targets, not on the executor
                                            // thread that did the login.
                                            listener.onResult(wrap(resultData), From.REMOTE);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(resultData), From.REMOTE);
                                        }
                                    });
                                }
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoginRespV3 resultData = loginRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(resultData));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final LoginRespV3 get() throws VideoGoNetSDKException {
                return getLocalLogin();
            }

            @Override
            public final LoginRespV3 localRemote() throws VideoGoNetSDKException {
                return getLocalLogin();
            }

            @Override
            public final LoginRespV3 remoteLocal() throws VideoGoNetSDKException {
                return wrap(loginRemote());
            }
        };
    }

    /**
     * Guest login with no arguments: the request captures nothing, and each mode call performs a
     * new guest login through loginAsGuest.
     */
    public static DataRequest<LoginRespV3, VideoGoNetSDKException> loginWithSession() {
        return new BaseDataRequest<LoginRespV3, VideoGoNetSDKException>() {
            // Only this helper differs from the password request; every mode below matches
            // loginWithPassword method for method, so changing the threading or the wrap rules
            // means editing each copy in this class.
            protected final LoginRespV3 loginRemote() throws VideoGoNetSDKException {
                return new UserLoginDataSource(AccountRepository.getInstance())
                        .loginAsGuest();
            }

            @Override
            public final LoginRespV3 rawRemote(LoginRespV3 local) throws VideoGoNetSDKException {
                return loginRemote();
            }

            // Runs the guest login and wraps the response whether or not it is null; exceptions
            // pass through to get and localRemote.
            private LoginRespV3 getLocalLogin() throws VideoGoNetSDKException {
                LoginRespV3 loginResp = loginRemote();
                if (loginResp != null) {
                    return wrap(loginResp);
                }
                return wrap(loginResp);
            }

            @Override
            public final LoginRespV3 remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoginRespV3 resultData = remote();
                            // 数据返回从子线程发送到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(resultData, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoginRespV3 resultData = loginRemote();
                            if (resultData != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(resultData), From.REMOTE);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(resultData), From.REMOTE);
                                        }
                                    });
                                }
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoginRespV3 resultData = loginRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(resultData));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final LoginRespV3 get() throws VideoGoNetSDKException {
                return getLocalLogin();
            }

            @Override
            public final LoginRespV3 localRemote() throws VideoGoNetSDKException {
                return getLocalLogin();
            }

            @Override
            public final LoginRespV3 remoteLocal() throws VideoGoNetSDKException {
                return wrap(loginRemote());
            }
        };
    }

    /**
     * Same structure as loginWithPassword, for a login with the code sent to the user and the
     * client token (terminal verification); loginInternal gets null as the app id and false as
     * the guest flag. Each method call repeats the login with these captured values.
     */
    public static DataRequest<LoginRespV3, VideoGoNetSDKException> loginWithCredentials(
            final String areaCode, final String account, final String password, final String code,
            final String clientToken) {
        // Built like the password request; only loginRemote differs. get and localRemote go
        // through getLocalLogin, remoteLocal wraps directly, asyncRemote uses the base class's
        // remote, and both asyncGet variants call loginRemote themselves.
        return new BaseDataRequest<LoginRespV3, VideoGoNetSDKException>() {
            protected final LoginRespV3 loginRemote() throws VideoGoNetSDKException {
                return new UserLoginDataSource(AccountRepository.getInstance())
                        .loginInternal(areaCode, account, password, null, code, clientToken, false);
            }

            @Override
            public final LoginRespV3 rawRemote(LoginRespV3 local) throws VideoGoNetSDKException {
                return loginRemote();
            }

            private LoginRespV3 getLocalLogin() throws VideoGoNetSDKException {
                // The code and client token captured by the factory are sent again on each of
                // these calls, since nothing is cached between them.
                LoginRespV3 loginResp = loginRemote();
                if (loginResp != null) {
                    return wrap(loginResp);
                }
                return wrap(loginResp);
            }

            @Override
            public final LoginRespV3 remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoginRespV3 resultData = remote();
                            // 数据返回从子线程发送到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(resultData, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoginRespV3 resultData = loginRemote();
                            if (resultData != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(resultData), From.REMOTE);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(resultData), From.REMOTE);
                                        }
                                    });
                                }
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoginRespV3 resultData = loginRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(resultData));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final LoginRespV3 get() throws VideoGoNetSDKException {
                return getLocalLogin();
            }

            @Override
            public final LoginRespV3 localRemote() throws VideoGoNetSDKException {
                return getLocalLogin();
            }

            @Override
            public final LoginRespV3 remoteLocal() throws VideoGoNetSDKException {
                return wrap(loginRemote());
            }
        };
    }

    /** The account's info: the user of the session, as the login stored it. */
    public static DataRequest<UserInfo, VideoGoNetSDKException> fetchAccountInfo() {
        // Only rawRemote is overridden, so every other mode uses BaseDataRequest's defaults.
        // rawRemote ignores the local argument, makes no UserLoginDataSource call and declares no
        // checked exception.
        return new BaseDataRequest<UserInfo, VideoGoNetSDKException>() {
            @Override
            public UserInfo rawRemote(UserInfo local) {
                return AreaRequestParams.getUserInfo();
            }
        };
    }

    /**
     * Refreshes the session with the same request shape as the logins; each mode call sends one
     * refresh.
     */
    public static DataRequest<RefreshRespV3, VideoGoNetSDKException> refreshToken() {
        return new BaseDataRequest<RefreshRespV3, VideoGoNetSDKException>() {
            // refreshSession receives null as its only argument. The response type is
            // RefreshRespV3 rather than LoginRespV3, but the null handling and the wrap calls
            // match the login requests.
            protected final RefreshRespV3 refreshRemote() throws VideoGoNetSDKException {
                return new UserLoginDataSource(AccountRepository.getInstance())
                        .refreshSession(null);
            }

            @Override
            public final RefreshRespV3 rawRemote(RefreshRespV3 local) throws VideoGoNetSDKException {
                return refreshRemote();
            }

            // Performs a refresh rather than reading a stored token; the response goes through
            // wrap whether or not it is null.
            private RefreshRespV3 getLocalRefresh() throws VideoGoNetSDKException {
                RefreshRespV3 refreshResp = refreshRemote();
                if (refreshResp != null) {
                    return wrap(refreshResp);
                }
                return wrap(refreshResp);
            }

            @Override
            public final RefreshRespV3 remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<RefreshRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final RefreshRespV3 resultData = remote();
                            // 数据返回从子线程发送到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(resultData, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncListener<RefreshRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final RefreshRespV3 resultData = refreshRemote();
                            if (resultData != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(resultData), From.REMOTE);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(resultData), From.REMOTE);
                                        }
                                    });
                                }
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<RefreshRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final RefreshRespV3 resultData = refreshRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(resultData));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final RefreshRespV3 get() throws VideoGoNetSDKException {
                return getLocalRefresh();
            }

            @Override
            public final RefreshRespV3 localRemote() throws VideoGoNetSDKException {
                return getLocalRefresh();
            }

            @Override
            public final RefreshRespV3 remoteLocal() throws VideoGoNetSDKException {
                return wrap(refreshRemote());
            }
        };
    }

    /**
     * Token login taking no arguments: it calls autoLogin on a fresh data source and is otherwise
     * the same as the password request, including null responses reaching wrap.
     */
    public static DataRequest<LoginRespV3, VideoGoNetSDKException> loginWithToken() {
        return new BaseDataRequest<LoginRespV3, VideoGoNetSDKException>() {
            protected final LoginRespV3 loginRemote() throws VideoGoNetSDKException {
                return new UserLoginDataSource(AccountRepository.getInstance())
                        .autoLogin();
            }

            @Override
            public final LoginRespV3 rawRemote(LoginRespV3 local) throws VideoGoNetSDKException {
                return loginRemote();
            }

            // Each call runs autoLogin again; the response is wrapped in both branches.
            private LoginRespV3 getLocalLogin() throws VideoGoNetSDKException {
                LoginRespV3 loginResp = loginRemote();
                if (loginResp != null) {
                    return wrap(loginResp);
                }
                return wrap(loginResp);
            }

            @Override
            public final LoginRespV3 remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoginRespV3 resultData = remote();
                            // 数据返回从子线程发送到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(resultData, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoginRespV3 resultData = loginRemote();
                            if (resultData != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(resultData), From.REMOTE);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(resultData), From.REMOTE);
                                        }
                                    });
                                }
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<LoginRespV3, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoginRespV3 resultData = loginRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(resultData));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final LoginRespV3 get() throws VideoGoNetSDKException {
                return getLocalLogin();
            }

            @Override
            public final LoginRespV3 localRemote() throws VideoGoNetSDKException {
                return getLocalLogin();
            }

            @Override
            public final LoginRespV3 remoteLocal() throws VideoGoNetSDKException {
                return wrap(loginRemote());
            }
        };
    }

    /**
     * Logs out through UserLoginDataSource.logout with both boolean flags set to true. The request
     * holds the captured context for as long as the request itself is held. Every mode returns
     * null, so callers learn of success only from the absence of a VideoGoNetSDKException.
     */
    public static DataRequest<Void, VideoGoNetSDKException> logout(final Context context) {
        return new BaseDataRequest<Void, VideoGoNetSDKException>() {
            protected final Void logoutRemote() throws VideoGoNetSDKException {
                // The result of logout is not used; logoutRemote returns null so it can serve as
                // the Void value of rawRemote.
                new UserLoginDataSource(AccountRepository.getInstance()).logout(context, true, true);
                return null;
            }

            @Override
            public final Void rawRemote(Void local) throws VideoGoNetSDKException {
                return logoutRemote();
            }

            @Override
            public final Void remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            remote();
                            // 数据返回从子线程发送到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            logoutRemote();
                            // 数据返回从子线程发送到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            logoutRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(null);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final Void get() throws VideoGoNetSDKException {
                logoutRemote();
                return null;
            }

            @Override
            public final Void remoteLocal() throws VideoGoNetSDKException {
                logoutRemote();
                return null;
            }

            @Override
            public final Void localRemote() throws VideoGoNetSDKException {
                logoutRemote();
                return null;
            }
        };
    }

    /**
     * Same as logout except that both boolean flags passed to UserLoginDataSource.logout are
     * false; which steps those flags control is decided inside that method.
     */
    public static DataRequest<Void, VideoGoNetSDKException> logoutLocal(final Context context) {
        return new BaseDataRequest<Void, VideoGoNetSDKException>() {
            protected final Void logoutRemote() throws VideoGoNetSDKException {
                // The context captured by logoutLocal is passed along on each call, since a new
                // data source is built every time.
                new UserLoginDataSource(AccountRepository.getInstance()).logout(context, false, false);
                return null;
            }

            @Override
            public final Void rawRemote(Void local) throws VideoGoNetSDKException {
                return logoutRemote();
            }

            @Override
            public final Void remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            remote();
                            // 数据返回从子线程发送到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            logoutRemote();
                            // 数据返回从子线程发送到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            logoutRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(null);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final Void get() throws VideoGoNetSDKException {
                logoutRemote();
                return null;
            }

            @Override
            public final Void remoteLocal() throws VideoGoNetSDKException {
                logoutRemote();
                return null;
            }

            @Override
            public final Void localRemote() throws VideoGoNetSDKException {
                logoutRemote();
                return null;
            }
        };
    }

    /**
     * Switches the account to areaId and stores the resolved domains through AreaStore; every mode
     * runs switchAreaRemote once and returns null.
     */
    public static DataRequest<Void, VideoGoNetSDKException> switchArea(final int areaId) {
        return new BaseDataRequest<Void, VideoGoNetSDKException>() {
            // Resolves an AreaDomain for areaId by one of two branches, then saves it. For
            // example, if ServerAddressManager reports area 5 as local, the domain gets areaId 5
            // plus the API and web domains it returns for 5, with no server call.
            protected final Void switchAreaRemote() throws VideoGoNetSDKException {
                UserLoginDataSource dataSource = new UserLoginDataSource(AccountRepository.getInstance());
                int id = areaId;
                AreaDomain domain;
                // ServerAddressManager 已知该区域时直接构造域名，否则向服务端绑定账号区域
                if (ServerAddressManager.isLocalArea(id)) {
                    // Only areaId, apiDomain and webDomain are set through the realmSet$ setters;
                    // any other AreaDomain fields keep their defaults.
                    domain = new AreaDomain();
                    domain.realmSet$areaId(id);
                    domain.realmSet$apiDomain(ServerAddressManager.getApiDomain(id));
                    domain.realmSet$webDomain(ServerAddressManager.getWebDomain(id));
                } else {
                    // Uses the data source's userApi field directly. The area id goes as its
                    // decimal text, so 12 becomes "12", together with the params from
                    // AccountAreaParams.getBindParam. The response is cast to LoginRespV3 and only
                    // its loginArea is kept.
                    UserApi userApi = dataSource.userApi;
                    String areaIdText = String.valueOf(id);
                    domain = ((LoginRespV3) userApi.bindAccountArea(areaIdText, AccountAreaParams.getBindParam())
                            .execute()).loginArea;
                }
                // Reached only if nothing above threw, so a failed bind leaves the stored domain
                // as it was.
                AreaStore.saveAreaDomain(domain);
                return null;
            }

            @Override
            public final Void rawRemote(Void local) throws VideoGoNetSDKException {
                return switchAreaRemote();
            }

            @Override
            public final Void remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            remote();
                            // 数据返回从子线程发送到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            switchAreaRemote();
                            // 数据返回从子线程发送到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            switchAreaRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(null);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // 异常从子线程发到主线程
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final Void get() throws VideoGoNetSDKException {
                switchAreaRemote();
                return null;
            }

            @Override
            public final Void remoteLocal() throws VideoGoNetSDKException {
                switchAreaRemote();
                return null;
            }

            @Override
            public final Void localRemote() throws VideoGoNetSDKException {
                switchAreaRemote();
                return null;
            }
        };
    }

    /**
     * Binds this phone to the account with the code the user got (bizType TERMINAL_BIND, see
     * VerifyCodeRepository): the login is sent again with the code, and its session is kept.
     */
    public static DataRequest<LoginRespV3, VideoGoNetSDKException> verifyHardwareSignatures(
            final String areaCode, final String account, final String password, final String code, String bizType) {
        // Only rawRemote is overridden, so other modes follow BaseDataRequest's defaults, unlike
        // the login requests above that override each mode. The call passes the code with null as
        // the client token, which is where it differs from loginWithCredentials.
        return new BaseDataRequest<LoginRespV3, VideoGoNetSDKException>() {
            @Override
            public LoginRespV3 rawRemote(LoginRespV3 local) throws VideoGoNetSDKException {
                return new UserLoginDataSource(AccountRepository.getInstance())
                        .loginInternal(areaCode, account, password, null, code, null, false);
            }
        };
    }

    /**
     * Quits the app but stays logged in: the session's running work stops, while the session is
     * kept for the next start.
     */
    public static DataRequest<Void, VideoGoNetSDKException> exitApp(final Context context) {
        // Only rawRemote is overridden; it makes no remote call and declares no checked exception.
        return new BaseDataRequest<Void, VideoGoNetSDKException>() {
            @Override
            public Void rawRemote(Void local) {
                // Acts on the LoginController singleton, then returns null as the Void result.
                LoginController.getInstance().clearTaskWhenLogin();
                return null;
            }
        };
    }
}
