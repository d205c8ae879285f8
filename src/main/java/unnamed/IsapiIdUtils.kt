/*
 * Picks the next free numeric ID for output modules, sirens and repeaters within a capability
 * range, and checks whether any zone is already tied to a given camera channel. All functions are
 * stateless and read only their arguments.
 */
package unnamed

import android.text.TextUtils
import com.videogo.pre.http.bean.isapi.OutputModuleCapResp
import com.videogo.pre.http.bean.isapi.OutputModuleInfo
import com.videogo.pre.http.bean.isapi.RepeaterCapResp
import com.videogo.pre.http.bean.isapi.RepeaterInfo
import com.videogo.pre.http.bean.isapi.SirenCapResp
import com.videogo.pre.http.bean.isapi.SirenInfo
import com.videogo.pre.http.bean.isapi.ZoneItemConfigInfo

object IsapiIdUtils {
    /**
     * 找可用的输出模块编号
     */
    @JvmStatic
    fun findFreeOutputModuleId(outputList: List<OutputModuleInfo>, moduleCap: OutputModuleCapResp): Int {
        // Walks IDs upward from the capability minimum and returns the first one that no related
        // entry uses; unrelated entries with that ID don't block it. Example: range 1..4 with
        // related IDs 1 and 2 returns 3; if every ID is used, or min is above max, the result is
        // -1.
        val list = outputList.sortedBy { it.id }
        var min = moduleCap.id.min
        var max = moduleCap.id.max
        while (min <= max) {
            val module = list.find { it.related && it.id == min }
            if (module == null) {
                return min
            }
            // Stopping at min == max before incrementing keeps min++ from overflowing when max is
            // Int.MAX_VALUE.
            if (min == max) {
                break
            }
            min++
        }
        return -1
    }

    /**
     * 找可用的警笛编号
     */
    @JvmStatic
    fun findFreeSirenId(sirens: List<SirenInfo>, sirenCap: SirenCapResp): Int {
        val list = sirens.sortedBy { it.id }
        var min = sirenCap.id.min
        val max = sirenCap.id.max
        while (min <= max) {
            val siren = list.find { it.related && it.id == min }
            if (siren == null) {
                return min
            }
            if (min == max) {
                break
            }
            min++
        }
        return -1
    }

    /**
     * 找可用的防区扩展器编号
     */
    @JvmStatic
    fun findFreeRepeaterId(repeaterList: List<RepeaterInfo>, repeaterCap: RepeaterCapResp): Int {
        val list = repeaterList.sortedBy { it.id }
        var min = repeaterCap.id.min
        val max = repeaterCap.id.max
        while (min <= max) {
            val module = list.find { it.related && it.id == min }
            if (module == null) {
                return min
            }
            if (min == max) {
                break
            }
            min++
        }
        return -1
    }

    /**
     * 判断防区是否已关联当前通道
     */
    @JvmStatic
    fun hasRelatedChannel(zoneList: List<ZoneItemConfigInfo>, cameraSeq: String?, channelNo: Int): Boolean {
        // Only the first entry of each zone's related channel list is compared, and
        // TextUtils.equals treats two null sequence strings as equal.
        return zoneList.find { zoneInfo ->
            val relatedChanList = zoneInfo.Zone.RelatedChanList
            zoneInfo.Zone.relateDetector && relatedChanList != null && relatedChanList.size > 0 &&
                TextUtils.equals(relatedChanList[0].RelatedChan.cameraSeq, cameraSeq) &&
                relatedChanList[0].RelatedChan.relatedChan == channelNo
        } != null
    }
}
