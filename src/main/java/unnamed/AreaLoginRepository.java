/*
 * Builds request objects for two area operations: logging in for a given area, and asking whether
 * the current area is listed. Each static factory returns a new anonymous BaseDataRequest whose
 * synchronous entry points (get, remote, remoteLocal, localRemote, rawRemote) and asynchronous
 * ones (asyncGet, asyncRemote) all end in one worker method. That worker builds a LoginDataSource
 * tied to the shared repository singleton. The async variants run the worker on the request's
 * mExecutor and post the result, or a caught VideoGoNetSDKException, back through runOnUiThread.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.From;
import com.videogo.pre.http.bean.user.LoginResp;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * The only instance is the repository handed to every LoginDataSource created below; the private
 * constructor keeps all access going through getInstance.
 */
public class AreaLoginRepository extends BaseRepository{
    private static AreaLoginRepository instance;
    private AreaLoginRepository() {
    }

    /**
     * Creates the instance lazily. The second null check, made while holding the class lock, stops
     * two threads that both saw null from each building an instance.
     */
    private static AreaLoginRepository getInstance() {
        if (instance == null) {
            synchronized (AreaLoginRepository.class) {
                if (instance == null) {
                    instance = new AreaLoginRepository();
                }
            }
        }

        return instance;
    }

    /**
     * The area is captured once and reused by every call on the returned request. autoLogin in
     * UserLoginDataSource passes null here, and the value goes unchanged to LoginDataSource.login.
     */
    public static DataRequest<LoginResp, VideoGoNetSDKException> loginByArea(final AreaItem area) {
        return new BaseDataRequest<LoginResp, VideoGoNetSDKException>() {
            @Override
            public final LoginResp localRemote() throws VideoGoNetSDKException {
                return localLogin();
            }

            @Override
            public final LoginResp rawRemote(LoginResp o) throws VideoGoNetSDKException {
                // The argument o is ignored; each call performs a new login rather than
                // transforming a previous result.
                return remoteLogin();
            }

            protected final LoginResp remoteLogin() throws VideoGoNetSDKException {
                // A fresh LoginDataSource is built on every call, so nothing is kept between calls
                // on the same request.
                return new LoginDataSource(getInstance()).login(area);
            }

            private LoginResp localLogin() throws VideoGoNetSDKException {
                // Both branches pass the result through wrap, so a null login response reaches
                // wrap as well.
                LoginResp result = remoteLogin();
                if (result != null) {
                    return wrap(result);
                }

                return wrap(result);
            }

            public final LoginResp fetchRemote() throws VideoGoNetSDKException {
                // Goes to the base class's remote, not to remoteLogin directly, so asyncRemote
                // follows whatever path the base class defines for remote.
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener listener) {
                // The login runs on mExecutor, and each listener callback is posted back with
                // runOnUiThread, so listeners are never called on the executor thread.
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final LoginResp resp = fetchRemote();
                            // A null listener is allowed: the work still runs and its result is
                            // dropped.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(resp, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // Only VideoGoNetSDKException reaches the listener. A runtime
                            // exception escapes the runnable, and the listener gets no callback.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final LoginResp resp = remoteLogin();
                            // Both branches send the same onResult. The return below stops the
                            // non-null case from also reaching the second delivery.
                            if (resp != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            // wrap runs inside the UI-thread runnable, not on the
                                            // executor, and the source is always reported as
                                            // REMOTE.
                                            listener.onResult(wrap(resp), From.REMOTE);
                                        }
                                    });
                                }
                                return;
                            }
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(wrap(resp), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final LoginResp resp = remoteLogin();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Flow listeners get a single onRemote call with the
                                        // wrapped result; no local step comes before it.
                                        listener.onRemote(wrap(resp));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final LoginResp remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final LoginResp get() throws VideoGoNetSDKException {
                // Runs the login synchronously on the calling thread, with the same wrapping as
                // localRemote.
                return localLogin();
            }

            @Override
            public final LoginResp remoteLocal() throws VideoGoNetSDKException {
                return wrap(remoteLogin());
            }
        };
    }

    /**
     * The same request shape as loginByArea, but the worker returns a Boolean from the current
     * area check and needs no captured argument.
     */
    public static DataRequest<Boolean, VideoGoNetSDKException> checkGuestEnable() {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
            @Override
            public final Boolean localRemote() throws VideoGoNetSDKException {
                return localCheck();
            }

            @Override
            public final Boolean rawRemote(Boolean o) throws VideoGoNetSDKException {
                return checkCurrentArea();
            }

            protected final Boolean checkCurrentArea() throws VideoGoNetSDKException {
                // The LoginDataSource built here is discarded; the answer comes from the static
                // isCurrentAreaListed.
                new LoginDataSource(getInstance());
                return LoginDataSource.isCurrentAreaListed();
            }

            private Boolean localCheck() throws VideoGoNetSDKException {
                // As in localLogin, a null answer is passed to wrap just like a non-null one.
                Boolean result = checkCurrentArea();
                if (result != null) {
                    return wrap(result);
                }

                return wrap(result);
            }

            public final Boolean fetchRemote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // asyncRemote delivers the base-class remote result without calling
                            // wrap, unlike asyncGet below.
                            final Boolean result = fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // UserLoginDataSource calls asyncRemote(null) after login
                                        // and after a session refresh, so this callback is skipped
                                        // there and only the side effects of the check matter.
                                        listener.onResult(result, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final Boolean result = checkCurrentArea();
                            // The return inside this branch keeps the listener from receiving
                            // onResult twice.
                            if (result != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            listener.onResult(wrap(result), From.REMOTE);
                                        }
                                    });
                                }
                                return;
                            }
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(wrap(result), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final Boolean result = checkCurrentArea();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // The flow variant wraps the answer on the UI thread and
                                        // reports it only through onRemote.
                                        listener.onRemote(wrap(result));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final Boolean remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final Boolean get() throws VideoGoNetSDKException {
                // Synchronous check on the calling thread; autoLogin uses this request's remote to
                // decide whether to try the area login.
                return localCheck();
            }

            @Override
            public final Boolean remoteLocal() throws VideoGoNetSDKException {
                return wrap(checkCurrentArea());
            }
        };
    }
}
