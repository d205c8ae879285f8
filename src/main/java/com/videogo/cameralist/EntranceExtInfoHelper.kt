/*
 * Loads entrance-control details for one device in the background and records the combined outcome
 * on the device's ext status. updateEntranceStatus handles offline and already-loading devices at
 * once. Otherwise it sets load state 0, records the serial as pending and, on the background pool,
 * starts two async requests: door parameters and work status. Each callback stores its own result
 * code and calls finishEntranceCheck with both codes. That method acts only once neither code is
 * -1: it sets load state 1 or 2, posts a MultiCameraDoneEvent and drops the serial so a later call
 * can load it again.
 */
package com.videogo.cameralist

import com.oblatix.ezdatasource.AsyncListener
import com.oblatix.ezdatasource.From
import com.videogo.device.DeviceInfoEx
import com.videogo.eventbus.MultiCameraDoneEvent
import com.videogo.pre.http.bean.device.entrace.AcsWorkStatusRes
import com.videogo.pre.http.bean.device.entrace.EntraceDoorParamSet
import com.videogo.restful.exception.VideoGoNetSDKException
import com.videogo.util.ThreadManager
import org.greenrobot.eventbus.EventBus
import unnamed.DeviceRepository

class EntranceExtInfoHelper {
    companion object {
        // Serials of devices whose entrance info is currently being loaded
        private val pendingDeviceIds = ArrayList<String>()

        fun updateEntranceStatus(deviceInfoEx: DeviceInfoEx) {
            // Offline devices get load state 1 straight away, with no request sent and no event
            // posted.
            if (!deviceInfoEx.isOnline()) {
                deviceInfoEx.getDeviceExtStatus().setEntranceLoadState(1)
                return
            }

            // A serial stays in the list until finishEntranceCheck removes it, so repeat calls
            // made while it is loading return without doing anything.
            if (pendingDeviceIds.contains(deviceInfoEx.getDeviceSerial())) {
                return
            }
            pendingDeviceIds.add(deviceInfoEx.getDeviceSerial())
            deviceInfoEx.getDeviceExtStatus().setEntranceLoadState(0)
            ThreadManager.getBackgroundPool().execute(Runnable {
                // -1: pending, 1: success, 2: failure
                var doorOpenParamSet = -1
                var entranceUsageStatus = -1

                // 门禁
                DeviceRepository.getDoorParams(deviceInfoEx.getDeviceSerial()).asyncGet(object : AsyncListener<EntraceDoorParamSet, VideoGoNetSDKException>() {
                    override fun onError(o: VideoGoNetSDKException?) {
                        super.onError(o)
                        doorOpenParamSet = 2
                        finishEntranceCheck(deviceInfoEx, doorOpenParamSet, entranceUsageStatus)
                    }

                    override fun onResult(params: EntraceDoorParamSet?, from: From?) {
                        // A null result is marked as failure.
                        if (params != null) {
                            doorOpenParamSet = 1
                            // The remote-control password flag is stored as 1 for true and 0 for
                            // false.
                            deviceInfoEx.getDeviceExtStatus().setOpenDuration(params.openDuration)
                            deviceInfoEx.getDeviceExtStatus().setRemoteControlPwdStatus(if (params.remoteControlPWStatus) 1 else 0)
                        } else {
                            doorOpenParamSet = 2
                        }
                        finishEntranceCheck(deviceInfoEx, doorOpenParamSet, entranceUsageStatus)
                    }
                })

                // 感应状态
                DeviceRepository.getWorkStatus(deviceInfoEx.getDeviceSerial()).asyncGet(object : AsyncListener<AcsWorkStatusRes, VideoGoNetSDKException>() {
                    override fun onError(o: VideoGoNetSDKException?) {
                        super.onError(o)
                        entranceUsageStatus = 2
                        finishEntranceCheck(deviceInfoEx, doorOpenParamSet, entranceUsageStatus)
                    }

                    override fun onResult(acsWorkStatusRes: AcsWorkStatusRes?, from: From?) {
                        if (acsWorkStatusRes != null) {
                            val magneticStatus = acsWorkStatusRes.magneticStatus
                            // Only the first element of magneticStatus is read, and an empty array
                            // counts as failure.
                            if (magneticStatus.isNotEmpty()) {
                                entranceUsageStatus = 1
                                // The mapping is inverted: a first element of 1 gives doorStatus
                                // 0, and any other value, for example 3, gives doorStatus 1.
                                if (acsWorkStatusRes.magneticStatus[0] == 1) {
                                    deviceInfoEx.getDeviceExtStatus().doorStatus = 0
                                } else {
                                    deviceInfoEx.getDeviceExtStatus().doorStatus = 1
                                }
                            } else {
                                entranceUsageStatus = 2
                            }
                        } else {
                            entranceUsageStatus = 2
                        }
                        finishEntranceCheck(deviceInfoEx, doorOpenParamSet, entranceUsageStatus)
                    }
                })
            })
        }

        /**
         * Load state 1 needs both requests to succeed. For example, door 1 with work 2 gives state
         * 2, and door 1 with work -1 returns with nothing changed.
         */
        fun finishEntranceCheck(ex: DeviceInfoEx, doorResult: Int, workResult: Int) {
            if (doorResult == -1 || workResult == -1) {
                return
            }

            if (doorResult == 1 && workResult == 1) {
                ex.getDeviceExtStatus().setEntranceLoadState(1)
            } else {
                ex.getDeviceExtStatus().setEntranceLoadState(2)
            }

            // The event is posted before the serial leaves the pending list.
            EventBus.getDefault().post(MultiCameraDoneEvent(ex.getDeviceSerial()))
            pendingDeviceIds.remove(ex.getDeviceSerial())
        }
    }
}
