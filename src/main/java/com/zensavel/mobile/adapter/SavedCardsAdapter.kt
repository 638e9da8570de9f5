/*
 * Shows saved payment cards in a RecyclerView, one row per ABSavedCardType, and reports taps on
 * each row's action button to an OnCardClickListener. The adapter holds a nullable list that
 * setItems replaces as a whole. onCreateViewHolder inflates a CardInfoBinding, and
 * onBindViewHolder passes each card to CardViewHolder.bind. A bind first restores every view to
 * the defaults captured when the holder was built. It then picks an issuer logo or issuer text,
 * fills in card type and number, picks a network logo, and finally either formats the expiry or
 * greys the row out for an expired card. Holders are recycled, so the reset step is what keeps one
 * row's logos, colours and fades from carrying over into another.
 */
package com.zensavel.mobile.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.CardInfoBinding
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

/**
 * Keeps the caller's list, the click listener and a context. The context is read on every bind to
 * resolve strings, drawables and colours, and the listener is the only way taps leave the adapter.
 */
class SavedCardsAdapter(
    items: ArrayList<ABSavedCardType>?,
    private val listener: OnCardClickListener,
    mContext: Context
) :
    RecyclerView.Adapter<SavedCardsAdapter.CardViewHolder>() {
    /**
     * Nullable; getItemCount treats null as an empty list. The caller's list itself is kept, not a
     * copy, so changes the caller makes to it appear on screen only after a notify call such as
     * the one in setItems.
     */
    private var items: ArrayList<ABSavedCardType>? = items
    private val context: Context = mContext
    /**
     * Resolved on first use during a bind and then shared by every holder, since CardViewHolder is
     * an inner class; each bind applies its typeface to all four text views.
     */
    private val fontHelper: AppPreferences by lazy { AppPreferences.getInstance() }

    /**
     * Implemented by the screen hosting the list; it receives the tapped view and the card that
     * row was showing at the moment of the tap.
     */
    interface OnCardClickListener {
        fun onCardClicked(view: View, card: ABSavedCardType)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is not asked for any position while
        // items is null.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Positions come from getItemCount, so get stays in range as long as the list is not
        // changed without a matching notify. The safe call skips binding if items is null.
        items?.get(position)?.let { type ->
            holder.bind(type)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself; the parent is
        // still passed so the root's layout params are resolved against it.
        val binding =
            CardInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardViewHolder(binding)
    }

    /**
     * Replaces the whole list, null included, and redraws every visible row; passing null clears
     * the list on screen. The lint warning about notifyDataSetChanged is suppressed here.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: ArrayList<ABSavedCardType>?) {
        this.items = newItems
        notifyDataSetChanged()
    }

    /**
     * Inner so it can reach the adapter's listener, context and fontHelper. Its fields read the
     * inflated layout's text colours, colour filters and alphas in the constructor, before any
     * bind has changed them.
     */
    inner class CardViewHolder(private val binding: CardInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Layout defaults, captured before the first bind so each bind can restore them.
        private val firstTextColors = binding.firstTextView.textColors
        private val secondTextColors = binding.secondTextView.textColors
        private val thirdTextColors = binding.thirdTextView.textColors
        private val fourthTextColors = binding.fourthTextView.textColors
        /**
         * ImageView returns null when no filter is set, so restoring this value during a bind also
         * removes the greyscale filter left by an expired card.
         */
        private val firstLogoFilter = binding.firstImageView.colorFilter
        private val secondLogoFilter = binding.secondImageView.colorFilter
        /**
         * An expired card drops both logos to 0.2 alpha; these saved values return a recycled
         * holder to the layout's own opacity.
         */
        private val firstLogoAlpha = binding.firstImageView.alpha
        private val secondLogoAlpha = binding.secondImageView.alpha
        /**
         * Runs on every bind, including when a recycled holder is rebound to a different card. It
         * sets the data-binding variable, fills the views, then installs a new click listener.
         */
        fun bind(type: ABSavedCardType) {
            binding.savedCardType = type
            bindCardDetails(binding, type)
            // The listener is replaced on each bind and captures this card object rather than an
            // adapter position, so a tap reports the card this row currently shows.
            binding.actionButton.setOnClickListener {
                listener.onCardClicked(it, type)
            }

        }

        /**
         * The steps run in a fixed order: reset, issuer logo or text, card type and number,
         * network logo, expiry. The expiry step must come last because, for an expired card, it
         * overwrites the colours, filters and alphas just restored, including the colour of any
         * issuer name written into firstTextView. The binding parameter is the holder's own
         * binding.
         */
        private fun bindCardDetails(binding: CardInfoBinding, type: ABSavedCardType) {
            // All four text views get the same typeface, fetched from fontHelper on each call.
            binding.thirdTextView.typeface = fontHelper.getTypeface()
            binding.secondTextView.typeface = fontHelper.getTypeface()
            binding.firstTextView.typeface = fontHelper.getTypeface()
            binding.fourthTextView.typeface = fontHelper.getTypeface()

            // Every property a later branch may change is reset here, because a recycled holder
            // still carries the last card's state. A hidden firstTextView with a visible
            // secondImageView is the logo layout. Clearing both drawables means an unmatched
            // issuer or brand shows no logo rather than the previous row's.
            binding.firstTextView.visibility = View.GONE
            binding.secondImageView.visibility = View.VISIBLE
            binding.firstImageView.setImageDrawable(null)
            binding.secondImageView.setImageDrawable(null)
            // setTextColor with the saved ColorStateList restores the state-dependent colours,
            // undoing the single colours the expired branch sets.
            binding.firstTextView.setTextColor(firstTextColors)
            binding.secondTextView.setTextColor(secondTextColors)
            binding.thirdTextView.setTextColor(thirdTextColors)
            binding.fourthTextView.setTextColor(fourthTextColors)
            binding.firstImageView.colorFilter = firstLogoFilter
            binding.secondImageView.colorFilter = secondLogoFilter
            binding.firstImageView.alpha = firstLogoAlpha
            binding.secondImageView.alpha = secondLogoAlpha

            // The issuer code wins; the card issuer is only used when no issuer code is set
            if (type.issuer_code != "" && !TextUtils.isEmpty(type.issuer_code)) {
                // The eleven issuer string resources are compared case-insensitively, in order,
                // and the first match sets secondImageView's drawable. An issuer_code that matches
                // none of them falls through to the final else.
                if (type.issuer_code.equals(context.getString(R.string.popular_axis_short),true)) {
                    // ContextCompat.getDrawable resolves the drawable with the context's theme. If
                    // it throws, the catch requests the same drawable from context.resources
                    // without a theme, and an exception from that second call leaves bind. Every
                    // logo branch below uses this same pair of calls.
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_axis_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_axis_logo
                            )
                        )
                    }

                } else if (type.issuer_code.equals(context.getString(R.string.popular_kotak_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_kotak_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_kotak_logo
                            )
                        )
                    }

                } else if (type.issuer_code.equals(context.getString(R.string.popular_citi_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_citibank_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_citibank_logo
                            )
                        )
                    }

                } else if (type.issuer_code.equals(context.getString(R.string.popular_hdfc_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_hdfc_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_hdfc_logo
                            )
                        )
                    }

                } else if (type.issuer_code.equals(context.getString(R.string.popular_icici_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_icici_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_icici_logo
                            )
                        )
                    }

                } else if (type.issuer_code.equals(context.getString(R.string.popular_sbi_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_sbi_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_sbi_logo
                            )
                        )
                    }

                } else if (type.issuer_code.equals(context.getString(R.string.popular_amex_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_small_american_express
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_small_american_express
                            )
                        )
                    }

                } else if (type.issuer_code.equals(context.getString(R.string.popular_standard_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_small_standardchartered
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_small_standardchartered
                            )
                        )
                    }

                } else if (type.issuer_code.equals(context.getString(R.string.popular_indus_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_small_indusind
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_small_indusind
                            )
                        )
                    }

                } else if (type.issuer_code.equals(context.getString(R.string.popular_hsbc_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_small_hsbc
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_small_hsbc
                            )
                        )
                    }

                } else if (type.issuer_code.equals(context.getString(R.string.popular_ing_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_small_ing
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_small_ing
                            )
                        )
                    }

                } else {
                    // For an unknown issuer code, the raw code is shown as text in firstTextView,
                    // and the issuer logo view is removed from the layout rather than just left
                    // empty.
                    binding.firstTextView.visibility = View.VISIBLE
                    binding.secondImageView.visibility = View.GONE
                    binding.firstTextView.text = type.issuer_code
                }
            } else if (type.card_issuer != "" && !TextUtils.isEmpty(type.card_issuer)) {
                // Reached only when issuer_code is null or empty; the same eleven comparisons and
                // drawables are then applied to card_issuer. When both fields are empty, neither
                // branch runs and the reset state stays: text hidden, and secondImageView visible
                // but holding no drawable.
                if (type.card_issuer.equals(context.getString(R.string.popular_axis_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_axis_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_axis_logo
                            )
                        )
                    }

                } else if (type.card_issuer.equals(context.getString(R.string.popular_kotak_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_kotak_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_kotak_logo
                            )
                        )
                    }

                } else if (type.card_issuer.equals(context.getString(R.string.popular_citi_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_citibank_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_citibank_logo
                            )
                        )
                    }

                } else if (type.card_issuer.equals(context.getString(R.string.popular_hdfc_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_hdfc_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_hdfc_logo
                            )
                        )
                    }

                } else if (type.card_issuer.equals(context.getString(R.string.popular_icici_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_icici_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_icici_logo
                            )
                        )
                    }

                } else if (type.card_issuer.equals(context.getString(R.string.popular_sbi_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_sbi_logo
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_sbi_logo
                            )
                        )
                    }

                } else if (type.card_issuer.equals(context.getString(R.string.popular_amex_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_small_american_express
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_small_american_express
                            )
                        )
                    }

                } else if (type.card_issuer.equals(context.getString(R.string.popular_standard_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_small_standardchartered
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_small_standardchartered
                            )
                        )
                    }

                } else if (type.card_issuer.equals(context.getString(R.string.popular_indus_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_small_indusind
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_small_indusind
                            )
                        )
                    }

                } else if (type.card_issuer.equals(context.getString(R.string.popular_hsbc_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_small_hsbc
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_small_hsbc
                            )
                        )
                    }

                } else if (type.card_issuer.equals(context.getString(R.string.popular_ing_short),true)) {
                    try {
                        binding.secondImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_small_ing
                            )
                        )
                    } catch (e: Exception) {
                        binding.secondImageView.setImageDrawable(
                            context.resources.getDrawable(
                                R.drawable.ic_small_ing
                            )
                        )
                    }

                } else {
                    // As with an unknown issuer code, an unmatched card_issuer is printed in place
                    // of a logo.
                    binding.firstTextView.visibility = View.VISIBLE
                    binding.secondImageView.visibility = View.GONE
                    binding.firstTextView.text = type.card_issuer
                }
            }

            // Assigning null explicitly clears any text a recycled holder may still show from an
            // earlier card.
            if (type.card_type != null) {
                binding.thirdTextView.text = type.card_type
            } else {
                binding.thirdTextView.text = null
            }

            // The number is shown exactly as stored, with no masking or formatting applied here;
            // null clears the previous row's number.
            if (type.card_number != null) {
                binding.secondTextView.text = type.card_number
            } else {
                binding.secondTextView.text = null
            }

            // The network logo goes in firstImageView and the issuer logo in secondImageView. A
            // card_brand matching none of these resources leaves firstImageView empty.
            if (type.card_brand.equals(context.getString(R.string.popular_card_amex),true)) {
                // Seven brand branches are checked case-insensitively, in order, and the first
                // match sets firstImageView.
                try {
                    binding.firstImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_medium_amex
                        )
                    )
                } catch (e: Exception) {
                    binding.firstImageView.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.ic_medium_amex
                        )
                    )
                }

            } else if (type.card_brand.equals(context.getString(R.string.popular_card_rupay),true)) {
                try {
                    binding.firstImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_medium_rupay
                        )
                    )
                } catch (e: Exception) {
                    binding.firstImageView.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.ic_medium_rupay
                        )
                    )
                }

            } else if (type.card_brand.equals(context.getString(R.string.popular_card_mastercard),true)) {
                try {
                    binding.firstImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_medium_master
                        )
                    )
                } catch (e: Exception) {
                    binding.firstImageView.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.ic_medium_master
                        )
                    )
                }

            } else if (type.card_brand.equals(context.getString(R.string.popular_card_maestro),true)) {
                try {
                    binding.firstImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_medium_maestro
                        )
                    )
                } catch (e: Exception) {
                    binding.firstImageView.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.ic_medium_maestro
                        )
                    )
                }

            } else if (type.card_brand.equals(context.getString(R.string.popular_jcb_card),true) || type.card_brand.equals(context.getString(R.string.popular_jcb),true)) {
                // Two string resources lead to the same logo here, so either spelling of this
                // brand selects it. The last branch below works the same way.
                try {
                    binding.firstImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_medium_jcb
                        )
                    )
                } catch (e: Exception) {
                    binding.firstImageView.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.ic_medium_jcb
                        )
                    )
                }

            } else if (type.card_brand.equals(context.getString(R.string.popular_card_visa),true)) {
                try {
                    binding.firstImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_medium_visa
                        )
                    )
                } catch (e: Exception) {
                    binding.firstImageView.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.ic_medium_visa
                        )
                    )
                }

            } else if (type.card_brand.equals(context.getString(R.string.popular_discover_card),true) || type.card_brand.equals(context.getString(R.string.popular_discover),true)) {
                try {
                    binding.firstImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_medium_discover
                        )
                    )
                } catch (e: Exception) {
                    binding.firstImageView.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.ic_medium_discover
                        )
                    )
                }

            }

            // A date is shown only when the expired flag is exactly "0" and both month and year
            // are present; "1" marks the card as expired. The flag cannot equal both values, so
            // the order of these branches does not change the result.
            if (type.card_exp_month != null && type.card_exp_year != null && type.expired.equals(
                    "0",
                    ignoreCase = true
                )
            ) {
                // Month and year are joined with a slash as stored, with no padding added. For
                // example, month 7 and year 2027 show as 7/2027, and month "07" with year "27"
                // shows as 07/27.
                binding.fourthTextView.text = "${type.card_exp_month}/${type.card_exp_year}"
            } else if (type.expired.equals("1", ignoreCase = true)) {
                // An expired row shows this fixed label instead of a date, then recolours its text
                // views and fades its logos.
                binding.fourthTextView.text = "EXPIRED"

                // The label gets searchBackGround and the other three text views get viewColor.
                // These colours stay until the next bind restores the saved ones.
                binding.fourthTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.searchBackGround
                    )
                )
                binding.thirdTextView.setTextColor(ContextCompat.getColor(context, R.color.viewColor))
                binding.secondTextView.setTextColor(ContextCompat.getColor(context, R.color.viewColor))
                binding.firstTextView.setTextColor(ContextCompat.getColor(context, R.color.viewColor))

                // Grey out and fade both logos of an expired card
                val matrix = ColorMatrix()
                // A saturation of 0 turns the matrix into a greyscale conversion; one filter
                // instance is shared by both image views.
                matrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(matrix)

                binding.secondImageView.colorFilter = filter
                // At 0.2 the logo is drawn at 20 percent opacity. This is applied even when the
                // view holds no drawable or is GONE, and the next bind puts back the saved alpha.
                binding.secondImageView.alpha = 0.2f

                binding.firstImageView.colorFilter = filter
                binding.firstImageView.alpha = 0.2f
            } else {
                // Any other combination clears the date, for example expired "0" with a null
                // month, or an expired value other than "0" or "1". The row then keeps the default
                // colours and logo look from the reset.
                binding.fourthTextView.text = null
            }
        }
    }
}
