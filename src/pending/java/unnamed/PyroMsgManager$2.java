package unnamed;

/**
 * Mapping step that always returns null.
 */
public final class PyroMsgManager$2 implements bjn {
    final PyroMsgManager manager;

    public PyroMsgManager$2(PyroMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object call(Object arg0) {
        return null;
    }
}
