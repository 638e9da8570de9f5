/*
 * Shows a list of offers loaded through a view model, with a horizontal category bar that filters
 * them. onCreate sets up the toolbar and gives the offers adapter the shared notifications list.
 * It then observes three LiveData streams (notifications, categories, message) before showing a
 * loader and requesting the load. Loaded items are filtered into that list, and its size decides
 * between the list and a status view. Category taps filter through the adapter and reuse the same
 * size check, while error messages hide the list and reveal a retry button.
 */
package com.zensavel.mobile.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ABGlobalOffersAdapter
import com.zensavel.mobile.adapter.OfferCategoryAdapter
import com.zensavel.mobile.databinding.AboffersFragmentBinding
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.OfferCategoryModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABOffersViewModel
import com.app.abhibus.R

class ABOffersActivity : BaseActivity(), OfferCategoryAdapter.OfferCategoryListener {

    private lateinit var binding: AboffersFragmentBinding
    private lateinit var adapter: ABGlobalOffersAdapter
    private val utils by lazy { AppPreferences.getInstance() }
    private val viewModel by viewModels<ABOffersViewModel>()
    /**
     * Handed to the adapter when it is built; the notifications observer clears and refills this
     * same instance instead of assigning a new list.
     */
    val notifications = ArrayList<ABNotification>()

    // Connection errors go to the title views, everything else to the included error layout
    private fun showStatus(message: String, drawable: Drawable?) {
        // Both comparisons ignore case. The title branch does not change the error layout's
        // visibility.
        if (message.equals(getString(R.string.api_call_failed_message), true) ||
            message.equals(getString(R.string.no_internet_connection_refresh), true)) {
            binding.titleTextView.text = message
            binding.backImageView.setImageDrawable(drawable)
            binding.titleTextView.visibility = VISIBLE
            binding.backImageView.visibility = VISIBLE
        } else {
            binding.includedBinding.errorLayout.visibility = VISIBLE
            binding.includedBinding.errorText.text = message
            binding.includedBinding.errorIcon.setImageDrawable(drawable)
        }
    }

    /**
     * A size of 0 shows the offers-not-available status and hides the list but leaves emptyLayout
     * as it was. Any positive size shows the list and hides the error layout.
     */
    private fun updateOffersView(size: Int) {
        if (size > 0) {
            binding.emptyLayout.visibility = VISIBLE
            binding.offersListView.visibility = VISIBLE
            binding.includedBinding.errorLayout.visibility = GONE
            adapter.notifyDataSetChanged()
        } else {
            val message = getString(R.string.offers_failed_message)
            showStatus(message, ContextCompat.getDrawable(this@ABOffersActivity, R.drawable.offers_notavailable))
            binding.offersListView.visibility = GONE
        }
    }

    private fun showCategories(categoryList: List<OfferCategoryModel>) {
        // Requires a non-empty list; the categories observer only calls this with one. The first
        // category is marked selected before the adapter is created.
        categoryList[0].isPositionClicked = true
        val recyclerView = binding.offersRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = OfferCategoryAdapter(this@ABOffersActivity, categoryList , this@ABOffersActivity)
    }

    override fun onCategorySelected(category: OfferCategoryModel, position: Int) {
        // The count returned by the adapter goes through the same check as a fresh load, so a
        // category with 0 offers shows the not-available status.
        val offerCount = adapter.filterByCategory(category?.offerId)
        updateOffersView(offerCount)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        utils.hideKeyboard(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AboffersFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        utils.trackScreenHit("Offers")
        utils.trackScreenView("Offers")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        invalidateOptionsMenu()
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        val abHeader = "Offers"
        supportActionBar!!.title = AppPreferences.getInstance().createRobotoSpannable(abHeader)
        utils.centerToolbarTitle(toolbar)

        // Created before the observers are registered because they call adapter methods, and a
        // lateinit property read before assignment throws.
        adapter = ABGlobalOffersAdapter(this@ABOffersActivity, notifications, "0")
        binding.offersListView.adapter = adapter

        viewModel.notifications.observe(this) { notifications ->
            dismissProgressDialog()
            // This refresh runs before the list is refilled; updateOffersView refreshes again when
            // the new size is positive.
            adapter.notifyDataSetChanged()
            if (utils != null) {
                // Filtered items replace the existing list.
                this.notifications.clear()
                this.notifications.addAll(utils.filterNotifications(notifications, "1", "0"))
            }
            // Visibility is decided by the size of the list after filtering.
            updateOffersView(this.notifications.size)
        }

        viewModel.categories.observe(this) { categories->
            if (!categories.isNullOrEmpty())
                showCategories(categories)
        }

        viewModel.message.observe(this) { message ->
            dismissProgressDialog()
            // Any message hides both the empty layout and the list before showStatus picks where
            // the text goes.
            binding.emptyLayout.visibility = GONE
            binding.offersListView.visibility = GONE
            binding.includedBinding.errorLayout.visibility = VISIBLE
            showStatus(message, ContextCompat.getDrawable(this, R.drawable.internet_error_icon))
            binding.applyButton.visibility = VISIBLE

        }

        // Both the notifications and message observers dismiss this loader, so either outcome ends
        // it.
        showLoader()
        viewModel.loadOffers()

        // A retry calls loadOffers again without showing the loader first.
        binding.applyButton.setOnClickListener {
            viewModel.loadOffers()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        // onBackPressed finishes the activity, yet the super result is still returned afterwards.
        if (id == android.R.id.home) {
            utils.hideKeyboard(this)
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // When the activity is finishing, the dialog is not dismissed here.
        if (!isFinishing) {
            dismissProgressDialog()
        }
    }

}
