package com.hikvision.hikconnect.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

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
import unnamed.DeviceManager2;
import unnamed.DeviceManager3;
import unnamed.LocalInfo;
import unnamed.MotionAreaApi;
import unnamed.RestfulApi;

/** The motion-detection area, through the device (ISAPI) and through the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AreaDrawingTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        RetrofitFactory.clearRetrofitCache();
        RestfulApi.init();
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.sessionid = "area-session";
        AreaRequestParams.saveUserInfo(user);
        List<DeviceInfoEx> devices = new ArrayList<>();
        List<CameraInfoEx> cameras = new ArrayList<>();
        DeviceManager3.getInstance().getDevicePageList("", 0, cameras, devices);
        DeviceManager2.getInstance().setDeviceList(devices);
        CameraManager.getInstance().saveCameras(cameras);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the page on the channel's cover (as live view keeps it), draws the whole grid and saves it. */
    private static byte[] drawAll(String serial) throws Exception {
        CaptureImageCache.getInstance(RuntimeEnvironment.getApplication()).save(CameraManager.getInstance().getCamera(serial, 1),
                Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888), Strategy.MEMORY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaDrawingActivity.class)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", serial).putExtra("com.videogo.EXTRA_CHANNEL_NO", 1);
        AreaDrawingActivity page = Robolectric.buildActivity(AreaDrawingActivity.class, intent).setup().get();
        waitFor(() -> page.mLoadingDisplayLayout.getVisibility() == View.GONE && page.mDisplayView.hasSelection());
        assertEquals(View.VISIBLE, page.mDisplayView.getVisibility());
        byte[] all = new byte[22 * 18];
        Arrays.fill(all, (byte) 1);
        page.mDisplayView.setSelectArray(all);
        page.horizontalSaveBtn.performClick();
        return all;
    }

    @Test
    public void deviceAreaLoadsChangesAndSaves() throws Exception {
        byte[] all = drawAll("C12345678");
        waitFor(() -> Arrays.equals(all, deviceGrid()));
    }

    private static byte[] deviceGrid() {
        try {
            return MotionAreaApi.getMotionArea("C12345678", 1).get().mapArray;
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void cloudAreaLoadsChangesAndSaves() throws Exception {
        byte[] all = drawAll("N23456789");
        waitFor(() -> Arrays.equals(all, Base64.decode(cloud.state.getAsJsonObject("settings").getAsJsonObject("motionAreas")
                .getAsJsonObject("N23456789-1").get("area").getAsString(), Base64.DEFAULT)));
    }
}
