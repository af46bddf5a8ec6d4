/*
 * Shows how many wishes are stored and offers two buttons, both launched through checkAndRun: one
 * opens WishListActivity and the other opens WishEditActivity with a new WishItem. The count is
 * re-read from WishStore on every resume. A one-shot guide over fl_n_a is driven by the shared
 * "isFirst2" preference.
 */
package app.wish

import android.widget.TextView
import com.app.main.base.BaseFragment
import com.yx.wallpaper.ztbzhz.R
import com.ext.helper.checkAndRun
import common.ext.tools.showGuide
import common.helper.core.SpHelper
import common.helper.core.StatusBarHelper
import common.helper.core.ClickUtils
import org.jetbrains.anko.startActivity

class WishCountFragment : BaseFragment() {

    override fun setLayoutResId(): Int = R.layout.fragment_wish_count

    override fun initView() {
        // Arms the flag that onResume consumes. WishListActivity sets the same key, so visiting
        // the list re-arms this guide.
        SpHelper.put("isFirst2", true)
        StatusBarHelper.setTransparent(requireActivity())
        ClickUtils.bindClick(requireView().findViewById(R.id.tv_xyc), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun {
                    requireActivity().startActivity<WishListActivity>()

                }
            }
        })
        ClickUtils.bindClick(requireView().findViewById(R.id.tv_xy), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun(false) {
                    WishEditActivity.actionStart(
                        requireActivity(), WishItem()
                    )

                }
            }
        })
    }

    override fun initData() {}


    override fun onResume() {
        super.onResume()
        // Re-read on every resume so the number matches WishStore after returning from another
        // screen.
        requireView().findViewById<TextView>(R.id.tv_number).text =
            WishStore.getWishList().size.toString()


        // The flag is cleared before the guide shows, so each arming shows it once. For example,
        // true from initView shows it, and the next resume reads false and skips it.
        if (SpHelper.getBoolean("isFirst2")) {
            SpHelper.put("isFirst2", false)
            requireActivity().showGuide(
                requireView().findViewById(R.id.fl_n_a)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
