/*
 * Carries one optional payload string; as a data class, equality compares only payload, not
 * ABBaseRequest state.
 */
package com.zensavel.mobile.datamodel

data class SimplInfoRequest(
    var payload: String? = null,
) : ABBaseRequest()
