package common.view.utils

import android.app.Activity
import android.view.ViewGroup
import com.sdk.init.AdLauncher

object BannerUtils {

    /** Fills the container with the ad SDK's banner of the given type. */
    fun showInContainer(activity: Activity, container: ViewGroup, type: Int) {
        container.removeAllViews()
        AdLauncher.getInstance().showBanner(activity, container, type)
    }
}
