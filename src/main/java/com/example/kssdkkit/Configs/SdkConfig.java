/*
 * Plain mutable record of SDK settings: app, game and package identifiers, keys, ADJ and FB
 * tokens, language, channels, timers and flags. It has no logic, and GooglePay reads its
 * ADJFirstPayEventToken through InitController.
 */
package com.example.kssdkkit.Configs;

public class SdkConfig
{
    public String appId;
    public String gameID;
    public String clientKey;
    public String packageID;
    public String appKey;
    public String ADJAppToken;
    public String FBAppID;
    public String language;
    public String payChannel;
    public String channel;
    public String gameName;
    public String tag;
    public String ADJPayEventToken;
    public String ADJFirstPayEventToken;
    public int autoLoginTime;
    public int automaticLoadVideoTime;
    public boolean isNetWorkStateReceiver;
    public boolean isDialog;
    public boolean isDebug;
}
