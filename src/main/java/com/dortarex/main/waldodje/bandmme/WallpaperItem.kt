package com.dortarex.main.waldodje.bandmme

import java.io.Serializable

/**
 * One wallpaper of a category: category 0..5, its index in the category, a title and the picture url.
 */
data class WallpaperItem(
    val category: Int,
    val index: Int,
    val title: String,
    val url: String
) : Serializable
