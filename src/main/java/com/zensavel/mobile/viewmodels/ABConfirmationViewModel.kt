package com.zensavel.mobile.viewmodels

/**
 * The confirmation screen's view model is TicketViewModel (ABConfirmationActivity gets it from its
 * ViewModelProvider and its requestTickets launches TransactionRatingCoroutine with itself); the
 * rating satellites (TransactionRatingCoroutine, RatingSuccessCallback, RatingErrorCallback) name
 * it ABConfirmationViewModel.
 */
typealias ABConfirmationViewModel = TicketViewModel
