/*
 * Connects the views of the quality popup layout to PlayBackQualityHcWindow. The constructor looks
 * up each required view by id and stores the bound ones in the window's fields. It routes clicks
 * on the clear, custom and close views to the window's onClick. unbind reverses all of this and
 * may be called only once.
 */
package com.hikvision.hikconnect.playback.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;

import com.hikvision.hikconnect.R;
import butterknife.internal.Utils;

public class PlayBackQualityHcWindow_ViewBinding implements Unbinder
{
	/**
	 * Null after unbind; a second unbind sees null and throws.
	 */
	private PlayBackQualityHcWindow target;
	
	/**
	 * Views that carry a click listener are kept so unbind can remove those listeners.
	 */
	private View qualityClearView;
	
	private View qualityCustomView;
	
	private View qualityCloseBtnView;
	
	public PlayBackQualityHcWindow_ViewBinding(final PlayBackQualityHcWindow target,
			View source)
	{
		this.target = target;
		
		View view;
		// findRequiredView fails when the id is absent from the layout, and the message names the
		// field and method that needed it.
		view = Utils.findRequiredView(source,
				R.id.quality_clear,
				"field 'mQualityClear' and method 'onClick'");
		target.mQualityClear = Utils.castView(view,
				R.id.quality_clear,
				"field 'mQualityClear'",
				AlwaysMarqueeTextView.class);
		qualityClearView = view;
		// DebouncingOnClickListener drops a click that arrives before the previous one has been
		// handled, so a double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.quality_custom,
				"field 'mQualityCustom' and method 'onClick'");
		target.mQualityCustom = Utils.castView(view,
				R.id.quality_custom,
				"field 'mQualityCustom'",
				AlwaysMarqueeTextView.class);
		qualityCustomView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		target.mQualityLayout = Utils.findRequiredView(source,
				R.id.quality_layout,
				"field 'mQualityLayout'");
		target.mQualityCustomLayout = Utils.findRequiredView(source,
				R.id.quality_custom_layout,
				"field 'mQualityCustomLayout'");
		target.mQualityCustomTv = Utils.findRequiredView(source,
				R.id.quality_custom_tv,
				"field 'mQualityCustomTv'");
		// The close button is not stored in any window field; only its click is bound.
		view = Utils.findRequiredView(source,
				R.id.quality_close_btn,
				"method 'onClick'");
		qualityCloseBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
	}
	
	@Override
	public void unbind()
	{
		PlayBackQualityHcWindow target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mQualityClear = null;
		target.mQualityCustom = null;
		target.mQualityLayout = null;
		target.mQualityCustomLayout = null;
		target.mQualityCustomTv = null;
		
		// Removing the listeners stops these views from calling into the window after unbind.
		qualityClearView.setOnClickListener(null);
		qualityClearView = null;
		qualityCustomView.setOnClickListener(null);
		qualityCustomView = null;
		qualityCloseBtnView.setOnClickListener(null);
		qualityCloseBtnView = null;
	}
}
