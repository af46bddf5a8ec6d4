/*
 * Lets the user pick images from the device media store and returns their file paths to the
 * caller. initView reads how many images the caller already holds, loads photos from MediaStore,
 * and binds them to the adapter. Tapping an item's select icon toggles it within a cap of 6 minus
 * that count, while selectedCount and its label follow each change. The next-step button gathers
 * the selected paths and finishes with them. photoList is the one list that loading fills,
 * toggling marks and collection reads.
 */
package com.app.schedule.edit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.app.schedule.edit.adapter.PhotoAdapter
import com.app.main.base.BaseActivity
import com.yx.wallpaper.ztbzhz.R
import common.helper.core.ClickUtils
import common.helper.core.StatusBarHelper
import common.data.model.photo.bean.PhotoItem
import java.io.File
import java.util.Locale

class PhotoSelectActivity : BaseActivity() {
    var photoList: MutableList<PhotoItem> = mutableListOf<PhotoItem>()
    val adapter: PhotoAdapter by lazy { PhotoAdapter(this) }
    var selectedPaths: MutableList<String> = mutableListOf<String>()
    var pickedCount: Int = 0 // 传入的已有图片数量，最多可再选 6 减去该值张
    var selectedCount: Int = 0 // 已选择图片数量
    override fun setLayoutId(): Int {
        return R.layout.activity_photo_select
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        intent?.let {
            // A missing extra leaves 0, so up to 6 photos can be chosen.
            pickedCount = it.getIntExtra("isSelectorqNumber", 0)
        }
        val topTitle = findViewById<View>(R.id.ly_top_title)
        // 设置沉浸式状态栏
        StatusBarHelper.applyPadding(this, topTitle)
        loadPhotos(this)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_select) {
                // The limit applies only when adding a photo, so deselecting still works at the
                // cap. With pickedCount 2, at most 4 more can be picked.
                if (selectedCount == (6 - pickedCount) && !photoList[position].isSelected) {
                    Toast.makeText(this, "最多支持选择${6 - pickedCount}张", Toast.LENGTH_SHORT).show()
                } else {
                    // 切换选中状态
                    this.adapter.toggleSelection(position)
                    // 更新已选数量
                    if (photoList[position].isSelected) {
                        // photoList is read after toggleSelection, so the count relies on the
                        // adapter flipping the same item it was given in loadPhotos.
                        selectedCount++
                    } else {
                        selectedCount--
                    }
                }

                // 更新选中数量显示
                findViewById<TextView>(R.id.tv_selector_number).text = "已选择图片${selectedCount}张"
            }
        }
        val tv_next_step = findViewById<TextView>(R.id.tv_next_step)
        ClickUtils.bindClick(tv_next_step, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // With nothing selected, only a toast shows and the activity stays open.
                if (selectedCount > 0) {
                    collectSelectedPaths()
                } else {
                    Toast.makeText(this@PhotoSelectActivity, "请选择图片", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun initData() {
    }

    @SuppressLint("SuspiciousIndentation")
    fun collectSelectedPaths() {
        // A fresh list on each call keeps repeated taps from adding paths twice.
        selectedPaths = mutableListOf<String>()
        for (i in photoList.indices) {
            if (photoList[i].isSelected && !photoList[i].path.isNullOrEmpty()) {
                selectedPaths.add(photoList[i].path!!)
            }
        }
        returnResult()
    }

    fun returnResult() {
        val resultIntent = Intent()
        resultIntent.putStringArrayListExtra("photos", selectedPaths as ArrayList<String>)
        // The caller reads result code 101 and the "photos" string list.
        setResult(101, resultIntent)
        finish()
    }

    // 显示SD卡上的图片
    fun loadPhotos(context: Context) {
        // Clearing first keeps a second load from duplicating entries.
        photoList.clear()
        val mImgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val mContentResolver = context.contentResolver
        // A null projection, selection and sort order return all columns of every image row in the
        // provider's default order.
        val mCursor = mContentResolver.query(
            mImgUri, null,
            null, null, null
        )

        if (mCursor == null || mCursor.count <= 0) {
            try {
                if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                    mCursor?.close()
                    return
                }
            } catch (e: java.lang.Exception) {
            }
        }

        // No cursor (the media store unavailable or unreadable) lists no photos.
        while (mCursor != null && mCursor.moveToNext()) {
            // 获取图片的路径
            val path = mCursor
                .getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            // 取文件扩展名
            val extension = path.substring(path.lastIndexOf(".") + 1, path.length)

            // "/a/b.JPG" yields "JPG", then "jpg", which passes; a path with no dot yields the
            // whole path as its extension.
            val lowercaseExtension = extension.lowercase(Locale.getDefault())
            if (lowercaseExtension.equals("jpg") || lowercaseExtension.equals("png") || lowercaseExtension.equals("jpeg") || lowercaseExtension.equals(
                    "bmp"
                )
            ) {
                val file = File(path)
                // Rows whose file is no longer on disk are skipped.
                if (!file.exists()) {
                    continue
                }

                val photo = PhotoItem()
                // 给bean赋值
                photo.path = path
                photoList.add(photo)
            }
        }



        // Closed on every version: nothing else closes a cursor from query.
        try {
            mCursor?.close()
        } catch (e: java.lang.Exception) {
        }

        // The adapter is attached only after photoList is filled, then given that same list.
        val rv_photo_album = findViewById<RecyclerView>(R.id.rv_photo_album)
        rv_photo_album.adapter = adapter
        adapter.setNewInstance(photoList)
    }


}
