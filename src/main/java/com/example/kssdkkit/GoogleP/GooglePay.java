/*
 * Runs Google Play in-app purchases from order creation to consumption. pay checks network, login
 * and account binding and gets a server order through ApiManager.getOrder. Then paySetup connects
 * the BillingClient, queryProductDetails looks up the product and goToGooglePay opens the purchase
 * screen. Results come back in purchasesUpdatedListener and pass through processPurchases to
 * notifyGoogle, which sends the purchase token to the server. consumeAsync then records tracking
 * events and consumes the purchase so it can be bought again. At activity creation, paySetup in
 * restore mode sends unconsumed purchases through the same verification.
 */
package com.example.kssdkkit.GoogleP;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.example.kssdkkit.BaseApi.ApiBaseCallBack;
import com.example.kssdkkit.BaseApi.ApiClient_base;
import com.example.kssdkkit.Configs.UserData;
import com.example.kssdkkit.InitController;
import com.example.kssdkkit.Login.KSSDKLogin;
import com.example.kssdkkit.Network.ApiManager;
import com.example.kssdkkit.R;
import com.example.kssdkkit.SDK3Libs.AdjustBridge;
import com.example.kssdkkit.SDK3Libs.FaceBookBridge;
import com.example.kssdkkit.SDK3Libs.GoogleBridge;
import com.example.kssdkkit.https.BasePostResponse;
import com.example.kssdkkit.interfaces.GlobalListener;
import com.example.kssdkkit.interfaces.SDKControllerListener;
import com.example.kssdkkit.log.FloggerPlus;
import com.example.kssdkkit.tools.HUDLoading;
import com.example.kssdkkit.tools.LocalTools;
import com.google.common.collect.ImmutableList;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.util.TextInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and shared, so only one purchase flow is tracked at a time. A later pay()
 * overwrites the orderInfo, orderID and firstPay of an earlier one. Of the lifecycle hooks, only
 * onCreate does any work.
 */
