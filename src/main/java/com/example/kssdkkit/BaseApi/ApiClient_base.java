/*
 * Builds the SDK's server requests for init, visitor-state lookup, guest register or login, and
 * Google purchase notification, and sends each one on a ThreadManager worker. Each request follows
 * the same steps. It collects the shared device and game fields with getCommonSdkParams and
 * derives a key from the current Unix second. It encrypts the JSON under that key into the p
 * parameter, sends the same second as ts, and joins everything into a GET URL with getUrl. The raw
 * reply goes to the caller's ApiBaseCallBack, and decryptResponseResult undoes the same key scheme
 * on a reply's data.d using the reply's own ts.
 */
package com.example.kssdkkit.BaseApi;

import android.content.Context;
import android.text.TextUtils;

import cn.kkk.sdk.util.StrUtil;

import com.example.kssdkkit.Configs.UserData;
import com.example.kssdkkit.https.BasePostResponse;
import com.example.kssdkkit.https_new.HttpUtils;
import com.example.kssdkkit.log.Logger;
import com.example.kssdkkit.tools.Encryption;
import com.example.kssdkkit.tools.device.LanguageUtils;
import com.example.kssdkkit.tools.device.PhoneInfo;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient_base {

    /**
     * Used for the package name, PhoneInfo and the system language in getCommonSdkParams.
     */
    private Context mContext;

    private static ApiClient_base appClient;

    /**
     * Creates the shared client on the first call only, so the Context from that first call is
     * kept and the argument of later calls is ignored.
     */
    public static ApiClient_base getInstance(Context context) {
        if (appClient == null) {
            appClient = new ApiClient_base(context);
        }
        return appClient;
    }

    protected ApiClient_base(Context context) {
        this.mContext = context;
    }

    public void init_base(final ApiBaseCallBack<BasePostResponse> callBack) {
        HashMap<String, String> httpMap = new HashMap<String, String>();
        JSONObject params = new JSONObject();
        long time = System.currentTimeMillis();
        // Whole seconds, not milliseconds: 1234567 ms gives "1234". The same string is sent as ts
        // so the server can rebuild the key.
        String timeStr = "" + time / 1000;
        String ms = UserData.Instance().md5string(timeStr);// MD5
        // 对时间进行偶数加密
        String key = StrUtil.getEvenStr(ms + ms);

        getCommonSdkParams(params);

        Logger.d("init params: " + params.toString());

        httpMap.put("ct", "init");
        // p must be encrypted with the key built from timeStr, because ts is the only key material
        // the request carries.
        httpMap.put("p", Encryption.encrypt(params.toString(), key));
        httpMap.put("ts", timeStr);

        final String url = getUrl(httpMap);
        Logger.d("init url: " + url);
        // The network call runs off the caller's thread, so callBack.onFinish is invoked on the
        // worker thread, not on the caller's.
        ThreadManager.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        String result = HttpUtils.getWebMethod(url);
                        Logger.d("result-----" + result);
                        if (callBack != null) {
                            callBack.onFinish(result);
                        }

                        try {
                            // After delivering the result, the worker sleeps ten seconds before
                            // returning, which keeps that ThreadManager thread occupied.
                            Thread.sleep(1000 * 10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Logger.d("6666666------");
                        }

                    }
                }
        );

    }

    /**
     * 获取游客注册状态
     */
    public void checkVisitorState(final ApiBaseCallBack<BasePostResponse> callBack) {
        JSONObject params = new JSONObject();

        long time = System.currentTimeMillis();
        String timeStr = "" + time / 1000;
        String ms = UserData.Instance().md5string(timeStr);// MD5
        // 对时间进行偶数加密
        String key = StrUtil.getEvenStr(ms + ms);

        getCommonSdkParams(params);

        Logger.d("visitor state check params: " + params.toString());

        HashMap<String, String> httpMap = new HashMap<String, String>();
        httpMap.put("ct", "user");//user/
        // Same flow as init_base, but addressed with ct=user and ac=get_visitor_user instead of
        // ct=init alone.
        httpMap.put("ac", "get_visitor_user");
        httpMap.put("p", Encryption.encrypt(params.toString(), key));
        httpMap.put("ts", timeStr);

        final String url = getUrl(httpMap);
        Logger.d("获取游客注册状态 url: " + url);
        ThreadManager.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        String result = HttpUtils.getWebMethod(url);
                        Logger.d("获取游客注册状态" + "result-----" + result);
                        // Unlike the other requests, there is no null check here, so callers must
                        // pass a non-null callBack.
                        callBack.onFinish(result);
                        try {
                            Thread.sleep(1000 * 10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Logger.d("获取游客注册状态" + "6666666------");
                        }
                    }
                }
        );

    }

    /**
     * Sends account, password and the visitor flag with mode 0 under ct=user and the given ac, so
     * one method serves registration and, through Guest_login, login. A JSONException from the
     * puts or the log copy is thrown before anything is queued.
     */
    public void Guest_register(String account, String password, String action, final int visitor, final ApiBaseCallBack<BasePostResponse> callBack) throws JSONException{
        JSONObject params = new JSONObject();

        long time = System.currentTimeMillis();
        String timeStr = "" + time / 1000;
        String ms = UserData.Instance().md5string(timeStr);// MD5
        // 对时间进行偶数加密
        String key = StrUtil.getEvenStr(ms + ms);

        params.put("mode", "0");
        params.put("account", account);
        params.put("visitor", visitor);
        getCommonSdkParams(params);
        params.put("password", password);// after the common params, whose log must not show it

        // keep the password out of the log
        JSONObject logParams = new JSONObject(params.toString());
        // The copy is rebuilt from the string, so removing password here leaves params, which is
        // still encrypted and sent, untouched.
        logParams.remove("password");
        Logger.d("register参数原串: " + logParams.toString());

        HashMap<String, String> httpMap = new HashMap<String, String>();
        httpMap.put("ct", "user");//user/
        httpMap.put("ac", action);
        httpMap.put("p", Encryption.encrypt(params.toString(), key));
        httpMap.put("ts", timeStr);

        final String url = getUrl(httpMap);
        Logger.d("register url: " + url);
        ThreadManager.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        String result = HttpUtils.getWebMethod(url);
                        Logger.d("注册/登录" + "result-----" + result);
                        if (callBack != null) {
                            callBack.onFinish(result);
                        }
                        try {
                            Thread.sleep(1000 * 10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Logger.d("注册/登录" + "6666666------");
                        }
                    }
                }
        );

    }


    /**
     * Login is the register request with ac fixed to "login"; mode stays 0.
     */
    public void Guest_login(String account, String password, final int visitor, final ApiBaseCallBack<BasePostResponse> callBack) throws JSONException{
        Guest_register(account, password, "login", visitor, callBack);
    }

    /**
     * Sends the Play purchase token together with the product and order ids to ct=notify,
     * ac=google. A JSONException while building params is only printed: no request is sent and
     * callBack is never called.
     */
    public void notifyGoogle(String skuid, String token, final String orderId, final ApiBaseCallBack<BasePostResponse> callBack){
        try{
            JSONObject params = new JSONObject();

            long time = System.currentTimeMillis();
            String timeStr = "" + time / 1000;
            String ms = UserData.Instance().md5string(timeStr);// MD5
            // 对时间进行偶数加密
            String key = StrUtil.getEvenStr(ms + ms);

            params.put("product_id", skuid);
            params.put("purchase_token", token);
            params.put("order_id", orderId);
            getCommonSdkParams(params);


            HashMap<String, String> httpMap = new HashMap<String, String>();
            httpMap.put("ct", "notify");
            httpMap.put("ac", "google");
            httpMap.put("p", Encryption.encrypt(params.toString(), key));
            httpMap.put("ts", timeStr);

            final String url = getUrl(httpMap);
            ThreadManager.getInstance().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            String result = HttpUtils.getWebMethod(url);
                            Logger.d("内购验签" + "-----" + result);
                            if (callBack != null) {
                                callBack.onFinish(result);
                            }
                            try {
                                Thread.sleep(1000 * 10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Logger.d("内购验签" + "6666666------");
                            }
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Expects a reply shaped like {"data":{"d":...,"ts":...}} and derives the key from the
     * server's ts with the same MD5, doubling and getEvenStr chain the requests use. Throws
     * JSONException when data, d or ts is missing.
     */
    public String decryptResponseResult(String data) throws JSONException {

        JSONObject jsonData = new JSONObject(data).getJSONObject("data");

        String de = jsonData.getString("d");
        String ts2key = UserData.Instance().md5string(jsonData.getString("ts"));
        String key = StrUtil.getEvenStr(ts2key + ts2key);

        return Encryption.decrypt(de, key);
    }

    protected String getUrl(HashMap<String, String> httpMap) {
        // The base URL can be replaced through the kssdk.sdkapi.url system property. Otherwise the
        // built-in host is used.
        String url = System.getProperty("kssdk.sdkapi.url", "https://sdk-api.example/");
        StringBuffer str = null;
        if (httpMap != null) {
            // Pairs follow HashMap iteration order, so their order is not fixed. Empty or null
            // values become empty strings. For example, {ct=user, ac=login} yields
            // base?ct=user&ac=login or base?ac=login&ct=user.
            for (String key : httpMap.keySet()) {
                String value = httpMap.get(key);
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                if (str == null) {
                    str = new StringBuffer();
                    str.append("?");
                } else {
                    str.append("&");
                }
                str.append(key);
                str.append("=");
                str.append(value);
            }
            url = url + str.toString();
        }
        return url;
    }


    /**
     * Adds the shared device, app and SDK fields to params in place, replacing any same-named keys
     * set earlier. game_id and app_id both take getAppId, while sdk_game_id takes getGameID. A
     * JSONException is printed and leaves params holding only the fields put before it.
     */
    public void getCommonSdkParams(JSONObject params) {
        try {
            params.put("channel", UserData.Instance().getChannel());
            params.put("package_name", mContext.getPackageName());
            params.put("from_id", UserData.Instance().getPackageID());
            params.put("game_id", UserData.Instance().getAppId());
            params.put("sdk_game_id", UserData.Instance().getGameID());
            params.put("app_id", UserData.Instance().getAppId());
            params.put("imei", PhoneInfo.getInstance(mContext).IMEI);
            params.put("mac", PhoneInfo.getInstance(mContext).mac);
            params.put("android_id", UserData.Instance().getAndroid_id());
            params.put("device", UserData.Instance().getDevice_info());
            params.put("utma", UserData.Instance().getUtma());
            params.put("screen", PhoneInfo.getInstance(mContext).resolution);//宽度像素高度像素
            params.put("model", PhoneInfo.model);//手机型号
            params.put("platform", "2");
            params.put("system", PhoneInfo.getInstance(mContext).androidVersion);
            params.put("system_language", LanguageUtils.getLanguage(mContext));
            params.put("net", PhoneInfo.getInstance(mContext).getNetWorkType());
            params.put("operator", PhoneInfo.getInstance(mContext).operatorCode);//运营商
            params.put("location", PhoneInfo.getInstance(mContext).getLocation());
            params.put("game_version", PhoneInfo.getInstance(mContext).androidVersion);
            params.put("version", "1.0.1");//sdk version
            Logger.d("渠道访问参数 >>> %s :" + Arrays.toString(new Object[]{params}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
