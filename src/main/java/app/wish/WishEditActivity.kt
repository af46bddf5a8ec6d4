/*
 * Creates a new wish or edits an existing one, using a WishItem handed over through a static slot
 * in the companion object. actionStart fills the slot and launches the screen. initData picks
 * create or edit mode from the bean's id and fills the screen. initView wires the tag list, the
 * done/not-done toggle, the completion-date picker, delete and save. On save, tosave checks the
 * text, then toAddWish writes every field back into that same bean and inserts or updates it
 * through WishStore before closing.
 */
package app.wish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.app.main.base.BaseActivity
import app.wish.WishItem
import com.ext.helper.checkAndRun
import common.helper.core.SpHelper
import common.utils.helper.TimeUtils
import common.helper.core.ClickUtils
import common.helper.core.StatusBarHelper
import common.utils.helper.ToastUtils
import com.yx.wallpaper.ztbzhz.R
import java.text.SimpleDateFormat

class WishEditActivity: BaseActivity() {

    companion object {
        /**
         * Static slot shared between the caller and this screen; toAddWish changes this same
         * object, so a caller holding it sees the saved values.
         */
        var wishBean: WishItem? = null

        fun actionStart(activity: Activity, wishBean: WishItem) {
            this.wishBean = wishBean
            activity.startActivity(Intent(activity, WishEditActivity::class.java))
        }
    }

    /**
     * Tags shown by tagAdapter, with the "add" chip kept as the last entry; the click handler
     * indexes this list by adapter position.
     */
    private var tags: MutableList<String> = mutableListOf()
    private var tagAdapter: TagAdapter? = null
    /**
     * Set by the yes/no toggle; decides whether a completion date is saved.
     */
    private var complete: Boolean = false
    /**
     * Creation timestamp: made fresh for a new wish, and kept unchanged when editing.
     */
    private var time: String = ""
    private var wishId: Int = 0
    private var content: String? = ""
    private var isEdit: Boolean = false
    /**
     * Indices 0, 1 and 2 of getCurrentDate are used as year, month and day throughout.
     */
    private var cDate: IntArray? = CalendarUtils.getCurrentDate()
    var mYear: Int = CalendarUtils.getCurrentDate()[0]
    var mMonth: Int = CalendarUtils.getCurrentDate()[1]
    var mDay: Int = CalendarUtils.getCurrentDate()[2]


