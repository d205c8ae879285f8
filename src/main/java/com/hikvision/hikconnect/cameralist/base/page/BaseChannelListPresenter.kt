/*
 * Runs each device-list request through one shared load path that checks the login first and then
 * reports the outcome to the page.
 */
package com.hikvision.hikconnect.cameralist.base.page

import com.videogo.app.BasePresenter
import rx.Observable
import rx.Subscriber
import unnamed.CameraListController
import unnamed.DeviceInfo2
import unnamed.DeviceManager2
import unnamed.LocalInfo

/**
 * Loads the device list pages through CameraListController off the main thread; the list itself
 * is redrawn by the list events the fetch posts (UpdateDeviceListEvent, CameraListStateEvent).
 */
open class BaseChannelListPresenter(private val view: BaseChannelListContract.ChannelListView) :
    BasePresenter(view), BaseChannelListContract.Presenter {

    override fun refreshDevices() {
        load { CameraListController.getInstance().getAllCameras() }
    }

    override fun loadMoreDevices() {
        load { CameraListController.getInstance().getMoreCameras(1) }
    }

    private fun load(fetch: () -> Any) {
        // Without a login nothing is fetched: the pull indicator is reset and the page redraws
        // from whatever the caches hold.
        if (!LocalInfo.isLogin()) {
            view.resetPullToRefresh()
            view.refreshData()
            return
        }
        // The fetch result itself is unused; onNext only triggers a redraw from the caches.
        subscribeOnIoObserveMain(Observable.fromCallable { fetch() }, object : Subscriber<Any>() {
            override fun onNext(result: Any?) {
                view.refreshData()
            }

            override fun onError(e: Throwable?) {
                view.resetPullToRefresh()
                // Tells the page whether cached devices still exist, so the failure can be shown
                // with or without a list behind it.
                view.showDeviceFail(DeviceManager2.getInstance().deviceList.isNotEmpty())
            }

            override fun onCompleted() {
                // In RxJava 1, onCompleted follows only a stream that ended without error, so
                // scrolling is updated after a success and not after an error.
                view.updateScrollingEnabled()
            }
        })
    }

    override fun login() {
        view.openActivityUtils()
    }

    override fun selectDevice(device: DeviceInfo2) {
        view.onDeviceSelected(device)
    }
}
