/*
 * Holds one showcase step: its image, texts, button visibility and colors, background, and focus
 * area geometry and shape. It is packed into a Parcel so that it can travel in a Bundle or Intent.
 * writeToParcel and createFromParcel must keep one field order, because a Parcel stores values by
 * position with no names. Any field that is added or moved needs the same change on both sides.
 * Booleans travel as 1 or 0 ints.
 */
package com.zensavel.mobile.showcaseview

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

class ShowcaseModel(
    @DrawableRes val descriptionImageRes: Int,
    val descriptionTitle: String?,
    val descriptionText: String?,
    val buttonText: String?,
    val buttonVisibility: Boolean,
    val moveButtonsVisibility: Boolean,
    val cancelButtonVisibility: Boolean,
    val cancelButtonColor: Int,
    val selectedMoveButtonColor: Int,
    val unSelectedMoveButtonColor: Int,
    val colorDescTitle: Int,
    val colorDescText: Int,
    val colorButtonText: Int,
    val colorButtonBackground: Int,
    val colorBackground: Int,
    val alphaBackground: Int,
    val colorFocusArea: Int,
    val cxFocusArea: Float,
    val cyFocusArea: Float,
    val radiusFocusArea: Float,
    val focusRect: Rect?,
    val shape: FocusShape,
    val gradientFocusEnabled: Boolean
) : Parcelable {
    /**
     * These two flags are not written to the Parcel, so a copy rebuilt by CREATOR always starts
     * with both set to false.
     */
    var isVisible: Boolean = false
    var isFocusVisible: Boolean = false

    /**
     * 0 declares that no file descriptors are among the written values.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(descriptionImageRes)
        dest.writeString(descriptionTitle)
        dest.writeString(descriptionText)
        dest.writeString(buttonText)
        dest.writeInt(if (buttonVisibility) 1 else 0)
        dest.writeInt(if (moveButtonsVisibility) 1 else 0)
        dest.writeInt(if (cancelButtonVisibility) 1 else 0)
        dest.writeInt(cancelButtonColor)
        dest.writeInt(selectedMoveButtonColor)
        dest.writeInt(unSelectedMoveButtonColor)
        dest.writeInt(colorDescTitle)
        dest.writeInt(colorDescText)
        dest.writeInt(colorButtonText)
        dest.writeInt(colorButtonBackground)
        dest.writeInt(colorBackground)
        dest.writeInt(alphaBackground)
        dest.writeInt(colorFocusArea)
        dest.writeFloat(cxFocusArea)
        dest.writeFloat(cyFocusArea)
        dest.writeFloat(radiusFocusArea)
        dest.writeParcelable(focusRect, flags)
        // The shape is stored as its constant name and rebuilt with valueOf, so renaming a
        // FocusShape constant makes valueOf throw for parcels that hold the old name.
        dest.writeString(shape.name)
        dest.writeInt(if (gradientFocusEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ShowcaseModel> {
        /**
         * Reads the arguments in exactly the write order; null strings and a null focusRect come
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel) = ShowcaseModel(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readParcelable(ShowcaseModel::class.java.classLoader),
            FocusShape.valueOf(parcel.readString()!!),
            parcel.readInt() != 0
        )

        /**
         * Returns an array of null slots, which the Parcelable contract requires for typed array
         * creation.
         */
        override fun newArray(size: Int) = arrayOfNulls<ShowcaseModel?>(size)
    }
}
