package unnamed

/**
 * A row of the album list: type 1 a day folder (its name), type 2 a picture or recording (Image).
 */
class MediaItem(@JvmField val type: Int, @JvmField val item: Any?)
