/*
 * Handles the RTA result for a quantity change seen by QuantityTextWatcher. It updates the entry's
 * RTA data and re-runs validation, but it never saves the item. With no RTA result it only
 * validates. Otherwise, shipMode picks the first ship line or the first pickup item, and five
 * availability fields are copied into entryData before validation. All inputs are read from the
 * watcher that created this callback.
 */
package com.melraren.mobile.android.util;

import com.melraren.api.data.checkout.RtaResponseShipItem;
import com.melraren.api.data.checkout.RtaWillCallBranchItem;
import com.melraren.api.data.rta.RTAShip;
import com.melraren.api.data.rta.Rta;

/**
 * Listener for RTA check results in the text watcher quantity input case
 */
class WatcherRtaCallback implements CartItemFieldsHelper.RtaListener {
	/**
	 * Created only when the watcher's entryData is non-null, so entryData can be read below
	 * without a null check.
	 */
	final QuantityTextWatcher outer;
	/**
	 * Already clamped to at least 1 by the watcher.
	 */
	final int quantity;

	WatcherRtaCallback(QuantityTextWatcher outer, int quantity) {
		this.outer = outer;
		this.quantity = quantity;
	}

	@Override
	public void onRtaSelected(Rta rta) {
		// The boolean returned by validateCartQuantity is ignored on every path here, so no save
		// follows.
		if (rta == null) {
			// validate quantity cart/item restrictions
			ProductRowBinder.validateCartQuantity(outer.context, outer.holder,
					outer.entryData, quantity, outer.shipMode, outer.callback, outer.listener);
		}
		else if (outer.shipMode) {
			// With no ship line the method returns before validation, so this change is left
			// unchecked.
			if (rta.getShip() == null || rta.getShip().isEmpty()) {
				return;
			}

			RTAShip rtaShip = rta.getShip().get(0);

			RtaResponseShipItem rtaResponseData;
			// Reuses the stored object so fields other than the five set below keep their values.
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

			// Written before validation, which receives the same entryData.
			outer.entryData.setRtaShipData(rtaResponseData);

			// validate quantity cart/item restrictions
			ProductRowBinder.validateCartQuantity(outer.context, outer.holder,
					outer.entryData, quantity, outer.shipMode, outer.callback, outer.listener);
		}
		else {
			// check to see whether or not there is pickup array data and items to save from.
			if ((rta.getPickup() == null || rta.getPickup().isEmpty()) || (rta.getPickup().get(0).getItems() == null || !ListUtils.isNotEmpty(rta.getPickup().get(0).getItems()))) {
				// Returns without validation unless the first pickup entry has at least one item.
				return;
			}

			RtaWillCallBranchItem willCallData;
			if (outer.entryData.getRtaWillCallData() != null) {
				willCallData = outer.entryData.getRtaWillCallData();
			}
			else {
				willCallData = new RtaWillCallBranchItem();
			}

			// Index 0 exists after the check above, so the fallback RTAShip is not used.
			RTAShip rtaShip = ListUtils.elementOr(rta.getPickup().get(0).getItems(), 0, new RTAShip());

			willCallData.setAtpQuantityFlag(rtaShip.getAtpQtyFlag());
			willCallData.setItemId(rtaShip.getItemId());
			willCallData.setMaxOrdQty(rtaShip.getMaxOrdQty());
			willCallData.setQuantityRequested(rtaShip.getQuantityRequested());
			willCallData.setQuantityAvailable(rtaShip.getQuantityAvailable());

			// Stored before the validation call that follows.
			outer.entryData.setRtaWillCallData(willCallData);

			// validate quantity cart/item restrictions
			ProductRowBinder.validateCartQuantity(outer.context, outer.holder,
					outer.entryData, quantity, outer.shipMode, outer.callback, outer.listener);
		}
	}
}
