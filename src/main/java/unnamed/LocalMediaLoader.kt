/*
 * Loads local images from a content provider into groups on one background thread and hands the
 * results to callbacks on the main thread. loadAlbums first reads folder names into the shared
 * albums vector. refreshAlbumList then fills each group: the camera folder is split into one group
 * per day, other folders are checked on disk, and empty groups are dropped. deleteImages passes
 * each image to Utils.a and removes it, and any group it leaves empty, from the same vector. Both
 * entry points lock this instance and the private helpers take the same monitor, so a load and a
 * delete never interleave.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.videogo.filesmgt.Image
import com.videogo.util.Utils
import java.io.File
import java.text.SimpleDateFormat
import java.util.TreeSet
import java.util.Vector
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * 本地媒体源实现，从 ContentProvider 加载按文件夹及日期分组的图片
 */
class LocalMediaLoader private constructor() : MediaSource {

    /**
     * Shared grouping state, rebuilt by each load and trimmed by each delete while this instance's
     * lock is held.
     */
    private val albums = Vector<ImageFolder>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single worker thread, so queued loads and deletes run one at a time in the order they were
     * submitted.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    private var filePath: String = ""
    /**
     * Day key used both to name per-day groups and to match rows to them: eight digits, year then
     * month then day.
     */
    private var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd")

    init {
        // Base directory for non-camera folders, read once at construction.
        filePath = LocalInfo.getInstance().getFilePath()
    }

    override fun loadAlbums(callback: MediaSource.LoadCallback, context: Context) {
        executor.execute {
            synchronized(this@LocalMediaLoader) {
                // The shared album vector is cleared and refilled in place; the callback gets a
                // copy of it, so a later load does not change the list it holds.
                loadAlbumList(albums, context)

                // An empty vector means the folder query found nothing or failed, so the refresh
                // pass is skipped.
                if (albums.size > 0) {
                    refreshAlbumList(albums, context)
                }

                val loaded = Vector(albums)
                mainHandler.post {
                    // Exactly one of the two callbacks runs per load.
                    if (loaded.size > 0) {
                        callback.onAlbumsLoaded(loaded)
                    } else {
                        callback.onFinished()
                    }
                }
            }
        }
    }

    /**
     * Each image is removed from the first group holding that same instance (identity, not
     * equality).
     */
    override fun deleteImages(images: List<Image>, callback: MediaSource.DeleteCallback, context: Context) {
        executor.execute {
            synchronized(this@LocalMediaLoader) {
                for (image in images) {
                    Utils.a(context, image)
                    for (folder in albums) {
                        if (folder.images!!.any { img -> image === img }) {
                            folder.images!!.remove(image)
                            if (folder.images!!.isEmpty()) {
                                albums.remove(folder)
                            }
                            // Breaking right after the removal ends the loop over albums before
                            // its iterator advances on the changed vector.
                            break
                        }
                    }
                }

                mainHandler.post {
                    callback.onDeleted()
                }
            }
        }
    }

