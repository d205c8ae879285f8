/*
 * Each strategy method calls the raw hooks in its own order, falls back to the other source when
 * the first returns null, and passes the result through wrap. The async methods run the same steps
 * as tasks on one shared thread pool. They hand results or checked errors to the listener on the
 * main thread through runOnUiThread. rxGet defers get() until subscription.
 */
package com.oblatix.ezdatasource;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Observable;

/**
 * Base of every data request. A request supplies rawLocal (read the local store) and/or rawRemote
 * (ask the server); the strategies below combine them. Async variants run on mExecutor and report
 * on the UI thread.
 */
public abstract class BaseDataRequest<T, E extends Throwable> implements DataRequest<T, E> {

    /**
     * One cached pool is shared by all requests. Its threads are daemons, so pending work does not
     * keep the JVM alive.
     */
    protected static final Executor mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ezdatasource");
        thread.setDaemon(true);
        return thread;
    });

    /** Reads the local store; remote is the server's data when known, else null. */
    public T rawLocal(T remote) throws E {
        // Returns no local data by default, so the local-first strategies go on to the server.
        return null;
    }

    /** Asks the server; local is the stored data when known, else null. */
    public T rawRemote(T local) throws E {
        return null;
    }

    /** Last step of every result before it reaches the caller. */
    protected T wrap(T data) {
        if (EZDataSource.loggable) {
            Log.d("EZDataSource", getClass().getName() + " -> " + data);
        }
        return data;
    }

    protected void runOnUiThread(Runnable runnable) {
        // On the main thread the callback runs at once, before this returns. From a pool thread it
        // is posted to the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public T get() throws E {
        // get() is the local-first strategy.
        return localRemote();
    }

    @Override
    public T local() throws E {
        return wrap(rawLocal(null));
    }

    @Override
    public T remote() throws E {
        return wrap(rawRemote(null));
    }

    @Override
    public T localRemote() throws E {
        T local = rawLocal(null);
        // The server is asked only when the store returns null. A local error is thrown at once,
        // without trying the server.
        return wrap(local != null ? local : rawRemote(null));
    }

    @Override
    public T remoteLocal() throws E {
        T remote = rawRemote(null);
        // The same steps with the server first.
        return wrap(remote != null ? remote : rawLocal(null));
    }

    /** get() run on subscription: one result, or the request's error. */
    public Observable<T> rxGet() {
        // Each subscription runs get() again, on the thread that subscribes.
        return Observable.unsafeCreate(subscriber -> {
            T data;
            try {
                data = get();
            } catch (Throwable e) {
                subscriber.onError(e);
                return;
            }
            subscriber.onNext(data);
            subscriber.onCompleted();
        });
    }

    // Only the request's own (checked) error E reaches onError; a programming error is not turned
    // into a callback.

    /** Reports the local data if there is some, else the server's. */
    @Override
    public void asyncGet(final AsyncListener<T, E> listener) {
        mExecutor.execute(() -> {
            try {
                T local = rawLocal(null);
                if (local != null) {
                    deliver(listener, wrap(local), From.LOCAL);
                } else {
                    deliver(listener, wrap(rawRemote(null)), From.REMOTE);
                }
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable e) {
                // Reached only by checked throwables, which fail casts to E for the listener.
                fail(listener, e);
            }
        });
    }

    @Override
    public void asyncRemote(final AsyncListener<T, E> listener) {
        mExecutor.execute(() -> {
            try {
                // remote() already applies wrap, so the result is wrapped only once.
                deliver(listener, remote(), From.REMOTE);
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable e) {
                fail(listener, e);
            }
        });
    }

    /** Reports the local data, then the server's. */
    @SuppressWarnings("unchecked")
    public void asyncGet(final AsyncFlowListener<T, E> listener) {
        mExecutor.execute(() -> {
            try {
                // The raw stored data is passed to rawRemote unwrapped.
                final T stored = rawLocal(null);
                final T local = wrap(stored);
                if (listener != null) {
                    // onLocal is sent even when the store returned null, and before the server is
                    // asked. Both calls are posted to the main looper in turn, so onLocal always
                    // comes before onRemote.
                    runOnUiThread(() -> listener.onLocal(local));
                }
                final T remote = wrap(rawRemote(stored));
                if (listener != null) {
                    runOnUiThread(() -> listener.onRemote(remote));
                }
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (final Throwable e) {
                // A server error arrives after onLocal has already been sent. A store error means
                // neither result is sent.
                if (listener != null) {
                    runOnUiThread(() -> listener.onError((E) e));
                }
            }
        });
    }

    private void deliver(final AsyncListener<T, E> listener, final T result, final From from) {
        if (listener != null) {
            runOnUiThread(() -> listener.onResult(result, from));
        }
    }

    @SuppressWarnings("unchecked")
    private void fail(final AsyncListener<T, E> listener, final Throwable e) {
        if (listener != null) {
            runOnUiThread(() -> listener.onError((E) e));
        }
    }
}
