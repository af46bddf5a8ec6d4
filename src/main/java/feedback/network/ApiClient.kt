package feedback.network

import com.base.model.FeedbackBean
import common.network.util.ApiSettings
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** Client of the feedback server; [server] picks its base URL (see [ApiSettings]). */
class ApiClient(private val server: Int) {

    fun create(): FeedbackService = Retrofit.Builder()
        .baseUrl(ApiSettings.baseUrl(server))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(FeedbackService::class.java)

    interface FeedbackService {
        @POST("feedback")
        suspend fun postFeedback(@Body bean: FeedbackBean): FeedbackResponse
    }
}

/** The feedback server's answer: code 200 with data on success, otherwise a message. */
class FeedbackResponse(val code: Int = 0, val message: String? = null, val data: String = "")
