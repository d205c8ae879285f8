package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.app.BaseContract;
import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;

import java.util.List;

/**
 * <p> 门禁事件记录 </p>
 */
public class EntraceAlarmContract {
	/**
	 * Presenter side of the entrance event record screen.
	 */
	interface Present extends BaseContract.Presenter {
		/**
		 * Loads the first page of the device's events for the current filter, in place of the list.
		 */
		void loadAlarms(String deviceSerial);
	}

	/**
	 * Callbacks the presenter uses to push results, failures and refresh completion to the screen.
	 */
	interface View2 extends BaseContract.BaseView {
		/**
		 * 已获取到新的数据
		 *
		 * @param dataInfoList 门禁事件数据
		 * @param noMoreData 是否已无更多数据
		 */
		void onDataLoaded(List<DoorAlarmDataInfo> dataInfoList, boolean noMoreData);

		/**
		 * 加载更多的数据
		 *
		 * @param dataInfoList 门禁事件数据
		 * @param noMoreData 是否已无更多数据
		 */
		void onMoreDataLoaded(List<DoorAlarmDataInfo> dataInfoList, boolean noMoreData);

		/**
		 * 加载数据失败
		 */
		void onLoadFailed();

		/**
		 * 刷新完成
		 */
		void onRefreshComplete();
	}
}
