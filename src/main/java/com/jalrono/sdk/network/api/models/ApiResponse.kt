/*
 * Generic response wrapper whose nested Error type is an Exception subclass.
 */
package com.jalrono.sdk.network.api.models

class ApiResponse<T> {
    class Error : Exception()
}
