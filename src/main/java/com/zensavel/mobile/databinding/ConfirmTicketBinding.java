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

/**
 * Binding for the ticket confirmation screen; it passes the click handler and view model down to
 * eight included layouts and sends five clicks to one handler.
 */
public class ConfirmTicketBinding extends RefundStatusBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 38 slots: indices 0 to 10 are tagged views, 11 to 19 are includes or stubs, and 20 to 37
        // come from the id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        // The include names, the slot indices and the layout ids go by position; slots 12 to 19
        // must match the casts in the constructor.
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
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 11 is bound with FrameRootBinding.bind and may be null, so the superclass receives
        // a null binding when that view is absent.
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
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final CoordinatorLayout mCoordinatorLayout;

    @NonNull
    private final LinearLayout mRootLayout;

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
        // 38 must equal the size used for sIncludes so every slot index above stays in range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                38,
                sIncludes,
                sViewsWithIds
        ));
    }

    private ConfirmTicketBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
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
                (CardItemBinding2) bindings[15]
        );

        billDetailsLayout1.setTag(null);
        billDetailsContentLayout.setTag(null);
        // Registering an include as contained lets the parent's rebind and lifecycle reach it.
        setContainedBinding(this.billLayout);
        bullet1.setTag(null);
        cateringLayoutLines.setTag(null);
        setContainedBinding(this.cateringOptionCardLayout);
        setContainedBinding(this.cateringScreen);
        emailFareTextView.setTag(null);
        setContainedBinding(this.container1);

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

        // Each callback's id is the value onClick switches on; the ids match the listeners set in
        // executeBindings.
        mCallback1 = new ClickCallback(this, 1);
        mCallback5 = new ClickCallback(this, 5);
        mCallback3 = new ClickCallback(this, 3);
        mCallback4 = new ClickCallback(this, 4);
        mCallback2 = new ClickCallback(this, 2);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 is the full-rebind bit; it also sets both 0x500 and 0x600 masks, so the first
            // bind installs the click handler and the view model as well.
            mDirtyFlags = 1024L;
        }
        // Includes are invalidated too, or they would keep stale content after a full rebind.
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

    @Override
    public boolean hasPendingBindings() {
        // Pending work here or in any include counts as pending.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // 12 and 14 are the ids this binding accepts; any other id returns false and is ignored.
        if (12 == variableId) {
            setClickHandler((ClickHandler) value);
        } else if (14 == variableId) {
            setViewModel((TicketViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable ClickHandler ClickHandler) {
        // The field is set before the dirty bit so the next executeBindings reads the new handler.
        this.mStateHelper = ClickHandler;
        synchronized (this) {
            // 0x100 makes executeBindings pass the handler to the includes.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TicketViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x200 makes executeBindings pass the view model to the includes.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 7 map to included bindings; each handler sets its own bit from 0x1 to
        // 0x80.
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
                return onChangeMboundView141((CardItemBinding2) object, fieldId);
            case 7:
                return onChangeMboundView121((BusTicketBinding) object, fieldId);
            default:
                break;
        }
        return false;
    }

    private boolean onChangeMboundView131(TicketDetailsBinding TicketDetailsBinding, int fieldId) {
        // Only field 0 counts as a change; other fields return false and mark nothing dirty.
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

    private boolean onChangeMboundView141(CardItemBinding2 CardItemBinding2, int fieldId) {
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
        long dirtyFlags;

        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes made during the bind are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ClickHandler ClickHandler = this.mStateHelper;
        TicketViewModel ViewModel = mViewModel;

        // 0x400 marks a full rebind, 0x100 a new click handler, 0x200 a new view model
        if ((dirtyFlags & 0x400L) != 0L) {
            this.billDetailsLayout1.setOnClickListener(this.mCallback5);
            this.bullet1.setOnClickListener(this.mCallback4);
            this.emailFareTextView.setOnClickListener(this.mCallback3);
            this.editText1.setOnClickListener(this.mCallback1);
            this.faresTextView.setOnClickListener(this.mCallback2);
        }

        // 0x500 is 0x400 or 0x100: a full rebind or a new handler.
        if ((dirtyFlags & 0x500L) != 0L) {
            this.billLayout.setClickHandler(ClickHandler);
            this.cateringOptionCardLayout.setClickHandler(ClickHandler);
            this.cateringScreen.setClickHandler(ClickHandler);
            this.headerLayout1.setClickHandler(ClickHandler);
            this.infoCardLayout.setClickHandler(ClickHandler);
            this.rowLayout.setClickHandler(ClickHandler);
            this.totalLayout.setClickHandler(ClickHandler);
        }

        // 0x600 is 0x400 or 0x200: a full rebind or a new view model.
        if ((dirtyFlags & 0x600L) != 0L) {
            this.billLayout.setViewModel(ViewModel);
            this.cateringOptionCardLayout.setViewModel(ViewModel);
            this.cateringScreen.setViewModel(ViewModel);
            this.headerLayout1.setViewModel(ViewModel);
            this.infoCardLayout.setViewModel(ViewModel);
            this.rowLayout.setViewModel(ViewModel);
            this.totalLayout.setViewModel(ViewModel);
        }

        // Includes are always run so their own pending changes flush even when this binding is
        // clean.
        ViewDataBinding.executeBindingsOn(this.cateringScreen);
        ViewDataBinding.executeBindingsOn(this.rowLayout);
        ViewDataBinding.executeBindingsOn(this.container1);
        ViewDataBinding.executeBindingsOn(this.totalLayout);
        ViewDataBinding.executeBindingsOn(this.infoCardLayout);
        ViewDataBinding.executeBindingsOn(this.headerLayout1);
        ViewDataBinding.executeBindingsOn(this.cateringOptionCardLayout);
        ViewDataBinding.executeBindingsOn(this.billLayout);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner so its LiveData observers follow one lifecycle.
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
