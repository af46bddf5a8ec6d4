package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.yx.wallpaper.ztbzhz.R

/**
 * Base of the app's dialogs: the content comes from the layout [getLayoutResId], the view-ready
 * hook is the fragment's onViewCreated, and the window gets [getDimAmount], [gravity],
 * [isCanceledOnTouchOutside] and the cancelable flag once it is shown.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /** Layout id of the dialog's content. */
    abstract fun getLayoutResId(): Int

    open fun getDimAmount(): Float = 0.5f

    open val gravity: Int
        get() = Gravity.BOTTOM

    open val isCanceledOnTouchOutside: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.PickerDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutResId(), container, false)

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        dialog.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(gravity)
            window.setDimAmount(getDimAmount())
        }
    }

    /** Shows the dialog and runs the transaction at once, so its view exists on return. */
    fun show(manager: FragmentManager) {
        showNow(manager, javaClass.simpleName)
    }
}
