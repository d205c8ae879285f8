package com.hikvision.hikconnect.add.wificonfig.ap.activity

import android.content.Context
import android.text.TextUtils
import com.oblatix.ezdatasource.AsyncListener
import com.oblatix.ezdatasource.From
import com.hikvision.hikconnect.add.wificonfig.ap.utils.ApConfigDataCacheUtil
import com.hikvision.wifi.configuration.BaseUtil
import com.videogo.app.BasePresenter
import com.videogo.pre.http.bean.device.ap.ApConfigReq
import com.videogo.pre.http.bean.device.ap.ApWifiConfigResp
import com.videogo.pre.http.bean.device.ap.ApWifiListResp
import com.videogo.pre.model.device.SadpDeviceInfo
import com.videogo.restful.exception.VideoGoNetSDKException
import com.videogo.util.ConnectionDetector
import com.videogo.util.JsonUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import unnamed.AddDeviceDataInstance
import unnamed.ApWifiSwitcher
import unnamed.DeviceSearchListener
import unnamed.HttpRequest
import unnamed.Logger
import unnamed.R
import rx.Observable as RxObservable
import rx.Subscriber as RxSubscriber
import unnamed.WifiEncryptor
import unnamed.WifiSearchManager
import java.io.IOException
import java.security.NoSuchAlgorithmException

/**
 * Drives adding a device over its own access point, in four stages kept in state: join the device
 * hotspot, search for the device, read its Wi-Fi security info over HTTP, then send the encrypted
 * home Wi-Fi credentials; every failure path sets state back to 0 so the flow can start again.
 */
class ApConnectDeviceWifiPresenter(val view: ApConnectDeviceWifiContract.View) : BasePresenter(view), ApConnectDeviceWifiContract.Presenter {

    /**
     * Stage marker: 0 idle, 1 switching hotspot, 2 searching, 3 fetching security info; only 0
     * lets connectApWifi begin.
     */
    private var state = 0
    /**
     * Filled by DeviceSearchCallback when the search succeeds, and read by reconnectDevice to
     * start the HTTP stages.
     */
    var deviceInfo: SadpDeviceInfo? = null

    /**
     * One client shared by every sendWifiConfig call, which reaches it through the presenter
     * passed in.
     */
    private val httpClient = OkHttpClient.Builder().build()

    /**
     * Does nothing until a search has stored deviceInfo; after that, each call restarts from
     * fetching security info.
     */
    fun reconnectDevice(context: Context) {
        if (deviceInfo != null) {
            fetchWifiSecurityInfo(deviceInfo!!, context)
        }
    }

    @Synchronized
    fun getState(): Int {
        return state
    }

    /**
     * Entry point; the hotspot switch, search and HTTP stages then follow from callbacks instead
     * of from this method.
     */
    fun connectApWifi(serialNo: String, validCode: String, context: Context) {
        // A second call while a flow is running is ignored rather than starting a parallel hotspot
        // switch.
        if (state != 0) {
            return
        }

        state = 1

        // Hotspot credentials come from the serial and code, e.g. serial 123 and code ABC give
        // SSID HAP_123 and password APABC.
        val wifiSsid = "HAP_$serialNo"
        val password = "AP$validCode"

        // A fresh switcher is made for each attempt and released once its result arrives.
        val apWifiSwitcher = ApWifiSwitcher(context)
        apWifiSwitcher.connect(wifiSsid, password, object : ApWifiSwitcher.SwitchListener {
            override fun onSwitchStart() {
                view.showMessage(context.getString(R.string.configuring_now_wait))
            }

            override fun onSwitchResult(result: Int) {
                Logger.info("ApConnectWifiPresenter", "switch wifi:$result")
                view.hideLoading()
                // 2. 检查是否成功连接到指定设备热点
                val currentWifiSsid = BaseUtil.getWifiSSID(context)
                // Switching counts as success only if the connection type is 3 and the current
                // SSID is exactly the expected hotspot name; anything else goes to
                // onSwitchWifiFailed.
                if (ConnectionDetector.getConnectionType(context).toInt() == 3 && TextUtils.equals(currentWifiSsid, "HAP_$serialNo")) {
                    // 3. 进行SearchDevice
                    state = 2
                    view.showLoading()
                    // The search result comes back through DeviceSearchCallback, which either
                    // stores the device or resets state.
                    WifiSearchManager.searchDevice(serialNo, DeviceSearchCallback(this@ApConnectDeviceWifiPresenter))
                } else {
                    Logger.info("ApConnectWifiPresenter", "the connected wifi ssid is not corrected!!,current wifiSsid:$currentWifiSsid")
                    view.onSwitchWifiFailed()
                    state = 0
                }

                // Released on both branches, after the result has been handled.
                apWifiSwitcher.release()
            }
        })
    }

