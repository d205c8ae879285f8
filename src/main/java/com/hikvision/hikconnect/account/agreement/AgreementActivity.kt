/*
 * Shows a portrait agreement screen whose message links the service terms and the privacy
 * statement, and on agreement closes itself and may open a further route. onCreate reads the next
 * route from the launch intent and fills the message from a format string with both link titles.
 * It then finds each title in that text and attaches a clickable span that opens the matching web
 * page through the companion functions. The agree button's listener finishes the activity before
 * navigating, and navigates nowhere when the stored route is empty.
 */
package com.hikvision.hikconnect.account.agreement

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.videogo.app.BaseActivity
import com.videogo.widget.TitleBar
import unnamed.R
import unnamed.AgreementUrls

@Route(path = "/account/agreement")
class AgreementActivity: BaseActivity() {

    companion object {
        @JvmField
        @Suppress("RemoveExplicitTypeArguments")
        public var nextRouterKey: String = "nextRouter"

        /**
         * 打开服务条款页面，内部为WebView页面
         */
        fun openServiceTerms() {
            // Routes to the shared web page with the terms address, back navigation allowed and an
            // empty post body; openPrivacyPolicy differs only in the address it passes.
            ARouter.getInstance()
                .build("/main/common/web")
                .withString("url", AgreementUrls.getServiceTermsUrl())
                .withBoolean("cangoBack", true)
                .withString("postData", "")
                .navigation()
        }

        /**
         * 打开隐私政策，内部为WebView页面
         */
        fun openPrivacyPolicy() {
            ARouter.getInstance()
                .build("/main/common/web")
                .withString("url", AgreementUrls.getPrivacyStatementUrl())
                .withBoolean("cangoBack", true)
                .withString("postData", "")
                .navigation()
        }
    }

    /**
     * Draws its text range underlined in colour c14 and opens the service terms on tap;
     * PrivacyTermSpan is identical except that it opens the privacy policy.
     */
    private class ServiceTermSpan(private val activity: AgreementActivity) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint?) {
            super.updateDrawState(ds)
            ds!!.color = activity.resources.getColor(R.color.c14)
            ds.isUnderlineText = true
        }

        override fun onClick(widget: View) {
            openServiceTerms()
        }
    }

    private class PrivacyTermSpan(private val activity: AgreementActivity) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint?) {
            super.updateDrawState(ds)
            ds!!.color = activity.resources.getColor(R.color.c14)
            ds.isUnderlineText = true
        }

        override fun onClick(widget: View) {
            openPrivacyPolicy()
        }
    }

    private class AgreeButtonListener(private val activity: AgreementActivity): View.OnClickListener {
        override fun onClick(v: View?) {
            activity.finish()
            // nextRouter is "" when the intent carried no extra, so a launch without a next route
            // only closes the screen.
            if(activity.nextRouter.isNullOrEmpty()) {
                return
            }
            ARouter.getInstance().build(activity.nextRouter).navigation()
        }
    }

    /**
     * Assigned in onCreate before the agree button gets its listener, so it is set by the time the
     * listener reads it.
     */
    lateinit var nextRouter: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before super.onCreate and setContentView run, so the screen is built in
        // portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.agreement_activity)

        nextRouter = intent.getStringExtra("nextRouter") ?: ""

        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setup()

        val agreementPrivacy = getString(R.string.about_page_privacy_statement)
        val agreementTerm = getString(R.string.about_page_service_item)

        val messageView = findViewById<TextView>(R.id.agreement_message_tv)
        messageView.text = getString(R.string.agreement_message_alert, agreementTerm, agreementPrivacy)

        // Each title gets a span only at its first occurrence in the formatted text; if a title is
        // not found, for example because a translation rewords it, it gets no span and stays plain
        // text.
        messageView.text.toString().let {
            val span = SpannableString(it)

            val termStart = it.indexOf(agreementTerm)
            if (termStart >= 0)
                span.setSpan(ServiceTermSpan(this), termStart, termStart + agreementTerm.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val privacyStart = it.indexOf(agreementPrivacy)
            if (privacyStart >= 0)
                span.setSpan(PrivacyTermSpan(this), privacyStart, privacyStart + agreementPrivacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Without LinkMovementMethod the spans are drawn, but taps on them do not reach their
            // onClick.
            messageView.movementMethod = LinkMovementMethod.getInstance()
            messageView.text = span

            // 避免点击链接时，整个文字变色
            messageView.highlightColor = resources.getColor(android.R.color.transparent)
        }

        val agreeButton = findViewById<Button>(R.id.agree_btn)
        agreeButton.setOnClickListener(AgreeButtonListener(this))
    }
}
