/*
 * Group binder for DeviceInfoEx items that reports view type 0 for every item.
 */
package com.hikvision.hikconnect.cameralist.liveone.line.page

import unnamed.ItemBinder

class DeviceInfoExBinder(private val list: MutableList<Any>, items: MutableList<Any>) : ItemBinder(items) {

    override fun getViewType(item: Any?): Int {
        return 0;
    }


}
