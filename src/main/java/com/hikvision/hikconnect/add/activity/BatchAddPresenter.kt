/*
 * loadModels parses the batch data into BatchModel rows and shows each at once as adding, then
 * runs add for every row in order through subscribeOnIoObserveMain. Each result marks its row
 * finished, with success or its error code, and refreshes the list. Completion or an error shows
 * the complete state.
 */
package com.hikvision.hikconnect.add.activity

import android.content.Context
import com.hikvision.hikconnect.add.entity.BatchModel
import com.videogo.app.BasePresenter
import com.videogo.device.DeviceInfoEx
import com.videogo.restful.exception.VideoGoNetSDKException
import com.videogo.scan.dispatch.BatchAddModel
import rx.Observable
import rx.Subscriber
import unnamed.DeviceManager2
import unnamed.DeviceManager3
import unnamed.R

/**
 * Adds the devices of a scanned batch code to the account, one after another off the main
 * thread, and shows each one's result as it comes. The code's data (d) lists the devices as
 * "serial:verifyCode" separated by commas; a device without a code is given as its serial alone.
 */
class BatchAddPresenter(private val view: BatchAddContract.View2) : BasePresenter(view), BatchAddContract.Presenter {

    val models = ArrayList<BatchModel>()

    fun loadModels(rawData: BatchAddModel, context: Context) {
        // Blank entries are skipped, so "A:1,,B" gives two rows.
        for (entry in rawData.d.split(',').filter { it.isNotBlank() }) {
            // Without a colon, substringBefore keeps the whole entry and substringAfter falls back
            // to its empty default, so "B" becomes name B with an empty code.
            val model = BatchModel(entry.substringBefore(':').trim(), entry.substringAfter(':', "").trim())
            model.desc = context.getString(R.string.batch_adding)
            models.add(model)
            view.addModel(model)
        }
        // Runs over a copy of models, so rows added to models afterward are not part of this run.
        subscribeOnIoObserveMain(Observable.from(ArrayList(models)).map { Pair(it, add(it)) }, object : Subscriber<Pair<BatchModel, Int>>() {
            override fun onNext(result: Pair<BatchModel, Int>) {
                val (model, errorCode) = result
                model.finished = true
                model.success = errorCode == 0
                model.desc = if (model.success) "" else context.getString(R.string.batch_add_failed, errorCode)
                view.refreshList()
            }

            // In RxJava an error ends the stream, so rows not yet reached keep their adding text.
            override fun onError(e: Throwable) {
                view.showComplete()
            }

            override fun onCompleted() {
                view.showComplete()
            }
        })
    }

    /** Adds one device; 0, or the error code of the refusal. */
    private fun add(model: BatchModel): Int = try {
        val devices = ArrayList<DeviceInfoEx>()
        DeviceManager3.getInstance().addDevice(model.name, model.code, 0, ArrayList(), devices)
        // Whatever addDevice put into devices is then registered with DeviceManager2.
        devices.forEach { DeviceManager2.getInstance().addDeviceInfo(it, true) }
        0
    } catch (e: VideoGoNetSDKException) {
        // Only the SDK exception becomes a code; any other exception leaves add and reaches
        // onError instead.
        e.errorCode
    }
}
