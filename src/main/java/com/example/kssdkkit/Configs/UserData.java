/*
 * Holds one shared set of app, device and session values, reached through Instance(). initData
 * stores the configuration values and the Context, then runs generateUtma and getPackageData.
 * generateUtma reads ANDROID_ID, builds a digit string from Build field lengths and hashes both
 * with the package ID into utma. getPackageData fills the version, package and label fields.
 * Session values such as account, userId, order, sign and time are set separately through setters,
 * and GooglePay reads userId to decide whether a purchase may start.
 */
package com.example.kssdkkit.Configs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.example.kssdkkit.log.FloggerPlus;
import com.example.kssdkkit.log.Logger;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

public class UserData
{
    /**
     * Fixed version values; no method changes them.
     */
    private String SDK_VERSION = "1.0";
    private int SDK_VERSION_INT = 2;
    private String channelVersion = "1.0";

    private String appId;
    private String gameID;
    private String appKey;
    private String account;
    private String password;
    private String userId;

    private String packageID;
    private String language;
    private String payChannel;
    private String channel;

    private String order;
    private int age;
    private String sign;
    private String time;

    private String gameName;

    private int autoLoginTime;
    private int automaticLoadVideoTime;

    /**
     * Device-derived values, empty until initData runs generateUtma.
     */
    private String utma = "";
    private String android_id = "";
    private String device_info = "";

    /**
     * Kept from initData so generateUtma can reach the content resolver.
     */
    private Context context;
    private String oldId;

    private int versionCode = 0;
    private String versionName = "";
    private String packageName = "";
    private String appName = "";

    private Map<String, String> params;

    private boolean isDialog = false;


    private static UserData m_instance;

    /**
     * Created on the first call and returned from then on, so every caller shares this one object.
     */
    public static UserData Instance()
    {
        if(m_instance==null)
        {
            m_instance = new UserData();
        }
        return m_instance;
    }

    /**
     * Order matters: context is set first because both helpers use it, and packageID is set before
     * generateUtma because utma includes it.
     */
    public void initData(Context context,String appId, String gameID, String appKey,String packageID,String language,String payChannel,String channel,String gameName,int autoLoginTime,int automaticLoadVideoTime,boolean isDialog)
    {
        this.context = context;

        this.appId = appId;
        this.gameID = gameID;
        this.appKey = appKey;
        this.packageID = packageID;




        this.language = language;
        this.payChannel = payChannel;
        this.channel = channel;
        this.gameName = gameName;
        this.autoLoginTime = autoLoginTime;
        this.automaticLoadVideoTime = automaticLoadVideoTime;

        this.isDialog = isDialog;

        generateUtma();

        getPackageData(context);
    }

    public Map<String, String> getParams()
    {
        return null;
    }

    public void setAccount(String _account) {
        this.account = _account;
    }

    public String getAccount() {
        return this.account;
    }

    public void setPassword(String _password) {
        this.password = _password;
    }

