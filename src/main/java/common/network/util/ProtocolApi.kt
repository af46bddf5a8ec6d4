package common.network.util

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/** Client of the agreement-list server; [server] picks its base URL (see [ApiSettings]). */
class ProtocolApi(private val server: Int) {

    fun getService(): ProtocolService = Retrofit.Builder()
        .baseUrl(ApiSettings.baseUrl(server))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ProtocolService::class.java)

    interface ProtocolService {
        @GET("protocol/list")
        suspend fun fetchAgreementList(): AgreementListResponse
    }
}
