/*
 * Supplies the CreationExtras used to build a view model: the producer's result when a producer is
 * given, otherwise the store owner's default extras, otherwise empty extras.
 */
package com.zensavel.mobile.view.screens

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when no producer was passed; an owner without a default
        // factory yields CreationExtras.Empty.
        return extrasProducer?.invoke() ?: viewModelLazy.value.let { storeOwner ->
            (storeOwner as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
