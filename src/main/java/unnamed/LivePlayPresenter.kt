/*
 * Presenter that starts playback as soon as it is attached.
 */
package unnamed

class LivePlayPresenter(controller: PlayController) : BasePresenter2(controller) {
    override fun onAttach() {
        startPlay()
    }
}
