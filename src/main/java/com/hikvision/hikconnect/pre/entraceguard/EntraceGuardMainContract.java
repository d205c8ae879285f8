/*
 * Declares the presenter and view interfaces for the entrance-guard main screen: the presenter
 * loads alarms and door status, and the view switches between loading, empty, failed and list
 * states.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.app.BaseContract;
import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;

import java.util.List;

public class EntraceGuardMainContract {
    interface Present extends BaseContract.Presenter {

        void loadAlarmList();

        void loadDoorStatus();

        String getEventType();
    }

    interface MainView extends BaseContract.BaseView {

        void showAlarmList(List<DoorAlarmDataInfo> infoList);

        /**
         * 刷新门的显示及按钮的显示.
         */
        void refreshDoorState();

        void showLoading();

        void showNoRecord();

        void showLoadFail();
    }
}
