/*
 * Checks the dialog's schedule when the confirm action runs, then passes it to the date listener
 * and closes the dialog. With no listener set, nothing happens. A missing schedule, an unset time
 * of 0, or an end that is not after the start shows a toast and leaves the dialog open.
 */
package com.app.schedule.edit.dialog

import android.widget.Toast
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import java.text.SimpleDateFormat

class ConfirmClickAction(private val dialog: ScheduleTimeDialog) : () -> Unit {
    override fun invoke() {
        // Each failed check returns before dismiss, so the dialog stays open and the user can
        // correct the times.
        dialog.dateListener?.let { listener ->
            if (dialog.schedule != null) {
                // 校验时间
                if (dialog.schedule!!.startTime == 0L || dialog.schedule!!.endTime == 0L) {
                    Toast.makeText(dialog.hostContext, "请选择开始结束时间", Toast.LENGTH_SHORT).show()
                    return
                }
                // 按分钟精度比较
                if (SimpleDateFormat("yyyyMMddHHmm").format(dialog.schedule!!.startTime).toLong() >
                    SimpleDateFormat("yyyyMMddHHmm").format(dialog.schedule!!.endTime).toLong()
                ) {
                    Toast.makeText(dialog.hostContext, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show()
                    return
                }
                if (SimpleDateFormat("yyyyMMddHHmm").format(dialog.schedule!!.startTime).toLong() ==
                    SimpleDateFormat("yyyyMMddHHmm").format(dialog.schedule!!.endTime).toLong()
                ) {
                    Toast.makeText(dialog.hostContext, "结束时间不能等于开始时间", Toast.LENGTH_SHORT).show()
                    return
                }
                listener.onDateSelected(dialog.schedule!!)
            } else {
                Toast.makeText(dialog.hostContext, "请选择开始结束时间", Toast.LENGTH_SHORT).show()
                return
            }
            dialog.dismiss()
        }
    }
}
