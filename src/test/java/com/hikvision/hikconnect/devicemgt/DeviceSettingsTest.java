/*
 * Drives the device settings screens under Robolectric against a local CloudServer, whose JSON
 * state each test reads back to confirm what was saved. setUp points the app at that server and
 * registers a session for user demo in the server's state. It then loads the server's devices and
 * cameras into the managers, so every page built later finds the two serials. Each test builds an
 * activity, clicks its views, waits with waitFor for the asynchronous reply, and then compares the
 * view, the cached device and the server record. A new server is started before each test and
 * stopped after it.
 */
package com.hikvision.hikconnect.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.add.commons.widget.HikSwitchButton;
import com.hikvision.hikconnect.devicelist.AreaDrawingActivity;
import com.hikvision.hikconnect.devicelist.ChooseLanguageActivity;
import com.hikvision.hikconnect.devicelist.DevicePortInfoActivity;
import com.hikvision.hikconnect.devicemgt.setting.DeviceSettingActivity;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.piccache.CaptureImageCache;
import com.videogo.piccache.base.Strategy;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.user.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloudstandin.CloudServer;
import unnamed.AreaRequestParams;
import unnamed.CameraManager;
import unnamed.ConfigServiceImpl;
import unnamed.DeviceManager2;
import unnamed.DeviceManager3;
import unnamed.LocalInfo;
import unnamed.MotionAreaApi;
import unnamed.RestfulApi;

