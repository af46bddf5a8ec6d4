package com.app.schedule.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.app.main.base.BaseActivity

/**
 * An activity with one view model: createViewModel builds it on first use,
 * and initObserver runs once the views and data are set up.
 */
abstract class BaseVmActivity<VM : ViewModel> : BaseActivity() {

    val viewModel: VM by lazy { createViewModel() }

    abstract fun createViewModel(): VM

    abstract fun initObserver()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initObserver()
    }
}
