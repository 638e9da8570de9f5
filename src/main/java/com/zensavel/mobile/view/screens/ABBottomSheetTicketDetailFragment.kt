/*
 * Builds a ticket-detail bottom sheet in Jetpack Compose, hosted inside a fragment. The fragment
 * holds the ticket model, a disabled flag and a view model from viewModels(). It hands these to
 * builders that fill a LazyListScope: PassengerList adds one row per passenger, and FareItems adds
 * one row per fare through a prebuilt composable lambda. Choices made in fare rows reach
 * ticketInteractor through the OnTypeSelected and OnTypeChanged callbacks. Small provider classes
 * return a fragment, a view model store or a store owner on demand.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.interactors.InteractorCallback
import com.zensavel.mobile.view.components.texts.CustomText
import com.app.abhibus.R

/**
 * The builders below get this fragment or its fields as constructor arguments, so the values they
 * see are the ones passed when each builder is created.
 */
class ABBottomSheetTicketDetailFragment : Fragment() {
    // Receives the cancellation type picked in the fare list
    internal var ticketInteractor: InteractorCallback? = null

    // State of the sheet (loading, expanded, amount, progress), kept for the fragment's lifetime
    private val sheetViewModel: MyViewModel by viewModels()

    // The ticket the sheet shows; the host sets it before showing the sheet
    var ticketDetails: TicketDetailsModel = TicketDetailsModel()

    // True while the fare actions are disabled (the loading flag is set)
    var actionsDisabled: Boolean = false

    /**
     * Returns the instance that the viewModels() delegate scopes to this fragment, so outside
     * callers share the same sheet state.
     */
    fun getViewModel(): MyViewModel = sheetViewModel

    /**
     * A plain var, not Compose state, so changing it does not by itself redraw the sheet.
     */
    fun setDisabledFlag(disabled: Boolean) {
        actionsDisabled = disabled
    }

