/*
 * Shows a bottom sheet where the user picks one of five list display modes and reports the choice
 * to a CompactModeListener. The starting mode comes from the fragment arguments. onViewCreated
 * binds the views, styles and scrolls to that mode, then wires the buttons and the row clicks.
 * Tapping a row runs showMode, which updates compactMode and restyles all five rows. Apply and
 * Reset hand compactMode to the listener through applyChanges and close the sheet. Every dismissal
 * also sends the listener a null mode through onDismiss.
 */
package com.zensavel.mobile.fragments

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ListMode
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView

@StabilityInferred(parameters = 0)
class ABViewEditBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Receiver of mode changes. It stays null unless setListener is called, and while it is null
     * every callback is skipped. It is held only in this instance field, not in the arguments, so
     * a recreated fragment starts without one.
     */
    private var listener: CompactModeListener? = null
    fun setListener(listener: CompactModeListener) {
        this.listener = listener
    }

    /**
     * The currently chosen mode. It is set from the arguments in onViewCreated and replaced by
     * each row tap in showMode. applyChanges sends whatever it holds at that moment.
     */
    private var compactMode: ListMode? = null

    // UI Elements
    private lateinit var expandedLayout: LinearLayout
    private lateinit var compactTimeLayout: LinearLayout
    private lateinit var compactFareLayout: LinearLayout
    private lateinit var compactBusTypeLayout: LinearLayout
    private lateinit var compactUnlockedBusTypeLayout: LinearLayout
    /**
     * Check icons paired one-to-one with the five row layouts above. A row counts as selected when
     * it has the red border and its check is VISIBLE.
     */
    private lateinit var expandedCheck: ShapeableImageView
    private lateinit var compactTimeCheck: ShapeableImageView
    private lateinit var compactFareCheck: ShapeableImageView
    private lateinit var compactBusTypeCheck: ShapeableImageView
    private lateinit var compactUnlockedBusCheck: ShapeableImageView
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var applyButton: Button
    private lateinit var resetButton: Button
    private lateinit var cancelImage: ImageView
    private lateinit var fareOldTextView: TextView
    private lateinit var fareOldTextViewFireStyle: TextView
    private lateinit var fareOldTextViewUnlockStyle: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // dialog itself.
        return inflater.inflate(R.layout.view_edit_bottom_sheet_layout, container, false)
    }


    /**
     * Runs on every dismissal, including the one applyChanges triggers. After Apply or Reset the
     * listener therefore receives the chosen mode and then (null, true) from here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onCompactModeChanged(null, true)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // design_bottom_sheet is the container the Material bottom sheet dialog wraps the
            // content in. Sizing it in onStart works because the dialog exists by then.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from<FrameLayout?>(bottomSheet)

            // Adjust the height dynamically
            val params = bottomSheet.layoutParams
            // Example: on a screen 2400 px tall the sheet becomes 1920 px, and toInt drops any
            // fraction.
            params.height = (resources.displayMetrics.heightPixels * 0.8).toInt() // Limit height to 80% of the screen
            bottomSheet.layoutParams = params
            val backgroundDrawable = ContextCompat.getDrawable(requireContext(),R.drawable.style_card_gradient)
            bottomSheet.background = backgroundDrawable
            // Only the bottom padding is cleared; left, top and right keep their current values.
            bottomSheet.setPadding(bottomSheet.paddingLeft,bottomSheet.paddingTop,bottomSheet.paddingRight,0)

            // With the peek height equal to the full sheet height, the sheet opens showing all of
            // it rather than a partly collapsed state.
            behavior.peekHeight = params.height // Peek height matches the sheet height
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must hold a ListMode under this key. If the value or the whole bundle is
        // missing, the cast to a non-null ListMode throws.
        compactMode = arguments?.getSerializable("hideDecoration") as ListMode

        // Bind UI Elements
        bindViews(view)

        // Highlight the selected mode
        highlightSelectedMode()

        // Close button action
        cancelImage.setOnClickListener { v: View? ->
            AppPreferences.getInstance().trackAnalyticsEvent("compact_view_layout_close", HashMap<String, Any>())
            // Closing this way sends no mode. The only callback is the null one from onDismiss.
            dismiss()
        }

        // Apply button action
        applyButton.setOnClickListener { v: View? ->
            applyChanges()
        }

        // Reset button action
        resetButton.setOnClickListener { v: View? ->
            AppPreferences.getInstance().trackAnalyticsEvent("compact_view_layout_reset", HashMap<String, Any>())
            // performClick runs the row listener set in bindClickListeners, so showMode(EXPANDED)
            // restyles the rows and sets compactMode before applyChanges reads it. That listener
            // is attached further down in this method. This works because no click can be handled
            // before onViewCreated returns on the main thread.
            expandedLayout.performClick()
            applyChanges()
        }
        // Set up click listeners
        bindClickListeners()
    }

    /**
     * Looks up every view by id and caches it in the lateinit fields. All later methods read those
     * fields, so this must run before highlightSelectedMode and the click setup, or they throw
     * UninitializedPropertyAccessException.
     */
    private fun bindViews(view: View) {
        expandedLayout = view.findViewById<LinearLayout>(R.id.linearLayoutExpanded)
        compactTimeLayout = view.findViewById<LinearLayout>(R.id.linearLayoutCompactTime)
        compactFareLayout = view.findViewById<LinearLayout>(R.id.linearLayoutCompactFare)
        compactBusTypeLayout = view.findViewById<LinearLayout>(R.id.linearLayoutCompactBusType)
        compactUnlockedBusTypeLayout = view.findViewById<LinearLayout>(R.id.linearLayoutCompactUnlockedBusType)

        expandedCheck = view.findViewById<ShapeableImageView>(R.id.checkExpanded)
        compactTimeCheck = view.findViewById<ShapeableImageView>(R.id.checkCompactTime)
        compactFareCheck = view.findViewById<ShapeableImageView>(R.id.checkCompactFare)
        compactBusTypeCheck = view.findViewById<ShapeableImageView>(R.id.checkCompactBusType)
        compactUnlockedBusCheck = view.findViewById<ShapeableImageView>(R.id.checkCompactUnlockedBusType)

        nestedScrollView = view.findViewById<NestedScrollView>(R.id.nestedScrollView)
        applyButton = view.findViewById<Button>(R.id.buttonApply)
        resetButton = view.findViewById<Button>(R.id.buttonReset)
        cancelImage = view.findViewById<ImageView>(R.id.imgCancel)
        fareOldTextView = view.findViewById(R.id.fare_old_textView);
        fareOldTextViewFireStyle = view.findViewById(R.id.fareOldTextViewFireStyle);
        fareOldTextViewUnlockStyle = view.findViewById(R.id.fareOldTextViewUnlockStyle);
        // Apply strikethrough effect
        fareOldTextView.setPaintFlags(fareOldTextView.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
        // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps the flags the view already had
        // and only adds the line through the text. The same is done for all three old-fare texts.
        fareOldTextViewFireStyle.setPaintFlags(
            fareOldTextViewFireStyle.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
        );
        fareOldTextViewUnlockStyle.setPaintFlags(fareOldTextViewUnlockStyle.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Each row selects its own mode on tap. Nothing is reported to the listener until Apply or
     * Reset is pressed.
     */
    private fun bindClickListeners() {
        expandedLayout.setOnClickListener { v: View? -> showMode(ListMode.EXPANDED) }
        compactTimeLayout.setOnClickListener { v: View? -> showMode(ListMode.COMPACT_TIME_MODE) }
        compactFareLayout.setOnClickListener { v: View? -> showMode(ListMode.COMPACT_FARE_MODE) }
        compactBusTypeLayout.setOnClickListener { v: View? -> showMode(ListMode.COMPACT_BUS_TYPE_MODE) }
        compactUnlockedBusTypeLayout.setOnClickListener { v: View? -> showMode(ListMode.COMPACT_UNLOCKED_BUS_TYPE_MODE) }
    }

    /**
     * Styles only the row matching the starting mode and leaves the other four as inflated, unlike
     * showMode, which sets all five.
     */
    private fun highlightSelectedMode() {
        when (compactMode) {
            // post defers the scroll until after the pending layout pass, when the scroll view
            // knows its content height. EXPANDED and the unlocked bus type scroll to the bottom;
            // the other three modes scroll to the top.
            ListMode.EXPANDED -> nestedScrollView.post {
                nestedScrollView.fullScroll(View.FOCUS_DOWN)
            }

            ListMode.COMPACT_TIME_MODE -> nestedScrollView.post {
                nestedScrollView.fullScroll(View.FOCUS_UP)
            }

            ListMode.COMPACT_FARE_MODE -> nestedScrollView.post {
                nestedScrollView.fullScroll(View.FOCUS_UP)
            }

            ListMode.COMPACT_BUS_TYPE_MODE -> nestedScrollView.post {
                nestedScrollView.fullScroll(View.FOCUS_UP)
            }

            ListMode.COMPACT_UNLOCKED_BUS_TYPE_MODE -> nestedScrollView.post {
                nestedScrollView.fullScroll(View.FOCUS_DOWN)
            }

            null -> TODO()
        }

        when (compactMode) {
            ListMode.EXPANDED -> {
                expandedLayout.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.red_border_rectangle_home_light_transparent
                )
                expandedCheck.visibility = View.VISIBLE
            }

            ListMode.COMPACT_TIME_MODE -> {
                compactTimeLayout.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.red_border_rectangle_home_light_transparent
                )
                compactTimeCheck.visibility = View.VISIBLE
            }

            ListMode.COMPACT_FARE_MODE -> {
                compactFareLayout.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.red_border_rectangle_home_light_transparent
                )
                compactFareCheck.visibility = View.VISIBLE
            }

            ListMode.COMPACT_BUS_TYPE_MODE -> {
                compactBusTypeLayout.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.red_border_rectangle_home_light_transparent
                )
                compactBusTypeCheck.visibility = View.VISIBLE
            }

            ListMode.COMPACT_UNLOCKED_BUS_TYPE_MODE -> {
                compactUnlockedBusTypeLayout.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.red_border_rectangle_home_light_transparent
                )
                compactUnlockedBusCheck.visibility = View.VISIBLE
            }

            null -> TODO()
        }
    }

    /**
     * Example: tapping the fare row sets COMPACT_FARE_MODE and expands the sheet. The fare row
     * then gets the red border and a visible check. The other four rows get the gray border and an
     * INVISIBLE check, which keeps their space in the layout.
     */
    private fun showMode(mode: ListMode) {
        compactMode = mode
        // Only non-expanded choices force the sheet to STATE_EXPANDED; choosing EXPANDED leaves
        // the sheet where it is.
        if (compactMode != ListMode.EXPANDED) {
            expandBottomSheet()  // Expand before setting to compact
        }
        // Reset all layouts
        if (compactMode == ListMode.EXPANDED) {
            expandedLayout.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent
            )
            expandedCheck.visibility = View.VISIBLE
        } else {
            expandedLayout.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.gray_border_rectangle)
            expandedCheck.visibility = View.INVISIBLE
        }
        if (compactMode == ListMode.COMPACT_UNLOCKED_BUS_TYPE_MODE) {
            compactUnlockedBusTypeLayout.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent
            )
            compactUnlockedBusCheck.visibility = View.VISIBLE
        } else {
            compactUnlockedBusTypeLayout.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.gray_border_rectangle)
            compactUnlockedBusCheck.visibility = View.INVISIBLE
        }
        if (compactMode == ListMode.COMPACT_FARE_MODE) {
            compactFareLayout.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent
            )
            compactFareCheck.visibility = View.VISIBLE
        } else {
            compactFareLayout.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.gray_border_rectangle)
            compactFareCheck.visibility = View.INVISIBLE
        }
        if (compactMode == ListMode.COMPACT_TIME_MODE) {
            compactTimeLayout.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent
            )
            compactTimeCheck.visibility = View.VISIBLE
        } else {
            compactTimeLayout.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.gray_border_rectangle)
            compactTimeCheck.visibility = View.INVISIBLE
        }
        if (compactMode == ListMode.COMPACT_BUS_TYPE_MODE) {
            compactBusTypeLayout.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent
            )
            compactBusTypeCheck.visibility = View.VISIBLE
        } else {
            compactBusTypeLayout.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.gray_border_rectangle)
            compactBusTypeCheck.visibility = View.INVISIBLE
        }
    }

    /**
     * Copying the field to a local lets the null check smart-cast it. With a null mode the
     * listener is skipped but the sheet still closes.
     */
    private fun applyChanges() {
        // Call the listener when applying changes
        val mode = compactMode
        if (mode != null) {
            listener?.onCompactModeChanged(mode, true)
        }
        dismiss()
    }

    /**
     * Looks up the sheet container again instead of keeping a reference from onStart. If the
     * dialog or the container is missing, nothing happens.
     */
    private fun expandBottomSheet() {
        val dialog = getDialog()
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View?>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from<View?>(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
