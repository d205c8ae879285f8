package unnamed

object SelectionKeys {
    /** Selection index key */
    @JvmStatic
    var selectIndexKey: String = "mSelectIndex"
        /**
         * Readable by Java as a static, but only this object can reassign it.
         */
        private set

    /** Image list key */
    private const val IMAGE_LIST_KEY: String = "imageList"

    @JvmStatic
    var defaultSelectIndex: Int = 3
        /**
         * Starts at 3 and cannot be changed from outside this object.
         */
        private set
}
