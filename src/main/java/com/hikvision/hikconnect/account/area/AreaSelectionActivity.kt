/*
 * Lets the user pick one area from a list loaded by the presenter, with a search filter, and hands
 * the choice back to whoever started the screen. onCreate reads the launch extras, sets up the
 * adapter, side bar and title bar buttons according to requestCode, then calls
 * presenter.initRegion, whose outcome arrives through showAreas or showError. The current choice
 * lives in selectedItem and is mirrored into the adapter and into the confirm button's enabled
 * state, while areaList keeps the full list so filterAreas can rebuild views from it. Confirming
 * either returns the item at once or asks the presenter to getDomain or switchRegion, and
 * returnResult then closes the screen.
 */
package com.hikvision.hikconnect.account.area

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.videogo.app.BaseActivity
import com.videogo.restful.bean.resp.AreaItem

import kotlin.jvm.JvmField

import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.videogo.widget.SideBar
import com.videogo.widget.TitleBar

import unnamed.ActivityStack
import unnamed.R

/**
 * 地区选择
 **/
@Route(path = "/account/areaSelection")
class AreaSelectionActivity : BaseActivity(), AreaSelectionContract.View {

    /**
     * Built on first use, which is the initRegion call at the end of onCreate.
     */
    private val presenter by lazy { AreaSelectionPresenter(this) }

    /**
     * Null means nothing is chosen; wherever it changes, the confirm button's enabled state is
     * updated to match.
     */
    private var selectedItem: AreaItem? = null

    /**
     * Selects the mode: 4098 returns on item click, 4097, 4100 and 4101 get an icon confirm
     * button, 4099 a text one, and 4100 or 4101 route confirmation through the presenter.
     */
    private var requestCode = 4097

    private var confirmButton: Button? = null
    private var backButton: Button? = null

    /**
     * Id of the area to preselect when the list arrives; with the default -1 only an area whose id
     * is -1 would match.
     */
    private var currentId = -1

    /**
     * When true the screen gets no back button and ignores the back key, so it can only be left
     * through a result.
     */
    private var isForce = false

    /**
     * When true, returnResult navigates to the loading route and finishes every activity instead
     * of returning data.
     */
    private var needReloading = false
    /**
     * Full unfiltered list from the last showAreas; null until the presenter delivers it.
     */
    private var areaList: List<AreaItem>? = null

    lateinit var mAdapter: AreaListAdapter

