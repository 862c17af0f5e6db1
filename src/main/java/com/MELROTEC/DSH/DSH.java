/*
 * Hosts the game's native Lua engine view and connects it to in-app billing and social login and
 * sharing. onCreate stores the activity in a static field and starts billing setup on the UI
 * thread. When setup succeeds, it sets isCanBuy and consumes any in-app purchases left in the
 * inventory. Lua code then calls the static methods, which switch to the UI thread through that
 * stored activity. pay runs a purchase flow and reports back through a stored Lua handle, while
 * the login and share methods forward to the FacebookAction singleton. Activity results go to the
 * billing helper first and to FacebookAction otherwise.
 */
package com.MELROTEC.DSH;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.vellezo.DSH.util.DSHUtil;
import com.vellezo.DSH.view.LuaGLSurfaceView;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.ltstat.core.Ltstat;
import com.lanmemex.joymeng.limithero.R;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * All state is static so that the static methods called from Lua can reach the activity and the
 * billing helper. Each onCreate overwrites it with the newest instance.
 */
public class DSH extends Cocos2dxActivity{
    // Debug tag, for logging
    static final String TAG = "google";
    // Public key used to verify purchase signatures
    private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Set in onCreate. Every static entry point dereferences it, so none of them can run before
     * the activity has been created.
     */
    static Activity context;
    /**
     * Created in onCreate and set to null in onDestroy. Each listener checks it for null so that
     * results arriving after disposal are dropped; pay's listener reports "0" to Lua instead.
     */
    static IabHelper mHelper;
    /**
     * Passed to launchPurchaseFlow. The helper matches a returned activity result against it in
     * handleActivityResult, which is how onActivityResult separates purchase results from Facebook
     * results.
     */
    static final int RC_REQUEST = 10001; // Request code for the purchase flow

    // SKUs for our products
    static final String SKU_PREMIUM = "premium";
    static final String SKU_INFINITE_GAS = "infinite_gas";
    // Does the user have premium upgrades?
    static boolean mIsPremium = false;
    // Whether the user has purchased the "infinite gas" SKU
    static boolean mSubscribedToInfiniteGas = false;
    // Set once billing setup succeeded
    static boolean isCanBuy = false;
    // Lua callback handles
    static int paycallback;
    static int doGamecallback;

