package com.videogo.common;

import android.os.AsyncTask;

/**
 * A background task of the app's screens: doInBackground runs off the main thread with the
 * parameters given to execute, onPostExecute gets its result on the main thread.
 */
public abstract class HikAsyncTask extends AsyncTask<Object, Object, Object> {
}
