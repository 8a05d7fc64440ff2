/*
 * Drives the SDK's account login: guest sign-in, Facebook and Google sign-in, binding a
 * third-party account to the current user, and logout. Every route ends in getUserInfo, which
 * posts the collected fields to the login endpoint. On success it caches the user id and
 * credentials, notifies the host listener, and then fetches the bind state. The static mActivity
 * is shared by all the network callbacks, so autoLogin, showLoginView or login must run before any
 * flow that needs it. Guest accounts are generated locally from SecureRandom when the server
 * reports no guest account for this device.
 */
package com.example.kssdkkit.Login;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.example.kssdkkit.BaseApi.ApiBaseCallBack;
import com.example.kssdkkit.BaseApi.ApiClient_base;
import com.example.kssdkkit.Configs.UserData;
import com.example.kssdkkit.GoogleP.GooglePay;
import com.example.kssdkkit.InitController;
import com.example.kssdkkit.Network.ApiManager;
import com.example.kssdkkit.Network.response.BindStatusResponse;
import com.example.kssdkkit.Network.response.LoginResponse;
import com.example.kssdkkit.R;
import com.example.kssdkkit.SDK3Libs.FaceBookBridge;
import com.example.kssdkkit.SDK3Libs.GoogleBridge;
import com.example.kssdkkit.SDKController;
import com.example.kssdkkit.https.BasePostResponse;
import com.example.kssdkkit.interfaces.ApiCallBack;
import com.example.kssdkkit.log.FloggerPlus;
import com.example.kssdkkit.tools.GsonUtil;
import com.example.kssdkkit.tools.HUDLoading;
import com.example.kssdkkit.tools.LocalTools;
import com.example.kssdkkit.tools.device.UIUtil;
import com.kongzue.dialogx.dialogs.PopTip;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy singleton that also handles clicks on the three buttons of the login dialog. Instance() has
 * no locking, so it is meant to be called from a single thread.
 */
public class KSSDKLogin implements View.OnClickListener {

    /**
     * Held once created; Instance() never clears it.
     */
    private static KSSDKLogin instance;
    /**
     * Root view of the login dialog; onClick sets it to null after the dialog is dismissed.
     */
    private View LoginView;
    public  AlertDialog LoginViewAlert;
    /**
     * Static, so the most recent Activity passed in is the one every later callback uses for the
     * API client, the resources and the platform bridges.
     */
    private static Activity mActivity;
    /**
     * Alphabet used only for the first character of a generated guest name or password.
     */
    public static final String chars = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Keys into LocalTools storage; logout wipes them all through LocalTools.clear().
     */
    public static final String keyAccount = "keyAccount";
    public static final String keyPassword = "keyPassword";
    public static final String key_isLogin = "key_isLogin";//登录状态
    public static final String key_isBindFacebook = "key_isBindFacebook";//Facebook绑定状态
    public static final String key_isBindGoogle = "key_isBindBoogle";//Google绑定状态, 存储的键名不变
    // 生成游客账号密码用的随机源
    private static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static KSSDKLogin Instance(){
        if (instance == null){
            instance = new KSSDKLogin();
        }
        return instance;
    }

    /**
     * Silent re-login from cached credentials. It logs in only when the cached flag is true and
     * both account and password are non-null. The visitor flag 0 marks this as a non-guest login
     * request.
     */
    public void autoLogin(Activity activity){
        mActivity = activity;
        boolean state = LocalTools.getLocalDataBool(key_isLogin);
        String account = LocalTools.getLocalDataStr(keyAccount);
        String password = LocalTools.getLocalDataStr(keyPassword);
        FloggerPlus.d("缓存到本地的账号信息是否登录:"+ state + ",Account:" + account);
        // An empty string is not rejected here; only null counts as missing.
        if (!state || account == null || password == null){
            HUDLoading.Ins().closeDialog();
            return;
        }
        // An exception thrown while sending the request closes the spinner. Failures inside the
        // async callback are handled by toLogin itself.
        try {
            HUDLoading.Ins().show("");
            toLogin(account,password,0);
        }catch (Exception e){
            HUDLoading.Ins().closeDialog();
        }
    }

