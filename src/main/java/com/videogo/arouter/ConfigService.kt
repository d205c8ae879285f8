package com.videogo.arouter

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The app's feature switches, found as an ARouter IProvider at /common/config.
 */
interface ConfigService : IProvider {

    /** Whether offline devices are offered the network repair pages. */
    fun isNetRepairEnabled(): Boolean
}
