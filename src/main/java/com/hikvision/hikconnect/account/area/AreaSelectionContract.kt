/*
 * Declares the two sides only. The page takes a list of areas, an error code or a call to return
 * its result. The presenter takes a load request, or the AreaItem to fetch a domain for or switch
 * to.
 */
package com.hikvision.hikconnect.account.area

import com.videogo.app.BaseContract
import com.videogo.restful.bean.resp.AreaItem

/**
 * The area picker and its presenter: the presenter loads the areas and, for the domain and switch
 * modes, does the work before the page returns the chosen area.
 */
interface AreaSelectionContract {

    interface View : BaseContract.BaseView {
        fun showAreas(areas: List<AreaItem>)

        fun showError(errCode: Int)

        fun returnResult()
    }

    interface Presenter : BaseContract.Presenter {
        fun initRegion()

        fun getDomain(item: AreaItem)

        fun switchRegion(item: AreaItem)
    }
}
