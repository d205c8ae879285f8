/*
 * Binds a camera group into a card showing its name, a settings button and up to three snapshot
 * tiles of the group's cameras. The number of tiles follows the size of
 * CameraListUtils.getGroupCameras(item.channels). An empty group shows an add icon, and tapping
 * its card opens settings instead of the group. Other groups show one to three snapshots loaded
 * through CaptureImageCache by loadImage. Every tap is forwarded to the AdapterConfig callback, so
 * the manager holds no state beyond that callback and the context.
 */
package unnamed

import com.hikvision.hikconnect.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.hikvision.hikconnect.cameralist.base.adapter.manager.BaseViewHolderManager
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.CardCollectionViewHolder
import com.hikvision.hikconnect.others.CameraListUtils
import com.videogo.piccache.CaptureImageCache

class CollectionCardManager(
    val callback: AdapterConfig,
    private val context: Context
) : BaseViewHolderManager() {

    override fun createHolder(parent: ViewGroup): BaseViewHolder {
        return CardCollectionViewHolder(inflateItemView(parent))
    }

    override fun bindItem(any: Any, holder: BaseViewHolder) {
        val item = any as CameraGroup
        val cardCollectionViewHolder = holder as CardCollectionViewHolder

        cardCollectionViewHolder.nameText.text = item.name
        cardCollectionViewHolder.settingImage.setOnClickListener {
            callback.onSettingClick(item)
        }

        // Clears the first tile's bitmap before rebinding, since a reused holder may still carry
        // the previous group's image.
        cardCollectionViewHolder.firstItemImage.setImageBitmap(null)

        // By default a card tap opens the group. The empty-group branch below replaces this
        // listener, so this one has to be set first.
        cardCollectionViewHolder.recentItemLayout.setOnClickListener {
            callback.onCardClick(item)
        }

        // getGroupCameras is called again inside each branch. For example, a group with five
        // cameras takes the else branch and shows only the first three.
        when (CameraListUtils.getGroupCameras(item.channels).size) {
            0 -> {
                // With no cameras, the first tile becomes an add prompt instead of a snapshot, and
                // the other two tiles are hidden but keep their space.
                cardCollectionViewHolder.firstItemImage.setBackgroundResource(R.drawable.favorite_none_item)
                cardCollectionViewHolder.firstItemImage.setImageResource(
                    R.drawable.main_add
                )
                // Tapping an empty card opens the group's settings rather than the group,
                // replacing the listener set above.
                cardCollectionViewHolder.recentItemLayout.setOnClickListener {
                    callback.onSettingClick(item)
                }

                cardCollectionViewHolder.firstItemImage.visibility =
                    View.VISIBLE

                cardCollectionViewHolder.secondItemImage.visibility =
                    View.INVISIBLE

                cardCollectionViewHolder.thirdItemImage.visibility =
                    View.INVISIBLE
            }
            1 -> {
                cardCollectionViewHolder.firstItemImage.visibility =
                    View.VISIBLE

                cardCollectionViewHolder.secondItemImage.visibility =
                    View.INVISIBLE

                cardCollectionViewHolder.thirdItemImage.visibility =
                    View.INVISIBLE

                loadImage(cardCollectionViewHolder.firstItemImage, CameraListUtils.getGroupCameras(item.channels)[0])
            }
            2 -> {
                cardCollectionViewHolder.firstItemImage.visibility =
                    View.VISIBLE

                cardCollectionViewHolder.secondItemImage.visibility =
                    View.VISIBLE

                cardCollectionViewHolder.thirdItemImage.visibility =
                    View.INVISIBLE

                loadImage(cardCollectionViewHolder.firstItemImage, CameraListUtils.getGroupCameras(item.channels)[0])
                loadImage(cardCollectionViewHolder.secondItemImage, CameraListUtils.getGroupCameras(item.channels)[1])
            }
            else -> {
                cardCollectionViewHolder.firstItemImage.visibility =
                    View.VISIBLE

                cardCollectionViewHolder.secondItemImage.visibility =
                    View.VISIBLE

                cardCollectionViewHolder.thirdItemImage.visibility =
                    View.VISIBLE

                loadImage(cardCollectionViewHolder.firstItemImage, CameraListUtils.getGroupCameras(item.channels)[0])
                loadImage(cardCollectionViewHolder.secondItemImage, CameraListUtils.getGroupCameras(item.channels)[1])
                loadImage(cardCollectionViewHolder.thirdItemImage, CameraListUtils.getGroupCameras(item.channels)[2])
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.card_adapter_collection_item
    }

    /**
     * Requests a snapshot scaled to the view's measured size and shows my_cover620 if loading
     * fails.
     */
    private fun loadImage(imageView: ImageView, channelInfo: ChannelInfo) {
        CaptureImageCache.getInstance(context)
            .load(channelInfo)
            .resize(imageView.measuredWidth, imageView.measuredHeight)
            .error(R.drawable.my_cover620)
            .into(imageView)
    }

}
