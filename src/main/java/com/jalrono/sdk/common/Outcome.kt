package com.jalrono.sdk.common

/**
 * Result of an SDK operation: either [Ok] with a value or [Err] with an error.
 */
sealed class Outcome<out V, out E> {

    /**
     * Runs exactly one of the two functions and returns its result.
     */
    inline fun <R> fold(onSuccess: (V) -> R, onFailure: (E) -> R): R = when (this) {
        is Ok -> onSuccess(value)
        is Err -> onFailure(error)
    }
}

/**
 * Successful outcome carrying [value]; e() reads it.
 */
data class Ok<out V>(val value: V) : Outcome<V, Nothing>() {
    fun e(): V = value
}

/**
 * Failed outcome carrying [error]; e() reads it.
 */
data class Err<out E>(val error: E) : Outcome<Nothing, E>() {
    fun e(): E = error
}

/** Other names for [Outcome], [Ok] and [Err]. */
typealias j_2<V, E> = Outcome<V, E>
typealias i_2<V> = Ok<V>
typealias b_2<E> = Err<E>
