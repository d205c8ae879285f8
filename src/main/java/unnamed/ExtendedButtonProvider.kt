/*
 * A button provider that also reports whether it is showing and whether it is active.
 */
package unnamed

interface ExtendedButtonProvider: ButtonComponentProvider {
    val isShowing : Boolean
    val isActive : Boolean
}