    /**
     * Reads the device's Wi-Fi security parameters, whose salt, iteration count and challenge
     * sendWifiConfig needs for encryption.
     */
    private fun fetchWifiSecurityInfo(deviceInfo: SadpDeviceInfo, context: Context) {
        state = 3

        val ipV4Address = deviceInfo.ipV4Address
        // Returns before showing loading, so no request is made and the view is not changed.
        if (ipV4Address.isNullOrBlank()) {
            Logger.warn("ApConnectWifiPresenter", "sadp Search Device IP is blank!!!")
            return
        }

        view.showLoading()

        // Address is built from the IP and HTTP port found by the search.
        val request = HttpRequest.create("http://$ipV4Address:${deviceInfo.httpPort}")
        request.asyncRemote(object : AsyncListener<Any?, Any?>() {
            override fun onError(fromObj: Any?) {
                super.onError(fromObj as VideoGoNetSDKException?)
                state = 0
                view.hideLoading()
                view.showMessage(R.string.kNetDvrErrorNetworkConnectFail)
            }

            override fun onResult(resultObj: Any?, from: From?) {
                val wifiListResp = resultObj as ApWifiListResp?
                if (wifiListResp?.SecurityInfo == null || wifiListResp.statusCode != 1) {
                    state = 0
                    view.hideLoading()
                    view.showMessage(R.string.kNetDvrErrorNetworkConnectFail)
                    return
                }

                // Passes the security info on to the Rx stage, which sends the credentials.
                startWifiConfig(this@ApConnectDeviceWifiPresenter, deviceInfo, wifiListResp.SecurityInfo, context)
            }
        })
    }

    /**
     * Receives search results; holds the presenter so it can update the view, deviceInfo and
     * state.
     */
    class DeviceSearchCallback(private val presenter: ApConnectDeviceWifiPresenter) : DeviceSearchListener {
        override fun onDeviceFound(info: SadpDeviceInfo) {
            presenter.view.hideLoading()
            // State stays 2 here; the view is told of the device and reconnectDevice continues the
            // flow.
            presenter.deviceInfo = info
            presenter.view.onDeviceFound(info)
            Logger.info("ApConnectWifiPresenter", "searchDevice() success!!:" + info.deviceSerialNo)
        }

        /**
         * Resets state so connectApWifi can be tried again.
         */
        override fun onSearchFailed() {
            presenter.state = 0
            presenter.view.hideLoading()
            presenter.view.showSearchFailed()
        }
    }

