/*
 * Sends a feedback bean through the repository off the main thread, then publishes either the
 * returned string or the failure's exception on one of two LiveData fields.
 */
package com.torrotia.eodjdks

import androidx.lifecycle.MutableLiveData
import com.base.model.NetworkResult
import com.base.model.FeedbackBean
import feedback.data.repository.FeedbackRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackRepository: FeedbackRepositoryImpl) : BaseViewModel() {

    val feedbackResult: MutableLiveData<String> = MutableLiveData()
    val feedbackError: MutableLiveData<Exception> = MutableLiveData()

    fun sendFeedback(bean: FeedbackBean) = launch {
        // The repository call runs on the IO dispatcher, and its result returns to the launching
        // coroutine's context.
        val data = withContext(Dispatchers.IO) {
            feedbackRepository.feedback(bean)
        }

        // A failure goes to feedbackError, so observers hear of it too.
        if (data is NetworkResult.Success) {
            // Setting value directly needs that context to be the main thread; any other result
            // type sets neither field.
            feedbackResult.value = data.data
        } else if (data is NetworkResult.Error) {
            feedbackError.value = data.exception
        }
    }
}
