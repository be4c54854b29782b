/*
 * Bridges a Unity game to Android store billing, ad networks and analytics, exposing int- or
 * String-returning methods that the Unity side calls by name. InitConfig must run first: it stores
 * the keys and store type, then on the UI thread sets up either the billing service with its
 * purchase observer (store type 1) or the Amazon purchasing observer (store type 2), connects
 * Tapjoy, starts a Chartboost session and starts a Flurry session. Later calls such as BuyItem,
 * RestorePurchase and ShowAds read that stored state. Results go back to Unity through
 * UnitySendMessage to the object named in noifierObjectName, for completed purchases and for
 * earned Tapjoy points.
 */
package com.mitevan.usoplugin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amazon.InApp.ButtonClickerObserver;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.flurry.android.FlurryAgent;
import com.tapcontext.TapContextSDK;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The activity itself implements the Tapjoy notifier interfaces, so Tapjoy delivers its callbacks
 * here; most of them only log or do nothing.
 */
public class USOPluginActivity extends UnityPlayerActivity implements View.OnClickListener, TapjoyNotifier, TapjoyFullScreenAdNotifier, TapjoySpendPointsNotifier, TapjoyDisplayAdNotifier, TapjoyAwardPointsNotifier, TapjoyEarnedPointsNotifier, TapjoyVideoNotifier
{
			
	private static final String TAG = "USOPlugin";
	public static final String ITEM_TYPE_INAPP = "inapp";
	private static final String DB_INITIALIZED = "db_initialized";	
	/**
	 * Name of the Unity GameObject that receives UnitySendMessage calls; set by InitConfig and
	 * null until then.
	 */
	public String noifierObjectName;
	private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
	private Handler mHandler;
	private BillingService mBillingService;
	/**
	 * Item ids reported as PURCHASED during this process; filled by the purchase observer and not
	 * persisted.
	 */
	private Set<String> mOwnedItems = new HashSet<String>();
	/**
	 * Shared Chartboost instance assigned in onCreate; InitConfig and the lifecycle methods
	 * onStart, onStop, onDestroy and onBackPressed all dereference it.
	 */
	private Chartboost cb;

	/**
	 * Banner corner chosen by ShowAds and read when a display ad arrives: 0 bottom-left, 1
	 * top-left, 2 top-right, 3 bottom-right; any other value leaves the banner at the top-left
	 * origin.
	 */
	private int adPositionType;
	private String currentUser;
	private String adCurrencyID;
	
	private String kLeaderboardID;
	private String kChartBoostappId;
	private String kChartBoostappSignature;
	private String kFlurryID;
	private String kIsEnableGameCenter;
	private String kMobClixAppId;
	private String kAdMobAppId;	
	private String kTapJoyAppID;
	private String kTapJoySecretKey;
	/**
	 * Store selector from InitConfig: 1 uses BillingService, 2 uses the Amazon PurchasingManager,
	 * and any other value disables purchases; it is 0 until InitConfig runs.
	 */
	private int kAndroidStorType;
	
	/**
	 * Screen-sized layout wrapping the current banner; replaced on each getDisplayAdResponse and
	 * emptied by HideAds.
	 */
	public LinearLayout adLayout = null;
	public View  adView = null;
	

