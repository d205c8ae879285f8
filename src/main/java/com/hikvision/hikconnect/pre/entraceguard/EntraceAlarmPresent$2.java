package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.pre.model.device.entracedoor.DoorAlarmInfo;

import unnamed.DefaultSubscriber;

/**
 * Handles a further page of events (pull up): it is added after the rows shown and the offset moves
 * on by one page. A failure only ends the pull, keeping the rows.
 */
class EntraceAlarmPresent$2 extends DefaultSubscriber<DoorAlarmInfo> {
    final EntraceAlarmPresent presenter;

    EntraceAlarmPresent$2(EntraceAlarmPresent presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        presenter.view.onRefreshComplete();
    }

    @Override
    public final void onNext(DoorAlarmInfo doorAlarmInfo) {
        presenter.searchPosition += presenter.pageSize;
        presenter.view.onMoreDataLoaded(doorAlarmInfo.getLogDataList(), doorAlarmInfo.isListEndPage());
    }
}
