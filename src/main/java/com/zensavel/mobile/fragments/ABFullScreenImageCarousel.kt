/*
 * Shows bus photos full screen, using a photo list, a URL prefix and a selected position taken
 * from the intent extras. readIntentExtras stores these in uiModel, and loadImages then shows a
 * single photo card if there is exactly one photo, or else a scrolling list opened at the selected
 * photo. If any of the three values is missing, nothing is shown.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.View
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.BusImageCarouselAdapter
import com.zensavel.mobile.databinding.FullScreenImageCarouselBinding
import com.zensavel.mobile.datamodel.ABFullScreenImageCarouselUIModel
import com.zensavel.mobile.datamodel.BusInfoModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class ABFullScreenImageCarousel : BaseActivity() {

    private lateinit var binding: FullScreenImageCarouselBinding

    private val uiModel = ABFullScreenImageCarouselUIModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turning off the animations before super.onCreate makes the screen open without a
        // transition.
        overridePendingTransition(0, 0) // Remove transition animation
        window.setWindowAnimations(0) // Disable window animations
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_image_carousel)

        binding = FullScreenImageCarouselBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readIntentExtras()
        setupCloseButton()
        loadImages()
    }

    private fun readIntentExtras() {
        val extras = intent.extras

        extras?.let {
            val busPhotos = it.getSerializable("busPhotos")
            val urlPrefix = it.getString("urlPrefix")
            // The position arrives as a string, and toIntOrNull below turns text that is not a
            // number into null.
            val selectedPos = it.getString("selectedPos")

            val imagesList = busPhotos as ArrayList<BusInfoModel>?
            uiModel.imagesList = imagesList
            uiModel.urlPrefix = urlPrefix
            // For example, "2" becomes 2, while "abc" becomes null, and a null here stops
            // loadImages from showing anything.
            uiModel.selectedPos = selectedPos?.toIntOrNull()
        }
    }
    private fun showImageList(imagesList: ArrayList<BusInfoModel>, urlPrefix: String, selectedPos: Int) {
        val adapter = BusImageCarouselAdapter(this, imagesList, urlPrefix, selectedPos)
        binding.imagesRecyclerView.apply {
            this.adapter = adapter
            visibility = View.VISIBLE
        }
        // Scrolls so the list opens at the photo that was tapped; for example, with three photos
        // and position 2, it opens on the third.
        binding.imagesRecyclerView.scrollToPosition(selectedPos)
    }

    private fun setupCloseButton() {
        binding.closeImageView.setOnClickListener {
            finish()
        }
    }

    private fun loadImages() {
        val imagesList = uiModel.imagesList
        val urlPrefix = uiModel.urlPrefix
        val selectedPos = uiModel.selectedPos

        // All three values are needed to show anything. With exactly one photo the single card is
        // used and selectedPos is not used; any other size, including zero, goes to the list.
        if (imagesList != null && urlPrefix != null && selectedPos != null) {
            if (imagesList.size == 1) {
                showSingleImage(imagesList[0])
            } else {
                showImageList(imagesList, urlPrefix, selectedPos)
            }
        }
    }

    private fun showSingleImage(imageInfo: BusInfoModel?) {
        imageInfo?.let {
            binding.apply {
                imagesRecyclerView.visibility = View.GONE
                singleBusPhotoCard.visibility = View.VISIBLE

                // The image URL is uiModel.urlPrefix followed by the photo's image name. The same
                // placeholder is shown while loading and on error.
                Picasso.get()
                    .load(uiModel.urlPrefix + it.image)
                    .placeholder(R.drawable.offer_img_placeholder)
                    .error(R.drawable.offer_img_placeholder)
                    .fit()
                    .centerCrop()
                    .into(singleBusImageView)
            }
        }
    }
}
