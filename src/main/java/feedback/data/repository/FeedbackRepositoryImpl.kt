/*
 * Repository that passes feedback submission on to FeedbackRemoteDataSource, which it receives
 * through its constructor.
 */
package feedback.data.repository

import com.base.model.FeedbackBean
import com.base.model.NetworkResult

class FeedbackRepositoryImpl(
    private val feedbackRemoteDataSource: FeedbackRemoteDataSource
) {
    suspend fun feedback(bean: FeedbackBean): NetworkResult<String> {
        return feedbackRemoteDataSource.feedback(bean).onSuccess {

        }
    }
}
