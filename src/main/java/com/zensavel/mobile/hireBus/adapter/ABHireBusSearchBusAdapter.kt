/*
 * Binds a list of hire-bus search results to list rows and opens follow-up screens from each row.
 * getView inflates a row or reuses one, looks up its child views into a new ViewHolder, then sets
 * text, visibility and an image from the entry at that position and from the single route-details
 * model shared by all rows. Two click listeners capture the row's position. The book button writes
 * the chosen entry and the route details into the shared search bundle and starts a location
 * search screen for a result. The hospitality layout sends the bundle and the entry to a details
 * screen. The context passed in must be the search activity, because construction casts it to that
 * type and each click casts it to Activity.
 */
package com.zensavel.mobile.hireBus.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.hireBus.ABHireBusHospitality
import com.zensavel.mobile.hireBus.ABHireBusLocationSearchActivity
import com.zensavel.mobile.hireBus.ABHireBusSearchBusActivty
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList
import com.zensavel.mobile.hireBus.datamodel.ABHireBusGamoogaFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusRouteDetailsModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.Serializable

/**
 * The results, the optional search bundle and the route details are taken once at construction,
 * and this class never reassigns the list reference.
 */
class ABHireBusSearchBusAdapter(
    context: Context,
    searchesList: List<ABBusHireList>,
    abHireBusSearchBundle: ABHireBusSearchBundle?,
    gamoogaEventsFilterData: ABHireBusGamoogaFilterModel,
    routeDetails: ABHireBusRouteDetailsModel
) : BaseAdapter() {

    private var context: Context = context
    /**
     * Construction requires the context to be the search activity, because as is a hard cast and
     * throws ClassCastException for any other type; the nullable type only lets the click handlers
     * use safe calls.
     */
    private val activity: ABHireBusSearchBusActivty? = context as ABHireBusSearchBusActivty
    private var busHireList: List<ABBusHireList>? = searchesList
    private var searchBundle: ABHireBusSearchBundle? = abHireBusSearchBundle
    private var gamoogaFilterModel: ABHireBusGamoogaFilterModel? = gamoogaEventsFilterData
    /**
     * Used here only by the hospitality click listener, to log one event name.
     */
    private var analyticsTracker: AppPreferences? = AppPreferences.getInstance()
    private var routeDetailsModel: ABHireBusRouteDetailsModel? = routeDetails

    /**
     * Every getView call replaces this, so between calls it refers to whichever row was bound
     * last.
     */
    private var holder: ViewHolder? = null
    private var open: Boolean? = false
    private var fromLocation: Boolean? = false
    private var fromInfoButton: Boolean? = false

    /**
     * An empty list gives zero rows; the else branch covers the field's nullable type.
     */
    override fun getCount(): Int {
        return if (busHireList != null) {
            busHireList!!.size
        } else {
            0
        }
    }

    /**
     * The position must be in 0 until getCount, otherwise the list throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Any {
        return busHireList!![position]
    }

    /**
     * Ids are plain positions, so they do not follow an entry if the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView

        // Only a fresh row is inflated, with parent given and attachToRoot false so the parent's
        // layout params apply without adding the view. A recycled row keeps its old contents, so
        // every visibility branch below sets both states to avoid stale rows.
        if (convertView == null) {
            val inflater = context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.row_search_bus, parent, false)
            convertView!!.tag = holder
        }
        // A new holder and a full set of findViewById lookups are made on every call, recycled
        // rows included, so binding does not depend on what the tag holds.
        holder = ViewHolder()
        holder!!.nameView = convertView!!.findViewById(R.id.busMakeFilterTextView) as TextView
        holder!!.seatsView = convertView.findViewById(R.id.totalSeatsTextView) as TextView
        holder!!.oldFareView = convertView.findViewById(R.id.oldFareTextview) as TextView
        holder!!.discountView = convertView.findViewById(R.id.percentTextview) as TextView
        holder!!.fareView = convertView.findViewById(R.id.busFareTextView) as TextView
        holder!!.approxView = convertView.findViewById(R.id.approxTextView) as TextView
        holder!!.operatorTypeView = convertView.findViewById(R.id.operatorTypeTextView) as TextView
        holder!!.operatorNameView = convertView.findViewById(R.id.operatorNameTextView) as TextView
        holder!!.additionalFareView = convertView.findViewById(R.id.additionalFareTextView) as TextView
        holder!!.totalKmView = convertView.findViewById(R.id.totalKmIncludedTextView) as TextView
        holder!!.hospitalityView = convertView.findViewById(R.id.hospitalityTextView) as TextView
        holder!!.securityDepositView = convertView.findViewById(R.id.securityDepositTextView) as TextView
        holder!!.bookButton = convertView.findViewById(R.id.bookHireBusButton) as TextView
        holder!!.discountLayout = convertView.findViewById(R.id.discountLayout) as LinearLayout
        holder!!.hospitalityLayout = convertView.findViewById(R.id.hospitalityLinearLayout) as LinearLayout
        holder!!.busImageView = convertView.findViewById(R.id.busImageView) as ImageView

        holder!!.nameView.text = busHireList!![position].hireName
        // Example: seatCapacity 40 with busTypeName "AC Sleeper" reads "40 Seats, AC Sleeper", and
        // with a null type name it reads "40 Seats".
        if (busHireList!![position].busTypeName != null) {
            val seats = busHireList!![position].seatCapacity
            holder!!.seatsView.text = "$seats Seats, ${busHireList!![position].busTypeName}"
        } else {
            holder!!.seatsView.text = "${busHireList!![position].seatCapacity} Seats"
        }
        // Example: fare 4500 is shown as the rupee string resource followed by 4500.
        val rupee = context.getString(R.string.rupee_string)
        holder!!.fareView.setText(rupee + busHireList!![position].fare)
        val rupeeOrg = context.getString(R.string.rupee_string)
        holder!!.oldFareView.setText(rupeeOrg + busHireList!![position].orgFare)
        // The flag is OR-ed into the existing paint flags so that the others stay set. A recycled
        // row that already has it is unaffected, because every row sets it.
        holder!!.oldFareView.paintFlags = holder!!.oldFareView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // The old fare is shown only when orgFare is non-null and non-empty. In that case its text
        // becomes the raw orgFare, which replaces the rupee-prefixed text set just above.
        if (busHireList!![position].orgFare != null) {
            if (!TextUtils.isEmpty(busHireList!![position].orgFare)) {
                holder!!.oldFareView.text = busHireList!![position].orgFare
                holder!!.oldFareView.visibility = View.VISIBLE
            } else {
                holder!!.oldFareView.visibility = View.GONE
            }
        } else {
            holder!!.oldFareView.visibility = View.GONE
        }

        // The raw discountPercent string is shown as it is, and a null or empty value hides the
        // view.
        if (busHireList!![position].discountPercent != null) {
            if (!TextUtils.isEmpty(busHireList!![position].discountPercent)) {
                holder!!.discountView.visibility = View.VISIBLE
                holder!!.discountView.text = busHireList!![position].discountPercent
            } else {
                holder!!.discountView.visibility = View.GONE
            }
        } else {
            holder!!.discountView.visibility = View.GONE
        }
        holder!!.operatorNameView.text = busHireList!![position].operatorTitle
        // The distance comes from the shared route model, not from the row, so every row shows the
        // same value. Example: overalDistance "250 km" reads "250 km included".
        if (routeDetailsModel!!.overalDistance != null) {
            holder!!.totalKmView.visibility = View.VISIBLE
            holder!!.totalKmView.text = routeDetailsModel!!.overalDistance + " included"
        } else {
            holder!!.totalKmView.visibility = View.GONE
        }
        // The extra-fare line needs both the route distance and the row's farePerKm. Example:
        // farePerKm 22 with distance "250 km" reads the rupee string, then "22/km after 250 km".
        if (routeDetailsModel!!.overalDistance != null) {
            if (busHireList!![position].farePerKm != null) {
                holder!!.additionalFareView.visibility = View.VISIBLE
                val rupee = context.getString(R.string.rupee_string)
                holder!!.additionalFareView.text =
                    rupee + busHireList!![position].farePerKm + "/km after " + routeDetailsModel!!.overalDistance
            } else {
                holder!!.additionalFareView.visibility = View.GONE
            }
        } else {
            holder!!.additionalFareView.visibility = View.GONE
        }
        // An isRtc value of "1", compared ignoring case, labels the operator RTC on one background
        // colour. Any other non-null value labels it private on another colour, and null hides the
        // label.
        if (busHireList!![position].isRtc != null) {
            holder!!.operatorTypeView.visibility = View.VISIBLE
            if (busHireList!![position].isRtc.equals("1", ignoreCase = true)) {
                holder!!.operatorTypeView.setText(context.getString(R.string.hirebus_rtc))
                holder!!.operatorTypeView.setBackgroundColor(context.resources.getColor(R.color.searchBackGround))
            } else {
                holder!!.operatorTypeView.setText(context.getString(R.string.hirebus_private))
                holder!!.operatorTypeView.setBackgroundColor(context.resources.getColor(R.color.group_color_seven))
            }
        } else {
            holder!!.operatorTypeView.visibility = View.GONE
        }
        // A deposit is shown only when it parses to a non-zero number. A string that does not
        // parse, such as "abc", hides the deposit line.
        if (busHireList!![position].cautionDeposit != null) {
            if (!TextUtils.isEmpty(busHireList!![position].cautionDeposit)) {
                val amount = busHireList!![position].cautionDeposit?.toDoubleOrNull() ?: 0.0
                if (amount != 0.0) {
                    holder!!.securityDepositView.visibility = View.VISIBLE
                    // The line is built from three spans in order: dim label text, then the amount
                    // in bold in the normal text colour, then a dim suffix.
                    val spannableStringBuilder = SpannableStringBuilder()
                    val mainTextSpannable = SpannableString("Security Deposit inc ")
                    mainTextSpannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.light_dim_color
                            )
                        ), 0, mainTextSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.append(mainTextSpannable)

                    val rupee = context.getString(R.string.rupee_string)
                    // The shown amount is the original text and not the parsed double, so
                    // "5000.00" stays "5000.00" rather than becoming "5000.0".
                    val rupeeSpannable = SpannableString(rupee + busHireList!![position].cautionDeposit)
                    rupeeSpannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.textcolor)),
                        0,
                        rupeeSpannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    rupeeSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, rupeeSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.append(rupeeSpannable)

                    val remainingTextSpannable = SpannableString(" (Refundable)")
                    remainingTextSpannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_dim_color)),
                        0,
                        remainingTextSpannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.append(remainingTextSpannable)
                    holder!!.securityDepositView.text = spannableStringBuilder
                } else {
                    holder!!.securityDepositView.visibility = View.GONE
                }
            } else {
                holder!!.securityDepositView.visibility = View.GONE
            }
        } else {
            holder!!.securityDepositView.visibility = View.GONE
        }
        // Every row gets the same fixed label, made of three string resources joined with " | ".
        holder!!.hospitalityView.text = context.getString(R.string.hirebus_cacellation_policy)+ " | "+context.getString(R.string.hirebus_bus_images) + " | " +context.getString(R.string.hirebus_bus_amenities)

        // Picasso's into cancels any earlier request on the same ImageView, so a recycled row does
        // not later receive another row's image.
        if (busHireList!![position].busImage != null) {
            val picasso = Picasso.get()
            val builder = picasso.load(busHireList!![position].busImage)
                .placeholder(R.drawable.progress_animate)
            // The fallback image goes into this row's view, not the one bound last
            val rowImageView = holder!!.busImageView
            // Images are loaded only when busImage is non-null. Otherwise the row's image is
            // cleared below.
            builder.into(rowImageView, object : Callback {
                // No further work is needed here, because Picasso has already set the loaded
                // image.
                override fun onSuccess() {

                }

                // After a failed download, the fallback drawable replaces the placeholder
                // animation.
                override fun onError(e: Exception?) {
                    Picasso.get().load(R.drawable.no_hotel_image)
                        .into(rowImageView)
                }
            })
        } else {
            // Cancelling first stops a request started for this view's previous row from arriving
            // after the view is cleared.
            Picasso.get().cancelRequest(holder!!.busImageView)
            holder!!.busImageView.setImageDrawable(null)
        }
        // Each bind sets a new listener that captures this position. The click writes into the one
        // shared searchBundle, so each booking click replaces its hireBusDetails and
        // routeDetailsModel. The result returns to the activity's onActivityResult with request
        // code 1431.
        holder!!.bookButton.setOnClickListener {
            val bundle = Bundle()
            searchBundle!!.hireBusDetails = busHireList!![position]
            searchBundle!!.routeDetailsModel = routeDetailsModel!!
            bundle.putSerializable("searchBundle", searchBundle)
            // These five events are sent in this order, through the search activity, on a single
            // click.
            activity?.trackEvent("rental_srp_link")
            activity?.trackEvent("rental_srp_Cpolicy")
            activity?.trackEvent("rental_srp_amenity")
            activity?.trackEvent("rental_srp_img")
            activity?.trackEvent("rental_selected")
            val intent = Intent(context, ABHireBusLocationSearchActivity::class.java)
            intent.putExtra("searchInfo", bundle)
            // The source extra carries the boarding string resource, and TAG carries a fixed
            // caller name.
            intent.putExtra("source", context.getString(R.string.boarding))
            intent.putExtra("TAG", "ABHireBusSearchBusFragment")
            (context as Activity).startActivityForResult(intent, 1431)
        }

        // Logs an event and marks the activity busy before it starts the details screen. That
        // screen gets the bundle, which this click does not write the row's details into, and the
        // row entry itself. The entry must be Serializable, or the cast throws ClassCastException.
        // Request code 1432 lets the activity tell this return apart from the booking one.
        holder!!.hospitalityLayout.setOnClickListener {
            analyticsTracker!!.logMessage("android_rental_serp_cancellation_img_amenity_link")
           activity?.setBusy(true)
            val bundle = Bundle()
            bundle.putSerializable("searchBundle", searchBundle)
            bundle.putSerializable("busSearchesList", busHireList!![position] as Serializable)
            val intent = Intent(context, ABHireBusHospitality::class.java)
            intent.putExtra("searchInfo", bundle)
            (context as Activity).startActivityForResult(intent, 1432)
        }
        return convertView
    }

    /**
     * getView sets every lateinit field right after it creates the holder. Reading a field before
     * it is set throws UninitializedPropertyAccessException.
     */
    class ViewHolder {

        lateinit var nameView: TextView
        lateinit var seatsView: TextView
        lateinit var oldFareView: TextView
        lateinit var discountView: TextView
        lateinit var fareView: TextView
        lateinit var approxView: TextView
        lateinit var operatorTypeView: TextView
        lateinit var operatorNameView: TextView
        lateinit var additionalFareView: TextView
        lateinit var totalKmView: TextView
        lateinit var hospitalityView: TextView
        lateinit var securityDepositView: TextView
        lateinit var bookButton: TextView
        lateinit var discountLayout: LinearLayout
        lateinit var hospitalityLayout: LinearLayout
        lateinit var busImageView: ImageView

    }
}
