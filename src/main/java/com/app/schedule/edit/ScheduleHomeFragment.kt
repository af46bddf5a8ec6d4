/*
 * Shows a calendar and, below it, the schedules that cover the selected day, split into a to-do
 * list and a notes list. refreshSchedules asks the view model for everything between the first and
 * last day the calendar reports for its month. Its observer stores the result in allSchedules,
 * rebuilds both lists through showScheduleList and marks covered days through setSchemeDates.
 * Picking a day reuses allSchedules without a new query. Inserts and edits that return result code
 * 101 post an "update_schedule" EventBus message, which onEvent turns into a refresh. The bus
 * registration made in initView is undone in onDestroyView.
 */
package com.app.schedule.edit

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.app.schedule.base.BaseMvvmFragment
import com.app.schedule.edit.adapter.ScheduleAdapter
import com.app.schedule.edit.calendar.CalendarView
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleEditorDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.torrotia.eodjdks.ScheduleViewModel
import appdata.local.entity.ScheduleItem
import com.ext.helper.checkAndRun
import common.ext.tools.showGuide
import com.lib.common.core.AlarmUtils
import com.lib.common.core.calendar.CalendarDay
import com.lib.common.core.event.MessageEvent
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import common.helper.core.ClickUtils
import common.helper.core.SpHelper
import common.helper.core.StatusBarHelper
import com.yx.wallpaper.ztbzhz.R
import kotlinx.android.synthetic.main.fragment_schedule_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.SimpleDateFormat
import java.util.Date

class ScheduleHomeFragment : BaseMvvmFragment<ScheduleViewModel>(), OnRefreshListener {

    /**
     * Last query result for the shown month; day selection filters this list instead of querying
     * again.
     */
    private var allSchedules: List<ScheduleItem> = mutableListOf<ScheduleItem>()
    var editorDialog: ScheduleEditorDialog? = null
    /**
     * Click handlers index notes and waitTransacts by adapter position, so they must keep the
     * order they had when handed to their adapters.
     */
    var notes: MutableList<ScheduleItem> = mutableListOf<ScheduleItem>()
    val notesAdapter: ScheduleAdapter by lazy { ScheduleAdapter(requireActivity()) }
    val waitAdapter: ScheduleAdapter by lazy {
        ScheduleAdapter(
            requireActivity()
        )
    }
    lateinit var pvTime: TimePickerView
    var waitTransacts: MutableList<ScheduleItem> = mutableListOf<ScheduleItem>()
    /**
     * Mirrors the calendar's month or week state, set by the view-change listener in initView.
     */
    var monthMode: Boolean = true


    override fun createViewModel(): ScheduleViewModel = getViewModel()

    override fun setLayoutResId(): Int {
        return R.layout.fragment_schedule_home
    }

