package com.mitevan.usoplugin;

import android.content.Context;

import com.android.vending.billing.MarketBillingService;

/**
 * Sends billing requests to the market for the app of the given context, and hands each answer to
 * ResponseHandler. Each request method returns whether the request went out; the answer itself
 * reaches the registered PurchaseObserver.
 */
public class BillingService implements MarketBillingService.PurchaseStateListener {
	private Context mContext;

	/** A purchase request; the observer reads its product id. */
	public static class RequestPurchase {
		public final String mProductId;

		public RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	/** A request to restore all of the user's purchases. */
	public static class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/** The answer reaches PurchaseObserver.onBillingSupported. */
	public boolean checkBillingSupported(String itemType) {
		int responseCode = MarketBillingService.checkBillingSupported(mContext.getPackageName(), itemType);
		ResponseHandler.checkBillingSupportedResponse(responseCode == MarketBillingService.RESULT_OK, itemType);
		return true;
	}

	/** A purchase made reaches onPurchaseStateChange; the response code reaches onRequestPurchaseResponse. */
	public boolean requestPurchase(String productId, String itemType, String developerPayload) {
		RequestPurchase request = new RequestPurchase(productId);
		int responseCode = MarketBillingService.requestPurchase(mContext.getPackageName(), productId, itemType, developerPayload, this);
		ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.valueOf(responseCode));
		return true;
	}

	/** Each restored purchase reaches onPurchaseStateChange, then the response code onRestoreTransactionsResponse. */
	public boolean restoreTransactions() {
		int responseCode = MarketBillingService.restoreTransactions(mContext.getPackageName(), this);
		ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.valueOf(responseCode));
		return true;
	}

	@Override
	public void purchaseStateChanged(int purchaseState, String productId, int quantity, long purchaseTime, String developerPayload) {
		ResponseHandler.purchaseResponse(Consts.PurchaseState.valueOf(purchaseState), productId, quantity, purchaseTime, developerPayload);
	}
}
