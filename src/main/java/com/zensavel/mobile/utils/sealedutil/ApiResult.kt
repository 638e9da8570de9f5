package com.zensavel.mobile.utils.sealedutil

/**
 * Loading and Failure are typed Nothing, so they fit any ApiResult<T>; Success may carry null.
 */
sealed class ApiResult<out T> {
    object Loading : ApiResult<Nothing>()
    data class Success<out T>(val response: T?) : ApiResult<T>()
    data class Failure(val failureMsg: String) : ApiResult<Nothing>()
}
