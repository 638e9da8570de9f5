/*
 * Edits two stop lists in place: when the bundle has them, the activity fields and the bundle
 * point to the same list objects, so the adapters change the bundle's data directly. Each leg has
 * its own WayPointsAdapter and ItemTouchHelper. onStartDrag records which leg is active, so later
 * move callbacks refresh the matching adapter. Changes reported by an adapter are written back to
 * the bundle, and finishWithRoute writes both lists again before returning the bundle.
 */
package com.zensavel.mobile.hireBus

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.ActivityAbhireBusMapBinding
import com.zensavel.mobile.hireBus.adapter.WayPointsAdapter
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.hireBus.datamodel.ABWayPointsDataModel
import com.zensavel.mobile.utils.AppPreferences

/**
 * Rentals route screen: shows the onward (and, for a round trip, the return) stop-overs of the
 * search bundle between source and destination. Stops can be dragged into a new order or removed;
 * "Done" hands the bundle with the edited stop lists back to the caller ("searchInfo" extra).
 */
class ABHireBusMapActivity : AppCompatActivity(), WayPointsAdapter.WayPointListener {

    private lateinit var binding: ActivityAbhireBusMapBinding
    private val prefs: AppPreferences = AppPreferences.getInstance()
    /**
     * Stays null when no "searchInfo" arrives; the labels are then blank and the result carries a
     * null bundle.
     */
    private var searchBundle: ABHireBusSearchBundle? = null
    /**
     * Replaced by the bundle's own list when one exists; otherwise this new empty list becomes the
     * bundle's list in finishWithRoute.
     */
    private var onwardWayPoints: ArrayList<ABWayPointsDataModel> = ArrayList()
    private var returnWayPoints: ArrayList<ABWayPointsDataModel> = ArrayList()
    private lateinit var onwardAdapter: WayPointsAdapter
    private lateinit var returnAdapter: WayPointsAdapter
    private lateinit var onwardTouchHelper: ItemTouchHelper
    private lateinit var returnTouchHelper: ItemTouchHelper

    /** The list the last drag or delete came from, so moves are reported on the right adapter. */
    private var activeAdapter: WayPointsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAbhireBusMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val info = intent.getBundleExtra("searchInfo")
        if (info != null) {
            searchBundle = info.getSerializable("searchBundle") as ABHireBusSearchBundle?
        }
        searchBundle?.onwardWayPointsList?.let { onwardWayPoints = it }
        searchBundle?.returnWayPointsList?.let { returnWayPoints = it }

        binding.toolbarBackButton.setOnClickListener { onBackPressed() }
        binding.onwardSourceTextView.text = searchBundle?.sourceCityName
        binding.onwardDestinationTextView.text = searchBundle?.destinationCityName
        // The return leg runs the other way, from destination back to source.
        binding.returnSourceTextView.text = searchBundle?.destinationCityName
        binding.returnDestinationTextView.text = searchBundle?.sourceCityName
        binding.onwardTotalTravelDistTextView.text = searchBundle?.onwardDist
        binding.onwardTotalTravelTimeTextView.text = searchBundle?.onwardDur
        binding.returnTotalTravelDistTextView.text = searchBundle?.returnDist
        binding.returnTotalTravelTimeTextView.text = searchBundle?.returnDur

        onwardAdapter = WayPointsAdapter(onwardWayPoints, this, this)
        onwardAdapter.wayPointType = "onwardWayPoints"
        onwardAdapter.sourceName = searchBundle?.sourceCityName ?: ""
        binding.onwardRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.onwardRecyclerView.adapter = onwardAdapter
        onwardTouchHelper = ItemTouchHelper(DragSwipeCallback(onwardAdapter))
        onwardTouchHelper.attachToRecyclerView(binding.onwardRecyclerView)

        returnAdapter = WayPointsAdapter(returnWayPoints, this, this)
        returnAdapter.wayPointType = "returnWayPoints"
        // The return adapter's starting point is the destination city, matching the reversed
        // labels.
        returnAdapter.sourceName = searchBundle?.destinationCityName ?: ""
        binding.returnRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.returnRecyclerView.adapter = returnAdapter
        returnTouchHelper = ItemTouchHelper(DragSwipeCallback(returnAdapter))
        returnTouchHelper.attachToRecyclerView(binding.returnRecyclerView)

        // The return leg is shown only for a round trip.
        val roundTrip = "1" == searchBundle?.isRoundTrip
        // When hidden, the return list is still built and still returned with the bundle.
        binding.returnLayout.visibility = if (roundTrip) View.VISIBLE else View.GONE

        // Both Done buttons return the same bundle holding both legs.
        binding.onwardDoneButton.setOnClickListener { finishWithRoute() }
        binding.returnDoneButton.setOnClickListener { finishWithRoute() }
    }

    /**
     * Called by the adapter when the drag handle of a row is pressed.
     */
    fun onStartDrag(holder: RecyclerView.ViewHolder) {
        // The leg is chosen by adapter identity; any holder that is not from the return adapter
        // counts as onward.
        if (holder.bindingAdapter === returnAdapter) {
            activeAdapter = returnAdapter
            returnTouchHelper.startDrag(holder)
        } else {
            activeAdapter = onwardAdapter
            onwardTouchHelper.startDrag(holder)
        }
    }

    override fun onWayPointsChanged(wayPointList: ArrayList<ABWayPointsDataModel>, dragType: String) {
        prefs.trackEvent("ABHireBusMapActivity", dragType)
        // Identity check: only the exact returnWayPoints object counts as the return leg; any
        // other list, a copy included, is stored as onward.
        if (wayPointList === returnWayPoints) {
            searchBundle?.returnWayPointsList = wayPointList
            // A full refresh, since the reported change can be a reorder or a removal.
            returnAdapter.notifyDataSetChanged()
        } else {
            searchBundle?.onwardWayPointsList = wayPointList
            onwardAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Before any drag has started, moves are reported on the onward adapter.
     */
    override fun onWayPointMoved(fromPosition: Int, toPosition: Int) {
        (activeAdapter ?: onwardAdapter).notifyItemMoved(fromPosition, toPosition)
    }

    private fun finishWithRoute() {
        // Assigned again so that lists created empty in this activity end up in the bundle.
        searchBundle?.onwardWayPointsList = onwardWayPoints
        searchBundle?.returnWayPointsList = returnWayPoints
        val bundle = Bundle()
        bundle.putSerializable("searchBundle", searchBundle)
        val result = Intent()
        result.putExtra("searchInfo", bundle)
        // The booking screen uses this bundle only on RESULT_OK; a back press returns without it.
        setResult(RESULT_OK, result)
        finish()
    }
}
