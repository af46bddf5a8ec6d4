/*
 * Checks the progress dialog's message. showMessage shows a string resource and makes the dialog
 * non-cancelable. A plain show() falls back to a default hint.
 */
package com.dortarex.main

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yx.wallpaper.ztbzhz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgressDialogFragmentTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * show() commits asynchronously, so the looper is idled before the dialog's view is read.
     */
    private fun ProgressDialogFragment.message(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return requireView().findViewById<TextView>(R.id.tvMessage).text.toString()
    }

    @Test
    fun showMessageShowsItsMessageOrTheDefaultHint() {
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager

        val withMessage = ProgressDialogFragment.newInstance()
        // false makes the dialog non-cancelable, which is asserted below.
        withMessage.showMessage(fm, R.string.feedback_title, false)
        assertEquals("意见反馈", withMessage.message())
        assertFalse(withMessage.isCancelable)
        withMessage.dismiss()

        val plain = ProgressDialogFragment.newInstance()
        plain.show(fm, "plain")
        // Without a message, the dialog shows its default hint.
        assertEquals("正在生成素材，请稍候…", plain.message())
    }
}
