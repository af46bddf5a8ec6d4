package common.util.core

import common.helper.core.SpHelper

/**
 * The user's login state in the app prefs; logout stores false.
 */
object UserSession {

    fun setLoggedOut(loggedOut: Boolean) {
        SpHelper.put("login", !loggedOut)
    }
}
