/*
 * Keeps one process-wide observer in a static field. BillingService's request methods and its
 * purchaseStateChanged callback call the four package-private methods here. Each method reads that
 * field once and posts the matching observer callback, so an observer must be registered before a
 * request for its answer to be seen.
 */
package com.mitevan.usoplugin;

/**
 * Hands each billing answer from BillingService to the registered PurchaseObserver, through the
 * observer's Handler. Answers that arrive while no observer is registered are dropped.
 */
public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	/**
	 * There is one slot, so a second register replaces the first observer.
	 */
	public static void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	/**
	 * Clears the slot only when the given observer is the current one, so a late unregister from
	 * an older observer leaves a newer registration in place.
	 */
	public static void unregister(PurchaseObserver observer) {
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	static void checkBillingSupportedResponse(final boolean supported, final String type) {
		// The field is copied into a final local for the Runnable to capture. The posted callback
		// then still reaches this observer even if it is unregistered before the Handler runs it.
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onBillingSupported(supported, type);
				}
			});
		}
	}

	static void purchaseResponse(final Consts.PurchaseState purchaseState, final String productId,
			final int quantity, final long purchaseTime, final String developerPayload) {
		// Same pattern as above: a purchase state arriving while no observer is registered is
		// dropped, not queued.
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onPurchaseStateChange(purchaseState, productId, quantity, purchaseTime, developerPayload);
				}
			});
		}
	}

	static void responseCodeReceived(final BillingService.RequestPurchase request,
			final Consts.ResponseCode responseCode) {
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	static void responseCodeReceived(final BillingService.RestoreTransactions request,
			final Consts.ResponseCode responseCode) {
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onRestoreTransactionsResponse(request, responseCode);
				}
			});
		}
	}
}
