/*
 * A bottom-sheet dialog for picking one project from a list that starts with five built-in entries
 * followed by those held in ProjectStore. When the view is created, initView wires the buttons,
 * fills the shared projects list through loadProjects and hands it to the adapter, and that list's
 * isSelected flags then carry the current choice. Row clicks, the create dialog and selectItem all
 * change those flags and refresh the adapter. Confirm copies the first flagged entry into
 * selectedItem, and every dismiss, including cancel, reports selectedItem to the listener.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.app.schedule.edit.adapter.ProjectAdapter
import com.yx.wallpaper.ztbzhz.R
import lib.data.common.project.ProjectStore
import lib.data.common.project.model.ProjectItem
import common.helper.core.ClickUtils
import common.utils.helper.ToastUtils
import com.ext.helper.checkAndRun

class ProjectPickerDialog(mcontext: Context, selectedItem:ProjectItem?) : BaseBottomDialog() {
    val mContext = mcontext
    /**
     * Starts as the constructor value and is only overwritten by a flagged entry on confirm or by
     * selectItem, so a cancel reports whatever it holds at that moment.
     */
    var selectedItem:ProjectItem ?=selectedItem
    private val projectAdapter by lazy { ProjectAdapter() }
    private var listener: OnProjectSelectedListener? = null
    /**
     * Survives view recreation because it belongs to the fragment instance, which is why
     * loadProjects only fills it while it is empty.
     */
    private val projects = mutableListOf<ProjectItem>()
    interface OnProjectSelectedListener {
        fun onProjectSelected(selected: ProjectItem?)
    }
    /**
     * Created on first use and then reused, so each click replaces its listener instead of
     * building a new dialog.
     */
    private var createDialog : ProjectEditDialog? = null


    override fun getLayoutResId(): Int {
        return R.layout.dialog_project_picker
    }


    fun onCancelClick(view:View) {
        dismiss()
    }


    /**
     * With an empty list nothing happens and the dialog stays open. If no entry is flagged and
     * selectedItem is still null, a toast is shown and the dialog stays open.
     */
    fun onConfirmClick(view:View){
        requireActivity().checkAndRun {
            if (projects.size > 0) {
                for (i in projects.indices) {
                    if (projects[i].isSelected) {
                        selectedItem = projects[i]
                        break
                    }
                }
                if (selectedItem == null) {
                    Toast.makeText(mContext, "请选择项目", Toast.LENGTH_SHORT).show()
                    return@checkAndRun
                }
                dismiss()
            }
        }
    }

    fun setListener(listener: OnProjectSelectedListener) {
        this.listener = listener
    }

    fun initView() {
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            onCancelClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onConfirmClick(it)
        }
        loadProjects()
        val recyclerView: RecyclerView? = getView()?.findViewById(R.id.ry_project)
        if (recyclerView != null) {
            recyclerView.adapter = projectAdapter
            projectAdapter.setNewInstance(projects)
        }

        val createView = requireView().findViewById<TextView>(R.id.tv_custom)
        ClickUtils.bindClick(createView, object : ClickUtils.OnEventClickListener{
            override fun onEventClick() {
                // The limit counts only stored entries, so with 10 in ProjectStore the list shows
                // 15 rows.
                if (ProjectStore.getAll()!=null && ProjectStore.getAll().size == 10){
                    ToastUtils.show("自定义已达上限")
                    return
                }
                if (createDialog == null){
                    createDialog = ProjectEditDialog(mContext,1)
                }
                createDialog!!.setListener(object : ProjectEditDialog.OnConfirmListener {
                    override fun onConfirm(iconIndex: Int, colorIndex: Int, projectName: String) {
                        // The new entry is appended already selected after every other flag is
                        // cleared, so exactly one row stays selected.
                        if (projects.size > 0) {
                            for (i in projects.indices) {
                                projects[i].isSelected = false
                            }
                        }
                        val time = System.currentTimeMillis()
                        projects.add(
                            ProjectItem(
                                projectName,
                                colorIndex,
                                iconIndex, true, time
                            )
                        )
                        projectAdapter.notifyDataSetChanged()
                        // The stored copy shares the same timestamp but leaves out the selected
                        // flag, so it reloads unselected.
                        ProjectStore.add(ProjectItem(projectName, colorIndex, iconIndex, time = time))
                    }
                })
                // showNow commits synchronously, so clearNameInput runs on a dialog that is
                // already attached.
                createDialog!!.showNow(childFragmentManager, "newCreatProjectDialog")
                createDialog!!.clearNameInput()
            }
        })

        // rb_ra selects a single project, iv_delete removes it
        projectAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.rb_ra){
                for (i in projects.indices) {
                    projects[i].isSelected = false
                }
                projects[position].isSelected = true
                projectAdapter.notifyDataSetChanged()
            }
            if (view.id == R.id.iv_delete){
                // The position is used directly as an index into projects, so the store entry is
                // removed before the list entry at that index is dropped.
                ProjectStore.delete(projects[position])
                projects.removeAt(position)
                projectAdapter.notifyDataSetChanged()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run here, before the DialogFragment builds its dialog, or the style
        // would not take effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle)
    }
    private fun loadProjects(){
        if (projects.size == 0){
            val list = ProjectStore.getAll()
            projects.addAll(list)
            // The built-in entries are inserted at indices 0 to 4 ahead of the stored ones, and
            // the first one is selected by default.
            projects.add(0, ProjectItem("无",0,0,true))
            projects.add(1, ProjectItem("工作",1,18))
            projects.add(2, ProjectItem("生活",2,6))
            projects.add(3, ProjectItem("购物",3,14))
            projects.add(4, ProjectItem("旅行",4,3))
        }
        // A selectedItem with colorIndex 0, such as the first built-in entry, skips the match. For
        // example, passing that entry in leaves the default selection at index 0.
        if (projects.size > 0 && selectedItem != null && selectedItem!!.name.isNotEmpty() && selectedItem!!.colorIndex != 0) {
            for (i in projects.indices) {
                projects[i].isSelected = false
                // The match is by substring, so the first entry whose name contains the given name
                // wins. Entries before it are cleared.
                if (projects[i].name.contains(selectedItem!!.name)) {
                    projects[i].isSelected = true
                    break
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun dismiss() {
        listener?.onProjectSelected(selectedItem)
        super.dismiss()
    }

    fun selectItem(item: ProjectItem?){
        val recyclerView: RecyclerView? = getView()?.findViewById(R.id.ry_project)
        // Does nothing until the view exists.
        if (recyclerView == null || projectAdapter == null){
            return
        }
        selectedItem = item
        if (projects.size > 0){
            // keep the current selection unless nothing meaningful is selected
            if (selectedItem != null && (!selectedItem!!.name.isNullOrEmpty() || selectedItem!!.colorIndex != 0)){
                return
            }
            for (i in projects.indices) {
                projects[i].isSelected = false
            }
            projects[0].isSelected = true
            projectAdapter.notifyDataSetChanged()
        }
    }

}
