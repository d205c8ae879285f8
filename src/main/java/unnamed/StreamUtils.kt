/*
 * Converts a media file with SystemTransformSim, blocking the calling thread until the conversion
 * finishes or fails.
 */
package unnamed

import com.oblatix.stream.SystemTransformSim
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * 流处理工具
 */
object StreamUtils {

    @JvmStatic
    fun transcodeFile(srcPath: String, dstPath: String): Boolean {
        var trans: SystemTransformSim? = null
        try {
            trans = SystemTransformSim.create(
                5,
                srcPath,
                dstPath
            )

            // Polls progress every 20 ms: 100 or more counts as done and deletes the source, while
            // a negative value counts as failure. Failure, a non-zero start result or any
            // exception deletes the destination and returns false.
            val ret: Int = trans.start(null)
            if (ret == 0) {
                var percent: Int
                while (true) {
                    percent = trans.percent
                    Logger.verbose("StreamUtils", "percent=$percent")

                    if (percent >= 100) {
                        trans.stop()
                        trans.release()
                        File(srcPath).delete()
                        return true
                    }
                    if (percent < 0) {
                        trans.stop()
                        trans.release()
                        break
                    }
                    Thread.sleep(20)
                }
            }
        } catch (e: Exception) {
            Logger.log("StreamUtils", e)
        }
        File(dstPath).delete()
        return false
    }
}
