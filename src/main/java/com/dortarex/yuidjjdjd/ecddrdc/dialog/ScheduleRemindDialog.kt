/*
 * Shows a bottom-sheet reminder for one schedule item, with its date and title, a container filled
 * through BannerUtils, and two actions. The snooze action opens a DelayDialog on the tracked
 * foreground activity and turns its choice into a delay passed to ScheduleReminder. The
 * acknowledge action marks the item finished in the database on an IO coroutine and posts an
 * update_schedule event. EventBus registration happens in initView and is undone in dismiss, so it
 * lasts as long as the dialog is shown.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.fragment.app.FragmentActivity
import com.data.database.AppDatabase
import com.yx.wallpaper.ztbzhz.R
import appdata.local.entity.ScheduleItem
import common.module.schedule.remind.ScheduleReminder
import com.lib.common.core.event.MessageEvent
import common.view.utils.BannerUtils
import common.util.helper.ActivityTracker
import common.helper.core.ClickUtils
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shown by the alarm receiver over the current activity; one that the fragment manager re-creates
 * closes at once.
 */
class ScheduleRemindDialog(
    val mcontext: Context? = null,
    private val schedule: ScheduleItem = ScheduleItem(),
) : BaseBottomDialog() {

    /**
     * Held so the picker's listener can call back into this dialog; a new one is created on each
     * snooze tap.
     */
    private var delayDialog: DelayDialog? = null

    override fun getLayoutResId(): Int = R.layout.dialog_schedule_remind

    override fun getDimAmount(): Float = 0.8f

    fun initView() {
        // mcontext must be an Activity here, so the dialog has to be built with an activity
        // context rather than the default null.
        BannerUtils.showInContainer(mcontext as Activity, view!!.findViewById<FrameLayout>(R.id.fl_container), 1)
        EventBus.getDefault().register(this)

        val tv_time: TextView = view!!.findViewById(R.id.tv_schedule_time)
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
        // All-day items show the date, then the stored remind hour and minute without padding, so
        // 9 and 5 give 9:5; other items show only the date.
        if (schedule.isAllDay) {
            tv_time.text = simpleDateFormat.format(schedule.startTime) + " " + schedule.remindHour + ":" + schedule.remindMinute
        } else {
            tv_time.text = simpleDateFormat.format(
                schedule.startTime
            )
        }
        view!!.findViewById<TextView>(R.id.tv_schedule_title).setText(schedule.title)

        ClickUtils.bindClick(view!!.findViewById<TextView>(R.id.dialog_schedule_remind_ten_late), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                delayDialog = DelayDialog(mcontext)
                delayDialog?.setListener(object : DelayDialog.DelayListener {
                    override fun onDelaySelected(delay: Int) {
                        setRemindTime(delay)
                        dismiss()
                    }
                })
                // The picker is shown on whichever activity ActivityTracker reports, which must be
                // a FragmentActivity and need not be mcontext.
                delayDialog?.show((ActivityTracker.getInstance().activity() as FragmentActivity).supportFragmentManager)
            }
        })

        ClickUtils.bindClick(view!!.findViewById<TextView>(R.id.dialog_schedule_remind_i_know), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // The update runs off the main thread and is not awaited, so dismiss below runs
                // before the row is written; update_schedule is posted only after the update
                // returns.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        schedule.isRemindFinished = true
                        AppDatabase.getInstance().scheduleDao().update(schedule)
                        EventBus.getDefault().post(MessageEvent.create("update_schedule"))
                    } catch (e: Exception) {
                        // 保存失败时直接忽略
                    }
                }
                dismiss()
            }
        })
    }

    // 按所选的延迟项推迟提醒，单位为秒
    private fun setRemindTime(delay: Int) {
        // Choices 1 to 6 map to rising delays, e.g. 3 gives 60 * 30 = 1800; any other value leaves
        // the reminder unchanged, though the caller still dismisses.
        when (delay) {
            1 -> ScheduleReminder.delayRemind(schedule, 60 * 5)
            2 -> ScheduleReminder.delayRemind(schedule, 60 * 15)
            3 -> ScheduleReminder.delayRemind(schedule, 60 * 30)
            4 -> ScheduleReminder.delayRemind(schedule, 60 * 60)
            5 -> ScheduleReminder.delayRemind(schedule, 60 * 60 * 3)
            6 -> ScheduleReminder.delayRemind(schedule, 60 * 60 * 5)
            else -> {

            }
        }
    }

    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created with its activity, it no longer has the schedule that fired
        if (savedInstanceState != null) return dismiss()
        // initView registers with EventBus, so it runs only on a fresh show.
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {

    }

    override fun dismiss() {
        super.dismiss()
        // Unregistering here stops further events reaching the closed dialog.
        EventBus.getDefault().unregister(this)
    }
}
