package com.torrotia.eodjdks

import androidx.lifecycle.MutableLiveData
import com.base.model.NetworkResult as ApiResult
import com.base.model.FeedbackBean
import feedback.data.repository.FeedbackRepositoryImpl as ViewClickUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackRepository: ViewClickUtils) : BaseViewModel() {

    val feedbackResult: MutableLiveData<String> = MutableLiveData()
    val feedbackError: MutableLiveData<Exception> = MutableLiveData()

    fun getFeedback(bean: FeedbackBean) = launch {
        val data = withContext(Dispatchers.IO) {
            feedbackRepository.feedback(bean)
        }

        // A failure goes to feedbackError, so observers hear of it too.
        if (data is ApiResult.Success) {
            // Kept outside the IO block because setting value must happen on the main thread.
            feedbackResult.value = data.data
        } else if (data is ApiResult.Error) {
            feedbackError.value = data.exception
        }
    }
}
