/*
 * Binds the ticket-confirmation screen. An 87-slot view array from mapBindings supplies views and
 * included sub-bindings to the RefundStatusBinding base, and eight of those sub-bindings are
 * registered as contained, so they follow this binding's invalidation, pending check, lifecycle
 * owner and rebind. Two variables, a ClickHandler and a TicketViewModel, arrive through
 * setVariable or their setters; each setter sets a dirty bit and requests a rebind.
 * executeBindings reads and clears the bits under the lock, attaches five click callbacks, pushes
 * the handler and view model down to seven sub-bindings, and then runs all eight contained
 * bindings. A click on any of the five wired views goes to the same handler.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TicketViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

public class ConfirmTicketBinding extends RefundStatusBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized to the 87 slots. Each setIncludes call names the parent slot, the layouts included
        // under it and the slots their bindings land in. For example, parent slot 8 includes
        // confirm_error_layout, whose binding lands in slot 18, and the constructor later casts it
        // to BusTicketBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(87);
        sIncludes.setIncludes(
                1,
                new String[]{"confirm_failure_details_layout"},
                new int[]{12},
                new int[]{R.layout.confirm_failure_details_layout}
        );
        sIncludes.setIncludes(
                2,
                new String[]{
                        "confirm_ticket_details_layout",
                        "include_reschedule_booking_at_zero",
                        "confirm_ttd_layout",
                        "share_ticket_confirmation",
                        "confirm_rateus_layput"
                },
                new int[]{13, 14, 15, 16, 17},
                new int[]{
                        R.layout.confirm_ticket_details_layout,
                        R.layout.include_reschedule_booking_at_zero,
                        R.layout.confirm_ttd_layout,
                        R.layout.share_ticket_confirmation,
                        R.layout.confirm_rateus_layput
                }
        );
        sIncludes.setIncludes(
                8,
                new String[]{"confirm_error_layout"},
                new int[]{18},
                new int[]{R.layout.confirm_error_layout}
        );
        sIncludes.setIncludes(
                10,
                new String[]{"book_return_confirmation"},
                new int[]{19},
                new int[]{R.layout.book_return_confirmation}
        );
        // Views that are not part of an include are mapped by id to their slots here; together
        // with the root and the include table, these decide which of the 87 slots are filled.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.addToGoogleWalletButton, 11);
        sViewsWithIds.put(R.id.linearLayout10, 20);
        sViewsWithIds.put(R.id.mainLayout, 21);
        sViewsWithIds.put(R.id.fetchLayout, 22);
        sViewsWithIds.put(R.id.fetchTextView, 23);
        sViewsWithIds.put(R.id.layoutConfirmationsuccessChanged, 24);
        sViewsWithIds.put(R.id.animationView, 25);
        sViewsWithIds.put(R.id.savedAmount, 26);
        sViewsWithIds.put(R.id.savedAmountTextView, 27);
        sViewsWithIds.put(R.id.OnwardReturnLayout, 28);
        sViewsWithIds.put(R.id.homeReturnButtonsLayout, 29);
        sViewsWithIds.put(R.id.homeOnward, 30);
        sViewsWithIds.put(R.id.returnOnwardTextview, 31);
        sViewsWithIds.put(R.id.plannerWidget, 32);
        sViewsWithIds.put(R.id.confirmOfferImageViewLayout, 33);
        sViewsWithIds.put(R.id.about_images_container_scroll, 34);
        sViewsWithIds.put(R.id.confirmImagesBanner, 35);
        sViewsWithIds.put(R.id.searchButton, 36);
        sViewsWithIds.put(R.id.mainButtonTextView, 37);
        sViewsWithIds.put(R.id.bannerContainer, 38);
        sViewsWithIds.put(R.id.bannerImageView, 39);
        sViewsWithIds.put(R.id.confirmationLayout, 40);
        sViewsWithIds.put(R.id.continueBookingText, 41);
        sViewsWithIds.put(R.id.errorContainer, 42);
        sViewsWithIds.put(R.id.footerLayout, 43);
        sViewsWithIds.put(R.id.singleBannerLayout, 44);
        sViewsWithIds.put(R.id.ticketActionsLayout, 45);
        sViewsWithIds.put(R.id.errorLayout, 46);
        sViewsWithIds.put(R.id.fareLayout, 47);
        sViewsWithIds.put(R.id.summaryLayout, 48);
        sViewsWithIds.put(R.id.whatsappLayout, 49);
        sViewsWithIds.put(R.id.activityView, 50);
        sViewsWithIds.put(R.id.backtohomelayout, 51);
        sViewsWithIds.put(R.id.barrier, 52);
        sViewsWithIds.put(R.id.baseLayout, 53);
        sViewsWithIds.put(R.id.bookingStatusLayout, 54);
        sViewsWithIds.put(R.id.bookingStatusMessageView, 55);
        sViewsWithIds.put(R.id.journeyDetailsLayout, 56);
        sViewsWithIds.put(R.id.llTripDetails, 57);
        sViewsWithIds.put(R.id.lowerLayout, 58);
        sViewsWithIds.put(R.id.toolbarLl, 59);
        sViewsWithIds.put(R.id.planBannerContainer, 60);
        sViewsWithIds.put(R.id.savedMessageTextView, 61);
        sViewsWithIds.put(R.id.statusAnimationView, 62);
        sViewsWithIds.put(R.id.googleWalletLayout, 63);
        sViewsWithIds.put(R.id.abTicketDetails, 64);
        sViewsWithIds.put(R.id.bookingSuccessLayout, 65);
        sViewsWithIds.put(R.id.ivTemple, 66);
        sViewsWithIds.put(R.id.contactLayout, 67);
        sViewsWithIds.put(R.id.homeActionLayout, 70);
        sViewsWithIds.put(R.id.layoutProgress, 71);
        sViewsWithIds.put(R.id.modifyBookingCard, 72);
        sViewsWithIds.put(R.id.onwardBookingDetailsLayout, 73);
        sViewsWithIds.put(R.id.ratingSection, 75);
        sViewsWithIds.put(R.id.returnTicketLayout, 76);
        sViewsWithIds.put(R.id.savingsLayout, 77);
        sViewsWithIds.put(R.id.secondway, 78);
        sViewsWithIds.put(R.id.successLayout, 79);
        sViewsWithIds.put(R.id.ticketDetailLayout, 80);
        sViewsWithIds.put(R.id.ticketDetails, 81);
        sViewsWithIds.put(R.id.toolbarId, 82);
        sViewsWithIds.put(R.id.ttdDarshanDetails, 83);
        sViewsWithIds.put(R.id.bookReturnCard, 84);
        sViewsWithIds.put(R.id.onwardTextView, 85);
        sViewsWithIds.put(R.id.returnTextView, 86);
    }

    /**
     * Bits 0x1 through 0x80 record changes in the eight watched sub-bindings, 0x100 a new click
     * handler, 0x200 a new view model, and 0x400 a full rebind. The value -1 sets every bit until
     * the constructor's invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final CoordinatorLayout mCoordinatorLayout;

    @NonNull
    private final LinearLayout mRootLayout;

    /**
     * Five click listeners, each a ClickCallback that carries its own source id. They are built
     * once in the constructor and attached to views only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ConfirmTicketBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        // 87 is the slot count: mapBindings walks the view tree from root and fills the slots from
        // view tags, the include table and the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                87,
                sIncludes,
                sViewsWithIds
        ));
    }

    private ConfirmTicketBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 8 is the number of locally observed fields and matches the eight cases in onFieldChange.
        // Slots that hold a plain view needing its own binding are wrapped through the matching
        // bind call when present and left null otherwise. Slots filled through the include table
        // already hold binding objects, so they are only cast.
        super(
                bindingComponent,
                root,
                8,
                (LinearLayout) bindings[28],
                (HorizontalScrollView) bindings[34],
                bindings[11] != null ? FrameRootBinding.bind((View) bindings[11]) : null,
                (LottieAnimationView) bindings[25],
                (LinearLayout) bindings[9],
                (LinearLayout) bindings[10],
                (BaseLayoutBinding) bindings[19],
                (LinearLayout) bindings[35],
                (ImageView) bindings[7],
                (LinearLayout) bindings[33],
                (LinearLayout) bindings[8],
                (BusTicketBinding) bindings[18],
                (AbstractScreenBinding) bindings[12],
                (RelativeLayout) bindings[22],
                (ABCustomTextView) bindings[23],
                (LinearLayout) bindings[6],
                (ABCustomTextView) bindings[30],
                (LinearLayout) bindings[29],
                (CardContainerBinding) bindings[14],
                (LinearLayout) bindings[24],
                (LinearLayout) bindings[20],
                (ABCustomTextView) bindings[37],
                (RelativeLayout) bindings[21],
                (ABCustomTextView) bindings[3],
                (LinearLayout) bindings[5],
                (RelativeLayout) bindings[32],
                (RatingCardBinding) bindings[17],
                (ABCustomTextView) bindings[31],
                (ABCustomTextView) bindings[4],
                (ABCustomTextView) bindings[26],
                (ABCustomTextView) bindings[27],
                (CardView) bindings[36],
                (CustomInputFieldBinding) bindings[16],
                (TicketDetailsBinding) bindings[13],
                (LinearLayout) bindings[2],
                (DarshanSlotItemBaseBinding) bindings[15]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.LinearLayout) bindings[40]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[41]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.LinearLayout) bindings[43]
                , (android.widget.LinearLayout) bindings[44]
                , (android.widget.LinearLayout) bindings[45]
                , bindings[46] != null ? IncludeConfirmationErrorBinding.bind((android.view.View) bindings[46]) : null
                , bindings[47] != null ? IncludeConfirmationFareBinding.bind((android.view.View) bindings[47]) : null
                , bindings[48] != null ? IncludeConfirmationSummaryBinding.bind((android.view.View) bindings[48]) : null
                , bindings[49] != null ? IncludeWhatsappOptInBinding.bind((android.view.View) bindings[49]) : null
                , (android.widget.LinearLayout) bindings[50]
                , (android.widget.LinearLayout) bindings[51]
                , (android.view.View) bindings[52]
                , (android.widget.LinearLayout) bindings[53]
                , (android.widget.LinearLayout) bindings[54]
                , (android.widget.LinearLayout) bindings[55]
                , (android.widget.LinearLayout) bindings[56]
                , (android.widget.LinearLayout) bindings[57]
                , (android.widget.LinearLayout) bindings[58]
                , (android.widget.LinearLayout) bindings[59]
                , (android.widget.LinearLayout) bindings[60]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[27]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[61]
                , (com.airbnb.lottie.LottieAnimationView) bindings[62]
                , bindings[63] != null ? IncludedLayoutBinding.bind((android.view.View) bindings[63]) : null
                , bindings[64] != null ? ConfirmTicketHeaderBinding.bind((android.view.View) bindings[64]) : null
                , bindings[65] != null ? ConfirmDownloadTicketBinding.bind((android.view.View) bindings[65]) : null
                , bindings[66] != null ? ConfirmDownloadTicketBinding.bind((android.view.View) bindings[66]) : null
                , bindings[67] != null ? ConfirmContactBinding.bind((android.view.View) bindings[67]) : null
                , bindings[70] != null ? ConfirmHomeActionBinding.bind((android.view.View) bindings[70]) : null
                , bindings[71] != null ? ConfirmProgressBinding.bind((android.view.View) bindings[71]) : null
                , bindings[72] != null ? ConfirmModifyBookingBinding.bind((android.view.View) bindings[72]) : null
                , bindings[73] != null ? ConfirmOnwardBookingBinding.bind((android.view.View) bindings[73]) : null
                , bindings[75] != null ? ConfirmRatingSectionBinding.bind((android.view.View) bindings[75]) : null
                , bindings[76] != null ? ConfirmReturnTicketBinding.bind((android.view.View) bindings[76]) : null
                , bindings[77] != null ? ConfirmSavingsBinding.bind((android.view.View) bindings[77]) : null
                , bindings[78] != null ? ConfirmStatusBinding.bind((android.view.View) bindings[78]) : null
                , bindings[79] != null ? ConfirmSuccessBinding.bind((android.view.View) bindings[79]) : null
                , bindings[80] != null ? ConfirmTicketDetailLayoutBinding.bind((android.view.View) bindings[80]) : null
                , bindings[81] != null ? ConfirmTicketDetailsBinding.bind((android.view.View) bindings[81]) : null
                , bindings[82] != null ? ConfirmToolbarBinding.bind((android.view.View) bindings[82]) : null
                , bindings[83] != null ? ConfirmTtdDarshanBinding.bind((android.view.View) bindings[83]) : null
                , bindings[84] != null ? ConfirmBookReturnBinding.bind((android.view.View) bindings[84]) : null
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[85]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[86]
        );

        // Clearing tags removes the binding markers mapBindings used, and setContainedBinding
        // attaches each included binding to this one, so it is rebound and lifecycle-tied together
        // with the parent.
        billDetailsLayout1.setTag(null);
        billDetailsContentLayout.setTag(null);
        setContainedBinding(this.billLayout);
        bullet1.setTag(null);
        cateringLayoutLines.setTag(null);
        setContainedBinding(this.cateringOptionCardLayout);
        setContainedBinding(this.cateringScreen);
        emailFareTextView.setTag(null);
        setContainedBinding(this.container1);

        // Slots 0 and 1 are the outer CoordinatorLayout and the layout that hosts the slot-1
        // include; these are kept in this class rather than passed to the base.
        mCoordinatorLayout = (CoordinatorLayout) bindings[0];
        mCoordinatorLayout.setTag(null);
        mRootLayout = (LinearLayout) bindings[1];
        mRootLayout.setTag(null);
        editText1.setTag(null);
        cateringView.setTag(null);
        setContainedBinding(this.headerLayout1);
        faresTextView.setTag(null);
        setContainedBinding(this.infoCardLayout);
        setContainedBinding(this.rowLayout);
        fullTaxLayout.setTag(null);
        setContainedBinding(this.totalLayout);

        setRootTag(root);

        // The integer is the source id that _internalCallbackOnClick later receives. The order of
        // creation does not matter, because executeBindings is what ties each listener to a view.
        mCallback1 = new ClickCallback(this, 1);
        mCallback5 = new ClickCallback(this, 5);
        mCallback3 = new ClickCallback(this, 3);
        mCallback4 = new ClickCallback(this, 4);
        mCallback2 = new ClickCallback(this, 2);

        // Leaves only 0x400 set, so the first executeBindings attaches the listeners and pushes
        // both variables.
        invalidateAll();
    }

    /**
     * Sets the full-rebind bit, invalidates the eight contained bindings, then requests one rebind
     * of this binding; its executeBindings then runs the children as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1024L;
        }
        cateringScreen.invalidateAll();
        rowLayout.invalidateAll();
        container1.invalidateAll();
        totalLayout.invalidateAll();
        infoCardLayout.invalidateAll();
        headerLayout1.invalidateAll();
        cateringOptionCardLayout.invalidateAll();
        billLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending if this binding has any dirty bit set or any of the eight contained bindings
     * does. Only the check of this binding's own flags is done under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (cateringScreen.hasPendingBindings()) {
            return true;
        }
        if (rowLayout.hasPendingBindings()) {
            return true;
        }
        if (container1.hasPendingBindings()) {
            return true;
        }
        if (totalLayout.hasPendingBindings()) {
            return true;
        }
        if (infoCardLayout.hasPendingBindings()) {
            return true;
        }
        if (headerLayout1.hasPendingBindings()) {
            return true;
        }
        if (cateringOptionCardLayout.hasPendingBindings()) {
            return true;
        }
        if (billLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable ids 12 and 14 select the click handler and the view model. Any other id returns
     * false and the value is dropped, and the cast throws if the value has the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (12 == variableId) {
            setClickHandler((ClickHandler) value);
        } else if (14 == variableId) {
            setViewModel((TicketViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the handler in the base class's mStateHelper field, sets 0x100, notifies observers of
     * property 12, and then schedules a rebind.
     */
    @Override
    public void setClickHandler(@Nullable ClickHandler ClickHandler) {
        this.mStateHelper = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Follows the same pattern as setClickHandler, using bit 0x200 and property 14. A null view
     * model is stored and later pushed to the sub-bindings as null.
     */
    public void setViewModel(@Nullable TicketViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot (0 through 7) in which an included binding is observed, and each
     * handler marks one dirty bit. Unknown ids report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMboundView131((TicketDetailsBinding) object, fieldId);
            case 1:
                return onChangeMboundView191((BaseLayoutBinding) object, fieldId);
            case 2:
                return onChangeMboundView171((CustomInputFieldBinding) object, fieldId);
            case 3:
                return onChangeMboundView181((RatingCardBinding) object, fieldId);
            case 4:
                return onChangeMboundView81((AbstractScreenBinding) object, fieldId);
            case 5:
                return onChangeMboundView151((CardContainerBinding) object, fieldId);
            case 6:
                return onChangeMboundView141((DarshanSlotItemBaseBinding) object, fieldId);
            case 7:
                return onChangeMboundView121((BusTicketBinding) object, fieldId);
            default:
                break;
        }
        return false;
    }

    /**
     * Field id 0 is the data binding id for a change to the whole object; only that id sets bit
     * 0x1 and reports a change, and other field ids are ignored. The seven methods below follow
     * the same pattern with bits 0x2 through 0x80.
     */
    private boolean onChangeMboundView131(TicketDetailsBinding TicketDetailsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMboundView191(BaseLayoutBinding BaseLayoutBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMboundView171(CustomInputFieldBinding CustomInputFieldBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMboundView181(RatingCardBinding RatingCardBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMboundView81(AbstractScreenBinding AbstractScreenBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMboundView151(CardContainerBinding CardContainerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMboundView141(DarshanSlotItemBaseBinding DarshanSlotItemBaseBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMboundView121(BusTicketBinding BusTicketBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a setter called during this pass
        // sets fresh bits and schedules another rebind rather than being lost.
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ClickHandler ClickHandler = this.mStateHelper;
        TicketViewModel ViewModel = mViewModel;

        // 0x400 marks a full rebind, 0x100 a new click handler, 0x200 a new view model
        if ((dirtyFlags & 0x400L) != 0L) {
            // Listeners are attached only on a full rebind, because the callback objects never
            // change after construction.
            this.billDetailsLayout1.setOnClickListener(this.mCallback5);
            this.bullet1.setOnClickListener(this.mCallback4);
            this.emailFareTextView.setOnClickListener(this.mCallback3);
            this.editText1.setOnClickListener(this.mCallback1);
            this.faresTextView.setOnClickListener(this.mCallback2);
        }

        // 0x500 is the full-rebind bit plus the handler bit. After invalidateAll the flags are
        // 0x400, and 0x400 & 0x500 is nonzero, so the handler is pushed. After only
        // setClickHandler the flags are 0x100, which also matches, but 0x200 alone does not.
        if ((dirtyFlags & 0x500L) != 0L) {
            this.billLayout.setClickHandler(ClickHandler);
            this.cateringOptionCardLayout.setClickHandler(ClickHandler);
            this.cateringScreen.setClickHandler(ClickHandler);
            this.headerLayout1.setClickHandler(ClickHandler);
            this.infoCardLayout.setClickHandler(ClickHandler);
            this.rowLayout.setClickHandler(ClickHandler);
            this.totalLayout.setClickHandler(ClickHandler);
        }

        // 0x600 combines the full-rebind bit with the view-model bit, so setViewModel alone
        // (0x200) or invalidateAll (0x400) reaches these seven setters, while setClickHandler
        // alone does not. container1 receives neither variable.
        if ((dirtyFlags & 0x600L) != 0L) {
            this.billLayout.setViewModel(ViewModel);
            this.cateringOptionCardLayout.setViewModel(ViewModel);
            this.cateringScreen.setViewModel(ViewModel);
            this.headerLayout1.setViewModel(ViewModel);
            this.infoCardLayout.setViewModel(ViewModel);
            this.rowLayout.setViewModel(ViewModel);
            this.totalLayout.setViewModel(ViewModel);
        }

        // Runs the pending bindings of all eight contained bindings after their variables are set,
        // so they pick up the new handler and view model in this same pass. Bits 0x1 through 0x80
        // are cleared above but do not select any block in this method.
        ViewDataBinding.executeBindingsOn(this.cateringScreen);
        ViewDataBinding.executeBindingsOn(this.rowLayout);
        ViewDataBinding.executeBindingsOn(this.container1);
        ViewDataBinding.executeBindingsOn(this.totalLayout);
        ViewDataBinding.executeBindingsOn(this.infoCardLayout);
        ViewDataBinding.executeBindingsOn(this.headerLayout1);
        ViewDataBinding.executeBindingsOn(this.cateringOptionCardLayout);
        ViewDataBinding.executeBindingsOn(this.billLayout);
    }

    /**
     * Passes the owner to the base and then to each contained binding, so their LiveData
     * observation follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.cateringScreen.setLifecycleOwner(lifecycleOwner);
        this.rowLayout.setLifecycleOwner(lifecycleOwner);
        this.container1.setLifecycleOwner(lifecycleOwner);
        this.totalLayout.setLifecycleOwner(lifecycleOwner);
        this.infoCardLayout.setLifecycleOwner(lifecycleOwner);
        this.headerLayout1.setLifecycleOwner(lifecycleOwner);
        this.cateringOptionCardLayout.setLifecycleOwner(lifecycleOwner);
        this.billLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called by a ClickCallback with its source id. Ids 1 to 5 all forward the clicked view to
     * mStateHelper, which is read at click time, so a handler set later is used without rewiring
     * and a null handler makes the click do nothing. Any other id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        if (sourceId == 1) {
            if (mStateHelper != null) {
                mStateHelper.onClick(callbackArg_0);
            }
        }
        else if (sourceId == 5) {
            if (mStateHelper != null) {
                mStateHelper.onClick(callbackArg_0);
            }
        }
        else if (sourceId == 3) {
            if (mStateHelper != null) {
                mStateHelper.onClick(callbackArg_0);
            }
        }
        else if (sourceId == 4) {
            if (mStateHelper != null) {
                mStateHelper.onClick(callbackArg_0);
            }
        }
        else if (sourceId == 2) {
            if (mStateHelper != null) {
                mStateHelper.onClick(callbackArg_0);
            }
        }
    }
}
