package com.hikvision.hikconnect.localmgt.about;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.R;
import com.videogo.constant.Config;
import com.videogo.main.RootActivity;
import com.videogo.widget.GroupLayout;
import com.videogo.widget.TitleBar;

import unnamed.AgreementUrls;
import unnamed.LocalInfo;
import unnamed.LoadingDialog;

public class AboutActivity extends RootActivity implements View.OnClickListener {
	private TitleBar titleBar;
	private TextView securityCertificateTv;
	private TextView copyRightTv;

	private GroupLayout servicePrivacyLayout;

	private LinearLayout serviceTermsLayout;
	private LinearLayout privacyStatementLayout;
	private LoadingDialog loadingDialog2 = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_page);
		titleBar = (TitleBar) findViewById(com.darwin.telviewmobilecctv.R.id.title_bar);
		TextView versionTextView = (TextView) findViewById(R.id.version_text);
		serviceTermsLayout = (LinearLayout) findViewById(R.id.service_terms_layout);
		//隐私政策
		privacyStatementLayout = (LinearLayout) findViewById(R.id.privacy_statement_layout);
		//版权所有
		copyRightTv = (TextView) findViewById(R.id.copy_right_tv);
		// 版权年份
		String date = "2019-03-16";
		date = date.split("-")[0];
		copyRightTv.setText(getString(R.string.copyright_txt, date));
		securityCertificateTv = (TextView) findViewById(R.id.security_certificate_tv);
		if (Config.hideAboutInfo) {
			securityCertificateTv.setVisibility(View.GONE);
		}

		servicePrivacyLayout = (GroupLayout) findViewById(R.id.service_privacy_layout);
		if (Config.hideAboutInfo) {
			copyRightTv.setVisibility(View.GONE);
		}

		LocalInfo info = LocalInfo.getInstance();
		// Without a local info instance the version shows a fixed placeholder instead of V plus
		// the version name.
		if (null != info) {
			versionTextView.setText("V" + info.getVersionName());
		} else {
			versionTextView.setText("New");
		}
		loadingDialog2 = new LoadingDialog(this);
		loadingDialog2.setCancelable(false);

		titleBar.setTitle(R.string.about_vstone_txt);
		titleBar.addBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// The layout (about_page) attaches this method to the three rows through android:onClick.
		int id = v.getId();
		if (id == R.id.privacy_statement_layout){
			// Both agreement rows go to the same web route and differ only in the URL; back
			// navigation inside the page is allowed and the post data is empty.
			Postcard postcard = ARouter.getInstance().build("/main/common/web");
			postcard.withString("url", AgreementUrls.getPrivacyStatementUrl())
					.withBoolean("cangoBack", true)
					.withString("postData", "")
					.navigation();

		}else if (id == R.id.service_intro_layout){
			Intent intent = new Intent(AboutActivity.this, HikServiceIntroActivity.class);
			startActivity(intent);
		}else if (id==R.id.service_terms_layout){
			Postcard postcard = ARouter.getInstance().build("/main/common/web");
			postcard.withString("url", AgreementUrls.getServiceTermsUrl())
					.withBoolean("cangoBack", true)
					.withString("postData", "")
					.navigation();
		}
	}
}
