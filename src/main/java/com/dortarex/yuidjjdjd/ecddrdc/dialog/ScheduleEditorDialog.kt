/*
 * A full-screen bottom dialog collects the fields of one new ScheduleItem: title, start and end
 * times, subtasks, photos, postpone flag, remark, colour and tag. initView creates the item and
 * wires every control, and most clicks that open a panel call hidePanels first, so one of ly_more,
 * rv_img and rv_task is shown at a time. Several clicks hand this dialog to action objects run
 * through checkAndRun, which reach its internal fields. Picked photos come back through
 * onActivityResult and are put ahead of the "add" tile. saveTask validates the item, turns
 * subtasks and photo paths into JSON with Gson, passes the item to the TaskSelectListener, hides
 * the keyboard and dismisses.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Nullable
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.app.schedule.edit.PhotoSelectActivity
import com.app.schedule.edit.adapter.ImageAdapter
import com.app.schedule.edit.adapter.TaskAdapter
import com.app.schedule.edit.dialog.PriorityPickAction
import com.app.schedule.edit.dialog.ProjectConfirmListener
import com.app.schedule.edit.dialog.ScheduleSaveAction
import com.app.schedule.edit.dialog.TagRowClickAction
import com.yx.wallpaper.ztbzhz.R
import java.util.Calendar
import common.helper.core.ClickUtils
import com.ext.helper.checkAndRun
import appdata.local.entity.ScheduleItem
import com.base.data.schedule.model.SubTask
import app.kotlin.mvp.model.calendar.CalendarDate
import core.common.base.ui.ProjectColors
import core.common.base.ui.dialog.ConfirmDialog
import lib.data.common.project.ProjectStore
import lib.data.common.project.model.ProjectItem

/**
 * Bottom dialog that builds one ScheduleItem from its inputs. Saving only does anything once
 * a listener is given (the secondary constructor or setDateListener).
 */
