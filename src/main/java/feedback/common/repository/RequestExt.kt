package feedback.common.repository

import com.base.model.NetworkResult

/** Runs the request; an exception it throws (network, parsing) becomes a NetworkResult.Error. */
suspend fun <T> (suspend () -> NetworkResult<T>).safeRequest(): NetworkResult<T> {
    return try {
        invoke()
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
