package unnamed

class LivePlayPresenter(controller: PlayController) : BasePresenter2(controller) {
    override fun onAttached() {
        // Playback starts as soon as the presenter is attached.
        startPlay()
    }
}
