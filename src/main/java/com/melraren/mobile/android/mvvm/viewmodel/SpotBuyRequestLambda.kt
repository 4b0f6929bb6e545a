/*
 * Builds a single-item spot-buy request from the selected program, item number and quantity. It
 * sends the request through companiesLive.scanItems and collects the flow with
 * SpotBuyFlowCollector, so invoke returns only once that flow completes.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.spotbuy.SpotBuyItem
import com.melraren.api.data.lorlador.spotbuy.SpotBuyPayloadRequest
import com.melraren.mobile.android.util.CartActions.ProgramSelection

internal class SpotBuyRequestLambda(
    private val selection: ProgramSelection,
    private val viewModel: ProgramsViewModel,
) {
    suspend operator fun invoke() {
        val payload =
            SpotBuyPayloadRequest(
                accountNumber = selection.program.accountNumber,
                programId = selection.program.programId,
                items =
                    listOf(
                        SpotBuyItem(
                            itemNumber = viewModel.selectedItem,
                            quantity = viewModel.selectionState,
                        ),
                    ),
            )

        viewModel.companiesLive
            .scanItems(listOf(payload))
            .collect(
                SpotBuyFlowCollector(
                    viewModel = viewModel,
                    selection = selection,
                ),
            )
    }
}
