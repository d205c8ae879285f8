/*
 * Shows a popup for choosing between clear and custom playback quality for a local channel and
 * applies the choice through the playback control. The constructor inflates and binds the views,
 * marks the current choice from whether the channel holds custom compress values, sizes the popup
 * to the screen space left outside the given height, and shows it at once. Choosing custom opens
 * PlayBackQualityCustomControl inside the same popup when device and channel support it; its
 * confirm callback, onConfirm, stores and applies the values.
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
import android.view.Window;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.playback.manager.BasePlayBackControl;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackConvertDeviceCompress;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;
import com.videogo.util.Utils;

import com.hikvision.hikconnect.R;
import unnamed.LocalPlayBackControl;
import unnamed.PlaybackQualityManager;

public class PlayBackQuality4500Window implements View.OnClickListener, PlayBackQualityCustomControl.QualityConfirmListener
{
  public PopupWindow popupWindow;
  private LocalPlayBackControl playbackControl;
  @BindView(R.id.quality_custom_tv)
  View mQualityCustomTv;

  @BindView(R.id.quality_clear)
  AlwaysMarqueeTextView mQualityClear;

  @BindView(R.id.quality_layout)
  View mQualityLayout;

  @BindView(R.id.quality_custom)
  AlwaysMarqueeTextView mQualityCustom;

  @BindView(R.id.quality_custom_layout)
  View mQualityCustomLayout;
  private Context context;

  public PlayBackQuality4500Window(Context context, View anchor, int height, LocalPlayBackControl qualityControl)
  {
    this.context = context;
    this.playbackControl = qualityControl;

    View layoutInflate = LayoutInflater.from(context).inflate(R.layout.playback4500_quality_wnd, null, true);

    layoutInflate.setBackgroundColor(context.getResources().getColor(R.color.white));

    ButterKnife.bind(this, layoutInflate);

    // Custom is marked selected when the channel already holds custom compress values.
    if (((LocalChannel) qualityControl.channel).customCompress != null)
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
    Window window = ((Activity) context).getWindow();
    window.getDecorView().getWindowVisibleDisplayFrame(r);
    int contentViewTop = r.top;
    DisplayMetrics outMetrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    // Popup height is the display height minus the given height and the top of the visible window
    // frame, e.g. 1920 - 800 - 60 = 1060 px.
    int winHeight = outMetrics.heightPixels - height - contentViewTop;

    this.popupWindow = new PopupWindow(layoutInflate, -1, winHeight, true);
    // A background drawable together with outside touches lets taps outside the popup close it.
    this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    this.popupWindow.setAnimationStyle(R.style.popwindowUpAnim);
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(true);
    // Below API 24 the popup is placed at the bottom of the anchor's window; from API 24 on it
    // drops down below the anchor.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      this.popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }else {
      this.popupWindow.showAsDropDown(anchor);
    }
    this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      public final void onDismiss()
      {
        // The field is cleared before dismiss(), so dismiss() finds it null and does not dismiss
        // the window again from inside its own dismiss callback.
        PlayBackQuality4500Window.this.popupWindow = null;
        PlayBackQuality4500Window.this.dismiss();
      }
    });
    this.popupWindow.update();
  }

  @Override
  @OnClick
  public void onClick(View view)
  {
    if (view.getId() == R.id.quality_close_btn)
    {
      dismiss();
      return;
    }
    if (view.getId() == R.id.quality_clear)
    {
      mQualityClear.setSelected(true);
      mQualityCustom.setSelected(false);
      // Choosing clear turns custom quality off only when the current quality is not already
      // CLEAR.
      if (this.playbackControl.quality != BasePlayBackControl.PLAYBACK_QUALITY.CLEAR)
      {
        this.playbackControl.setCustomQuality(false);
        return;
      }
    }
    else
    {
      boolean isSupport = false;
      final LocalDevice device = (LocalDevice) this.playbackControl.device;
      final LocalChannel channel = (LocalChannel) this.playbackControl.channel;
      // Custom needs both the manager's support check and the device ability flag; otherwise a
      // not-supported toast is shown and the popup is left as it is.
      isSupport = PlaybackQualityManager.getInstance().isCustomQualitySupported(device, channel);
      if (isSupport)
        isSupport = device.ability.customQualitySupported;
      if (isSupport)
      {
        mQualityLayout.setVisibility(View.GONE);
        mQualityCustomLayout.setVisibility(View.VISIBLE);
        mQualityCustomTv.setVisibility(View.VISIBLE);
        PlayBackQualityCustomControl qualityCustomControl = new PlayBackQualityCustomControl(context, this.playbackControl, mQualityCustomLayout, this);
      }
      else
      {
        Utils.showToast(context, R.string.kNetDvrErrorNoSupport);
        return;
      }
    }
  }

  private void dismissWindow(PopupWindow paramPopupWindow)
  {
    // Nothing is dismissed while the activity is finishing; any exception from dismissing is
    // printed and not passed on.
    if ((paramPopupWindow == null) || (((Activity)context).isFinishing()))
      return;
    try
    {
      paramPopupWindow.dismiss();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final void dismiss()
  {
    if (this.popupWindow != null)
    {
      dismissWindow(this.popupWindow);
      this.popupWindow = null;
    }
  }

  @Override
  public final void onConfirm(PlaybackShowChannelCompress paramPlaybackShowChannelCompress)
  {
    // Returns the popup to the choice view with custom marked.
    this.mQualityLayout.setVisibility(View.VISIBLE);
    this.mQualityCustomLayout.setVisibility(View.GONE);
    this.mQualityCustomTv.setVisibility(View.INVISIBLE);
    this.mQualityClear.setSelected(false);
    this.mQualityCustom.setSelected(true);

    final LocalDevice device = (LocalDevice) this.playbackControl.device;
    final LocalChannel channel = (LocalChannel) this.playbackControl.channel;
    PlaybackConvertDeviceCompress convertCompress = device.playbackConverter;
    PlaybackQualityManager.getInstance().setChannelCompress(channel, paramPlaybackShowChannelCompress);
    // Custom quality is turned on in the control only when the manager applies the stored values;
    // otherwise the channel's custom values are reset from the device converter and a failure
    // toast is shown.
    if (PlaybackQualityManager.getInstance().applyChannelCompress(device, channel))
    {
      this.playbackControl.setCustomQuality(true);
      return;
    }
    // the change failed: fall back to the device's compress values
    channel.customCompress.resolution = convertCompress.resolution.value;
    channel.customCompress.frameRate = convertCompress.frameRate.value;
    channel.customCompress.bitRate = convertCompress.bitrate.value;
    Utils.showToast(this.context, R.string.kModifyQualityFail);
  }
}
