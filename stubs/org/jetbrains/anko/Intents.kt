// Stand-in for Anko's startActivity extension (org.jetbrains.anko), a retired library that is not
// served at a version that builds here: starts the activity T.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}
