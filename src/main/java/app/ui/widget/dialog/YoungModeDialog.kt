package app.ui.widget.dialog

import android.content.Context
import com.yx.wallpaper.ztbzhz.R

/**
 * Asks before young mode is switched: on when youngMode is false, off when it is true.
 */
class YoungModeDialog(context: Context, youngMode: Boolean) : core.common.base.ui.dialog.ConfirmDialog(
    context,
    context.getString(R.string.young_mode_title),
    context.getString(if (youngMode) R.string.young_mode_close_content else R.string.young_mode_open_content)
) {

    var listener: ConfirmListener? = null

    interface ConfirmListener {
        fun sure()
    }

    init {
        setOnConfirmListener(object : OnConfirmListener {
            override fun onConfirm() {
                listener?.sure()
            }
        })
    }
}
