/*
 * Edits one existing schedule or to-do item on a single screen. initView reads the noteId extra,
 * asks the view model for that item, and wires every row to an action object run through
 * checkAndRun. Each emission from scheduleLiveData replaces scheduleItem and calls the show
 * methods, which read only scheduleItem, taskList and photoPaths to draw the screen. Edits change
 * those fields in place, and saveSchedule writes the title, remark, subtasks and photos back into
 * the item as text or JSON. The screen then waits for the view model's "update_edit_schedule" key
 * before it sets an alarm, returns result 101 and closes.
 */
package com.app.schedule.edit

import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.app.schedule.base.BaseVmActivity
import com.app.schedule.edit.adapter.ImageAdapter
import com.app.schedule.edit.adapter.TaskAdapter
import com.dortarex.yuidjjdjd.ecddrdc.dialog.PriorityDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectEditDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectPickerDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.RemindTimeDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.RepeatDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.torrotia.eodjdks.ScheduleViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yx.wallpaper.ztbzhz.R
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import appdata.local.entity.ScheduleItem
import com.ext.helper.checkAndRun
import common.view.utils.BannerUtils.showInContainer
import core.common.base.ui.ProjectColors
import lib.data.common.project.ProjectStore
import com.lib.common.core.AlarmUtils
import com.base.data.schedule.model.SubTask
import lib.data.common.project.model.ProjectItem
import com.lib.common.core.event.MessageEvent
import common.helper.core.SpHelper
import common.helper.core.StatusBarHelper
import common.helper.core.ClickUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The show methods and the actions all read and write the public fields below, so the activity
 * itself holds the edit state between a click and the save.
 */
class ScheduleEditActivity : BaseVmActivity<ScheduleViewModel>() {
    /**
     * Null until the first emission from scheduleLiveData, and it stays null when no valid noteId
     * was passed. While it is null, every show method returns without drawing, and the methods
     * that use scheduleItem!! would throw.
     */
    var scheduleItem: ScheduleItem? = null
    var imageAdapter: ImageAdapter? = null
    /**
     * Completion state as loaded. saveSchedule compares it with scheduleItem.isDone to decide
     * whether every subtask must take the new state.
     */
    private var doneState: Boolean = false
    var timeDialog: ScheduleTimeDialog? = null

    /**
     * 笔记ID
     */
    private var noteId: Int = -1

    /**
     * 当前选中的项目标签
     */
    var selectedLabel: ProjectItem? = null
        /**
         * Only loadSchedule and selectProject assign it, so outside code can read the current
         * label but not replace it.
         */
        private set

    //优先级弹框
    var priorityDialog: PriorityDialog? = null

    //提醒调整弹框
    var remindDialog: RemindTimeDialog? = null

    //重复调整
    var repeatDialog: RepeatDialog? = null

    //图片
    var photoPaths: MutableList<String>? = null

    /**
     * 子任务列表
     */
    val taskAdapter: TaskAdapter by lazy {
        // Created on first use, which is setupTaskList during initView, before any subtasks are
        // loaded.
        TaskAdapter(this, 1)
    }

    /**
     * 子任务列表
     */
    var taskList: MutableList<SubTask>? = null

    var projectPicker: ProjectPickerDialog? = null

    //颜色弹框
    var colorDialog: ProjectEditDialog? = null

    /**
     * Empty on purpose, because this screen registers its observers inside loadSchedule and
     * saveSchedule instead.
     */
    override fun initObserver() {}

    override fun createViewModel(): ScheduleViewModel = getViewModel()

    override fun setLayoutId(): Int {
        return R.layout.act_note_edit
    }

    override fun initData() {
        // The arguments are passed through unchanged; this screen does nothing else with the
        // container.
        showInContainer(this, findViewById<FrameLayout>(R.id.fl_container), 1)

    }