    companion object {

        /**
         * 重置搜索状态
         */
        @JvmStatic
        fun resetSearch() {
            // Delegates to WifiSearchManager; unlike onDestroy it resets instead of releasing.
            WifiSearchManager.reset()
        }

        /**
         * 设置wifi信息认证
         */
        @JvmStatic
        fun startWifiConfig(presenter: ApConnectDeviceWifiPresenter, deviceInfo: SadpDeviceInfo, securityInfo: ApWifiListResp.SecurityInfo, context: Context) {
            // Wraps the blocking send in an Observable so that it runs only when subscribed.
            val observable = RxObservable.create<Any>(WifiConfigOnSubscribe(presenter, deviceInfo, securityInfo, context))
            // Results reach WifiConfigSubscriber through the presenter's subscribe helper.
            presenter.subscribeOnIoObserveMain<Any>(observable, WifiConfigSubscriber(presenter))
        }

        class WifiConfigOnSubscribe(private val presenter: ApConnectDeviceWifiPresenter,
                                    private val deviceInfo: SadpDeviceInfo,
                                    private val securityInfo: ApWifiListResp.SecurityInfo,
                                    private val context: Context) : RxObservable.OnSubscribe<Any> {

            /**
             * Turns the three possible results of sendWifiConfig into Rx events: an exception or
             * unparsable body becomes onError, a parsed body becomes onNext.
             */
            override fun call(t: RxSubscriber<Any>) {
                val resultObj = sendWifiConfig(presenter, deviceInfo, securityInfo, context)
                if (resultObj != null) {
                    when (resultObj) {
                        is VideoGoNetSDKException -> t.onError(resultObj)
                        is Response -> {
                            val body = resultObj.body()
                            val respStr = body?.string()
                            // A body that does not parse into ApWifiConfigResp is reported through
                            // onError with an IOException.
                            val wifiConfigResp = JsonUtils.fromJson(respStr, ApWifiConfigResp::class.java)
                            if (wifiConfigResp != null) {
                                t.onNext(wifiConfigResp)
                            } else {
                                t.onError(IOException("wifi config response could not be parsed"))
                            }
                        }
                    }
                } else {
                    // Null is returned by sendWifiConfig only when the device IP is blank.
                    t.onError(IOException("device address is blank"))
                }
                // Called on every path, after onNext or onError.
                t.onCompleted()
            }
        }

        /**
         * Updates the view from the Rx result; every error, whatever its type, leads to the same
         * operational_fail message.
         */
        class WifiConfigSubscriber(private val presenter: ApConnectDeviceWifiPresenter) : RxSubscriber<Any>() {
            override fun onCompleted() {

            }

            override fun onError(ex: Throwable?) {
                presenter.state = 0
                presenter.view.showMessage(R.string.operational_fail)
                presenter.view.hideLoading()
            }

            override fun onNext(t: Any?) {
                val result = t as ApWifiConfigResp?
                presenter.view.hideLoading()
                // statusCode 1 is success and leaves state unchanged; any other code resets state
                // and passes errorCode to the view.
                if (result != null && result.statusCode == 1) {
                    presenter.view.onWifiConfigSuccess()
                } else if (result != null) {
                    presenter.state = 0
                    presenter.view.onWifiConfigFailed(result.errorCode)
                }
            }
        }

        /**
         * Returns null for a blank IP, a VideoGoNetSDKException with code -2 if encryption fails,
         * or the raw HTTP Response.
         */
        @JvmStatic
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun sendWifiConfig(presenter: ApConnectDeviceWifiPresenter, deviceInfo: SadpDeviceInfo, securityInfo: ApWifiListResp.SecurityInfo, context: Context): Any? {
            // The device verify code is the key material given to the encryptor along with the
            // device's salt, iterations and challenge.
            val code = AddDeviceDataInstance.getInstance().verifyCode
            val ipV4Address = deviceInfo.ipV4Address

            if (ipV4Address.isNullOrBlank()) {
                return null
            }

            // The home Wi-Fi SSID and plain password come from the cache, not from the current
            // connection.
            val wifiInfo = ApConfigDataCacheUtil.getWifiInfo(context)
            val ssid = wifiInfo.ssid
            val password = wifiInfo.password

            val apConfigReq = ApConfigReq()

            // Produces the authorization value, an encrypted password and an iv; the SSID itself
            // is sent as is.
            val authInfo = WifiEncryptor.encrypt(code, securityInfo.salt, ssid, password, securityInfo.iterations, securityInfo.challenge)

            if (authInfo == null) {
                // Returned instead of thrown, so WifiConfigOnSubscribe can forward it through
                // onError.
                return VideoGoNetSDKException("加密失败", -2)
            }
            apConfigReq.authorization = authInfo.authorization
            apConfigReq.WifiInfo = ApConfigReq.WifiInfo()
            apConfigReq.WifiInfo.ssid = ssid
            apConfigReq.WifiInfo.password = authInfo.password

            val mediaType = MediaType.parse("application/json;utf-8")
            val body = RequestBody.create(mediaType, JsonUtils.toJson(apConfigReq))
            // A PUT to /PreNetwork/WifiConfig on the device, with the iv in the query string and
            // the same authorization in both header and body.
            val request = Request.Builder()
                    .url("http://$ipV4Address:${deviceInfo.httpPort}/PreNetwork/WifiConfig?format=json&iv=${authInfo.iv}")
                    .put(body)
                    .addHeader("Authorization", authInfo.authorization)
                    .build()

            // execute() blocks until the device answers; IOException from a failed connection
            // propagates out of this method.
            return presenter.httpClient.newCall(request).execute()
        }
    }

    /**
     * Releases WifiSearchManager when the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        WifiSearchManager.release()
    }

}
