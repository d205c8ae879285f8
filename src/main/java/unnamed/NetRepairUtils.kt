/*
 * A singleton that holds the step-result map: init creates it lazily, and reset empties it. reset
 * does nothing before init has run.
 */
package unnamed

/**
 * The state of one network repair run (the add module's repair pages): the result of each step
 * checked so far, by step name. A run starts from init and reset.
 */
object NetRepairUtils {

    private var stepResults: MutableMap<String, Int>? = null

    @JvmStatic
    fun init() {
        // An existing map is kept, so calling init again does not drop results already recorded.
        if (stepResults == null) {
            stepResults = HashMap()
        }
    }

    @JvmStatic
    fun reset() {
        stepResults?.clear()
    }
}
