/*
 * Lets the user pick a PTZ preset number in landscape with three cyclic wheels for the hundreds,
 * tens and ones digits. One shared change listener pulls any combination outside 1..256 back into
 * range. The set, delete and recall buttons each read the composed number at click time and pass
 * it to the parent's PtzListener.
 */
package com.hikvision.hikconnect.liveplay.base.component.ptz.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.elvoro.iVMS.ui.component.wheel.NumberPicker
import com.elvoro.iVMS.ui.component.wheel.NumericWheelAdapter
import com.videogo.app.BaseFragment
import unnamed.PickerChangeListener
import unnamed.PtzListener
import com.hikvision.hikconnect.R as ResourceIds

open class PtzLandscapePresetFragment : BaseFragment(), View.OnClickListener {

    /**
     * Read from the parent on each access; it is null without a parent, and a parent that is not a
     * PtzFragment makes the cast throw.
     */
    private val ptzListener: PtzListener?
        get() = (this.parentFragment as PtzFragment?)?.ptzListener

    /**
     * Composes the number from the digit wheels, e.g. hundreds 1, tens 2, ones 8 gives 1*100 +
     * 2*10 + 8 = 128; it relies on the change listener having already clamped the wheels.
     */
    private fun getPresetValue(): Int {
        return requireView().findViewById<NumberPicker>(ResourceIds.id.hundred_picker_view).currentItem * 100 +
            requireView().findViewById<NumberPicker>(ResourceIds.id.ten_picker_view).currentItem * 10 +
            requireView().findViewById<NumberPicker>(ResourceIds.id.one_picker_view).currentItem
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(ResourceIds.layout.ptz_landscape_preset_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // keeps the preset number within 1..256
        val changeListener: PickerChangeListener = object : PickerChangeListener {
            override fun onValueChanged() {
                // Repeats the getPresetValue sum inline. Example: 2, 6, 0 gives 260, which is
                // above 256, so the wheels move to 2, 5, 6; 0, 0, 0 gives 0, so they move to 0, 0,
                // 1.
                val value: Int = requireView().findViewById<NumberPicker>(ResourceIds.id.hundred_picker_view).currentItem * 100 +
                        requireView().findViewById<NumberPicker>(ResourceIds.id.ten_picker_view).currentItem * 10 +
                        requireView().findViewById<NumberPicker>(ResourceIds.id.one_picker_view).currentItem
                if (value > 256) {
                    requireView().findViewById<NumberPicker>(ResourceIds.id.hundred_picker_view).setCurrentItem(2, true)
                    requireView().findViewById<NumberPicker>(ResourceIds.id.ten_picker_view).setCurrentItem(5, true)
                    requireView().findViewById<NumberPicker>(ResourceIds.id.one_picker_view).setCurrentItem(6, true)
                } else if (value <= 0) {
                    requireView().findViewById<NumberPicker>(ResourceIds.id.hundred_picker_view).setCurrentItem(0, true)
                    requireView().findViewById<NumberPicker>(ResourceIds.id.ten_picker_view).setCurrentItem(0, true)
                    requireView().findViewById<NumberPicker>(ResourceIds.id.one_picker_view).setCurrentItem(1, true)
                }
            }
        }
        // All three wheels share changeListener, so turning any one re-checks the combined number;
        // because the wheels are cyclic, wrapping a digit past its end can jump the total, and the
        // clamp then corrects it.
        requireView().findViewById<NumberPicker>(ResourceIds.id.hundred_picker_view).apply {
            adapter = NumericWheelAdapter(2, "%d")
            isCyclic = true
            addChangingListener(changeListener)
        }
        requireView().findViewById<NumberPicker>(ResourceIds.id.ten_picker_view).apply {
            adapter = NumericWheelAdapter(9, "%d")
            isCyclic = true
            addChangingListener(changeListener)
        }
        requireView().findViewById<NumberPicker>(ResourceIds.id.one_picker_view).apply {
            adapter = NumericWheelAdapter(9, "%d")
            isCyclic = true
            addChangingListener(changeListener)
        }
        // Starts the wheels at 001, the lowest value the clamp accepts; false moves the wheel
        // without animating it.
        requireView().findViewById<NumberPicker>(ResourceIds.id.one_picker_view).setCurrentItem(1, false)
        requireView().findViewById<Button>(ResourceIds.id.ptz_preset_set).setOnClickListener(this)
        requireView().findViewById<Button>(ResourceIds.id.ptz_preset_del).setOnClickListener(this)
        requireView().findViewById<Button>(ResourceIds.id.ptz_preset_get).setOnClickListener(this)
    }

    /**
     * Each button sends the number showing at the moment of the click; with no listener the click
     * does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.id.ptz_preset_set -> {
                ptzListener?.setPreset(getPresetValue())
            }
            ResourceIds.id.ptz_preset_del -> {
                ptzListener?.deletePreset(getPresetValue())
            }
            ResourceIds.id.ptz_preset_get -> {
                ptzListener?.getPreset(getPresetValue())
            }
        }
    }
}
