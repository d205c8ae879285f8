/*
 * Binds a favourite group (CameraGroup) into the shared search row. The row shows a fixed
 * favourite icon and a c4-coloured, 14sp title with the group name. Taps are reported through
 * onFavouriteClick.
 */
package unnamed

import com.hikvision.hikconnect.R

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.BaseViewHolder
import com.hikvision.hikconnect.cameralist.base.multiadapter.recycler.holder.ViewHolderManager
import com.hikvision.hikconnect.cameralist.search.line.adapter.holder.SearchViewHolder

class SearchFavouriteItemManager(private val context: Context, internal val listener: SearchCallback)
    : ViewHolderManager() {

    override fun createViewHolder(group: ViewGroup): BaseViewHolder {
        return SearchViewHolder(createView(group))
    }

    override fun getLayoutId(): Int {
        return R.layout.line_adapter_base_item
    }

    override fun bindViewHolder(item: Any, holder: BaseViewHolder) {
        val favorite = item as CameraGroup
        val favouriteViewHolder = holder as SearchViewHolder

        favouriteViewHolder.itemLayout.setBackgroundColor(context.resources
                .getColor(R.color.white))
        favouriteViewHolder.iconView.setBackgroundResource(R.drawable.home_favourite)
        favouriteViewHolder.iconView.visibility = View.VISIBLE

        favouriteViewHolder.titleText.setTextColor(context.resources
                .getColor(R.color.c4))
        // TextView.textSize is in scaled pixels, so 14f follows the user's font scale.
        favouriteViewHolder.titleText.textSize = 14f
        favouriteViewHolder.titleText.visibility = View.VISIBLE
        favouriteViewHolder.titleText.text = favorite.name

        favouriteViewHolder.itemLayout.setOnClickListener { listener.onFavouriteClick(favorite) }
    }
}
