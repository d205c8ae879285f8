package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.videogo.pre.model.user.UserInfo;
import com.videogo.pyronix.bean.PyroMsgInfo;

import java.util.List;

import rx.Observable;

/**
 * Inserts a batch of messages for the current account, then refreshes the SDK.
 */
public final class PyroMsgManager$5 implements Observable.OnSubscribe {
    final PyroMsgManager manager;
    final List messages;
    final Context context;

    public PyroMsgManager$5(PyroMsgManager manager, List messages, Context context) {
        this.manager = manager;
        this.messages = messages;
        this.context = context;
    }

    @Override
    public final void call(Object arg0) {
        // store the messages of the current user
        synchronized (manager) {
            final List messages = this.messages;
            manager.database = manager.helper.getWritableDatabase();
            for (int index = 0; index < messages.size(); ++index) {
                PyroMsgInfo pyroMsgInfo = (PyroMsgInfo) messages.get(index);
                ContentValues values = new ContentValues();
                // messageId
                values.put("messageId", pyroMsgInfo.messageId);
                // areaName
                values.put("areaName", pyroMsgInfo.areaName);
                // panelId
                values.put("panelId", pyroMsgInfo.panelId);
                // eventInfo
                values.put("eventInfo", pyroMsgInfo.eventInfo);
                // time
                values.put("time", pyroMsgInfo.time);
                // isRead
                values.put("isRead", pyroMsgInfo.isRead);
                // userName
                AreaRequestParams session = AreaRequestParams.INSTANCE;
                // Read per row, so a logout during the batch would change userName partway
                // through.
                UserInfo info = AreaRequestParams.getUserInfo();
                values.put("userName", info != null ? info.getFullLoginAccount() : "");
                // inputName
                values.put("inputName", pyroMsgInfo.inputName);
                // deviceName
                values.put("deviceName", pyroMsgInfo.deviceName);
                // alarmType
                values.put("alarmType", pyroMsgInfo.alarmType);
                // store
                manager.database.insert("pyromsg", null, values);
            }
            manager.database.close();
            // Called while the lock is still held, only after the handle is closed.
            SdkInitializer.getInstance().refresh(this.context);
        }
    }
}
