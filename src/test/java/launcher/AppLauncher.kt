/*
 * Finds the launcher activity by resolving an ACTION_MAIN/CATEGORY_LAUNCHER intent for the app's
 * own package, builds it with that intent, then builds whichever activity it started after 3 s of
 * looper time. ApiStubServer serves the API through API_BASE_URL_1 in the meta-data. Each tab is
 * clicked in turn and its shown TextView texts are printed, and a PNG is also saved when pictures
 * is true.
 */
package launcher

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.yx.wallpaper.ztbzhz.App
import com.yx.wallpaper.ztbzhz.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stub.server.ApiStubServer
import java.io.File
import java.time.Duration

/**
 * Starts the app as a person would, under Robolectric (the Android host here): the stand-in
 * servers, the launcher activity from the manifest, agree, 3 s, MainActivity, then each tab's
 * visible texts. It asserts nothing; the plain test run leaves it out (`mvn -B test -Pstart`).
 */
@RunWith(RobolectricTestRunner::class)
open class AppLauncher {

    /**
     * Open so that AppLauncherPictures can switch on saving without repeating start.
     */
    open val pictures = false

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val port = ApiStubServer.start()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData.putString("API_BASE_URL_1", "http://127.0.0.1:$port/")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        println("launcher: $launcher")
        val splash = Robolectric.buildActivity(Class.forName(launcher) as Class<android.app.Activity>, launch).setup().get()
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity
        // Builds the started activity from its intent, keeping any extras it was given.
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
        println("now showing: ${main.javaClass.name}")
        listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four).forEachIndexed { i, tab ->
            main.findViewById<View>(tab).performClick()
            // One second of looper time per tab lets pending loads and posts finish before the
            // texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val texts = mutableListOf<String>()
            collect(main.window.decorView, texts)
            println("tab ${i + 1}: ${texts.joinToString(" | ")}")
            if (pictures) save(main.window.decorView, File("target/tab${i + 1}.png"))
        }
        ApiStubServer.stop()
    }

    /**
     * Depth-first; a view that is not shown is skipped along with all its children.
     */
    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private fun save(view: View, file: File) {
        // Width and height are raised to at least 1 because createBitmap rejects zero sizes, as
        // happens for a view that was never laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${file.path}")
    }
}

/** The same start, also saving a picture of each tab in target/: x86_64 only, where Robolectric draws. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncherPictures : AppLauncher() {
    /**
     * The subclass's NATIVE graphics mode is what lets view.draw produce real pixels.
     */
    override val pictures = true
}
