package unnamed

import android.content.Context

/**
 * A request to open a page of the app, handled against the given context.
 */
abstract class BaseRequest {

    /** Handles the request; true when it was handled. */
    abstract fun process(context: Context): Boolean
}