/** The device settings rows, defence mode, warning tone and motion area against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * Both serials must exist in the server's devices array, or server() throws. The camera shows
     * the arming, tone and area rows, and the door station does not, as the row test checks.
     */
    private static final String CAMERA = "C12345678";
    private static final String DOOR_STATION = "S45678901";
    /**
     * Replaced in every setUp. Its state field is the JSON document the server answers from, so
     * tests both seed it and read it back.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        // The custom server url is set before the Retrofit cache is cleared and RestfulApi is
        // initialised, so requests made from here on go to this test's server.
        LocalInfo.setCustomServer(cloud.url());
        RetrofitFactory.clearRetrofitCache();
        RestfulApi.init();
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.sessionid = "settings-session";
        // The same session id is added to the server's sessions with account demo, so the server
        // can match the id the app sends to a user.
        cloud.state.getAsJsonObject("sessions").add("settings-session", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
        List<DeviceInfoEx> devices = new ArrayList<>();
        List<CameraInfoEx> cameras = new ArrayList<>();
        // Fills the two empty lists with the first page of the server's devices and cameras. The
        // managers then hold them, and the tests' lookups by serial read from DeviceManager2 and
        // CameraManager.
        DeviceManager3.getInstance().getDevicePageList("", 0, cameras, devices);
        DeviceManager2.getInstance().setDeviceList(devices);
        CameraManager.getInstance().saveCameras(cameras);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, so a
     * reply posted to the main thread gets the chance to run. It returns at once when the
     * condition already holds, and the final assert fails the test if it never does.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the live record with the matching deviceSerialNo, so reads see what the app wrote.
     * An unknown serial throws an AssertionError carrying the serial.
     */
    private JsonObject server(String serial) {
        for (com.google.gson.JsonElement d : cloud.state.getAsJsonArray("devices")) {
            if (d.getAsJsonObject().get("deviceSerialNo").getAsString().equals(serial)) {
                return d.getAsJsonObject();
            }
        }
        throw new AssertionError(serial);
    }

    /**
     * Builds the page through create, start and resume, with the serial in key_device_id.
     */
    private static DeviceSettingActivity settings(String serial) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class).putExtra("key_device_id", serial);
        return Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
    }

    @Test
    public void indicatorLightAndLanguageRowsReadAndWrite() throws Exception {
        DeviceSettingActivity page = settings(CAMERA);
        // The light switch starts unchecked. After the click, waitFor lets the write finish before
        // the first entry of the server's switches array is checked for enable true.
        HikSwitchButton light = page.findViewById(R.id.indicator_light_btn);
        assertFalse(light.isChecked());
        light.performClick();
        waitFor(() -> light.isChecked());
        assertTrue(server(CAMERA).getAsJsonArray("switches").get(0).getAsJsonObject().get("enable").getAsBoolean());

        TextView language = page.findViewById(R.id.deviceLanguage);
        assertEquals("English", language.getText().toString());
        page.findViewById(R.id.device_language_row).performClick();
        // The language row starts ChooseLanguageActivity for a result and passes the supported
        // languages as one comma-separated string.
        Intent choose = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ChooseLanguageActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("English,French,German", choose.getStringExtra("language"));
        // Returning RESULT_OK with French makes the page save it. Both the label and the server's
        // language field must then read French.
        shadowOf(page).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("language", "French"));
        waitFor(() -> "French".contentEquals(language.getText()));
        assertEquals("French", server(CAMERA).get("language").getAsString());
    }

    @Test
    public void portRowOpensThePortPage_whichSavesThePorts() throws Exception {
        DeviceSettingActivity page = settings(CAMERA);
        // The need-config hint is visible for this camera, and its parent view is the clickable
        // row.
        assertEquals(View.VISIBLE, page.findViewById(R.id.need_config_port_tv).getVisibility());
        ((View) page.findViewById(R.id.need_config_port_tv).getParent()).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(DevicePortInfoActivity.class.getName(), open.getComponent().getClassName());

        DevicePortInfoActivity ports = Robolectric.buildActivity(DevicePortInfoActivity.class, open).setup().get();
        // The port form has no ids, so its views are reached by position under the content view.
        // Child 2 takes the command port, child 3 the HTTP port and child 4 is the save button, as
        // the asserts on mappingHiddnsCmdPort and mappingHiddnsHttpPort show.
        ViewGroup form = (ViewGroup) ((ViewGroup) ports.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(2)).setText("8001");
        ((EditText) form.getChildAt(3)).setText("8080");
        form.getChildAt(4).performClick();
        // The port page finishes after saving. Only then are the server's hiddnsDeviceInfo and the
        // cached device's need-config flag checked.
        waitFor(ports::isFinishing);
        JsonObject hiddns = server(CAMERA).getAsJsonObject("hiddnsDeviceInfo");
        assertEquals(8001, hiddns.get("mappingHiddnsCmdPort").getAsInt());
        assertEquals(8080, hiddns.get("mappingHiddnsHttpPort").getAsInt());
        assertFalse(DeviceManager2.getInstance().getDeviceBySerial(CAMERA).isNeedConfigPort());
    }

    @Test
    public void functionKeyRowSwitches_andRepairRowFollowsItsSwitch() throws Exception {
        DeviceSettingActivity page = settings(DOOR_STATION);
        HikSwitchButton key = page.findViewById(R.id.function_key_enable_button);
        assertFalse(key.isChecked());
        key.performClick();
        waitFor(() -> key.isChecked());
        // Enabling the door station's function key writes funcKeyEnable 1 into deviceExtStatus on
        // the server, and its net repair row stays hidden.
        assertEquals(1, server(DOOR_STATION).getAsJsonObject("deviceExtStatus").get("funcKeyEnable").getAsInt());
        assertEquals(View.GONE, ((View) page.findViewById(R.id.device_net_repair_layout)).getVisibility());

        // With the camera's status set to 0, the repair row follows NET_REPAIR_ENABLED: hidden
        // when it is false, shown when it is true. A new page is built for each case, so each
        // check reads the setting at creation.
        DeviceManager2.getInstance().getDeviceBySerial(CAMERA).setStatus(0);
        ConfigServiceImpl.NET_REPAIR_ENABLED.set(false);
        assertEquals(View.GONE, settings(CAMERA).findViewById(R.id.device_net_repair_layout).getVisibility());
        ConfigServiceImpl.NET_REPAIR_ENABLED.set(true);
        assertEquals(View.VISIBLE, settings(CAMERA).findViewById(R.id.device_net_repair_layout).getVisibility());
    }

    /**
     * Collects every view in the window whose text contains the title string, ignoring case. Rows
     * without ids are found this way, and an empty list means the page has no such row.
     */
    private static List<View> rows(Activity page, int title) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, page.getString(title), View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void armingToneAndAreaRowsOpenTheirPagesForTheDevicesThatSupportThem() {
        DeviceSettingActivity page = settings(CAMERA);
        // Each entry holds the row's title, the activity the row must start and the extra key that
        // must carry the serial. The tone page reads serialno, and the other two read
        // EXTRA_DEVICE_ID.
        Object[][] rows = {{R.string.detail_defend_a1, DeviceDefenceModeActivity.class, "com.videogo.EXTRA_DEVICE_ID"},
                {R.string.choose_sound_model, DeviceDefenceWarningToneActivity.class, "serialno"},
                {R.string.query_motion_title, AreaDrawingActivity.class, "com.videogo.EXTRA_DEVICE_ID"}};
        for (Object[] row : rows) {
            rows(page, (Integer) row[0]).get(0).performClick();
            Intent open = shadowOf(page).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), open.getComponent().getClassName());
            assertEquals(CAMERA, open.getStringExtra((String) row[2]));
            // The same title must be absent from a freshly built door station page, checked once
            // for every row.
            assertTrue(rows(settings(DOOR_STATION), (Integer) row[0]).isEmpty());
        }
    }

    @Test
    public void defenceModeAndWarningToneSaveAndShowAsSaved() throws Exception {
        Intent forCamera = new Intent(RuntimeEnvironment.getApplication(), DeviceDefenceModeActivity.class)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", CAMERA);
        DeviceDefenceModeActivity mode = Robolectric.buildActivity(DeviceDefenceModeActivity.class, forCamera).setup().get();
        CheckBox atHome = mode.findViewById(R.id.at_home_checkbox);
        // Before any change, the asleep box is checked for this camera.
        assertTrue(((CheckBox) mode.findViewById(R.id.asleep_checkbox)).isChecked());
        // Clicking the at-home row saves it. Once the box is checked, the cached device's defence
        // is 8 and the alert label still shows the long tone.
        mode.findViewById(R.id.at_home_layout).performClick();
        waitFor(atHome::isChecked);
        assertEquals(8, DeviceManager2.getInstance().getDeviceBySerial(CAMERA).getDefence());
        assertEquals(mode.getString(R.string.long_warningtone), ((TextView) mode.findViewById(R.id.alert_mode_state)).getText().toString());

        Intent forTone = new Intent(RuntimeEnvironment.getApplication(), DeviceDefenceWarningToneActivity.class).putExtra("serialno", CAMERA);
        DeviceDefenceWarningToneActivity tone = Robolectric.buildActivity(DeviceDefenceWarningToneActivity.class, forTone).setup().get();
        // Picking the short tone only ticks its box. saveWarningTone sends the choice, and the
        // page finishes when done, after which the cached device and the server both hold
        // alarmSoundMode 0.
        tone.findViewById(R.id.short_warningtone_lr).performClick();
        assertTrue(((CheckBox) tone.findViewById(R.id.short_warningtone_onoff)).isChecked());
        tone.saveWarningTone();
        waitFor(tone::isFinishing);
        assertEquals(0, DeviceManager2.getInstance().getDeviceBySerial(CAMERA).getAlarmSoundMode());
        assertEquals(0, server(CAMERA).get("alarmSoundMode").getAsInt());
        // The server's defence is 8 too, so the earlier mode change reached the server and not
        // just the cache.
        assertEquals(8, server(CAMERA).get("defence").getAsInt());
        // A fresh mode page reflects both saved values: the short tone label and the checked
        // at-home box.
        DeviceDefenceModeActivity again = Robolectric.buildActivity(DeviceDefenceModeActivity.class, forCamera).setup().get();
        assertEquals(again.getString(R.string.short_warningtone), ((TextView) again.findViewById(R.id.alert_mode_state)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.at_home_checkbox)).isChecked());
    }

    /** Opens the page on the channel's cover (as live view keeps it), draws the whole grid and saves it. */
    private static byte[] drawAll(String serial) throws Exception {
        CaptureImageCache.getInstance(RuntimeEnvironment.getApplication()).save(CameraManager.getInstance().getCamera(serial, 1),
                Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888), Strategy.MEMORY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaDrawingActivity.class)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", serial).putExtra("com.videogo.EXTRA_CHANNEL_NO", 1);
        AreaDrawingActivity page = Robolectric.buildActivity(AreaDrawingActivity.class, intent).setup().get();
        // The page must finish loading and already hold a selection before its grid is replaced
        // and saved.
        waitFor(() -> page.mLoadingDisplayLayout.getVisibility() == View.GONE && page.mDisplayView.hasSelection());
        assertEquals(View.VISIBLE, page.mDisplayView.getVisibility());
        // The grid is 22 by 18 cells, one byte each, 396 bytes. A 1 in every cell draws the whole
        // grid.
        byte[] all = new byte[22 * 18];
        Arrays.fill(all, (byte) 1);
        page.mDisplayView.setSelectArray(all);
        page.horizontalSaveBtn.performClick();
        // Returned so the caller can compare it with what the device or the server stored.
        return all;
    }

    @Test
    public void deviceAreaLoadsChangesAndSaves() throws Exception {
        byte[] all = drawAll(CAMERA);
        // For the camera, the saved area is read back from the device through MotionAreaApi and
        // retried until it equals all 396 ones.
        waitFor(() -> Arrays.equals(all, deviceGrid()));
    }

    /**
     * Any failure of the fetch returns null. Null never equals the grid, so waitFor keeps polling
     * instead of throwing.
     */
    private static byte[] deviceGrid() {
        try {
            return MotionAreaApi.getMotionArea(CAMERA, 1).get().mapArray;
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void cloudAreaLoadsChangesAndSaves() throws Exception {
        // For N23456789, the area is saved to the server's settings instead, under motionAreas
        // keyed by serial and channel as N23456789-1. Its area field holds the grid
        // Base64-encoded.
        byte[] all = drawAll("N23456789");
        waitFor(() -> Arrays.equals(all, Base64.decode(cloud.state.getAsJsonObject("settings").getAsJsonObject("motionAreas")
                .getAsJsonObject("N23456789-1").get("area").getAsString(), Base64.DEFAULT)));
    }
}
