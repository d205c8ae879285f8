/*
 * Binds one camera channel into a card cell sized to half the screen width, and serves both as a
 * standalone list item and as the channel holder for the inherited channel-binding path.
 * createHolder and createChannelViewHolder both inflate getLayoutId's layout into a
 * ChildChannelViewHolder. bindItem and bindChildChannel both funnel into bindChannel, which runs
 * the base class binding first and then sets the cell's size, name and snapshot.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.ViewGroup

import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.BaseChannelViewHolder
import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.ChildChannelViewHolder
import com.videogo.piccache.CaptureImageCache
import com.videogo.util.Utils

class ChildChannelManager(
    callback: AdapterConfig,
    context: Context
) : BaseChannelManager(callback, context) {

    override fun createHolder(parent: ViewGroup): BaseViewHolder {
        return createChildViewHolder(parent)
    }

    /**
     * Casts without checks, so the adapter must give this manager only DeviceChannelItem data and
     * holders it created; anything else throws ClassCastException.
     */
    override fun bindItem(any: Any, holder: BaseViewHolder) {
        bindChannel(any as DeviceChannelItem, holder as ChildChannelViewHolder)
    }

    override fun bindChildChannel(item: DeviceChannelItem, holder: BaseChannelViewHolder) {
        bindChannel(item, holder as ChildChannelViewHolder)
    }

    override fun createChannelViewHolder(parent: ViewGroup): BaseChannelViewHolder {
        return createChildViewHolder(parent)
    }

    private fun createChildViewHolder(parent: ViewGroup): ChildChannelViewHolder {
        return ChildChannelViewHolder(inflateItemView(parent))
    }

    fun bindChannel(item: DeviceChannelItem, childChannelViewHolder: ChildChannelViewHolder) {
        // The base binding runs before the sizing, name and image below, so anything it sets on
        // those views is replaced here.
        super.bindChildChannel(item, childChannelViewHolder)

        val layoutParams = childChannelViewHolder.itemLayout.layoutParams
        // Two cells share the width left after 30dp of margins. On a 1080px screen at density 3,
        // 30dp is 90px, so the width is (1080 - 90) / 2 = 495px and the height, using integer
        // math, is 495 * 2 / 3 = 330px.
        layoutParams.width =
            (LocalInfo.getInstance().screenWidth - Utils.dip2px(context, 30f)) / 2
        layoutParams.height = layoutParams.width * 2 / 3
        childChannelViewHolder.itemLayout.layoutParams = layoutParams

        childChannelViewHolder.cameraNameText.text = item.cameraInfo.name

        // The cover drawable is shown at once so that a recycled cell does not keep another
        // channel's snapshot while the cache loads.
        childChannelViewHolder.contextImage
            .setImageDrawable(context.resources.getDrawable(R.drawable.my_cover))

        CaptureImageCache.getInstance(context)
            .load(item.cameraInfo)
            .resize(
                childChannelViewHolder.contextImage.measuredWidth,
                childChannelViewHolder.contextImage.measuredHeight
            )
            .placeholder(R.drawable.my_cover).into(childChannelViewHolder.contextImage)

    }

    override fun getLayoutId(): Int {
        return R.layout.card_adapter_child_channel_item
    }
}
