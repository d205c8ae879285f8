/*
 * Quality component that owns one QualityButtonComponent; createController picks
 * QualityLocalController when isLocal is true and QualityHcController otherwise.
 */
package unnamed

import android.support.v4.app.Fragment

class QualityComponent(fragment: Fragment) : BaseQualityComponent(fragment), ButtonComponentProvider {
    private val qualityButton = QualityButtonComponent(this)

    override fun getButtonComponent() = qualityButton

    override fun createController(playController: PlayController, isLocal: Boolean): ComponentPresenter {
        return if(isLocal){
            QualityLocalController(playController)
        }else {
            QualityHcController(playController)
        }
    }
}
