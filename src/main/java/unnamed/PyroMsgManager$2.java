package unnamed;

import rx.functions.Func1;

/**
 * Mapping step that always returns null.
 */
public final class PyroMsgManager$2 implements Func1 {
    final PyroMsgManager manager;

    public PyroMsgManager$2(PyroMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object call(Object arg0) {
        return null;
    }
}