    override fun initView() {
        // Setting this on every initView and clearing it in onResume means the guide appears once
        // for each created view.
        SpHelper.put("isFirstSchedu", true)
        EventBus.getDefault().register(this)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setEnableRefresh(true)
        // Header shows a four-digit year, a dot and a two-digit month.
        tv_home_date.text =
            SimpleDateFormat("yyyy.MM").format(Date())
        StatusBarHelper.applyPadding(requireActivity(), rl_top)
        calendarView.setOnViewChangeListener { monthMode: Boolean ->
            mState.setImageResource(if (monthMode) R.mipmap.ic_calendar_month else R.mipmap.ic_calendar_week)
            this.monthMode = monthMode
            // Pull-to-refresh is only available in the month view
            if (monthMode) {
                refreshLayout.setEnableRefresh(true)
            } else {
                refreshLayout.setEnableRefresh(false)
            }
        }
        mState.setOnClickListener {
            requireActivity().checkAndRun {
                CalendarToggle(this)()
            }
        }
        calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: CalendarDay?) {}
            override fun onCalendarSelect(calendar: CalendarDay?, isClick: Boolean) {
                if (!calendar!!.isToday) {
                    iv_home_today.visibility = View.VISIBLE
                } else {
                    iv_home_today.visibility = View.GONE

                }
                // showScheduleList only appends, so both lists are replaced with empty ones before
                // each call.
                notes = mutableListOf<ScheduleItem>()
                waitTransacts = mutableListOf<ScheduleItem>()
                showScheduleList(
                    calendar,
                    allSchedules
                )
            }
        })
        calendarView.setOnMonthChangeListener { year, month ->
            tv_home_date.text = "$year.${"%02d".format(month)}"
            refreshSchedules()
        }
        ClickUtils.bindClick(
            iv_main_new_task,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    requireActivity().checkAndRun {
                        editorDialog = ScheduleEditorDialog(requireActivity(), null) { addSchedule(it) }
                        editorDialog?.show(childFragmentManager)
                    }
                }
            })
        // Deferred with post because refreshSchedules does nothing while the calendar reports no
        // days for its month.
        calendarView.post { refreshSchedules() }
        rv_notes.adapter = notesAdapter
        rv_wait_transact.adapter = waitAdapter
        notesAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.tv_notes_open) requireActivity().checkAndRun {
                // The observer refreshes on any key event value, not only this delete's tag.
                viewModel.deleteSchedule(notes[i], "delete_schedule")
                viewModel.keyEventLiveData.observe(viewLifecycleOwner, {
                    refreshSchedules()
                })
            } else if (view.id == R.id.iv_check) requireActivity().checkAndRun(action = ScheduleUpdateAction(this, i))
        }
        waitAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.tv_notes_open)
                requireActivity().checkAndRun {
                    viewModel.deleteSchedule(waitTransacts[i], "delete_schedule")
                    viewModel.keyEventLiveData.observe(viewLifecycleOwner, {
                        refreshSchedules()
                    })
                }
            else if (view.id == R.id.iv_check) requireActivity().checkAndRun(action = ScheduleUpdater(this, i))
        }
        notesAdapter.setOnItemClickListener { adapter, view, i ->
            requireActivity().checkAndRun {
                NoteOpener(this, i)()
            }
        }
        waitAdapter.setOnItemClickListener { adapter, view, i ->
            requireActivity().checkAndRun {
                // Request code 100 pairs with onActivityResult, which treats result code 101 as a
                // saved change.
                startActivityForResult(Intent(requireActivity(), ScheduleEditActivity::class.java).putExtra("noteId", waitTransacts[i].id), 100)
            }
        }
        ClickUtils.bindClick(
            ll_choose_date,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    requireActivity().checkAndRun {
                        // The picked date goes to showDate, which scrolls the calendar to it.
                        pvTime = TimePickerBuilder(requireActivity()) { date, _ -> showDate(date) }.build()
                        pvTime.show()
                    }
                }
            })
        iv_home_today.setOnClickListener {
            // Resets the header to the current month before scrolling back to today.
            tv_home_date.text = SimpleDateFormat("yyyy.MM").format(Date())
            calendarView.scrollToCurrent()
        }


    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Other request codes, and request 100 with any result other than 101, are ignored.
            100 -> if (resultCode == 101) {
                EventBus.getDefault()
                    .post(MessageEvent.create("update_schedule"))
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView, which runs for each new view.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // The refresh itself runs on the main thread, as the subscription's thread mode requires.
        if (event.message.equals("update_schedule")) {
            refreshSchedules()
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the guide over fl_container once and clears the flag so later resumes skip it.
        val isFirstSchedu = SpHelper.getBoolean("isFirstSchedu")
        if (isFirstSchedu) {
            SpHelper.put("isFirstSchedu", false)
            requireActivity().showGuide(fl_container)
        }
    }

    // Marks every day of the shown month that lies within a schedule's date range
    fun setSchemeDates(list: List<ScheduleItem>) {
        val map: MutableMap<String, CalendarDay> =
            HashMap<String, CalendarDay>()
        // Without days for the shown month the map stays empty, and setSchemeDate still receives
        // it.
        if (calendarView.currentMonthCalendars != null && calendarView.currentMonthCalendars.size > 0) {
            for (j in 0 until calendarView.currentMonthCalendars.size) {
                // Days are compared as yyyyMMdd integers, so the time of day is ignored and
                // numeric order matches date order.
                val a =
                    SimpleDateFormat("yyyyMMdd").format(
                        calendarView.currentMonthCalendars[j].timeInMillis
                    ).toInt()
                for (i in list.indices) {
                    val b =
                        SimpleDateFormat("yyyyMMdd").format(list[i].startTime).toInt()
                    val c =
                        SimpleDateFormat("yyyyMMdd").format(list[i].endTime).toInt()
                    // Inclusive on both ends: a schedule that starts and ends on the same day
                    // marks only that day.
                    if (b <= a && c >= a) {
                        // Keying by the day's string means a day covered by several schedules is
                        // marked once.
                        map[calendarView.currentMonthCalendars[j].toString()] =
                            calendarView.currentMonthCalendars[j]
                    }
                }
            }
        }
        calendarView.setSchemeDate(map)
    }

    // Splits the schedules covering the given day into to-do and note lists and shows them
    private fun showScheduleList(calendar: CalendarDay, list: List<ScheduleItem>) {
        // The same yyyyMMdd integer comparison as setSchemeDates decides which schedules cover the
        // selected day.
        val selectedDay = SimpleDateFormat("yyyyMMdd").format(calendar.timeInMillis).toInt()
        if (list != null && list.size > 0) {
            for (i in list.indices) {
                val startDay =
                    SimpleDateFormat("yyyyMMdd").format(list[i].startTime).toInt()
                val endDay =
                    SimpleDateFormat("yyyyMMdd").format(list[i].endTime).toInt()
                if (selectedDay in startDay..endDay) {
                    // A covered item whose isAlarmSet is false gets its alarm scheduled when the
                    // list is built.
                    if (!list[i].isAlarmSet) {
                        AlarmUtils.setAlarm(list[i])
                    }
                    if (list[i].isTodo) {
                        waitTransacts.add(list[i])
                    } else {
                        notes.add(list[i])
                    }
                }
            }
        }
        // Everything is hidden and the empty view shown first, and each non-empty list then
        // reveals its own views.
        rv_notes.visibility = View.GONE
        rv_wait_transact.visibility = View.GONE
        tv_wait_title.visibility = View.GONE
        tv_list_date.visibility = View.GONE
        ll_empty.visibility = View.VISIBLE
        if (calendar.isToday) {
            // Other days show month and day unpadded, so month 3 day 7 reads "3-7".
            tv_list_date.text = "今日"
        } else {
            tv_list_date.text = "${calendar.month}-${calendar.day}"
        }
        if (notes != null && notes.size > 0) {
            // Sorted by start, then end, reversed, then stable-sorted by createTime. The result is
            // ascending creation time, and ties keep the later start first: two items created
            // together, starting on days 2 and 5, list the day 5 one first.
            notes.sortWith(compareBy({ it.startTime }, { it.endTime }))
            notes.reverse()
            notes.sortWith(compareBy { it.createTime })
            // tv_list_date stays hidden when only to-do items exist, because only this branch
            // shows it.
            notesAdapter.setNewInstance(notes)
            rv_notes.visibility = View.VISIBLE
            tv_list_date.visibility = View.VISIBLE
            ll_empty.visibility = View.GONE
        }
        if (waitTransacts != null && waitTransacts.size > 0) {
            waitTransacts.sortWith(compareBy({ it.startTime }, { it.endTime }))
            waitTransacts.reverse()
            waitTransacts.sortWith(compareBy { it.createTime })
            waitAdapter.setNewInstance(waitTransacts)
            rv_wait_transact.visibility = View.VISIBLE
            tv_wait_title.visibility = View.VISIBLE
            ll_empty.visibility = View.GONE
        }
    }

    private fun refreshSchedules() {
        if (calendarView.currentMonthCalendars != null && calendarView.currentMonthCalendars.size > 0) {
            // The query spans the first through last day the calendar reports for the shown month.
            viewModel.queryScheduleByTime(
                calendarView.currentMonthCalendars[0].timeInMillis,
                calendarView.currentMonthCalendars[calendarView.currentMonthCalendars.size - 1].timeInMillis
            )
            // Bound to the view, so a result that arrives after the view is gone is not shown
            viewModel.scheduleList.observe(viewLifecycleOwner, {
                notes = mutableListOf<ScheduleItem>()
                waitTransacts = mutableListOf<ScheduleItem>()
                allSchedules = it
                // Marks are cleared even when the new result is empty, so days from an earlier
                // result lose their marks.
                calendarView.clearSchemeDate()
                // Uses the calendar's current selection, so the list follows whichever day is
                // selected when results arrive.
                showScheduleList(calendarView.selectedCalendar, it)
                if (it.size > 0) {
                    setSchemeDates(it)
                }
            })
        }
    }

    fun showDate(date: Date) {
        val format =
            SimpleDateFormat("yyyy-MM-dd").format(date)
        // Splitting the padded yyyy-MM-dd text and calling toInt turns "03" into 3 for scrollTo.
        val split = format.split("-")
        calendarView.scrollTo(split[0].toInt(), split[1].toInt(), split[2].toInt())
    }

    private fun addSchedule(item: ScheduleItem) {
        // createTime is the final sort key in showScheduleList, so new items list after older ones
        // created earlier.
        item.createTime = System.currentTimeMillis()
        insertSchedule(item)
    }

    fun insertSchedule(item: ScheduleItem) {
        viewModel.insertSchedule(item, "save_schedule_insert")
        // Observed with the activity as owner, and the tag check below filters out other key
        // events.
        viewModel.keyEventLiveData.observe(requireActivity(), {
            // Reacts only to the tag this method passed to insertSchedule.
            if (it == "save_schedule_insert") {
                Toast.makeText(requireActivity(), "创建成功", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(MessageEvent.create("update_schedule"))
                // The alarm is set only once the insert tag comes back.
                AlarmUtils.setAlarm(item)
            }
        })
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        requireActivity().checkAndRun {
            // finishRefresh runs right after the query is started, not when its result arrives.
            refreshSchedules()
            refreshLayout.finishRefresh()
        }
    }

    override fun lazyLoad() {
    }
}
