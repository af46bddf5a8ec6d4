/*
 * Shows a short toast through the application context App.instance.
 */
package common.utils.helper

import android.widget.Toast
import com.yx.wallpaper.ztbzhz.App

object ToastUtils {

    fun show(msg: String) {
        Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show()
    }
}
