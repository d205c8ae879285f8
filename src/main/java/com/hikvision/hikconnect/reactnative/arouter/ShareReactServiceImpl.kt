/*
 * Opens React device-sharing pages under biz "HCShareDevice" with the entries "shareUser",
 * "myShare" or "addShare", building each intent through BaseReactIntent.Builder. The shareUser
 * entry receives a "shares" JSON string, which is either built here from a device and its channels
 * or passed in ready-made. An empty channel list or an empty share string shows a toast and starts
 * nothing. isReactActivity reports whether an activity's exact class is EZReactActivity.
 */
package com.hikvision.hikconnect.reactnative.arouter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.reactnative.R
import com.videogo.arouter.reactnative.ShareReactService
import com.videogo.device.DeviceModel
import com.videogo.ezhybridnativesdk.EZReactActivity
import com.videogo.util.Utils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.ChannelInfo
import unnamed.DeviceInfo2

@Route(path = "/reactnative/share/service")
class ShareReactServiceImpl : ShareReactService {
    override fun init(context: Context) {

    }


    override fun gotoShareDevice(context: Context, deviceInfo: DeviceInfo2, list: List<ChannelInfo>) {
        // SCP_AXIOM devices skip the empty-channel check because channel 0 is always shared for
        // them below.
        if (list.isEmpty() && (deviceInfo.deviceModel != DeviceModel.SCP_AXIOM)) {
            Utils.showToast(context, R.string.none_share_channel)
            return
        }
        val itt = createReactIntent(context, "HCShareDevice", "shareUser")
        // Result shape: [{"subSerial":deviceId,"channels":[1,2]}] for channels 1 and 2, or
        // "channels":[0] for SCP_AXIOM.
        val shareChannels = JSONArray()
        try {
            val obj = JSONObject()
            obj.put("subSerial", deviceInfo.deviceId)
            val channels = JSONArray()
            if (deviceInfo.deviceModel == DeviceModel.SCP_AXIOM) {
                channels.put(0)
            }else{
                list.forEach { channels.put(it.channelNo) }
            }
            obj.put("channels", channels)
            shareChannels.put(obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        itt.putExtra("shares", shareChannels.toString())
        context.startActivity(itt)
    }

    override fun gotoShareDevice(context: Context, deviceInfo: DeviceInfo2) {
        // Uses subChannels (no channel 0), so an empty result triggers the no-channel toast for
        // non-SCP_AXIOM models.
        gotoShareDevice(context, deviceInfo, deviceInfo.subChannels)
    }

    override fun gotoShareDevice(context: Context, shareString: String?) {
        // Both null and "" lead to the toast, and no activity starts.
        if (shareString.isNullOrEmpty())
            Utils.showToast(context, R.string.none_share_channel)
        else {
            val itt = createReactIntent(context, "HCShareDevice", "shareUser")
            itt.putExtra("shares", shareString)
            context.startActivity(itt)
        }
    }

    override fun gotoMyShare(context: Context) {
        val itt = createReactIntent(context, "HCShareDevice", "myShare")
        context.startActivity(itt)
    }

    override fun isReactActivity(actvity: Activity?): Boolean {
        if (actvity == null) {
            return false
        }
        // The exact class is compared, so a subclass of EZReactActivity returns false.
        return actvity::class.java.equals(EZReactActivity::class.java)
    }

    override fun deviceShareByQrCode(context: Context, qrCodeId: String?) {
        val itt = createReactIntent(context, "HCShareDevice", "addShare")
        // qrCodeId is passed through unchanged, including null.
        itt.putExtra("qrcodeId", qrCodeId)
        context.startActivity(itt)
    }

    /**
     * Only biz and entry are set, so the subSerial, channelNo and showSkip extras are absent from
     * these intents.
     */
    private fun createReactIntent(context: Context, biz: String, entry: String) = BaseReactIntent.Builder()
            .biz(biz)
            .entry(entry)
            .create(context)
}
