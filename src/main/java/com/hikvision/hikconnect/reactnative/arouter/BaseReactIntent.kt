/*
 * Collects optional React page parameters through a nested builder and turns them into an Intent
 * that launches EZReactActivity. The builder owns one BaseReactIntent whose private fields are
 * filled by chained setters. create() first adds the shared host, session, client, network, locale
 * and color extras, then adds whichever optional fields have been set. Setters may be called in
 * any order before create(), and calling create() again reuses the same data.
 */
package com.hikvision.hikconnect.reactnative.arouter

import android.content.Context
import android.content.Intent
import com.hikvision.hikconnect.reactnative.common.ResourceManager
import com.hikvision.hikconnect.reactnative.language.rnLanguageTag
import com.videogo.ezhybridnativesdk.EZReactActivity
import com.videogo.util.JsonUtils
import java.util.Locale
import unnamed.AreaRequestParams
import unnamed.BaseInfo2
import unnamed.LocalInfo
import unnamed.Logger

class BaseReactIntent {

    private var biz: String? = null
    private var entry: String? = null
    private var subSerial: String? = null
    /**
     * channelNo and showSkip stay null until their setters run, and those setters take non-null
     * Int, so once set through the builder they cannot be reset to absent.
     */
    private var channelNo: Int? = null
    private var showSkip: Int? = null

    class Builder {

        private var data: BaseReactIntent? = null

        /**
         * data is always null when init runs, so the check always passes and each Builder gets its
         * own fresh BaseReactIntent.
         */
        init {
            if (data == null) {
                data = BaseReactIntent()
            }
        }

        fun biz(biz: String?) = apply {
            data?.biz = biz
        }

        fun entry(entry: String?) = apply {
            data?.entry = entry
        }

        fun subSerial(subSerial: String?) = apply {
            data?.subSerial = subSerial
        }

        fun channelNo(channelNo: Int) = apply {
            data?.channelNo = channelNo
        }

        fun showSkip(showSkip: Int) = apply {
            data?.showSkip = showSkip
        }

        fun create(context: Context): Intent {
            val itt = Intent(context, EZReactActivity::class.java)
            val baseInfo = BaseInfo2.getInstance()
            itt.putExtra("host", LocalInfo.getInstance().getHost())
            itt.putExtra("sessionId", AreaRequestParams.getSessionId())
            itt.putExtra("clientType", baseInfo.getClientType())
            itt.putExtra("clientVersion", baseInfo.getClientVersion())
            itt.putExtra("osVersion", baseInfo.getOsVersion())
            itt.putExtra("netType", baseInfo.getNetType())
            itt.putExtra("localeLanguage", Locale.getDefault().rnLanguageTag())
            itt.putExtra("RNPageTextColor", ResourceManager.getUniformColorMap(context))
            // Optional values are added only when non-null, so an unset field leaves its key
            // absent from the extras instead of storing a null under it.
            data?.biz?.let {
                itt.putExtra("biz", it)
            }
            data?.entry?.let {
                itt.putExtra("entry", it)
            }
            data?.subSerial?.let {
                itt.putExtra("subSerial", it)
            }

            data?.channelNo?.let {
                // channelNo and showSkip are stored as int extras, while biz, entry and subSerial
                // are string extras.
                itt.putExtra("channelNo", it)
            }

            data?.showSkip?.let {
                itt.putExtra("showSkip", it)
            }
            // Logs the builder's data and the shared base info as JSON after every extra has been
            // attached.
            Logger.debug("BaseReactIntent", JsonUtils.toJson(data) + ",baseInfo:" + JsonUtils.toJson(baseInfo))
            return itt
        }


    }

}