public class GooglePay implements GlobalListener
{
    /**
     * Built once on the first paySetup and reused; every purchase result, whichever flow started
     * it, goes to purchasesUpdatedListener.
     */
    private static BillingClient mBillingClient;
    /**
     * Server order id from getOrder, sent as the billing profile id and with each verification. It
     * is not kept per purchase, so a restored purchase is verified with whatever value this holds
     * at that time.
     */
    private static String orderID = "";
    /**
     * Set on each paySetup. It is used to launch billing, to get the API client, and by
     * ContinueToPay and the binding dialog buttons.
     */
    static private Activity mActivity;
    /**
     * "1" from the server marks a first payment; consumeAsync sends the first-pay event once and
     * resets this to "0".
     */
    private static String firstPay = "0";
    /**
     * Current order, set at the start of pay. It is read by the product query, the launch step,
     * consumeAsync for the price and ContinueToPay.
     */
    private static OrderInfo orderInfo;
    static PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            System.out.println("reg-lis");
            FloggerPlus.d("支付回调结果：[%s][%s]", billingResult.getResponseCode(), billingResult.getDebugMessage());
            // Response code 0 is OK; each PURCHASED entry then goes to server verification.
            if (billingResult.getResponseCode() == 0 && purchases != null) {
                FloggerPlus.d("google支付返回");

                processPurchases(purchases);
            }else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                consumeAsync(purchases.get(0));
            } else {
                FloggerPlus.d("onPurchasesUpdated:支付失败");
                HUDLoading.Ins().closeDialog();
                PopTip.show(R.string.LZ_pay_faile).iconError();
            }
        }
    };

    /**
     * 传递支付参数使用
     */
    public static void pay(Activity activity, OrderInfo orderInfo)
    {
        // Stored before any check so ContinueToPay can replay this exact order after the user
        // binds an account.
        GooglePay.orderInfo = orderInfo;
        if(!InitController.isNetworkConnected(activity))
        {
            PopTip.show(R.string.NetworkException).iconError();
            return;
        }
        HUDLoading.Ins().show(R.string.PleaseWait);
        Log.d("Google_pay","商品ID:" + orderInfo.getProductId() + ",userID:" + UserData.Instance().getUserId());

        // Binding flags saved locally under the login keys; only the string "1" counts as bound.
        String isBindFacebook = LocalTools.getLocalDataStr(KSSDKLogin.key_isBindFacebook);
        String isBindGoogle = LocalTools.getLocalDataStr(KSSDKLogin.key_isBindGoogle);

        FloggerPlus.d("缓存到本地的账号信息:,UserId:" + UserData.Instance().getUserId() + ",isBindFacebook:" + isBindFacebook + ",isBindGoogle:" + isBindGoogle);

        // A non-null, non-empty userId is required; without one the user is told to log in and no
        // order is requested.
        if(UserData.Instance().getUserId() !=null && !UserData.Instance().getUserId().equals("")){

            // Either a Facebook or a Google binding is enough to proceed.
            if(isBindFacebook.equals("1") || isBindGoogle.equals("1")){
                Log.d("Google_pay","已经绑定");

                ApiManager.getOrder(orderInfo,new GetorderCallBack() {
                    @Override
                    public void orderSuccess(String orderid, String first_pay) {
                        Log.d("Google_pay","创建订单成功" + "orderId: " + orderid + ",first_pay: " + first_pay);

                        // Saved before paySetup because goToGooglePay, notifyGoogle and
                        // consumeAsync read these statics later.
                        orderID = orderid;
                        firstPay = first_pay;
                        // false selects the new-purchase path: product lookup and launch, with
                        // errors shown to the user.
                        paySetup(activity,false);
                    }

                    @Override
                    public void orderFail(String msg) {
                        HUDLoading.Ins().closeDialog();
                        PopTip.show(msg).iconWarning();
                        Log.d("Google_pay","创建订单失败:" + msg);
                    }
                });
            }else {
                Log.d("Google_pay","请绑定");
                // The loading dialog closes before the binding prompt appears.
                HUDLoading.Ins().closeDialog();

                MessageDialog dialog= new MessageDialog(activity.getResources().getString(R.string.Instructions), activity.getResources().getString(R.string.BoundAlter), null, "Facebook", "Google").setButtonOrientation(LinearLayout.VERTICAL);
                dialog.setOkTextInfo(new TextInfo().setFontColor(Color.parseColor("#EB5545")).setBold(true));
                // The other button, labelled Google, starts Google login, and the cancel button,
                // labelled Facebook, starts Facebook login, both with mActivity.
                dialog.setOtherButtonClickListener(new OnDialogButtonClickListener<MessageDialog>(){

                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        GoogleBridge.GoogleLogin(mActivity, true);

                        return false;
                    }
                }).setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {

                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        FaceBookBridge.FBLogin(mActivity, true);
                        return false;
                    }
                });
                dialog.show();
            }

        }else {
            // No user id, so no order is created.
            Log.d("Google_pay","请先登录");
            HUDLoading.Ins().closeDialog();
            PopTip.show("请先登录").iconWarning();
        }
    }

    /**
     * 在未绑定情况绑定成功继续购买功能
     */
    public static void ContinueToPay()
    {
        // Uses the activity last passed to paySetup, which onCreate sets at start-up, and the
        // orderInfo from the last pay call.
        pay(mActivity,orderInfo);
    }

    /**
     * google连接与查询商品
     */
    public static void paySetup(Activity activity, boolean isRestore) {
        // When isRestore is true, this is start-up recovery of unconsumed purchases and stays
        // silent on setup failure. When it is false, it looks up the product for a new purchase
        // and reports errors.
        mActivity = activity;
        Log.d("paySetup","Google_pay, 建立连接1:%s" + mBillingClient + ", 补单状态:%s"+ isRestore);
        // Only the first call builds the client; later calls reuse it and just call
        // startConnection again.
        if (mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(mActivity)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
            FloggerPlus.d("Google_pay, 建立连接2:%s", mBillingClient);
        }

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                FloggerPlus.d("Google_pay连接成功, 补单状态:%s", isRestore);
                // 0 is OK: restore mode verifies unconsumed purchases, otherwise the product in
                // orderInfo is queried.
                if (billingResult.getResponseCode() == 0) {
                    if (isRestore) {
                        queryAndConsume(mActivity);
                    } else {

                        queryProductDetails();
                    }
                } else {
                    Log.d("Google_pay","google连接失败:" + billingResult.getDebugMessage());
                    // In restore mode setup failure is silent, since that path shows no loading
                    // dialog.
                    if (!isRestore)
                    {
                        HUDLoading.Ins().closeDialog();
                        PopTip.show(R.string.Please_install_PlayStore_app).iconWarning();
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Unlike the setup-failure branch, this closes the loading dialog and shows an
                // error even in restore mode.
                Log.d("Google_pay","google连接失败");
                HUDLoading.Ins().closeDialog();
                PopTip.show(R.string.LZ_connnect_fail).iconError();
            }
        });
    }

    /**
     * 查询商品
     */
    private static void  queryProductDetails() {

        // Fetches the details of the single INAPP product id in orderInfo.
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(orderInfo.getProductId())
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        FloggerPlus.d("Google商品查询结果：[%s][%s]", billingResult.getResponseCode(), billingResult.getDebugMessage());
                        // A non-OK query result stops the flow and asks the user to update the
                        // Play Store app.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            FloggerPlus.d("商品查询失败:%s", billingResult.getDebugMessage());
                            HUDLoading.Ins().closeDialog();
                            PopTip.show(R.string.Please_update_PlayStore_app).iconWarning();
                            return;
                        }
                        if (productDetailsList == null || productDetailsList.isEmpty()) {
                            FloggerPlus.e("商品列表为空："+billingResult.getResponseCode());
                            HUDLoading.Ins().closeDialog();
                            PopTip.show(R.string.LZ_query_fail).iconError();
                            return;
                        }
                        // Process the result.
                        ProductDetails productDetails = null;
                        // Picks the entry whose id matches orderInfo; if none matches, the flow
                        // stops with a query-failure tip.
                        for (ProductDetails detail : productDetailsList) {
                            if (orderInfo.getProductId().equals(detail.getProductId())) {
                                productDetails = detail;
                                break;
                            }
                        }
                        if (productDetails != null) {
                            FloggerPlus.d("Google对应商品已查到：%s", productDetails);
                            goToGooglePay(productDetails);
                        } else {
                            FloggerPlus.e("查询商品不存在");
                            HUDLoading.Ins().closeDialog();
                            PopTip.show(R.string.LZ_query_fail).iconError();
                        }
                    }
                }
        );

    }

    /**
     * 跳转到谷歌支付
     */
    private static void goToGooglePay(ProductDetails details) {
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details)
                                .build()
                );
        // Stays empty if callback_info is not JSON or has no orderId, because the exception comes
        // before the assignment.
        String obfuscatedExternalAccountId = "";
        try
        {
            JSONObject jsb = new JSONObject(orderInfo.getCallback_info());
            String callbackinfo = jsb.getString("orderId");
             // Joins the role id and the order id from callback_info: role "1001" with
             // {"orderId":"A7"} gives "1001|A7".
             obfuscatedExternalAccountId = orderInfo.getRole_id() + "|" + callbackinfo;
            FloggerPlus.d("Google支付透传1: %s", jsb);
            FloggerPlus.d("Google支付透传2: %s", orderInfo.getRole_id());
            FloggerPlus.d("Google支付透传3: %s", callbackinfo);

        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        FloggerPlus.d("Google支付透传obfuscatedExternalAccountId: %s", obfuscatedExternalAccountId);

        // The account id carries the role and callback order; the profile id carries the server
        // order id from getOrder.
        BillingFlowParams billingFlowParams =  BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(obfuscatedExternalAccountId)     // 支持透传
                .setObfuscatedProfileId(orderID)
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // Only launch is checked here. The purchase outcome arrives later in
        // purchasesUpdatedListener.
        BillingResult billingResult = mBillingClient.launchBillingFlow(mActivity, billingFlowParams);

        // The launch result is only logged.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            FloggerPlus.d("launchBillingFlow--success111111111");
        } else {
            FloggerPlus.d("launchBillingFlow--payFail111111111");
        }

    }

    /**
     * 去验证
     * @param purchases  支付凭据数组
     */
    private static void processPurchases(List<Purchase> purchases) {
        FloggerPlus.d("支付凭证数组------" + purchases);
        for (Purchase purchase : purchases) {
            // Only PURCHASED entries are verified. PENDING ones are skipped and stay unconsumed,
            // so a later restore query returns them again.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // 验证自己的服务端
                FloggerPlus.d("去验签凭据:" + purchase);
                // Each purchase is verified separately, so a list of several makes several server
                // calls.
                notifyGoogle(purchase);
            }
        }
    }

    /**
     * 去验证
     */
    private static void notifyGoogle(Purchase purchase)
    {
        FloggerPlus.d("进来验签"  + purchase);
        // Only the first product id of the purchase is sent.
        String productId = purchase.getProducts().get(0);  // 假设只处理一个产品
        String purchaseToken = purchase.getPurchaseToken();  // 获取购买 token
        FloggerPlus.d("去服务器校验," + productId + "," + purchaseToken + "," + orderID);

        ApiClient_base.getInstance(mActivity).notifyGoogle(productId,purchaseToken,orderID, new ApiBaseCallBack<BasePostResponse>() {
            @Override
            public void onFinish(String resp)
            {
                FloggerPlus.d("Google支付验证结果：%s", resp);
                try {
                    JSONObject jsb = new JSONObject(resp);
                    int code = jsb.getInt("code");
                    String msg = jsb.getString("msg");
                    // Code 0: report success to the game, then consume.
                    if(code == 0)
                    {
                        InitController.sdkControllerListener.paySuccess(msg);
                        consumeAsync(purchase);
                    }else if(code == 1)
                    {
                        // Code 1 also consumes, but without reporting success to the game.
                        consumeAsync(purchase);
                    }else if (msg.equals("1030")
                            || msg.equals("1031")
                            || msg.equals("系統錯誤(9001)")
                            || msg.equals("系統錯誤(9002)") )
                    {
                        // For these msg values the same purchase is sent again at once, and this
                        // repeats for as long as the server answers with one of them.
                        notifyGoogle(purchase);
                    }else {
                        // Any other answer leaves the purchase unconsumed, so the next start-up
                        // query returns it for another verification.
                        HUDLoading.Ins().closeDialog();
                        PopTip.show(R.string.LZ_pay_faile).iconError();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks code or msg, is treated as a failed
                    // payment.
                    e.printStackTrace();
                    HUDLoading.Ins().closeDialog();
                    PopTip.show( R.string.LZ_pay_faile).iconError();
                }
            }
        });
    }

    private static void consumeAsync(Purchase purchase) {
        // Price falls back to "0" when no pay has run in this process, for example for a purchase
        // restored at start-up.
        String price = "0";
        if(orderInfo != null)
        {
            price = orderInfo.getAmount();
        }
        // Tracking events are sent before consumption and whatever its outcome.
        AdjustBridge.adjustPayEvent(price,purchase.getOrderId());

        if(firstPay.equals("1"))
        {
            AdjustBridge.adjustEvent(InitController.Instance().sdkConfig.ADJFirstPayEventToken);

            firstPay = "0";
        }
        // The loading dialog closes here on both the verified path and the already-owned path.
        HUDLoading.Ins().closeDialog();

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // Consuming frees the INAPP product for another purchase; only a successful response is
        // logged.
        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchasetoken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                FloggerPlus.d("消费已被确认-----"+ purchasetoken);
                }
            }
        });
    }

    /**
     * Call this only after setup has returned OK, since it uses mBillingClient directly; paySetup
     * does this when isRestore is true. Only INAPP purchases are queried.
     */
    public static void queryAndConsume(Activity activity) {
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> purchases) {
                        FloggerPlus.d("未完成订单数量---->" + purchases.size());
                        // An empty list means nothing to restore; any entries go through the same
                        // verification as new purchases.
                        if(purchases.size()>0)
                        {
                            processPurchases(purchases);

                        }
                    }
                });
    }

    @Override
    public void attachBaseContext(Application application, Context base)
    {
    }
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig)
    {
    }
    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig)
    {
    }
    @Override
    public void onCreate(Application application)
    {
    }
    @Override
    public void onCreate(Activity activity, SDKControllerListener sdkControllerListener) {
        Log.d("onCreate","程序进来后查询未完成的订单:" + activity);
        // true selects restore mode: unconsumed purchases are verified and consumed, and setup
        // failures stay silent.
        paySetup(activity,true);
    }
    @Override
    public void onDestroy(Activity activity)
    {
    }
    @Override
    public void onLowMemory(Application application)
    {
    }
    @Override
    public void onNewIntent(Activity activity, Intent intent)
    {
    }
    @Override
    public void onPause(Activity activity)
    {
    }
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
    }
    @Override
    public void onRestart(Activity activity)
    {
    }
    @Override
    public void onResume(Activity activity)
    {

    }
    @Override
    public void onStart(Activity activity)
    {
    }
    @Override
    public void onStop(Activity activity)
    {
    }
    @Override
    public void onTerminate(Application application)
    {
    }
    @Override
    public void onTerminate(Activity activity)
    {
    }
    @Override
    public void onTrimMemory(Application application, int level)
    {
    }
    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus)
    {
    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {

    }
}
