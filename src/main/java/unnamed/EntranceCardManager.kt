/*
 * Binds a door-control card for a device and picks the loading, operate or failure layout from the
 * device's extended status. For an online device, the layout follows entranceLoadState. Once that
 * state is loaded, the card shows the door state and forwards its actions to the AdapterConfig
 * callback. An offline device shows an offline label and only the door action. All state is read
 * from DeviceInfoEx at bind time, so a status change appears only after the item is bound again.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.ViewHolderManager
import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.EntranceViewHolder
import com.videogo.device.DeviceInfoEx

class EntranceCardManager(
    val callback: AdapterConfig,
    private val context: Context
) : ViewHolderManager() {

    override fun createHolder(parent: ViewGroup): BaseViewHolder {
        return EntranceViewHolder(inflateItemView(parent))
    }

    override fun bindItem(any: Any, holder: BaseViewHolder) {
        val entranceItem = any as EntranceItem
        val entranceViewHolder = holder as EntranceViewHolder

        // Casts the entry's device to DeviceInfoEx; any other device type here throws
        // ClassCastException.
        val deviceInfoEx = entranceItem.device as DeviceInfoEx

        if (deviceInfoEx.isOnline()) {
            val status = deviceInfoEx.deviceExtStatus.entranceLoadState
            val doorStatus = deviceInfoEx.deviceExtStatus.doorStatus

            // The operate image is shown for every online load state; only the offline branch
            // hides it.
            entranceViewHolder.doorOperateImage.visibility = View.VISIBLE

            // 0: still loading, 1: loaded, 2: loading failed
            when (status) {
                0 -> {
                    entranceViewHolder.loadingLayout.visibility = View.VISIBLE
                    entranceViewHolder.operateLayout.visibility = View.INVISIBLE
                    entranceViewHolder.failLayout.visibility = View.GONE
                }
                1 -> {

                    entranceViewHolder.loadingLayout.visibility = View.GONE
                    entranceViewHolder.operateLayout.visibility = View.VISIBLE
                    entranceViewHolder.failLayout.visibility = View.GONE
                    // A doorStatus of 1 shows the closed text, and every other value shows the
                    // open text; the icon is the same in both cases.
                    if (doorStatus == 1) {
                        entranceViewHolder.doorStatusText.setText(R.string.acs_door_state_close)
                    } else {
                        entranceViewHolder.doorStatusText.setText(R.string.acs_door_state_open)
                    }
                    entranceViewHolder.doorStatusText.setTextColor(
                        context.resources.getColor(
                            R.color.c4
                        )
                    )
                    entranceViewHolder.doorStatusImage.setBackgroundResource(R.drawable.home_closedoor)
                    // When the state is loaded, the operate image calls onArm and the operate
                    // layout calls onDoor, both with the same device.
                    entranceViewHolder.doorOperateImage.setOnClickListener {
                        callback.onArm(deviceInfoEx)
                    }

                    entranceViewHolder.operateLayout.setOnClickListener {
                        callback.onDoor(deviceInfoEx)
                    }
                }
                2 -> {

                    entranceViewHolder.loadingLayout.visibility = View.GONE
                    entranceViewHolder.operateLayout.visibility = View.INVISIBLE
                    entranceViewHolder.failLayout.visibility = View.VISIBLE

                    // In the failure layout, a tap calls onLock with the device.
                    entranceViewHolder.failLayout.setOnClickListener {
                        callback.onLock(deviceInfoEx)
                    }
                }
                else -> {
                }
            }

        } else {

            // An offline device still shows the operate layout, greyed with the office icon and
            // the c5 colour, so the card keeps a tap target that calls onDoor.
            entranceViewHolder.loadingLayout.visibility = View.GONE
            entranceViewHolder.operateLayout.visibility = View.VISIBLE
            entranceViewHolder.failLayout.visibility = View.GONE

            entranceViewHolder.doorStatusImage.setBackgroundResource(R.drawable.home_closedoor_office)
            entranceViewHolder.doorStatusText.setTextColor(context.resources.getColor(R.color.c5))
            entranceViewHolder.doorOperateImage.visibility = View.GONE

            entranceViewHolder.doorStatusText.text = context.getText(R.string.offline)
            entranceViewHolder.operateLayout.setOnClickListener {
                callback.onDoor(deviceInfoEx)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.card_adapter_entrance_item
    }

}
