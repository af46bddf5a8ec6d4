/*
 * Shows a bottom dialog for picking one of four priority levels, numbered 0 to 3, and reports the
 * pick. The priority property is pushed into the radio buttons through updateRadioSelection, which
 * acts only once the fragment view exists. After onViewCreated, initView wires the buttons and
 * applies the stored value. Confirm reads the checked button back into a label and number for
 * OnPriorityListener, and each call to dismiss() first notifies OnDismissListener.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ext.helper.checkAndRun
import com.yx.wallpaper.ztbzhz.R

/**
 * With the default priority of -1, no branch in updateRadioSelection matches, so the dialog opens
 * with whatever check state the layout defines.
 */
class PriorityDialog(mcontext: Context, integer: Int? = -1) :
    BaseBottomDialog() {

    /**
     * The constructor value is stored without running this setter; initView selects it once the
     * view exists. Assignments made before the view exists are stored and selected then too.
     */
    var priority = integer
        set(value) {
            field = value
            updateRadioSelection()
        }
    private var priorityListener: OnPriorityListener? = null
    private var dismissListener: OnDismissListener? = null

    /**
     * Both cancel and confirm end here, so the dismiss listener hears about each of them. A close
     * that does not go through this method does not notify it.
     */
    override fun dismiss() {
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
        super.dismiss()
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_priority
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView relies on requireView, so it has to run after the view is created, because
        // requireView throws while there is no view.
        initView()
    }

    fun setOnPriorityListener(listener: OnPriorityListener) {
        priorityListener = listener
    }

    fun setOnDismissListener(listener: OnDismissListener) {
        dismissListener = listener
    }

    interface OnPriorityListener {
        fun onPrioritySelected(text: String, value: Int)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    fun initView() {
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            onCancelClicked(it)
        }
        requireView().findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener { onConfirmClicked(it) }
        // Applies a priority that was assigned before the view existed, since the setter's own
        // call returned early at that time.
        updateRadioSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.BottomDialogStyle
        )
    }

    /**
     * 根据 priority 状态更新选中项
     */
    fun updateRadioSelection() {
        // view is null before onViewCreated and after the view is destroyed. Returning here lets
        // priority be set at those times without throwing, and initView applies the value later.
        if (null == view?.findViewById<RadioButton>(R.id.rb_priority_one)) return
        // Values outside 0 to 3, such as the default -1, match no branch and leave the current
        // checks as they are. For example, priority = 2 checks rb_priority_three.
        when (priority) {
            0 -> requireView().findViewById<RadioButton>(R.id.rb_priority_one).isChecked = true
            1 -> requireView().findViewById<RadioButton>(R.id.rb_priority_two).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rb_priority_three).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rb_priority_four).isChecked = true
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        requireActivity().checkAndRun {
            // With no listener set, the group is never read and the dialog only closes.
            priorityListener?.let { listener ->
                val radioGroup = requireView().findViewById<RadioGroup>(R.id.rg_priority)
                var priorityText = ""
                var priorityValue = 0
                // Maps the checked button back to the number updateRadioSelection uses, so a
                // reopened dialog given that value checks the same button. For example,
                // rb_priority_two yields its label and 1. With nothing checked (id -1) or an
                // unlisted id, a fixed fallback label is sent with value 0, the same value
                // rb_priority_one reports.
                when (radioGroup.checkedRadioButtonId) {
                    R.id.rb_priority_one -> {
                        priorityText =
                            requireView().findViewById<RadioButton>(R.id.rb_priority_one).text.toString()
                        priorityValue = 0
                    }

                    R.id.rb_priority_two -> {
                        priorityText =
                            requireView().findViewById<RadioButton>(R.id.rb_priority_two).text.toString()
                        priorityValue = 1
                    }

                    R.id.rb_priority_three -> {
                        priorityText =
                            requireView().findViewById<RadioButton>(R.id.rb_priority_three).text.toString()
                        priorityValue = 2
                    }

                    R.id.rb_priority_four -> {
                        priorityText =
                            requireView().findViewById<RadioButton>(R.id.rb_priority_four).text.toString()
                        priorityValue = 3
                    }

                    else -> priorityText = "不重要不紧急"
                }

                // The text is the button's current label, so it follows the layout's strings
                // rather than any table kept here.
                listener.onPrioritySelected(priorityText, priorityValue)
            }

            // This runs inside the checkAndRun block, after the listener. It also runs when no
            // listener is set.
            dismiss()
        }
    }
}
