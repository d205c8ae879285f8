package unnamed;

import com.videogo.pyronix.bean.PyroMsgInfo;

import java.util.List;

import rx.functions.Action1;

/**
 * Marks a batch of messages read under one lock and one open handle.
 */
public final class PyroMsgManager$3 implements Action1 {
    final PyroMsgManager manager;

    public PyroMsgManager$3(PyroMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public final void call(Object arg0) {
        final List<PyroMsgInfo> messages = (List) arg0;
        // mark all given messages as read
        synchronized (manager) {
            manager.database = manager.helper.getWritableDatabase();
            for (int i = 0; i < messages.size(); ++i) {
                PyroMsgInfo info = messages.get(i);
                manager.database.execSQL("update pyromsg set isRead = 1 where messageId = ?",
                        new String[]{info.messageId});
            }
            manager.database.close();
        }
    }
}
