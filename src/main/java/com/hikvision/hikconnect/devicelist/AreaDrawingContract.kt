/*
 * Declares what the area-drawing page and its presenter promise each other. The view shows the
 * snapshot or an empty state, the grid of selected cells, and loading, save and failure states;
 * the presenter only inherits BaseContract's members.
 */
package com.hikvision.hikconnect.devicelist

import android.content.Context
import android.graphics.Bitmap
import com.videogo.app.BaseContract

/**
 * The motion-detection area page and its presenter: a snapshot of the camera under a grid whose
 * selected cells are loaded from and saved to the cloud or the device.
 */
interface AreaDrawingContract {

    interface AreaDrawingView : BaseContract.BaseView {
        fun getContext(): Context

        fun showBitmap(bitmap: Bitmap)

        fun showNoImage()

        /** The selected cells, one byte each, row by row, of a smallWidth x smallHeight grid. */
        fun showAreaData(selectArray: ByteArray, smallWidth: Int, smallHeight: Int)

        fun showLoading()

        fun showLoadFailed()

        /**
         * Save progress reuses the base view's default loading dialog unless a page overrides
         * this.
         */
        fun showSaveLoading() = showDefaultLoading()

        fun hideSaveLoading() = hideLoading()

        fun showSaveSuccess()

        fun showSaveFailed()
    }

    interface Presenter : BaseContract.Presenter
}
