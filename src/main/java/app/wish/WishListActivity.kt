/*
 * Lists the stored wishes and, through checkAndRun, opens WishEditActivity for the tapped item.
 * The layout manager, adapter and click listener are rebuilt from WishStore on every resume, so
 * the screen reflects the store's current contents each time it returns. An empty store hides the
 * RecyclerView and shows the ll_empty placeholder instead. The activity also writes the "isFirst2"
 * and "isFirst" preference flags, which it never reads.
 */
package app.wish

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.main.base.BaseActivity
import com.yx.wallpaper.ztbzhz.R
import com.ext.helper.checkAndRun
import common.ext.tools.showGuide
import common.helper.core.SpHelper
import common.helper.core.StatusBarHelper

class WishListActivity : BaseActivity() {

    private var wishAdapter: WishAdapter? = null
    override fun initData() {
        // No flag is checked before this call, unlike WishCountFragment, which shows its guide
        // only when "isFirst2" is true.
        showGuide(findViewById<FrameLayout>(R.id.fl_n_a))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Re-arms the flag that WishCountFragment checks in onResume, so its guide shows again the
        // next time that screen resumes.
        SpHelper.put("isFirst2", true)

        StatusBarHelper.applyPadding(
            this,
            findViewById(R.id.rl_write_top)
        )
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        SpHelper.put("isFirst", true)

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_wish_list
    }

    override fun onResume() {
        super.onResume()


        findViewById<RecyclerView>(R.id.rv_wish).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // A new adapter is made on each resume, so the click listener below has to be attached
        // again each time or taps would do nothing.
        wishAdapter = WishAdapter(this)
        findViewById<RecyclerView>(R.id.rv_wish).adapter = wishAdapter

        // In the empty case setNewInstance is never called, so the new adapter holds no data and
        // only the placeholder is visible.
        if (WishStore.getWishList().size > 0) {
            findViewById<RecyclerView>(R.id.rv_wish).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            wishAdapter?.setNewInstance(WishStore.getWishList())
        } else {
            findViewById<RecyclerView>(R.id.rv_wish).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        }

        wishAdapter?.setOnItemClickListener { adapter, view, position ->
            this@WishListActivity.checkAndRun {
                // The item is looked up only inside the checkAndRun block, using the clicked position.
                val item = adapter.getItem(position) as WishItem
                WishEditActivity.actionStart(this@WishListActivity, item)
            }

        }

    }
}
