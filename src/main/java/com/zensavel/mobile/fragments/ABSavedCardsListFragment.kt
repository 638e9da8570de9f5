/*
 * Shows the signed-in user's saved payment cards and lets the user delete one after confirming.
 * onCreate binds the layout to a SavedCardListViewModel, gives it the stored user and requests the
 * cards. It then observes three LiveData streams: the card list fills the adapter, and the fetch
 * and delete results drive the loader and the message dialogs. Tapping a card opens a confirm
 * dialog. Confirming calls deleteCard, and a successful delete that carries a message starts a new
 * fetch so the list is reloaded.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.SavedCardsAdapter
import com.zensavel.mobile.databinding.ListScreenBinding
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.SavedCardListViewModel
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers itself as the adapter's click listener, so every card tap arrives at onCardClicked.
 */
class ABSavedCardsListFragment : BaseActivity(), SavedCardsAdapter.OnCardClickListener {

    private lateinit var viewModelCard: SavedCardListViewModel
    /**
     * Holds the latest delete confirmation dialog; each call to showDeleteDialog replaces it.
     */
    private var alertDialog: AlertDialog? = null
    private var cardsAdapter: SavedCardsAdapter? = null
    private var commonUtils: AppPreferences? = null
    private lateinit var dataBinding: ListScreenBinding

    override fun onBackPressed() {
        // Hides any running loader before finishing, so it is not left showing over a closing
        // screen.
        dismissProgressDialog()
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.fragment_savedcards_list)
        viewModelCard = ViewModelProvider(this)[SavedCardListViewModel::class.java]
        dataBinding.lifecycleOwner = this
        dataBinding.listViewModel = viewModelCard
        // Gives the view model the stored user before any fetch; if no user is stored, setUser is
        // skipped.
        loadUserCards()
        // Must be assigned before fetchSavedCards runs below, because that method dereferences it
        // with !!. Moving the fetch above this line would throw a NullPointerException.
        commonUtils = AppPreferences.getInstance()
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar!!.title = commonUtils?.createRobotoSpannable(getString(R.string.your_saved_cards))
        fetchSavedCards()
        // The adapter starts empty and is filled only by the savedCardsList observer. Observers
        // are registered after the fetch starts, but LiveData passes its current value to a new
        // active observer, so a result that is already set still reaches the screen.
        cardsAdapter = SavedCardsAdapter(arrayListOf(), this, this)
        dataBinding.itemRecyclerView.adapter = cardsAdapter
        observeViewModel()
        dataBinding.actionButton.setOnClickListener { view ->
            openMainActivity(view)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar back arrow follows the same path as the system back button.
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeViewModel() {
        viewModelCard.savedCardsList.observe(this, { cards ->
            cardsAdapter?.setItems(cards)
        })

        // Reacts to fetch states: Loading shows the loader, Success and Error hide it, and any
        // other state is ignored.
        viewModelCard.savedCardsResult.observe(this, { result ->
            when (result) {
                is ApiResult.Loading -> lifecycleScope.launch(Dispatchers.Main) {
                    showLoader()
                }

                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgressDialog()
                    }
                    // A success with null data is still reported as a failure. The card list
                    // itself arrives through savedCardsList, not here.
                    if (!isFinishing && result.data == null) {
                        commonUtils?.showMessageDialog(this, getString(R.string.something_went_wrong))
                    }
                }

                is ApiResult.Error -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgressDialog()
                    }
                    commonUtils?.showMessageDialog(this, result.message ?: getString(R.string.something_went_wrong))
                }

                else -> {

                }
            }
        })

        viewModelCard.deleteResult.observe(this, {
            when (it) {
                is ApiResult.Loading -> lifecycleScope.launch(Dispatchers.Main) {
                    showLoader()
                }

                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgressDialog()
                    }
                    if (!isFinishing) {
                        val deleteCardResponse = it.data
                        // Only a success whose response has a message counts as a finished delete.
                        // The message is shown and the cards are fetched again, which shows the
                        // loader once more.
                        if (deleteCardResponse != null && deleteCardResponse.message != null) {
                            commonUtils?.showMessageDialog(this, deleteCardResponse.message.toString())
                            fetchSavedCards()
                        } else {
                            commonUtils?.showMessageDialog(this, getString(R.string.something_went_wrong))
                        }
                    }
                }

                is ApiResult.Error -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgressDialog()
                    }
                    commonUtils?.showMessageDialog(this, it.message ?: getString(R.string.something_went_wrong))
                }

                else -> {

                }
            }
        })
    }

    private fun showDeleteDialog(cardData: ABSavedCardType) {
        // Clears any loader so the confirmation dialog is not covered.
        dismissProgressDialog()
        alertDialog = AlertDialog.Builder(this).create()
        alertDialog?.setMessage(commonUtils!!.createFontSpannable(getString(R.string.confirmation_delete)))
        alertDialog?.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_ok)) { dialog, _ ->
            onDeleteConfirmed(cardData, dialog)
        }
        alertDialog?.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_cancel)) { dialog, _ ->
            onDeleteCancelled(dialog)
        }
        // Tapping outside does not close the dialog, so the user must choose OK or Cancel.
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.show()
    }

    private fun loadUserCards() {
        if (AppPreferences.getInstance().getUser() != null) {
            viewModelCard.setUser(AppPreferences.getInstance().getUser())
        }
    }

    private fun fetchSavedCards() {
        // When offline, a no-internet message is shown and the view model is not called, so the
        // list keeps its current items.
        if (commonUtils!!.isNetworkConnected()) {
            showLoader()
            viewModelCard.fetchSavedCards()
        } else {
            commonUtils?.showMessageDialog(this, getString(R.string.no_internet_connection))
        }
    }

    private fun onDeleteConfirmed(cardData: ABSavedCardType, dialog: DialogInterface) {
        // The dialog is closed first, whether the delete goes ahead or the user is told there is
        // no connection.
        dialog.dismiss()
        if (commonUtils?.isNetworkConnected() == true) {
            // Deletes by the card's token; the outcome is reported through the deleteResult
            // observer.
            viewModelCard.deleteCard(cardData.card_token)
        } else {
            commonUtils?.showMessageDialog(this, getString(R.string.no_internet_connection))
        }
    }

    private fun onDeleteCancelled(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onCardClicked(view: View, cardData: ABSavedCardType) {
        showDeleteDialog(cardData)
    }

    private fun openMainActivity(view: View) {
        // This screen is not finished here, so it stays on the back stack beneath the main
        // activity.
        val intent = Intent(this, ABMainActivity::class.java)
        startActivity(intent)
    }
}
