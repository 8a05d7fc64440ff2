/*
 * Builds the request parameter map for each SDK call and hands it to ApiClient or, for base init,
 * to ApiClient_base. Each call after initBase starts from getHeadInfo, which gathers account,
 * game, SDK and device fields from UserData and PhoneInfo, then adds the call's own values. Most
 * calls go through ApiClient.postNafCommonApi and receive a typed response in ApiCallBack.
 * getOrder instead posts on its own thread, decrypts the reply itself and reports through
 * GetorderCallBack. Where a call catches an exception while building its request, the exception is
 * only logged and the callback is not called.
 */
package com.example.kssdkkit.Network;

import android.app.Activity;

import com.example.kssdkkit.BaseApi.ApiBaseCallBack;
import com.example.kssdkkit.BaseApi.ApiClient_base;
import com.example.kssdkkit.Configs.UserData;
import com.example.kssdkkit.GoogleP.GetorderCallBack;
import com.example.kssdkkit.GoogleP.OrderInfo;
import com.example.kssdkkit.InitController;
import com.example.kssdkkit.Login.LoginParams;
import com.example.kssdkkit.Network.response.BindStatusResponse;
import com.example.kssdkkit.Network.response.InitParams;
import com.example.kssdkkit.Network.response.InitResponse;
import com.example.kssdkkit.Network.response.LoginResponse;
import com.example.kssdkkit.https.BasePostResponse;
import com.example.kssdkkit.interfaces.ApiCallBack;
import com.example.kssdkkit.log.FloggerPlus;
import com.example.kssdkkit.tools.device.LanguageUtils;
import com.example.kssdkkit.tools.device.PhoneInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiManager {

    public static void initBase(Activity activity, ApiBaseCallBack<BasePostResponse> initCallBack) {
        // Unlike the other calls here, builds no header map; the request is left to ApiClient_base
        // for this activity.
        ApiClient_base.getInstance(activity).init_base(initCallBack);
    }

    public static void initNaf(InitParams param, final ApiCallBack<InitResponse> initCallBack) {
        try{
            // Every call in this class passes 0 as the channel id.
            Map<String, String> infoParam = getHeadInfo(UserData.Instance().getChannel(),0,UserData.Instance().getChannelVersion());
            // Caller params are added after the header, so a key present in both takes the
            // caller's value; a null or empty map leaves the header as it is.
            if (param != null && param.getParams() != null && !param.getParams().isEmpty()) {
                infoParam.putAll(param.getParams());

            }
            // InitResponse receives the decrypted data.d plus the envelope's code and msg.
            ApiClient.postNafCommonApi(Api.BASIC_URL_INIT_SDK, infoParam, InitResponse.class, initCallBack);
        }catch (Exception e){
            FloggerPlus.e(e);
        }

    }

    /**
     * 获取订单方法
     */
    public static void getOrder(OrderInfo orderInfo, final GetorderCallBack getorderCallBack) {
        try{
            Map<String, String> infoParam = getHeadInfo(UserData.Instance().getChannel(),0,UserData.Instance().getChannelVersion());
            infoParam.put("cp_product_id", orderInfo.getProductId());
            // Drops the decimal point rather than scaling: "9.99" becomes "999" and "10.50"
            // becomes "1050", but "10" stays "10" and "10.5" becomes "105".
            infoParam.put("amount", orderInfo.getAmount().replace(".",""));
            infoParam.put("notify_url", orderInfo.getNotifyURL());
            infoParam.put("callback_info", orderInfo.getCallback_info());
            // ext carries the same value as callback_info.
            infoParam.put("ext", orderInfo.getCallback_info());
            infoParam.put("role_id", orderInfo.getRole_id());
            infoParam.put("role_name", orderInfo.getRole_name());
            infoParam.put("role_level", orderInfo.getRole_level());
            infoParam.put("server_id", orderInfo.getServer_id());
            infoParam.put("server_name", orderInfo.getServer_name());

            // Runs on a new plain thread, not ThreadManager, so orderSuccess and orderFail are
            // both called on that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This HttpRequest.post overload returns the raw reply text, so the decoding
                    // below replaces what ApiClient would do.
                    String result = HttpRequest.post(Api.BASIC_URL_ORDER, ApiClient.encodeNafParams(infoParam));
                    FloggerPlus.i("result--" + result);

                    // A transport failure is recognised by the word "exception" in the returned
                    // text.
                    if (result.contains("exception")) {
                        getorderCallBack.orderFail("网络连接异常");
                        return;
                    }
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        String code = jsonResult.optString("code");
                        String msg = jsonResult.optString("msg");
                        // code is compared as text; optString turns a numeric 0 into "0", so both
                        // forms match.
                        if ("0".equals(code)) {
                            jsonResult = jsonResult.optJSONObject("data");
                            // Uses the same key scheme as ApiClient; the plain text must be a JSON
                            // object, and a missing order_id or first_pay arrives as an empty
                            // string.
                            String dataOrder = ApiClient.decodeResult(jsonResult.optString("d"), jsonResult.optString("ts"));
                            FloggerPlus.i("dataOrder--" + dataOrder);
                            JSONObject jsonData = new JSONObject(dataOrder);
                            String orderID = jsonData.optString("order_id");
                            String first_pay = jsonData.optString("first_pay");
                            getorderCallBack.orderSuccess(orderID, first_pay);

                        } else {

                            getorderCallBack.orderFail(msg);
                        }

                    } catch (JSONException e) {
                        // Malformed JSON, including an empty decoded string, is reported to the
                        // caller as a network error.
                        e.printStackTrace();
                        getorderCallBack.orderFail("网络连接异常");
                    }
                }
            }).start();



        }
        catch (Exception e)
        {
            FloggerPlus.e(e);
        }
    }

    public static void login_info(LoginParams param, final ApiCallBack<LoginResponse> loginCallBack) {
        try {
            Map<String, String> infoParam = getHeadInfo(UserData.Instance().getChannel(), 0, UserData.Instance().getChannelVersion());
            if (param != null && param.getParams() != null && !param.getParams().isEmpty()) {
                // Same merge rule as initNaf: caller values replace header keys of the same name.
                infoParam.putAll(param.getParams());
            }
            ApiClient.postNafCommonApi(Api.BASIC_URL_USER_LOGIN, infoParam, LoginResponse.class, loginCallBack);
        } catch (Exception e) {
            FloggerPlus.e(e);
        }
    }

    /**
     * 获取绑定状态
     */
    public static void get_bind_status(LoginParams param, final ApiCallBack<BindStatusResponse> callBack) {
        try {
            Map<String, String> infoParam = getHeadInfo(UserData.Instance().getChannel(), 0, UserData.Instance().getChannelVersion());
            // Unlike login_info, param and its map are not checked; a null here lands in the catch
            // below, which only logs, so the callback never fires.
            infoParam.putAll(param.getParams());
            ApiClient.postNafCommonApi(Api.BASIC_URL_QUERY_OTHER_LOGIN_STATUS, infoParam, BindStatusResponse.class, callBack);
        } catch (Exception e) {
            FloggerPlus.e(e);
        }
    }

    public static void bind_status(LoginParams param, final ApiCallBack<BasePostResponse> callBack) {
        try {
            Map<String, String> infoParam = getHeadInfo(UserData.Instance().getChannel(), 0, UserData.Instance().getChannelVersion());
            infoParam.putAll(param.getParams());
            // The parsed type is BasePostResponse itself, so its fields come from the decrypted
            // data.d, and its code and msg from the outer envelope.
            ApiClient.postNafCommonApi(Api.BASIC_URL_BIND_OTHER_LOGIN, infoParam, BasePostResponse.class, callBack);
        } catch (Exception e) {
            FloggerPlus.e(e);
        }
    }

    public static void sdk_event(Map<String, String> eventMap, final ApiCallBack<BasePostResponse> callBack) {
        try {
            Map<String, String> infoParam = getHeadInfo(UserData.Instance().getChannel(), 0, UserData.Instance().getChannelVersion());
            // Event fields replace header fields with the same key; a null eventMap ends in the
            // catch with no callback.
            infoParam.putAll(eventMap);
            ApiClient.postNafCommonApi(Api.BASIC_URL_EVENT, infoParam, BasePostResponse.class, callBack);
        } catch (Exception e) {
            FloggerPlus.e(e);
        }
    }


    /**
     * 生成基础参数
     */
    public static Map<String, String> getHeadInfo(String accountChannel, int channelId,String platform_version) {
        // A new map per call, so what a caller adds never reaches other requests; every value is a
        // string.
        Map<String, String> map = new HashMap<>();
        // Appending "" turns the user id into text whatever its type.
        map.put("user_id", UserData.Instance().getUserId() + "");
        map.put("channel", accountChannel);
        map.put("channel_id", String.valueOf(channelId));
        map.put("platform_version", platform_version);
        map.put("game_id", UserData.Instance().getGameID());
        map.put("app_id", UserData.Instance().getAppId());
        map.put("game_name", UserData.Instance().getGameName());
        map.put("from_id", UserData.Instance().getPackageID());
        map.put("version", UserData.Instance().getSDK_VERSION());
        map.put("version_int", "" + UserData.Instance().getSDK_VERSION_INT());
        map.put("game_version", UserData.Instance().getVersionName());
        // Device values come from PhoneInfo.getInstance with InitController.mActivity, looked up
        // again for each field.
        map.put("imei", PhoneInfo.getInstance(InitController.mActivity).IMEI);
        map.put("mac", PhoneInfo.getInstance(InitController.mActivity).mac);
        map.put("deviceId", UserData.Instance().getDevice_info());
        map.put("utma", UserData.Instance().getUtma());
        map.put("screen", PhoneInfo.getInstance(InitController.mActivity).resolution);
        // model and brand are static on PhoneInfo and need no instance.
        map.put("model", PhoneInfo.model);
        map.put("brand", PhoneInfo.brand);
        // os is a constant sent on every request.
        map.put("os", "1");

        map.put("os_api", PhoneInfo.getInstance(InitController.mActivity).androidLevel + "");
        map.put("os_version", PhoneInfo.getInstance(InitController.mActivity).androidVersion);
        map.put("simulator", PhoneInfo.getInstance(InitController.mActivity).isEmulator);
        map.put("isroot", PhoneInfo.getInstance(InitController.mActivity).isRoot);

        map.put("serial", PhoneInfo.getInstance(InitController.mActivity).serial);
        map.put("serial_number", PhoneInfo.getInstance(InitController.mActivity).serialNumber);
        map.put("imsi", PhoneInfo.getInstance(InitController.mActivity).IMSI);
        map.put("android_id", UserData.Instance().getAndroid_id());
        map.put("net", PhoneInfo.getInstance(InitController.mActivity).getNetWorkType());
        map.put("operators", PhoneInfo.getInstance(InitController.mActivity).operatorCode);
        map.put("location", PhoneInfo.getInstance(InitController.mActivity).getLocation());
        map.put("local_uuid", PhoneInfo.getInstance(InitController.mActivity).uuidstr);

        // These four are constants, sent the same on every request regardless of the account's
        // real state.
        map.put("tf_id", "0");
        map.put("phone", "");
        map.put("is_bind_phone", "0");
        map.put("is_realname", "0");
        // Language is read for the same activity as the device fields.
        map.put("language", LanguageUtils.getLanguage(InitController.mActivity));

        return map;
    }

    private static Map<String, String> bean2Map(Object object) throws IllegalAccessException {


        // A null object throws here on getClass.
        Class<?> bean = object.getClass();
        Map<String, String> mapValue = new HashMap<String, String>();

        // getFields returns only public fields, inherited ones included; private fields are never
        // read.
        Field[] fields = bean.getFields();

        for (Field field : fields) {
            if (!field.isSynthetic()) {
                String name = field.getName();
                Object strvalue = field.get(object);

                // String values are copied and Integer values turned to text; null and any other
                // type are left out of the map.
                if (strvalue instanceof String) {
                    mapValue.put(name, (String) strvalue);
                }
                if (strvalue instanceof Integer) {
                    String value1 = String.valueOf(strvalue);
                    mapValue.put(name, value1);
                }

            }
        }

        return mapValue;
    }


}
