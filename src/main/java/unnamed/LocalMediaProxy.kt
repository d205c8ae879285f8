/*
 * Forwards album loading and image deletion unchanged to the MediaSource it was built with.
 */
package unnamed

import android.content.Context
import com.videogo.filesmgt.Image

/**
 * 本地媒体源代理，将调用委托给另一个 MediaSource
 */
class LocalMediaProxy private constructor(private val delegate: MediaSource) : MediaSource {

    override fun loadAlbums(callback: MediaSource.LoadCallback, context: Context) {
        delegate.loadAlbums(callback, context)
    }

    override fun deleteImages(images: List<Image>, callback: MediaSource.DeleteCallback, context: Context) {
        delegate.deleteImages(images, callback, context)
    }

    companion object {
        private var instance: LocalMediaProxy? = null

        fun setInstance(proxy: LocalMediaProxy?) {
            instance = proxy
        }

        /** Made on first use, over LocalMediaLoader's instance. */
        fun getInstance(): LocalMediaProxy? = instance ?: LocalMediaProxy(LocalMediaLoader.getInstance()!!).also { instance = it }

        /**
         * Only resets the loader singleton; a proxy that already exists keeps the loader it was
         * built with.
         */
        fun clearDelegate() {
            // 清除 LocalMediaLoader 单例
            LocalMediaLoader.setInstance(null)
        }
    }
}