    static {
        // Loads the native engine library when the class is first loaded, before any Lua bridge
        // call can reach native code.
        System.loadLibrary("cocos2dlua");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first because DSHUtil, FacebookAction and the static Lua entry points all reach
        // the activity through this field.
        context = this;
        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DSHUtil.init(context);
        // Initializes the Facebook SDK, its callback manager and its dialogs. This has to happen
        // here so that onActivityResult later forwards results to a manager that already exists.
        FacebookAction.getInstance().setContext(this);
        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(false);
        // Start setup. This is asynchronous and the specified listener will be called when it finished
        Log.d(TAG, "Starting setup.");
        // Setup is started from a runnable posted to the UI thread. Its completion and the
        // inventory and consume results arrive later through the helper's listeners.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        Log.d(TAG, "Setup finished.");
                        if (!result.isSuccess()) {
                            // Oh noes, there was a problem:
                            complain("Problem setting up in-app billing: " + result);
                            // isCanBuy stays false on this path, so every later pay call returns
                            // at once without calling its Lua handle.
                            return;
                        }
                        // The helper may have been disposed in the meantime
                        if (mHelper == null) return;
                        // Billing is ready, purchases are allowed now
                        isCanBuy = true;
                        Log.d(TAG, "Setup successful. Querying inventory.");
                        // Purchases that were bought but not yet consumed, such as one interrupted
                        // by the app being closed, are found here. Consuming them lets the same
                        // products be bought again. Nothing is granted to the player on this path;
                        // the results are only logged.
                        mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                            public void onQueryInventoryFinished(IabResult result, Inventory inventory)
                            {
                                Log.d(TAG, "Query inventory finished.");
                                // Stop if disposed or the query failed
                                if (mHelper == null || result.isFailure()) return;
                                // Query finish good, let's consume things
                                Log.d(TAG,"Query inventory was successful.");
                                List<Purchase> purchasesAry = inventory.getPurchasesAry();
                                for (int i = 0; i < purchasesAry.size(); i++)
                                {
                                    Purchase tempPurchase = purchasesAry.get(i);
                                    if(tempPurchase.getItemType() == IabHelper.ITEM_TYPE_INAPP)
                                    {
                                        mHelper.consumeAsync(tempPurchase, new IabHelper.OnConsumeFinishedListener() {
                                            public void onConsumeFinished(Purchase purchase, IabResult result) {
                                                Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
                                                // Drops a consume result that arrives after
                                                // onDestroy has disposed the helper.
                                                if (mHelper == null) return;

                                                if (result.isSuccess()) {
                                                    Log.d(TAG, "Consumption successful. Provisioning.");
                                                }
                                                Log.d(TAG, "End consumption flow.");
                                            }
                                        });
                                    }
                                }
                                Log.d(TAG, "Initial inventory query finished; enabling main UI.");
                            }
                        });
                    }
                });
            }
        });

        Ltstat.initOnCreate(this);
    }

    //pay
    public static void pay(final String tname, final String tdesc, final String fee,final String playerId, final String serverCode,final String rechargeId,final String monthCard, final int callback) {
        // Only possible once billing setup succeeded
        if(isCanBuy)
        {
            // pay is reached from the Lua side, so the purchase flow is launched on the UI thread.
            // When billing setup has not succeeded, nothing happens and the callback is never
            // called.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //Recording callback function
                    paycallback = callback;
                    // The player id is sent as the developer payload, which the store returns
                    // inside the finished purchase.
                    String payload = playerId;
                    Log.d(TAG, "payload: " + payload);
                    // rechargeId is the product id to buy. The flow's result comes back through
                    // onActivityResult, which hands it to the helper.
                    mHelper.launchPurchaseFlow(context, rechargeId, RC_REQUEST,new IabHelper.OnIabPurchaseFinishedListener() {
                        public void onIabPurchaseFinished(IabResult result,Purchase purchase) {
                            Log.d(TAG, "Purchase finished: " + result + ", purchase: "+ purchase);
                            if (mHelper == null)
                            {
                                // Lua receives the string "0" for every failure, including a
                                // cancelled flow, and receives the purchase JSON on success.
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(paycallback, "0");
                                return;
                            }
                            if (result.isFailure())
                            {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(paycallback, "0");
                                return;
                            }
                            Log.d(TAG, "Purchase successful.");
                            // Only a purchase whose product id matches the one requested is
                            // reported. For any other id, the Lua handle is never called.
                            if (purchase.getSku().equals(rechargeId))
                            {
                                // Consumable items, then finally consume
                                Log.d(TAG, "Purchase is gas. Starting gas consumption.");

                                // Lua receives both the raw receipt and its signature, as
                                // {"originalJson":...,"signature":...}.
                                JSONObject purchaseObj = new JSONObject();
                                try {
                                    purchaseObj.put("originalJson",purchase.getOriginalJson());
                                    purchaseObj.put("signature",purchase.getSignature());
                                }catch (Exception e){

                                }

                                // Lua is told of success before consumption starts, so this
                                // callback fires even if consumeAsync fails later.
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(paycallback, purchaseObj.toString());
                                // Consuming the purchase makes the same product purchasable again.
                                // The consume result is only logged.
                                mHelper.consumeAsync(purchase,new IabHelper.OnConsumeFinishedListener() {
                                    public void onConsumeFinished(Purchase purchase, IabResult result){
                                        Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
                                        if (mHelper == null) return;
                                        if (result.isSuccess()) {
                                            Log.d(TAG,"Consumption successful. Provisioning.");
                                        }

                                        Log.d(TAG, "End consumption flow.");

                                    }
                                });
                            }
                        }
                    }, payload);
                }
            });
        }

    }
    public static void doGame(String playerId, int callback)
    {
    }
    public static void doLogin(int callback)
    {
        // The Lua handle is passed on; FacebookAction answers it once with the login result and
        // then releases it.
        FacebookAction.getInstance().showLogin(callback);
    }
    public static void doLoginOut(int callback)
    {
        FacebookAction.getInstance().showLoginOut(callback);
    }
    /**
     * Shares the bundled drawable through FacebookAction's photo-share path. The outcome reaches
     * the handle as a resultCode.
     */
    public static void sharePhotoFacebook(int callback)
    {
        // Shares the bundled dsh image
        FacebookAction.getInstance().sharePhotoFacebook(R.drawable.dsh, callback);
    }
    /**
     * All three strings go into link content; url is parsed as a Uri, and the result reaches the
     * handle through the share callback.
     */
    public static void shareLinkFacebook(String title, String des, String url, int callback)
    {
        FacebookAction.getInstance().shareLinkFacebook(title, des, url,  callback);
    }

    /**
     * Shows the app invite dialog with the given app link and preview image, if the dialog can be
     * shown.
     */
    public static void inviteFriendsFacebook(String strAppLinkUrl,String strImagUrl,int callback)
    {
        FacebookAction.getInstance().inviteFriends(strAppLinkUrl,strImagUrl,callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FacebookAction's lifecycle hooks only log.
        FacebookAction.getInstance().onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        FacebookAction.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // Ends the whole process when the activity is destroyed, so no native or static state
        // carries over to a later launch.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
        FacebookAction.getInstance().onDestroy();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new LuaGLSurfaceView(this);
        // Requests 8-bit red, green, blue and alpha channels, a 16-bit depth buffer and an 8-bit
        // stencil buffer for the GL surface.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);

        return glSurfaceView;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results from both the purchase flow and Facebook's login and dialogs arrive here.
        Log.d(TAG, "onActivityResult "+  requestCode +","+resultCode+","+data);
        // Pass on the activity result to the helper for handling
        if (mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        } else {
            // Any result the billing helper does not claim goes to the default handler and then to
            // Facebook's callback manager, which drives the login, share and invite callbacks.
            super.onActivityResult(requestCode, resultCode, data);
            FacebookAction.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }
    /** Developer payload check; currently accepts every purchase */
    static boolean verifyDeveloperPayload(Purchase p,String playerId)
    {
        // playerId is the payload passed in when the purchase was started
        String payloadInPurchase = p.getDeveloperPayload();
        return true;
    }
    /**
     * Logs at error level, then shows a modal alert. The alert builds a dialog on this activity,
     * so this method must run on the UI thread.
     */
    void complain(String message)
    {
        Log.e(TAG, "**** DSH Error: " + message);
        alert("Error: " + message);
    }
    /**
     * The dialog has a single neutral OK button with no listener, so tapping it only dismisses the
     * dialog.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }
}
