/*
 * Holds one shared list of media items and a separately stored count; only items of type 2 are
 * treated as images and cast to Image.
 */
package unnamed

import com.videogo.filesmgt.Image

// 类型为 2 的项持有 Image
object SelectedImages {
    private var items: ArrayList<MediaItem> = ArrayList()
    private var selectedCount: Int = 0

    @Synchronized
    fun getItems(): ArrayList<MediaItem> = items

    @Synchronized
    fun updateSelectedCount(items: ArrayList<MediaItem>) {
        // Counts type-2 entries of the list passed in, not of the held list.
        selectedCount = items.count { it.type == 2 }
    }

    @Synchronized
    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    @Synchronized
    fun getSelectedCount(): Int = selectedCount

    @JvmStatic
    fun getSelectedImages(): List<Image> {
        val result = mutableListOf<Image>()
        for (item in items) {
            if (item.type == 2) {
                val image = item.item as Image
                // Keeps only images whose e() returns true; countAvailableImages counts the same
                // set.
                if (image.e()) result.add(image)
            }
        }
        return result
    }

    @JvmStatic
    fun getAllImages(): ArrayList<Image> {
        val result = ArrayList<Image>()
        for (item in items) {
            if (item.type == 2) result.add(item.item as Image)
        }
        return result
    }

    @JvmStatic
    fun countAvailableImages(): Int {
        var count = 0
        for (item in items) {
            if (item.type == 2 && (item.item as Image).e()) count++
        }
        return count
    }

    @JvmStatic
    fun selectAll() {
        for (item in items) {
            if (item.type == 2) (item.item as Image).a(true)
        }
    }

    @JvmStatic
    fun deselectAll() {
        for (item in items) {
            if (item.type == 2) (item.item as Image).a(false)
        }
    }
}
