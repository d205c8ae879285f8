/*
 * Shows the service introduction guide view starting at a position passed in the intent, advances
 * it when the view reports a rotation click, and closes from either the complete or the close
 * button. finish is overridden so that the guide view's rotation task is stopped and its images
 * are released whenever the screen closes.
 */
package com.hikvision.hikconnect.localmgt.about;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.HikGuideView;
import com.videogo.main.RootActivity;

public class HikServiceIntroActivity extends RootActivity {
	LinearLayout guideLayout;
	HikGuideView guideView;
	/**
	 * 完成按钮
	 */
	private Button completeBtn;
	/**
	 * 关闭按钮
	 */
	Button closeBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hik_service_intro);

		guideLayout = (LinearLayout) this.findViewById(R.id.guide_layout);
		guideLayout.setVisibility(View.GONE);

		guideView = (HikGuideView) this.findViewById(R.id.hik_guide_view);

		// With no pos extra the guide starts at position 1.
		int startPos = getIntent().getIntExtra("pos", 1);

		guideView.setSelectPosition(startPos);

		completeBtn = (Button) findViewById(com.darwin.telviewmobilecctv.R.id.complete_btn);
		closeBtn = (Button) findViewById(R.id.close_btn);

		// 点击旋转
		guideView.setOnRotationClickListener(new HikGuideView.OnRotationChangedListener() {
			@Override
			public void onCompleted(int position) {
				// Positions cycle through 0, 1 and 2; for example, a completed rotation at 2
				// yields 0.
				int pos = (position + 1) % 3;
				guideView.setSelectPosition(pos);
			}
		});

		completeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HikServiceIntroActivity.this.finish();
			}
		});
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HikServiceIntroActivity.this.finish();
			}
		});


	}

	@Override
	public void finish() {
		// guideView is cleared after the images are released, so a second finish call skips this
		// cleanup.
		if (null != guideView) {
			HikGuideView view = guideView;
			// 停止旋转任务并释放图片
			if (view.rotateTask != null) {
				// The running task is marked cancelled before the field is dropped.
				view.rotateTask.cancelled = true;
				view.rotateTask = null;
			}
			HikGuideView.releaseImage(view.firstImage);
			HikGuideView.releaseImage(view.secondImage);
			HikGuideView.releaseImage(view.thirdImage);
			HikGuideView.releaseImage(view.fourthImage);
			HikGuideView.releaseImage(view.fifthImage);
			guideView = null;
		}
		super.finish();
	}

}
