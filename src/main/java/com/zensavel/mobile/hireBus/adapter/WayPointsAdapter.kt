/*
 * Shows the route waypoints for the map activity, with travel time, distance and a previous-stop
 * label on each row, and lets the user drag rows to reorder them or close them to delete them. A
 * drag starts when the swap handle gets a touch-down, which asks the map activity to begin
 * dragging. Each resulting onItemMoved call reorders dataSet in place, and onDragCompleted then
 * reports the whole list. Deletion needs a network connection and also reports the whole list,
 * with a different tag string. List changes flow back through timeAdapter, which is the map
 * activity cast from the context, so that context must be an ABHireBusMapActivity.
 */
package com.zensavel.mobile.hireBus.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.WaypointsCustomViewBinding
import com.zensavel.mobile.hireBus.ABHireBusMapActivity
import com.zensavel.mobile.hireBus.DragActionListener
import com.zensavel.mobile.hireBus.datamodel.ABWayPointsDataModel
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class WayPointsAdapter(mDataset: ArrayList<ABWayPointsDataModel>, private val mcontext: Context, private val itemListener: ABHireBusMapActivity) :
        RecyclerView.Adapter<WayPointsAdapter.WayPointViewHolder>(),
        DragActionListener {

    /**
     * Declared nullable, but every read uses !!, so it must hold a list before any count, bind or
     * create call.
     */
    private var dataSet: ArrayList<ABWayPointsDataModel>? = mDataset
    private var dialog: AlertDialog? = null
    private val preferences: AppPreferences
    /**
     * The same activity as mcontext, cast in init. It receives the reorder and delete
     * notifications.
     */
    private var timeAdapter: WayPointListener
    /**
     * Selects the onward or return timing fields in onBindViewHolder. Any other value leaves the
     * time and distance views as they were on the recycled row.
     */
    var wayPointType: String = ""
    /**
     * Only its first six characters are shown, and only on the first row.
     */
    var sourceName:String = ""
    private val tag = "ABHireBusRecyclerWayPointsAdapter"
    interface WayPointListener {
        /**
         * dragType is a tag string that tells the listener whether a drag or a delete produced the
         * list.
         */
        fun onWayPointsChanged(wayPointList: ArrayList<ABWayPointsDataModel>, dragType: String)
        fun onWayPointMoved(fromPosition: Int, toPosition: Int)
    }

    inner class WayPointViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener, View.OnLongClickListener {
        override fun onLongClick(v: View?) = true
        override fun onClick(v: View) {
        }

        private fun onSwapTouch(adapter: WayPointsAdapter, holder: WayPointViewHolder, v: View, event: MotionEvent): Boolean {
            // Only touch-down starts a drag. Returning false leaves the event unconsumed for other
            // handlers.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                adapter.itemListener.onStartDrag(holder)
            }
            return false
        }

        val wayPointTextView: TextView
        val travelTimeTextView: TextView
        val travelDistanceTextView: TextView
        val prevWayPointTextView: TextView
        val closeButton: Button
        val swapImage: ImageView?
        val swapImageLayout: RelativeLayout?

        init {
            wayPointTextView = v.findViewById(R.id.wayPointTextView)
            closeButton = v.findViewById(R.id.closeButton)
            travelTimeTextView = v.findViewById(R.id.travelTimeTextView)
            travelDistanceTextView = v.findViewById(R.id.travelDistanceTextView)
            prevWayPointTextView = v.findViewById(R.id.prvWayPointTextView)
            swapImage = v.findViewById(R.id.swapImage)
            swapImageLayout = v.findViewById(R.id.swapImageLayout)
            v.setOnClickListener(this)
            // The !! makes the swapImage view a required part of the row layout.
            swapImage!!.setOnTouchListener { v, event ->
                onSwapTouch(this@WayPointsAdapter, this, v, event)
            }
        }


    }

    override fun onDragCompleted() {
        timeAdapter.onWayPointsChanged(dataSet!!, "ABHireBusRecyclerWayPointsAdapterSwipe")
    }

    override fun onItemSwiped(position: Int) {

    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
        // Moves the item one slot at a time with adjacent swaps. Moving 1 to 3 swaps 1-2 then 2-3,
        // so the item lands at 3 and the old items 2 and 3 shift to 1 and 2.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                java.util.Collections.swap(dataSet, i, i + 1)
            }
        } else {
            // Moving toward the start works the same way in reverse: 3 to 1 swaps 3-2 then 2-1.
            var i = fromPosition
            while (i >= toPosition + 1) {
                java.util.Collections.swap(dataSet, i, i - 1)
                --i
            }
        }

        // No move notification is sent by the adapter here. The listener is told the two
        // positions.
        timeAdapter.onWayPointMoved(fromPosition, toPosition);
        return true
    }

    override fun getItemCount(): Int {
        return dataSet!!.size
    }


    override fun onBindViewHolder(holder: WayPointViewHolder, position: Int) {
        holder.wayPointTextView.text = "" + dataSet!![position].wayPointName
        // Cleared first because recycled rows keep their old text, and only the two known waypoint
        // types set it again.
        holder.prevWayPointTextView.text = ""


        if (wayPointType == "onwardWayPoints") {
            if (dataSet!![position].durationFromPrevMarker != null) {
                holder.travelTimeTextView.text = "" + dataSet!![position].durationFromPrevMarker
            } else {
                holder.travelTimeTextView.text = " - "
            }
            if (dataSet!![position].distFromPrevMarker != null) {
                holder.travelDistanceTextView.text = "" + dataSet!![position].distFromPrevMarker
            } else {
                holder.travelDistanceTextView.text = " - "
            }
            if (dataSet!![position].prevWayPointName != null) {
                if(position!=0){
                    // Shows the previous row's prevWayPointName, not this row's, so row 2 shows
                    // the value that row 1 holds.
                    holder.prevWayPointTextView.text = "" + dataSet!![position-1].prevWayPointName
                }
                else {
                    // The first row has no row before it, so the source name is used instead. For
                    // example, "Hyderabad" becomes "Hydera".
                    holder.prevWayPointTextView.text = sourceName.take(6)
                }

            } else {
                // Onward rows show " --- " when this row's prevWayPointName is null. Return rows
                // show " - " instead.
                holder.prevWayPointTextView.text =" --- "
            }
        } else if (wayPointType == "returnWayPoints") {
            if (dataSet!![position].retDurationFromPrevMarker != null) {
                holder.travelTimeTextView.text = "" + dataSet!![position].retDurationFromPrevMarker
            } else {
                holder.travelTimeTextView.text = " - "
            }
            if (dataSet!![position].retDistFromPrevMarker != null) {
                holder.travelDistanceTextView.text = "" + dataSet!![position].retDistFromPrevMarker
            } else {
                holder.travelDistanceTextView.text = " - "
            }
            if (dataSet!![position].prevWayPointName != null) {
                if(position!=0){
                    holder.prevWayPointTextView.text = "" + dataSet!![position-1].prevWayPointName
                }
                else
                    holder.prevWayPointTextView.text = sourceName.take(6)
            } else {
                holder.prevWayPointTextView.text = " - "
            }
        }

        holder.closeButton.setOnClickListener { view: View ->
            onCloseClick(holder, this, view)
        }

    }

    private fun onCloseClick(holder: WayPointViewHolder, wayPointsAdapter: WayPointsAdapter, view: View) {
        if (view == holder.closeButton) {
            // Only an explicit true passes. Otherwise the row stays and an error dialog is shown.
            if (wayPointsAdapter.preferences.isNetworkConnected() == true) {
                // adapterPosition is the holder's current position, which stays correct after
                // earlier deletes or drags, unlike the position captured at bind time.
                wayPointsAdapter.removeWayPoint(holder.adapterPosition)
                // This is reported even if removeWayPoint caught an error, in which case the list
                // is unchanged.
                wayPointsAdapter.timeAdapter.onWayPointsChanged(dataSet!!,"ABHireBusRecyclerWayPointsAdapterDelete")
            } else {
                wayPointsAdapter.showErrorDialog("It seems like there is a problem with your internet connection")
            }
        }
    }

    private fun showErrorDialog(errorMessage: String?) {
        // Each call builds a new dialog and overwrites the field. The dialog closes only through
        // OK, because outside touches and the back key are disabled.
        dialog = AlertDialog.Builder(mcontext).create()
        dialog!!.setMessage(errorMessage)
        dialog!!.setButton(DialogInterface.BUTTON_NEGATIVE, "OK") { di, i ->
            onDialogOkClick(di, i)
        }
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        dialog!!.show()
    }

    private fun onDialogOkClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WayPointViewHolder {
        val binding = WaypointsCustomViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Checked only when a holder is created, so holders made while a single waypoint existed
        // keep the handle hidden after they are recycled.
        if(dataSet!!.size==1) binding.swapImage.visibility = View.GONE
        return WayPointViewHolder(binding.root)
    }

    fun removeWayPoint(pos: Int) {
        try {
            dataSet!!.removeAt(pos)
            notifyItemRemoved(pos)
            // Rebinds from pos onward so that later rows refresh their previous-stop labels, which
            // read the row before them.
            notifyItemRangeChanged(pos, dataSet!!.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        preferences = AppPreferences.getInstance()
        // Throws ClassCastException if the context is any other type.
        timeAdapter = mcontext as ABHireBusMapActivity
    }

    fun setWayPoints(wayPoints: ArrayList<ABWayPointsDataModel>?) {
        // Only swaps the list reference, so nothing is redrawn here. Passing null makes the next
        // !! read throw.
        this.dataSet = wayPoints
    }
}