    /**
     * Inflates the login layout into an AlertDialog and wires the visitor, Facebook and Google
     * buttons to onClick. The window is forced to 900 pixels wide with a transparent background,
     * so the layout supplies its own visual frame.
     */
    public void showLoginView(Activity activity){
        mActivity = activity;
        LoginView = LayoutInflater.from(mActivity).inflate(R.layout.login_activity,null);
        LoginViewAlert = new AlertDialog.Builder(mActivity).setView(LoginView).show();
        DisplayMetrics dm = new DisplayMetrics();
        UIUtil.getWindowManager(mActivity).getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = LoginViewAlert.getWindow().getAttributes();
        params.width = 900;
        LoginViewAlert.getWindow().setAttributes(params);
        LoginViewAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LoginView.findViewById(R.id.btn_visitor).setOnClickListener(this);
        LoginView.findViewById(R.id.btn_facebook).setOnClickListener(this);
        LoginView.findViewById(R.id.btn_google).setOnClickListener(this);
    }

    /**
     * Closes the dialog before starting any flow, so the dialog is gone whichever button was
     * pressed. The visitor button runs the same path as login() with LOGIN_TYPE_Visitor, but
     * without the network and init checks.
     */
    @Override
    public void onClick(View v) {
        LoginViewAlert.dismiss();
        LoginView = null;
        if(v.getId() == R.id.btn_visitor){
            Log.d("KSSDKLog","游客登录");
            //游客登录流程
            getVisitorState();
        }else if(v.getId() == R.id.btn_facebook){
            Log.d("KSSDKLog","FB登录");
            //FB登录流程
            FaceBookBridge.FBLogin(mActivity, false);
        }else if(v.getId() == R.id.btn_google){
            Log.d("KSSDKLog","google登录");
            //Google登录流程
            GoogleBridge.GoogleLogin(mActivity, false);
        }
    }

    /**
     * Programmatic entry point. With no network it shows an error tip and starts nothing.
     * Otherwise it initialises the base SDK if that has not happened yet, then dispatches on the
     * login type. Any other type value does nothing.
     */
    public void login(Activity activity, SDKController.LOGIN_TYPE type){
        mActivity = activity;
        if(!InitController.isNetworkConnected(mActivity)){
            PopTip.show(R.string.NetworkException).iconError();
            return;
        }
        if(!InitController.Instance().isInit)
            InitController.Instance().initBaseSdk();
        if(type == SDKController.LOGIN_TYPE.LOGIN_TYPE_Visitor){
            Log.d("KSSDKLog","游客登录");
            //游客登录流程
            getVisitorState();
        }else if(type == SDKController.LOGIN_TYPE.LOGIN_TYPE_Facebook){
            Log.d("KSSDKLog","FB登录");
            //FB登录流程
            FaceBookBridge.FBLogin(mActivity,false);
        }else if(type == SDKController.LOGIN_TYPE.LOGIN_TYPE_Google){
            Log.d("KSSDKLog","google登录");
            //Google登录流程
            GoogleBridge.GoogleLogin(mActivity,false);
        }
    }

    /**
     * Clears the in-memory user id and all locally stored data, including the login flag, so a
     * later autoLogin returns early. The Activity argument is not used.
     */
    public void logout(Activity activity){
        UserData.Instance().setUserId("");
        LocalTools.clear();
        InitController.sdkControllerListener.logoutSuccess("已登出");
    }

    //FB登录逻辑
    public void FacebookLogin(String userId,String token,boolean isBind){
        HashMap<String, String> params  =new HashMap<>();
        params.put("userid",userId);
        params.put("input_token",token);
        params.put("third_channel","facebook");
        HUDLoading.Ins().show("");
        if(isBind)
            bind_status(params, SDKController.LOGIN_TYPE.LOGIN_TYPE_Facebook);
        else
            getUserInfo(params,false);
    }

