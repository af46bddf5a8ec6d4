/*
 * Builds the privacy agreement text as a spannable string: an intro, the user-agreement link, a
 * joining word, the privacy link and a closing line. Each link is a bracketed title with a
 * ClickableSpan that opens the URL stored for its key through WebNavigator. The two buttons report
 * the choice to a Callback.
 */
package common.ui.widget.dialog.privacy.agreement

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.yx.wallpaper.ztbzhz.R
import common.web.core.page.WebNavigator

/** The first-run privacy agreement dialog. */
object AgreementDialog {

    /**
     * Shows the agreement text with links to the user agreement and the privacy policy (the links
     * stored in AgreementUrlStore). The dialog cannot be dismissed without a choice: agreeing calls
     * [Callback.onAgree], rejecting calls [Callback.onReject].
     */
    fun checkAgreement(activity: Activity, callback: Callback) {
        // The resource strings and the two links are joined in display order.
        val text = SpannableStringBuilder(activity.getString(R.string.agreement_dialog_content))
        appendLink(activity, text, R.string.agreement_user_title, "user_agreement")
        text.append(activity.getString(R.string.agreement_and))
        appendLink(activity, text, R.string.agreement_privacy_title, "privacy_agreement")
        text.append(activity.getString(R.string.agreement_dialog_end))

        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.agreement_dialog_title)
            .setMessage(text)
            .setCancelable(false)
            .setPositiveButton(R.string.agreement_agree) { _, _ -> callback.onAgree() }
            .setNegativeButton(R.string.agreement_reject) { _, _ -> callback.onReject() }
            .create()
        dialog.show()
        // The message view exists only after show(), and LinkMovementMethod is needed for the
        // spans to receive taps.
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun appendLink(activity: Activity, text: SpannableStringBuilder, titleRes: Int, key: String) {
        val title = activity.getString(titleRes)
        // start is taken before appending, so the span covers both brackets and the title.
        val start = text.length
        text.append("《").append(title).append("》")
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebNavigator.openAgreement(activity, key, title, 1)
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * An abstract class, so callers subclass it and implement both choices.
     */
    abstract class Callback {
        abstract fun onAgree()

        abstract fun onReject()
    }
}
