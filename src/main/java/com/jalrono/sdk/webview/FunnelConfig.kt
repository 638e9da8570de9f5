/*
 * Carries one boolean through a Parcel as an int, 1 for true and 0 for false; createFromParcel
 * reads any nonzero int as true, so the write and read sides must stay in step.
 */
package com.jalrono.sdk.webview

import android.os.Parcel
import android.os.Parcelable

/**
 * Per-page settings passed to WebActivity under "WebViewFragmentConfig": whether its header shows.
 */
data class FunnelConfig(val showHeader: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (showHeader) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FunnelConfig> {
        override fun createFromParcel(parcel: Parcel): FunnelConfig = FunnelConfig(parcel.readInt() != 0)

        override fun newArray(size: Int): Array<FunnelConfig?> = arrayOfNulls(size)
    }
}