    /**
     * 加载所有文件夹名称
     */
    @Synchronized
    private fun loadAlbumList(vector: Vector<ImageFolder>, context: Context) {
        // Clearing first means a null or failed query leaves no stale groups from the previous
        // load.
        vector.clear()
        var folderCursor: Cursor? = null
        try {
            folderCursor = context.contentResolver.query(
                Image.Columns.FOLDER_URI,
                arrayOf("folderName"),
                null,
                null,
                "folderName DESC"
            )
            if (folderCursor == null) {
                Logger.warn("LocalMediaResource", "loadImageItemList folderCursor is null")
                return
            }
            if (folderCursor.moveToFirst()) {
                while (!folderCursor.isAfterLast) {
                    // Each group starts with an empty image list; rows with an empty name are
                    // skipped, and the order follows the folderName DESC sort.
                    val list = Vector<Image>()
                    val folderName: String = folderCursor.getString(0)
                    if (!TextUtils.isEmpty(folderName)) {
                        vector.add(ImageFolder(folderName, list))
                    }
                    folderCursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            folderCursor?.close()
        }
    }

    /**
     * 刷新分组数据 — 遍历文件系统并数据库查询，更新分组图片列表
     */
    @Synchronized
    private fun refreshAlbumList(vector: Vector<ImageFolder>, context: Context) {
        if (vector.size == 0) {
            Logger.info("LocalMediaResource", "no album return")
            return
        }

        // Per-day groups built from the camera folder; they later take that folder's place.
        val dateList = Vector<ImageFolder>()
        val contentResolver = context.contentResolver
        val count = vector.size
        // Stays -1 when no folder matches AppSettings.cameraFolder, and then no replacement
        // happens.
        var cameraIndex = -1

        for (i in 0 until count) {
            val dayFolder = vector[i]

            if (AppSettings.cameraFolder.get() == dayFolder.folderName) {
                Logger.info("LocalMediaResource",
                    "scan album in path:" + AppSettings.localFolder.get())

                val dateFolderDate = Vector<String>()
                var cursor: Cursor? = null
                try {
                    cursor = contentResolver.query(
                        Image.Columns.CONTENT_URI,
                        IMAGE_PROJECTION,
                        "folderName=?",
                        arrayOf(dayFolder.folderName),
                        "createdTime DESC"
                    )

                    if (cursor != null && cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            // Column 5 (osdTime) is preferred; a value of zero or below falls back
                            // to column 6 (createdTime).
                            val time = if (cursor.getLong(5) <= 0) cursor.getLong(6) else cursor.getLong(5)
                            dateFolderDate.add(dateFormat.format(time))
                            cursor.moveToNext()
                        }
                    }

                    // TreeSet drops duplicate day keys and sortedDescending puts the latest day
                    // first, e.g. keys B, A, B with B later than A become B, A.
                    val varFolders = TreeSet(dateFolderDate).sortedDescending()
                    for (folderName in varFolders) {
                        val images = Vector<Image>()
                        dateList.add(ImageFolder(folderName, images))
                        Logger.info("LocalMediaResource", "add folder folderName:$folderName")
                    }

                    // Second pass over the same rows: each row goes to the group whose name equals
                    // its day key, and because the keys are unique it goes to at most one.
                    if (cursor != null && cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            val time = if (cursor.getLong(5) <= 0) cursor.getLong(6) else cursor.getLong(5)
                            for (folder in dateList) {
                                if (dateFormat.format(time) == folder.folderName) {
                                    addImageToAlbum(context.contentResolver, cursor, folder)
                                }
                            }
                            cursor.moveToNext()
                        }
                    }
                } catch (e: Exception) {
                    Logger.error("LocalMediaResource", "Exception:${e.printStackTrace()}")
                } finally {
                    cursor?.close()
                }
                // Set even when the query threw, so the camera folder is still replaced by
                // whatever day groups were built.
                cameraIndex = i
            } else {
                // 非 Camera 文件夹，检查文件夹是否存在
                val directoryPath = "$filePath/${dayFolder.folderName}"
                Logger.info("LocalMediaResource", "scan album in path:$directoryPath")
                val exists = File(directoryPath).exists()

                if (exists) {
                    // Every row of a folder that exists on disk goes through addImageToAlbum,
                    // which may also delete rows whose files are gone.
                    contentResolver.query(
                        Image.Columns.CONTENT_URI,
                        IMAGE_PROJECTION,
                        "folderName=?",
                        arrayOf(dayFolder.folderName),
                        "createdTime DESC"
                    )!!.use { cursor ->
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast) {
                                addImageToAlbum(context.contentResolver, cursor, dayFolder)
                                cursor.moveToNext()
                            }
                        }
                    }
                } else {
                    // 文件夹不存在，删除空的本地数据库记录
                    val result = contentResolver.delete(
                        Image.Columns.CONTENT_URI,
                        "folderName=?",
                        arrayOf(dayFolder.folderName)
                    )
                    // The folder keeps an empty image list and is dropped by the pass below.
                    Logger.info("LocalMediaResource",
                        "delete empty folder db record:${dayFolder.folderName}result = $result")
                }
            }
        }

        // 移除原分组，添加更新后的分组
        if (cameraIndex >= 0) {
            // For example, folders [X, Camera, Y] with day groups D1 and D2 become [X, D1, D2, Y].
            vector.removeAt(cameraIndex)
            vector.addAll(cameraIndex, dateList)
        }

        Logger.info("LocalMediaResource",
            "before remove empty data dateList.size:${vector.size}")

        // Drops every group left without images, including folders missing on disk and folders
        // whose rows were all incomplete.
        val iterator = vector.iterator()
        while (iterator.hasNext()) {
            val folder = iterator.next()
            if (folder.images!!.isEmpty()) {
                iterator.remove()
                Logger.debug("LocalMediaResource",
                    "remove empty folder:${folder.folderName}")
            }
        }

        Logger.info("LocalMediaResource",
            "loadImageItemList dateList.size:${vector.size}")
    }

    /**
     * 将单个图片添加到对应分组
     */
    @Synchronized
    private fun addImageToAlbum(resolver: ContentResolver, cursor: Cursor, dayFolder: ImageFolder) {
        val filePath = cursor.getString(2)
        val thumbFilePath = cursor.getString(3)
        val type = cursor.getInt(1)

        val file = File(filePath)
        val thumbFile = File(thumbFilePath)

        // A row is kept only if both the file and its thumbnail exist; otherwise its database row
        // is deleted by column 0, e.g. the filter _id in(42).
        if (!file.exists() || !thumbFile.exists()) {
            // 文件不完整，删除文件数据库记录
            val filter = StringBuffer()
            if (filter.isEmpty()) {
                filter.append("_id in(")
                filter.append(cursor.getInt(0))
            } else {
                filter.append(",")
                filter.append(cursor.getInt(0))
            }
            if (filter.isNotEmpty()) {
                filter.append(")")
                val result = resolver.delete(Image.Columns.CONTENT_URI, filter.toString(), null)
                Logger.verbose("LocalMediaResource",
                    StringBuilder("loadImageItemList delete incomplete data record:")
                        .append(filter).append("result = ").append(result).toString())
            }
        } else {
            val isDownloadComplete = cursor.getInt(4)
            // The thumbnail's file name without directory and extension, e.g. /x/y/abc.jpg gives
            // abc.
            val date = extractFileName(thumbFilePath)

            val image = Image()
            image.d(filePath)
            image.b(date)
            image.c(if (thumbFile.exists()) thumbFilePath else filePath)
            image.a(type)

            var folderName = dayFolder.folderName
            // An eight-character group name gets dots, so yyyyMMdd becomes yyyy.MM.dd; other names
            // pass through unchanged.
            if (folderName!!.length == 8) {
                folderName = "${folderName.substring(0, 4)}.${folderName.substring(4, 6)}.${folderName.substring(6, 8)}"
            }
            image.a(folderName)
            image.b(isDownloadComplete == 0)
            dayFolder.images?.add(image)
        }
    }

    companion object {
        private var instance: LocalMediaLoader? = null
        /**
         * Order matters: the cursor reads by these positions, 0 (_id) through 6 (createdTime).
         */
        private val IMAGE_PROJECTION = arrayOf(
            "_id",
            "type",
            "filePath",
            "thumbPath",
            "downloadComplete",
            "osdTime",
            "createdTime"
        )

        /**
         * Creates the instance lazily on the first call; after setInstance(null) the next call
         * builds a fresh loader with empty albums.
         */
        fun getInstance(): LocalMediaLoader? = instance ?: LocalMediaLoader().also { instance = it }
        fun setInstance(loader: LocalMediaLoader?) { instance = loader }

        /**
         * For /a/b/name.jpg the last slash is at 4, so the text from 5 is name.jpg; its dot is at
         * 4, which gives name, trimmed of characters up to a space.
         */
        private fun extractFileName(str: String): String {
            val start = str.lastIndexOf("/").let { if (it == -1) 0 else it }
            val filename = TextUtils.substring(str, start + 1, str.length)
            val end = filename.lastIndexOf(".")
            return TextUtils.substring(filename, 0, end).trim { it <= ' ' }
        }
    }
}
