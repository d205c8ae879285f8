/*
 * Wires fifteen views, each found by id inside the source view, to click listeners that all
 * forward to the target's single onClick, and keeps every view so unbind can later detach them.
 * The constructor does all the binding in one pass. Unbind reverses it and may run only once,
 * because the cleared target reference doubles as the already-unbound flag. Views are looked up
 * with the required variant, so a layout lacking any of these ids fails at construction instead of
 * leaving a dead button.
 */
package com.hikvision.hikconnect.playback.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import butterknife.internal.Utils;

/**
 * Binding object for one PlayBackOpControl; it holds the listener registrations on the fifteen
 * views, so dropping it without calling unbind leaves those listeners attached.
 */
public class PlayBackOpControl_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind tests it to reject a second call.
   */
  private PlayBackOpControl target;

  /**
   * Each view field is kept only so unbind can clear the listener set on it; the views themselves
   * belong to the source hierarchy.
   */
  private View playBtn;

  private View tabTimeTitle;

  private View playAllBtn;

  private View soundBtn;

  private View modeSwitchTv;

  private View enlargeBtn;

  private View playbackPreviouslyBtn;

  private View playbackVideoBtn;

  private View playbackVideoStartBtn;

  private View historySpeedBtn;

  private View playbackQualityBtn;

  private View faceLeftIv;

  private View faceRightIv;

  private View playbackCaptureIv;

  private View remoteplaybackTimeTv;

  /**
   * Looks up each id under source. findRequiredView throws when an id is absent and puts the given
   * description into the message, so the views listed after a missing one are never bound. The
   * target parameter is final because every anonymous listener captures it.
   */
  public PlayBackOpControl_ViewBinding(final PlayBackOpControl target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.play_btn, "method 'onClick'");
    playBtn = view;
    // DebouncingOnClickListener drops a click that arrives before the reset posted by a previous
    // debounced click has run, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // All fifteen listeners call the same method, so target.onClick must tell the buttons
        // apart by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_time_title, "method 'onClick'");
    tabTimeTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_all_btn, "method 'onClick'");
    playAllBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_btn, "method 'onClick'");
    soundBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_switch_tv, "method 'onClick'");
    modeSwitchTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enlarge_btn, "method 'onClick'");
    enlargeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_previously_btn, "method 'onClick'");
    playbackPreviouslyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_video_btn, "method 'onClick'");
    playbackVideoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_video_start_btn, "method 'onClick'");
    playbackVideoStartBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_speed_btn, "method 'onClick'");
    historySpeedBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_quality_btn, "method 'onClick'");
    playbackQualityBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_left_iv, "method 'onClick'");
    faceLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_right_iv, "method 'onClick'");
    faceRightIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_capture_iv, "method 'onClick'");
    playbackCaptureIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding; the order of these blocks only decides which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.remoteplayback_time_tv, "method 'onClick'");
    remoteplaybackTimeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException here before touching any view, since every view
    // field is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is cleared because the anonymous listeners hold the target; a view that
    // outlives the binding would otherwise keep the target reachable and still forward clicks to
    // it.
    playBtn.setOnClickListener(null);
    playBtn = null;
    tabTimeTitle.setOnClickListener(null);
    tabTimeTitle = null;
    playAllBtn.setOnClickListener(null);
    playAllBtn = null;
    soundBtn.setOnClickListener(null);
    soundBtn = null;
    modeSwitchTv.setOnClickListener(null);
    modeSwitchTv = null;
    enlargeBtn.setOnClickListener(null);
    enlargeBtn = null;
    playbackPreviouslyBtn.setOnClickListener(null);
    playbackPreviouslyBtn = null;
    playbackVideoBtn.setOnClickListener(null);
    playbackVideoBtn = null;
    playbackVideoStartBtn.setOnClickListener(null);
    playbackVideoStartBtn = null;
    historySpeedBtn.setOnClickListener(null);
    historySpeedBtn = null;
    playbackQualityBtn.setOnClickListener(null);
    playbackQualityBtn = null;
    faceLeftIv.setOnClickListener(null);
    faceLeftIv = null;
    faceRightIv.setOnClickListener(null);
    faceRightIv = null;
    playbackCaptureIv.setOnClickListener(null);
    playbackCaptureIv = null;
    remoteplaybackTimeTv.setOnClickListener(null);
    remoteplaybackTimeTv = null;
  }
}
