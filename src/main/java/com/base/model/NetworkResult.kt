package com.base.model

/** The result of a server call: its data, or the exception that stopped it. */
sealed class NetworkResult<out T> {

    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error(val exception: Exception) : NetworkResult<Nothing>()

    /** Runs [action] with the data when this is a Success; returns this result either way. */
    inline fun onSuccess(action: (T) -> Unit): NetworkResult<T> {
        if (this is Success) {
            action(data)
        }
        return this
    }
}
