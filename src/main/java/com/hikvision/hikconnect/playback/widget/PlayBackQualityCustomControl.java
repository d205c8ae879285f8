/*
 * Drives a custom playback quality picker that shows up to three groups in an ExpandableListView:
 * resolution, frame rate and bitrate. The constructor binds the views and seeds the selection from
 * the channel's stream parameters, or from the device's playback converter when those are absent.
 * It then calls populateGroups, which builds the groups from the device ability. Each child click
 * writes the picked index into the shared compress selection and rebuilds all groups, so the
 * selected flags and group titles follow compress. The confirm button passes that compress object
 * to the listener.
 */
package com.hikvision.hikconnect.playback.widget;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.LocalDeviceAbility;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackConvertDeviceCompress;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackQualityGroupInfo;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;
import com.videogo.deviceability.ConvertBitrate;
import com.videogo.deviceability.ConvertResolution;
import com.videogo.deviceability.ConvertStreamPara;

import java.util.ArrayList;
import java.util.List;

import com.hikvision.hikconnect.R;
import unnamed.LocalPlayBackControl;
import unnamed.QualityItem;
import unnamed.QualityGroupAdapter;
import com.videogo.deviceability.ConvertFrameRate;

public class PlayBackQualityCustomControl {
	private Context context;
	private LocalDevice device;
	private LocalChannel channel;
	private QualityConfirmListener listener;
	@BindView(R.id.quality_custom_expandablelistview)
    ExpandableListView mCustomListView;
	private QualityGroupAdapter adapter;
	/**
	 * The adapter shares this list, and populateGroups clears and refills it in place, so the
	 * adapter has to be notified after each rebuild.
	 */
	private List<PlaybackQualityGroupInfo> groupInfoList = new ArrayList<>();
	/**
	 * Replaced in the constructor by currCompress before the first populateGroups call; child
	 * clicks change it after that.
	 */
	private PlaybackShowChannelCompress compress = new PlaybackShowChannelCompress();
	@BindView(R.id.custom_quality_confirm_btn)
    TextView mConfirmBotton;
	
	public interface QualityConfirmListener {
		void onConfirm(PlaybackShowChannelCompress compress);
	}
	
