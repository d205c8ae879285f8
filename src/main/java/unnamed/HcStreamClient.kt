package unnamed

import com.oblatix.stream.EZStreamClientManager

/**
 * PLACEHOLDER for the first commit's HcStreamClient (src/pending/java/unnamed/), which the player
 * branch brings in: only what UserLoginDataSource uses. On merging with the player branch, keep
 * the player branch's file and drop this one.
 */
class HcStreamClient private constructor() {

    @JvmField
    val clientManager: EZStreamClientManager = EZStreamClientManager.create(LocalInfo.getInstance().context, null,
            EZStreamClientManager.EZ_NETSDK_KEY_PROJECT.EZ_NETSDK_KEY_DEFAULT)

    companion object {
        private val instanceLazy = lazy { HcStreamClient() }

        @JvmStatic
        fun getInstance(): HcStreamClient = instanceLazy.value
    }
}
