/*
 * Base fragment for the BaseView contract that delegates loading indicators, toasts and the
 * presenter link to a FragmentHelper. The helper is made in onCreate and released in onDestroy.
 * The fragment also removes itself from whichever manager holds it, plays a fade transition, and
 * looks views up through a cache that onDestroyView clears.
 */
package com.videogo.app

import android.os.Bundle
import android.view.View
import com.hikvision.hikconnect.R
import com.videogo.main.RootFragment
import unnamed.FragmentHelper

/**
 * RootFragment mixin BaseView
 * 基类界面
 *
 *
 * 定义了view-creation和view-destruction的基本框架
 */
open class BaseFragment : RootFragment(), BaseContract.BaseView {
    private var helper: FragmentHelper? = null

    /**
     * Throws IllegalStateException before onCreate has made the helper, and BasePresenter's init
     * calls this, so presenters must be built after onCreate.
     */
    final override fun setPresenter(presenter: BaseContract.Presenter) {
        helper?.setPresenter(presenter)
                ?: throw IllegalStateException()
    }

    /** The fragment's view; throws when it has none, as the newer Fragment.requireView does. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    fun isActive(): Boolean {
        return helper!!.active
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // activity!! throws when the fragment has no host activity.
        helper = FragmentHelper(activity!!, lifecycle)
        super.onCreate(savedInstanceState)
    }

    final override fun showDefaultLoading() {
        helper?.showLoading(null)
    }

    final override fun showLoading(msg: String?) {
        helper?.showLoading(msg)
    }

    final override fun hideLoading() {
        helper?.hideLoading()
    }

    final override fun showToast(msg: String?) {
        helper?.showToast(msg)
    }

    final override fun showToast(resId: Int) {
        helper?.showToast(resId)
    }

    /**
     * A nested fragment is removed through its parent's child manager, otherwise through the
     * activity's manager. commitAllowingStateLoss still runs after state is saved, but the removal
     * may be lost on restore.
     */
    open fun removeSelf() {
        parentFragment?.let {
            it.childFragmentManager
                    ?.beginTransaction()?.remove(this@BaseFragment)?.commitAllowingStateLoss()
            return
        }

        activity?.let {
            it.supportFragmentManager
                    ?.beginTransaction()?.remove(this@BaseFragment)?.commitAllowingStateLoss()
            return
        }
    }

    fun playFadeUpTransition() {
        activity?.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade)
    }

    override fun onDestroy() {
        super.onDestroy()
        helper?.release()
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * A cached null counts as a miss and is looked up again. With no view, it returns null and
     * caches nothing.
     */
    open fun findViewById2(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        viewCache!!.get(id)?.let {
            return it
        }

        return view?.let inner@ { v ->
            val r = v.findViewById<View>(id)
            viewCache!![id] = r
            return@inner r
        }
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }


    /**
     * Clearing here keeps views from a destroyed view tree from being returned for the next one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
