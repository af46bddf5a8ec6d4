package common.web.core.page

import android.app.Activity
import android.content.Intent
import common.config.util.AgreementUrlStore

/**
 * Opens the app's in-app web page.
 */
object WebNavigator {

    /**
     * Opens the link stored under [key] in AgreementUrlStore (empty page while none is stored).
     * [type] is the page kind; every caller passes 1 and the one web page has a single kind.
     */
    @Suppress("UNUSED_PARAMETER")
    fun openAgreement(activity: Activity, key: String, title: String, type: Int) {
        openWeb(activity, AgreementUrlStore.get(key).orEmpty(), title)
    }

    fun openWeb(activity: Activity, url: String, title: String) {
        activity.startActivity(
            Intent(activity, WebPageActivity::class.java)
                .putExtra(WebPageActivity.EXTRA_URL, url)
                .putExtra(WebPageActivity.EXTRA_TITLE, title)
        )
    }
}
