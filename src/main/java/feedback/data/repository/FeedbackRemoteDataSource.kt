/*
 * Sends a feedback bean to the API and turns the reply into a NetworkResult; the public method
 * passes the private request, as a suspend lambda, to safeRequest.
 */
package feedback.data.repository

import com.base.model.FeedbackBean
import com.base.model.NetworkResult
import feedback.common.repository.safeRequest
import feedback.network.ApiClient
import java.io.IOException

class FeedbackRemoteDataSource {

    suspend fun feedback(bean: FeedbackBean): NetworkResult<String> = suspend {
        requestFeedback(bean)
    }.safeRequest()

    private suspend fun requestFeedback(bean: FeedbackBean): NetworkResult<String> {
        val api = ApiClient(1).create()
        val result = api.postFeedback(bean)
        // Only code 200 gives Success with the reply's data; any other code gives an Error holding
        // an IOException with the server message appended.
        return if (result.code == 200) {
            NetworkResult.Success(result.data)
        } else {
            NetworkResult.Error(IOException("Failed to get feedback${result.message}"))
        }
    }
}
