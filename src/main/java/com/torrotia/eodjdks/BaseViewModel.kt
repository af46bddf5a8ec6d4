/*
 * Gives subclasses coroutine launching tied to viewModelScope, so launched jobs are cancelled when
 * the view model is cleared.
 */
package com.torrotia.eodjdks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    fun launchSuspend(block: suspend CoroutineScope.() -> Unit): Job = launch(block)
}
