package common.config.util

import common.helper.core.SpHelper

/** The agreement links, each kept in the app's preferences under its key (e.g. "privacy_agreement"). */
object AgreementUrlStore {

    fun put(key: String, url: String) {
        SpHelper.put(key, url)
    }

    fun get(key: String): String? = SpHelper.getString(key)
}
