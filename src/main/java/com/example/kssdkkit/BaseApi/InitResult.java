/*
 * Parses the server's reply to the init request into a result code plus either a privacy URL or an
 * error message. A code of 0 means data.d is encrypted and is decrypted with a key built from
 * data.ts. Any other code reads a plain data.message.
 */
package com.example.kssdkkit.BaseApi;

import android.text.TextUtils;

import com.example.kssdkkit.Configs.UserData;
import com.example.kssdkkit.tools.Encryption;
import cn.kkk.sdk.util.StrUtil;

import com.example.kssdkkit.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResult {
    private int code;
    private String privacy_url;
    private String message;

    public int getCode() {
        return code;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns null for empty input, for a reply that is not JSON or lacks code, and for any
     * failure while decrypting or reading privacy_url on a code-0 reply. A non-zero code always
     * yields a result.
     */
    public static InitResult parseJson(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        InitResult initResult = null;
        try {
            JSONObject json = new JSONObject(result);
            initResult = new InitResult();
            initResult.code = json.getInt("code");

            if (initResult.code == 0) {
                JSONObject jsonData = json.getJSONObject("data");
                String data = jsonData.getString("d");
                String ts2key = UserData.Instance().md5string(jsonData.getString("ts"));
                String key = StrUtil.getEvenStr(ts2key + ts2key);
                String decrypted = Encryption.decrypt(data, key);
                Logger.d("init decrypt result:" + decrypted);
                json = new JSONObject(decrypted);

                initResult.privacy_url = json.getString("privacy_url");
            } else {
                try {
                    json = new JSONObject(result);
                    initResult.message = json.getJSONObject("data").getString("message");
                } catch (Exception e) {
                    // A non-zero reply without data.message still returns a result, carrying this
                    // fixed text that asks the player to contact the game's operators about
                    // missing configuration.
                    initResult.message = "游戏缺少配置信息，请联系游戏运营配置！";
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            return null;
        }

        return initResult;
    }
}
