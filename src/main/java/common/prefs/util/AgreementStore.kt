package common.prefs.util

import common.helper.core.SpHelper

/** Whether the user has agreed to the privacy agreement, kept in the app's preferences. */
object AgreementStore {

    private const val KEY_AGREED = "privacy_agreed"

    fun isAgreed(): Boolean = SpHelper.getBoolean(KEY_AGREED)

    fun setAgreed(agreed: Boolean) {
        SpHelper.put(KEY_AGREED, agreed)
    }
}
