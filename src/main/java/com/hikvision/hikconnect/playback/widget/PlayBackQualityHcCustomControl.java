/*
 * Drives the same three-group quality picker (resolution, frame rate, bitrate) for a remote
 * playback device, using DeviceInfoEx, CameraInfoEx and ShowChannelCompress. The constructor binds
 * the views and seeds the selection from the camera stream's parameters, or from the device
 * ability's compress settings when those are absent. It then calls populateGroups, which builds
 * the groups from the device ability. Each child click stores the picked index in compress and
 * rebuilds all groups, so selected flags and titles follow compress. Confirm hands that object to
 * the listener.
 */
package com.hikvision.hikconnect.playback.widget;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvoro.iVMS.ui.control.playback.quality.PlaybackQualityGroupInfo;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceAbility;
import com.videogo.device.DeviceInfoEx;
import com.videogo.deviceability.ConvertBitrate;
import com.videogo.deviceability.ConvertDeviceCompress;
import com.videogo.deviceability.ConvertResolution;
import com.videogo.deviceability.ConvertStreamPara;
import com.videogo.deviceability.ShowChannelCompress;

import java.util.ArrayList;
import java.util.List;

import com.hikvision.hikconnect.R;
import unnamed.RemotePlayBackControl;
import unnamed.QualityItem;
import unnamed.QualityGroupAdapter;
import com.videogo.deviceability.ConvertFrameRate;

public class PlayBackQualityHcCustomControl {
	private Context context;

	private DeviceInfoEx deviceInfo;

	private CameraInfoEx cameraInfo;

	private QualityConfirmListener listener;

	@BindView(R.id.quality_custom_expandablelistview)
	ExpandableListView mCustomListView;

	private QualityGroupAdapter adapter;

	/**
	 * The adapter shares this list, and populateGroups clears and refills it in place, so each
	 * rebuild ends with a notify.
	 */
	private List<PlaybackQualityGroupInfo> groupInfoList = new ArrayList<>();

	/**
	 * Replaced by currCompress in the constructor before the first populateGroups call; child
	 * clicks change it after that.
	 */
	private ShowChannelCompress compress = new ShowChannelCompress();

	@BindView(R.id.custom_quality_confirm_btn)
	TextView mConfirmBotton;

	public PlayBackQualityHcCustomControl(Context context, RemotePlayBackControl playBackControl, View parentView, QualityConfirmListener l) {
		// Must run first, because the bound list and button stay null until then.
		ButterKnife.bind(this, parentView);
		this.context = context;
		this.listener = l;

		deviceInfo = (DeviceInfoEx) playBackControl.deviceInfo;
		cameraInfo = (CameraInfoEx) playBackControl.cameraInfo;

		adapter = new QualityGroupAdapter(context, groupInfoList);
		mCustomListView.setAdapter(adapter);

		// keep only one group expanded at a time
		mCustomListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every group except the one just expanded, so at most one stays open.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						mCustomListView.collapseGroup(i);
					}
				}
			}
		});

		mCustomListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
							 int childPosition, long id) {
				// The stored value is the item's device index, not its position in the list.
				PlaybackQualityGroupInfo groupInfo = groupInfoList.get(groupPosition);
				int selectedValue = 0;
				switch (groupInfo.type) {
					case RESOLUTION:
						selectedValue = groupInfoList.get(groupPosition).items.get(childPosition).index;
						compress.setResolutionIndex(selectedValue);
						// Frame rate and bitrate indices stay unchanged, so if the new resolution
						// lacks them, those groups show no selected item.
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
				// Returning false lets the list view continue its default child-click handling.
				return false;
			}
		});

		mConfirmBotton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cameraInfo.streamInfo != null &&
						cameraInfo.streamInfo.streamPara != null &&
						cameraInfo.streamInfo.streamPara.resolution == compress.getResolutionIndex() &&
						cameraInfo.streamInfo.streamPara.frameRate == compress.getFrameRateIndex()) {
					compress.getBitrateIndex();
				}
				// The listener receives the live compress object, which later child clicks keep
				// changing.
				if (listener != null) {
					listener.onConfirm(compress);
				}
			}
		});


		ConvertDeviceCompress deviceCompress = deviceInfo.ability.deviceCompress;

		ShowChannelCompress currCompress = new ShowChannelCompress();
		ConvertStreamPara streamPara = cameraInfo.streamInfo.streamPara;
		// If the camera stream has no parameters, the device ability's compress settings supply
		// the starting indices and the bitrate name.
		if (streamPara == null) {
			currCompress.setResolutionIndex(deviceCompress.resolution.index);
			currCompress.setFrameRateIndex(deviceCompress.frameRate.index);
			currCompress.setBitrateIndex(deviceCompress.bitrate.index);
			currCompress.setBitrateName(deviceCompress.bitrate.name);
		} else {
			currCompress.setResolutionIndex(streamPara.resolution);
			currCompress.setFrameRateIndex(streamPara.frameRate);
			currCompress.setBitrateIndex(streamPara.bitrate);
			// The bitrate name is the numeric value plus "K", so 1024 gives "1024K". It is kept as
			// the bitrate title when no listed bitrate matches.
			currCompress.setBitrateName(streamPara.getBitrateValue() + "K");
		}

		this.compress = currCompress;
		populateGroups();
	}

	/**
	 * Rebuilds the groups from deviceInfo.ability around the indices in compress, marking the
	 * matching item in each group as selected.
	 */
	private void populateGroups() {
		if (compress == null) return;
		int curResolution = compress.getResolutionIndex();
		int curFrameRate = compress.getFrameRateIndex();
		int curBitrate = compress.getBitrateIndex() ;
		String curBitrateName = compress.getBitrateName();
		groupInfoList.clear();

		DeviceAbility deviceAbility = deviceInfo.ability;
		// Without an ability object, the list stays cleared and no groups are built.
		if (deviceAbility == null){
			return;
		}
		ConvertResolution currentResolution = null;

		ArrayList<QualityItem> qualityItemList = new ArrayList<>();

		String name = "";

		ConvertResolution[] convertResolutions = deviceAbility.getResolutions();
		// With resolution indices 1, 2 and 3 and curResolution 3, only the third item is selected;
		// its name becomes the title and it becomes currentResolution. If no index matches, the
		// title stays empty.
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

		String t =context.getString(R.string.kResolution);
		PlaybackQualityGroupInfo group1 = new PlaybackQualityGroupInfo(t, name, PlaybackQualityGroupTypeEnum.RESOLUTION, qualityItemList);
		groupInfoList.add(group1);

		name = "";
		qualityItemList = new ArrayList<>();
		// If no resolution index matched the selection, only the resolution group is shown.
		if (currentResolution == null) {
			// This early return skips the notify at the end, so it refreshes the adapter here.
			adapter.notifyDataSetChanged();
			return;
		}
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

		t =context.getString(R.string.kFrameRate);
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
		// If no bitrate matched, the stored name from compress is kept as the title.
		if (!"".equals(name)) {
			curBitrateName = name;
		}

		t =context.getString(R.string.kBitrate);
		PlaybackQualityGroupInfo group3 = new PlaybackQualityGroupInfo(t, curBitrateName, PlaybackQualityGroupTypeEnum.BITRATE, qualityItemList);
		groupInfoList.add(group3);

		adapter.notifyDataSetChanged();

		// Every group is collapsed after each rebuild, including the one the user just picked
		// from.
		for (int i =0; i < groupInfoList.size(); i++) {
			mCustomListView.collapseGroup(i);
		}
	}

	public interface QualityConfirmListener {
		void onConfirm(ShowChannelCompress compress);
	}
}
