/*
 * Runs the AP-mode Wi-Fi presenter against a recording View. Each callback appends a line to
 * steps, and the test polls those lines. configure joins the device hotspot, waits until the
 * device is found, then asks the presenter to send the home Wi-Fi. It returns the final config or
 * message step. The server's apDevice state shows what the device received, and a wrong verify
 * code or a missing network gives the failure callbacks.
 */
package com.hikvision.hikconnect.add.wificonfig.ap.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.hikvision.hikconnect.add.AddingTestBase;
import com.hikvision.hikconnect.add.wificonfig.ap.utils.ApConfigDataCacheUtil;
import com.videogo.app.BaseContract;
import com.videogo.pre.model.device.SadpDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddDeviceDataInstance;

/** AP-mode Wi-Fi set-up: join the device's hotspot, find it, send it the home Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class ApConnectDeviceWifiPresenterTest extends AddingTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callbacks may come from other threads, but they are read only after waitFor has pumped the
     * main looper.
     */
    private final List<String> steps = new ArrayList<>();

    @Before
    public void setUp() {
        // The presenter keeps search state in static fields, so an earlier test's search would
        // carry over without this reset.
        ApConnectDeviceWifiPresenter.resetSearch();
        // The SSID and password stored here are what the presenter later sends to the device.
        ApConfigDataCacheUtil.saveWifiInfo(app, "HomeNet", "home-pass");
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network is reported as active, so switching to the hotspot can
        // succeed. reportsAFailedSwitch sets it to null instead.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private String configure(String verifyCode) throws Exception {
        // The presenter reads the verify code from the shared AddDeviceDataInstance, not only from
        // its argument.
        AddDeviceDataInstance.getInstance().verifyCode = verifyCode;
        ApConnectDeviceWifiPresenter presenter = new ApConnectDeviceWifiPresenter(new View());
        presenter.connectApWifi("W78901234", verifyCode, app);
        waitFor(() -> steps.contains("found W78901234"));
        presenter.reconnectDevice(app);
        // Waits until the newest step is a config result or a message, whichever ends the
        // exchange. For example, a last step of "config failed 1" ends the wait.
        waitFor(() -> steps.get(steps.size() - 1).matches("config.*|message.*"));
        return steps.get(steps.size() - 1);
    }

    @Test
    public void sendsTheHomeWifiToTheDevice() throws Exception {
        assertEquals("config ok", configure("GHIJKL"));
        JsonObject wifi = cloud.state.getAsJsonObject("apDevice").getAsJsonObject("wifi");
        assertEquals("HomeNet", wifi.get("ssid").getAsString());
        assertEquals("home-pass", wifi.get("password").getAsString());
    }

    @Test
    public void reportsTheDevicesRefusal() throws Exception {
        // The device refuses the wrong code, and the presenter reports error code 1.
        assertEquals("config failed 1", configure("WRONG1"));
    }

    @Test
    public void reportsAFailedSwitch() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network, the hotspot switch fails before any search starts.
        shadowOf(manager).setActiveNetworkInfo(null);
        new ApConnectDeviceWifiPresenter(new View()).connectApWifi("W78901234", "GHIJKL", app);
        waitFor(() -> steps.contains("switch failed"));
    }

    /**
     * Records only the callbacks that the tests assert on. showMessage(String), the loading
     * callbacks and the toasts are ignored.
     */
    private final class View implements ApConnectDeviceWifiContract.View {
        @Override public void showLoading() { }
        @Override public void showMessage(String msg) { }
        @Override public void showMessage(int resId) { steps.add("message " + resId); }
        @Override public void onSwitchWifiFailed() { steps.add("switch failed"); }
        @Override public void onDeviceFound(SadpDeviceInfo info) { steps.add("found " + info.getDeviceSerialNo()); }
        @Override public void showSearchFailed() { steps.add("search failed"); }
        @Override public void onWifiConfigSuccess() { steps.add("config ok"); }
        @Override public void onWifiConfigFailed(int errorCode) { steps.add("config failed " + errorCode); }
        @Override public void setPresenter(BaseContract.Presenter presenter) { }
        @Override public void showDefaultLoading() { }
        @Override public void showLoading(String msg) { }
        @Override public void hideLoading() { }
        @Override public void showToast(String msg) { }
        @Override public void showToast(int resId) { }
    }
}
