/*
 * Binds a camera group card. Depending on how many channels the group has, it shows an add tile,
 * one large capture or a grid of up to four captures. It raises one shared red point if any shown
 * channel has a new image. Clicks on the add area, the image and the container go to the matching
 * AdapterConfig callbacks, except that an empty group's container opens the add action.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.CollectionViewHolder
import com.hikvision.hikconnect.cameralist.home.pad.adapter.manager.BasePadHolderManager
import com.hikvision.hikconnect.cameralist.home.pad.common.PadItemCardParamsCache
import com.videogo.piccache.CaptureImageCache

class CollectionHolderManager(private val context: Context, val listener: AdapterConfig) : BasePadHolderManager<CameraGroup, CollectionViewHolder>() {

    override fun bindDevice(childData: CameraGroup, viewHolder: CollectionViewHolder) {
        // bindDevice only forwards, and the super call inside bindCollection still reaches
        // BasePadHolderManager.bindDevice.
        bindCollection(childData, viewHolder)
    }

    private fun bindCollection(childData: CameraGroup, viewHolder: CollectionViewHolder) {
        super.bindDevice(childData, viewHolder)
        viewHolder.tvTitle.text = childData.name
        viewHolder.ivRedPoint.visibility = View.GONE
        viewHolder.morePortsView.setOnClickListener {
            listener.onCollectionAddClick(childData)
        }
        viewHolder.contextIv.setOnClickListener {
            listener.onCollectionEditClick(childData)
        }

        viewHolder.rlContainer.setOnClickListener {
            listener.onCollectionClick(childData)
        }

        // Channel count picks the layout. For example, a group of 6 takes the else branch and
        // shows channels 0 to 3, leaving 4 and 5 out.
        when (childData.allChannelList.size) {
            0 -> {
                viewHolder.leftMostVw.visibility = View.GONE
                viewHolder.ivSingleImage.visibility = View.VISIBLE
                viewHolder.ivSingleImage.setBackgroundColor(context.resources.getColor(R.color.c11))
                viewHolder.ivSingleImage.setImageResource(R.drawable.pad_add)
                // Replaces the container listener set above, so tapping an empty group opens the
                // add action instead of the group.
                viewHolder.rlContainer.setOnClickListener {
                    listener.onCollectionAddClick(childData)
                }
            }
            1 -> {
                viewHolder.leftMostVw.visibility = View.GONE
                viewHolder.ivSingleImage.visibility = View.VISIBLE
                loadChannelImage(viewHolder.ivRedPoint, viewHolder.ivSingleImage, childData.allChannelList[0])
            }
            2 -> {
                viewHolder.leftMostVw.visibility = View.VISIBLE
                viewHolder.ivSingleImage.visibility = View.GONE
                // Unused grid cells are made INVISIBLE rather than GONE, so the filled cells stay
                // in their grid positions.
                viewHolder.ivThirdImage.visibility = View.INVISIBLE
                viewHolder.ivFourthImage.visibility = View.INVISIBLE
                loadChannelImage(viewHolder.ivRedPoint,viewHolder.ivFirstImage, childData.allChannelList[0])
                loadChannelImage(viewHolder.ivRedPoint, viewHolder.ivSecondImage, childData.allChannelList[1])
            }
            3 -> {
                viewHolder.leftMostVw.visibility = View.VISIBLE
                viewHolder.ivSingleImage.visibility = View.GONE
                viewHolder.ivFourthImage.visibility = View.INVISIBLE
                loadChannelImage(viewHolder.ivRedPoint, viewHolder.ivFirstImage, childData.allChannelList[0])
                loadChannelImage(viewHolder.ivRedPoint, viewHolder.ivSecondImage, childData.allChannelList[1])
                loadChannelImage(viewHolder.ivRedPoint, viewHolder.ivThirdImage, childData.allChannelList[2])
            }
            else -> {
                viewHolder.leftMostVw.visibility = View.VISIBLE
                viewHolder.ivSingleImage.visibility = View.GONE
                // All four cells are shown by loadChannelImage, which also undoes any INVISIBLE
                // left on a reused holder by the two- or three-channel cases.
                loadChannelImage(viewHolder.ivRedPoint, viewHolder.ivFirstImage, childData.allChannelList[0])
                loadChannelImage(viewHolder.ivRedPoint, viewHolder.ivSecondImage, childData.allChannelList[1])
                loadChannelImage(viewHolder.ivRedPoint, viewHolder.ivThirdImage, childData.allChannelList[2])
                loadChannelImage(viewHolder.ivRedPoint, viewHolder.ivFourthImage, childData.allChannelList[3])
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pad_adapter_collection_item
    }

    override fun createViewHolder(parent: ViewGroup) = CollectionViewHolder(inflateItemView(parent))

    private fun loadChannelImage(ivRedPoint: ImageView, imageView: ImageView, channelInfo: ChannelInfo) {
        // Visibility is set here rather than in each case branch, so every tile that receives a
        // channel is shown.
        imageView.visibility = View.VISIBLE
        CaptureImageCache.with(context).load(channelInfo)
                .placeholder(R.drawable.channel_default_bg)
                .override(PadItemCardParamsCache.getItemCardParams().width, PadItemCardParamsCache.getItemCardParams().height)
                .into(imageView)
        // Nothing here hides the point again; bindCollection hides it before the tiles are
        // loaded.
        if (ivRedPoint.visibility == View.VISIBLE) {
            // Once one tile has flagged a new image, the later tiles skip the check, since the
            // shared point can only stay on.
            return
        }
        // A separate request on the same channel is used only to query hasNewImage.
        val request = CaptureImageCache.with(context).load(channelInfo)
        if (request.hasNewImage()) {
            ivRedPoint.visibility = View.VISIBLE
        }
    }
}
