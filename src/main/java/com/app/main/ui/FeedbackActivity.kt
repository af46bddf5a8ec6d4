/*
 * Collects feedback text and sends it through a Koin-supplied FeedbackViewModel. initView checks
 * the trimmed entry; initData reacts to the view model's result and error streams.
 */
package com.app.main.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.app.main.base.BaseActivity
import com.base.model.FeedbackBean
import com.torrotia.eodjdks.FeedbackViewModel
import com.yx.wallpaper.ztbzhz.R
import common.utils.helper.ToastUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 意见反馈
 */
class FeedbackActivity : BaseActivity() {

    /**
     * Resolved on first access and scoped to this activity, so it outlives configuration changes.
     */
    private val feedbackViewModel: FeedbackViewModel by viewModel()

    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        val etContent = findViewById<EditText>(R.id.et_feedback)
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val content = etContent.text.toString().trim()
            // Whitespace-only text counts as empty and is never sent.
            if (content.isEmpty()) {
                ToastUtils.show(getString(R.string.feedback_empty))
            } else {
                // Nothing here disables the button, so each further tap sends another
                // FeedbackBean.
                feedbackViewModel.sendFeedback(FeedbackBean(content))
            }
        }
    }

    override fun initData() {
        // A successful submission closes the screen; a failed one keeps the entry for another try.
        feedbackViewModel.feedbackResult.observe(this) {
            ToastUtils.show(getString(R.string.feedback_success))
            finish()
        }
        feedbackViewModel.feedbackError.observe(this) {
            ToastUtils.show(getString(R.string.feedback_failed))
        }
    }
}
