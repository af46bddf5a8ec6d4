/*
 * Binds each ScheduleItem row from isDone, title, isAllDay and the start and end times.
 */
package com.app.schedule.edit.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import appdata.local.entity.ScheduleItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.wallpaper.ztbzhz.R
import java.text.SimpleDateFormat

/**
 * Rows of a day's schedules: done mark, title (struck through when done), time, and the delete
 * child view tv_notes_open. iv_check and tv_notes_open report as child clicks.
 */
class ScheduleAdapter(private val host: Context) :
    BaseQuickAdapter<ScheduleItem, BaseViewHolder>(R.layout.item_schedule) {

    init {
        addChildClickViewIds(R.id.iv_check, R.id.tv_notes_open)
    }

    override fun convert(holder: BaseViewHolder, item: ScheduleItem) {
        holder.setImageResource(R.id.iv_check, if (item.isDone) R.mipmap.ic_schedule_done else R.mipmap.ic_schedule_undone)
        val title = holder.getView<TextView>(R.id.tv_title)
        title.text = item.title
        // Both branches are needed because rows are recycled: done items add the strike flag and
        // others mask it out, so a reused row never keeps an earlier strike.
        title.paintFlags = if (item.isDone) {
            title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // Uses HH:mm in the default zone, with a new formatter on each bind. A start at 09:00 and
        // an end at 10:30 show 09:00-10:30. All-day rows show schedule_all_day and ignore both
        // times.
        val clock = SimpleDateFormat("HH:mm")
        holder.setText(
            R.id.tv_time,
            if (item.isAllDay) host.getString(R.string.schedule_all_day)
            else "${clock.format(item.startTime)}-${clock.format(item.endTime)}"
        )
    }
}
