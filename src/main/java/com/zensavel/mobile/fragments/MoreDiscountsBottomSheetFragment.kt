/*
 * Bottom sheet showing a header, a subheader and a deals list ordered by sequence number, all
 * taken from the EdgeDealsDetails handed to the constructor. onCreateView inflates the layout
 * through data binding and sets the fragment as the binding's item, its ClickHandler. onClick
 * dismisses the sheet for the closeOffers view. The same method then fills the two text views and
 * attaches a DealsListAdapter to the recycler view.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.adapter.DealsListAdapter
import com.zensavel.mobile.databinding.OfferListBinding
import com.zensavel.mobile.datamodel.EdgeDealsDetails
import com.zensavel.mobile.utils.ClickHandler
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing deals from the given EdgeDealsDetails; both are passed in the constructor.
 * The no-arg constructor is for the framework, and a sheet it re-creates closes at once.
 */
class MoreDiscountsBottomSheetFragment: BottomSheetDialogFragment, ClickHandler {

    lateinit var binding: OfferListBinding
    private lateinit var searchBusView: ABSearchBusViewKt
    private val edgeDealsDetails: EdgeDealsDetails

    constructor(
        contextAb: ABSearchBusViewKt,
        edgeDealsDetails: EdgeDealsDetails
    ): super() {
        this.searchBusView = contextAb
        this.edgeDealsDetails = edgeDealsDetails
    }

    constructor(): super() {
        // An empty EdgeDealsDetails keeps the non-null val set, so onCreateView shows no text and
        // no list.
        this.edgeDealsDetails = EdgeDealsDetails()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its screen and deals.
        if (savedInstanceState != null) dismiss()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.closeOffers -> {
                this.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.more_discount_botton_sheet,
                    container,
                    false
                )

        // Lets bound LiveData expressions refresh with the fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.item = this

        // header goes into subtitleTextView and subHeader into titleTextView; a null or empty
        // value hides its view with GONE, so it takes no space.
        if(!edgeDealsDetails.header.isNullOrEmpty()){
            binding.subtitleTextView.visibility = View.VISIBLE
            binding.subtitleTextView.text = edgeDealsDetails.header
        } else{
            binding.subtitleTextView.visibility = View.GONE
        }

        if(!edgeDealsDetails.subHeader.isNullOrEmpty()){
            binding.titleTextView.visibility = View.VISIBLE
            binding.titleTextView.text = edgeDealsDetails.subHeader
        }else{
            binding.titleTextView.visibility = View.GONE
        }

        edgeDealsDetails.dealsList?.let {
            if(it.size > 1){
                // Sorts in place, so edgeDealsDetails.dealsList itself is reordered; null keys
                // sort first, e.g. seqNo 3, 1, null becomes null, 1, 3.
                it.sortBy { deal->deal.seqNo?.toInt() }
            }

            val dealsListAdapter = DealsListAdapter(
                context,
                it
            )
            binding.recyclerView.adapter = dealsListAdapter
        }
        return binding.root
    }
}
