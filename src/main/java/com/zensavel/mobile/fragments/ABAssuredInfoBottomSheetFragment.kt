/*
 * Bottom sheet that presents assured-trip benefits from the details handed to its constructor.
 * onViewCreated runs bindViews first, because setupListeners and setupAssuredBenefits act only on
 * the view fields it fills and silently skip any left null. The benefits image loads through
 * Picasso into a held callback, and the close button dismisses the sheet. The FAQ and terms rows
 * each start their own activity from the same details.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABAssuredFAQ
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Details arrive by constructor; the default null gives the no-arg constructor the fragment manager
 * needs to re-create the shown sheet, which, without its details, closes.
 */
class ABAssuredInfoBottomSheetFragment(private val assuredDetails: ABAssuredDetailsResponse? = null) : BottomSheetDialogFragment() {

    /**
     * These view fields stay null until bindViews runs in onViewCreated.
     */
    private var faqLayout: LinearLayout? = null
    private var assuredInfoImage: ImageView? = null
    private var closeButton: ImageView? = null
    private var termsLayout: LinearLayout? = null
    /**
     * Strong reference that keeps the Picasso target alive for as long as the load runs.
     */
    private var imageLoadCallback: ImageLoadCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its details.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Inflates without attaching, since the dialog fragment adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.assured_info_bottom_sheet, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        setupListeners()
        setupAssuredBenefits()
    }

    private fun bindViews(view: View) {
        termsLayout = view.findViewById(R.id.assuredTermsConditionsLayout)
        closeButton = view.findViewById(R.id.closeBtn)
        assuredInfoImage = view.findViewById(R.id.assuredInfoImg)
        faqLayout = view.findViewById(R.id.assured_faq_layout)
    }

    private fun setupAssuredBenefits() {
        assuredDetails?.let { details ->
            val assuredImageURL = details.assuredBenifitsImg
            // A null or empty URL hides the image view; otherwise it stays visible while the image
            // loads.
            assuredInfoImage?.isVisible = !assuredImageURL.isNullOrEmpty()

            // An empty URL is skipped here so it never reaches Picasso.
            assuredImageURL?.takeIf { it.isNotEmpty() }?.let { url ->
                val callback = ImageLoadCallback(assuredInfoImage)
                imageLoadCallback = callback
                Picasso.get().load(url).placeholder(R.drawable.offer_home_loader).into(callback)
            }

            // The terms row gets a click listener only when tnc is non-empty, yet the URL it opens
            // comes from temsUrl.
            details.tnc?.takeIf { it.isNotEmpty() }?.let {
                termsLayout?.setOnClickListener { onTermsClick(it) }
            }
        }
    }

    private fun setupListeners() {
        closeButton?.setOnClickListener { onCloseClick(it) }
        faqLayout?.setOnClickListener { onFaqClick(it) }
    }

    private fun onCloseClick(view: View) {
        // Close only dismisses the sheet and passes no result back.
        dismiss()
    }

    private fun onTermsClick(view: View) {
        // Without a temsUrl the click does nothing; otherwise it starts ABTermsFragment as an
        // activity with the URL and an assured flag.
        assuredDetails?.temsUrl?.let { url ->
            val intent = Intent(context, ABTermsFragment::class.java).apply {
                putExtra("termsURL", url)
                putExtra("isFromAssured", true)
            }
            startActivity(intent)
        }
    }

    private fun onFaqClick(view: View) {
        // When faqs is null the row's click is ignored.
        assuredDetails?.faqs?.let { faqs ->
            openFaqActivity(faqs)
        }
    }

    private fun openFaqActivity(faq: ABAssuredFAQ) {
        val intent = Intent(context, ABAssuredFAQActivity::class.java).apply {
            putExtras(Bundle().apply {
                // The FAQ object travels as a serializable extra under the key abAssuredFAQ.
                putSerializable("abAssuredFAQ", faq)
            })
        }
        startActivity(intent)
    }

    /**
     * Picasso holds Target instances weakly, so the fragment keeps a reference to this callback
     * until the load finishes.
     */
    private class ImageLoadCallback(private val imageView: ImageView?) : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            imageView?.setImageBitmap(bitmap)
        }

        override fun onPrepareLoad(drawable: Drawable?) {}

        /**
         * A failed load removes the image view from the layout.
         */
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            imageView?.visibility = View.GONE
        }
    }
}
