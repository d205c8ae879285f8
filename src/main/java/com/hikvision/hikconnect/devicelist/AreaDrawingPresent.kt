/*
 * Fetches the motion-detection grid and the channel capture for the drawing screen and reports
 * each result to the view. Each load and save follows the isIsapi flag: the cloud device service
 * carries the grid as Base64 text with a width and height, while MotionAreaApi carries the raw
 * byte array with column and row counts. Each request first puts the view into a loading state and
 * ends in a success or failure callback. The nested callable and subscriber fetch the capture
 * image that serves as the drawing background.
 */
package com.hikvision.hikconnect.devicelist

import android.graphics.Bitmap
import android.util.Base64

import com.videogo.app.BasePresenter
import com.videogo.pre.biz.BizFactory
import com.videogo.pre.biz.device.IDeviceBiz
import com.videogo.pre.http.bean.device.QueryMotionDetectAreaResp
import com.videogo.pre.http.bean.device.option.isapi.res.MotionAreaResult
import com.videogo.piccache.CaptureImageCache
import com.videogo.restful.exception.VideoGoNetSDKException
import com.videogo.util.Utils

import java.util.concurrent.Callable

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import unnamed.CameraManager
import unnamed.MotionAreaApi

class AreaDrawingPresent(private val view: AreaDrawingContract.AreaDrawingView) : BasePresenter(view), AreaDrawingContract.Presenter {
    private val deviceBiz: IDeviceBiz
    /**
     * Set from the cloud load response before the grid is passed to the view.
     */
    private var width: Int = 0
    private var height: Int = 0

    init {
        this.deviceBiz = BizFactory.create(IDeviceBiz::class.java) as IDeviceBiz
    }

    fun loadArea(deviceId: String?, channelNo: Int, isIsapi: Boolean) {
        if (isIsapi) {
            loadLocalArea(deviceId, channelNo)
        } else {
            view.showLoading()
            // The query runs on Utils.getScheduler and results are delivered on the main thread,
            // so the view callbacks can update the UI.
            val observable = deviceBiz.queryMotionDetectArea(deviceId, channelNo).subscribeOn(Utils.getScheduler()).observeOn(AndroidSchedulers.mainThread())
            observable.subscribe(object : Subscriber<Any?>() {
                override fun onCompleted() {

                }

                override fun onError(throwable: Throwable) {
                    view.showLoadFailed()
                }

                override fun onNext(o: Any?) {
                    val resp = o as QueryMotionDetectAreaResp
                    val areaInfo = resp.data
                    height = areaInfo.getHeight()
                    width = areaInfo.getWidth()
                    // The area text is Base64-decoded into grid bytes, which the view pairs with
                    // the width and height from the same response.
                    view.showAreaData(Base64.decode(areaInfo.getArea(), Base64.DEFAULT), width, height)
                }
            })
        }
    }

    fun saveArea(deviceId: String?, channelNo: Int, smallWidth: Int, smallHeight: Int, selectArray: ByteArray, isIsapi: Boolean) {
        if (isIsapi) {
            saveLocalArea(deviceId, channelNo, smallWidth, smallHeight, selectArray)
        } else {
            view.showSaveLoading()
            // The grid bytes are Base64-encoded for the cloud request, mirroring the decoding in
            // loadArea.
            val observable = deviceBiz.configMotionDetectArea(deviceId, channelNo, smallWidth, smallHeight, Base64.encodeToString(selectArray, Base64.DEFAULT)).subscribeOn(Utils.getScheduler()).observeOn(AndroidSchedulers.mainThread())
            observable.subscribe(object : Subscriber<Any?>() {

                override fun onNext(o: Any?) {
                    view.showSaveSuccess()
                }

                // The loading state is hidden in onCompleted after a success and in onError after
                // a failure, because an Rx stream ends in one or the other, not both.
                override fun onCompleted() {
                    view.hideSaveLoading()
                }

                override fun onError(throwable: Throwable?) {
                    view.hideSaveLoading()
                    if (throwable is VideoGoNetSDKException) {
                        val errCode = throwable.errorCode
                    }
                    view.showSaveFailed()
                }
            })
        }
    }

    private fun loadLocalArea(deviceId: String?, channelNo: Int) {
        view.showLoading()
        val observable = MotionAreaApi.getMotionArea(deviceId, channelNo).rxGet()

        subscribeOnIoObserveMain(observable, object : Subscriber<Any?>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                view.showLoadFailed()
            }

            override fun onNext(o: Any?) {
                val motionAreaResult = o as MotionAreaResult?
                if (motionAreaResult != null) {
                    // The column count is passed as the grid width and the row count as the grid
                    // height.
                    view.showAreaData(motionAreaResult.mapArray, motionAreaResult.columnNum, motionAreaResult.rowNum)
                } else {
                    view.showLoadFailed()
                }

            }

        })
    }

    private fun saveLocalArea(deviceId: String?, channelNo: Int, smallWidth: Int, smallHeight: Int, selectArray: ByteArray) {
        view.showSaveLoading()
        // MotionAreaApi.setMotionArea takes the height before the width, the reverse of this
        // method's parameter order.
        val observable = MotionAreaApi.setMotionArea(deviceId, selectArray, smallHeight, smallWidth, channelNo).rxGet()

        subscribeOnIoObserveMain(observable, object : Subscriber<Any?>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                view.hideSaveLoading()
                if (e is VideoGoNetSDKException) {
                    val errorCode = e.errorCode
                }
                view.showSaveFailed()
            }

            override fun onNext(o: Any?) {
                // The local save hides its loading state in onNext and onError, not in
                // onCompleted.
                view.hideSaveLoading()
                view.showSaveSuccess()
            }

        })
    }

    /**
     * Runs on the worker thread of the capture subscription; it throws VideoGoNetSDKException when
     * the camera is unknown or when no image is cached after one retry, and
     * BitmapSubscriber.onError turns that into showNoImage.
     */
    class CaptureBitmapCallable(private val presenter: AreaDrawingPresent, private val deviceId: String?, private val channelNo: Int) : Callable<Bitmap> {

        private fun loadBitmap(): Bitmap {
            val cameraInfo = CameraManager.getInstance().getCamera(deviceId, channelNo) ?: throw VideoGoNetSDKException()
            val bitmap = CaptureImageCache.getInstance(presenter.view.getContext()).load(cameraInfo).get()
            if (bitmap != null) {
                return bitmap
            }
            // The capture may not be ready yet: wait once, then try again
            try {
                // Blocks the worker thread for one second, so a missing capture costs about one
                // second plus two cache loads; if the sleep is interrupted, the stack trace is
                // printed and the retry runs at once.
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            return CaptureImageCache.getInstance(presenter.view.getContext()).load(cameraInfo).get() ?: throw VideoGoNetSDKException()
        }

        override fun call(): Bitmap {
            return loadBitmap()
        }
    }

    /**
     * A null item and an error both lead to showNoImage, so the view always leaves its loading
     * state for either an image or the no-image layout.
     */
    class BitmapSubscriber(private val presenter: AreaDrawingPresent) : Subscriber<Any?>() {

        override fun onCompleted() {

        }

        override fun onError(e: Throwable) {
            presenter.view.showNoImage()
        }

        override fun onNext(o: Any?) {
            val bitmap = o as Bitmap?
            if (bitmap != null) {
                presenter.view.showBitmap(bitmap)
            } else {
                presenter.view.showNoImage()
            }
        }

    }
}
