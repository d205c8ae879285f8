/*
 * startPlay only forwards to the inherited start of the window's play.
 */
package unnamed

/**
 * Presenter that only starts and stops its window's play.
 */
open class PlayPresenter(controller: PlayController) : ComponentPresenter(controller) {
    fun startPlay() = start()
}
