package com.zensavel.mobile.hireBus.datamodel

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

/** The hire-bus requests travel under snake_case wire keys, which differ from the field names. */
class HireBusWireKeysTest {

    @Test
    fun cancellationPolicyRequestTravelsUnderItsWireKeys() {
        val json = """{"fare":"1200","api_id":"7","hire_id":"H9","start_date":"2026-12-20","start_time":"06:30"}"""
        val request = Gson().fromJson(json, ABHireBusCancellationPolicyRequest::class.java)
        assertEquals("7", request.apiId)
        assertEquals("H9", request.hireId)
        assertEquals("2026-12-20", request.startDate)
        val back = JsonParser.parseString(Gson().toJson(request)).asJsonObject
        assertEquals("06:30", back["start_time"].asString)
        assertEquals("1200", back["fare"].asString)
    }
}
