package com.zensavel.mobile.viewmodels

/** No-op error callback for the saved-passenger call. */
internal val NoOpErrorHandler: (String?) -> Unit = {}
