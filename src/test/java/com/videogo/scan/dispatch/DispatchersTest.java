/*
 * Tests the QR dispatchers: each receives a URL through parseUrl, then runs execute(activity,
 * false). The tests check what follows through the application's queue of started activities, the
 * latest alert dialog, and the server calls recorded in cloud from AddingTestBase. Each read of
 * getNextStartedActivity consumes one intent, so tests drain the queue before acting when setup
 * has already started pages. Other tests cover the scan page's text field and show that a
 * dispatcher given another kind's URL does nothing.
 */
package com.videogo.scan.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hikvision.hikconnect.add.AddingTestBase;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.add.activity.BatchAddActivity;
import com.hikvision.hikconnect.cameralist.home.menu.QrCodeCaptureActivity;
import com.videogo.app.BaseActivity;
import com.videogo.ezhybridnativesdk.EZReactActivity;
import com.videogo.pre.model.qrcode.QRBaseData;
import com.videogo.pre.model.qrcode.QRDeviceShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** Each QR dispatcher turns its kind of URL into its data and opens its route; another kind is refused. */
@RunWith(RobolectricTestRunner.class)
public class DispatchersTest extends AddingTestBase {

    /**
     * The query fields are traced through the tests: share u=T-42 becomes the qrcodeId extra;
     * reset s=C12345678 appears in the dialog and c=R-7 is sent as resetRequest; batch
     * d=A56789012:EFGHIJ reaches BatchAddModel.getD.
     */
    private static final String SHARE = "https://qr.example/share?u=T-42";
    private static final String RESET = "https://qr.example/reset?s=C12345678&c=R-7";
    private static final String BATCH = "https://qr.example/batch?i=1&d=A56789012:EFGHIJ";


    @Test
    public void shareCodeOpensTheShareReactPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceShareDispatcher dispatcher = new DeviceShareDispatcher();
        dispatcher.parseUrl(SHARE);
        dispatcher.execute(activity, false);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EZReactActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("addShare", page.getStringExtra("entry"));
        assertEquals("T-42", page.getStringExtra("qrcodeId"));
        // After starting the page, the dispatcher finishes the activity that called it.
        assertTrue(activity.isFinishing());

        // The sample dispatcher parses the same data, as a QRBaseData, and never matches a login state.
        BaseSampleDispatcher sample = new BaseSampleDispatcher();
        sample.parseUrl(SHARE);
        QRBaseData data = sample.getData();
        assertEquals("T-42", ((QRDeviceShare) data).getU());
        assertFalse(sample.isLoginStateMatched(15));
    }

    @Test
    public void resetCodeShowsTheDevicesResetCode() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DeviceResetPasswordDispatcher dispatcher = new DeviceResetPasswordDispatcher();
        dispatcher.parseUrl(RESET);
        dispatcher.execute(activity, false);
        // The dialog appears asynchronously, so the test waits for it before reading the message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String message = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The six-digit code is not fixed, so it is matched with \d{6}; the serial comes from the
        // s field, and the message is also the assertion text to show on failure.
        assertTrue(message, message.matches("Enter the code \\d{6} on device C12345678 .*"));
        // The first recorded server call must carry the c field, R-7, as resetRequest.
        assertEquals("R-7", cloud.calls.get(0).param("resetRequest"));
    }

    @Test
    public void batchCodeOpensBatchAdd() {
        DeviceBatchAddDispatcher dispatcher = new DeviceBatchAddDispatcher();
        dispatcher.parseUrl(BATCH);
        dispatcher.execute(Robolectric.buildActivity(Activity.class).setup().get(), false);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BatchAddActivity.class.getName(), page.getComponent().getClassName());
        // The raw d field reaches the batch page intact inside the parcelable stored under
        // key_raw_data.
        assertEquals("A56789012:EFGHIJ", ((BatchAddModel) page.getParcelableExtra("key_raw_data")).getD());
    }

    @Test
    public void aUrlTypedOnTheScanPageGoesToItsDispatcher() {
        QrCodeCaptureActivity scan = Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
        // Drains intents the page started during setup, so the next read sees only what the typed
        // URL triggers.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the base page's own permission request
        }
        // Reaches the EditText by position, as the first child of the first child of
        // camera_list_layout, so the test depends on that layout order.
        ViewGroup form = (ViewGroup) ((ViewGroup) scan.findViewById(R.id.camera_list_layout)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(BATCH);
        // Setting the whole URL at once starts BatchAddActivity right away.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BatchAddActivity.class.getName(), page.getComponent().getClassName());

        // Typed key by key, the code opens its page once, when the line ends.
        EditText typed = (EditText) form.getChildAt(0);
        typed.setText("");
        // Appending one character at a time means every prefix is seen first; the two checks below
        // require a single start, so partial URLs must not open a page.
        for (char key : (BATCH + "\n").toCharArray()) {
            typed.append(String.valueOf(key));
        }
        assertEquals(BatchAddActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void codesOfAnotherKindAreRefused() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Drains setup's own started intents so the final null check sees only what the
        // dispatchers do.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the base page's own permission request
        }
        AbstractDispatcher<?>[] dispatchers = {new DeviceShareDispatcher(), new DeviceResetPasswordDispatcher(), new DeviceBatchAddDispatcher()};
        // Each dispatcher gets another kind's URL: share gets RESET, reset gets BATCH, and batch
        // gets SHARE.
        String[] foreign = {RESET, BATCH, SHARE};
        for (int i = 0; i < dispatchers.length; i++) {
            dispatchers[i].parseUrl(foreign[i]);
            dispatchers[i].execute(activity, false);
        }
        // Refusal means no page started, no dialog, the caller left running, and no server call.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
        assertTrue(cloud.calls.isEmpty());
    }
}
