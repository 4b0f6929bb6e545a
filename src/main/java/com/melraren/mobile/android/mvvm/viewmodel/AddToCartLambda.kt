/*
 * Turns the view model's selected product and typed quantity into a one-item cart request for the
 * given program. It sends the request through the view model's cart use case and passes each
 * emitted result to an AddToCartResultCollector.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.addtocart.AddToMobileCartItem
import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload
import com.melraren.api.data.lorlador.refresh.ProgramV2

class AddToCartLambda(
    private val program: ProgramV2,
    private val productViewModel: IdpViewModel
) {
    suspend operator fun invoke() {
        // toIntOrNull sends a null quantity for blank or non-numeric text such as "2.5".
        val payload = KSAddItemsToMobileCartPayload(  
            accountNumber = program.accountNumber,  
            programId = program.programId,  
            items = listOf(  
                AddToMobileCartItem(  
                    itemNumber = productViewModel.selectedProduct.code,
                    quantity = productViewModel.quantityText.toIntOrNull()  
                )  
            )  
        )  
        productViewModel.lorlaDorCartUseCase.addItemsToCart(listOf(payload)).collect(
            AddToCartResultCollector(
                productViewModel,
                program
            )
        )
    }
}
