/*
 * Activity that reads a url and a title from its intent extras, shows the title over a WebView and
 * loads the url. initView sets up the views, and initData loads the page, which needs webView
 * already assigned. The WebView is destroyed with the activity.
 */
package common.web.core.page

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.main.base.BaseActivity
import com.yx.wallpaper.ztbzhz.R
import common.helper.core.StatusBarHelper

/**
 * The in-app web page: a title bar with back and a WebView showing the given url.
 */
class WebPageActivity : BaseActivity() {

    private lateinit var webView: WebView

    override fun setLayoutId(): Int = R.layout.activity_web_page

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyPadding(this, findViewById<RelativeLayout>(R.id.rl_web_top))
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<ImageView>(R.id.iv_web_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_web_title).text = intent.getStringExtra(EXTRA_TITLE)
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of an outside
        // browser.
        webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        // A missing url loads an empty string.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }
}
