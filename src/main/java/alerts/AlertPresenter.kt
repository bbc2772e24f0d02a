package alerts

import androidx.fragment.app.FragmentManager
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

/** Shows and dismisses the alert of the available area check. */
interface AlertPresenter {
    fun showAlert(fragmentManager: FragmentManager, config: AvailableAreaCheckConfiguration.AlertConfig)

    fun dismissAlert(fragmentManager: FragmentManager)
}
