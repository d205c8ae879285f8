/*
 * Wires PlayBackSpeedWindow to its layout. It finds the speed wheel and stores it in mLoopView,
 * and sends clicks on the close and confirm buttons to the window's onClick through debouncing
 * listeners. unbind clears the field and both listeners, and it throws if called again.
 */
package com.hikvision.hikconnect.playback.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.videogo.widget.loopview.LoopView;

import com.hikvision.hikconnect.R;
import butterknife.internal.Utils;

public class PlayBackSpeedWindow_ViewBinding implements Unbinder
{
	/**
	 * Null after unbind, which is how a repeated unbind is detected.
	 */
	private PlayBackSpeedWindow target;
	
	private View closeBtnView;
	
	private View confirmBtnView;
	
	public PlayBackSpeedWindow_ViewBinding(final PlayBackSpeedWindow target,
			View source)
	{
		this.target = target;
		
		View view;
		// Fails at once if loop_min is missing from the layout or is not a LoopView.
		target.mLoopView = Utils.findRequiredViewAsType(source,
				R.id.loop_min,
				"field 'mLoopView'",
				LoopView.class);
		view = Utils.findRequiredView(source,
				R.id.quality_close_btn,
				"method 'onClick'");
		closeBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.quality_confirm_btn,
				"method 'onClick'");
		confirmBtnView = view;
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
		PlayBackSpeedWindow target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mLoopView = null;
		
		// The listeners are removed so the buttons no longer call into the window once it is
		// unbound.
		closeBtnView.setOnClickListener(null);
		closeBtnView = null;
		confirmBtnView.setOnClickListener(null);
		confirmBtnView = null;
	}
}