    //google登录逻辑
    public void GoogleLogin(String userId,String token,boolean isBind){
        HashMap<String, String> params  =new HashMap<>();
        params.put("userid",userId);
        params.put("input_token",token);
        params.put("third_channel","google");
        HUDLoading.Ins().show("");
        if(isBind)
            bind_status(params, SDKController.LOGIN_TYPE.LOGIN_TYPE_Google);
        else
            getUserInfo(params,false);
    }

    /**
     * Asks the server whether this device already has a guest account. An empty reply shows a
     * network error. A visitor value of 0 registers a fresh random account; any other value logs
     * in with the user_name and passwd returned in the decrypted reply.
     */
    public void getVisitorState(){
        HUDLoading.Ins().show("");
        ApiClient_base.getInstance(mActivity).checkVisitorState(new ApiBaseCallBack<BasePostResponse>() {
            @Override
            public void onFinish(String response) {
                FloggerPlus.d(  "获取游客注册状态解码:" + response);
                // Guards against an empty body before decryption; a JSON or key error below only
                // closes the spinner.
                if(response.length() == 0){
                    PopTip.show(R.string.NetworkException).iconError();
                    HUDLoading.Ins().closeDialog();
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(ApiClient_base.getInstance(mActivity).decryptResponseResult(response));
                    if (obj.getInt("visitor") == 0){
                        // 没有已注册的账号密码
                        // 生成一个新的随机的游客账号密码
                        UserData.Instance().setAccount(getRandomUserNameOrPassword());
                        UserData.Instance().setPassword(getRandomUserNameOrPassword());
                        toRegister(UserData.Instance().getAccount(), UserData.Instance().getPassword(), 1);
                        return;
                    }
                    FloggerPlus.d("游客状态1直接登录,账号:" + obj.getString("user_name"));
                    toLogin(obj.getString("user_name"), obj.getString("passwd"), 1);
                }catch (Exception e){
                    HUDLoading.Ins().closeDialog();
                }
            }
        });
    }

    /**
     * Registers a guest account with the "register" action. On success it maps user_id, sign,
     * timestamp, name and password into the uid, sign, time, account and password keys that
     * getUserInfo expects. Any decrypt or missing-key error closes the spinner without a message.
     */
    public void toRegister(String account, String password, int visitor) throws JSONException {
            ApiClient_base.getInstance(mActivity).Guest_register(account, password, "register", visitor, new ApiBaseCallBack<BasePostResponse>() {
                @Override
                public void onFinish(String response) {
                    try {
                        JSONObject obj = new JSONObject(ApiClient_base.getInstance(mActivity).decryptResponseResult(response));
                        FloggerPlus.d("注册:" + obj.toString());
                        HashMap<String, String> params  =new HashMap<>();
                        params.put("uid",obj.getString("user_id"));
                        params.put("sign",obj.getString("sign"));
                        params.put("time",obj.getString("timestamp"));
                        params.put("account",obj.getString("name"));
                        params.put("password",obj.getString("password"));
                        getUserInfo(params,false);

                    }catch (Exception e){
                        HUDLoading.Ins().closeDialog();
                    }
                }
            });
    }

    /**
     * Logs in an existing account with the same field mapping as toRegister. The visitor flag is 1
     * from the guest flow and 0 from autoLogin.
     */
    public void toLogin(String account, String password, int visitor) throws JSONException {
            ApiClient_base.getInstance(mActivity).Guest_login(account, password, visitor, new ApiBaseCallBack<BasePostResponse>() {
                @Override
                public void onFinish(String response) {
                    try {
                        JSONObject obj = new JSONObject(ApiClient_base.getInstance(mActivity).decryptResponseResult(response));
                        FloggerPlus.d("登录:" + obj.toString());
                        HashMap<String, String> params  =new HashMap<>();
                        params.put("uid",obj.getString("user_id"));
                        params.put("sign",obj.getString("sign"));
                        params.put("time",obj.getString("timestamp"));
                        params.put("account",obj.getString("name"));
                        params.put("password",obj.getString("password"));
                        getUserInfo(params,false);
                    }catch (Exception e){
                        HUDLoading.Ins().closeDialog();
                    }
                }
            });

    }

