/*
 * Submits the current product code and quantity as one spot-buy item, under the program's account
 * number and program ID, through lorlaDorCartUseCase.scanItems. It then collects the resulting
 * flow with a SpotBuyResultCollector built from the same builder and program.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.refresh.ProgramV2
import com.melraren.api.data.lorlador.spotbuy.SpotBuyItem
import com.melraren.api.data.lorlador.spotbuy.SpotBuyPayloadRequest
import kotlinx.coroutines.CoroutineScope

class SpotBuyCollector(
    private val program: ProgramV2,
    private val carouselBuilder: CarouselBuilder
) {

    suspend fun invoke(scope: CoroutineScope) {
        // The request list always holds exactly one payload, and that payload holds exactly one
        // item.
        carouselBuilder.lorlaDorCartUseCase.scanItems(
            listOf(
                SpotBuyPayloadRequest(
                    program.accountNumber,
                    program.programId,
                    listOf(
                        SpotBuyItem(
                            carouselBuilder.product.code,
                            carouselBuilder.quantity
                        )
                    )
                )
            )
        ).collect(SpotBuyResultCollector(carouselBuilder, program))
    }
}