    /**
     * The order matters here. The task list gets its adapter before loadSchedule so that
     * showTaskList can fill it, and loadSchedule runs only for a valid id. Without a valid id,
     * scheduleItem stays null, so the show methods and setupImageList never draw.
     */
    override fun initView(savedInstanceState: Bundle?) {
        SpHelper.put("isFirstSchedu", true)
        // Paired with the unregister in onDestroy, and onEvent exists so that registering does not
        // fail.
        EventBus.getDefault().register(this)
        StatusBarHelper.applyPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_right).text = "完成"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        setupTaskList()
        // Must run before isValidNoteId, because noteId stays -1 until this call reads the extra.
        setupNoteIdFromIntent()
        if (isValidNoteId()) {
            loadSchedule()
        }
        setupProjectSelection()
        setupPrioritySelection()
        setupMonthSelection()
        setupWaitSelection()
        setupStartTime()
        setupEndTime()
        setupRemindDate()
        setupRepeatDate()
        setupDeleteNoteButton()
        setupSaveButton()
        setupAddTaskButton()
        setupCompleteButton()

    }

    private fun setupDeleteNoteButton() {
        ClickUtils.bindClick(findViewById<TextView>(R.id.tv_delete_note), object :
            ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                checkAndRun(action = ScheduleDeleteAction(this@ScheduleEditActivity))
            }
        })
    }

    private fun setupAddTaskButton() {
        ClickUtils.bindClick(findViewById<ImageView>(R.id.iv_add_task), object :
            ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                checkAndRun(action = ScheduleEditActivityAddSubtask(this@ScheduleEditActivity))
            }
        })
    }

    private fun setupCompleteButton() {
        ClickUtils.bindClick(findViewById<ImageView>(R.id.iv_complate), object :
            ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                checkAndRun(action = CompleteToggleAction(this@ScheduleEditActivity))
            }
        })
    }

    private fun setupSaveButton() {
        ClickUtils.bindClick(findViewById<TextView>(R.id.tv_right), object :
            ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // Unlike the other buttons, this one passes false as the first argument to
                // checkAndRun.
                checkAndRun(
                    false,
                    ScheduleSaveAction(this@ScheduleEditActivity)
                )
            }
        })
    }

    private fun setupRepeatDate() {
        ClickUtils.bindClick(findViewById<LinearLayout>(R.id.ly_repeat_date), object :
            ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                checkAndRun(action = ScheduleEditActivityOpenRepeat(this@ScheduleEditActivity))
            }
        })
        // The auto-postpone switch is wired here as well, so it is set up together with the repeat
        // row.
        ivIsPostponeClick()
    }

    private fun setupRemindDate() {
        ClickUtils.bindClick(
            findViewById<LinearLayout>(R.id.ly_selector_remind_date),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    checkAndRun(action = RemindDialogAction(this@ScheduleEditActivity))
                }
            })
    }

    private fun setupEndTime() {
        ClickUtils.bindClick(
            findViewById<LinearLayout>(R.id.ly_end_time),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    checkAndRun(action = EndTimeDialogLauncher(this@ScheduleEditActivity))
                }
            })
    }

    private fun setupStartTime() {
        ClickUtils.bindClick(
            findViewById<LinearLayout>(R.id.ly_start_time),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    checkAndRun(action = StartTimeDialogAction(this@ScheduleEditActivity))
                }
            })
    }

    private fun setupWaitSelection() {
        ClickUtils.bindClick(
            findViewById<LinearLayout>(R.id.ly_wait),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    checkAndRun(action = TodoDateDialogLauncher(this@ScheduleEditActivity))
                }
            })
    }

    private fun setupMonthSelection() {
        ClickUtils.bindClick(findViewById<LinearLayout>(R.id.ly_month), object :
            ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // The handler belongs to the ly_month row, which showMonth colours from
                // scheduleItem.color, although it runs ColorPickerAction.
                checkAndRun(action = ColorPickerAction(this@ScheduleEditActivity))
            }
        })
    }

    private fun setupPrioritySelection() {
        ClickUtils.bindClick(findViewById<LinearLayout>(R.id.ly_priority), object :
            ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                checkAndRun(action = PriorityDialogAction(this@ScheduleEditActivity))
            }
        })
    }

    private fun setupProjectSelection() {
        ClickUtils.bindClick(findViewById<LinearLayout>(R.id.ly_project), object :
            ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                checkAndRun(action = ProjectPickerAction(this@ScheduleEditActivity))
            }
        })
    }

    //是否推迟
    private fun ivIsPostponeClick() {
        findViewById<ImageView>(R.id.iv_is_postpone).setOnClickListener {
            // Here `this` is the activity, because a lambda does not rebind it the way the object
            // listeners above do.
            checkAndRun(action = PostponeToggleAction(this))
        }
    }

    private fun setupTaskList() {
        findViewById<RecyclerView>(R.id.rv_task).adapter = taskAdapter
        taskAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {

            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                when (view.id) {

                    R.id.iv_work_task_delete -> {

                        // If taskList is null, nothing is removed, but the adapter is still told
                        // to redraw.
                        taskList?.let {
                            // 删除子任务
                            it.removeAt(position)
                            // 更新子任务数量
                            updateChildTaskCount()

                        }
                        taskAdapter.notifyDataSetChanged()

                    }

                    R.id.check_work_task  -> {
                        // Passes the opposite of the subtask's current done flag. taskList!!
                        // assumes the list was loaded, which is true whenever rows exist to click.
                        taskAdapter.setChecked(position, !taskList!![position].done)
                        // 更新子任务数量
                        updateChildTaskCount()
                    }
                }
            }
        })
    }

    private fun setupNoteIdFromIntent() {
        // Defaults to -1 whether the extra is missing or the intent is null.
        noteId = intent?.getIntExtra("noteId", -1) ?: -1

    }

    private fun isValidNoteId(): Boolean = noteId != -1

    /**
     * 加载日程并刷新界面
     */
    fun loadSchedule() {
        // Starts the query before observing. LiveData hands its latest value to a new active
        // observer, so the result reaches the block below whether it arrives before or after
        // observe.
        viewModel.querySchedule(noteId)
        // Each emission rebuilds selectedLabel and redraws every field.
        viewModel.scheduleLiveData.observe(this, Observer<ScheduleItem?> { bean ->
            scheduleItem = bean
            if (bean != null) {
                // A null tagName becomes an empty name, and colour and icon are copied as stored,
                // so the label reflects the saved tag before any new pick.
                selectedLabel = ProjectItem(scheduleItem!!.tagName ?: "", scheduleItem!!.tagColor, scheduleItem!!.tagIcon)
                selectedLabel!!.isSelected = true
                if (scheduleItem!!.isTodo) {
                    findViewById<TextView>(R.id.tv_title).text = "编辑待办"
                    findViewById<TextView>(R.id.tv_delete_note).text = "删除待办"
                    // To-do items swap the note row for the wait row and change the title and
                    // delete text. Schedules do the reverse, so a reused view always ends in one
                    // consistent state.
                    findViewById<LinearLayout>(R.id.ly_note).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ly_wait).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ly_note).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ly_wait).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_title).text = "编辑日程"
                    findViewById<TextView>(R.id.tv_delete_note).text = "删除日程"
                }
                // This formatter is used only for the log line that follows.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                Log.v("开始时间", format.format(scheduleItem!!.startTime))
                bean.title?.let {
                    findViewById<EditText>(R.id.tv_note_title).setText(it)
                }
                // Captured on every emission, so a reload resets the baseline that saveSchedule
                // compares against.
                doneState = scheduleItem!!.isDone
                showComplete()
                showProject()
                showPriority()
                showMonth()
                showStartTime()
                showEndTime()
                showRemindDate()
                showRepeatDate()
                showPostpone()
                showTaskList()
                // Creates the image adapter on the first emission only, and later emissions just
                // reload the photos.
                setupImageList()
                showRemark()
            }
        })
    }

    /**
     * 显示项目
     *
     */
    fun showProject() {
        scheduleItem?.let {
            // A tagIcon of 0 is the no-label marker written by selectProject.
            if (it.tagIcon == 0) {
                findViewById<TextView>(R.id.tv_project_name).text = "无标签"
                findViewById<ImageView>(R.id.iv_project_color).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_project_label).visibility = View.GONE

            } else {
                findViewById<ImageView>(R.id.iv_project_color).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_project_label).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_project_name).text = it.tagName
                val colorBg: Drawable = findViewById<ImageView>(R.id.iv_project_color).drawable
                // The label's colour and icon are used as drawable levels, so they must be
                // values those drawables define.
                colorBg.level = it.tagColor
                val labelBg: Drawable = findViewById<ImageView>(R.id.iv_project_label).drawable
                labelBg.level = it.tagIcon

            }

        }
    }

    /**
     * 显示备注
     *
     */
    fun showRemark() {
        scheduleItem?.let {
            // An empty or null remark leaves whatever text the field already holds.
            if (!it.remark.isNullOrEmpty()) {
                findViewById<EditText>(R.id.et_remark).setText(it.remark)
                // 设置光标的位置
                findViewById<EditText>(R.id.et_remark).setSelection(it.remark!!.length)
            }
        }

    }


    /**
     * Counts done subtasks over the total, so 3 subtasks with 2 done shows "2/3". Nothing changes
     * while taskList is null.
     */
    fun updateChildTaskCount() {
        taskList?.let {
            var count = 0
            for (task in it) {
                if (task.done) {
                    count++
                }
            }
            findViewById<TextView>(R.id.tv_child_task_number).text = "$count/${it.size}"
        }
    }

    fun setupImageList() {
        if (imageAdapter == null) {
            // A fresh adapter starts with just the add entry, so an item with no photos still
            // shows the add tile.
            photoPaths = mutableListOf("add")

            imageAdapter = ImageAdapter(this)
            findViewById<RecyclerView>(R.id.ry_img).adapter = imageAdapter
            imageAdapter!!.setNewInstance(photoPaths)
            //图片列表
            imageAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int,
                ) {
                    when (view.id) {
                        R.id.iv_img -> {
                            // Only the add entry starts ImageAddAction, and taps on real photos do
                            // nothing here. The picker returns through onActivityResult.
                            if (photoPaths!![position] == "add") {
                                checkAndRun(action = ImageAddAction(this@ScheduleEditActivity))
                            }
                        }
                    }
                }
            })
        }


        //笔记不为空
        scheduleItem?.let {
            if (!it.photos.isNullOrEmpty()) {
                val type: Type = object : TypeToken<MutableList<String>>() {}.type

                // Replaces photoPaths with the parsed list, and the adapter is switched to it only
                // if that list is non-empty. An empty or null photos string keeps the placeholder
                // list.
                val savedPhotos = Gson().fromJson<MutableList<String>>(it.photos, type)
                photoPaths = savedPhotos

                photoPaths.let {
                    if (it != null && it.size > 0) {
                        imageAdapter!!.setNewInstance(it)
                    }
                }
            }
        }
    }

    /**
     * 显示结束时间
     *
     */
    fun showEndTime() {
        scheduleItem?.let {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            // In this branch the inner check is always true, so the text is the yyyy-MM-dd date
            // followed directly by 全天 with no space. The else branch prints the date, a space and
            // HH:mm.
            if (it.isAllDay) {
                findViewById<TextView>(R.id.tv_end_time).text =
                    "${dateFormat.format(it.endTime)}${if (it.isAllDay) "全天" else " ${
                        SimpleDateFormat(
                            "HH:mm"
                        ).format(it.endTime)
                    }"}"
            } else {
                findViewById<TextView>(R.id.tv_end_time).text =
                    "${dateFormat.format(it.endTime)} ${
                        SimpleDateFormat(
                            "HH:mm"
                        ).format(it.endTime)
                    }"
            }

        }
    }

    /**
     * 显示开始时间
     *
     */
    fun showStartTime() {
        // Same layout as showEndTime, using startTime.
        scheduleItem?.let {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            if (it.isAllDay) {
                findViewById<TextView>(R.id.tv_start_time).text =
                    "${dateFormat.format(it.startTime)}${if (it.isAllDay) "全天" else " ${
                        SimpleDateFormat(
                            "HH:mm"
                        ).format(it.startTime)
                    }"}"
            } else {
                findViewById<TextView>(R.id.tv_start_time).text =
                    "${dateFormat.format(it.startTime)} ${
                        SimpleDateFormat(
                            "HH:mm"
                        ).format(it.startTime)
                    }"
            }
        }
    }

    /**
     * 显示重复日期
     *
     */
    fun showRepeatDate() {
        scheduleItem?.let {
            // Type 0 shows 无 and type 1 shows 每天.
            when (it.repeatType) {
                0 ->
                    findViewById<TextView>(R.id.tv_repeat_date).text = "无"
                1 -> findViewById<TextView>(R.id.tv_repeat_date).text = "每天"
                // Type 2 shows the stored repeatRule text. Other values leave the text unchanged.
                2 -> findViewById<TextView>(R.id.tv_repeat_date).text = it.repeatRule
            }
        }
    }

    /**
     * 显示提醒时间
     *
     *
     */
    fun showRemindDate() {
        scheduleItem?.let {
            when (it.remindType) {
                // Types 0 and 7 both show 无. Types 1 to 6 add a day offset with the stored hour
                // and minute, so type 2 with "09" and "00" shows 提前1天(09:00). Types 8 to 13 show
                // fixed text, and any other value leaves the text unchanged.
                0,7 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text = "无"
                }

                1 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text =
                        "当天(${it.remindHour}:${it.remindMinute})"
                }

                2 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text =
                        "提前1天(${it.remindHour}:${it.remindMinute})"
                }

                3 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text =
                        "提前2天(${it.remindHour}:${it.remindMinute})"
                }

                4 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text =
                        "提前3天(${it.remindHour}:${it.remindMinute})"
                }

                5 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text =
                        "提前5天(${it.remindHour}:${it.remindMinute})"
                }

                6 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text =
                        "提前一周(${it.remindHour}:${it.remindMinute})"
                }

                8 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text = "准时"
                }

                9 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text = "提前5分钟"
                }

                10 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text = "提前30分钟"
                }

                11 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text = "提前1小时"
                }

                12 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text = "提前1天"
                }

                13 -> {
                    findViewById<TextView>(R.id.tv_selector_remind_date).text = "提前2天"
                }

            }
        }
    }

    /**
     * 按是否全天重置提醒方式
     */
    fun updateRemindForAllDay() {
        // An all-day item gets type 0 with the time reset to 09:00, and a timed item gets type 7.
        // Both show 无 until a new reminder is chosen. This method needs scheduleItem to be loaded.
        if (scheduleItem!!.isAllDay) {
            scheduleItem!!.remindType = 0
            scheduleItem!!.remindHour = "09"
            scheduleItem!!.remindMinute = "00"
        } else {
            scheduleItem!!.remindType = 7
        }
        showRemindDate()
    }

    /**
     * 更新自动推迟
     */
    fun showPostpone() {
        scheduleItem?.let {
            // The selected state mirrors the flag, and the image is swapped to match.
            findViewById<ImageView>(R.id.iv_is_postpone).isSelected = it.isPostpone
            if (it.isPostpone) {
                findViewById<ImageView>(R.id.iv_is_postpone).setImageResource(R.drawable.switch_open)

            } else {
                findViewById<ImageView>(R.id.iv_is_postpone).setImageResource(R.drawable.switch_close)
            }
        }
    }

    /**
     * 更新优先级
     */
    fun showPriority() {
        scheduleItem?.let {
            // The codes run in the opposite order to the drawable names: 0 shows p_three, 1 shows
            // p_zero, 2 shows p_two and 3 shows p_one. Other values keep the previous image.
            when (it.priority) {
                0 -> findViewById<ImageView>(R.id.iv_priority).setImageResource(R.drawable.selector_p_three)
                1 -> findViewById<ImageView>(R.id.iv_priority).setImageResource(R.drawable.selector_p_zero)
                2 -> findViewById<ImageView>(R.id.iv_priority).setImageResource(R.drawable.selector_p_two)
                3 -> findViewById<ImageView>(R.id.iv_priority).setImageResource(R.drawable.selector_p_one)
            }
        }
    }

    /**
     * 显示月份背景
     */
    fun showMonth() {
        scheduleItem?.let {
            val monthBg: Drawable = findViewById<ImageView>(R.id.iv_month_bg).drawable
            // The colour must be a key in ProjectColors.getColorMap(), or the !! throws.
            monthBg.level = ProjectColors.getColorMap()[it.color]!!
        }
    }

    /**
     * 更新完成状态
     */
    fun showComplete() {
        scheduleItem?.let {
            if (it.isDone) {
                findViewById<ImageView>(R.id.iv_complate).setImageResource(R.mipmap.ic_schedule_done)
                // 已完成的标题加删除线
                findViewById<EditText>(R.id.tv_note_title).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                findViewById<EditText>(R.id.tv_note_title).paint.isAntiAlias = true
            } else {
                findViewById<ImageView>(R.id.iv_complate).setImageResource(R.mipmap.ic_schedule_undone)
                findViewById<EditText>(R.id.tv_note_title).paint.flags = Paint.FILTER_BITMAP_FLAG
                findViewById<EditText>(R.id.tv_note_title).paint.isAntiAlias = false
            }
        }
    }

    /**
     * 显示子任务列表
     */
    fun showTaskList() {
        scheduleItem?.let {
            // An empty tasks string leaves taskList and the count as they were.
            if (!it.tasks.isNullOrEmpty()) {
                val type: Type = object : TypeToken<MutableList<SubTask>>() {}.type
                val list = Gson().fromJson<MutableList<SubTask>>(it.tasks, type)
                taskList = list
                // The count is redrawn only when at least one subtask was parsed.
                if (list != null && list.size > 0) {
                    taskAdapter.setNewInstance(taskList)
                    updateChildTaskCount()
                }
            }
        }
    }

    /**
     * 选择项目标签
     */
    fun selectProject(label: ProjectItem?) {
        // A label counts as selected if its name matches an entry in ProjectStore; with duplicate
        // names, the last match wins. The names 工作, 生活, 购物 and 旅行 are accepted even when they are
        // not in that list.
        val labels: List<ProjectItem>? = ProjectStore.getAll()
        // The same zero serves as both icon and colour for the no-label state.
        val noLabel = 0
        var selected: ProjectItem? = null
        if (labels != null && labels.size > 0) {
            for (i in 0 until labels.size) {
                // Example: if the store holds a label named 学习 and the picked label has that name,
                // selected becomes the store's entry. A name found neither there nor among the
                // four fixed names leaves selected null.
                if (label != null && label.name.equals(labels[i].name)) {
                    selected = labels[i]
                }
            }
        }
        if (label != null) {
            if (!label.name.equals("工作") && !label.name.equals("生活") && !label.name.equals("购物")) {
                if (label.name.equals("旅行")) {
                    selected = label
                }
            } else {
                selected = label
            }
        }
        selectedLabel = selected
        // The schedule copies fields from the passed label, not from the matched list entry. A
        // null label, or one that matched nothing, resets the schedule to "无标签" with tagIcon 0 and
        // color 0, which showProject treats as no label.
        if (selected != null && label != null) {
            scheduleItem!!.tagName = label.name
            scheduleItem!!.tagIcon = label.iconIndex
            scheduleItem!!.tagColor = label.colorIndex
        } else if (selected == null) {
            scheduleItem!!.tagName = "无标签"
            scheduleItem!!.tagIcon = noLabel
            scheduleItem!!.tagColor = noLabel
        }
        showProject()
    }

    /**
     * 更新日程
     */
    fun saveSchedule() {
        //保存日程
        scheduleItem?.let {
            // The remark is trimmed only at its ends, while the title below loses every whitespace
            // character, so "买 牛奶" is saved as "买牛奶".
            it.remark = findViewById<EditText>(R.id.et_remark).text.toString().trim()
            it.title =
                findViewById<EditText>(R.id.tv_note_title).text.toString().trim().replace(Regex("\\s"), "")

            // 子任务列表
            taskList?.let { tp ->
                if (tp.size > 0) {
                    val gson = Gson()
                    // If completion was toggled since loading, every subtask takes the item's new
                    // done value before the list is serialized. In every case, tasks is rewritten
                    // from the current list.
                    if (doneState != it.isDone) {
                        // 完成状态改变时同步所有子任务
                        for (item in taskList!!) {
                            item.done =
                                it.isDone
                        }
                        it.tasks = gson.toJson(taskList)

                    }
                    it.tasks = gson.toJson(taskList)
                } else {
                    // An empty or null subtask list is saved as an empty string, which
                    // showTaskList skips on the next load.
                    it.tasks = ""
                }
            }?:run {
                it.tasks = ""
            }

            photoPaths?.let { tp ->
                if (tp.size > 0) {
                    val gson = Gson()
                    // Includes the add entry, so a list with only the placeholder still has size 1
                    // and is written as JSON.
                    it.photos = gson.toJson(photoPaths)

                } else {
                    it.photos = ""
                }
            }?:run {
                it.photos = ""
            }

            //更新日程
            viewModel.updateSchedule(it, "update_edit_schedule")
            // The result is set and the screen closed only when the view model emits the
            // "update_edit_schedule" key passed to updateSchedule above. Any other key is ignored.
            viewModel.keyEventLiveData.observe(this, Observer<String> {
                if (it == "update_edit_schedule") {
                    // The alarm is set from the saved item, so it uses the values written above.
                    AlarmUtils.setAlarm(scheduleItem!!)
                    // Returns 101, the same result code this screen expects back from the image
                    // picker.
                    setResult(101)
                    finish()
                }
            })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's reply (request 100, result 101) is handled.
        if (requestCode == 100 && resultCode == 101) {
            if(data!=null){
                val photos: ArrayList<String>? = data.getStringArrayListExtra("photos")
                if (photoPaths == null)
                    photoPaths = mutableListOf()
                photos?.let {
                    // The new paths go in at index 0, so the add entry stays last. For example,
                    // ["add"] plus [a, b] becomes [a, b, "add"].
                    photoPaths!!.addAll(0, it)
                }
                // This requires setupImageList to have created the adapter, which happens only
                // after a schedule has loaded.
                imageAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the registration made in initView, so the bus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }


    override fun onPause() {
        super.onPause()
        // Written on every pause, under a different key from the "isFirstSchedu" flag set in
        // initView.
        SpHelper.put("isFirst", true)
    }

    // EventBus 注册时需要至少一个订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
    }

}