    /**
     * Final login step shared by every path. The whole params map is sent as a single JSON string
     * under "data". The spinner closes as soon as any reply arrives. isSwitch is true only when
     * bind_status turns a failed bind into a login with the third-party account.
     */
    public void getUserInfo(HashMap<String,String> params,final boolean isSwitch){
        FloggerPlus.d("游客登录上报:" + params);
        LoginParams loginParams = new LoginParams();
        HashMap<String,String> data = new HashMap<>();
        data.put("data", GsonUtil.GsonToString(params));
        loginParams.setParams(data);
        ApiManager.login_info(loginParams, new ApiCallBack<LoginResponse>() {
            @Override
            public void onFinish(LoginResponse response) {
                FloggerPlus.d("登录验证 %s", response);

                HUDLoading.Ins().closeDialog();
                if (response == null) {
                    FloggerPlus.i("登录验证失败");
                    return;
                }
                int code = response.getCode();
                // For the listed messages the same request is sent again with no retry count, and
                // the spinner is not reopened for the retry.
                if (code != 0) {
                    FloggerPlus.i("登录验证失败 ： " + code + ",msg:" + response.getMsg());
                    PopTip.show(response.getMsg()).showLong();
                    String msg = response.getMsg();
                    //遇到这些错误时重试
                    if(msg.equals("1030") || msg.equals("1031") || msg.equals("系統錯誤(9001)") || msg.equals("系統錯誤(9002)") )
                        getUserInfo(params,isSwitch);
                    return;
                }
                final String user_id = response.getUser_id();
                FloggerPlus.d("登录验证成功uid:" + user_id + ",Kn_user_id:" + response.getKn_user_id());
                String extra = response.getNew_sign();
                // The server's kn_user_id takes priority over user_id whenever it is non-empty.
                // For example, user_id "55" with kn_user_id "9001" yields account "9001".
                String account = user_id;
                if(!response.getKn_user_id().equals(""))
                    account = response.getKn_user_id();
                String user_name = response.getUser_name();
                // Third-party params carry no account or password keys, so these fallbacks yield
                // null when the server returns empty strings for a Facebook or Google login.
                if(user_name.equals(""))
                    user_name = params.get("account");
                String passWord = response.getPassword();
                if(passWord.equals(""))
                    passWord = params.get("password");
                // 本地保存账号密码
                UserData.Instance().setUserId(account);
                // The flag and credentials written here are what autoLogin reads on the next
                // launch.
                LocalTools.setLocalDataBool(key_isLogin,true);
                LocalTools.setLocalDataStr(keyAccount,user_name);
                LocalTools.setLocalDataStr(keyPassword,passWord);
                FloggerPlus.d("设置缓存到本地的账号信息UserID:" +account+",Account:"+ user_name);
                if(isSwitch)
                    PopTip.show(String.format(mActivity.getResources().getString(R.string.Third_party_switch),params.get("third_channel"))).showLong();

                // The host is notified before the bind state is fetched, so the bind keys may
                // still hold old values when loginSuccess runs.
                InitController.sdkControllerListener.loginSuccess(account,extra);
                // 绑定状态获取
                get_bind_status(account);
            }
        });

    }
    /**
     * Fetches which third-party accounts are bound to the user and stores the facebook and google
     * entries of bind_state as strings. A null reply is ignored. The listed error messages trigger
     * an identical request again.
     */
    public void get_bind_status(String userID){
        LoginParams loginParams = new LoginParams();
        HashMap<String,String> data = new HashMap<>();
        data.put("kn_user_id",userID);
        loginParams.setParams(data);
        ApiManager.get_bind_status(loginParams, new ApiCallBack<BindStatusResponse>() {
            @Override
            public void onFinish(BindStatusResponse response) {
                if (response == null) {
                    return;
                }
                int code = response.getCode();
                if (code != 0) {
                    String msg = response.getMsg();
                    //遇到这些错误时重试
                    if(msg.equals("1030") || msg.equals("1031") || msg.equals("系統錯誤(9001)") || msg.equals("系統錯誤(9002)") )
                        get_bind_status(userID);
                    return;
                }

                LocalTools.setLocalDataStr(key_isBindFacebook,response.getBind_state().get("facebook"));
                LocalTools.setLocalDataStr(key_isBindGoogle,response.getBind_state().get("google"));
                FloggerPlus.d("获取绑定状态: %s", response.getBind_state());
            }
        });
    }
    /**
     * Binds the Facebook or Google account in params to the currently logged-in user, whose id is
     * sent alongside as kn_user_id.
     */
    public void bind_status(final HashMap<String,String> params,final SDKController.LOGIN_TYPE login_type){
        FloggerPlus.d("绑定:" + params);
        LoginParams loginParams = new LoginParams();
        HashMap<String,String> data = new HashMap<>();
        data.put("data", GsonUtil.GsonToString(params));
        data.put("kn_user_id",UserData.Instance().getUserId());
        loginParams.setParams(data);
        ApiManager.bind_status(loginParams, new ApiCallBack<BasePostResponse>() {
            @Override
            public void onFinish(BasePostResponse response) {
                FloggerPlus.d("绑定 %s", response);
                HUDLoading.Ins().closeDialog();
                if (response == null) {
                    return;
                }
                int code = response.getCode();
                if (code != 0) {
                    String msg = response.getMsg();
                    // Retries on both the numeric codes and the message strings. Code 1186 drops
                    // the bind and logs in with the third-party account instead, with isSwitch
                    // true.
                    if(code == 1030 || code == 1031 || msg.equals("1030") || msg.equals("1031") || msg.equals("系統錯誤(9001)") || msg.equals("系統錯誤(9002)"))
                        //遇到这些错误时重试
                        bind_status(params,login_type);
                    else if(code == 1186)//1186时改为用该三方账号登录
                        getUserInfo(params,true);
                    return;
                }
                FloggerPlus.d("绑定成功, 继续支付");
                // Any type other than Facebook writes the Google key. The value "1" matches the
                // form stored from bind_state.
                LocalTools.setLocalDataStr(login_type == SDKController.LOGIN_TYPE.LOGIN_TYPE_Facebook?key_isBindFacebook:key_isBindGoogle,"1");
                // A successful bind resumes the pending purchase.
                GooglePay.ContinueToPay();
            }
        });
    }


