/*
 * Checks that ShareReactService, looked up by route path, and MessageFilterService, looked up by
 * interface through ARouter, each start EZReactActivity with the page (biz, entry) and the JSON
 * extras that page needs. setUp builds one device, N23456789, with cameras on channels 0, 1 and 3.
 * nextPage takes the next started activity from the application's shadow and checks the session id
 * and host that every page carries.
 */
package com.hikvision.hikconnect.reactnative.arouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.add.AddingTestBase;
import com.videogo.arouter.reactnative.MessageFilterService;
import com.videogo.arouter.reactnative.ShareReactService;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.ezhybridnativesdk.EZReactActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;


/** The React Native bridge services, reached through their routes, open the React page with their extras. */
@RunWith(RobolectricTestRunner.class)
public class ReactBridgeServicesTest extends AddingTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceInfoEx device;

    @Before
    public void setUp() {
        device = new DeviceInfoEx();
        device.setDeviceSerial("N23456789");
        device.setDeviceName("Recorder");
        ArrayList<CameraInfoEx> cameras = new ArrayList<>();
        // Channels 0, 1 and 3; the share page expects only 1 and 3, so the test shows that channel
        // 0 is left out.
        for (int channel : new int[]{0, 1, 3}) {
            CameraInfoEx camera = new CameraInfoEx();
            camera.setDeviceSerial("N23456789");
            camera.setChannelNo(channel);
            cameras.add(camera);
        }
        device.setCameraList(cameras);
    }

    private Intent nextPage() {
        Intent page = shadowOf(app).getNextStartedActivity();
        // Fails unless the last started page is EZReactActivity; every page carries the same
        // session id and host.
        assertEquals(EZReactActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("session-demo", page.getStringExtra("sessionId"));
        assertEquals("127.0.0.1", page.getStringExtra("host"));
        return page;
    }

    @Test
    public void shareServiceOpensTheSharePageOfTheDevice() throws Exception {
        ShareReactService service = (ShareReactService) ARouter.getInstance().build("/reactnative/share/service").navigation();
        service.gotoShareDevice(Robolectric.buildActivity(Activity.class).get(), device);
        Intent page = nextPage();
        assertEquals("HCShareDevice", page.getStringExtra("biz"));
        assertEquals("shareUser", page.getStringExtra("entry"));
        // From cameras 0, 1 and 3 the shares JSON lists [1,3] under the device's serial.
        assertEquals("[{\"subSerial\":\"N23456789\",\"channels\":[1,3]}]", page.getStringExtra("shares"));

        // The stand-in React page shows the page asked for and its extras.
        EZReactActivity shown = Robolectric.buildActivity(EZReactActivity.class, page).setup().get();
        ViewGroup content = shown.findViewById(android.R.id.content);
        // That page's content is a ScrollView wrapping one TextView: a "biz / entry" line, then
        // one "name: value" line per extra.
        String text = ((TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(text, text.startsWith("HCShareDevice / shareUser\n"));
        assertTrue(text, text.contains("\nshares: [{\"subSerial\":\"N23456789\",\"channels\":[1,3]}]"));
    }

    @Test
    public void messageFilterServiceOpensTheFilterPage() throws Exception {
        // The service is looked up by its interface, not by a path; it is given one device, that
        // device's serial and a date string.
        ARouter.getInstance().navigation(MessageFilterService.class).goToMessageFilter(Robolectric.buildActivity(Activity.class).get(),
                new ArrayList<>(Collections.singletonList(device)), "N23456789", "2024-05-01");
        Intent page = nextPage();
        assertEquals("HCMessageModule", page.getStringExtra("biz"));
        assertEquals("messageSelect", page.getStringExtra("entry"));
        assertEquals("2024-05-01", page.getStringExtra("selectDate"));
        JSONArray devices = new JSONArray(page.getStringExtra("deviceList"));
        assertEquals("Recorder", devices.getJSONObject(0).getString("deviceName"));
        // The test expects the device whose serial was passed to be marked selected, as the string
        // "1".
        assertEquals("1", devices.getJSONObject(0).getString("selected"));
    }
}
