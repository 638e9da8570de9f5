/*
 * Binds a navigation drawer layout to a MenuViewModel and a ClickHandler. Fifteen views send
 * clicks through numbered callbacks to whatever handler is current, and the view model's LiveData
 * values for login state, user, notification count and prime status drive texts, visibility and
 * the avatar. All change tracking goes through the bit set mDirtyFlags: setters and LiveData
 * change callbacks OR in bits and request a rebind. executeBindings then takes and clears the
 * bits, recomputes only the values those bits cover, and writes them to the views. The constructor
 * ends with invalidateAll, so the first pass attaches the listeners and computes every value.
 */
package com.zensavel.mobile.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.circularImage.CircularImageView;
import com.zensavel.mobile.viewmodels.MenuViewModel;
import com.app.abhibus.R;

public class NavDrawerBinding extends BookingDetailsBinding implements ClickCallback.ClickListener{

    /**
     * No included layouts, so mapBindings only fills slots for views in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the 44-entry bindings array, covering slots 22 to 43. Slots 0
     * to 21 are filled by mapBindings from binding tags in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each mClickCallbackN is a ClickCallback created with source id N, and a click on its view
     * comes back to _internalCallbackOnClick with that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickCallback12;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback3;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback15;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback1;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback5;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback4;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback10;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback13;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback11;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback14;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback8;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback9;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback6;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback2;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback7;

    /**
     * Bits used: 0x1 login LiveData, 0x2 notification-visibility LiveData, 0x4 user LiveData, 0x8
     * notification-count LiveData, 0x10 prime LiveData, 0x20 click handler, 0x40 view model, 0x80
     * everything. Higher bits are only set on the local copy inside executeBindings. All reads and
     * writes hold the lock on this.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrowImageView, 22);
        sViewsWithIds.put(R.id.tagImageView, 23);
        sViewsWithIds.put(R.id.airportMenuTextView, 24);
        sViewsWithIds.put(R.id.cancelImageView, 25);
        sViewsWithIds.put(R.id.nav_cancelticket, 26);
        sViewsWithIds.put(R.id.nav_refer, 27);
        sViewsWithIds.put(R.id.shareItGamesImageView, 28);
        sViewsWithIds.put(R.id.nav_shareItGames, 29);
        sViewsWithIds.put(R.id.shareItTagImageView, 30);
        sViewsWithIds.put(R.id.relative_layout_item_count, 31);
        sViewsWithIds.put(R.id.notificationIconImageView, 32);
        sViewsWithIds.put(R.id.nav_notifications, 33);
        sViewsWithIds.put(R.id.addOnListLayout, 34);
        sViewsWithIds.put(R.id.rouletteImageView, 35);
        sViewsWithIds.put(R.id.nav_roulette, 36);
        sViewsWithIds.put(R.id.nav_feedback, 37);
        sViewsWithIds.put(R.id.nav_faq, 38);
        sViewsWithIds.put(R.id.nav_terms, 39);
        sViewsWithIds.put(R.id.nav_privacy, 40);
        sViewsWithIds.put(R.id.nav_aboutus, 41);
        sViewsWithIds.put(R.id.nav_contactus, 42);
        sViewsWithIds.put(R.id.nav_rateapp, 43);
    }

    public NavDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 44 slots, one more than the highest index used (43).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private NavDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData observation slots, numbered 0 to 4 to match the cases in
        // onFieldChange. Each cast depends on the layout placing a view of that type at that slot;
        // a mismatch throws ClassCastException here.
        super(bindingComponent, root, 5
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[8]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[24]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[20]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[1]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[41]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[26]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[42]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[38]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[37]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[33]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[40]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[43]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[27]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[36]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[29]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[39]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.LinearLayout) bindings[12]
                , (CircularImageView) bindings[2]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[7]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[4]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[31]
                , (android.widget.ImageView) bindings[35]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.LinearLayout) bindings[17]
        );
        // These 22 views are the ones found through binding tags (slots 0 to 21). Their tags are
        // cleared after mapping, and setRootTag then tags the root with this binding.
        this.headerLayout.setTag(null);
        this.fareLayout.setTag(null);
        this.timeLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.detailsLayout.setTag(null);
        this.departureText.setTag(null);
        this.boardingLayout.setTag(null);
        this.droppingLayout.setTag(null);
        this.seatsLayout.setTag(null);
        this.fareText.setTag(null);
        this.amenitiesLayout.setTag(null);
        this.ticketText.setTag(null);
        this.driverLayout.setTag(null);
        this.operatorAvatar.setTag(null);
        this.contactText.setTag(null);
        this.addressText.setTag(null);
        this.checkInLayout.setTag(null);
        this.paymentLayout.setTag(null);
        this.couponLayout.setTag(null);
        this.shareLayout.setTag(null);
        this.callLayout.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback12 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 12);
        // The callbacks are created after the superclass constructor has assigned the view fields,
        // but they are only attached to views by executeBindings.
        mClickCallback3 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 3);
        mClickCallback15 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 15);
        mClickCallback1 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 1);
        mClickCallback5 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 5);
        mClickCallback4 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 4);
        mClickCallback10 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 10);
        mClickCallback13 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 13);
        mClickCallback11 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 11);
        mClickCallback14 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 14);
        mClickCallback8 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 8);
        mClickCallback9 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 9);
        mClickCallback6 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 6);
        mClickCallback2 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 2);
        mClickCallback7 = new com.zensavel.mobile.generated.callback.ClickCallback(this, 7);
        // Sets 0x80, which falls inside every mask that executeBindings tests, so the first pass
        // computes all values and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x80 rather than OR-ing it in; 0x80 already forces every
        // computation, so no other bit needs to survive.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change bit is set, that is, between a setter or LiveData callback and the
        // next executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 12 goes to setClickHandler and 74 to setItemViewModel; any other id returns
     * false and changes nothing. A value of the wrong type for its id throws ClassCastException
     * from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 12 is the click handler variable, 74 the item view model variable
            if (12 == variableId) {
                setClickHandler((ClickHandler) variable);
            }
            else if (74 == variableId) {
                setItemViewModel((MenuViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Slot 0 is the login
        // LiveData, 1 the notification-visibility LiveData, 2 the user, 3 the notification count
        // and 4 the prime status, each handled by the matching onChange method below. Unknown
        // slots return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstFlag((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeSecondFlag((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeUser((MutableLiveData<User>) object, fieldId);
            case 3 :
                return onChangeItemCount((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangePrimeStatus((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemCount(MutableLiveData<Integer> itemCount, int fieldId) {
        // fieldId 0 is the whole-object change that LiveData observers report. Returning true asks
        // the base class to schedule executeBindings, which recomputes the notification count text
        // because 0x8 is inside mask 0xc8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondFlag(MutableLiveData<Boolean> secondFlag, int fieldId) {
        // Bit 0x2 is covered only by mask 0xc2, so this change updates only the notification
        // count's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUser(MutableLiveData<User> user, int fieldId) {
        // Bit 0x4 is inside 0xc5, so a user change reruns the full login branch, which reads the
        // name and avatar URL again when logged in.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrimeStatus(MutableLiveData<Boolean> primeStatus, int fieldId) {
        // Bit 0x10 is covered by mask 0xd0, which recomputes the prime text and visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstFlag(MutableLiveData<Boolean> firstFlag, int fieldId) {
        // Bit 0x1 is inside 0xc1 and 0xc5, so a login change updates departureText visibility, the
        // name text and the avatar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the current handler once per click, so the null check and the call use the same
        // object. Because listeners look this field up at click time, replacing the handler needs
        // no rebind.
        com.zensavel.mobile.utils.ClickHandler clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // Every source id from 1 to 15 does the same thing: it forwards the clicked view to the
        // handler, or does nothing when no handler is set. Any other id does nothing.
        switch(sourceId) {
            case 7: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 15: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 14: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 13: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    public void setClickHandler(@Nullable com.zensavel.mobile.utils.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            // Only flags the handler. executeBindings attaches listeners when 0x80 is set, and the
            // listeners read this.clickHandler when clicked, so a new handler takes effect without a
            // rebind.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setItemViewModel(@Nullable MenuViewModel itemViewModel) {
        // Bit 0x40 is inside all the compute masks (0xc5, 0xc2, 0xc8, 0xd0), so a new view model
        // rereads every LiveData. Each updateLiveDataRegistration call then moves its slot's
        // observer to the new model's objects, or drops it when the model is null.
        this.itemViewModel = itemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. Changes that arrive during this pass
        // set fresh bits and lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MenuViewModel itemViewModel = this.itemViewModel;
        // true when neither name nor first name of the user is known
        boolean useNamePlaceholder = true;
        int loggedInVisibility;
        boolean loggedIn;
        int notificationCountVisibility;
        String notificationCountText;
        String primeText;
        int primeVisibility;
        // 0xdf is every low bit except 0x20, so a click handler change on its own skips all the
        // value computation below.
        if ((dirtyFlags & 0xdfL) != 0L) {
            // Login branch, mask 0xc5 (login LiveData, user, view model, all). safeUnbox turns a
            // null or missing value into false, so a null view model counts as logged out.
            if ((dirtyFlags & 0xc5L) != 0L) {
                LiveData loggedInData;
                if (itemViewModel != null) {
                    loggedInData = itemViewModel.getUserAvailable();
                } else {
                    loggedInData = null;
                }
                updateLiveDataRegistration(0, loggedInData);
                loggedIn = ViewDataBinding.safeUnbox(loggedInData != null ? (Boolean) loggedInData.getValue() : null);
                if ((dirtyFlags & 0xc1L) != 0L) {
                    // 0x8000 and 0x4000 record the login result on the local flags; nothing below
                    // tests them.
                    dirtyFlags |= loggedIn ? 0x8000L : 0x4000L;
                }
                loggedInVisibility = (dirtyFlags & 0xc1L) != 0L && !loggedIn ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 0xc5L) != 0L) {
                    if (loggedIn) {
                        // When logged in, 0x2000 enables the avatar URL read and 0x2000000 enables
                        // the name read below. When logged out, only 0x1000 and 0x1000000 are set,
                        // which no later test checks, so the user's data is never read.
                        dirtyFlags = dirtyFlags | 0x2000L | 0x2000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x1000000L;
                    }
                }
            } else {
                loggedIn = false;
                loggedInVisibility = 0;
            }
            long notificationFlags = dirtyFlags & 0xc2L;
            if (notificationFlags != 0L) {
                LiveData showNotificationCountData;
                if (itemViewModel != null) {
                    showNotificationCountData = itemViewModel.getShowNotifications();
                } else {
                    showNotificationCountData = null;
                }
                updateLiveDataRegistration(1, showNotificationCountData);
                boolean showNotificationCount = ViewDataBinding.safeUnbox(
                        showNotificationCountData != null ? (Boolean) showNotificationCountData.getValue() : null);
                if (notificationFlags != 0L) {
                    dirtyFlags |= showNotificationCount ? 0x200L : 0x100L;
                }
                notificationCountVisibility = showNotificationCount ? View.VISIBLE : View.GONE;
            } else {
                notificationCountVisibility = 0;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                LiveData notificationCountData;
                if (itemViewModel != null) {
                    notificationCountData = itemViewModel.getNotificationCount();
                } else {
                    notificationCountData = null;
                }
                updateLiveDataRegistration(3, notificationCountData);
                // String.valueOf gets an Integer and uses its Object form: a count of 3 gives "3",
                // and a null value gives the text "null".
                notificationCountText = "" + String.valueOf(
                        notificationCountData != null ? (Integer) notificationCountData.getValue() : null);
            } else {
                notificationCountText = null;
            }
            long primeFlags = dirtyFlags & 0xd0L;
            // True gives the your_prime string and VISIBLE; false or a missing value gives
            // prime_menu and GONE. The string comes from contactText's resources, the view it is
            // written to.
            if (primeFlags != 0L) {
                LiveData primeMemberData;
                if (itemViewModel != null) {
                    primeMemberData = itemViewModel.getPrimeMember();
                } else {
                    primeMemberData = null;
                }
                updateLiveDataRegistration(4, primeMemberData);
                boolean primeMember = ViewDataBinding.safeUnbox(
                        primeMemberData != null ? (Boolean) primeMemberData.getValue() : null);
                if (primeFlags != 0L) {
                    if (primeMember) {
                        dirtyFlags = dirtyFlags | 0x200000L | 0x800000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100000L | 0x400000L;
                    }
                }
                primeText = contactText.getResources()
                        .getString(primeMember ? R.string.your_prime : R.string.prime_menu);
                primeVisibility = primeMember ? View.VISIBLE : View.GONE;
            } else {
                primeText = null;
                primeVisibility = 0;
            }
        } else {
            primeText = null;
            notificationCountText = null;
            loggedIn = false;
            loggedInVisibility = 0;
            notificationCountVisibility = 0;
            primeVisibility = 0;
        }
        LiveData userLiveData;
        User user;
        String name;
        boolean nameMissing;
        String displayImageUrl;
        boolean hasDisplayImage;
        if ((dirtyFlags & 0x2002000L) != 0L) {
            if (itemViewModel != null) {
                userLiveData = itemViewModel.getUserLiveData();
            } else {
                userLiveData = null;
            }
            updateLiveDataRegistration(2, userLiveData);
            if (userLiveData != null) {
                user = (User) userLiveData.getValue();
            } else {
                user = null;
            }
            if ((dirtyFlags & 0x2000000L) != 0L) {
                if (user != null) {
                    name = user.getName();
                } else {
                    name = null;
                }
                nameMissing = name == null;
                if ((dirtyFlags & 0x2010000L) != 0L) {
                    if (nameMissing) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                name = null;
                nameMissing = false;
            }
            long imageFlags = dirtyFlags & 0x2000L;
            if (imageFlags != 0L) {
                if (user != null) {
                    displayImageUrl = user.getDisplayImgeURL();
                } else {
                    displayImageUrl = null;
                }
                hasDisplayImage = !TextUtils.isEmpty(displayImageUrl);
                if (imageFlags != 0L) {
                    dirtyFlags |= hasDisplayImage ? 0x80000L : 0x40000L;
                }
            } else {
                displayImageUrl = null;
                hasDisplayImage = false;
            }
        } else {
            userLiveData = null;
            user = null;
            name = null;
            displayImageUrl = null;
            nameMissing = false;
            hasDisplayImage = false;
        }
        // 0x2000 is set only for a logged-in user. If that user has no image URL, a fixed string
        // literal takes its place before it is passed to bindImage.
        if ((dirtyFlags & 0x2000L) != 0L) {
            if (!hasDisplayImage) {
                displayImageUrl = "abcd";
            }
        } else {
            displayImageUrl = null;
        }
        String displayName;
        if ((dirtyFlags & 0xc00L) != 0L) {
            if (itemViewModel != null) {
                userLiveData = itemViewModel.getUserLiveData();
            }
            updateLiveDataRegistration(2, userLiveData);
            if (userLiveData != null) {
                user = (User) userLiveData.getValue();
            }
            if ((dirtyFlags & 0x400L) != 0L && user != null) {
                name = user.getName();
            }
            if ((dirtyFlags & 0x800L) != 0L && user != null) {
                displayName = user.getFirstName();
            } else {
                displayName = null;
            }
        } else {
            displayName = null;
        }
        long userNameFlags = dirtyFlags & 0x2000000L;
        if (userNameFlags != 0L) {
            if (!nameMissing) {
                displayName = name;
            }
            if (displayName != null) {
                useNamePlaceholder = false;
            }
            if (userNameFlags != 0L) {
                dirtyFlags |= useNamePlaceholder ? 0x20000L : 0x10000L;
            }
        } else {
            displayName = null;
            useNamePlaceholder = false;
        }
        long loginFlags = dirtyFlags & 0xc5L;
        String imageUrl = loginFlags != 0L ? !loggedIn ? "efgh" : displayImageUrl : null;
        if ((dirtyFlags & 0x2000000L) != 0L) {
            if (useNamePlaceholder) {
                displayName = fareText.getResources().getString(R.string.name_user);
            }
        } else {
            displayName = null;
        }
        // A logged-out user sees the login_menu string; a logged-in user sees the full name, first
        // name or placeholder chosen above.
        String userNameText = loginFlags != 0L
                ? !loggedIn ? fareText.getResources().getString(R.string.login_menu) : displayName
                : null;
        // Listeners are attached only on passes that carry 0x80. The source ids map to views as
        // follows: seatsLayout 1, headerLayout 2, timeLayout 3, actionLayout 4, couponLayout 5,
        // callLayout 6, driverLayout 7, shareLayout 8, droppingLayout 9, boardingLayout 10,
        // footerLayout 11, checkInLayout 12, fareLayout 13, detailsLayout 14, paymentLayout 15.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.headerLayout.setOnClickListener(mClickCallback2);
            this.fareLayout.setOnClickListener(mClickCallback13);
            this.timeLayout.setOnClickListener(mClickCallback3);
            this.actionLayout.setOnClickListener(mClickCallback4);
            this.detailsLayout.setOnClickListener(mClickCallback14);
            this.boardingLayout.setOnClickListener(mClickCallback10);
            this.droppingLayout.setOnClickListener(mClickCallback9);
            this.seatsLayout.setOnClickListener(mClickCallback1);
            this.driverLayout.setOnClickListener(mClickCallback7);
            this.checkInLayout.setOnClickListener(mClickCallback12);
            this.paymentLayout.setOnClickListener(mClickCallback15);
            this.couponLayout.setOnClickListener(mClickCallback5);
            this.shareLayout.setOnClickListener(mClickCallback8);
            this.callLayout.setOnClickListener(mClickCallback6);
            this.footerLayout.setOnClickListener(mClickCallback11);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            this.headerLayout.setVisibility(primeVisibility);
            TextViewBindingAdapter.setText(this.contactText, primeText);
            this.addressText.setVisibility(primeVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            this.departureText.setVisibility(loggedInVisibility);
        }
        // The same login mask both computes and applies these values. The avatar goes through
        // MenuViewModel.bindImage with the chosen URL and the ic_rateourapp_men drawable.
        if (loginFlags != 0L) {
            TextViewBindingAdapter.setText(this.fareText, userNameText);
            CircularImageView view = this.operatorAvatar;
            MenuViewModel.bindImage(view, imageUrl,
                    AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_rateourapp_men));
        }
        // Count text and count visibility have separate masks (0xc8 and 0xc2), so one can change
        // without touching the other on ticketText.
        if ((dirtyFlags & 0xc8L) != 0L) {
            TextViewBindingAdapter.setText(this.ticketText, notificationCountText);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            this.ticketText.setVisibility(notificationCountVisibility);
        }
    }
}
