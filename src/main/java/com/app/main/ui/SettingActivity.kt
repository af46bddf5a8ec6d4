/*
 * Builds a settings screen whose rows open agreement pages, other activities and account dialogs,
 * and whose switch stores the push preference. initView binds every row through
 * ClickUtils.bindClick, logs MobclickAgent events for some rows, and runs each row's action inside
 * checkAndRun. The unregister path chains two UnregisterDialog steps, and the revoke path uses one
 * RevokeDialog. Both paths end by posting deleteRunnable on delayHandler with a 3000 ms delay.
 * That runnable calls logout, which clears preferences, the session, caches and an external
 * callshow folder, and then AppExit ends the app.
 */
package com.app.main.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.app.main.base.BaseActivity
import common.dialog.core.UnregisterDialog
import common.dialog.core.RevokeDialog
import common.helper.core.AppDataCleaner
import common.helper.core.AppExit
import common.helper.core.CacheCleaner
import common.config.util.ChannelHelper
import common.helper.core.SpHelper
import common.helper.core.StatusBarHelper
import common.helper.core.ClickUtils
import common.util.core.UserSession
import com.dortarex.main.midndne.AboutActivity
import com.ext.helper.checkAndRun
import common.web.core.page.WebNavigator
import com.umeng.analytics.MobclickAgent
import com.yx.wallpaper.ztbzhz.R
import com.dortarex.main.midndne.YoungModeActivity
import org.jetbrains.anko.startActivity
import java.io.File

/**
 * 设置页
 */
class SettingActivity : BaseActivity() {
    /**
     * Created on the first revoke click and reused after that; its callback is set again each time
     * before it is shown.
     */
    private var revokeDialog //解约弹窗
            : RevokeDialog? = null
    /**
     * First step of the unregister flow, built with argument 0; confirming it opens
     * cancelAccountDialog through showUnregisterDialog.
     */
    private var agreementDialog //注销协议弹窗
            : UnregisterDialog? = null
    /**
     * Second step of the unregister flow, built with argument 1 in showUnregisterDialog;
     * confirming it schedules the delayed exit.
     */
    private var cancelAccountDialog //注销弹窗
            : UnregisterDialog? = null

    /**
     * 主线程处理器
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 延时处理
     */
    private var delayHandler = Handler(Looper.getMainLooper())

