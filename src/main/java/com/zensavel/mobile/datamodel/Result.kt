package com.zensavel.mobile.datamodel

/**
 * Outcome of an operation: either [Success] carrying data or [Error] carrying a message.
 */
sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()
    /**
     * Error is typed Result<Nothing>, so one instance fits any Result<T>.
     */
    data class Error(val message: String) : Result<Nothing>()
}
