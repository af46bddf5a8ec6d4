package lib.data.common.project

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.helper.core.SpHelper
import lib.data.common.project.model.ProjectItem

/**
 * The user's custom projects, kept as a JSON list in the app preferences.
 */
object ProjectStore {
    private const val KEY = "custom_projects"

    fun getAll(): MutableList<ProjectItem> {
        val json = SpHelper.getString(KEY) ?: return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<MutableList<ProjectItem>>() {}.type)
    }

    fun add(item: ProjectItem) {
        val all = getAll()
        all.add(item)
        save(all)
    }

    /** Removes the stored project created at the same time as [item]. */
    fun delete(item: ProjectItem) {
        val all = getAll()
        all.removeAll { it.time == item.time }
        save(all)
    }

    private fun save(items: List<ProjectItem>) {
        SpHelper.put(KEY, Gson().toJson(items))
    }
}