	/**
	 * All keys are copied into fields on the calling thread before the runnable is posted, so the
	 * runnable sees them; SDK setup runs on the UI thread and may finish after this method has
	 * returned. The return value is always 1 and does not reflect whether billing or any SDK
	 * started.
	 */
	public int InitConfig(String _noifierObjectName, String _kLeaderboardID, String _kChartBoostappId, String _kChartBoostappSignature, String _kFlurryID, String	_kIsEnableGameCenter,String _kMobClixAppId, String _kAdMobAppId, 
					String _kTapJoyAppID, String _kTapJoySecretKey, String _currencyID, int _androidStorType){
		
             noifierObjectName = _noifierObjectName;
             
             kLeaderboardID = _kLeaderboardID; 
        	 kChartBoostappId = _kChartBoostappId; 
        	 kChartBoostappSignature = _kChartBoostappSignature;
        	 kFlurryID = _kFlurryID; 
        	 kIsEnableGameCenter = _kIsEnableGameCenter;
        	 kMobClixAppId = _kMobClixAppId; 
        	 kAdMobAppId = _kAdMobAppId;
        	 kTapJoyAppID = _kTapJoyAppID; 
        	 kTapJoySecretKey = _kTapJoySecretKey; 
             adCurrencyID = _currencyID;
             kAndroidStorType = _androidStorType; 
        	        	
        	runOnUiThread(new Runnable() {
				public void run() {

			        if (kAndroidStorType == 1) {
						// The Handler is created inside the UI-thread runnable, so it is bound to
						// the main looper.
						mHandler = new Handler();
						mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);
						mBillingService = new BillingService();
						mBillingService.setContext(USOPluginActivity.this);
						// Registering the observer lets ResponseHandler deliver billing results to
						// it; onDestroy unregisters it.
						ResponseHandler.register(mDungeonsPurchaseObserver);
						
						// Check if billing is supported.
						if (!mBillingService.checkBillingSupported(ITEM_TYPE_INAPP)) {
					            Log.i(TAG, "Billing is not supported");
						}
			        }
			        
			        Log.i(TAG, "Init Amazon InApp: " + kAndroidStorType);
			        
			        // The two store branches are separate ifs, but kAndroidStorType holds one
			        // value, so at most one store is set up.
			        if (kAndroidStorType == 2){
			        	Log.i(TAG, "Process Amazon InApp: " + kAndroidStorType);
			        	//Amazon SDK
						ButtonClickerObserver buttonClickerObserver = new ButtonClickerObserver(USOPluginActivity.this);
						PurchasingManager.registerObserver(buttonClickerObserver);
			        }

			    	//TapJoy SDK
					TapjoyLog.enableLogging(true);
					// Tapjoy must be connected here before getTapjoyConnectInstance is used on the
					// following lines.
					TapjoyConnect.requestTapjoyConnect(getApplicationContext(), kTapJoyAppID, kTapJoySecretKey); 
					
					TapjoyConnect.getTapjoyConnectInstance().initVideoAd(USOPluginActivity.this); 
					
					// With the activity as earned-points notifier, awards reach earnedTapPoints,
					// which forwards them to Unity and spends them.
					TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(USOPluginActivity.this);
					
			    	// The balance result returns through getUpdatePoints, which only logs it.
			    	TapjoyConnect.getTapjoyConnectInstance().getTapPoints(USOPluginActivity.this); 

					//If using a banner ad, call enableBannerAdAutoRefresh(bool) to enable or disable auto refresh of banner ad
					TapjoyConnect.getTapjoyConnectInstance().enableBannerAdAutoRefresh(true);
					
					Log.i(TAG, "kChartBoostappId: " + kChartBoostappId);
					Log.i(TAG, "kChartBoostappSignature: " + (kChartBoostappSignature != null ? "set" : "null"));
			        // cb is assigned in onCreate, so this line depends on the activity having been
			        // created before InitConfig is called.
			        cb.onCreate(USOPluginActivity.this, kChartBoostappId, kChartBoostappSignature, chartBoostDelegate);
			    	
			    	// The id, signature and delegate are set again after onCreate, then the
			    	// session is started and an interstitial is shown immediately.
			    	cb.setAppID(kChartBoostappId);
			    	cb.setAppSignature(kChartBoostappSignature);
					cb.setDelegate(chartBoostDelegate);
					cb.startSession();
					cb.showInterstitial();
										
					Log.i(TAG, "kFlurryID: " + kFlurryID);
					//Flurry SDK
					FlurryAgent.onStartSession(USOPluginActivity.this, kFlurryID);
			       }
			   });
	             
		        
	             return 1;
	             
	}
	
	/**
	 * Routes the purchase to the store chosen in InitConfig; with any store type other than 1 or 2
	 * nothing is requested. Returns 1 regardless, since the outcome arrives later through the
	 * billing observer or the Amazon observer. The billing path passes an empty developer payload.
	 */
	public int BuyItem(String prodName){
		Log.i(TAG, "BuyItem() prodName: " + prodName + "; kAndroidStorType: " +kAndroidStorType);
		if (kAndroidStorType == 1) {
			mBillingService.requestPurchase(prodName, ITEM_TYPE_INAPP, "");
		}
		
		if (kAndroidStorType == 2){
			Log.i(TAG, "Amazon purchase: " + prodName);
			PurchasingManager.initiatePurchaseRequest(prodName);
		} 
		
		return 1;
	}
	
	/**
	 * Only store type 1 restores; for Amazon or any other type this logs and returns 1.
	 */
	public int RestorePurchase(){
		Log.i(TAG, "RestorePurchase");
		if (kAndroidStorType == 1){
			mBillingService.restoreTransactions();
		}
		return 1;
	}
	
	public int TrackEvent(String eventName){
		Log.i(TAG, "TrackEvent");
		FlurryAgent.logEvent(eventName);
		return 0;
	}
	
	/**
	 * isEnd "1" ends the named timed event; any other value, null included, starts it, and
	 * "1".equals(isEnd) does not throw on null. Example: TrackTimedEvent("level", "0") starts the
	 * timer and TrackTimedEvent("level", "1") ends it.
	 */
	public int TrackTimedEvent(String eventName, String isEnd){
		Log.i(TAG, "TrackTimedEvent");
		if(!"1".equals(isEnd)){
			FlurryAgent.logEvent(eventName, true);
		}else{
			FlurryAgent.endTimedEvent(eventName);
		}
		return 0;
	}
	
	/**
	 * Does nothing and returns 0, as do the leaderboard, achievement display, notification and
	 * TapJoyRequestPoints methods below.
	 */
	public int SubmitAchivment(String achivmentName, int percentComplete){
		return 0;
	}
	
	public int SubmitScoresToLeaderBoard(String achivmentName, int score){
		return 0;
	}
	
	public int ShowLeaderBoard()
	{
		return 0;
	}
	public int ShowAchivment(){
		return 0;
	}

	/**
	 * Shows a TapContext ad on the UI thread through a new TapContextSDK instance; no Chartboost
	 * call is made here.
	 */
	public int ShowChartBoost() {
		runOnUiThread(new Runnable() {
 	         public void run() {
 	  	              Log.i(TAG, "ShowChartBoost!");
 	  	              
			          TapContextSDK tapContext;
			          tapContext = new TapContextSDK(getApplicationContext());
 	  			      tapContext.showAd();

 	         }});
		
		return 1;
	}

	/**
	 * Records the corner, then asks Tapjoy for a display ad; the view arrives later in
	 * getDisplayAdResponse, which places it. An empty adCurrencyID requests a plain display ad,
	 * otherwise one tied to that currency. adCurrencyID is set by InitConfig, so InitConfig must
	 * have run first.
	 */
	public int ShowAds(int orientType) {

		Log.i(TAG, "ShowAds: " + orientType + "; adCurrencyID: " + adCurrencyID);
		// Stored before the request so that getDisplayAdResponse, which runs later, uses the
		// corner from this call.
		adPositionType = orientType;
		
 	    runOnUiThread(new Runnable() {
	         public void run() {
	                if(adCurrencyID.equals("")){
	                	Log.i(TAG, "ShowAds: no Currency!");
		                TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(USOPluginActivity.this); 
	                }else{
	                	Log.i(TAG, "ShowAds: with Currency!");
		                TapjoyConnect.getTapjoyConnectInstance().getDisplayAdWithCurrencyID(adCurrencyID, USOPluginActivity.this);
	                }
	         }});

		return 0;
	}

	/**
	 * Stops banner refresh and empties the banner layout; the empty layout stays in the window
	 * until the next ad response detaches it.
	 */
	public int HideAds()
	{
		//remove AD
		
		runOnUiThread(new Runnable() {
	         public void run() {
	                TapjoyConnect.getTapjoyConnectInstance().enableBannerAdAutoRefresh(false);
	        		if(adLayout != null)
	        		{
	        			adLayout.removeAllViews();
	        		}
	         }});
 	        
 	    
		return 0;
	}
	
	public int ScheduleNotification(int year, int month, int day, int hour, int minute, String title, String message, int badgeNumber, String messageID){
		return 0;	
	}
	
	public int RemoveAllNotifications(){
		return 0;		
	}

	/**
	 * Returns the package name, not a version string.
	 */
	public String GetCFBundleVersion(){
		return getPackageName();
	}
	
	public int TapJoyShowMarketplace(){
		TapjoyConnect.getTapjoyConnectInstance().showOffers(); 
		return 0;		
	}
	
	public int TapJoyActionComplete(String actionID){
		TapjoyConnect.getTapjoyConnectInstance().actionComplete(actionID);
		return 0;		
	}
	
	public int TapJoyRequestPoints(){
		return 0;		
	}
	
	public String GetUserName(){
		Log.i(TAG, "GetUserName");

		return "";		
	}
	
	/**
	 * Returns the first account name that matches the email pattern, in the order AccountManager
	 * lists the accounts, or an empty string when none matches.
	 */
	public String GetEmail(){
		Log.i(TAG, "GetEmail");

	    Pattern emailPattern = Patterns.EMAIL_ADDRESS;

	    AccountManager accountManager = AccountManager.get(getApplicationContext());
	    Account[] accounts = accountManager.getAccounts();
	    for (Account account : accounts) {
	        if (emailPattern.matcher(account.name).matches()) {
	            return account.name;
	        }
	    }
	    
		return "";		
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// runOnUiThread called from the UI thread runs the runnable at once, so cb is set before
		// onCreate returns and before onStart uses it.
		super.onCreate(savedInstanceState);

        runOnUiThread(new Runnable() {
            public void run() {
            
    	          TapContextSDK tapContext;
    	          tapContext = new TapContextSDK(getApplicationContext());
    	          tapContext.initialize();
    	         	
    				//Create the ChartBoost interstitial object
    				cb = Chartboost.sharedChartboost();
     
            }});
		        
		
	}
	
	 /**
	  * Reports the amount to Unity as a decimal string, then spends the same amount from the
	  * Tapjoy balance; the spend result comes back to getSpendPointsResponse, which only logs.
	  * Example: pointQty 25 sends "25" to TapJoyPointNotification and spends 25 points.
	  */
	 public void tapJoySpendPoints(int pointQty){
		 Log.i(TAG, "tapJoySpendPoints: pointQty="+pointQty);
		 
	     UnityPlayer.UnitySendMessage(noifierObjectName, "TapJoyPointNotification", Integer.toString(pointQty));
        	 
        TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointQty, this);
	 }
	

	   @Override
       public boolean onCreateOptionsMenu(Menu menu) {
	               return true;
	       }
	
		@Override
		public void videoError(int statusCode) {
		}

		@Override
		public void videoComplete() {
		}

		@Override
		public void earnedTapPoints(int amount) {
	        Log.i(TAG, "tapJoySpendPoints: earnedTapPoints");
			   
		    // Forwarding here reports and spends the whole newly earned amount at once.
		    tapJoySpendPoints(amount);
 		}
	
		@Override
		public void getAwardPointsResponse(String currencyName, int pointTotal) {
		}

		@Override
		public void getAwardPointsResponseFailed(String error) {
		}

		/**
		 * Keeps the view in adView, then on the UI thread builds a screen-sized LinearLayout whose
		 * left and top padding shift the banner into the chosen corner. Example: on a 1280x720
		 * screen with a 320x50 banner and position 3, the padding is left 960 and top 670, so the
		 * banner ends flush with the bottom-right edges.
		 */
		@Override
		public void getDisplayAdResponse(View view) {
	           
			Log.i(TAG,"getDisplayAdResponse;");
			
			adView = view;
			
			runOnUiThread(new Runnable() {
			public void run() {
				// The banner size comes from the view's layout params, and the corner math below
				// uses these values.
				int ad_width =  adView.getLayoutParams().width;
				int ad_height =  adView.getLayoutParams().height;
				
				Log.i("EASY_APP","adView dimensions: "+ad_width+"x"+ad_height);
				
				// Removes the previous banner and its layout before a new layout is built for this one.
				if(adLayout != null)
				{
					adLayout.removeAllViews();
					((ViewGroup) adLayout.getParent()).removeView(adLayout);
				}
				
				//define display metrics
				WindowManager mW = (WindowManager)getSystemService(WINDOW_SERVICE);
				// Screen size in pixels from the default display sets both the layout size and the
				// corner offsets.
				int screenWidth = mW.getDefaultDisplay().getWidth();
				int screenHeight = mW.getDefaultDisplay().getHeight();
				
				adLayout = new LinearLayout(USOPluginActivity.this);
				adLayout.setLayoutParams(new ViewGroup.LayoutParams(screenWidth,screenHeight));
			
				int bannerX = 0;
				int bannerY = 0;
				
				// Positions 0 and 3 subtract the banner height from the screen height, 2 and 3
				// subtract its width, and 1 keeps the top-left origin.
				switch(adPositionType)
				{
					case 0:	bannerX = 0; bannerY = screenHeight - ad_height; break;
					case 1:	bannerX = 0; bannerY = 0; break;
					case 2:	bannerX = screenWidth - ad_width; bannerY = 0; break;
					case 3:	bannerX = screenWidth - ad_width; bannerY = screenHeight - ad_height; break;
				}
				
				// The banner is the only child, so left and top padding alone place it at bannerX,
				// bannerY.
				adLayout.setPadding(bannerX, bannerY, 0, 0);
				adLayout.addView(adView);
				
				// addContentView layers the layout over the existing Unity view instead of
				// replacing it.
				getWindow().addContentView(adLayout, new ViewGroup.LayoutParams(screenWidth, screenHeight));
			}});
		}

		@Override
		public void getDisplayAdResponseFailed(String error) {
			Log.i(TAG,"getDisplayAdResponseFailed;");
		}

		@Override
		public void getSpendPointsResponse(String currencyName, int pointTotal) {
			Log.i(TAG,"getSpendPointsResponse;");
		}

		@Override
		public void getSpendPointsResponseFailed(String error) {
			Log.i(TAG,"getSpendPointsResponseFailed;");
		}

		@Override
		public void getFullScreenAdResponse() {
			Log.i(TAG,"getFeaturedAppResponse");
			// The full-screen ad is shown as soon as Tapjoy reports it loaded.
			TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
		}

		@Override
		public void getFullScreenAdResponseFailed(int error) {
			Log.i(TAG,"getFeaturedAppResponseFailed");
		}

		@Override
		public void getUpdatePoints(String currencyName, int pointTotal) {
			Log.i(TAG,"getUpdatePoints");
		}

		@Override
		public void getUpdatePointsFailed(String error) {
			Log.i(TAG,"getUpdatePointsFailed");
		}

		//Button Click
		@Override
		public void onClick(View view) {
			
		}

		@Override
		protected void onStart() {
			super.onStart();
			cb.onStart(this);
		}

		@Override
		protected void onStop() {
			super.onStop();
			cb.onStop(this);
		}

		/**
		 * The Tapjoy shutdown event is sent before the activity is torn down, once InitConfig has
		 * connected Tapjoy. The billing observer is unregistered so that it no longer holds the activity.
		 */
		@Override
		protected void onDestroy() {
			// Guarded because the Tapjoy instance exists only after InitConfig has connected.
			if (TapjoyConnect.getTapjoyConnectInstance()!=null){
				TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
			}
			ResponseHandler.unregister(mDungeonsPurchaseObserver);
			super.onDestroy();
			// Chartboost teardown runs after super.onDestroy, whereas the Tapjoy shutdown runs
			// before it.
			cb.onDestroy(this);
		}

		@Override
		protected void onResume() {

			super.onResume();
			Log.i(TAG, "onResume");
			
			Chartboost.sharedChartboost();
		    
		    if (TapjoyConnect.getTapjoyConnectInstance()!=null){
		    	Log.i(TAG, "Tapjoy Connected");
		    	// Refreshes the Tapjoy balance on every resume once connected; the result goes to
		    	// getUpdatePoints.
		    	TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		    } else {
		    	Log.i(TAG, "Tapjoy NOT! Connected");
		    }
		    
		    if (kAndroidStorType == 2){
	        	Log.i(TAG, "Amazon PurchasingManager.initiateGetUserIdRequest;");		    
		    	// With the Amazon store a user id request is made on each resume; the response
		    	// goes to the observer registered with PurchasingManager in InitConfig.
		    	PurchasingManager.initiateGetUserIdRequest();
		    }			

		}

		@Override
		protected void onPause() {

			super.onPause();
			Log.i(TAG, "onPause");
			if (TapjoyConnect.getTapjoyConnectInstance()!=null){
		    	Log.i(TAG, "Tapjoy Connected");
				TapjoyConnect.getTapjoyConnectInstance().enableBannerAdAutoRefresh(false);
			} else {
		    	Log.i(TAG, "Tapjoy NOT! Connected");
			}
			
		}

	    @Override
	    public void onBackPressed() {
	    // Chartboost gets the back press first; only when it returns false does the activity
	    // handle it.
	    if (cb.onBackPressed())
	    	return;
	    else
	    	super.onBackPressed();
	    }
	    
	    /**
	     * Allows every interstitial and More Apps request and display, including in the first
	     * session; when an interstitial is dismissed, didDismissInterstitial caches another for
	     * the same location so the next show has one ready.
	     */
	    private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate(){
		      
		        @Override
		        public boolean shouldRequestInterstitialsInFirstSession() {
		            return true;
		        }
	                  
	            @Override
	            public boolean shouldRequestInterstitial(String location) {
	                return true;
	            }
	              
	            @Override
	            public boolean shouldDisplayInterstitial(String location) {
	                return true;
	            }
	              
	            @Override
	            public void didCacheInterstitial(String location) {
	            }
	              
	            @Override
	            public void didFailToLoadInterstitial(String location) {
	            }
	    
	            @Override
	            public void didDismissInterstitial(String location) {
	            	cb.cacheInterstitial(location);
	            }

	            @Override
	            public void didCloseInterstitial(String location) {
	            }

	            @Override
	            public void didClickInterstitial(String location) {
	            }

	            @Override
	            public void didShowInterstitial(String location) {
	            }

	            @Override
	            public boolean shouldDisplayLoadingViewForMoreApps() {
	                return true;
	            }

	            @Override
	            public boolean shouldRequestMoreApps() {
	                return true;
	            }

	            @Override
	            public boolean shouldDisplayMoreApps() {
	                return true;
	            }

	            @Override
	            public void didFailToLoadMoreApps() {
	            }

	            @Override
	            public void didCacheMoreApps() {
	            }

	            @Override
	            public void didDismissMoreApps() {
	            }

	            @Override
	            public void didCloseMoreApps() {
	            }

	            @Override
	            public void didClickMoreApps() {
	            }

	            @Override
	            public void didShowMoreApps() {
	            }
	      };
	      

	  	/******* Billing *********/

		private void restoreDatabase() {
			// Restores only until the DB_INITIALIZED flag is set; onRestoreTransactionsResponse
			// writes it only after RESULT_OK, so a failed restore is tried again the next time
			// billing support is reported.
			SharedPreferences prefs = getPreferences(MODE_PRIVATE);
			boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
			if (!initialized) {
				mBillingService.restoreTransactions();
				Toast.makeText(this, "Restoring transactions", Toast.LENGTH_LONG).show();
			}
		}

		private void prependLogEntry(CharSequence cs) {
		}

		/**
		 * A {@link PurchaseObserver} that is used for reporting updates back from
		 * the {@link BillingService}.
		 */
		private class DungeonsPurchaseObserver extends PurchaseObserver {

			public DungeonsPurchaseObserver(Handler handler) {
				// The outer activity and the UI-thread handler from InitConfig are passed to
				// PurchaseObserver.
				super(USOPluginActivity.this, handler);
			}

			@Override
			public void onBillingSupported(boolean supported, String type) {

				Log.i(TAG, "supported: " +supported);
				// A null type is treated like the in-app type, so both lead to the restore check.
				if (type == null || type.equals(ITEM_TYPE_INAPP)) {
					if (supported) {
						restoreDatabase();
					}
				}
			}

			@Override
			public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
					String itemId, int quantity, long purchaseTime,
					String developerPayload) {
				Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " " +purchaseState);

				// When a payload is present it is appended on a new, tab-indented line after the
				// state.
				if (developerPayload == null) {
					logProductActivity(itemId, purchaseState.toString());
				} else {
					logProductActivity(itemId, purchaseState + "\n\t" + developerPayload);
				}

				// Only PURCHASED notifies Unity, with the item id as the message; other states are
				// only logged. A repeated PURCHASED report for one item leaves the set unchanged
				// but sends Unity another message.
				if (purchaseState == Consts.PurchaseState.PURCHASED) {
					mOwnedItems.add(itemId);
					UnityPlayer.UnitySendMessage(noifierObjectName, "PurchasedNotifiction", itemId);					
				}
			}

			@Override
			public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
					Consts.ResponseCode responseCode) {
				Log.d(TAG, request.mProductId + ": " + responseCode);
				// RESULT_OK here means the request reached the server; ownership is reported later
				// through onPurchaseStateChange. Any response other than OK or user cancel starts
				// a full restore of transactions.
				if (responseCode == Consts.ResponseCode.RESULT_OK) {
					Log.i(TAG, "purchase was successfully sent to server");
					logProductActivity(request.mProductId, "sending purchase request");
				} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
					Log.i(TAG, "user canceled purchase");
					logProductActivity(request.mProductId, "dismissed purchase dialog");
				} else {
					Log.i(TAG, "purchase failed");
					logProductActivity(request.mProductId, "request purchase returned " + responseCode);
					RestorePurchase();
				}
			}

			@Override
			public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
					Consts.ResponseCode responseCode) {
				if (responseCode == Consts.ResponseCode.RESULT_OK) {
					Log.d(TAG, "completed RestoreTransactions request");
					// Update the shared preferences so that we don't perform a
					// RestoreTransactions again.
					SharedPreferences prefs = getPreferences(MODE_PRIVATE);
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean(DB_INITIALIZED, true);
					// commit writes synchronously, so the flag is stored before this callback
					// returns.
					edit.commit();
				} else {
					Log.d(TAG, "RestoreTransactions error: " + responseCode);
				}
			}
		}

		private void logProductActivity(String product, String activity) {
			// Builds one line with the product in bold followed by the activity text and passes it
			// to prependLogEntry.
			SpannableStringBuilder contents = new SpannableStringBuilder();
			contents.append(Html.fromHtml("<b>" + product + "</b>: "));
			contents.append(activity);
			prependLogEntry(contents);
		}

		public String getCurrentUser() {
			return currentUser;
		}

		public void setCurrentUser(String currentUser) {
			this.currentUser = currentUser;
		}

		private SharedPreferences getSharedPreferencesForCurrentUser() {
			// Each user gets a separate private preferences file named after currentUser, so
			// setCurrentUser must be called first.
			SharedPreferences settings = getSharedPreferences(currentUser, MODE_PRIVATE);

			return settings;
		}

		@Override
		public void videoStart() {
		}
}
