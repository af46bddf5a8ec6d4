/*
 * Each call reads the whole list back from SpHelper under KEY and decodes it with Gson. It changes
 * the list in memory and writes the whole list back. Nothing is cached between calls.
 */
package app.wish

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.helper.core.SpHelper

/** Keeps the wishes as one JSON list in the app's preferences. */
object WishStore {

    private const val KEY = "wish_list"
    private val gson = Gson()

    fun getWishList(): MutableList<WishItem> {
        // When nothing is stored, an empty list is returned.
        val json = SpHelper.getString(KEY) ?: return mutableListOf()
        return gson.fromJson(json, object : TypeToken<MutableList<WishItem>>() {}.type)
    }

    fun insertWish(wish: WishItem) {
        val list = getWishList()
        list.add(wish)
        save(list)
    }

    fun updateWish(wish: WishItem) {
        val list = getWishList()
        // Wishes match by id only, and an unknown id writes nothing. insertWish does not check for
        // duplicate ids.
        val index = list.indexOfFirst { it.id == wish.id }
        if (index >= 0) {
            list[index] = wish
            save(list)
        }
    }

    fun deleteWish(wish: WishItem) {
        val list = getWishList()
        // Every wish sharing the id is removed.
        if (list.removeAll { it.id == wish.id }) {
            save(list)
        }
    }

    private fun save(list: List<WishItem>) {
        SpHelper.put(KEY, gson.toJson(list))
    }
}
