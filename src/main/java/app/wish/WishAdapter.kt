/*
 * Binds each WishItem row with its content, its time and a state line. Complete wishes get the
 * wish_done text filled with the completion year, month and day; others get wish_undone. The row's
 * tags go into a nested list that wraps like text.
 */
package app.wish

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.yx.wallpaper.ztbzhz.R

class WishAdapter(private val mContext: Context) :
    BaseQuickAdapter<WishItem, BaseViewHolder>(R.layout.item_wish) {

    override fun convert(holder: BaseViewHolder, item: WishItem) {
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_time, item.time)
        holder.setText(
            R.id.tv_state,
            if (item.complete) mContext.getString(R.string.wish_done, item.mYear, item.mMonth, item.mDay)
            else mContext.getString(R.string.wish_undone)
        )
        val rvTag = holder.getView<RecyclerView>(R.id.rv_tag)
        // A new FlexboxLayoutManager and a type 0 TagAdapter are made on every bind, so a recycled
        // row never keeps another wish's tags. Type 0 hides each delete button.
        rvTag.layoutManager = FlexboxLayoutManager(mContext)
        val tagAdapter = TagAdapter(mContext, 0)
        rvTag.adapter = tagAdapter
        // toMutableList hands the adapter a copy, so the adapter never edits the wish's own list.
        tagAdapter.setNewInstance(item.tags?.toMutableList())
    }
}
