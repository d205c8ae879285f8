/*
 * Builds the set of components for the ring live-play screen and turns their operation buttons
 * into views on the fragment. The init block hands a fixed list of components to the base class.
 * Each component that goes through the overridden addComponent and owns a primary or secondary
 * RingOperationButton gets one ImageButton per button index. Each ImageButton is wired to the
 * player controller and placed by the fragment at that index's position. Later,
 * onConfigurationChanged, dispatchUpdate and refreshOperationButtons walk the same components list
 * to redo layouts, push updates or redraw button state without creating new views.
 */
package com.hikvision.hikconnect.liveplay.ring.page

import android.content.res.Configuration
import android.view.View
import android.widget.ImageButton

import com.hikvision.hikconnect.liveplay.base.page.ComponentManager

import unnamed.AudioComponent
import unnamed.ComponentBase
import unnamed.LayoutAwareComponent
import unnamed.NetworkStateComponent
import unnamed.OperationButtonOwner
import unnamed.PlayStateComponent
import unnamed.PlayWindowComponent
import unnamed.R
import unnamed.RingAnswerComponent
import unnamed.RingCallerInfoComponent
import unnamed.RingCaptureComponent
import unnamed.RingHangUpComponent
import unnamed.RingOperationButton
import unnamed.RingRecordComponent
import unnamed.RingRotateComponent
import unnamed.RingTalkComponent
import unnamed.RingTimerComponent
import unnamed.RingUnlockComponent
import unnamed.UpdatableComponent

/**
 * 组件管理
 */
internal class RingComponentManager(
        private val ringLivePlayFragment: RingLivePlayFragment): ComponentManager(ringLivePlayFragment) {

    /**
     * Every component gets the same fragment, so a new feature on the ring page is added by
     * putting its component in this list.
     */
    init {
        addComponents(
                PlayWindowComponent(ringLivePlayFragment),
                PlayStateComponent(ringLivePlayFragment),
                AudioComponent(ringLivePlayFragment),
                RingCallerInfoComponent(ringLivePlayFragment),
                RingTalkComponent(ringLivePlayFragment),
                RingAnswerComponent(ringLivePlayFragment),
                RingHangUpComponent(ringLivePlayFragment),
                RingUnlockComponent(ringLivePlayFragment),
                RingCaptureComponent(ringLivePlayFragment),
                RingRecordComponent(ringLivePlayFragment),
                RingTimerComponent(ringLivePlayFragment),
                RingRotateComponent(ringLivePlayFragment),
                NetworkStateComponent(ringLivePlayFragment)
        )
    }

    override fun addComponent(component: ComponentBase) {
        // The base class registers the component first, so it stays managed even when the early
        // returns below skip button creation.
        super.addComponent(component)

        // getContext() is null while the fragment is not attached; the component then gets no
        // button views, and nothing else in this class creates them later.
        val context = ringLivePlayFragment.getContext()

        if (context == null) {
            return
        }

        if (component !is OperationButtonOwner) {
            return
        }

        // 存在任一操作按钮时绑定对应的按钮
        if (component.primaryButton() != null || component.secondaryButton() != null) {
            if (component.primaryButton() != null) {
                // The cast requires every owner's buttons to be RingOperationButton; any other
                // type throws ClassCastException here.
                val button = component.primaryButton() as RingOperationButton
                bindButtons(component, button)
            }
            if (component.secondaryButton() != null) {
                val button = component.secondaryButton() as RingOperationButton
                bindButtons(component, button)
            }
        }
    }

    // 为操作按钮逐个创建视图、绑定点击事件并添加到页面
    private fun bindButtons(owner: OperationButtonOwner, operationButton: RingOperationButton) {

        // A count of zero adds no views, but refresh below still runs.
        val btnCount = operationButton.getButtonCount()
        for (i in 0 until btnCount) {
            // The index picks the button inside the operation button and is reused for the click
            // and the position; a count of 2 gives two separate ImageButtons for indices 0 and 1.
            val button = operationButton.createButton(ringLivePlayFragment.context!!, i) as ImageButton

            button.setOnClickListener {
                // The lambda keeps i and button, so the click reports which index was pressed, and
                // the player controller is looked up when clicked, not at bind time.
                operationButton.onButtonClick(i, button, getPlayerController()!!)
            }

            // Tags the view with the owner's class simple name so a button can be traced back to
            // its component.
            button.setTag(R.id.tag_key_path, owner::class.simpleName)

            ringLivePlayFragment.addOperationButton(button as View, operationButton.getButtonPosition(i))
        }

        // Runs only after all views exist, so the refreshed state reaches every created button.
        operationButton.refresh()
    }

    // 配置变化后刷新组件布局和操作按钮
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // 重新render所有的按钮
        components.forEach {
            if (it is LayoutAwareComponent) {
                it.updateLayout()
            }

            // Only refresh is called here, so the views made once in addComponent are kept across
            // the configuration change.
            if (it is OperationButtonOwner) {
                if (it.primaryButton() != null) {
                    val button = it.primaryButton()!! as RingOperationButton
                    button.refresh()
                }
                if (it.secondaryButton() != null) {
                    val button = it.secondaryButton()!! as RingOperationButton
                    button.refresh()
                }
            }
        }
    }

    /**
     * Calls onUpdate on each UpdatableComponent and skips the rest.
     */
    fun dispatchUpdate() {
        components.forEach {
            when (it) {
                is UpdatableComponent -> {
                    it.onUpdate()
                }
            }
        }
    }

    /**
     * Redraws the state of every owner's buttons, secondary before primary, without adding or
     * removing views.
     */
    fun refreshOperationButtons() {
        components.forEach {
            when (it) {
                is OperationButtonOwner -> {
                    if (it.secondaryButton() != null) {
                        it.secondaryButton()!!.refresh()
                    }
                    if (it.primaryButton() != null) {
                        it.primaryButton()!!.refresh()
                    }
                }
            }
        }
    }
}
