package common.network.util

/** The agreement-list server's answer: a code (200 = success) and the list of agreement links. */
class AgreementListResponse(
    private val code: Int = 0,
    private val data: List<AgreementItem?>? = null
) {
    fun getCode(): Int = code

    fun getData(): List<AgreementItem?>? = data
}

/** One agreement link; protocolType 1 privacy, 2 user, 7 SDK list, 8 personal-info list. */
class AgreementItem(
    val protocolType: Int? = null,
    val protocolUrl: String = ""
)
