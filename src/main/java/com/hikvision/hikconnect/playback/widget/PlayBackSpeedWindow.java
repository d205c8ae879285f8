/*
 * Shows a bottom popup with a scroll wheel of playback speeds. The chosen speed is applied to a
 * BasePlayBackControl only when confirm is pressed. The constructor reads the current speed,
 * starts the wheel at it and records each scrolled item in the speed field. The popup is sized and
 * shown the same way as the quality popup. Close and confirm both end in dismiss, which clears
 * popupWindow so that later calls do nothing.
 */
package com.hikvision.hikconnect.playback.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.playback.manager.BasePlayBackControl;
import com.hikvision.hikconnect.playback.manager.PLAYBACK_SPEED;
import com.videogo.widget.loopview.LoopView;

import com.hikvision.hikconnect.R;
import unnamed.LoopViewListener;

/**
 * 播放控制界面的速度选择弹出框
 */
public class PlayBackSpeedWindow implements OnClickListener
{
	@BindView(R.id.loop_min)
	LoopView mLoopView;
	/**
	 * Pending selection: it starts as the control's current speed and follows the wheel, but
	 * reaches the control only on confirm.
	 */
	private PLAYBACK_SPEED speed;
	/**
	 * Must be an Activity, as the casts in the constructor and dismissPopup require.
	 */
	private Context context;
	private BasePlayBackControl playBackControl;
	
	public PopupWindow popupWindow;
	
	public PlayBackSpeedWindow(Context context, View parent,
			final int y_bottom, BasePlayBackControl playBackControl)
	{
		this.context = context;
		this.playBackControl = playBackControl;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View contentView = inflater.inflate(R.layout.playback_speed_wnd, null,
				true);
		ButterKnife.bind(this, contentView);
		speed = playBackControl.getPlaySpeed();
		Rect r = new Rect();
		Activity activity = (Activity) context;
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		int statusBarHeight = r.top;// 状态栏高度
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mLoopView.setItems(PLAYBACK_SPEED.getAllSpeedTypeByString());
		// The wheel position is the enum ordinal, and the listener maps back with values()[item],
		// so the string list must follow PLAYBACK_SPEED declaration order.
		mLoopView.setInitPosition(speed.ordinal());
		mLoopView.setListener(new LoopViewListener()
		{
			@Override
			public void onItemSelected(int item)
			{
				speed = PLAYBACK_SPEED.values()[item];
			}
		});
		
		// Screen height minus y_bottom minus the status bar, for example 1280 - 500 - 50 gives a
		// popup 730 pixels tall.
		int titleBarHeight = (dm.heightPixels - y_bottom - statusBarHeight);
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				titleBarHeight, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popwindowUpAnim);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
		{
			/**
			 * 版本小于7.0 采取原始大小的展现方式
			 */
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
		else
		{
			/**
			 * 版本不小于7.0 采取自适应高度大小的展现方式
			 */
			popupWindow.showAsDropDown(parent);
		}
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			
			public void onDismiss()
			{
				// Nulling the field first makes dismiss a no-op for a popup that is already being
				// dismissed.
				popupWindow = null;
				dismiss();
			}
		});
		popupWindow.update();
	}
	
	public void dismiss()
	{
		if (null != popupWindow)
		{
			dismissPopup(popupWindow);
			popupWindow = null;
		}
	}
	
	private void dismissPopup(PopupWindow popupWindow)
	{
		// Skips dismissal while the Activity is finishing; errors from dismiss are only printed.
		if (null == popupWindow || ((Activity) context).isFinishing())
		{
			return;
		}
		try
		{
			popupWindow.dismiss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@OnClick({R.id.quality_close_btn, R.id.quality_confirm_btn})
	@Override
	public void onClick(View v)
	{
		// Only confirm hands the pending speed to the control; both buttons then close the popup.
		if (v.getId() == R.id.quality_confirm_btn)
		{
			playBackControl.setSpeed(speed);
		}
		dismiss();
	}
	
}
