/*
 * Shows the progress of adding several devices at once. The activity reads a BatchAddModel from
 * its intent and passes it to BatchAddPresenter. It then shows the BatchModel rows that come back
 * through the View2 callbacks in a BatchAddAdapter list: addModel appends a row, refreshList
 * redraws, and showComplete reveals the finish footer. Leaving always goes to the main screen
 * through an ARouter service, either from the footer button via EventBus or from back, which asks
 * first while rows are unfinished.
 */
package com.hikvision.hikconnect.add.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.oblatix.stream.JsonUtils
import com.oblatix.stream.LogUtil
import com.hikvision.hikconnect.add.BatchAddFinishClickEvent
import com.hikvision.hikconnect.add.entity.BatchModel
import com.videogo.app.BaseActivity
import com.videogo.arouter.ActivityUtilsService
import com.videogo.scan.dispatch.BatchAddModel
import android.support.v7.widget.RecyclerView
import com.videogo.widget.TitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import unnamed.R
import unnamed.StatUtil
import org.greenrobot.eventbus.Subscribe

@Route(path = "/addModule/batch/add")
class BatchAddActivity : BaseActivity(), BatchAddContract.View2 {

    private lateinit var adapter: BatchAddAdapter

    /**
     * Created on first use with this activity as its view; its models list is what onBackPressed
     * and showComplete inspect.
     */
    private val presenter: BatchAddPresenter by lazy { BatchAddPresenter(this) }
    private val title_bar by lazy { findViewById<TitleBar>(R.id.title_bar)!! }
    private val recycler_view by lazy { findViewById<RecyclerView>(R.id.recycler_view)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_add_layout)

        title_bar.addBackButton(BackClickListener(this))

        title_bar.setTitle(R.string.auto_wifi_title_add_device)

        recycler_view.layoutManager = LinearLayoutManager(this)

        adapter = BatchAddAdapter()

        recycler_view.adapter = adapter

        // Registration happens before the intent check, and the early finish below still reaches
        // onDestroy, which unregisters.
        EventBus.getDefault().register(this)

        val rawData = intent.getParcelableExtra<BatchAddModel>("key_raw_data")
        // Without batch data the screen closes before the presenter is ever created or called.
        if (null == rawData) {
            finish()
            return
        }

        presenter.loadModels(rawData, this)
    }

    override fun onBackPressed() {
        // True when no row is unfinished, including when there are no rows; otherwise a dialog
        // offers exit or wait. super is not called, so back never simply closes this screen.
        if (!presenter.models.any { !it.finished }) {
            leaveToMain(this)
        } else {
            AlertDialog.Builder(this)
                    .setMessage(R.string.auto_wifi_dialog_connecting_msg)
                    .setPositiveButton(R.string.update_exit, ConfirmExitListener(this))
                    .setNegativeButton(R.string.wait, CancelExitListener(this))
                    .create()
                    .show()
        }
    }


    @Synchronized
    override fun addModel(model: BatchModel) {
        adapter.models.add(model)
        // The position equals the new size because row 0 is the header image, so the first model
        // lands at position 1.
        adapter.notifyItemInserted(adapter.models.size)
        LogUtil.e("BatchAddActivity", JsonUtils.toJson(model))
    }

    @Synchronized
    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    override fun showComplete() {
        adapter.showBottomButton = true
        // True only when no row failed; an empty list counts as all successful, which hides the
        // footer tip.
        adapter.allSuccess = !(presenter.models.any { !it.success })
        adapter.topImageRes = R.drawable.add_batch_add_complete
        // A full refresh is used because the count grows by the footer row and the header image
        // changes.
        adapter.notifyDataSetChanged()
    }

    override fun asContext(): Context = this

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives the footer button's event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishClick(event: BatchAddFinishClickEvent) {
        leaveToMain(this)
    }

    companion object {

        /**
         * If the ARouter lookup yields null, navigation is skipped and the screen stays open.
         */
        private fun leaveToMain(activity: BatchAddActivity) {
            val router = ARouter.getInstance()
            val callback = router.navigation(ActivityUtilsService::class.java)
            callback?.goToMain(activity, true)
        }
    }

    private class BackClickListener(private val activity: BatchAddActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.onBackPressed()
        }
    }

    private class CancelExitListener(private val activity: BatchAddActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            // Reports a stat event and keeps the user on this screen.
            StatUtil.onEvent(170051)
            dialogInterface.dismiss()
        }
    }

    private class ConfirmExitListener(private val activity: BatchAddActivity) : DialogInterface.OnClickListener {

        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            // Leaves to the main screen even though rows are still in progress.
            StatUtil.onEvent(170050)
            dialogInterface.dismiss()
            leaveToMain(activity)
        }
    }
}