    /**
     * 延时退出Runnable
     */
    private val deleteRunnable = Runnable {
        // Shared by the revoke and unregister confirmations, so both end with the same cleanup
        // before the app exits. logout runs first because it also clears any other queued copy of
        // this runnable, so the cleanup does not run a second time.
        logout()
        // 退出应用
        AppExit.instance.exit()
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        val flTitleRoot: FrameLayout = findViewById<FrameLayout>(R.id.fy_mine)
        StatusBarHelper.applyPadding(this, flTitleRoot)
        // Writes is_wall as true and records the setting event every time the screen is built, not
        // only the first time.
        SpHelper.put("is_wall", true)
        MobclickAgent.onEvent(this, "setting")

        // Both the title frame and the top bar get status-bar padding, and the status bar is
        // switched to the light style for this screen.
        StatusBarHelper.applyPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setLightStatusBar(this, true)

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ClickUtils.bindClick(
            ivBack,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    finish()
                }
            })

        // The saved value, or false when nothing is stored, is applied before the listener is
        // attached, so restoring it does not call onPushToggled and rewrite the preference.
        findViewById<CheckBox>(R.id.cb_push)
            .setChecked(SpHelper.getBoolean("push", false))
        // 推送开关
        findViewById<CheckBox>(R.id.cb_push)
            .setOnCheckedChangeListener { button, isChecked ->
                onPushToggled(button, isChecked)
            }

        // 用户协议
        val rlXy = findViewById<RelativeLayout>(R.id.rl_xy)
        ClickUtils.bindClick(
            rlXy,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(
                        this@SettingActivity,
                        "yhxy"
                    )
                    // Each agreement row passes a key, a title and the value 1 to
                    // WebNavigator.openAgreement. Only the key and title differ between the rows.
                    this@SettingActivity.checkAndRun {
                        WebNavigator.openAgreement(
                            this@SettingActivity,
                            "user_agreement",
                            "用户协议",
                            1
                        )
                    }
                }
            })

        // 隐私协议
        val rlYs = findViewById<RelativeLayout>(R.id.rl_ys)
        ClickUtils.bindClick(
            rlYs,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(
                        this@SettingActivity,
                        "ysxy"
                    )
                    this@SettingActivity.checkAndRun {
                        WebNavigator.openAgreement(
                            this@SettingActivity,
                            "privacy_agreement",
                            "隐私协议",
                            1
                        )
                    }
                }
            })

        // 关于我们
        val rlAboutUs = findViewById<RelativeLayout>(R.id.rl_gywm)
        ClickUtils.bindClick(
            rlAboutUs,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(this@SettingActivity, "gywm")
                    this@SettingActivity.checkAndRun {
                        this@SettingActivity.startActivity<AboutActivity>()
                    }
                }
            })

        // 意见反馈
        val rlFeedback = findViewById<RelativeLayout>(R.id.rl_yjfk_mine)
        ClickUtils.bindClick(
            rlFeedback,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(
                        this@SettingActivity,
                        "yjfk"
                    )
                    this@SettingActivity.checkAndRun {
                        this@SettingActivity.startActivity<FeedbackActivity>()
                    }
                }
            })

        // 第三方SDK列表
        val rlSdk = findViewById<RelativeLayout>(R.id.rl_sdk)
        ClickUtils.bindClick(
            rlSdk,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    this@SettingActivity.checkAndRun {
                        WebNavigator.openAgreement(
                            this@SettingActivity,
                            "sdk_list_agreement",
                            "第三方SDK列表",
                            1
                        )
                    }
                }
            })

        // 收集个人信息清单
        val rlDetailed = findViewById<RelativeLayout>(R.id.rl_detailed)
        ClickUtils.bindClick(
            rlDetailed,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    this@SettingActivity.checkAndRun {
                        WebNavigator.openAgreement(
                            this@SettingActivity,
                            "detailed_list_agreement",
                            "收集个人信息明示清单",
                            1
                        )
                    }
                }
            })

        // 青少年模式
        val rlYoungMode = findViewById<RelativeLayout>(R.id.rl_young_mode)
        ClickUtils.bindClick(
            rlYoungMode,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    this@SettingActivity.checkAndRun {
                        this@SettingActivity.startActivity<YoungModeActivity>()
                    }
                }
            })

        // vivo 渠道不显示注销功能
        val channel = ChannelHelper.getChannel(this)
        // Hides the unregister row when the channel name contains the checked substring. The
        // binding below still runs, but a GONE view gets no taps.
        if (channel.contains("vivo")) {
            findViewById<RelativeLayout>(R.id.rl_delete).visibility = View.GONE
        }
        // 注销
        val rlDelete = findViewById<RelativeLayout>(R.id.rl_delete)
        ClickUtils.bindClick(
            rlDelete,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    this@SettingActivity.checkAndRun {
                        // Created lazily on the first tap and kept in the field, so later taps
                        // show the same dialog instance.
                        if (agreementDialog == null) {
                            agreementDialog = UnregisterDialog(
                                this@SettingActivity,
                                0
                            )
                        }
                        // The callback is replaced on every tap, so the reused dialog always leads
                        // to showUnregisterDialog.
                        agreementDialog!!.setCallback(object : UnregisterDialog.Callback {
                            override fun onConfirm() {
                                showUnregisterDialog()
                            }
                        })
                        agreementDialog!!.show()
                    }
                }
            })

        // 撤销协议
        val rlDeleteUser = findViewById<RelativeLayout>(R.id.rl_delete_user)
        ClickUtils.bindClick(
            rlDeleteUser,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    this@SettingActivity.checkAndRun {
                        // Lazily created once, as with the unregister dialogs.
                        if (revokeDialog == null) {
                            revokeDialog = RevokeDialog(this@SettingActivity)
                        }
                        revokeDialog!!.setCallback(object : RevokeDialog.Callback {
                            override fun onConfirm() {
                                Toast.makeText(
                                    this@SettingActivity,
                                    "已撤销协议，3s后将自动退出应用",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // The 3000 ms delay matches the 3 s promised by the toast. If the
                                // user confirms again during that time, a second copy is posted;
                                // logout removes it when the first copy runs.
                                delayHandler.postDelayed(deleteRunnable, 3000)
                            }
                        })
                        revokeDialog!!.show()
                    }
                }
            })

        // 备案
        findViewById<TextView>(R.id.tv_mine_bah)
            .getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        // The same TextView was underlined just above and now also opens the filing-query page in
        // the in-app web view.
        val tvBah = findViewById<TextView>(R.id.tv_mine_bah)
        ClickUtils.bindClick(
            tvBah,
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    this@SettingActivity.checkAndRun {
                        WebNavigator.openWeb(
                            this@SettingActivity,
                            "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                            "ICP/IP地址/域名信息备案管理系统"
                        )
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Writes isFirst as true every time the screen leaves the foreground.
        SpHelper.put("isFirst", true)
    }

    /**
     * 注销
     */
    fun showUnregisterDialog() {
        // Built with argument 1 only on first use and then reused.
        if (cancelAccountDialog == null) {
            cancelAccountDialog = UnregisterDialog(this, 1)
        }
        // The callback is set again on each call, matching how the first-step dialog is handled.
        cancelAccountDialog!!.setCallback(object : UnregisterDialog.Callback {
            override fun onConfirm() {
                Toast.makeText(
                    this@SettingActivity,
                    "已注销，3s后将自动退出应用",
                    Toast.LENGTH_SHORT
                ).show()
                // Same scheduling as the revoke path, so both flows share the single
                // deleteRunnable and its cleanup.
                delayHandler.postDelayed(deleteRunnable, 3000)
            }
        })
        cancelAccountDialog!!.show()
    }

    /**
     * 退出
     */
    private fun logout() {
        // 移除延时任务
        delayHandler.removeCallbacksAndMessages(null)
        // Resets the stored permission value to 0 as a Long and then marks the session as logged
        // out.
        SpHelper.put("permission", 0L)
        UserSession.setLoggedOut(true)
        // 关闭推送
        SpHelper.put("push", false)
        // 清除缓存
        CacheCleaner().clearAll()
        // Caches and app data are cleared by separate helpers before the external folder is
        // handled.
        AppDataCleaner.clear()
        // 清除 callshow 目录
        // The path sits under the shared external storage root rather than an app-specific folder,
        // which is why the write-permission check applies.
        val callShowDir = Environment.getExternalStorageDirectory().path + File.separator + "callshow"
        // The folder path is built from the shared external storage root plus the fixed name
        // callshow.
        clearCallShowDir(callShowDir)
    }

    private fun clearCallShowDir(path: String?) {
        // If WRITE_EXTERNAL_STORAGE has not been granted, the method returns without a message and
        // the folder is left as it is. No permission request is made here.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        deleteRecursive(File(path))
    }

    private fun deleteRecursive(dirOrFile: File?) {
        // Returns at once for null or a missing path. A path that exists but is a plain file is
        // also left alone, because only directories are processed.
        if (dirOrFile == null || !dirOrFile.exists()) return
        if (dirOrFile.isDirectory) {
            // Plain files are deleted one at a time, and each subdirectory goes through this same
            // method before the parent's own delete.
            for (f in dirOrFile.listFiles()) {
                if (f.isFile) {
                    // A file is kept when its full path is a substring of the string saved under
                    // CallPhoneVideo or CallShowRing. For example, if CallPhoneVideo holds
                    // "<root>/callshow/a.mp4", then "<root>/callshow/a.mp4" is skipped and
                    // "<root>/callshow/b.mp4" is deleted.
                    if (SpHelper.getString("CallPhoneVideo") != null &&
                        SpHelper.getString("CallPhoneVideo")!!.contains(f.toString())
                    ) continue
                    if (SpHelper.getString("CallShowRing") != null &&
                        SpHelper.getString("CallShowRing")!!.contains(f.toString())
                    ) continue
                    f.delete()
                } else if (f.isDirectory) deleteRecursive(f)
            }
            // File.delete removes only empty directories. A folder that still holds a kept file
            // therefore stays, and so does every folder above it.
            dirOrFile.delete()
        }
    }

    /**
     * 保存开关状态
     */
    private fun onPushToggled(button: CompoundButton?, checked: Boolean) {
        // The new value is written only inside the checkAndRun block.
        checkAndRun {
            SpHelper.put("push", checked)
        }
    }
}
