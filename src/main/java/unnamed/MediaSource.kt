/*
 * Contract for loading images grouped into ImageFolders and for deleting images, each reporting
 * back through its own callback interface.
 */
package unnamed

import android.content.Context
import com.videogo.filesmgt.Image

interface MediaSource {
    /**
     * 加载所有分组图片
     */
    fun loadAlbums(callback: LoadCallback, context: Context)

    /**
     * 删除图片
     */
    fun deleteImages(images: List<Image>, callback: DeleteCallback, context: Context)

    interface LoadCallback {
        fun onAlbumsLoaded(albums: List<ImageFolder>)
        fun onFinished()
    }

    interface DeleteCallback {
        fun onDeleted()
    }
}
