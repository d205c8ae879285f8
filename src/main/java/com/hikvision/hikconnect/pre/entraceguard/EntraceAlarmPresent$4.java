package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.pre.http.bean.device.entrace.AcsEventRes;
import com.videogo.pre.model.device.entracedoor.DoorAlarmInfo;

import rx.functions.Func1;

/**
 * Turns a further page of the ACS search into the event list shape.
 */
final class EntraceAlarmPresent$4 implements Func1<AcsEventRes, DoorAlarmInfo> {
    final EntraceAlarmPresent presenter;

    EntraceAlarmPresent$4(EntraceAlarmPresent presenter) {
        this.presenter = presenter;
    }

    @Override
    public DoorAlarmInfo call(AcsEventRes res) {
        return presenter.convertToDoorAlarmInfo(res);
    }
}
