/*
 * Tests the project picker dialog. The picker lists built-in projects followed by custom ones from
 * ProjectStore. Its custom button opens a child edit dialog that saves a new project into the
 * store and the list, and deleting a row removes it from both. A limit of ten custom projects
 * stops the edit dialog from opening and shows a toast instead.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.schedule.edit.adapter.ProjectAdapter
import com.yx.wallpaper.ztbzhz.R
import lib.data.common.project.ProjectStore
import lib.data.common.project.model.ProjectItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProjectPickerDialogTest {
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)

    @After
    fun tearDown() {
        controller.destroy()
        stopKoin()
    }

    private fun openPicker(): ProjectPickerDialog {
        // The controller is set up here, so openPicker should run only once per test.
        val picker = ProjectPickerDialog(controller.setup().get(), null)
        picker.show(controller.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        return picker
    }

    private fun ProjectPickerDialog.names() =
        (requireView().findViewById<RecyclerView>(R.id.ry_project).adapter as ProjectAdapter).data.map { it.name }

    @Test
    fun customProjectIsCreatedListedAndDeleted() {
        val picker = openPicker()
        picker.tap(R.id.tv_custom)
        // The edit dialog is looked up by its explicit tag, not by its class name.
        val create = picker.child<ProjectEditDialog>("newCreatProjectDialog")!!
        create.requireView().findViewById<EditText>(R.id.et_project_name).setText("学习")
        create.tap(R.id.tv_confirm)

        // Five built-in entries come first, so the new custom project is at index 5.
        assertEquals(listOf("无", "工作", "生活", "购物", "旅行", "学习"), picker.names())
        // Only custom projects are stored; the built-in entries are not in ProjectStore.
        val stored = ProjectStore.getAll().single()
        assertEquals("学习", stored.name)
        // The first custom project is expected to get color index 1.
        assertEquals(1, stored.colorIndex)

        // Deleting row 5 removes the project from both the list and the store.
        picker.requireView().findViewById<RecyclerView>(R.id.ry_project).tapItem(5, R.id.iv_delete)
        assertEquals(5, picker.names().size)
        assertEquals(0, ProjectStore.getAll().size)
    }

    @Test
    fun eleventhCustomProjectIsRefused() {
        // Preloads ten custom projects, which is the limit.
        repeat(10) { ProjectStore.add(ProjectItem("项目$it", 2, 3, time = it + 1L)) }
        val picker = openPicker()
        // 5 built-in entries plus 10 custom ones give 15 rows.
        assertEquals(15, picker.names().size)
        picker.tap(R.id.tv_custom)
        assertEquals("自定义已达上限", ShadowToast.getTextOfLatestToast())
        // At the limit, no edit dialog is added under its tag.
        assertNull(picker.child<ProjectEditDialog>("newCreatProjectDialog"))
    }
}