    /**
     * Views are looked up lazily on first access, so they must not be touched before
     * setContentView in onCreate.
     */
    private val area_list by lazy { findViewById<RecyclerView>(R.id.area_list) }
    private val area_select_sidebar by lazy { findViewById<SideBar>(R.id.area_select_sidebar) }
    private val index_text by lazy { findViewById<TextView>(R.id.index_text) }
    private val title_bar by lazy { findViewById<TitleBar>(R.id.title_bar) }
    private val cancel_tv by lazy { findViewById<TextView>(R.id.cancel_tv) }
    private val search_et by lazy { findViewById<EditText>(R.id.search_et) }
    private val area_shadow by lazy { findViewById<View>(R.id.area_shadow) }
    private val area_empty_ll by lazy { findViewById<View>(R.id.area_empty_ll) }
    private val no_result_tv by lazy { findViewById<TextView>(R.id.no_result_tv) }


    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)

        setContentView(R.layout.area_selection_activity)
        ARouter.getInstance().inject(this)

        // Read every launch extra before the adapter and buttons are built, since both depend on
        // these values.
        requestCode = intent.getIntExtra("requestCode", 4097)
        isForce = intent.getBooleanExtra(isForceKey, false)

        currentId = intent.getIntExtra(currentIdKey, -1)
        needReloading = intent.getBooleanExtra(reloadingKey, false)

        mAdapter = AreaListAdapter(this)
        // 4098: an item click returns the area at once
        mAdapter.setSelectable(requestCode == 4098)

        area_list.layoutManager = LinearLayoutManager(this)
        area_list.adapter = mAdapter
        area_list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        area_select_sidebar.setTextView(index_text)
        area_select_sidebar.setListView(area_list)


        if (requestCode == 4098) {
            mAdapter.setSelectable(true)
        }

        // The back button is added only for non-forced launches, matching onBackPressed.
        if (!isForce) {
            val btnLeft = title_bar.addBackButtonFinish()
            backButton = btnLeft
        }

        // The confirm button stays disabled until an area is selected
        when (requestCode) {
            // For 4098 and unknown codes no button is created, so confirmButton stays null and
            // every ?. call on it does nothing.
            4097, 4100, 4101 -> {
                confirmButton = title_bar.addRightButton(R.drawable.common_title_confirm_selector,
                    ConfirmClickListener(this))
                confirmButton?.isEnabled = false
            }

            4099 -> {
                confirmButton = title_bar.addRightTextButton(getText(R.string.complete_txt), CompleteClickListener(this))
                confirmButton?.isEnabled = false
            }
        }


        // A fresh instance never equals an existing listener, so the assignment runs on each
        // onCreate.
        val itemClickListener = AreaItemClickListener()
        if (mAdapter.itemClickListener != itemClickListener) {
            mAdapter.itemClickListener = itemClickListener
        }

        cancel_tv.setOnClickListener(CancelClickListener(this))
        search_et.addTextChangedListener(SearchTextWatcher(this))
        search_et.setOnClickListener(SearchClickListener())
        area_shadow.setOnClickListener(ShadowClickListener(this))

        // Loading starts last so showAreas finds the adapter, views and confirm button already set
        // up.
        presenter.initRegion()

    }


    override fun onBackPressed() {

        if (!isForce) {
            super.onBackPressed()
        }
    }

    /**
     * scrollToPositionWithOffset with offset 0 puts the item at the top edge, where
     * scrollToPosition alone would only bring it into view.
     */
    private fun scrollToIndex(findIndex: Int) {
        area_list.scrollToPosition(findIndex)
        val mLayoutManager = area_list.layoutManager as LinearLayoutManager
        mLayoutManager.scrollToPositionWithOffset(findIndex, 0)

    }

    /**
     * Disables confirm, then takes the first item whose id equals currentId: with currentId 7 and
     * ids 3, 7, 9 it selects the second item, enables confirm and scrolls to index 1. With no
     * match selectedItem keeps its previous value but confirm stays disabled.
     */
    override fun showAreas(areas: List<AreaItem>) {
        confirmButton?.isEnabled = false
        areaList = areas
        var findIndex = 0
        for (areaItem in areas) {
            if (currentId == areaItem.id) {
                selectedItem = areaItem
                confirmButton?.isEnabled = true
                scrollToIndex(findIndex)
                break
            }
            findIndex++
        }

        mAdapter.setSelectedItem(selectedItem)
        mAdapter.setItems(areas)
        // An empty list hides the list and side bar and shows the empty layout instead.
        if (areas.isNotEmpty()) {

            area_shadow.visibility = View.GONE
            area_empty_ll.visibility = View.GONE
            no_result_tv.visibility = View.GONE
            area_list.visibility = View.VISIBLE
            area_select_sidebar.visibility = View.VISIBLE
        } else {
            area_shadow.visibility = View.GONE
            no_result_tv.visibility = View.GONE
            area_empty_ll.visibility = View.VISIBLE
            area_list.visibility = View.GONE
            area_select_sidebar.visibility = View.GONE
        }
    }

    /**
     * 1101103 closes the screen with RESULT_OK and no data, 99999 and 99991 show fixed messages,
     * and any other code is shown in a retry toast with the code.
     */
    override fun showError(errCode: Int) {
        when (errCode) {
            1101103 -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            99999 -> showToast(R.string.account_area_failed_server)
            99991 ->  showToast(R.string.account_area_failed_network)
            else -> showErrorToast(R.string.account_area_failed_retry, errCode)

        }
    }

    /**
     * Either restarts through the loading route and clears the activity stack, or returns
     * selectedItem under key_current_areaitem; both paths finish this screen.
     */
    override fun returnResult() {
        if (needReloading) {
            ARouter.getInstance().build("/main/loading").navigation(this)
            ActivityStack.getInstance().finishAll()
        } else {
            val intent = Intent()
            intent.putExtra("key_current_areaitem", selectedItem)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Does nothing without a selection; 4100 and 4101 leave the screen open for the presenter, and
     * every other mode returns the item immediately.
     */
    private fun confirmSelection() {
        if (selectedItem != null) {
            when (requestCode) {
                4100 -> presenter.getDomain(selectedItem!!)
                4101 -> presenter.switchRegion(selectedItem!!)
                else -> {
                    val intent = Intent()
                    intent.putExtra("key_current_areaitem", selectedItem)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Listeners hold an explicit reference to the activity and forward to its private methods.
     */
    private class ConfirmClickListener(private val activity: AreaSelectionActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.confirmSelection()
        }
    }

    private class CompleteClickListener(private val activity: AreaSelectionActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.confirmSelection()
        }
    }

    private class CancelClickListener(private val activity: AreaSelectionActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.exitSearch()
        }
    }

    private class ShadowClickListener(private val activity: AreaSelectionActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.exitSearch()
        }
    }

    private class SearchTextWatcher(private val activity: AreaSelectionActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Every edit refilters with trimmed text, including the setText("") in exitSearch, which
         * matches every name and so restores the full list.
         */
        override fun afterTextChanged(s: Editable?) {
            activity.filterAreas(s.toString().trim())
        }
    }

    /**
     * Entering search shows the cancel text, applies the current query, forces focus and the
     * keyboard, hides the title bar and puts the adapter into search mode.
     */
    private inner class SearchClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            cancel_tv.visibility = View.VISIBLE
            val searchText = search_et.text.toString()
            filterAreas(searchText.trim())
            search_et.isFocusableInTouchMode = true
            search_et.requestFocus()
            search_et.requestFocusFromTouch()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(search_et, 0)
            title_bar.visibility = View.GONE
            mAdapter.setSearchMode(true)
        }
    }

    /**
     * In 4098 mode a tap returns at once. During search a tap always selects and leaves search,
     * scrolling to the item. Otherwise tapping the selected item again clears the selection.
     */
    private inner class AreaItemClickListener : AreaListAdapter.OnItemClickListener {
        override fun onItemClick(areaItem: AreaItem) {
            if (requestCode == 4098) {
                val intent = Intent()
                intent.putExtra("key_current_areaitem", areaItem)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                if (mAdapter.isSearching) {
                    selectedItem = areaItem
                    mAdapter.setSelectedItem(selectedItem)
                    exitSearch(areaItem)
                } else {
                    if (selectedItem != null && selectedItem!!.id == areaItem.id) {
                        mAdapter.setSelectedItem(null)
                        selectedItem = null
                    } else {
                        selectedItem = areaItem
                        mAdapter.setSelectedItem(selectedItem)
                    }
                }
                confirmButton?.isEnabled = selectedItem != null
            }
        }

    }

    /**
     * Only the first optional item is used; item taps pass it, while cancel and shadow taps pass
     * none.
     */
    private fun exitSearch(vararg search: AreaItem) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(search_et.windowToken, 0)
        search_et.setText("")
        search_et.isFocusableInTouchMode = false
        cancel_tv.visibility = View.GONE
        // Must follow setText(""): that edit runs filterAreas while cancel_tv is still visible,
        // which shows the shadow, and this line hides it again.
        area_shadow.visibility = View.GONE
        area_select_sidebar.visibility = View.VISIBLE
        title_bar.visibility = View.VISIBLE
        mAdapter.setSearchMode(false)
        // Scrolling back to the chosen area happens only when an item was passed and the full list
        // is loaded.
        if (areaList != null && areaList!!.isNotEmpty() && search.isNotEmpty()) {

            // 搜索后,列表滚动到该区域
            var findIndex = 0
            for (areaItem in areaList!!) {
                if (search[0].id == areaItem.id) {
                    confirmButton?.isEnabled = true
                    scrollToIndex(findIndex)
                    break
                }
                findIndex++
            }
        }

    }

    /**
     * Case-insensitive substring match on names: "ch" keeps "Chile" and "Czechia", and an empty
     * query keeps every item.
     */
    private fun filterAreas(charSequence: String) {
        val filterAreas = arrayListOf<AreaItem>()
        run {
            if (areaList != null && areaList!!.isNotEmpty()) {
                for (areaItem in areaList!!) {
                    val lowName = areaItem.name.lowercase()
                    val lowCharSequence = charSequence.lowercase()
                    if (lowName.contains(lowCharSequence)) {
                        filterAreas.add(areaItem)
                    }
                }
                return@run
            }
            if (areaList != null) {
                filterAreas.addAll(areaList as ArrayList<AreaItem>)
            }
        }

        // The side bar is shown only with no query, then hidden again below if nothing matches.
        if (TextUtils.isEmpty(charSequence)) {
            area_select_sidebar.visibility = View.VISIBLE
        } else {
            area_select_sidebar.visibility = View.GONE
        }

        // With no matches the adapter is not updated, so it keeps its previous items behind the
        // no-result text.
        if (filterAreas.size == 0) {
            no_result_tv.visibility = View.VISIBLE
            area_empty_ll.visibility = View.GONE
            area_list.visibility = View.GONE
            area_select_sidebar.visibility = View.GONE

        } else {
            mAdapter.setItems(filterAreas)
            area_empty_ll.visibility = View.GONE
            no_result_tv.visibility = View.GONE
            area_list.visibility = View.VISIBLE
        }

        // The shadow covers the list only while search is open with an empty query; tapping it
        // exits search.
        if (TextUtils.isEmpty(charSequence) && cancel_tv.visibility == View.VISIBLE) {
            area_shadow.visibility = View.VISIBLE
        } else {
            area_shadow.visibility = View.GONE
        }
    }

    companion object {

        @JvmField
        var isForceKey = "KEY_IS_FORCE"
        var reloadingKey = "KEY_NEED_RELOADING"
        @JvmField
        var currentIdKey = "key_current_id"
    }

}
