package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.databinding.PriceInsightBottomSheetBinding
import com.zensavel.mobile.databinding.PriceInsightItemBinding
import com.zensavel.mobile.utils.AppPreferences
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso

@StabilityInferred(parameters = 0)
class PriceInsightBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned only in onCreateView, so it must not be touched before the view exists.
     */
    private lateinit var binding: PriceInsightBottomSheetBinding

    /**
     * Each category holds (lowest price, bus count, unused third value) plus the range string
     * forwarded on tap; null means the row is skipped.
     */
    private var acSleeperData: Pair<Triple<Int, Int, Int>?, String>? = null
    private var nonAcSleeperData: Pair<Triple<Int, Int, Int>?, String>? = null
    private var acSeaterData: Pair<Triple<Int, Int, Int>?, String>? = null
    private var nonAcSeaterData: Pair<Triple<Int, Int, Int>?, String>? = null
    private var listener: OfferSelectionListener? = null

    companion object {

        /**
         * Factory method for creating a new instance of PriceInsightBottomSheet.
         *
         * Expected data structure:
         *   Pair<Triple<first, second, third>, range>
         *
         *   - first  : lowest price (Triple first)
         *   - second : bus count (Triple second)
         *   - range  : price range string applied when the row is tapped
         *
         * @param acSleeperMinMaxAmount Price data for the AC Sleeper category.
         * @param nonAcSleeperMinMaxAmount Price data for the Non-AC Sleeper category.
         * @param acSeaterMinMaxAmount Price data for the AC Seater category.
         * @param nonAcSeaterMinMaxAmount Price data for the Non-AC Seater category.
         *
         * @return A new instance of [PriceInsightBottomSheet] with provided price data.
         */
        fun newInstance(
            acSleeperMinMaxAmount: Pair<Triple<Int, Int, Int>?, String>,
            nonAcSleeperMinMaxAmount: Pair<Triple<Int, Int, Int>?, String>,
            acSeaterMinMaxAmount: Pair<Triple<Int, Int, Int>?, String>,
            nonAcSeaterMinMaxAmount: Pair<Triple<Int, Int, Int>?, String>
        ): PriceInsightBottomSheet {
            // The data lives only in fields, not in arguments, so a sheet recreated by the system
            // after process death or rotation shows no rows.
            return PriceInsightBottomSheet().apply {
                this.acSleeperData = acSleeperMinMaxAmount
                this.nonAcSleeperData = nonAcSleeperMinMaxAmount
                this.acSeaterData = acSeaterMinMaxAmount
                this.nonAcSeaterData = nonAcSeaterMinMaxAmount
            }
        }
    }

    fun setListener(listener: OfferSelectionListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PriceInsightBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears rows from any earlier view creation so the four categories are not added twice.
        binding.linearLayout.removeAllViews()
        // Rows appear in this fixed order: AC seater, AC sleeper, non-AC seater, non-AC sleeper,
        // regardless of parameter order.
        addPriceRow(acSeaterData, R.string.ac_seater)
        addPriceRow(acSleeperData, R.string.ac_sleeper)
        addPriceRow(nonAcSeaterData, R.string.non_ac_seater)
        addPriceRow(nonAcSleeperData, R.string.non_ac_sleeper)
        // Handle the close button click
        binding.imageView.setOnClickListener {
            dismiss() // Close the bottom sheet
        }

        val priceData= AppPreferences.getInstance().priceFilterResponse
        // The whole header customisation is skipped when the config is missing or disabled,
        // leaving the layout defaults.
        if (priceData != null && priceData.isEnable) {
            if (!priceData.lottieTitleUrl.isNullOrEmpty()) {
                // A remote title animation is loaded asynchronously; on failure the error is only
                // logged and the view keeps its layout visibility.
                LottieCompositionFactory.fromUrl(context, priceData.lottieTitleUrl)
                    .addListener { composition ->
                        showCoinAnimation(composition)
                    }
                    .addFailureListener { exception ->
                        logCoinAnimationError(exception)
                    }
            } else {
                // With no remote URL the bundled coin animation is played instead.
                binding.lottieAnimationView.visibility = View.VISIBLE
                binding.lottieAnimationView.setAnimation(R.raw.coin_filter_lottie)
                binding.lottieAnimationView.loop(true)
                binding.lottieAnimationView.playAnimation()
            }

            // Set title
            if (!priceData.titleText.isNullOrEmpty()) {
                binding.textView.setText(priceData.titleText)
            }
            // choose subtitle lottie / image
            if (!priceData.subTitleImageUrl.isNullOrEmpty()) {

                // A URL containing ".json" is treated as a Lottie animation, anything else as an
                // image for Picasso.
                if (priceData.subTitleImageUrl!!.contains(".json")) {
                    LottieCompositionFactory.fromUrl(context, priceData.subTitleImageUrl)
                        .addListener { composition ->
                            showSubTitleAnimation(composition)
                        }
                        .addFailureListener { exception ->
                            logSubTitleAnimationError(exception)
                        }
                    // Visibility is set immediately, before the asynchronous load completes, so
                    // the Lottie view may be blank until it arrives.
                    binding.secondLottieAnimationView.visibility = View.VISIBLE
                    binding.secondImageView.visibility = View.GONE
                } else {
                    Picasso.get()
                        .load(priceData.subTitleImageUrl)
                        .placeholder(R.drawable.progress_animate)
                        .into(binding.secondImageView)

                    binding.secondLottieAnimationView.visibility = View.GONE
                    binding.secondImageView.visibility = View.VISIBLE
                }
            } else {
                // No subtitle asset means both subtitle views are hidden.
                binding.secondLottieAnimationView.visibility = View.GONE
                binding.secondImageView.visibility = View.GONE
            }
        }
    }

    /**
     * Adds a single seat-type price row (AC Sleeper, etc.) to the bottom sheet
     * if data is available and at least one bus is listed.
     *
     * Expected `data` structure:
     *   Pair<Triple<first, second, third>, range>
     *
     *   - first  : lowest price shown in the row
     *   - second : number of buses available
     *   - range  : price range string applied when the row is tapped
     *
     * @param data Pair containing price details for a category.
     * @param titleRes Resource ID of the seat type displayed as the row title.
     */
    private fun addPriceRow(data: Pair<Triple<Int, Int, Int>?, String>?, @StringRes titleRes: Int) {
        // A missing price triple means the search had no bus of this type: no row.
        if (data?.first == null) return
        val prices = data.first!!
        data.let {
            // Inflated without attaching so it can be added conditionally below.
            val itemBinding = PriceInsightItemBinding.inflate(LayoutInflater.from(context), binding.linearLayout, false)
            itemBinding.titleTextView.text = getString(titleRes)
            itemBinding.subTitleTextView.text = getString(R.string.starts)
            // Only the lowest price is shown, e.g. rupee symbol followed by 450.
            itemBinding.priceTextView.text = getString(R.string.rupee_string) + prices.first.toString()
            itemBinding.root.setOnClickListener {
                applyPriceRange(data.second, getString(titleRes))
            }
            itemBinding.footerTextView.text = "${prices.second} buses"
            // A category with zero or negative bus count is built but never shown, so it cannot be
            // tapped.
            if (prices.second > 0) {
                binding.linearLayout.addView(itemBinding.root)
            }
        }
    }

    /**
     * Applies the selected price range.
     *
     * Splits the input range string by "," into two parts and each part by "--"
     * into two values. If the structure is valid, forwards the parsed values to
     * the listener. The bottom sheet is dismissed in every case.
     *
     * @param range        Range string in format "A--B,C--D".
     * @param selectedType Seat type title of the tapped row.
     */
    private fun applyPriceRange(range: String, selectedType: String) {
        val parts = range.split(",")
        // Exactly two comma-separated parts are required; "100--500,600--900" passes, "100--500"
        // does not.
        if (parts.isNotEmpty() && parts.size == 2) {
            val firstSplit = parts[0].split("--")
            val secondSplit = parts[1].split("--")
            if (firstSplit.isNotEmpty() && firstSplit.size == 2) {
                if (secondSplit.isNotEmpty() && secondSplit.size == 2) {
                    // Values stay as strings; no numeric parsing or ordering check is done here.
                    val result = Pair(
                        Pair(firstSplit[0], firstSplit[1]),
                        Pair(secondSplit[0], secondSplit[1])
                    )
                    // Malformed ranges reach no listener call, yet the sheet still closes below.
                    listener?.onSelectionChanged(result, selectedType)
                }
            }
        }
        dismiss()
    }

    private fun logCoinAnimationError(exception: Throwable) {
        AppPreferences.getInstance().trackEvent("Lottie Exception", exception.message)
    }

    private fun showCoinAnimation(composition: LottieComposition) {
        binding.lottieAnimationView.apply {
            visibility = View.VISIBLE
            setComposition(composition)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }

    private fun logSubTitleAnimationError(exception: Throwable) {
        AppPreferences.getInstance().trackEvent("Lottie Exception", exception.message)
    }

    private fun showSubTitleAnimation(composition: LottieComposition) {
        binding.secondLottieAnimationView.apply {
            visibility = View.VISIBLE
            setComposition(composition)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }
}
