/*
 * Drives the door station's screens, dialogs and setting rows under Robolectric against a
 * CloudServer whose JSON state holds the device's isapi data, then checks both the views and that
 * state. setUp starts the server and points LocalInfo and a rebuilt RestfulApi at it. It registers
 * a session for the user demo and loads the device list so that DeviceManager2 holds the device
 * with SERIAL. Each test edits cloud.state through isapiDevice or door before building a screen,
 * then polls with waitFor until background answers reach the views; tearDown stops the server, so
 * every test starts from a fresh state.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.videogo.app.BaseActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.setting.holder.DoorOpenHolder;
import com.hikvision.hikconnect.devicemgt.setting.holder.EntrancePasswordHolder;
import com.hikvision.hikconnect.widget.PwdIosView;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.device.entracedoor.EventTypeInfo;
import com.videogo.pre.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cloudstandin.CloudServer;
import rx.subscriptions.CompositeSubscription;
import unnamed.AreaRequestParams;
import unnamed.DeviceManager2;
import unnamed.DeviceManager3;
import unnamed.HolderCallback;
import unnamed.LocalInfo;
import unnamed.RestfulApi;

/** The door station's screens against the stand-in cloud and its door station S45678901. */
@RunWith(RobolectricTestRunner.class)
public class EntranceGuardTest {
    /**
     * Sent as the device id extra by forDevice, and used as the key of this device's entry under
     * isapi.devices in the server state.
     */
    private static final String SERIAL = "S45678901";
    private CloudServer cloud;
    /**
     * The device list's entry for SERIAL; tests set its model and deviceExtStatus fields directly
     * before building a screen.
     */
    private DeviceInfoEx device;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        // The server must be running before its url is handed to LocalInfo, and every test starts
        // a new server with a new url.
        LocalInfo.setCustomServer(cloud.url());
        // Cached Retrofit clients are dropped before RestfulApi is set up again, so its calls are
        // built after the custom server has been set.
        RetrofitFactory.clearRetrofitCache();
        RestfulApi.init();
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.sessionid = "entrance-session";
        // The same session id goes into the server's sessions map, tied to the account demo, so
        // requests carrying it match a session there.
        cloud.state.getAsJsonObject("sessions").add("entrance-session", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
        List<DeviceInfoEx> devices = new ArrayList<>();
        // Loads the first device page from the server into devices; the camera list is passed in
        // but not kept.
        DeviceManager3.getInstance().getDevicePageList("", 0, new ArrayList<CameraInfoEx>(), devices);
        DeviceManager2.getInstance().setDeviceList(devices);
        // getDeviceBySerial can only find SERIAL after setDeviceList above has installed the
        // loaded page.
        device = DeviceManager2.getInstance().getDeviceBySerial(SERIAL);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Returns the live Gson object at isapi.devices.SERIAL, so addProperty on it changes what the
     * server holds.
     */
    private JsonObject isapiDevice() {
        return cloud.state.getAsJsonObject("isapi").getAsJsonObject("devices").getAsJsonObject(SERIAL);
    }

    private JsonObject door() {
        // Door "1" of that device, also live in the server state.
        return isapiDevice().getAsJsonObject("doors").getAsJsonObject("1");
    }

    /** A remote-control password set on the device, as the device list reports it. */
    private void setRemotePassword(String password) {
        // The server side holds the password and the local device reports remoteControlPwdStatus
        // 1, so both sides agree that a password is set.
        isapiDevice().addProperty("remotePassword", password);
        device.deviceExtStatus.remoteControlPwdStatus = 1;
    }

    /**
     * Polls up to 2000 times, running ready main-looper tasks and sleeping 10 ms each round so
     * background HTTP threads can finish. That is about 20 s before the final assertTrue fails; it
     * returns at once when done already holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search for the first ListView under view. A HeaderViewListAdapter is unwrapped
     * so that counts leave out header and footer rows. Returns null when no ListView is found.
     */
    private static ListAdapter rows(View view) {
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListAdapter found = rows(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Feeds one key click per character; "123456" gives six calls, as on the dialog's keypad.
     */
    private static void type(EntraceDoorOperateDialog dialog, String password) {
        for (char digit : password.toCharArray()) {
            dialog.onKeyClick(String.valueOf(digit));
        }
    }

    /**
     * Intent for the given screen that carries SERIAL under the device id extra the screens read.
     */
    private static Intent forDevice(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("com.videogo.EXTRA_DEVICE_ID", SERIAL);
    }

    @Test
    public void mainScreenShowsDoorStateAndLastFiveEvents() throws Exception {
        // The state is set before the activity is built, so the very first read already sees
        // alwaysOpen.
        door().addProperty("state", "alwaysOpen");
        EntraceGuardMainActivity activity = Robolectric.buildActivity(EntraceGuardMainActivity.class,
                forDevice(EntraceGuardMainActivity.class)).setup().get();
        waitFor(() -> activity.mGetAlarmListSuccessLayout.getVisibility() == View.VISIBLE);
        waitFor(() -> "Door open".contentEquals(activity.mDoorStatusTv.getText()));
        // With the door open, the action button is expected to offer closing it.
        assertEquals(activity.getString(R.string.close_door), activity.mCloseOpenTv.getText().toString());
        ListAdapter events = rows(activity.mPushEventLv);
        // Exactly five event rows, with header and footer rows excluded by rows.
        assertEquals(5, events.getCount());
        View first = events.getView(0, null, activity.mPushEventLv);
        assertTrue(((TextView) first.findViewById(android.R.id.text2)).getText().toString().endsWith("1001"));
    }

    @Test
    public void eventFilterReplacesTheList() throws Exception {
        // Repeats the whole check for the device's own model and for a second model string, each
        // time on a new activity.
        for (String model : new String[]{device.getModel(), "DS-K1T8003MF"}) {
            device.setModel(model);
            EntraceAlarmActivity activity = Robolectric.buildActivity(EntraceAlarmActivity.class,
                    forDevice(EntraceAlarmActivity.class)).setup().get();
            waitFor(() -> rows(activity.mEventListLv).getCount() > 2);
            // Before the filter the list has more than two rows; after selecting this type it must
            // hold exactly two.
            activity.onTypeSelected(new EventTypeInfo(5, 21, "Door unlocked"));
            waitFor(() -> activity.mEventListLv.getVisibility() == View.VISIBLE && rows(activity.mEventListLv).getCount() == 2);
            // Another second of main-looper time passes before the count is checked again, so a
            // late reply or delayed post that brought back the unfiltered list would fail here.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(model, 2, rows(activity.mEventListLv).getCount());
        }
    }

    @Test
    public void eachDoorOperationReachesTheDeviceAndReportsItsResult() throws Exception {
        setRemotePassword("123456");
        EntraceGuardMainActivity host = Robolectric.buildActivity(EntraceGuardMainActivity.class,
                forDevice(EntraceGuardMainActivity.class)).setup().get();
        // Paired by index: mode 0 sends open, 1 close, 10 alwaysOpen and 11 alwaysClose. modes[i]
        // % 10 == 0 holds for 0 and 10, which expect the open success text and doorStatus 0; 1 and
        // 11 expect the close text and doorStatus 1.
        String[] commands = {"open", "close", "alwaysOpen", "alwaysClose"};
        int[] modes = {0, 1, 10, 11};
        for (String model : new String[]{device.getModel(), "DS-K1T8003MF"}) {
            device.setModel(model);
            for (int i = 0; i < modes.length; i++) {
                // A fresh dialog per operation; typing the six digits alone is expected to send
                // the command, with no confirm tap.
                EntraceDoorOperateDialog dialog = new EntraceDoorOperateDialog(host, device, modes[i]);
                type(dialog, "123456");
                waitFor(() -> dialog.mDialogLoadingSuccessLayout.getVisibility() == View.VISIBLE);
                assertEquals(model, commands[i], door().get("state").getAsString());
                assertEquals(host.getString(modes[i] % 10 == 0 ? R.string.opendoor_success : R.string.closedoor_success),
                        dialog.mDialogOperateSuccessTv.getText().toString());
                assertEquals(modes[i] % 10 == 0 ? 0 : 1, device.deviceExtStatus.doorStatus);
            }
            // After the four operations, a wrong password must end in the fail layout with the
            // generic operate-fail hint.
            EntraceDoorOperateDialog wrong = new EntraceDoorOperateDialog(host, device, 0);
            type(wrong, "000000");
            waitFor(() -> wrong.mFailLayout.getVisibility() == View.VISIBLE);
            assertEquals(host.getString(R.string.entrace_operate_fail), wrong.mFailHintTv.getText().toString());
        }
    }

    @Test
    public void anOpenedDoorIsReadAgainAfterItsOpenDuration() throws Exception {
        setRemotePassword("123456");
        // openDuration is 60 on both the server and the local device, so the screen's timer and
        // the server agree.
        door().addProperty("openDuration", 60);
        device.deviceExtStatus.openDuration = 60;
        EntraceGuardMainActivity host = Robolectric.buildActivity(EntraceGuardMainActivity.class,
                forDevice(EntraceGuardMainActivity.class)).setup().get();
        host.findViewById(R.id.close_open_layout).performClick();
        // The tap on the open/close layout shows a dialog; its PwdIosView takes the digits.
        PwdIosView password = ShadowDialog.getLatestDialog().findViewById(R.id.pwd_ios_view);
        for (char digit : "123456".toCharArray()) {
            password.addDigit(String.valueOf(digit));
        }
        waitFor(() -> device.deviceExtStatus.doorStatus == 0 && "Door open".contentEquals(host.mDoorStatusTv.getText()));
        // openUntil 0 in the door's state, and then 61 s of looper time, one more than
        // openDuration, so a read scheduled after the open duration runs; the test expects that
        // read to report the door closed.
        door().addProperty("openUntil", 0L);
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> device.deviceExtStatus.doorStatus == 1 && "Door closed".contentEquals(host.mDoorStatusTv.getText()));
    }

    @Test
    public void passwordIsChecked_thenSetTwice() throws Exception {
        setRemotePassword("123456");
        EntracePwdOperateActivity activity = Robolectric.buildActivity(EntracePwdOperateActivity.class,
                forDevice(EntracePwdOperateActivity.class)).setup().get();
        for (char digit : "123456".toCharArray()) {
            activity.onKeyClick(String.valueOf(digit));
        }
        // The old password is checked first, and only a correct one moves the screen to asking for
        // a new password.
        waitFor(() -> activity.getString(R.string.acs_door_set_new_password).contentEquals(activity.mMainHintTv.getText()));
        activity.onDataFull("654321");
        assertEquals(activity.getString(R.string.confirm_password_security_hint), activity.mMainHintTv.getText().toString());
        // A mismatched confirmation must leave the server's password unchanged.
        activity.onDataFull("111111");
        assertEquals("123456", isapiDevice().get("remotePassword").getAsString());
        // The test expects the mismatch to keep 654321 as the pending new password, so this
        // matching entry saves it and finishes the screen.
        activity.onDataFull("654321");
        waitFor(activity::isFinishing);
        assertEquals("654321", isapiDevice().get("remotePassword").getAsString());
        // The first broadcast the application sent is the one announcing the new password.
        assertEquals("SET_PASSWORD_BROAD_ACTION", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void camerasCarryTheDoorStationsType_whichTheSettingRowsNeed() throws Exception {
        assertEquals("DS-K", DeviceManager3.getInstance().getCameraInfos(SERIAL).get(0).getDeviceType());
    }

    @Test
    public void doorOpenTimeRowSaves_andPasswordRowOpensThePasswordScreen() throws Exception {
        // A plain BaseActivity hosts the rows. showError ignores errors, so a failed save shows up
        // only through the asserts below.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        HolderCallback callback = new HolderCallback() {
            @Override public DeviceInfoEx getDeviceInfo() {
                return device;
            }

            @Override public BaseActivity getActivity() {
                return activity;
            }

            @Override public void showError(int resId, int errorCode) {
            }
        };
        DoorOpenHolder row = new DoorOpenHolder(parent, callback, new CompositeSubscription());
        row.initViews();
        row.refresh();
        TextView value = row.getContainerView().findViewById(R.id.open_door_info);
        assertEquals(View.VISIBLE, row.getContainerView().getVisibility());
        // The row is visible and shows the initial open time of 5 s.
        assertEquals("5s", value.getText().toString());
        // Saving 20 must reach the server's door, the local device and the row's label.
        row.setDoorTime2(20);
        waitFor(() -> "20s".contentEquals(value.getText()));
        assertEquals(20, door().get("openDuration").getAsInt());
        assertEquals(20, device.deviceExtStatus.openDuration);

        EntrancePasswordHolder passwordRow = new EntrancePasswordHolder(parent, callback, new CompositeSubscription());
        passwordRow.refresh();
        // A tap on the password row must start EntracePwdOperateActivity for this device.
        passwordRow.getContainerView().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntracePwdOperateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERIAL, next.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
    }
}
