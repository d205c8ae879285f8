/*
 * Open BaseActivity subtype with no members of its own; lint's registration warning is suppressed.
 */
package com.hikvision.oblatix

import android.annotation.SuppressLint
import com.videogo.app.BaseActivity

@SuppressLint("Registered")
open class UnionBaseActivity : BaseActivity()
