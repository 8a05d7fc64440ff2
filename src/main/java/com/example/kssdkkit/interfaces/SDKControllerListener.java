package com.example.kssdkkit.interfaces;

/**
 * Implemented by the game and handed to SDKController.sdkApi_init.
 */
public interface SDKControllerListener {

    void initSuccess(String msg);

    void initFail(String msg);

    void loginSuccess(String account, String sign);

    void logoutSuccess(String msg);

    void paySuccess(String msg);

}