class ScheduleEditorDialog(
    private var mContext: Context,
    private var selectedDate: CalendarDate?,
    private var isToday: Boolean
) : BaseBottomDialog() {

    /**
     * isToday is fixed to false here, so a non-null date is always shown as year, month and day,
     * never as the single-word label.
     */
    constructor(context: Context, date: CalendarDate?, listener: TaskSelectListener) :
        this(context, date, false) {
        dateListener = listener
    }

    /**
     * Picked image paths followed by the "add" tile. New photos are inserted at index 0, so that
     * tile stays last and size minus one is the number of picked photos.
     */
    internal var photoPaths: MutableList<String>? = null
    /**
     * Null until initView runs. Many methods dereference it with !!, so they must only be called
     * after onViewCreated.
     */
    internal var schedule: ScheduleItem? = null
    private var photoAdapter: ImageAdapter? = null
    /**
     * While this is null, saveTask returns without validating and the dialog stays open.
     */
    private var dateListener: TaskSelectListener? = null
    /**
     * Set by applyTag, and null when no tag matched. The tag picker receives it so that it can
     * mark the current choice.
     */
    private var selectedTag: ProjectItem? = null
    /**
     * Written by the root layout listener and forced to true in saveTask. toggleKeyboard only
     * hides the keyboard while it is true.
     */
    private var isKeyboardVisible = false
    /**
     * Created on the first colour click and reused afterwards, with its listener set again on each
     * click.
     */
    private var colorPicker: ProjectEditDialog? = null
    internal var closeConfirmDialog: ConfirmDialog? = null
    private var tagPicker: ProjectPickerDialog? = null
    /**
     * The subtaskAdd handler stops additions at 10. The same list is given to taskAdapter, so
     * additions show up after notifyDataSetChanged.
     */
    internal var subtasks: MutableList<SubTask>? = null
    internal var startPicker: ScheduleTimeDialog? = null
    internal var priorityPicker: PriorityDialog? = null
    private var remarkDialog: RemarkDialog? = null

    override fun getLayoutResId(): Int = R.layout.dialog_schedule_editor

    /**
     * Built on first use, which is either opening the subtask list or adding a subtask.
     */
    private val taskAdapter by lazy { TaskAdapter(getAppContext(), 0) }

    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view != null) {
            // initView uses requireView throughout, so it can only run once the fragment view
            // exists.
            initView()
        }
    }

    private fun initView() {
        // Back presses and outside touches no longer close the dialog. Closing goes through the
        // iv_close action or through a successful save.
        this.isCancelable = false
        // A fresh ScheduleItem is created on every bind, so earlier edits are not kept.
        schedule = ScheduleItem()
        if (selectedDate != null) {
            if (isToday) {
                requireView().findViewById<TextView>(R.id.tvTimeShow).text = "今天"
            } else {
                requireView().findViewById<TextView>(R.id.tvTimeShow).text =
                    "${selectedDate!!.year}年${selectedDate!!.month}月${selectedDate!!.day}日"
            }
            // With a date, the start is the date's own millis and the end is 23:59 of that same
            // day, built below.
            schedule!!.startTime = selectedDate!!.toMillis()
            // The Calendar starts at the current instant, so its seconds and milliseconds carry
            // over into the end time. Only the year, month, day, hour and minute are overwritten.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, selectedDate!!.year)
            // The code treats CalendarDate.month as 1-based, while Calendar.MONTH is 0-based. For
            // example, month 12 becomes 11.
            calendar.set(Calendar.MONTH, selectedDate!!.month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, selectedDate!!.day)
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)

            schedule!!.endTime = calendar.timeInMillis
        } else {
            // Without a date, the range is today from 00:00 to 23:59. Seconds and milliseconds
            // again come from the current time.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            schedule!!.startTime = calendar.timeInMillis
            val endCalendar = Calendar.getInstance()
            endCalendar.set(Calendar.HOUR_OF_DAY, 23)
            endCalendar.set(Calendar.MINUTE, 59)
            schedule!!.endTime = endCalendar.timeInMillis
        }

        subtasks = ArrayList()
        photoPaths = ArrayList()
        // The "add" string is the trailing tile of the photo grid. The click handler compares
        // entries to it by value, and saveTask writes it out along with the real paths.
        photoPaths!!.add("add")

        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_close),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    requireActivity().checkAndRun(action = ScheduleSaveAction(this@ScheduleEditorDialog))
                }
            })

        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_date),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    requireActivity().checkAndRun(action = ShowStartPickerAction(this@ScheduleEditorDialog))
                }
            })

        // iv_priority
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_priority),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    requireActivity().checkAndRun(action = PriorityPickAction(this@ScheduleEditorDialog))
                }
            })

        // ry_tag / iv_tag
        ClickUtils.bindClick(requireView().findViewById<RelativeLayout>(R.id.ry_tag),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    TagRowClickAction(this@ScheduleEditorDialog)()
                }
            })
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_tag),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    requireActivity().checkAndRun { showTagPicker() }
                }
            })

        // iv_subtask
        requireView().findViewById<ImageView>(R.id.iv_subtask).setOnClickListener {
            requireActivity().checkAndRun { hidePanels() }
            // The adapter is attached on every open. setNewInstance hands it the same subtasks
            // list rather than a snapshot.
            requireView().findViewById<RecyclerView>(R.id.rv_task).adapter = taskAdapter
            taskAdapter.setNewInstance(subtasks)
            requireView().findViewById<RecyclerView>(R.id.rv_task).visibility = View.VISIBLE
        }

        // et_subtask
        requireView().findViewById<EditText>(R.id.et_subtask).setOnClickListener {
            // Tapping either text field closes the open panels, including the subtask list.
            hidePanels()
            requireView().findViewById<RecyclerView>(R.id.rv_task).visibility = View.GONE
        }

        // et_title
        requireView().findViewById<EditText>(R.id.et_title).setOnClickListener {
            hidePanels()
            requireView().findViewById<RecyclerView>(R.id.rv_task).visibility = View.GONE
        }

        // subtaskAdd
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.subtaskAdd),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    val subtaskText = requireView().findViewById<EditText>(R.id.et_subtask).text.toString().trim()
                    if (subtaskText.isEmpty()) {
                        Toast.makeText(getAppContext(), "请输入子任务内容", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Subtasks are added one at a time, so a list that reaches 10 blocks every
                    // later add.
                    if (subtasks?.size == 10) {
                        Toast.makeText(getAppContext(), "子任务最多可创建10条", Toast.LENGTH_SHORT).show()
                        return
                    }
                    subtasks?.let {
                        // The text is read and trimmed again here and gives the same value that
                        // was checked above. Afterwards the field is cleared, the badge shows the
                        // new count (for example "3" after the third add) and the icon changes.
                        it.add(SubTask(requireView().findViewById<EditText>(R.id.et_subtask).text.toString().trim()))
                        taskAdapter.notifyDataSetChanged()
                        requireView().findViewById<EditText>(R.id.et_subtask).setText("")
                        requireView().findViewById<TextView>(R.id.tv_child_task_number).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_child_task_number).text = it.size.toString()
                        requireView().findViewById<ImageView>(R.id.iv_subtask).setImageResource(R.mipmap.ic_subtask_added)
                    }
                }
            })

        // iv_matter
        requireView().findViewById<ImageView>(R.id.iv_matter).setOnClickListener {
            requireActivity().checkAndRun { hidePanels() }
        }

        // iv_pic
        requireView().findViewById<ImageView>(R.id.iv_pic).setOnClickListener {
            requireActivity().checkAndRun { hidePanels() }
            // The adapter and its click listener are set up only on the first open. Later opens
            // just make rv_img visible again.
            if (photoAdapter == null) {
                photoAdapter = ImageAdapter(getAppContext())
                requireView().findViewById<RecyclerView>(R.id.rv_img).adapter = photoAdapter
                // Only the "add" tile opens the picker, told how many photos are already picked.
                photoAdapter!!.setOnItemChildClickListener { _, _, position ->
                    if (photoPaths!![position] == "add") {
                        val intent = Intent(getAppContext(), PhotoSelectActivity::class.java)
                        // The number of photos already picked is sent. For example, two photos
                        // plus "add" make 3 entries, so 2 is sent. Request code 100 is the value
                        // onActivityResult checks.
                        intent.putExtra("isSelectorqNumber", photoPaths!!.size - 1)
                        startActivityForResult(intent, 100)
                    }
                }
                photoAdapter!!.setNewInstance(photoPaths)
            }
            requireView().findViewById<RecyclerView>(R.id.rv_img).visibility = View.VISIBLE
        }

        // iv_more
        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            requireActivity().checkAndRun(action = ResetAndShowMore(this@ScheduleEditorDialog))
        }

        // iv_is_postpone
        requireView().findViewById<ImageView>(R.id.iv_is_postpone).isSelected = false
        // The selected state of the icon is the only source of the postpone flag. Each tap flips
        // it, copies it into schedule.isPostpone and swaps the icon.
        requireView().findViewById<ImageView>(R.id.iv_is_postpone).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.iv_is_postpone).isSelected =
                !requireView().findViewById<ImageView>(R.id.iv_is_postpone).isSelected
            schedule!!.isPostpone = requireView().findViewById<ImageView>(R.id.iv_is_postpone).isSelected
            if (requireView().findViewById<ImageView>(R.id.iv_is_postpone).isSelected) {
                requireView().findViewById<ImageView>(R.id.iv_is_postpone).setImageResource(R.mipmap.ic_postpone_on)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_is_postpone).setImageResource(R.mipmap.ic_postpone_off)
            }
        }

        // ly_remark
        ClickUtils.bindClick(requireView().findViewById<LinearLayout>(R.id.ly_remark),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    // One RemarkDialog is kept. Its listener is replaced on every click before it
                    // is shown.
                    if (remarkDialog == null) {
                        remarkDialog = RemarkDialog(getAppContext())
                    }
                    remarkDialog!!.setListener(RemarkConfirmListener(this@ScheduleEditorDialog))
                    remarkDialog!!.show(childFragmentManager)
                }
            })

        // ly_month_bg
        ClickUtils.bindClick(requireView().findViewById<LinearLayout>(R.id.ly_month_bg),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    if (colorPicker == null) {
                        colorPicker = ProjectEditDialog(getAppContext(), 2)
                    }
                    colorPicker!!.setListener(ProjectConfirmListener(this@ScheduleEditorDialog))
                    colorPicker!!.show(childFragmentManager)
                    // The colour is pushed after show. color must be non-null here, or the !!
                    // throws.
                    // initView gives color its first value.
                    colorPicker!!.selectColorByName(schedule!!.color!!)
                }
            })

        // iv_create_schedule
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_create_schedule),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    // The button always calls saveTask; the enabled or disabled icon does not
                    // block the click.
                    saveTask()
                }
            })

        // The keyboard counts as shown while the root view is shorter than before
        requireView().findViewById<RelativeLayout>(R.id.fl_root).addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            isKeyboardVisible = oldBottom != 0 && bottom != 0 && oldBottom - bottom > 0
            Log.v("高度", (oldBottom - bottom).toString())
        }

        requireView().findViewById<EditText>(R.id.et_title).addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Only the icon changes here. saveTask checks the title again on its own.
            override fun afterTextChanged(s: Editable?) {
                val title = s.toString().trim()
                if (title.isEmpty()) {
                    requireView().findViewById<ImageView>(R.id.iv_create_schedule).setImageResource(R.mipmap.ic_create_disabled)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_create_schedule).setImageResource(R.mipmap.ic_create_enabled)
                }
            }
        })

        // Level 1 on the month icon and colorNames[1] keep the visible colour and the stored
        // colour in step. colorNames must have at least two entries.
        requireView().findViewById<ImageView>(R.id.iv_month_bg).drawable.level = 1
        // The schedule starts with the colour of that level.
        schedule!!.color = ProjectColors.colorNames[1]
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            // Only request 100 with result 101 and non-null data is handled. Any other result
            // leaves photoPaths unchanged.
            if (requestCode == 100 && resultCode == 101 && data != null) {
                val photos = data.getStringArrayListExtra("photos")
                if (photoPaths == null) {
                    photoPaths = ArrayList()
                }
                if (photos != null) {
                    // Picked paths go in front of the existing entries. For example, ["add"] plus
                    // [a, b] gives [a, b, "add"].
                    photoPaths!!.addAll(0, photos)
                }
                // photoAdapter exists here because the picker is only started from that adapter's
                // click listener.
                photoAdapter!!.notifyDataSetChanged()
                if (photoPaths != null) {
                    requireView().findViewById<ImageView>(R.id.iv_pic).setImageResource(R.mipmap.ic_pic_added)
                }
            }
        } catch (e: Exception) {
            // Failures while merging picked photos are ignored
        }
    }

    /**
     * Each of the three panels is hidden only if it is visible. No other state changes, so callers
     * can call this before showing any panel.
     */
    internal fun hidePanels() {
        if (requireView().findViewById<LinearLayout>(R.id.ly_more).visibility == View.VISIBLE) {
            requireView().findViewById<LinearLayout>(R.id.ly_more).visibility = View.GONE
        }
        if (requireView().findViewById<RecyclerView>(R.id.rv_img).visibility == View.VISIBLE) {
            requireView().findViewById<RecyclerView>(R.id.rv_img).visibility = View.GONE
        }
        if (requireView().findViewById<RecyclerView>(R.id.rv_task).visibility == View.VISIBLE) {
            requireView().findViewById<RecyclerView>(R.id.rv_task).visibility = View.GONE
        }
    }

    /**
     * Accepts a tag found in ProjectStore by name, or one of the four built-in names even if it is not
     * stored. The ScheduleItem gets the passed tag's name, colour and icon, not the stored copy's.
     */
    private fun applyTag(tag: ProjectItem?) {
        // Without a break, the last stored item with an equal name wins. A null tag leaves matched
        // null, which leads to the no-tag values below.
        val tags = ProjectStore.getAll()
        var matched: ProjectItem? = null
        if (tags != null && tags.size > 0) {
            for (i in 0 until tags.size) {
                if (tag != null && tag.name.equals(tags[i].name)) {
                    matched = tags[i]
                }
            }
        }
        // The four built-in names override the store lookup, so they are accepted even when
        // ProjectStore is empty.
        if (tag != null) {
            if (!tag.name.equals("工作") && !tag.name.equals("生活") && !tag.name.equals("购物")) {
                if (tag.name.equals("旅行")) {
                    matched = tag
                }
            } else {
                matched = tag
            }
        }
        selectedTag = matched
        if (matched != null && tag != null) {
            schedule!!.tagName = tag.name
            schedule!!.tagColor = tag.colorIndex
            schedule!!.tagIcon = tag.iconIndex
        } else if (matched == null) {
            // The no-tag placeholder name, together with zero colour and icon, is the state the
            // second view branch below looks for.
            schedule!!.tagName = "无标签"
            schedule!!.tagColor = 0
            schedule!!.tagIcon = 0
        }
        // The tag row is shown when both indices are non-zero and the name is not the placeholder.
        // The plain tag icon is shown only when all three are in the placeholder state. A tag that
        // matched but has a zero colour or icon index fits neither case, so the views are left as
        // they were.
        if (schedule != null && schedule!!.tagIcon != 0 && schedule!!.tagColor != 0 &&
            !schedule!!.tagName.equals("无标签")
        ) {
            requireView().findViewById<RelativeLayout>(R.id.ry_tag).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_tag).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_project_color).drawable.level = schedule!!.tagColor!!
            requireView().findViewById<ImageView>(R.id.iv_project_label).drawable.level = schedule!!.tagIcon!!
            return
        }
        if (schedule!!.tagIcon == 0 && schedule!!.tagColor == 0 && schedule!!.tagName.equals("无标签")) {
            requireView().findViewById<ImageView>(R.id.iv_tag).setImageResource(R.mipmap.ic_tag_none)
            requireView().findViewById<RelativeLayout>(R.id.ry_tag).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_tag).visibility = View.VISIBLE
        }
    }

    /**
     * The picker is created once, using the tag selected at that moment. Later opens pass the
     * current tag through selectItem after show.
     */
    internal fun showTagPicker() {
        // The listener is replaced on every open. On a choice it raises the keyboard again and
        // then applies the tag.
        hidePanels()
        if (tagPicker == null) {
            tagPicker = ProjectPickerDialog(mContext, selectedTag)
        }
        tagPicker!!.setListener(object : ProjectPickerDialog.OnProjectSelectedListener
        {
            override fun onProjectSelected(tag: ProjectItem?) {
                toggleKeyboard(1)
                applyTag(tag)
            }
        })
        // The keyboard is hidden before the picker is shown, but only if the layout listener
        // currently marks it as visible.
        toggleKeyboard(0)
        tagPicker!!.show(childFragmentManager)
        tagPicker!!.selectItem(selectedTag)
    }

    private fun saveTask() {
        val listener = dateListener
        if (listener != null) {
            // Both times are non-zero after initView, so these checks only fail if something else
            // has reset them to 0.
            if (schedule!!.startTime == 0L) {
                Toast.makeText(getAppContext(), "请选择日程的开始时间", Toast.LENGTH_SHORT).show()
                return
            }

            if (schedule!!.endTime == 0L) {
                Toast.makeText(getAppContext(), "请选择日程的结束时间", Toast.LENGTH_SHORT).show()
                return
            }

            val title = requireView().findViewById<EditText>(R.id.et_title).text.toString().trim()
            if (title.isEmpty()) {
                Toast.makeText(getAppContext(), "请输入日程标题", Toast.LENGTH_SHORT).show()
                return
            }

            // All whitespace is removed, not just the ends. For example, " Buy milk now " is
            // stored as "Buymilknow", even though the check above only trimmed it.
            schedule!!.title = requireView().findViewById<EditText>(R.id.et_title).text.toString().trim().replace("\\s".toRegex(), "")

            // An empty subtask list leaves schedule.tasks untouched.
            if (subtasks != null && subtasks!!.size > 0) {
                val gson = Gson()
                schedule!!.tasks = gson.toJson(subtasks)
            }

            // photoPaths always holds at least the "add" entry, so photos is written on every
            // save and includes that entry.
            if (photoPaths != null && photoPaths!!.size > 0) {
                val gson = Gson()
                schedule!!.photos = gson.toJson(photoPaths)
            }

            // The listener receives the item before the keyboard is hidden and before the dialog
            // is dismissed.
            listener.onTaskSelected(schedule!!)

            // Setting the flag first makes toggleKeyboard(0) take its hide branch, whatever the
            // layout listener last recorded.
            isKeyboardVisible = true
            toggleKeyboard(0)

            dismiss()
        }
    }

    /**
     * Passing 1 makes et_title focusable, focuses it and forces the keyboard open. Any other value
     * hides the keyboard, and only when isKeyboardVisible is true.
     */
    internal fun toggleKeyboard(arg: Int) {

        val imm = requireView().findViewById<EditText>(R.id.et_title).getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (arg == 1)
        {
            requireView().findViewById<EditText>(R.id.et_title).setFocusable(true); //获取焦点
            requireView().findViewById<EditText>(R.id.et_title).setFocusableInTouchMode(true);
            requireView().findViewById<EditText>(R.id.et_title).requestFocus();
            imm.showSoftInput(requireView().findViewById<EditText>(R.id.et_title), InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        else if (isKeyboardVisible)
        {
            // toggleSoftInput(0, 0) then flips the keyboard state once more.
            imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.et_title).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            imm.toggleSoftInput(0, 0)
        }
    }

    /**
     * Being a fun interface lets callers pass a lambda as the save listener.
     */
    fun interface TaskSelectListener {
        fun onTaskSelected(schedule: ScheduleItem)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Showing the dialog triggers the delayed keyboard open in ShowKeyboardListener.
        dialog.setOnShowListener(ShowKeyboardListener(dialog))
        return dialog
    }

    inner class ShowKeyboardListener(dialog: Dialog) : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            val root = view?.findViewById<RelativeLayout>(R.id.fl_root)
            if (root != null) {
                /**
                 * 如果在dialog初始化阶段尝试唤起软键盘，请使用定时器，以免无效
                 */
                root.postDelayed({
                    // The view is looked up again after the 50 ms delay, so the keyboard opens
                    // only if the fragment still has its view at that moment.
                    if (view?.findViewById<EditText>(R.id.et_title) != null) {
                        toggleKeyboard(1)
                    }
                }, 50L)
            }
        }
    }

    override fun onResume() {
        // Width and height are stretched to match the parent on every resume, before
        // super.onResume. The dialog and its window must exist at this point.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params
        super.onResume()
    }

    fun getAppContext(): Context = mContext

    fun getSelectedDate(): CalendarDate? = selectedDate

    /**
     * A later call replaces any earlier listener, including one set by the secondary constructor.
     * saveTask reads the listener only at save time.
     */
    fun setDateListener(listener: TaskSelectListener) {
        dateListener = listener
    }
}
