/*
 * Lists passengers as rows with a gender icon, name, age and gender text, and a checkbox, and lets
 * the user tick passengers. The selection is held in two BooleanArrays on the hosting
 * ABPassengerInfoFragment, and init replaces them with all-false arrays sized to the passenger
 * list. getView fills each row from passengers and from the fragment's passengerSelectedFlags,
 * stores the row position in view tags and attaches listeners on the checkbox and on the row
 * layout. Either tap flips the passenger flag and the offer flag at that index together and
 * redraws only that row's checkbox image.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class OffersAdapter(
    private val context: Context,
    layoutResourceId: Int,
    private val passengers: ArrayList<ABPassengerInfo>
) : ArrayAdapter<ABPassengerInfo>(context, layoutResourceId, passengers) {
    // The hosting context is expected to be the passenger info screen
    private val fragment: ABPassengerInfoFragment = (context as ABPassengerInfoFragment)

    /**
     * This runs after fragment is assigned above, because Kotlin runs initializers in declaration
     * order. It resets both flag arrays, so creating a new adapter clears any earlier selection.
     * getView indexes the arrays by position, so their length must match passengers.
     */
    init {
        fragment.passengerSelectedFlags = BooleanArray(passengers.size)
        fragment.setOfferSelectedFlags(BooleanArray(passengers.size))
    }

    private val utils: AppPreferences = AppPreferences.getInstance()
    override fun getCount(): Int {
        return passengers.size
    }

    /**
     * Reassigned on every getView call. The click listeners read the tapped view's tag, not this
     * field, so they are not affected when the field moves on to another row.
     */
    private var holder: CategoryHolder? = null
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val rowView: View
        // A new row is inflated against the parent without being attached to it. Its views are
        // looked up once and kept in a CategoryHolder on the row's tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = inflater.inflate(R.layout.row_passengerlist_view, parent, false)
            holder = CategoryHolder()
            holder!!.layout = rowView.findViewById(R.id.passengerDetailLayout)
            holder!!.genderView = rowView.findViewById(R.id.genderImageView) as ImageView
            holder!!.checkView = rowView.findViewById(R.id.checkBoxImageView) as ImageView
            holder!!.nameView = rowView.findViewById(R.id.passengerNameTextView) as TextView
            holder!!.ageView = rowView!!.findViewById(R.id.ageGenderTextView) as TextView
            rowView.tag = holder
        } else {
            rowView = convertView
            holder = rowView.tag as CategoryHolder
        }
        // Both tags are rewritten on each bind because a recycled row may now show a different
        // passenger. The listeners parse these tags back into the index.
        holder!!.checkView.tag = position
        holder!!.layout.tag = position

        // The female icon is shown when gender equals the female code or word, ignoring case;
        // String?.equals treats a null gender as no match. If gender matches neither branch, the
        // icon is cleared.
        if (passengers[position].gender != null &&
            passengers[position].gender.equals(context.getString(R.string.femalecode), ignoreCase = true)
            || passengers[position].gender.equals(context.getString(R.string.female), ignoreCase = true)
        ) {
            holder!!.genderView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_femaleselected
                )
            )
        } else if (passengers[position].gender != null &&
            passengers[position].gender.equals(context.getString(R.string.malecode), ignoreCase = true)
            || passengers[position].gender.equals(context.getString(R.string.male), ignoreCase = true)
        ) {
            holder!!.genderView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_maleselected
                )
            )
        } else {
            holder!!.genderView.setImageDrawable(null)
        }
        holder!!.nameView.text = passengers[position].fullname
        // Male is tested before female and transgender, and a null or unmatched gender leaves
        // genderTxt empty. Example: age 30 with a gender equal to the male string, ignoring case,
        // gives "30yrs | " followed by that string.
        var genderTxt = ""
        if (passengers[position].gender != null && (
                    passengers[position].gender.equals(
                        context.getString(R.string.malecode),
                        true
                    ) || passengers[position].gender.equals(context.getString(R.string.male), true)
                )
        ) {
            genderTxt = context.getString(R.string.male)
        } else if (passengers[position].gender != null && (
                    passengers[position].gender.equals(
                        context.getString(R.string.femalecode),
                        true
                    ) || passengers[position].gender.equals(context.getString(R.string.female), true)
                )
        ) {
            genderTxt = context.getString(R.string.female)
        } else if (passengers[position].gender != null && (
                    passengers[position].gender.equals(
                        context.getString(R.string.transgendercode),
                        true
                    ) || passengers[position].gender.equals(context.getString(R.string.transgender), true)
                )
        ) {
            genderTxt = context.getString(R.string.transgender)
        }

        holder!!.ageView.text = passengers[position].age.toString() + "yrs | " + genderTxt
        // The checkbox is drawn from the fragment's passenger flags, the same flags that taps toggle.
        if (fragment.passengerSelectedFlags[position]) {
            holder!!.checkView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_checkbox_multi_selected_red
                )
            )
        } else {
            holder!!.checkView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_multi))
        }

        // Toggles the flags at the tagged index and swaps this checkbox image directly, without
        // calling notifyDataSetChanged. The offer flag is always set to the same value as the
        // passenger flag.
        holder!!.checkView.setOnClickListener {
            if (it.tag != null) {
                val index = it.tag.toString().toInt()
                if (fragment.passengerSelectedFlags[index]) {
                    fragment.passengerSelectedFlags[index] = false
                    fragment.getOfferSelectedFlags()[index] = false
                    (it as ImageView).setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_checkbox_multi
                        )
                    );
                } else {
                    fragment.passengerSelectedFlags[index] = true
                    fragment.getOfferSelectedFlags()[index] = true
                    (it as ImageView).setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_checkbox_multi_selected_red
                        )
                    );
                }
            }
        }

        // Tapping the row body does the same toggle as the checkbox. It finds the checkbox as
        // child 1 of the layout's parent, so row_passengerlist_view must keep a RelativeLayout
        // parent whose second child is that ImageView, or the casts throw ClassCastException.
        holder!!.layout.setOnClickListener {
            if (it.tag != null) {
                val index = it.tag.toString().toInt()
                val mainLayout = (it as LinearLayout).getParent()
                val selctedImage = (mainLayout as RelativeLayout).getChildAt(1) as ImageView
                if (fragment.passengerSelectedFlags[index]) {
                    fragment.passengerSelectedFlags[index] = false
                    fragment.getOfferSelectedFlags()[index] = false
                    selctedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_multi));
                } else {
                    fragment.passengerSelectedFlags[index] = true
                    fragment.getOfferSelectedFlags()[index] = true
                    selctedImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_checkbox_multi_selected_red
                        )
                    );
                }
            }
        }

        return rowView
    }

    /**
     * The fields are filled once when a row is inflated, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    internal inner class CategoryHolder {
        lateinit var genderView: ImageView
        lateinit var nameView: TextView
        lateinit var ageView: TextView
        lateinit var checkView: ImageView
        lateinit var layout: LinearLayout
    }
}
