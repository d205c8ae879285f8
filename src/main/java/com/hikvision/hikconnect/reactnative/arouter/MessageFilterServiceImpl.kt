/*
 * Opens the React message-filter page (biz "HCMessageModule", entry "messageSelect") with a JSON
 * list of the given devices. goToMessageFilter gets the base intent from createReactIntent, turns
 * each DeviceInfoEx into an object with name, online flag, serial, type, a share subtitle and a
 * selected flag, and attaches the list as one string along with the chosen date before starting
 * the activity. createReactIntent sets the same common extras as BaseReactIntent.Builder.create
 * but always includes biz and entry. init does nothing.
 */
package com.hikvision.hikconnect.reactnative.arouter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.reactnative.R
import com.hikvision.hikconnect.reactnative.common.ResourceManager
import com.hikvision.hikconnect.reactnative.language.rnLanguageTag
import com.videogo.arouter.reactnative.MessageFilterService
import com.videogo.device.DeviceInfoEx
import com.videogo.ezhybridnativesdk.EZReactActivity
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AreaRequestParams
import unnamed.BaseInfo2
import unnamed.LocalInfo

/**
 * ARouter registers this implementation under this path, and callers reach it through the
 * MessageFilterService interface.
 */
@Route(path = "/reactnative/messagefilter")
class MessageFilterServiceImpl : MessageFilterService {

    override fun goToMessageFilter(context: Context, deviceInfoExList: MutableList<DeviceInfoEx>,
                                   selectedDeviceSerial: String?, selectedDate: String?) {
        // The prefix is read once and prepended to each sharer's name, giving prefix + sharer name
        // as the subtitle.
        val come_from_channel = context.resources.getString(R.string.message_come_from_tip)
        val intent = createReactIntent(context, "HCMessageModule", "messageSelect")
        val deviceList = JSONArray()

        // A JSONException ends the loop early, and devices already added stay in the array, so the
        // page still opens with a partial list.
        try {
            deviceInfoExList.forEach {
                val obj = JSONObject()
                obj.put("deviceName", it.getDeviceName())
                // Flags are sent as the strings "1" and "0", not JSON booleans.
                obj.put("isOnline", if (it.isOnline()) "1" else "0")
                obj.put("serialNo", it.getDeviceSerial())
                obj.put("deviceType", it.getDeviceType())
                var subTitle = ""
                // A device shared from others with a non-empty sharer name takes the prefixed
                // subtitle first. Otherwise a device shared to others gets the sharing label, and
                // all other devices get an empty subtitle.
                if (it.isSharedFromOthers() && !TextUtils.isEmpty(it.getSharerName())) {
                    subTitle = come_from_channel + it.getSharerName()
                } else if (it.isSharingToOthers())
                    subTitle = context.resources.getString(R.string.sharing)
                obj.put("subTitle", subTitle)
                // Exact, case-sensitive comparison, so any device whose serial equals
                // selectedDeviceSerial is marked "1".
                obj.put("selected", if (it.getDeviceSerial().equals(selectedDeviceSerial)) "1" else "0")
                deviceList.put(obj)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // The list goes as a single JSON string extra, for example
        // [{"deviceName":"Cam","isOnline":"1",…,"selected":"0"}].
        intent.putExtra("deviceList", deviceList.toString())
        intent.putExtra("selectDate", selectedDate)
        context.startActivity(intent)

    }

    /**
     * Unlike BaseReactIntent.Builder.create, this writes biz and entry first and logs nothing.
     */
    private fun createReactIntent(context: Context, biz: String, entry: String): Intent {
        val itt = Intent(context, EZReactActivity::class.java)
        val baseInfo = BaseInfo2.getInstance()
        itt.putExtra("biz", biz)
        itt.putExtra("entry", entry)
        itt.putExtra("host", LocalInfo.getInstance().getHost())
        itt.putExtra("sessionId", AreaRequestParams.getSessionId())
        itt.putExtra("clientType", baseInfo.getClientType())
        itt.putExtra("clientVersion", baseInfo.getClientVersion())
        itt.putExtra("osVersion", baseInfo.getOsVersion())
        itt.putExtra("netType", baseInfo.getNetType())
        itt.putExtra("localeLanguage", Locale.getDefault().rnLanguageTag())
        itt.putExtra("RNPageTextColor", ResourceManager.getUniformColorMap(context))
        return itt
    }

    override fun init(context: Context) {

    }
}
