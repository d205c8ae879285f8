/*
 * Wraps one platform AsyncTask so subclasses override plain methods: onPreExecute and
 * onPostExecute run on the main thread around doInBackground on a pool thread. Each instance holds
 * a single task, so execute works only once per instance; a second call makes AsyncTask throw
 * IllegalStateException.
 */
package com.videogo.common;

import android.os.AsyncTask;

/**
 * A job run off the main thread whose result comes back on it. A cancelled job's result is
 * dropped.
 */
public abstract class HikAsyncTask {

    private final AsyncTask<Object, Void, Object> task = new AsyncTask<Object, Void, Object>() {
        @Override
        protected void onPreExecute() {
            HikAsyncTask.this.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            return HikAsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            HikAsyncTask.this.onPostExecute(result);
        }
    };

    public abstract Object doInBackground(Object[] params);

    /** Runs on the main thread before the job. */
    public void onPreExecute() {
    }

    public void onPostExecute(Object result) {
    }

    public final void execute(Object... params) {
        // THREAD_POOL_EXECUTOR lets several jobs run in parallel instead of one after another on
        // the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public final void cancel() {
        // true interrupts the worker thread if it is running. AsyncTask then skips onPostExecute,
        // which is how the result gets dropped.
        task.cancel(true);
    }
}
