/*
 * Sealed, so the container's when over Loading, ContentStatus and Failed needs no else.
 */
package com.jalrono.sdk.ui

internal sealed class Status
