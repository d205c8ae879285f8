package unnamed;

import rx.Subscriber;

/**
 * Subscriber whose callbacks ignore every result and error.
 */
public final class PyroMsgManager$4 extends Subscriber {
    final PyroMsgManager manager;

    public PyroMsgManager$4(PyroMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable error) {
    }

    @Override
    public final void onNext(Object obj) {
    }
}
