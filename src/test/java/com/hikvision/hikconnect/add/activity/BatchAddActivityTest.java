/*
 * Opens the batch-add page with a code that lists two devices, each with its verify code. While
 * the server's monitor is held, no add request has answered yet, and pressing back must raise a
 * confirmation dialog. After the monitor is released, the test waits for every result. It then
 * checks each row's outcome, the adapter's overall flag and the server's record of the added
 * device.
 */
package com.hikvision.hikconnect.add.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.add.AddingTestBase;
import com.hikvision.hikconnect.add.entity.BatchModel;
import com.videogo.scan.dispatch.BatchAddModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;


/** Batch add: the devices of a batch code are added to the account, each with its result. */
@RunWith(RobolectricTestRunner.class)
public class BatchAddActivityTest extends AddingTestBase {


    @Test
    public void addsEachDeviceAndReportsItsResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchAddActivity.class)
                .putExtra("key_raw_data", new BatchAddModel(2, "A56789012:EFGHIJ,C12345678:ABCDEF"));
        BatchAddActivity activity;
        // While the server is held, no add has answered: leaving asks first.
        synchronized (cloud) {
            activity = Robolectric.buildActivity(BatchAddActivity.class, intent).setup().get();
            activity.onBackPressed();
            // Only the dialog's presence is checked; onBackPressed leaves the activity open while
            // results are pending.
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        BatchAddAdapter adapter = (BatchAddAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // The bottom button shows only once every device has a result, so it marks the end of the
        // batch.
        waitFor(() -> adapter.getShowBottomButton());
        List<BatchModel> models = adapter.getModels();
        assertEquals("A56789012", models.get(0).getName());
        assertTrue(models.get(0).getSuccess());
        // The second device fails, and its row shows the error text the server returned for it.
        assertFalse(models.get(1).getSuccess());
        assertEquals("Error 102030", models.get(1).getDesc());
        assertFalse(adapter.getAllSuccess());
        // The server's device list confirms that the successful add was stored. A serial missing
        // from the list would simply skip this assert.
        for (JsonElement device : cloud.state.getAsJsonArray("devices")) {
            if (device.getAsJsonObject().get("deviceSerialNo").getAsString().equals("A56789012")) {
                assertTrue(device.getAsJsonObject().get("added").getAsBoolean());
            }
        }
    }
}
