/*
 * Shows a progress dialog whose text is a string resource chosen by the caller. showMessage stores
 * the resource id both in a field and in the arguments, then shows the dialog. onViewCreated reads
 * the id back from either place and sets it on the tvMessage view of the inflated layout.
 */
package com.dortarex.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.yx.wallpaper.ztbzhz.R

class ProgressDialogFragment : DialogFragment() {

    /**
     * When null, onViewCreated falls back to the message kept in the arguments, then to the
     * default hint string.
     */
    var messageResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dortarex__progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置内容
        val tvMessage = requireView().findViewById<TextView>(R.id.tvMessage)
        // Bundle.getInt returns 0 when the key is absent, so the default hint is used only when
        // arguments itself is null.
        tvMessage.text = getString(messageResId ?: arguments?.getInt(KEY_MESSAGE) ?: R.string.progress_dialog_generate_material_hint)
    }

    fun showMessage(
        fragmentManager: FragmentManager,
        @StringRes messageResId: Int,
        cancelable: Boolean
    ) {
        this.messageResId = messageResId
        // Kept in the arguments too, so a fragment re-created by the system shows the same message
        arguments = Bundle().apply { putInt(KEY_MESSAGE, messageResId) }
        isCancelable = cancelable
        // Any exception from show, such as one thrown by the fragment manager, is printed and
        // swallowed, so the caller gets neither a dialog nor an error.
        try {
            show(fragmentManager, TAG)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "progressDialogFragment"
        private const val KEY_MESSAGE = "messageResId"

        /**
         * Creates a fragment with no arguments; showMessage supplies the message later.
         */
        fun newInstance(): ProgressDialogFragment {
            return ProgressDialogFragment()
        }
    }
}
