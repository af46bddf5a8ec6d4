/*
 * Shows a bottom dialog for choosing how something repeats and returns the choice as a label and
 * number through OnRepeatListener. initView runs after the view is created, relabels
 * rb_repeat_four with the current time, and wires cancel and confirm, both of which close the
 * dialog. selectRepeat presets a choice once the view exists, using the same 0, 1 and 2 numbers
 * that confirm reports.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core.utils.time.TimeFormatter
import com.yx.wallpaper.ztbzhz.R

class RepeatDialog(mcontext: Context) :
    BaseBottomDialog() {

    private var repeatListener: OnRepeatListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_repeat
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun setOnRepeatListener(listener: OnRepeatListener) {
        repeatListener = listener
    }

    interface OnRepeatListener {
        fun onRepeatSelected(text: String, value: Int)
    }

    fun initView() {
        // 按当前时间设置 rb_repeat_four 的文字
        val currentTimeStr = TimeFormatter.formatTime(System.currentTimeMillis())
        // The time is read once, when the view is built. The label, and the text confirm later
        // reports for this option, keep that moment even if the dialog stays open.
        requireView().findViewById<RadioButton>(R.id.rb_repeat_four).text = "每" + currentTimeStr

        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            onCancelClicked(it)
        }
        requireView().findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener { onConfirmClicked(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.BottomDialogStyle
        )
    }

    /**
     * 选中指定重复选项
     */
    fun selectRepeat(repeatId: Int) {
        // Returns early when there is no view. Unlike PriorityDialog's priority, a call made
        // before onViewCreated is lost rather than stored.
        if (null == view?.findViewById<RadioButton>(R.id.rb_repeat_one)) return
        // Only 0, 1 and 2 map to buttons, with 2 meaning rb_repeat_four; rb_repeat_three has no
        // number here. Any other value leaves the checks unchanged.
        when (repeatId) {
            0 -> requireView().findViewById<RadioButton>(R.id.rb_repeat_one).isChecked = true
            1 -> requireView().findViewById<RadioButton>(R.id.rb_repeat_two).isChecked = true

            2 -> requireView().findViewById<RadioButton>(R.id.rb_repeat_four).isChecked = true
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // Without a listener, nothing is read and the dialog just closes.
        repeatListener?.let { listener ->
            val radioGroup = requireView().findViewById<RadioGroup>(R.id.rg_repeat)
            // These defaults are sent for rb_repeat_one, for no checked button, and for any id not
            // listed below, so each of these cases reports value 0.
            var repeatText = "无"
            var repeatValue = 0

            // For example, if rb_repeat_four is checked, its time-based label and 2 are sent.
            when (radioGroup.checkedRadioButtonId) {
                R.id.rb_repeat_two -> {
                    repeatText =
                        requireView().findViewById<RadioButton>(R.id.rb_repeat_two).text.toString()
                    repeatValue = 1
                }

                R.id.rb_repeat_four -> {
                    repeatText =
                        requireView().findViewById<RadioButton>(R.id.rb_repeat_four).text.toString()
                    repeatValue = 2
                }
            }

            listener.onRepeatSelected(repeatText, repeatValue)
        }

        // Runs whether or not a listener is set.
        dismiss()
    }
}
