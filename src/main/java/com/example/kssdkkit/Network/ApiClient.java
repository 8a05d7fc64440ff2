/*
 * Sends SDK requests on ThreadManager worker threads and returns parsed results through
 * ApiCallBack. For posts, the parameter map becomes JSON encrypted with a key derived from a
 * random ts token, so the body carries only p and ts. The reply envelope's data.d is decrypted
 * with the data.ts it arrives with, parsed into the caller's IResponse type, and stamped with the
 * envelope's code and msg. GET requests skip encryption and deliver HttpRequest's result through a
 * Handler on the calling thread. encodeNafParams and decodeResult are package-level so ApiManager
 * can apply the same scheme to raw replies.
 */
package com.example.kssdkkit.Network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.example.kssdkkit.Network.response.IBaseGetResponse;
import com.example.kssdkkit.https.BasePostResponse;
import com.example.kssdkkit.https.IResponse;
import com.example.kssdkkit.interfaces.ApiCallBack;
import com.example.kssdkkit.BaseApi.ThreadManager;
import com.example.kssdkkit.log.FloggerPlus;
import com.example.kssdkkit.tools.Encryption;
import com.example.kssdkkit.tools.GsonUtil;
import com.example.kssdkkit.Configs.UserData;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    /**
     * Only a code equal to this lets processResultInfo decrypt data.d.
     */
    private static final int SUCCESS_CODE = 0;
    /**
     * 对普通的get方式请求提供统一的请求方式，解析统一为对象
     *
     * @param url               请求链接
     * @param params            请求参数
     * @param clazzIBaseRequest json解析的class类型
     * @param <T>               泛型
     */
    public static <T extends IBaseGetResponse> void getNafCommonApi(final String url, final Map<String, String> params, final Class<T> clazzIBaseRequest, final ApiCallBack callBack) {
        // No encryption on this path: params go to HttpRequest.get as given, and the callback
        // receives whatever object that call returns.
        runThreadForGet(url, params, clazzIBaseRequest, callBack);
    }

    private static <T extends IBaseGetResponse> void runThreadForGet(final String url, final Map<String, String> params, final Class<T> clazzIBaseRequest, final ApiCallBack callBack) {
        // Created on the calling thread, so the Handler posts to that thread's Looper and onFinish
        // runs there, not on the worker; this constructor needs a Looper on the calling thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (callBack != null) {
                    callBack.onFinish(msg.obj);
                }
            }
        };
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FloggerPlus.i("返回原始数据: %s", HttpRequest.get(url, params, clazzIBaseRequest));
                // Message.obj carries the result across threads to handleMessage.
                Message message = new Message();
                message.obj = HttpRequest.get(url, params, clazzIBaseRequest);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 对Nafeasy URl的方式请求提供统一的请求方式，解析统一为对象
     *
     * @param url               请求链接
     * @param params            请求参数
     * @param clazzIBaseRequest json解析的class类型
     * @param <T>               泛型
     */
    public static <T extends IResponse> void postNafCommonApi(final String url, final Map<String, String> params, final Class<T> clazzIBaseRequest, final ApiCallBack callBack) {
        try {
            runThreadForPost(url, params, clazzIBaseRequest, callBack);
        } catch (Exception e) {
            // If the first attempt throws, this thread gets a Looper and the call is repeated;
            // Looper.loop() then keeps the thread in its message loop instead of returning.
            Looper.prepare();
            runThreadForPost(url, params, clazzIBaseRequest, callBack);
            Looper.loop();
        }
    }

    /**
     * Unlike the GET path, onFinish runs on the ThreadManager worker thread, not on the caller's
     * thread.
     */
    private static <T extends IResponse> void runThreadForPost(final String url, final Map<String, String> params, final Class<T> clazzIBaseRequest, final ApiCallBack callBack) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The reply is always read as BasePostResponse first; the caller's type is applied
                // only to the contents of data.d.
                BasePostResponse response = HttpRequest.post(url, encodeNafParams(params), BasePostResponse.class);
                // A request with no parsed reply reaches the callback as null rather than as an
                // empty T.
                if (response == null) {
                    if (callBack != null) {
                        callBack.onFinish(null);
                    }
                    return;
                }
                FloggerPlus.i("返回原始数据：%s", response);
                // processResultInfo changes response in place and returns it, so processedResult
                // is the same object, with data.d now plain JSON when decryption ran.
                BasePostResponse processedResult = processResultInfo(response);
                FloggerPlus.i("返回解密数据：%s", processedResult);
                if (processedResult == null) {
                    processedResult = new BasePostResponse();
                }
                if (callBack != null) {
                    FloggerPlus.i("processedResult： " + processedResult);
                    try {
                        T parsed;
                        // When data.d is present it is parsed as T; with a code other than 0 it
                        // was not decrypted, so it is parsed as received.
                        if (processedResult.getData() != null && !TextUtils.isEmpty(processedResult.getData().getD())) {
                            String plainText = processedResult.getData().getD() + "";
                            FloggerPlus.i("plainText： " + plainText);
                            FloggerPlus.i("clazz： " + clazzIBaseRequest);
                            FloggerPlus.i("plainText.trim()： " + plainText.trim());
                            parsed = GsonUtil.GsonToBean(plainText.trim(), clazzIBaseRequest);
                            // If GsonToBean gives null, an empty T built by reflection keeps the
                            // callback argument non-null; this needs T to have an accessible
                            // no-arg constructor.
                            if (parsed == null) {
                                parsed = clazzIBaseRequest.newInstance();
                            }
                            FloggerPlus.i("response： " + parsed.getClass().getName());
                            // The envelope's code and msg replace any code and msg fields parsed
                            // from data.d, so callers judge success by the outer code.
                            parsed.setCode(processedResult.getCode());
                            parsed.setMsg(processedResult.getMsg());
                        } else {
                            // With no payload, as in an error reply, the callback still gets a T
                            // that carries only code and msg.
                            parsed = clazzIBaseRequest.newInstance();
                            parsed.setCode(processedResult.getCode());
                            parsed.setMsg(processedResult.getMsg());
                        }

                        FloggerPlus.i("response： " + parsed);
                        callBack.onFinish(parsed);
                    } catch (Exception e) {
                        // Parse and reflection failures are only logged; onFinish is not called,
                        // so the caller gets no reply.
                        FloggerPlus.e(e);
                    }
                }
            }
        });
    }

    //加密参数
    static Map<String, String> encodeNafParams(Map<String, String> params) {
        // The whole map travels as one encrypted JSON string, so the request body holds only p and
        // ts.
        String paramsJson = GsonUtil.GsonToString(params);
        FloggerPlus.i("加密前的参数");
        FloggerPlus.json(paramsJson);
        // ts is sent in clear beside p, and the key is rebuilt from ts alone, as decodeResult does
        // for replies.
        String ts = getRandomMd5string(); // 随机验证码
        String encodekey = UserData.Instance().md5string(ts);
        String currentTime = System.currentTimeMillis() + "";
        // encodekey is doubled so getEncKey has more characters to step through by threes.
        String encKey = getEncKey(encodekey + encodekey, currentTime);
        // getEncKey appends currentTime, and cutting the last 13 characters removes a 13-digit
        // millisecond timestamp, so the key rests only on the characters picked from encodekey: 16
        // picked plus 13 digits gives 29, and substring(0, 16) keeps the picked part.
        String encString = Encryption.encrypt(paramsJson, encKey.substring(0, encKey.length() - 13));
        Map<String, String> encodeParamsMap = new HashMap<>();
        encodeParamsMap.put("p", encString);
        encodeParamsMap.put("ts", ts);
        return encodeParamsMap;
    }


    /**
     * 获得随机的Md5字符串，由系统时间+随机数生成
     *
     * @return Md5string
     */
    private static String getRandomMd5string() {
        String currentTimeString = System.currentTimeMillis() + "";
        // Joins the hash code of the time's MD5, the time itself and ten random digits before
        // hashing again, e.g. "-812" + time + "0193847562".
        currentTimeString = UserData.Instance().md5string(currentTimeString).hashCode() + currentTimeString + randomNumber();
        return UserData.Instance().md5string(currentTimeString);
    }

    /**
     * 随机数
     *
     * @return 生成10位随机数，并转化为string
     */
    private static String randomNumber() {
        String str = "";
        for (int i = 0; i < 10; i++) {
            // Math.random() lies in [0, 1), so each cast gives a digit from 0 to 9; digits are
            // appended as text, which keeps leading zeros and always yields 10 characters.
            str += (int) (Math.random() * 10);
        }
        return str;
    }

    static String decodeResult(String enc, String ts) {
        // Missing cipher text or ts yields an empty string without decrypting; processResultInfo
        // never passes empty values, but getOrder can.
        if (TextUtils.isEmpty(enc) || TextUtils.isEmpty(ts)) {
            return "";
        }
        String encodekey = UserData.Instance().md5string(ts);
        // The timestamp only fits getEncKey's signature and is cut off again below, so the same ts
        // always yields the same key.
        String currentTime = System.currentTimeMillis() + "";
        String decKey = getEncKey(encodekey + encodekey, currentTime);
        return Encryption.decrypt(enc, decKey.substring(0, decKey.length() - 13));
    }

    //拼接字符串
    private static String getEncKey(String encodekey, String currentTime) {
        try {
            String encKey = new String();
            int cc = encodekey.length();
            // Takes every third character from index 0 until 16 are collected or the input runs
            // out; a 64-character input gives indices 0, 3, …, 45, and a shorter input gives a
            // shorter key.
            for (int i = 0; i <= cc - 1 && encKey.length() < 16; i = i + 3) {
                char x = encodekey.charAt(i);
                encKey = encKey + x;
            }
            encKey = encKey + currentTime;
            return encKey;
        } catch (Exception e) {
            FloggerPlus.e(e);
        }
        return "";
    }


    private static BasePostResponse processResultInfo(BasePostResponse baseResponse) {
        if (baseResponse == null) {
            return null;
        }
        // Error envelopes are returned untouched, so their data.d stays as received.
        if (baseResponse.getCode() != SUCCESS_CODE) {
            return baseResponse;
        }
        if (baseResponse.getData() == null) {
            return baseResponse;
        }
        // Both parts are required, because ts is what rebuilds the decryption key.
        if (TextUtils.isEmpty(baseResponse.getData().getD()) || TextUtils.isEmpty(baseResponse.getData().getTs())) {
            return baseResponse;
        }
        String json = decodeResult(baseResponse.getData().getD(), baseResponse.getData().getTs());
        // Plain JSON replaces the cipher text in the same object the caller holds.
        baseResponse.getData().setD(json);
        return baseResponse;
    }

}
