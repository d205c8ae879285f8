package unnamed

import android.support.v4.app.Fragment

class QualityComponent(fragment: Fragment) : BaseQualityComponent(fragment), ComponentAdapterProvider {
    private val qualityButton = QualityButtonComponent(this)

    override fun createAdapter(): ComponentAdapter = qualityButton

    /**
     * Local cameras get the local quality controller; all others get the Hc controller.
     */
    override fun createController(playController: PlayController, isLocal: Boolean): ComponentPresenter {
        return if(isLocal){
            QualityLocalController(playController)
        }else {
            QualityHcController(playController)
        }
    }
}
