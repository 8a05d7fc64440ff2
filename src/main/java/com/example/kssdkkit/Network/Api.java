/*
 * Holds the backend endpoint URLs as package-level strings, each built once when the class loads
 * from a base URL read from the kssdk.backend.url system property, so that property must be set
 * before Api is first used.
 */
package com.example.kssdkkit.Network;

public class Api {
    /**
     * Public success code; ApiClient checks the reply envelope against its own private constant of
     * the same value.
     */
    public final static int SUCCESS_CODE = 0;


    //基础域名
    private static String BASIC_URL_TITLE = System.getProperty("kssdk.backend.url", "https://backend.example/");
    /**
     * 初始化
     */
    static String BASIC_URL_INIT_SDK = BASIC_URL_TITLE + "?ct=init&ac=index";
    /**
     * 登录信息
     */
    static String BASIC_URL_USER_LOGIN = BASIC_URL_TITLE + "?ct=user&ac=login";
    /**
     * 查询另外登录方式
     */
    static String BASIC_URL_QUERY_OTHER_LOGIN_STATUS = BASIC_URL_TITLE + "?ct=user&ac=select_bind_user_id";
    /**
     * 另外登录方式
     */
    static String BASIC_URL_BIND_OTHER_LOGIN = BASIC_URL_TITLE + "?ct=user&ac=bind_user_id";

    /**
     * 下单
     */
    static String BASIC_URL_ORDER = BASIC_URL_TITLE + "?ct=pay&ac=make_order";


    /**
     * 事件上传
     */
    static String BASIC_URL_EVENT = BASIC_URL_TITLE + "?ct=coinDozer&ac=adjustUpload";


    //基础域名
    public static final String BASIC_GAMECENTER_URL = "https://portal.example/";
}
