package com.app.schedule.base

import androidx.lifecycle.ViewModel
import com.app.main.base.BaseFragment

/**
 * A fragment with one view model, built by createViewModel on first use; lazyLoad runs once, on
 * the first resume.
 */
abstract class BaseMvvmFragment<VM : ViewModel> : BaseFragment() {

    val viewModel: VM by lazy { createViewModel() }

    private var loaded = false

    abstract fun createViewModel(): VM

    abstract fun lazyLoad()

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }
}
