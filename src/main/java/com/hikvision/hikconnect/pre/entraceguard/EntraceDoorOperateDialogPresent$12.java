package com.hikvision.hikconnect.pre.entraceguard;

import unnamed.DefaultSubscriber;

/**
 * Handles a request whose failure is ignored. Only success reaches the view.
 */
final class EntraceDoorOperateDialogPresent$12 extends DefaultSubscriber {
    final EntraceDoorOperateDialogPresent presenter;

    EntraceDoorOperateDialogPresent$12(EntraceDoorOperateDialogPresent presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onNext(Object o) {
        this.presenter.view.notifyOperateFinish();
    }
}
