package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.hikvision.hikconnect.cameralist.base.adapter.manager.BaseViewHolderManager
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.home.card.adapter.holder.CardCollectionViewHolder
import com.videogo.piccache.CaptureImageCache

/**
 * Binds a favourites group card that previews up to three channel snapshots; taps go to the
 * callback.
 */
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

        // Cleared before any new load so a recycled holder never shows the previous group's
        // snapshot while loading.
        cardCollectionViewHolder.firstImage.setImageBitmap(null)

        // Set for every group so a recycled holder drops a listener bound to an earlier item; the
        // empty case replaces it below.
        cardCollectionViewHolder.cardLayout.setOnClickListener {
            callback.onCardClick(item)
        }

        // Only the first three channels are shown; for 3 or more all three slots are filled, so 5
        // channels still show 3 images.
        when (item.allChannelList.size) {
            0 -> {
                cardCollectionViewHolder.firstImage.setBackgroundResource(ModuleR.drawable.favorite_none_item)
                cardCollectionViewHolder.firstImage.setImageResource(
                    ModuleR.drawable.main_add
                )
                // An empty group has nothing to open, so tapping the card leads to the group
                // settings instead, replacing the listener set above.
                cardCollectionViewHolder.cardLayout.setOnClickListener {
                    callback.onSettingClick(item)
                }

                cardCollectionViewHolder.firstImage.visibility =
                    View.VISIBLE

                // INVISIBLE rather than GONE keeps the unused slots taking space, so the first
                // slot keeps the same size for any channel count.
                cardCollectionViewHolder.secondImage.visibility =
                    View.INVISIBLE

                cardCollectionViewHolder.thirdImage.visibility =
                    View.INVISIBLE
            }
            1 -> {
                cardCollectionViewHolder.firstImage.visibility =
                    View.VISIBLE

                cardCollectionViewHolder.secondImage.visibility =
                    View.INVISIBLE

                cardCollectionViewHolder.thirdImage.visibility =
                    View.INVISIBLE

                loadImage(cardCollectionViewHolder.firstImage, item.allChannelList[0])
            }
            2 -> {
                cardCollectionViewHolder.firstImage.visibility =
                    View.VISIBLE

                cardCollectionViewHolder.secondImage.visibility =
                    View.VISIBLE

                cardCollectionViewHolder.thirdImage.visibility =
                    View.INVISIBLE

                loadImage(cardCollectionViewHolder.firstImage, item.allChannelList[0])
                loadImage(cardCollectionViewHolder.secondImage, item.allChannelList[1])
            }
            else -> {
                cardCollectionViewHolder.firstImage.visibility =
                    View.VISIBLE

                cardCollectionViewHolder.secondImage.visibility =
                    View.VISIBLE

                cardCollectionViewHolder.thirdImage.visibility =
                    View.VISIBLE

                loadImage(cardCollectionViewHolder.firstImage, item.allChannelList[0])
                loadImage(cardCollectionViewHolder.secondImage, item.allChannelList[1])
                loadImage(cardCollectionViewHolder.thirdImage, item.allChannelList[2])
            }
        }
    }

    override fun getLayoutId(): Int {
        return ModuleR.layout.card_adapter_collection_item
    }

    /**
     * Uses the view's measured size, which is 0 before the first layout pass; a failed load shows
     * the cover drawable.
     */
    private fun loadImage(imageView: ImageView, channelInfo: ChannelInfo) {
        CaptureImageCache.getInstance(context)
            .load(channelInfo)
            .resize(imageView.measuredWidth, imageView.measuredHeight)
            .error(ModuleR.drawable.my_cover620)
            .into(imageView)
    }

}
