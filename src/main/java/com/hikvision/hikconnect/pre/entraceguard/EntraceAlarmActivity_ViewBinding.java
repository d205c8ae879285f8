/*
 * Binds the activity's view fields to layout ids and routes clicks on four of them to
 * onViewClicked; ButterKnife.bind(this) in the activity's onCreate creates it. The constructor
 * looks up each view and fails on any that is absent or of the wrong type. unbind clears them all
 * and detaches the listeners, and it may run only once.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.darwin.telviewmobilecctv.R;
import com.hikvision.hikconnect.library.view.pulltorefresh.PullToRefreshListView;
import com.videogo.widget.ExCalendarView;
import com.videogo.widget.TitleBar;

import butterknife.internal.Utils;

public class EntraceAlarmActivity_ViewBinding implements Unbinder {

	/**
	 * Held until unbind, and a null value afterwards marks the binding as cleared.
	 */
	private EntraceAlarmActivity target;
	/**
	 * The four clickable views are kept so unbind can remove their listeners.
	 */
	private View filterLayoutView;
	private View timeFilterView;
	private View eventTypeView;
	private View refreshLoadingView;

	public EntraceAlarmActivity_ViewBinding(EntraceAlarmActivity target, View source) {
		this.target = target;

		// Required lookups throw when the id is absent or the view is not of the given type, and
		// the quoted text names the field in that error.
		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
		target.mCalendarView = Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.calendar_view, "field 'mCalendarView'", ExCalendarView.class);
		View view;
		// Found once, cast to the field's type and then reused to attach the click listener. The
		// other three clickable views follow the same pattern.
		view = Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.filter_layout, "field 'mFilterLayout' and method 'onViewClicked'");
		target.mFilterLayout = Utils.castView(view, com.hikvision.hikconnect.R.id.filter_layout, "field 'mFilterLayout'", LinearLayout.class);
		filterLayoutView = view;
		// DebouncingOnClickListener ignores further clicks until the main thread has run after the
		// first one, so a fast double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.time_filter_rb, "field 'mTimeFilterRb' and method 'onViewClicked'");
		target.mTimeFilterRb = Utils.castView(view, com.hikvision.hikconnect.R.id.time_filter_rb, "field 'mTimeFilterRb'", RadioButton.class);
		timeFilterView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.event_type_rb, "field 'mEventTypeRb' and method 'onViewClicked'");
		target.mEventTypeRb = Utils.castView(view, com.hikvision.hikconnect.R.id.event_type_rb, "field 'mEventTypeRb'", RadioButton.class);
		eventTypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mEventListLv = Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.event_list_lv, "field 'mEventListLv'", PullToRefreshListView.class);
		target.mEventTypeListLv = Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.event_type_list_lv, "field 'mEventTypeListLv'", RecyclerView.class);
		target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
		target.mFailReasonTv = Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.fail_reason_tv, "field 'mFailReasonTv'", TextView.class);
		// This text is the retry control shown in the load-failure layout.
		view = Utils.findRequiredView(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onViewClicked'");
		target.mRefreshLoadingTv = Utils.castView(view, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv'", TextView.class);
		refreshLoadingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mLoadingFailLayout = Utils.findRequiredViewAsType(source, R.id.loading_fail_layout, "field 'mLoadingFailLayout'", LinearLayout.class);
		target.mEntraceNorecordLayout = Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.entrace_norecord_layout, "field 'mEntraceNorecordLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		EntraceAlarmActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleBar = null;
		target.mCalendarView = null;
		target.mFilterLayout = null;
		target.mTimeFilterRb = null;
		target.mEventTypeRb = null;
		target.mEventListLv = null;
		target.mEventTypeListLv = null;
		target.mLoadingLayout = null;
		target.mFailReasonTv = null;
		target.mRefreshLoadingTv = null;
		target.mLoadingFailLayout = null;
		target.mEntraceNorecordLayout = null;

		// Removing the listeners drops the references to target held by the anonymous click
		// handlers.
		filterLayoutView.setOnClickListener(null);
		filterLayoutView = null;
		timeFilterView.setOnClickListener(null);
		timeFilterView = null;
		eventTypeView.setOnClickListener(null);
		eventTypeView = null;
		refreshLoadingView.setOnClickListener(null);
		refreshLoadingView = null;
	}
}
