/*
 * A bottom dialog for picking a project icon, colour and name (type 1) or only a colour (type 2),
 * which hands the choices to an OnConfirmListener. onViewCreated runs initView, which sets the
 * default selections, rebuilds both item lists, binds them to their adapters and wires the click
 * handlers. The companion handlers change the dialog's selectedIcon, selectedColor and item flags,
 * then refresh the adapters. Selections are kept 1-based, with 0 meaning nothing chosen.
 * selectColorByName and clearNameInput do nothing until the view exists.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dortarex.yuidjjdjd.ecddrdc.dslkd.ColorAdapter
import com.dortarex.yuidjjdjd.ecddrdc.dslkd.IconAdapter
import com.yx.wallpaper.ztbzhz.R
import base.common.project.data.model.IconItem
import base.common.project.data.model.ColorItem
import core.common.base.ui.ProjectColors

/**
 * type 2 hides the name field and icon list, and any other value starts with icon 1 and colour 1
 * preselected.
 */
class ProjectEditDialog(private val mcontext: Context, val type: Int) : BaseBottomDialog() {


    companion object {
        fun onCancelClick(
            projectEditDialog: ProjectEditDialog,
            view: View?
        ) {
            projectEditDialog.dismiss()
        }

        fun onConfirmClick(
            projectEditDialog: ProjectEditDialog,
            view: View?
        ) {
            if (projectEditDialog.listener != null) {
                val name = projectEditDialog.requireView().findViewById<EditText>(R.id.et_project_name).text.toString().trim()

                // Name and icon are only required for type 1, but a colour is required for every
                // type.
                if (name.isEmpty() && projectEditDialog.type == 1) {
                    Toast.makeText(projectEditDialog.getHostContext(), "项目名称不能为空", Toast.LENGTH_SHORT).show()
                    return
                }

                if (projectEditDialog.selectedIcon == 0 && projectEditDialog.type == 1) {
                    Toast.makeText(projectEditDialog.getHostContext(), "请选择一个项目图标", Toast.LENGTH_SHORT).show()
                    return
                }
                if (projectEditDialog.selectedColor == 0) {
                    Toast.makeText(projectEditDialog.getHostContext(), "请选择一个颜色", Toast.LENGTH_SHORT).show()
                    return
                }
                // The listener gets the field text re-read without trim, even though the emptiness
                // check used the trimmed value.
                projectEditDialog.listener!!.onConfirm(
                    projectEditDialog.selectedIcon,
                    projectEditDialog.selectedColor,
                    projectEditDialog.requireView().findViewById<EditText>(R.id.et_project_name).text.toString()
                )
                projectEditDialog.dismiss()
            }
        }

        fun onIconItemClick(
            projectEditDialog: ProjectEditDialog,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Icon taps are ignored until a colour exists, because the tapped icon is tinted with
            // the selected colour.
            if (projectEditDialog.selectedColor == 0) return
            // All icons are cleared first so only one stays highlighted. For example, tapping
            // position 4 with colour 3 sets iconItems[4].color to 3 and selectedIcon to 5.
            for (i in projectEditDialog.iconItems.indices) {
                projectEditDialog.iconItems[i].color = 0
            }
            projectEditDialog.iconItems[position].color = projectEditDialog.selectedColor
            projectEditDialog.selectedIcon = position + 1
            projectEditDialog.iconAdapter.notifyDataSetChanged()
        }


        fun onColorItemClick(
            projectEditDialog: ProjectEditDialog,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Stores the 1-based colour and moves the single checked flag to the tapped item.
            projectEditDialog.selectedColor = position + 1
            for (i in projectEditDialog.colorItems.indices) {
                projectEditDialog.colorItems[i].checked = false
            }
            projectEditDialog.colorItems[position].checked = true
            projectEditDialog.colorAdapter.notifyDataSetChanged()
            // If an icon is already chosen, it is recoloured with the tapped item's color field.
            // selectedIcon - 1 turns the 1-based selection back into a list index.
            if (projectEditDialog.selectedIcon != 0) {
                projectEditDialog.iconItems[projectEditDialog.selectedIcon - 1].color =
                    projectEditDialog.colorItems[position].color
                projectEditDialog.iconAdapter.notifyItemChanged(projectEditDialog.selectedIcon - 1)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_project_edit
    }

    interface OnConfirmListener {
        fun onConfirm(selectIconPosition: Int, selectColorPosition: Int, name: String)
    }

    val iconAdapter by lazy { IconAdapter()}
    private var iconItems = mutableListOf<IconItem>()
    private var colorItems = mutableListOf<ColorItem>()
    val colorAdapter: ColorAdapter by lazy { ColorAdapter() }
    private var listener: OnConfirmListener? = null

    /**
     * Both selections hold 1-based positions, where 0 means none. onConfirmClick rejects 0 before
     * calling the listener.
     */
    private var selectedIcon = 0
    private var selectedColor = 0

    fun getHostContext(): Context {
        return mcontext
    }

    fun setListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    /**
     * Builds 18 icons with iconRes 1 to 18. For type 1 the first icon is tinted with colour 1,
     * which matches the defaults set in initView.
     */
    fun initIconItems() {
        for (i in 1..18) {
            val item = IconItem()
            item.color = 0
            item.iconRes = i
            iconItems.add(item)
        }
        if (type == 1) {
            iconItems[0].color = 1
            iconAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Builds 18 colours with colorIndex 1 to 18. For type 1 the first one is checked to match
     * selectedColor = 1.
     */
    fun initColorItems() {
        for (i in 1..18) {
            val item = ColorItem()
            item.colorIndex = i
            item.checked = false
            colorItems.add(item)
        }
        if (type == 1) {
            colorItems[0].checked = true
            colorAdapter.notifyDataSetChanged()
        }
    }

    fun selectColorByName(colorName: String) {
        // Returns early before the colour list view exists or while the list is empty, since there
        // is no item to check yet.
        if (view?.findViewById<View>(R.id.ry_project_bg) == null || colorAdapter == null || colorItems == null || colorItems!!.size <= 0) return
        // The !! throws if colorName is not a key in the colour map. Index 3, for example, sets
        // selectedColor to 3 and checks colorItems[2], while index 0 checks colorItems[0].
        val index = ProjectColors.getColorMap()[colorName]!!
        selectedColor = index
        colorItems[if (index != 0) index - 1 else index].checked =
            true
        colorAdapter.notifyDataSetChanged()
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun clearNameInput() {
        if (view?.findViewById<View>(R.id.et_project_name) != null) {
            requireView().findViewById<EditText>(R.id.et_project_name).setText("")
        }
    }

    /**
     * Selections are set before the lists are built, because initIconItems and initColorItems read
     * type to mark the defaults.
     */
    fun initView() {
        //类型2只选择颜色，隐藏名称输入框和图标列表
        if (type == 2) {
            requireView().findViewById<View>(R.id.et_project_name).visibility = View.GONE
            requireView().findViewById<View>(R.id.ry_project).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_color_tip).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_title).text = "选择颜色"
        } else {//采用默认配置
            selectedIcon = 1
            selectedColor = 1
        }
        // Fresh lists keep a recreated view from appending a second set of 18 items to the old
        // ones.
        iconItems = mutableListOf()
        colorItems = mutableListOf()
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener(View.OnClickListener { view: View? ->
            onCancelClick(
                this,
                view
            )
        })
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(View.OnClickListener { view: View? ->
            onConfirmClick(
                this,
                view
            )
        })
        initIconItems()
        val rlIcon = requireView().findViewById<RecyclerView>(R.id.ry_project)
        if (rlIcon != null) {
            rlIcon.adapter = iconAdapter
            iconAdapter.setOnItemClickListener(OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                onIconItemClick(
                    this,
                    adapter,
                    view,
                    position
                )
            })
        }
        // The adapter is handed this same list, so later changes to items in the click handlers
        // show up after the notify calls.
        iconAdapter.setNewInstance(iconItems)
        initColorItems()
        val rlColor = requireView().findViewById<RecyclerView>(R.id.ry_project_bg)
        if (rlColor != null) {
            rlColor.adapter = colorAdapter
        }
        colorAdapter.setOnItemClickListener(OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onColorItemClick(
                this,
                adapter,
                view,
                position
            )
        })
        colorAdapter.setNewInstance(colorItems)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the no-title flag and BottomDialogStyle apply before the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle)
    }
}
