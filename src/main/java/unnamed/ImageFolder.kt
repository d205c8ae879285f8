package unnamed

import com.videogo.filesmgt.Image

/**
 * 图片分组（文件夹名或日期）及其图片列表
 */
class ImageFolder(
    @JvmField var folderName: String?,
    @JvmField var images: MutableList<Image>?
)
