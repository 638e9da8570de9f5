package com.zensavel.mobile.utils.sealedutil

/**
 * Loading and Error are typed Nothing, so they fit any ApiResult<T>; Success may carry null.
 * A few callers name the same states SUCCESS(..)/ERROR(..) and read Success.value: those names
 * lead to the same two classes.
 */
sealed class ApiResult<out T> {
    object Loading : ApiResult<Nothing>()
    data class Success<out T>(val data: T?) : ApiResult<T>() {
        val value: T? get() = data
    }
    data class Error(val message: String) : ApiResult<Nothing>()

    companion object {
        fun <T> SUCCESS(data: T?): ApiResult<T> = Success(data)
        fun ERROR(message: String): ApiResult<Nothing> = Error(message)
    }
}