    /**
     * One fare line: the label on the left and the rupee amount on the right in the given colour;
     * the final line (a total) is drawn bold.
     */
    @Composable
    fun forwardLabeledValue(title: String?, amount: String?, color: Color, isFinal: Boolean) {
        // One weight is used for both label and amount, so a total line is emphasised as a whole.
        val weight = if (isFinal) FontWeight.SemiBold else FontWeight.Normal
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label always uses dark grey; only the amount takes the caller's colour.
            CustomText(text = title ?: "", fontSize = 14.sp, fontWeight = weight, color = colorResource(id = R.color.dark_grey_color))
            // The rupee sign is always added: "250" shows as "₹250", and a null amount shows only
            // "₹".
            CustomText(text = "₹" + (amount ?: ""), fontSize = 14.sp, fontWeight = weight, color = color)
        }
    }

    /**
     * Set outbound to choose onward or return seats, so the same passengers can be listed for
     * either leg.
     */
    private class PassengerList(private val model: TicketDetailsModel, private val outbound: Boolean) : (LazyListScope) -> Unit {
        override fun invoke(lazyListScope: LazyListScope) {
            // A null passenger list gives no rows rather than failing.
            val passengers = model.passengers?: emptyList()
            with(lazyListScope){
                // The index pairs each passenger with the entries at the same position in
                // passengersIdProof and the seat list, so all three lists must keep the same
                // order.
                itemsIndexed(passengers){ index, pasinfo ->
                    val passengerName = pasinfo.fullname?:""
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp, bottom = 4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        // The weights 0.65 and 0.35 give the name column about two thirds of the
                        // row and the seat column the rest.
                        Column(modifier=Modifier.weight(0.65f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start){
                            CustomText(modifier = Modifier.padding(end = 8.dp), text = passengerName, fontSize = 14.sp, fontWeight = FontWeight.Normal, color = colorResource(id = R.color.dark_grey_color))
                            // Any gender other than "M" (ignoring case) shows "Female", including
                            // a missing one. For example, gender "m" with age 34 shows "Male,
                            // 34y", and a missing age shows "Male, y".
                            CustomText(modifier = Modifier.padding(end = 8.dp), text = ((if (pasinfo.gender.equalsIgnoreCase("M")) "Male" else "Female") + ", "+(pasinfo.age?:"")+"y"), fontSize = 12.sp, fontWeight = FontWeight.Normal, color = colorResource(id = R.color.light_grey_text_color))
                            // The ID line is drawn only when this passenger's proof type name is
                            // present and not empty.
                            if (model.passengersIdProof?.get(index)?.idProofTypeName != null && model.passengersIdProof?.get(index)?.idProofTypeName?.length!! > 0)
                                    // The text is the type name, then " : ", then the proof value.
                                    CustomText(modifier = Modifier.padding(end = 8.dp), text = (model.passengersIdProof?.get(index)?.idProofTypeName+" : "+model.passengersIdProof?.get(index)?.idProof), fontSize = 12.sp, fontWeight = FontWeight.Normal, color = colorResource(id = R.color.light_grey_text_color))
                        }
                        Row(modifier=Modifier.weight(0.35f),horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                            CustomText(modifier = Modifier, text = "Seat No: ", fontSize = 14.sp, fontWeight = FontWeight.Normal, color = colorResource(id = R.color.light_grey_text_color))
                            // When outbound is true the seat comes from seatList, otherwise from
                            // returnSeatList; a null list or entry leaves the seat text empty.
                            CustomText(modifier = Modifier.padding(end = 8.dp), text = (if (outbound)model.seatList?.get(index)?:"" else model.returnSeatList?.get(index)?:""), fontSize = 14.sp, fontWeight = FontWeight.Normal, color = colorResource(id = R.color.dark_grey_color))
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries the fragment, the view model and both callbacks into TicketDetailFareItem, so each
     * fare row can read sheet state and report a choice.
     */
    private class FareItems(
        private val fares: List<ABFareObjResponse>,
        private val fragment: ABBottomSheetTicketDetailFragment,
        private val model: MyViewModel,
        private val onTypeSelected: (String) -> Unit,
        private val onTypeChanged: (String) -> Unit
    ) : (LazyListScope) -> Unit {
        override fun invoke(scope: LazyListScope) {
            // The key is null, so rows are identified by position. RescheduleItemSelector fills
            // the content-type slot, and the wrapped lambda is cast to the item-content type that
            // items expects.
            with(scope) {
                // One row per fare, drawn by a prebuilt composable item lambda
                items(
                    fares.size,
                    null,
                    RescheduleItemSelector(fares),
                    composableLambdaInstance(
                        -1091073711,
                        true,
                        TicketDetailFareItem(fares, fragment, model, onTypeSelected, onTypeChanged)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
        }
    }

    /**
     * Each call returns the fragment given at construction.
     */
    class FragmentProvider(private val fragment:Fragment):()->Fragment{
        override fun invoke(): Fragment {
            return fragment;
        }

    }
    /**
     * Adapts a selected fare type into a call on the fragment's interactor.
     */
    private class OnTypeSelected(private val fragment:ABBottomSheetTicketDetailFragment):(String)->Unit{
        fun selectType(type:String){
            // A safe call, so nothing happens while ticketInteractor is null.
            fragment.ticketInteractor?.onFailure2(type)
        }
        override fun invoke(type: String) {
            selectType(type)
        }
    }

    /**
     * Adapts a changed fare type into a call on the fragment's interactor.
     */
    private class OnTypeChanged(private val fragment: ABBottomSheetTicketDetailFragment):(String)->Unit{
        fun changeType(type: String) {
            // The type is passed to onResult; if ticketInteractor is null, the call is skipped.
            fragment.ticketInteractor?.onResult(type)
        }
        override fun invoke(type: String) {
            changeType(type)
        }

    }

    /**
     * The Lazy owner is resolved on the first call and reused afterwards, so every call returns
     * that same owner's store.
     */
    class ViewModelStoreProvider(private val owner:Lazy<ViewModelStoreOwner>):()->ViewModelStore{
        override fun invoke(): ViewModelStore {
            return owner.value.viewModelStore
        }
    }
    /**
     * Calls the wrapped provider on every call without caching, so each result depends on what the
     * provider returns at that moment.
     */
    class StoreOwnerProvider(private val provider: () -> ViewModelStoreOwner):()->ViewModelStoreOwner{
        override fun invoke(): ViewModelStoreOwner {
            return provider();
        }
    }
}
