/*
 * Builds a single-item add-to-cart request from the selected program, item and quantity. It sends
 * the request through companiesLive.addItemsToCart and collects the flow with
 * AddToCartFlowCollector, so invoke suspends until that flow completes.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.addtocart.AddToMobileCartItem
import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload
import com.melraren.mobile.android.util.CartActions.ProgramSelection

internal class AddToCartRequestLambda(
    private val selection: ProgramSelection,
    private val viewModel: ProgramsViewModel,
) {
    suspend operator fun invoke() {
        val payload =
            KSAddItemsToMobileCartPayload(
                accountNumber = selection.program.accountNumber,
                programId = selection.program.programId,
                items =
                    listOf(
                        AddToMobileCartItem(
                            itemNumber = viewModel.selectedItem,
                            quantity = viewModel.selectionState.toIntOrNull(),
                        ),
                    ),
            )

        viewModel.companiesLive
            .addItemsToCart(listOf(payload))
            .collect(
                AddToCartFlowCollector(
                    viewModel = viewModel,
                    selection = selection,
                ),
            )
    }
}
