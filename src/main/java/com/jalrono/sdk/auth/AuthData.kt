/*
 * Lets an auth token travel in a Parcel by writing and reading its single string in the same
 * order.
 */
package com.jalrono.sdk.auth

import android.os.Parcel
import android.os.Parcelable

data class AuthData(val token: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
    }

    companion object CREATOR : Parcelable.Creator<AuthData> {
        override fun createFromParcel(parcel: Parcel): AuthData {
            // Throws a NullPointerException if the parcel holds a null string.
            return AuthData(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AuthData?> {
            return arrayOfNulls(size)
        }
    }
}
