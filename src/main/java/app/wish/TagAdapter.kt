package app.wish

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.wallpaper.ztbzhz.R

/**
 * Tags as chips. type 1 is the editor: each tag has its delete button and the "add" marker entry
 * shows as the add button; type 0 only shows the tags.
 */
class TagAdapter(context: Context, private val type: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag) {

    private val addText = context.getString(R.string.wish_tag_add)

    init {
        addChildClickViewIds(R.id.tv_tag, R.id.tv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        if (item == "add") {
            holder.setText(R.id.tv_tag, addText)
            holder.setBackgroundResource(R.id.tv_tag, R.drawable.bg_wish_tag_add)
            holder.setGone(R.id.tv_delete, true)
        } else {
            holder.setText(R.id.tv_tag, item)
            holder.setBackgroundResource(R.id.tv_tag, R.drawable.bg_wish_tag)
            holder.setGone(R.id.tv_delete, type != 1)
        }
    }
}