	public PlayBackQualityCustomControl(Context context, LocalPlayBackControl playBackControl, View parentView, QualityConfirmListener l) {
		// Must run first, because mCustomListView and mConfirmBotton stay null until they are
		// bound.
		ButterKnife.bind(this, parentView);
		this.context = context;
		this.listener = l;
		this.device = (LocalDevice)playBackControl.device;
		this.channel = (LocalChannel)playBackControl.channel;
		
		adapter = new QualityGroupAdapter(context, groupInfoList);
		mCustomListView.setAdapter(adapter);
		
		// keep only one group expanded at a time
		mCustomListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// For example, expanding group 1 of three collapses groups 0 and 2, so only one
				// group stays open.
				for (int i =0; i < adapter.getGroupCount(); i++) {
					if(groupPosition != i) {
						mCustomListView.collapseGroup(i);
					}
				}
			}
		});
		
		mCustomListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				// Items carry the device's index values rather than list positions, so the
				// selection stores item.index.
				PlaybackQualityGroupInfo groupInfo = groupInfoList.get(groupPosition);
				int selectedValue = 0;
				switch (groupInfo.type) {
				case RESOLUTION:
					selectedValue = groupInfoList.get(groupPosition).items.get(childPosition).index;
					compress.setResolutionIndex(selectedValue);
					// Only the resolution index changes here. If the new resolution lacks the
					// current frame rate, the frame-rate group shows no selection and an empty
					// title, while the bitrate title falls back to the stored bitrate name.
					populateGroups();
					break;
				case FRAMERATE:
					selectedValue = groupInfo.items.get(childPosition).index;
					compress.setFrameRateIndex(selectedValue);
					populateGroups();
					break;
				case BITRATE:
					selectedValue = groupInfo.items.get(childPosition).index;
					compress.setBitrateIndex(selectedValue);
					populateGroups();
					break;
				default:
					break;
				}
				// Returning false leaves the click unconsumed, so the list view still runs its
				// default child-click handling.
				return false;
			}
		});
		
		mConfirmBotton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (channel.streamPara != null &&
						channel.streamPara.resolution == compress.getResolutionIndex() &&
						channel.streamPara.frameRate == compress.getFrameRateIndex()) {
					compress.getBitrateIndex();
				}
				// The listener gets the live compress object, which later child clicks keep
				// changing.
				if (listener != null) {
					listener.onConfirm(compress);
				}
			}
		});

		// This local variable shadows the compress field for the rest of the constructor, so the
		// field is reached only through this.compress. The listeners above read the field when
		// clicked, so they see currCompress.
		PlaybackConvertDeviceCompress compress = this.device.playbackConverter;

		PlaybackShowChannelCompress currCompress = new PlaybackShowChannelCompress();
		ConvertStreamPara streamPara = channel.streamPara;
		// If the channel has no stream parameters, the device's playback converter supplies the
		// starting indices and the bitrate name.
		if (streamPara == null) {
			currCompress.setResolutionIndex(compress.resolution.index);
			currCompress.setFrameRateIndex(compress.frameRate.index);
			currCompress.setBitrateIndex(compress.bitrate.index);
			currCompress.setBitrateName(compress.bitrate.name);
		} else {
			currCompress.setResolutionIndex(streamPara.resolution);
			currCompress.setFrameRateIndex(streamPara.frameRate);
			currCompress.setBitrateIndex(streamPara.bitrate);
			// The name is built from the numeric bitrate value, so a value of 2048 gives "2048K".
			// It becomes the bitrate title when no listed bitrate matches.
			currCompress.setBitrateName(streamPara.getBitrateValue() + "K");
		}
	
		this.compress = currCompress;
		populateGroups();
	}
	
	/**
	 * Rebuilds groupInfoList from device.ability around the indices held in compress, then
	 * refreshes the adapter and collapses every group.
	 */
	private void populateGroups() {
		if (compress == null) return;
		int curResolution = compress.getResolutionIndex();
		int curFrameRate = compress.getFrameRateIndex();
		int curBitrate = compress.getBitrateIndex() ;
		String curBitrateName = compress.getBitrateName();
		groupInfoList.clear();
		
		LocalDeviceAbility deviceAbility = device.ability;
		// Without an ability object, the list stays cleared and no groups are built.
		if (deviceAbility == null){
			return;
		}
		ConvertResolution currentResolution = null;
		
		ArrayList<QualityItem> qualityItemList = new ArrayList<>();
		
		String name = "";
		
		ConvertResolution[] convertResolutions = deviceAbility.getResolutions();
		// An item is selected when its index equals the chosen one. With indices 1, 2 and 3 and
		// curResolution 2, only the second item is selected and its name becomes the group title.
		// With duplicate indices, every match is selected and the last one becomes
		// currentResolution.
		for (ConvertResolution resolu : convertResolutions) {
			QualityItem item = new QualityItem(PlaybackQualityGroupTypeEnum.RESOLUTION, resolu.index, resolu.name);
			if (resolu.index == curResolution) {
				item.selected = true;
				name = resolu.name;
				currentResolution = resolu;
			} else {
				item.selected = false;
			}
			qualityItemList.add(item);
		}
		
		String t = context.getString(R.string.kResolution);
		PlaybackQualityGroupInfo group1 = new PlaybackQualityGroupInfo(t, name, PlaybackQualityGroupTypeEnum.RESOLUTION, qualityItemList);
		groupInfoList.add(group1);
		
		// This path returns before the refresh at the end, so it notifies the adapter itself.
		if (currentResolution == null) {
			adapter.notifyDataSetChanged();
			return;
		}
		
		name = "";
		qualityItemList = new ArrayList<>();
		// Frame rates and bitrates come from the selected resolution; if no resolution index
		// matched, only the resolution group is shown.
		ConvertFrameRate[] convertFrameRates = currentResolution.frameRates;
		for (ConvertFrameRate rate : convertFrameRates) {
			QualityItem item = new QualityItem(PlaybackQualityGroupTypeEnum.FRAMERATE, rate.index, rate.name);
			if (rate.index == curFrameRate) {
				item.selected = true;
				name = item.name;
			} else {
				item.selected = false;
			}
			qualityItemList.add(item);
		}
		
		t = context.getString(R.string.kFrameRate);
		PlaybackQualityGroupInfo group2 = new PlaybackQualityGroupInfo(t, name, PlaybackQualityGroupTypeEnum.FRAMERATE, qualityItemList);
		groupInfoList.add(group2);
		
		// bitrate
		name = "";
		qualityItemList = new ArrayList<>();
		ConvertBitrate[] convertBitrates = currentResolution.bitrates;
		for (ConvertBitrate bitrate : convertBitrates) {
			QualityItem item = new QualityItem(PlaybackQualityGroupTypeEnum.BITRATE, bitrate.index, bitrate.name);
			if (bitrate.index == curBitrate) {
				item.selected = true;
				name = item.name;
			} else {
				item.selected = false;
			}
			qualityItemList.add(item);
		}
		// If no bitrate index matched, curBitrateName keeps the name stored in compress, such as
		// the "2048K" built in the constructor.
		if (!"".equals(name)) {
			curBitrateName = name;
		}
		
		t = context.getString(R.string.kBitrate);
		PlaybackQualityGroupInfo group3 = new PlaybackQualityGroupInfo(t, curBitrateName, PlaybackQualityGroupTypeEnum.BITRATE, qualityItemList);
		groupInfoList.add(group3);
		
		adapter.notifyDataSetChanged();
		
		// Every rebuild collapses all groups, so picking a child closes the group it was in once
		// the list refreshes.
		for (int i =0; i < groupInfoList.size(); i++) {
			mCustomListView.collapseGroup(i);
		}
	}
}
