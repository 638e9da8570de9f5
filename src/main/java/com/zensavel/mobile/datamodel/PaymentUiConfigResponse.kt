package com.zensavel.mobile.datamodel

/**
 * Payment UI configs present here as model.
 */
data class PaymentUiConfigResponse(
    var isAddOnTextEnabled: String = "",// flag used to display add-on on payment page
    var abhicashPosition: String = "", //Flag for abhicash position at payment page
    var newUserFareDetailsType: String = "1", // fare details layout type for new users
    var uiTripDetailType: String = "1", // trip details layout type
    var fareDetailsAddOnButton: String = "1",// Flag to maintain visibility of add-on button at payment page fare details
    var paymentLandingAddOn: String = "1",//Flag to enable/disable Add and earn separate container at Payment landing page
    var bottomsheetAddOnButton: String = "1",//Flag to decide whether Add-On button should appear or not on Payment summary bottomsheet
    var isAbortCouponEnable: String = "1"//Flag to decide whether user should able to manually remove the applied coupon or not
)
