/*
 * Shows a bottom popup for choosing playback picture quality between a clear preset and a custom
 * setting, and applies the choice through the RemotePlayBackControl passed in. The constructor
 * inflates the layout and lets ButterKnife fill the view fields and click handling. It then marks
 * the current choice and shows the popup sized to the space under y_bottom. Tapping the custom
 * option swaps in a settings panel run by PlayBackQualityHcCustomControl, which reports back
 * through onConfirm. onConfirm checks the network and device abilities, then either switches
 * quality or copies the previous values back. The popupWindow field is null once the popup is
 * dismissed, so later dismiss calls do nothing.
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
import com.elvoro.iVMS.base.NetStatusUtil;
import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.deviceability.ConvertDeviceCompress;
import com.videogo.deviceability.DeviceAbilityHelper;
import com.videogo.deviceability.ShowChannelCompress;
import com.videogo.util.Utils;

import com.hikvision.hikconnect.R;
import unnamed.ErrorCodeManager;
import unnamed.RemotePlayBackControl;

/**
 * 播放控制界面的画质选择弹出框(HC4500历史回放画质选择)
 */
public class PlayBackQualityHcWindow implements OnClickListener,
		PlayBackQualityHcCustomControl.QualityConfirmListener
{
	@BindView(R.id.quality_clear)
	AlwaysMarqueeTextView mQualityClear;
	@BindView(R.id.quality_custom)
	AlwaysMarqueeTextView mQualityCustom;
	@BindView(R.id.quality_layout)
	View mQualityLayout;
	@BindView(R.id.quality_custom_layout)
	View mQualityCustomLayout;
	@BindView(R.id.quality_custom_tv)
	View mQualityCustomTv;
	
	/**
	 * Must be an Activity, because the constructor and dismissPopup cast it.
	 */
	private Context context;
	/**
	 * Source of the camera and device info read here, of the current playback quality, and of the
	 * switchQuality call that applies a choice.
	 */
	private RemotePlayBackControl control;
	
	/**
	 * Null after dismissal, which is what dismiss tests to avoid dismissing twice.
	 */
	public PopupWindow popupWindow;
	
	public PlayBackQualityHcWindow(Context context, View parent,
			final int y_bottom, RemotePlayBackControl control)
	{
		this.context = context;
		this.control = control;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View contentView = inflater.inflate(R.layout.playback4500_quality_wnd,
				null, true);
		contentView.setBackgroundColor(context.getResources()
				.getColor(R.color.white));
		ButterKnife.bind(this, contentView);
		CameraInfoEx cameraInfoEx = (CameraInfoEx) this.control.cameraInfo;
		// Custom is shown as selected whenever the camera already holds custom compress settings;
		// otherwise, including when cameraInfo is null, clear is selected.
		if (cameraInfoEx != null && cameraInfoEx.qualityInfo != null
				&& cameraInfoEx.qualityInfo.customCompress != null)
		{
			mQualityClear.setSelected(false);
			mQualityCustom.setSelected(true);
		}
		else
		{
			mQualityClear.setSelected(true);
			mQualityCustom.setSelected(false);
		}
		Rect r = new Rect();
		Activity activity = (Activity) context;
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		// The top of the visible window frame is taken as the status bar height.
		int statusBarHeight = r.top;// 状态栏高度
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The popup height is the screen height minus y_bottom and the status bar, for example
		// 1920 - 800 - 60 gives 1060 pixels.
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
		// Clearing the field before calling dismiss makes dismiss a no-op, so a popup that is
		// already closing is not dismissed again.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				popupWindow = null;
				dismiss();
				
			}
		});
		popupWindow.update();
	}
	
	@OnClick({R.id.quality_close_btn, R.id.quality_clear, R.id.quality_custom})
	@Override
	public void onClick(View view)
	{
		// Close only dismisses; the quality is left unchanged.
		if (view.getId() == R.id.quality_close_btn)
		{
			dismiss();
		}
		else if (view.getId() == R.id.quality_clear)
		{
			mQualityClear.setSelected(true);
			mQualityCustom.setSelected(false);
			// Switches to clear only when playback is not already clear, so repeated taps make no
			// extra switchQuality call.
			if (this.control.playbackQuality != BasePlayBackControl.PLAYBACK_QUALITY.CLEAR)
			{
				this.control.switchQuality(false);
			}
		}
		else
		{
			// Any other id here is quality_custom, the only remaining view routed to this method.
			DeviceInfoEx deviceInfoEx = (DeviceInfoEx) this.control.deviceInfo;
			// 再次检查一次设备能力
			DeviceAbilityHelper.checkAbility(deviceInfoEx,
					(CameraInfoEx) this.control.cameraInfo);
			// 打开 自定义界面
			boolean isSupportCustomQuality = deviceInfoEx.compressAbility.supportCustomQuality;
			// The custom panel replaces the preset list in place, and this window is passed as the
			// listener, so the panel's confirm arrives in onConfirm; without support only a toast
			// is shown.
			if (isSupportCustomQuality)
			{
				mQualityLayout.setVisibility(View.GONE);
				mQualityCustomLayout.setVisibility(View.VISIBLE);
				mQualityCustomTv.setVisibility(View.VISIBLE);
				new PlayBackQualityHcCustomControl(context, this.control, mQualityCustomLayout, this);
			}
			else
			{
				Utils.showToast(context, R.string.kNetDvrErrorNoSupport);
			}
		}
	}
	
	private void dismissPopup(PopupWindow popupWindow)
	{
		// Nothing is dismissed while the host Activity is finishing, and an exception from dismiss
		// is printed rather than thrown.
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
	
	/**
	 * Can be called repeatedly; only the first call with a live popup reaches dismissPopup.
	 */
	public void dismiss()
	{
		if (null != popupWindow)
		{
			dismissPopup(popupWindow);
			popupWindow = null;
		}
	}
	
	@Override
	public void onConfirm(ShowChannelCompress showCompress)
	{
		// Returns to the preset list and marks custom as selected before the new settings are
		// checked.
		mQualityLayout.setVisibility(View.VISIBLE);
		mQualityCustomLayout.setVisibility(View.GONE);
		mQualityCustomTv.setVisibility(View.INVISIBLE);
		mQualityClear.setSelected(false);
		mQualityCustom.setSelected(true);
		DeviceInfoEx deviceInfoEx = (DeviceInfoEx) this.control.deviceInfo;
		CameraInfoEx cameraInfoEx = (CameraInfoEx) this.control.cameraInfo;
		// Read before applyShowCompress writes the chosen settings into the camera info, so the
		// failure branch can copy these values back.
		ConvertDeviceCompress convertCompress = deviceInfoEx.compressAbility.convertCompress;
		DeviceAbilityHelper.applyShowCompress(cameraInfoEx, showCompress);
		
		// 判断是否可以进行设置,如果可以直接设置,不可以进行提示
		boolean flag = true;
		// Checks run in order: network, then that both info objects exist, then custom quality
		// support, then modify support; the first failure reports its code and clears flag.
		if (!NetStatusUtil.isNetworkAvailable())
		{
			ErrorCodeManager.getInstance().reportErrorCode(5600);
			flag = false;
		}
		else if (cameraInfoEx != null && deviceInfoEx != null)
		{
			// 判断设备是否支持自定义码流
			if (!deviceInfoEx.compressAbility.supportCustomQuality)
			{
				ErrorCodeManager.getInstance().reportErrorCode(5607);
				flag = false;
				
			}
			// 判断设备是否支持段自定义修改
			else if (!deviceInfoEx.compressAbility.convertCompress.supportModify)
			{
				ErrorCodeManager.getInstance().reportErrorCode(5607);
				flag = false;
			}
		}
		else
		{
			ErrorCodeManager.getInstance().reportErrorCode(5606);
			flag = false;
		}
		// The custom stream is requested from the control only when every check passed.
		if (flag)
		{
			this.control.switchQuality(true);
		}
		else
		{
			// On failure the camera's custom resolution, frame rate and bit rate are overwritten
			// with the convertCompress values, and a failure toast is shown.
			cameraInfoEx.qualityInfo.customCompress.resolution = convertCompress.resolution.value;
			cameraInfoEx.qualityInfo.customCompress.frameRate = convertCompress.frameRate.value;
			cameraInfoEx.qualityInfo.customCompress.bitRate = convertCompress.bitrate.value;
			Utils.showToast(context, R.string.kModifyQualityFail);
		}
	}
}
