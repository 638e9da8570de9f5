/*
 * Binds the home screen layout into the fields of HomeScreenBinding and drives one included
 * ResultsScreenBinding. The constructor has mapBindings fill a 77-slot array and casts most slots
 * into the base class. It binds slot 6 as a TitleIconOptionBinding and slots 7 to 9 as
 * RelativeRootBinding, then clears tags and calls invalidateAll. No view here is bound to a
 * variable, so executeBindings only zeroes dirtyFlags and runs the included binding.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each forward to that included binding,
 * and setViewModel only stores the model.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MainFragmentBinding extends HomeScreenBinding {
  /**
   * Holds the single include entry made in the static block, which tells mapBindings where the
   * included layout's binding goes.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // The table holds 77 slots, indices 0 to 76, and mapBindings is passed the same count; adding
    // a view past index 76 needs both numbers raised together.
    INCLUDES = new ViewDataBinding.IncludedLayouts(77);
    // The view in slot 1 hosts include_source_destination_main_layout, and its binding is placed
    // in slot 10, which the constructor passes on as a ResultsScreenBinding.
    INCLUDES.setIncludes(1, 
            new String[] {"include_source_destination_main_layout"},
            new int[] {10},
            new int[] {com.app.abhibus.R.layout.include_source_destination_main_layout});
    // Maps view ids to slot 6 and to slots 11 to 76; the root, the include host and the other
    // views with no entry here occupy slots 0 to 5 and 7 to 10.
    VIEW_IDS = new SparseIntArray();
    // Slot 6 is not cast like the others: the constructor wraps it with
    // TitleIconOptionBinding.bind, or passes null if the slot is empty.
    VIEW_IDS.put(com.app.abhibus.R.id.include_top_home_options, 6);
    // The ScrollView in slot 11 is cast straight into the base class, as is every later entry in
    // this table.
    VIEW_IDS.put(com.app.abhibus.R.id.mainContainerLayout, 11);
    VIEW_IDS.put(com.app.abhibus.R.id.backgroundImageView, 12);
    VIEW_IDS.put(com.app.abhibus.R.id.topOtherBussinessCardView, 13);
    VIEW_IDS.put(com.app.abhibus.R.id.menuLeftImageView, 14);
    VIEW_IDS.put(com.app.abhibus.R.id.menuRightImageView, 15);
    VIEW_IDS.put(com.app.abhibus.R.id.titleTextView, 16);
    VIEW_IDS.put(com.app.abhibus.R.id.searchBusImageView, 17);
    VIEW_IDS.put(com.app.abhibus.R.id.businessOptionLayout, 18);
    VIEW_IDS.put(com.app.abhibus.R.id.optionMainLayout, 19);
    VIEW_IDS.put(com.app.abhibus.R.id.optionLayout, 20);
    VIEW_IDS.put(com.app.abhibus.R.id.optionMainTextView, 21);
    VIEW_IDS.put(com.app.abhibus.R.id.danceLeftImageView, 22);
    VIEW_IDS.put(com.app.abhibus.R.id.bottomSearchImageView, 23);
    VIEW_IDS.put(com.app.abhibus.R.id.danceLeft2ImageView, 24);
    VIEW_IDS.put(com.app.abhibus.R.id.homePaeBannerLinearLayout, 25);
    VIEW_IDS.put(com.app.abhibus.R.id.homePaeBannerShimmerLayout, 26);
    VIEW_IDS.put(com.app.abhibus.R.id.homePageBanner, 27);
    VIEW_IDS.put(com.app.abhibus.R.id.gamificationLinearLayout, 28);
    VIEW_IDS.put(com.app.abhibus.R.id.gamificationShimmerLayout, 29);
    VIEW_IDS.put(com.app.abhibus.R.id.gamificationBanner, 30);
    VIEW_IDS.put(com.app.abhibus.R.id.lottieHomePageBannerAnimationView, 31);
    VIEW_IDS.put(com.app.abhibus.R.id.lottieHomePagePromotionBannerAnimationView, 32);
    VIEW_IDS.put(com.app.abhibus.R.id.homePageActionRecyclerView, 33);
    VIEW_IDS.put(com.app.abhibus.R.id.preferredBookingLayout, 34);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingLayout, 35);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingClose, 36);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingCardLayout, 37);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingDay, 38);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingMonthAndYear, 39);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingDetailsLayout, 40);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingSourceDestination, 41);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingOperator, 42);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingWeekAndTime, 43);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingBusType, 44);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingTimer, 45);
    // addgeofencesbutton and removegeofencesbutton land in slots 46 and 47, and both reach the
    // base class cast to Button.
    VIEW_IDS.put(com.app.abhibus.R.id.addgeofencesbutton, 46);
    VIEW_IDS.put(com.app.abhibus.R.id.removegeofencesbutton, 47);
    VIEW_IDS.put(com.app.abhibus.R.id.tripsCardRecyclerView, 48);
    VIEW_IDS.put(com.app.abhibus.R.id.viewPagerParentLayout, 49);
    VIEW_IDS.put(com.app.abhibus.R.id.offersTextViewLayout, 50);
    VIEW_IDS.put(com.app.abhibus.R.id.offersTextView, 51);
    VIEW_IDS.put(com.app.abhibus.R.id.viewOffersLinearLayout, 52);
    VIEW_IDS.put(com.app.abhibus.R.id.viewOffersTextView, 53);
    VIEW_IDS.put(com.app.abhibus.R.id.bannersLayout, 54);
    VIEW_IDS.put(com.app.abhibus.R.id.bannersRecyclerView, 55);
    VIEW_IDS.put(com.app.abhibus.R.id.userManualLayout, 56);
    VIEW_IDS.put(com.app.abhibus.R.id.abhibusUserManualTextView, 57);
    VIEW_IDS.put(com.app.abhibus.R.id.userManualRecyclerView, 58);
    VIEW_IDS.put(com.app.abhibus.R.id.travelStoriesLayout, 59);
    VIEW_IDS.put(com.app.abhibus.R.id.abhibusTravelStoriesTextView, 60);
    VIEW_IDS.put(com.app.abhibus.R.id.travelStoriesRecyclerView, 61);
    VIEW_IDS.put(com.app.abhibus.R.id.gamesViewPagerParentLayout, 62);
    VIEW_IDS.put(com.app.abhibus.R.id.gamesTextView, 63);
    VIEW_IDS.put(com.app.abhibus.R.id.gamesViewPager, 64);
    VIEW_IDS.put(com.app.abhibus.R.id.gamesTabDots, 65);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingBuffer, 66);
    VIEW_IDS.put(com.app.abhibus.R.id.buffer, 67);
    VIEW_IDS.put(com.app.abhibus.R.id.tripJiveParent, 68);
    VIEW_IDS.put(com.app.abhibus.R.id.tripJiveUtilScreen, 69);
    VIEW_IDS.put(com.app.abhibus.R.id.offerAppliedGreenTick, 70);
    VIEW_IDS.put(com.app.abhibus.R.id.shimmerView, 71);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingParent, 72);
    VIEW_IDS.put(com.app.abhibus.R.id.resumeBookingUtilScreen, 73);
    VIEW_IDS.put(com.app.abhibus.R.id.autoScrollView, 74);
    // searchButton, slot 75, is one of the last three super arguments, cast to Button; moving it
    // here means moving that cast.
    VIEW_IDS.put(com.app.abhibus.R.id.searchButton, 75);
    VIEW_IDS.put(com.app.abhibus.R.id.bannerContainer, 76);
  }

  // bit 0: included section binding changed, bit 2: full rebind
  private long dirtyFlags = -1L;

  /**
   * Bound from slot 7 in the constructor, or null when that slot is empty; no other method in this
   * class reads it.
   */
  @Nullable
  private final RelativeRootBinding firstRootBinding;

  /**
   * Same as firstRootBinding, but from slot 8.
   */
  @Nullable
  private final RelativeRootBinding secondRootBinding;

  /**
   * Same as firstRootBinding, but from slot 9.
   */
  @Nullable
  private final RelativeRootBinding thirdRootBinding;

  /**
   * Entry point for binding an already inflated root; the private constructor does the field
   * setup.
   */
  public MainFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 77 here must equal the size given to INCLUDES; both describe the same bindings array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 77, INCLUDES, VIEW_IDS));
  }
  /**
   * Receives the filled slot array; each cast below must match the view type found in its slot, or
   * construction throws ClassCastException.
   */
  private MainFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observed field, which onFieldChange treats as the included
    // ResultsScreenBinding; the remaining arguments follow the base constructor's parameter order,
    // not slot order, so bindings[60] comes first.
    super(bindingComponent, root, 1
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[60]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[57]
        , (android.widget.Button) bindings[46]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.LinearLayout) bindings[54]
        , (androidx.recyclerview.widget.RecyclerView) bindings[55]
        , (android.widget.ImageView) bindings[23]
        , (android.view.View) bindings[67]
        , (android.widget.FrameLayout) bindings[18]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[22]
        , (com.google.android.material.tabs.TabLayout) bindings[65]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[63]
        , (com.zensavel.mobile.viewpager.AutoScrollViewPager) bindings[64]
        , (android.widget.RelativeLayout) bindings[62]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.LinearLayout) bindings[28]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[29]
        , (android.widget.LinearLayout) bindings[25]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[26]
        , (androidx.recyclerview.widget.RecyclerView) bindings[33]
        , (android.widget.ImageView) bindings[27]
        , (com.zensavel.mobile.databinding.ResultsScreenBinding) bindings[10]
        , (bindings[6] != null) ? com.zensavel.mobile.databinding.TitleIconOptionBinding.bind((android.view.View) bindings[6]) : null
        , (com.airbnb.lottie.LottieAnimationView) bindings[31]
        , (com.airbnb.lottie.LottieAnimationView) bindings[32]
        , (android.widget.ScrollView) bindings[11]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (com.airbnb.lottie.LottieAnimationView) bindings[70]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[51]
        , (android.widget.LinearLayout) bindings[50]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[19]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[21]
        , (android.widget.LinearLayout) bindings[34]
        , (android.widget.Button) bindings[47]
        , (android.view.View) bindings[66]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[44]
        , (android.widget.LinearLayout) bindings[37]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[36]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[38]
        , (android.widget.LinearLayout) bindings[40]
        , (android.widget.LinearLayout) bindings[35]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[39]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[42]
        , (android.widget.RelativeLayout) bindings[72]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[41]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[45]
        , (androidx.compose.ui.platform.ComposeView) bindings[73]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[43]
        , (android.widget.ImageView) bindings[17]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[5]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
        , (com.zensavel.mobile.utils.ShimmerView) bindings[71]
        , (android.widget.LinearLayout) bindings[1]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[16]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[13]
        , (android.widget.LinearLayout) bindings[59]
        , (androidx.recyclerview.widget.RecyclerView) bindings[61]
        , (android.widget.RelativeLayout) bindings[68]
        , (android.widget.LinearLayout) bindings[69]
        , (androidx.recyclerview.widget.RecyclerView) bindings[48]
        , (android.widget.LinearLayout) bindings[56]
        , (androidx.recyclerview.widget.RecyclerView) bindings[58]
        , (android.widget.LinearLayout) bindings[52]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[53]
        , (android.widget.RelativeLayout) bindings[49]
                , (com.zensavel.mobile.viewpager.AutoScrollViewPager) bindings[74]
                , (android.widget.Button) bindings[75]
                , (android.widget.LinearLayout) bindings[76]
        );
    // Slot 0 is the CoordinatorLayout root, and its tag is cleared like the tags of the slot 1 to
    // 5 views below.
    this.coordinatorLayout.setTag(null);
        // Links the included binding to this one, so a rebind it requests is forwarded here and
        // run through executeBindingsOn.
        setContainedBinding(this.includedSectionBinding);
    // The null checks let an empty slot leave the field null rather than calling bind on nothing;
    // slots 7 to 9 have no entry in VIEW_IDS.
    firstRootBinding = (bindings[7] != null) ? RelativeRootBinding.bind((android.view.View) bindings[7]) : null;
    secondRootBinding = (bindings[8] != null) ? RelativeRootBinding.bind((android.view.View) bindings[8]) : null;
    thirdRootBinding = (bindings[9] != null) ? RelativeRootBinding.bind((android.view.View) bindings[9]) : null;
    this.firstShimmerContainer.setTag(null);
    this.fourthShimmerContainer.setTag(null);
    this.thirdShimmerContainer.setTag(null);
    this.headerLinearLayout.setTag(null);
    this.bannerLinearLayout.setTag(null);
    this.setRootTag(root);
    // Called last because invalidateAll forwards to includedSectionBinding, which the super call
    // has already set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Assigned, not ORed, so bit 0 from the included binding is replaced by the full-rebind
          // bit.
          dirtyFlags = 0x4L;
    }
    // The included binding is invalidated as well, so the next pass rebinds it fully.
    includedSectionBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Checks its own flags first; the included binding is asked only when none of them is set.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // A pending change inside the included layout counts as pending here, because executeBindings
    // is what runs it.
    if (includedSectionBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 74 is the binding variable id of the view model
    if (74 == variableId) {
      setViewModel((com.zensavel.mobile.viewmodels.ABMainFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.ABMainFragmentViewModel ViewModel) {
    // Only stores the model: it sets no dirty bit, requests no rebind and notifies nothing, and
    // executeBindings reads no variable.
    this.viewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included ResultsScreenBinding; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeIncludedBinding((com.zensavel.mobile.databinding.ResultsScreenBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludedBinding(com.zensavel.mobile.databinding.ResultsScreenBinding IncludedBinding, int fieldId) {
    // Field id 0 means the whole included binding changed: bit 0 is set and true makes the base
    // class schedule a rebind, while any other field id returns false.
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so both observe against one lifecycle.
    includedSectionBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared without being read, because no view here depends on them; the included
      // binding still runs on every pass.
      this.dirtyFlags = 0;
    }
    // executeBindingsOn runs the included binding's pending work, so its views update in the same
    // pass as this one.
    executeBindingsOn(includedSectionBinding);
  }
}
