package unnamed;

import rx.Subscriber;

/**
 * Base of the app's request handlers: an RxJava subscriber whose subclasses handle one request's
 * result and error.
 */
public abstract class DefaultSubscriber<T> extends Subscriber<T> {
}
