/*
 * Handles the RTA result for a quantity typed into a cart row and confirmed with Done, then
 * validates and saves that quantity. With no RTA result it validates and saves at once. Otherwise,
 * shipMode picks the source: the first ship line, or the first item of the first pickup entry.
 * Five availability fields from that source are copied into the entry's ship or will-call data
 * before validation. Every input comes from the QuantityEditorListener that built this callback,
 * and the RTA data is written back into that listener's shared entryData.
 */
package com.melraren.mobile.android.util;

import com.melraren.api.data.checkout.RtaResponseShipItem;
import com.melraren.api.data.checkout.RtaWillCallBranchItem;
import com.melraren.api.data.rta.RTAShip;
import com.melraren.api.data.rta.Rta;

/**
 * Listener for RTA check results in the text editor quantity input case
 */
class EditorRtaCallback implements CartItemFieldsHelper.RtaListener {
	/**
	 * Creating listener; its context, holder, entryData, product, callback and listener fields
	 * feed every step below.
	 */
	final QuantityEditorListener outer;
	/**
	 * Already clamped to at least 1 by the creating listener, so typed text "0" arrives here as 1.
	 */
	final int quantity;

	EditorRtaCallback(QuantityEditorListener outer, int quantity) {
		this.outer = outer;
		this.quantity = quantity;
	}

	@Override
	public void onRtaSelected(Rta rta) {
		// No RTA data: the quantity is validated and, if valid, saved, and the stored ship and
		// will-call data stay as they were.
		if (rta == null) {
			// validate quantity cart/item restrictions and update cart
			if (ProductRowBinder.validateCartQuantity(outer.context, outer.holder, outer.entryData,
					quantity, outer.shipMode, outer.callback, outer.listener)) {
				outer.listener.onSaveItem(outer.product.getCode(), quantity, outer.entryData.getConfigId(),
						outer.entryData.getKsBinLocation(), outer.entryData.getKsOrderNumber(), 
						outer.entryData.getKsScannedOrderEntry());
			}
		}
		else if (outer.shipMode) {
			// With no ship line the method returns before validation, so this quantity is neither
			// checked nor saved.
			if (rta.getShip() == null || rta.getShip().isEmpty()) {
				return;
			}

			RTAShip rtaShip = rta.getShip().get(0);

			RtaResponseShipItem rtaResponseData;
			// Reuses the stored object when there is one, so its other fields survive and only the
			// five set below change.
			if (outer.entryData.getRtaShipData() != null) {
				rtaResponseData = outer.entryData.getRtaShipData();
			}
			else {
				rtaResponseData = new RtaResponseShipItem();
			}

			rtaResponseData.setAtpQuantityFlag(rtaShip.getAtpQtyFlag());
			rtaResponseData.setItemId(rtaShip.getItemId());
			rtaResponseData.setMaxOrdQty(rtaShip.getMaxOrdQty());
			rtaResponseData.setQuantityRequested(rtaShip.getQuantityRequested());
			rtaResponseData.setQuantityAvailable(rtaShip.getQuantityAvailable());

			// Stored before validateCartQuantity runs, which is passed the same entryData.
			outer.entryData.setRtaShipData(rtaResponseData);

			// validate quantity cart/item restrictions and update cart
			if (ProductRowBinder.validateCartQuantity(outer.context, outer.holder, outer.entryData,
					quantity, outer.shipMode, outer.callback, outer.listener)) {
				// onSaveItem is called only when validation returns true.
				outer.listener.onSaveItem(outer.product.getCode(), quantity, outer.entryData.getConfigId(),
						outer.entryData.getKsBinLocation(), outer.entryData.getKsOrderNumber(),
						outer.entryData.getKsScannedOrderEntry());
			}
		}
		else {
			// check to see whether or not there is pickup array data and items to save from.
			if ((rta.getPickup() == null || rta.getPickup().isEmpty()) || (rta.getPickup().get(0).getItems() == null || !ListUtils.isNotEmpty(rta.getPickup().get(0).getItems()))) {
				// Returns without validating or saving unless the first pickup entry has a
				// non-empty item list.
				return;
			}

			RtaWillCallBranchItem willCallData;
			if (outer.entryData.getRtaWillCallData() != null) {
				willCallData = outer.entryData.getRtaWillCallData();
			}
			else {
				willCallData = new RtaWillCallBranchItem();
			}

			// The fallback RTAShip is never used here, because the check above guarantees the item
			// list has an element at index 0.
			RTAShip rtaShip = ListUtils.elementOr(rta.getPickup().get(0).getItems(), 0, new RTAShip());

			willCallData.setAtpQuantityFlag(rtaShip.getAtpQtyFlag());
			willCallData.setItemId(rtaShip.getItemId());
			willCallData.setMaxOrdQty(rtaShip.getMaxOrdQty());
			willCallData.setQuantityRequested(rtaShip.getQuantityRequested());
			willCallData.setQuantityAvailable(rtaShip.getQuantityAvailable());

			outer.entryData.setRtaWillCallData(willCallData);

			// validate quantity cart/item restrictions and update cart
			if (ProductRowBinder.validateCartQuantity(outer.context, outer.holder, outer.entryData,
					quantity, outer.shipMode, outer.callback, outer.listener)) {
				outer.listener.onSaveItem(outer.product.getCode(), quantity, outer.entryData.getConfigId(),
						outer.entryData.getKsBinLocation(), outer.entryData.getKsOrderNumber(),
						outer.entryData.getKsScannedOrderEntry());
			}
		}
	}
}