    override fun initData() {
        // The slot is empty when the process was re-created while this screen was in the
        // background: the wish it held is unknown, so the screen closes.
        if (wishBean == null) return finish()
        // Only a bean whose id is still 0 starts a new wish; otherwise the bean is edited
        if(wishBean?.id == 0) {
            isEdit = false
            findViewById<TextView>(R.id.tv_title).text = "记录心愿"
            val list = WishStore.getWishList()
            // With no stored wishes the id restarts at 1; otherwise it is the last issued id plus
            // one, so a stored 4 gives 5.
            wishId = if (list.size == 0) {
                1
            } else {
                getWishId() + 1
            }
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            time = simpleDateFormat.format(TimeUtils.getCurrentTime())
            // A new wish shows the timestamp behind a fixed prefix, while the edit path shows the
            // stored time alone.
            findViewById<TextView>(R.id.tv_date).text = "写于" + time

        } else {
            isEdit = true
            findViewById<TextView>(R.id.tv_title).text = "编辑心愿"
            wishId = wishBean?.id ?: 0
            time = wishBean?.time.toString()
            findViewById<TextView>(R.id.tv_date).text = time
            content = wishBean?.content
            findViewById<EditText>(R.id.et_content).setText(content)
            if (!wishBean?.tags.isNullOrEmpty()) {
                // Inserting at index 0 keeps "add" last whichever of initView or initData runs
                // first: [add] becomes [t1, t2, add], and [t1, t2] then gets add appended.
                wishBean?.tags?.let { tags.addAll(0, it) }
            }
            this.complete = wishBean?.complete!!
            // A stored 0 means no completion date was saved, so today's value is shown instead;
            // for example, mYear 0 becomes cDate[0].
            mYear = if(wishBean?.mYear!! != 0) wishBean?.mYear!! else cDate!![0]
            mMonth = if(wishBean?.mMonth!! != 0) wishBean?.mMonth!! else cDate!![1]
            mDay = if(wishBean?.mMonth!! != 0) wishBean?.mDay!! else cDate!![2]
            // Shown as year-month-day without zero padding, so month 3 appears as 3; the date
            // picker uses the same form.
            findViewById<TextView>(R.id.tv_complete_time).text = "$mYear-$mMonth-$mDay"
            // The completion section is made visible only in this edit path.
            findViewById<LinearLayout>(R.id.ll_wish_complete).visibility = View.VISIBLE

            // Applies the same styling as the tv_yes/tv_no click handlers, so the loaded state
            // looks as if it had been tapped.
            if(complete) {
                findViewById<TextView>(R.id.tv_yes).setBackgroundResource(R.drawable.rccu)
                findViewById<TextView>(R.id.tv_yes).setTextColor(resources.getColor(R.color.dialogSure))
                findViewById<TextView>(R.id.tv_no).setTextColor(resources.getColor(R.color.gray))
                findViewById<TextView>(R.id.tv_no).setBackgroundResource(0)
                findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_yes).setBackgroundResource(0)
                findViewById<TextView>(R.id.tv_yes).setTextColor(resources.getColor(R.color.gray))
                findViewById<TextView>(R.id.tv_no).setBackgroundResource(R.drawable.rccu)
                findViewById<TextView>(R.id.tv_no).setTextColor(resources.getColor(R.color.dialogSure))
            }

            // Delete is offered only for a wish that already exists.
            findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE

        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        SpHelper.put("isFirst2", true)

        StatusBarHelper.applyPadding(this, findViewById(R.id.rl_write_top))
        StatusBarHelper.setLightStatusBar(this, true)
        StatusBarHelper.applyPadding(this, findViewById(R.id.fl_n_a))
        // Flexbox wraps the tag chips onto as many rows as needed.
        findViewById<RecyclerView>(R.id.rv_tag).layoutManager = FlexboxLayoutManager(this)
        tagAdapter = TagAdapter(this, 1)
        findViewById<RecyclerView>(R.id.rv_tag).adapter = tagAdapter
        // Appended after any loaded tags, so the chip that adds tags sits at the end.
        tags.add("add")
        tagAdapter?.setNewInstance(tags)
        tagAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // This tv_delete is the child view inside a tag item, not the screen's delete
                // button bound further down.
                R.id.tv_delete -> {
                    checkAndRun {
                        tagAdapter?.remove(position)
                    }
                }
                R.id.tv_tag -> {
                    checkAndRun {
                        // Only the "add" entry opens the dialog; tapping an ordinary tag does
                        // nothing.
                        if (tags[position] == "add") {
                            val dialog = AddTagDialog(this)
                            dialog.setOnSureListener(object : AddTagDialog.OnClickListener {
                                override fun sure(content: String) {
                                    checkAndRun(false) {
                                        // New tags go to the front, so "add" stays last.
                                        tags.add(0, content)
                                        tagAdapter?.notifyDataSetChanged()
                                    }

                                }
                            })
                            dialog.show()
                        }
                    }
                }
            }
        }


        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_yes).setOnClickListener {
            findViewById<TextView>(R.id.tv_yes).setBackgroundResource(R.drawable.rccu)
            findViewById<TextView>(R.id.tv_yes).setTextColor(resources.getColor(R.color.dialogSure))
            findViewById<TextView>(R.id.tv_no).setTextColor(resources.getColor(R.color.gray))
            findViewById<TextView>(R.id.tv_no).setBackgroundResource(0)
            // The completion-date row is shown only while the wish is marked done.
            findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.VISIBLE
            complete = true
        }

        findViewById<TextView>(R.id.tv_no).setOnClickListener {
            findViewById<TextView>(R.id.tv_yes).setBackgroundResource(0)
            findViewById<TextView>(R.id.tv_yes).setTextColor(resources.getColor(R.color.gray))
            findViewById<TextView>(R.id.tv_no).setBackgroundResource(R.drawable.rccu)
            findViewById<TextView>(R.id.tv_no).setTextColor(resources.getColor(R.color.dialogSure))
            findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.GONE
            complete = false
        }

        ClickUtils.bindClick(findViewById(R.id.tv_complete_time), object: ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                checkAndRun {
                    // The picker opens on the currently held date and writes the chosen values
                    // back into mYear, mMonth and mDay.
                    val dialog = DateSelectDialog(this@WishEditActivity,mYear,mMonth,mDay)
                    dialog.setOnSureListener(object: DateSelectDialog.OnClickListener {
                        override fun sure(mYear: Int, mMonth: Int, mDay: Int) {
                            this@WishEditActivity.mYear = mYear
                            this@WishEditActivity.mMonth = mMonth
                            this@WishEditActivity.mDay = mDay
                            findViewById<TextView>(R.id.tv_complete_time).text = "$mYear-$mMonth-$mDay"
                        }
                    })
                    dialog.show()
                }
            }
        })

        ClickUtils.bindClick(findViewById(R.id.tv_delete), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                checkAndRun {
                    val dialog = DeleteDialog(this@WishEditActivity)
                    dialog.setOnSelectButtonListener(object: DeleteDialog.OnSelectQuitListener {
                        override fun sure() {
                            // Deletes the bean held in the static slot; the toast and finish still
                            // run if the slot is null.
                            wishBean?.let { it1 ->
                                WishStore.deleteWish(it1)
                            }
                            ToastUtils.show("删除成功")

                            finish()

                        }
                    })
                    dialog.show()
                }

            }
        })

        ClickUtils.bindClick(findViewById(R.id.tv_save), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                checkAndRun(false) {
                    tosave()

                }

            }
        })


    }

    fun tosave(){
        // Only a zero-length text is rejected; text made only of spaces passes the check.
        if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
            Toast.makeText(this,"愿望内容不能为空~",Toast.LENGTH_SHORT).show()
            return
        }
        toAddWish()
    }


    private fun toAddWish() {
        // A new wish records its id as the last used one, from which initData derives the next
        // new id; an edit leaves the counter as it is.
        if (!isEdit)
            setWishId(wishId)
        // Removes the sentinel before the list is stored, so "add" is never saved as a tag.
        tags.remove("add")

        // Fills in the object passed to actionStart instead of building a new one.
        wishBean?.id = wishId
        wishBean?.time = time
        wishBean?.content = findViewById<EditText>(R.id.et_content).text.toString()
        wishBean?.tags = tags
        wishBean?.complete = complete
        if(complete) {
            wishBean?.mYear = mYear
            wishBean?.mMonth = mMonth
            wishBean?.mDay = mDay
        } else {
            // Zeros mark "no completion date", which initData later replaces with today's date.
            wishBean?.mYear = 0
            wishBean?.mMonth = 0
            wishBean?.mDay = 0
        }
        wishBean?.let {
            // isEdit, set in initData, decides between update and insert.
            if(isEdit) {
                WishStore.updateWish(it)
            } else {
                WishStore.insertWish(it)
            }
        }

        finish()

    }

    /**
     * "wish_id" stores the last issued id, and initData adds one to it for the next new wish.
     */
    fun setWishId(id: Int) { SpHelper.put("wish_id", id)}

    fun getWishId(): Int { return SpHelper.getInt("wish_id")}



    override fun setLayoutId(): Int {
        return R.layout.activity_write
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including when the screen finishes after a save or a delete.
        SpHelper.put("isFirst", true)
    }

}