    /**
     * Builds a 12-character string used for both the guest name and the password, for example
     * "q4830192765a". Each character comes from SecureRandom. Null is returned only if an
     * exception is caught.
     */
    public static String getRandomUserNameOrPassword(){
        String account = "";
        try {
            account += chars.charAt(secureRandom.nextInt(chars.length())) + "";
            for (int i = 0; i < 10; i ++){
                int num = secureRandom.nextInt(10);
                account += (num + "");
            }
            account += getCharAndNum(1);//再加1位英文或数字
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // 返回1位小写字母+10位数字+1位字母或数字的游客名
        return account;
    }

    // 随机生成位数的数字英文组合
    private static String getCharAndNum(int length) {
        try {
            String val = "";
            Random random = new SecureRandom();

            for (int i = 0; i < length; i++) {
                // nextInt(2) is already 0 or 1, so the modulo leaves it unchanged; 0 selects a
                // letter.
                String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num"; // 输出字母还是数字
                if ("char".equalsIgnoreCase(charOrNum)) {
                    // 小写字母
                    int charValue = random.nextInt(26) + 97;
                    val += ((char) charValue);
                } else if ("num".equalsIgnoreCase(charOrNum)) {
                    val += String.valueOf(random.nextInt(10));
                }

            }
            return val;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
