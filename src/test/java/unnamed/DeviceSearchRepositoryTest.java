/*
 * Searches devices by serial through DeviceSearchRepository against the server that AddingTestBase
 * provides as cloud, checking a hit, a device with no free channel and an unknown serial.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hikvision.hikconnect.add.AddingTestBase;
import com.videogo.pre.http.bean.device.add.SearchDeviceRes;
import com.videogo.restful.exception.VideoGoNetSDKException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Device search by serial (api/device/search) through DeviceSearchRepository. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSearchRepositoryTest extends AddingTestBase {


    @Test
    public void findsASeededSerial() throws Exception {
        // remote() sends the request, and the serial must reach the server as deviceSerialNo.
        SearchDeviceRes res = DeviceSearchRepository.searchDevice("A56789012", 0, "").remote();
        assertEquals(1, res.availableChannelCount);
        assertEquals(100000, res.responseCode);
        assertEquals("A56789012", cloud.calls.get(0).param("deviceSerialNo"));
    }

    @Test
    public void aDeviceWithoutFreeChannelsIs5000() throws Exception {
        // Zeroing the supported channel count of the fifth seeded device changes its search answer
        // to result code 5000.
        cloud.state.getAsJsonArray("devices").get(4).getAsJsonObject().addProperty("supportChannelNum", 0);
        SearchDeviceRes res = DeviceSearchRepository.searchDevice("A56789012", 0, "").remote();
        assertEquals("5000", res.resultCode);
        assertEquals(105000, res.responseCode);
    }

    @Test
    public void anUnknownSerialIsAnError() throws Exception {
        try {
            // An unknown serial throws with 102003, the same code an add of an unknown serial
            // gets.
            DeviceSearchRepository.searchDevice("Z99999999", 0, "").remote();
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(102003, e.getErrorCode());
        }
    }
}
