package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.Utils

val loginSheetCloseLogger: () -> Unit = {
    Utils.getInstance().trackEventWithProperties("login_sheet_close", HashMap<String, Any>())
}
