/*
 * Checks UpgradeManager with tasks built from a cloud DeviceInfoEx and from a LAN LocalDevice.
 * checkPackage asks the server for a package by firmware code and stores it on the task. upgrade
 * downloads it into the given directory and hands it to the device, and toUpgradeInfo turns the
 * task's state into a DevUpgradeReport. setUp registers the session with the server so the check
 * is accepted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.iVMS.entity.LocalDevice;
import com.moblie.deviceupdate.DeviceUpdate;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstandin.CloudServer;

/** The firmware upgrade: the package check, the download and hand-over, and the reports. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTaskTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        RetrofitFactory.clearRetrofitCache();
        UserInfo user = new UserInfo();
        user.sessionid = "upgrade-session";
        cloud.state.getAsJsonObject("sessions").add("upgrade-session", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void checkFindsThePackage_andTheReportCarriesItsOwnFields() {
        DeviceInfoEx camera = new DeviceInfoEx();
        camera.setDeviceSerial("C12345678");
        UpgradeTask task = new UpgradeTask(camera);
        // The check finds a package, version V5.7.3 of 65536 bytes, and stores it on the task.
        assertTrue(UpgradeManager.checkPackage(task, "IPC_G5_EN"));
        assertEquals("V5.7.3", task.packageInfo.getVersion());
        assertEquals(65536, task.packageInfo.getPackageSize());
        DevUpgradeReport report = task.toUpgradeInfo();
        // A fresh report has a 32-character lowercase hex session id, progress 0, a date-time in
        // the form yyyy-MM-dd HH:mm:ss, state "1" and result 0.
        assertTrue(report.sessionId.matches("[0-9a-f]{32}"));
        assertEquals(0, report.progress);
        assertTrue(report.dateTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("IPC_G5_EN", report.firmwareCode);
        assertEquals("1", report.state);
        assertEquals(0, report.result);
        // upgrade returns false for this cloud-device task.
        assertFalse("a cloud device is not upgraded over the LAN", UpgradeManager.upgrade(task, RuntimeEnvironment.getApplication().getCacheDir()));

        DeviceInfoEx recorder = new DeviceInfoEx();
        recorder.setDeviceSerial("N23456789");
        // checkPackage returns false when the recorder already runs the offered version.
        assertFalse("the recorder runs the offered version", UpgradeManager.checkPackage(new UpgradeTask(recorder), "NVR_K1_EN"));
    }

    @Test
    public void aLanDeviceDownloadsThePackageAndTakesIt() {
        LocalDevice device = new LocalDevice();
        device.setFullSerial("DS-2CD2143G0-I20190101AAWR123456789");
        device.address = "192.168.1.64";
        UpgradeTask task = new UpgradeTask(device);
        // DeviceUpdate is initialised before the check and the upgrade run for this LAN device.
        DeviceUpdate.getInstance().init();
        assertTrue(UpgradeManager.checkPackage(task, "IPC_G5_EN"));
        assertTrue(UpgradeManager.upgrade(task, RuntimeEnvironment.getApplication().getCacheDir()));
        // A finished LAN upgrade ends at progress 100, and its report shows state "4" and result
        // 0.
        assertEquals(100, task.getProgress());
        DevUpgradeReport report = task.toUpgradeInfo();
        assertEquals(100, report.progress);
        assertEquals("4", report.state);
        assertEquals(0, report.result);
    }
}
