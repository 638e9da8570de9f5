/*
 * Declares an empty internal HttpClient class with no members.
 */
package com.jalrono.sdk.network.internal.client

internal class HttpClient