    public String getPassword() {
        return this.password;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrder() {
        return this.order;
    }

    public void setUserId(String _userId) {
        this.userId = _userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setOldId(String userId) {
        this.oldId = userId;
    }

    public String getOldId() {
        return this.oldId;
    }

    public  String getAppId() {
        return this.appId;
    }

    public  String getGameID() {
        return this.gameID;
    }

    public  String getAppKey() {
        return this.appKey;
    }

    public  String getPackageID() {
        return this.packageID;
    }

    public  String getLanguage() {
        return this.language;
    }

    public  String getPayChannel() {
        return this.payChannel;
    }

    public  String getChannel() {
        return this.channel;
    }

    public  String getSDK_VERSION() {
        return this.SDK_VERSION;
    }

    public int getSDK_VERSION_INT() {
        return this.SDK_VERSION_INT;
    }

    public  String getGameName()
    {
        return this.gameName;
    }

    public String getChannelVersion() {
        return this.channelVersion;
    }

    public int getAutoLoginTime() {
        return this.autoLoginTime;
    }

    public int getAutomaticLoadVideoTime() {
        return this.automaticLoadVideoTime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return this.age;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return this.sign;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }

    public String getUtma() {
        return this.utma;
    }

    public  String getAndroid_id()
    {
        return this.android_id;
    }

    public  String getDevice_info() {
        return this.device_info;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public  String getPackageName() {
        return this.packageName;
    }

    public String getAppName()
    {
        return this.appName;
    }

    public boolean getIsDialog()
    {
        return this.isDialog;
    }

    private void generateUtma()
    {
        try {
            // If reading ANDROID_ID throws SecurityException, android_id keeps its previous value
            // ("" on first run) and the hash still goes ahead.
            this.android_id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (SecurityException e) {
            FloggerPlus.e(e);
        }
        this.device_info = generateDeviceInfo();

        // Concatenates device digits, ANDROID_ID, the literal and then packageID read through
        // Instance(), so initData must already have run on the singleton; a null ANDROID_ID joins
        // as the text null.
        this.utma = md5string(this.device_info + this.android_id + "utma_t" + Instance().getPackageID());
    }

    /**
     * Returns the MD5 of plainText as 32 lowercase hex characters, or "" if hashing throws.
     */
    public String md5string(String plainText)
    {
        try {
            // getBytes() uses the platform default charset, so non-ASCII text is hashed in that
            // encoding.
            byte[] secretBytes = plainText.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(secretBytes);


            return bytesToHexString(md.digest());

        } catch (Exception e) {
            Logger.d(e);
        }
        return "";
    }
    /**
     * Returns null for a null or empty array, otherwise two hex digits per byte.
     */
    private static String bytesToHexString(byte[] src)
    {
        StringBuilder stringBuilder = new StringBuilder("");
        if ((src == null) || (src.length <= 0)) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking turns a signed byte into 0..255, so byte -1 becomes 255 and is written as
            // "ff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Single-digit values get a leading zero: byte 10 gives "a", written as "0a", so every
            // byte takes exactly two characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Builds a 13-digit string, one digit per Build field, each being that field's length modulo
     * 10.
     */
    private String generateDeviceInfo()
    {
        // Returned as is if the first expression throws, for example on a null Build field; a
        // failure in the ABI step keeps the 12 digits already built.
        String result = "11";
        try
        {
            // A BOARD of "goldfish" (8 chars) adds the digit 8 and a MODEL of 14 chars adds 4; the
            // leading "" makes + join the digits as text instead of summing them.
            result =
                    "" +
                            Build.BOARD.length() % 10 +
                            Build.BRAND.length() % 10 +
                            Build.DEVICE.length() % 10 +
                            Build.DISPLAY.length() % 10 +
                            Build.HOST.length() % 10 +
                            Build.ID.length() % 10 +
                            Build.MANUFACTURER.length() % 10 +
                            Build.MODEL.length() % 10 +
                            Build.PRODUCT.length() % 10 +
                            Build.TAGS.length() % 10 +
                            Build.TYPE.length() % 10 +
                            Build.USER.length() % 10;
            // Above API 21 the whole SUPPORTED_ABIS array is printed: "[arm64-v8a, armeabi-v7a]"
            // is 24 chars, adding 4. API 21 and below use CPU_ABI.
            if (Build.VERSION.SDK_INT > 21) {
                result = result + Arrays.toString(Build.SUPPORTED_ABIS).length() % 10;
            } else {
                result = result + Build.CPU_ABI.length() % 10;
            }
        }
        catch (Exception e)
        {
            FloggerPlus.e(e.getMessage());
        }
        return result;
    }

    /**
     * Reads this app's own package info. On NameNotFoundException the version, package and name
     * fields keep "" and 0. appName is the label, whether a string resource or a literal.
     */
    private void getPackageData(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageinfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            versionName = packageinfo.versionName;
            versionCode = packageinfo.versionCode;
            packageName = packageinfo.packageName;
            appName = packageinfo.applicationInfo.loadLabel(packageManager).toString();
        }catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

}
