/*
 * Ring sound contract with no members beyond those of LiveComponentContract.
 */
package unnamed

interface RingSoundComponentContract : LiveComponentContract {
}
