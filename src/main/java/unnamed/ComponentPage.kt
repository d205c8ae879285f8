/*
 * Has a single method: copyFrom receives the page that is being replaced.
 */
package unnamed

/**
 * A component's panel page; a page replacing another takes over its state.
 */
interface ComponentPage {
    fun copyFrom(fragment: ComponentPage)
}
