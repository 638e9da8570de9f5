/*
 * Two-way binds a tabbed layout to a CancelTicketViewModel. Five EditTexts mirror five String
 * LiveData values (ticketNum, phoneNumber, mobileNumber, userId, ticketNoInput). selectedTab
 * decides which of two layouts is visible, and the size of faqsList decides whether the card
 * shows. Setting the view model, or any observed LiveData changing, only ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those bits,
 * rereads just the affected values, re-registers observers on the LiveData it read and pushes the
 * values into the views. Typing in an input runs its InverseBindingListener, which writes the text
 * back into the matching LiveData. Every read and write of mDirtyFlags happens under
 * synchronized(this).
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions;
import com.zensavel.mobile.viewmodels.CancelTicketViewModel;
import com.app.abhibus.R;

import java.util.ArrayList;

public class CancelTicketBindingImpl extends TabbedFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Reverse half of the ticketNum binding: it reads firstInput's current text and stores it into
     * viewModel.getTicketNum(). When the view model or that LiveData is null, the edit is dropped
     * and nothing is written. It is attached as a text watcher during a full binding pass, not in
     * the constructor.
     */
    private InverseBindingListener firstInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String field$value = TextViewBindingAdapter.getTextString(firstInput);
            CancelTicketViewModel viewModel = CancelTicketBindingImpl.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> ticketNumGetValue = null;

                ticketNumGetValue = viewModel.getTicketNum();

                boolean ticketNumJavaLangObjectNull = (ticketNumGetValue) != (null);
                if (ticketNumJavaLangObjectNull) {
                    ticketNumGetValue.setValue(((java.lang.String) (field$value)));
                }
            }
        }
    };
    /**
     * Same write-back path for secondInput into phoneNumber, which executeBindings also reads to
     * fill secondInput, so the field and the LiveData follow each other in both directions.
     */
    private InverseBindingListener secondInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String field$value = TextViewBindingAdapter.getTextString(secondInput);
            CancelTicketViewModel viewModel = CancelTicketBindingImpl.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> phoneNumberGetValue = null;

                phoneNumberGetValue = viewModel.getPhoneNumber();

                boolean phoneNumberJavaLangObjectNull = (phoneNumberGetValue) != (null);
                if (phoneNumberJavaLangObjectNull) {
                    phoneNumberGetValue.setValue(((java.lang.String) (field$value)));
                }
            }
        }
    };
    /**
     * Writes thirdInput's text into mobileNumber. The forward direction runs under mask 0x181
     * because mobileNumber is observed as local field 0.
     */
    private InverseBindingListener thirdInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String field$value = TextViewBindingAdapter.getTextString(thirdInput);
            CancelTicketViewModel viewModel = CancelTicketBindingImpl.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> mobileNumberGetValue = null;

                mobileNumberGetValue = viewModel.getMobileNumber();

                boolean mobileNumberJavaLangObjectNull = (mobileNumberGetValue) != (null);
                if (mobileNumberJavaLangObjectNull) {
                    mobileNumberGetValue.setValue(((java.lang.String) (field$value)));
                }
            }
        }
    };
    /**
     * Writes fourthInput's text into userId, which is observed as local field 6 (dirty bit 0x40).
     */
    private InverseBindingListener fourthInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String field$value = TextViewBindingAdapter.getTextString(fourthInput);
            CancelTicketViewModel viewModel = CancelTicketBindingImpl.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> userIdGetValue = null;

                userIdGetValue = viewModel.getUserId();

                boolean userIdJavaLangObjectNull = (userIdGetValue) != (null);
                if (userIdJavaLangObjectNull) {
                    userIdGetValue.setValue(((java.lang.String) (field$value)));
                }
            }
        }
    };
    /**
     * Writes fifthInput's text into ticketNoInput, which is observed as local field 3 (dirty bit
     * 0x8).
     */
    private InverseBindingListener fifthInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String field$value = TextViewBindingAdapter.getTextString(fifthInput);
            CancelTicketViewModel viewModel = CancelTicketBindingImpl.this.mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> ticketNoInputGetValue = null;

                ticketNoInputGetValue = viewModel.getTicketNoInput();

                boolean ticketNoInputJavaLangObjectNull = (ticketNoInputGetValue) != (null);
                if (ticketNoInputJavaLangObjectNull) {
                    ticketNoInputGetValue.setValue(((java.lang.String) (field$value)));
                }
            }
        }
    };
    /**
     * Bits 0x1 mobileNumber, 0x2 phoneNumber, 0x4 selectedTab, 0x8 ticketNoInput, 0x10 ticketNum,
     * 0x20 faqsList and 0x40 userId follow local ids 0–6; 0x80 is the view model itself and 0x100
     * a full invalidation. Higher bits are only ever set on the local copy inside executeBindings.
     * Starting at -1 makes hasPendingBindings report true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    static {
        // Maps views that have ids but no bound expressions to slots 11–29 of the 30-slot bindings
        // array. Slots 0–10 are the views whose tags the constructor clears, and the constructor
        // wraps slots 11 and 12 with IncludeSubmitButtonBinding.bind.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.retrieveTicketButtonInclude, 11);
        sViewsWithIds.put(R.id.hireBusButtonInclude, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.main_tab_layout, 14);
        sViewsWithIds.put(R.id.cancelTicketTextView, 15);
        sViewsWithIds.put(R.id.cancelTicketAlertLayout, 16);
        sViewsWithIds.put(R.id.offerImageView, 17);
        sViewsWithIds.put(R.id.notificationTextView, 18);
        sViewsWithIds.put(R.id.abhibusTicketTextInputLayout, 19);
        sViewsWithIds.put(R.id.cancelMobileTextInputLayout, 20);
        sViewsWithIds.put(R.id.frequentQuestionHeading, 21);
        sViewsWithIds.put(R.id.frequentlyQuestionLayout, 22);
        sViewsWithIds.put(R.id.hireBusCancelTicketTextView, 23);
        sViewsWithIds.put(R.id.hireBusCancelTicketAlertLayout, 24);
        sViewsWithIds.put(R.id.hireBusOfferImageView, 25);
        sViewsWithIds.put(R.id.hireBusNotificationTextView, 26);
        sViewsWithIds.put(R.id.hireBusTicketTextInputLayout, 27);
        sViewsWithIds.put(R.id.hireBusCancelMobileTextInputLayout, 28);
        sViewsWithIds.put(R.id.hireBusCancelUIDTextInputLayout, 29);
    }
    /**
     * The root view from slot 0, held here because the superclass constructor takes no parameter
     * for it.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    /**
     * mapBindings walks the inflated root once and fills a 30-slot array, using sViewsWithIds to
     * place the id-only views.
     */
    public CancelTicketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private CancelTicketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable local fields the superclass tracks: ids 0–7, that is seven
        // LiveData plus the view model. Slots 11 and 12 become IncludeSubmitButtonBinding objects
        // only when those views exist; otherwise null is passed.
        super(bindingComponent, root, 8
            , (android.widget.EditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.LinearLayout) bindings[22]
            , (bindings[12] != null) ? com.zensavel.mobile.databinding.IncludeSubmitButtonBinding.bind((android.view.View) bindings[12]) : null
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.EditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (bindings[11] != null) ? com.zensavel.mobile.databinding.IncludeSubmitButtonBinding.bind((android.view.View) bindings[11]) : null
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            );
        // The tags only served to locate these views during mapBindings, so they are reset once
        // the views are held.
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.card.setTag(null);
        this.thirdInput.setTag(null);
        this.fourthInput.setTag(null);
        this.buttonLayout.setTag(null);
        this.tabContainer.setTag(null);
        this.fifthInput.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.rootLayout.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Schedules the first executeBindings pass with every value read.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x100 rather than ORing it is enough, because every mask tested in
                // executeBindings includes 0x100. The next pass therefore rereads every value,
                // attaches the text watchers and re-registers the LiveData it reads.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set, including the initial -1, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the view-model id is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
        // 74 is the binding variable id of the view model
        if (74 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.CancelTicketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.CancelTicketViewModel ViewModel) {
        // Registers the new view model as local field 7, replacing whatever was registered at that
        // id, so its change notifications reach onChangeViewModel.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is part of every per-value mask, so the next pass rereads all LiveData from the
            // new view model and moves the observers onto them. A null view model clears every
            // input and registration on that pass.
            mDirtyFlags |= 0x80L;
        }
        // Announces that variable 74 changed; the rebind request that follows schedules
        // executeBindings.
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot used in executeBindings and setViewModel: 0
        // mobileNumber, 1 phoneNumber, 2 selectedTab, 3 ticketNoInput, 4 ticketNum, 5 faqsList, 6
        // userId, 7 the view model. The handler for slot n sets bit 1 << n; for example, slot 5
        // sets 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeTextField1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTextField2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeIntegerValue((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeTextField3((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeTextField4((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeFaqList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.zensavel.mobile.datamodel.FrequentlyAskedQuestions>>) object, fieldId);
            case 6 :
                return onChangeTextField6((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.CancelTicketViewModel) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeTextField1(androidx.lifecycle.MutableLiveData<java.lang.String> TextField1, int fieldId) {
        // fieldId 0 means the whole observed object changed, as when a LiveData value is set.
        // Other field ids are ignored and return false, while returning true makes the superclass
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField2(androidx.lifecycle.MutableLiveData<java.lang.String> TextField2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntegerValue(androidx.lifecycle.MutableLiveData<java.lang.Integer> IntegerValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField3(androidx.lifecycle.MutableLiveData<java.lang.String> TextField3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField4(androidx.lifecycle.MutableLiveData<java.lang.String> TextField4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaqList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.zensavel.mobile.datamodel.FrequentlyAskedQuestions>> FaqList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField6(androidx.lifecycle.MutableLiveData<java.lang.String> TextField6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the view model, only a whole-object notification marks 0x80; notifications about a
     * single property are ignored.
     */
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.CancelTicketViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one locked step means a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked case with a null view model: every LiveData is null, so every input gets null
        // text. safeUnbox(null) gives 0, so the first tab counts as selected and the FAQ list
        // counts as empty. The card ends GONE, rootLayout VISIBLE and buttonLayout GONE.
        CancelTicketViewModel viewModel = this.mViewModel;
        String mobileNumberValue = null;
        String phoneNumberValue = null;
        boolean firstTabSelected = false;
        int firstTabVisibility = 0;
        int otherTabVisibility = 0;
        String ticketNoInputValue = null;
        String ticketNumValue = null;
        String userIdValue = null;
        int cardVisibility = 0;

        // mDirtyFlags only ever holds bits within 0x1ff, so when none of them is set the pass
        // writes nothing.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Each block tests its own bit plus 0x80 and 0x100; for mobileNumber, 0x181 = 0x100 |
            // 0x80 | 0x1.
            if ((dirtyFlags & 0x181L) != 0) {
                MutableLiveData<String> mobileNumber = null;
                if (viewModel != null) {
                    // read viewModel.mobileNumber
                    mobileNumber = viewModel.getMobileNumber();
                }
                // Re-registering on every read follows a replaced LiveData object, and drops the
                // observer when the LiveData is null.
                updateLiveDataRegistration(0, mobileNumber);

                if (mobileNumber != null) {
                    // read viewModel.mobileNumber.getValue()
                    mobileNumberValue = mobileNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                MutableLiveData<String> phoneNumber = null;
                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    phoneNumber = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(1, phoneNumber);

                if (phoneNumber != null) {
                    // read viewModel.phoneNumber.getValue()
                    phoneNumberValue = phoneNumber.getValue();
                }
            }
            // 0x1a4 adds the faqsList bit 0x20 to selectedTab's 0x4, because whether the FAQ card
            // shows depends on both.
            if ((dirtyFlags & 0x1a4L) != 0) {
                MutableLiveData<Integer> selectedTab = null;
                if (viewModel != null) {
                    // read viewModel.selectedTab
                    selectedTab = viewModel.getSelectedTab();
                }
                updateLiveDataRegistration(2, selectedTab);

                Integer selectedTabValue = null;
                if (selectedTab != null) {
                    // read viewModel.selectedTab.getValue()
                    selectedTabValue = selectedTab.getValue();
                }

                // read safeUnbox(viewModel.selectedTab.getValue()) == 0
                firstTabSelected = ViewDataBinding.safeUnbox(selectedTabValue) == 0;
                // 0x1000 records that the first tab is selected and later gates reading the FAQ
                // list. A selectedTab value of 1 sets 0x800 instead, so the list is not read in
                // that pass.
                if ((dirtyFlags & 0x1a4L) != 0) {
                    if (firstTabSelected) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                    if (firstTabSelected) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                // 0x184 leaves out the FAQ bit, so a FAQ change alone keeps the two layouts as
                // they are. With tab 0, firstTabVisibility is VISIBLE and otherTabVisibility is
                // GONE.
                if ((dirtyFlags & 0x184L) != 0) {
                    firstTabVisibility = firstTabSelected ? View.VISIBLE : View.GONE;
                    otherTabVisibility = firstTabSelected ? View.GONE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                MutableLiveData<String> ticketNoInput = null;
                if (viewModel != null) {
                    // read viewModel.ticketNoInput
                    ticketNoInput = viewModel.getTicketNoInput();
                }
                updateLiveDataRegistration(3, ticketNoInput);

                if (ticketNoInput != null) {
                    // read viewModel.ticketNoInput.getValue()
                    ticketNoInputValue = ticketNoInput.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                MutableLiveData<String> ticketNum = null;
                if (viewModel != null) {
                    // read viewModel.ticketNum
                    ticketNum = viewModel.getTicketNum();
                }
                updateLiveDataRegistration(4, ticketNum);

                if (ticketNum != null) {
                    // read viewModel.ticketNum.getValue()
                    ticketNumValue = ticketNum.getValue();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                MutableLiveData<String> userId = null;
                if (viewModel != null) {
                    // read viewModel.userId
                    userId = viewModel.getUserId();
                }
                updateLiveDataRegistration(6, userId);

                if (userId != null) {
                    // read viewModel.userId.getValue()
                    userIdValue = userId.getValue();
                }
            }
        }

        // Reached only when the tab block ran with the first tab selected. faqsList is observed as
        // local field 5 only then, so while another tab is selected its registration is not
        // refreshed.
        if ((dirtyFlags & 0x1000L) != 0) {
            MutableLiveData<ArrayList<FrequentlyAskedQuestions>> faqsList = null;
            if (viewModel != null) {
                // read viewModel.faqsList
                faqsList = viewModel.getFaqsList();
            }
            updateLiveDataRegistration(5, faqsList);

            ArrayList<FrequentlyAskedQuestions> faqsListValue = null;
            if (faqsList != null) {
                // read viewModel.faqsList.getValue()
                faqsListValue = faqsList.getValue();
            }

            // read viewModel.faqsList.getValue().size() > 0
            boolean hasFaqs = (faqsListValue != null ? faqsListValue.size() : 0) > 0;
            if ((dirtyFlags & 0x1000L) != 0) {
                dirtyFlags |= hasFaqs ? 0x400L : 0x200L;
            }
            // A list of 3 entries gives VISIBLE; a null or empty list gives GONE.
            cardVisibility = hasFaqs ? View.VISIBLE : View.GONE;
        }
        // cardVisibility starts at 0, which equals View.VISIBLE. Without the override below, the
        // card would show on a non-first tab, where the FAQ block is skipped.
        if ((dirtyFlags & 0x1a4L) != 0) {
            // the FAQ card is only shown on the first tab
            if (!firstTabSelected) {
                cardVisibility = View.GONE;
            }
        } else {
            cardVisibility = 0;
        }

        // Values flow from the LiveData into the inputs here; the listeners attached under 0x100
        // carry edits the other way.
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, ticketNumValue);
        }
        // Only a full invalidation sets 0x100, so the watchers carrying the five write-back
        // listeners are attached on that pass and again after each invalidateAll, not on ordinary
        // value changes.
        if ((dirtyFlags & 0x100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, thirdInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fourthInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fourthInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fifthInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fifthInputListener);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, phoneNumberValue);
        }
        // Written under the same 0x1a4 mask that computed cardVisibility, so the value applied is
        // always the one derived in this pass.
        if ((dirtyFlags & 0x1a4L) != 0) {
            this.card.setVisibility(cardVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, mobileNumberValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.fourthInput, userIdValue);
        }
        // Tab 0, or a null tab value, shows rootLayout and hides buttonLayout; any other tab value
        // reverses this.
        if ((dirtyFlags & 0x184L) != 0) {
            this.buttonLayout.setVisibility(otherTabVisibility);
            this.rootLayout.setVisibility(firstTabVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.fifthInput, ticketNoInputValue);
        }
    }
}
