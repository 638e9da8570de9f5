/*
 * Copies sixteen profile fields from source into user by way of JSON. Gson serializes source, and
 * the text is parsed into a JSONObject that is also published through the shared reference. Each
 * field is then read back with the welcome screen's readJsonString. Returns Unit after copying.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.User
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

suspend fun userFieldsLoader(
        source: User,
        json: AtomicReference<JSONObject?>,
        user: User,
        welcomeScreen: WelcomeScreen,
): Unit? {
        // By default Gson leaves out null fields. A null field in source is therefore absent from
        // the JSON, and what user gets for it depends on readJsonString.
        val str = Gson().toJson(source)
        json.set(JSONObject(str))
        // Reads from the shared reference rather than the local parse. If it is null here, the
        // function returns null and user is left unchanged.
        val jsonObject = json.get() ?: return null
        // Each key must match the name Gson writes for that User field.
        user.email = welcomeScreen.readJsonString(jsonObject, "email")
        user.key = welcomeScreen.readJsonString(jsonObject, "key")
        user.mobileNumber = welcomeScreen.readJsonString(jsonObject, "mobileNumber")
        user.name = welcomeScreen.readJsonString(jsonObject, "name")
        user.upiId = welcomeScreen.readJsonString(jsonObject, "upiId")
        user.accountId = welcomeScreen.readJsonString(jsonObject, "accountId")
        user.firstName = welcomeScreen.readJsonString(jsonObject, "firstName")
        user.lastName = welcomeScreen.readJsonString(jsonObject, "lastName")
        user.gender = welcomeScreen.readJsonString(jsonObject, "gender")
        user.dob = welcomeScreen.readJsonString(jsonObject, "dob")
        user.state = welcomeScreen.readJsonString(jsonObject, "state")
        user.stateCode = welcomeScreen.readJsonString(jsonObject, "stateCode")
        user.city = welcomeScreen.readJsonString(jsonObject, "city")
        user.postalAddress = welcomeScreen.readJsonString(jsonObject, "postalAddress")
        user.postalCode = welcomeScreen.readJsonString(jsonObject, "postalCode")
        user.gstin = welcomeScreen.readJsonString(jsonObject, "gstin")
        return Unit
}
