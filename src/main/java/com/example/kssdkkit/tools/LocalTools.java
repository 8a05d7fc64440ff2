/*
 * Stores and reads simple key-value settings in the private SharedPreferences file "ksconfig"
 * through static helpers. creator must run first with a Context, because it fills the preferences
 * and editor fields that every other method uses; before that, calls hit null fields. Each write,
 * removal or clear goes through the one shared editor and is committed at once.
 */
package com.example.kssdkkit.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

//--------------------------------------------------------------------------------------------------
//Local Store
public class LocalTools {


    private  static SharedPreferences preferences;
    private  static SharedPreferences.Editor editor;

    public static void creator(Context context){

        preferences = context.getSharedPreferences("ksconfig", Context.MODE_PRIVATE);
        // One editor is reused for all later writes instead of calling edit() each time.
        editor = preferences.edit();

    }

    public static boolean isKey(String key){
        return preferences.contains(key);
    }

    //---------set-------------------
    //写入String
    public static  void setLocalDataStr(String key,String val){
        editor.putString(key, val);
        // commit writes synchronously on the calling thread, and its success result is ignored
        // here and in the other setters.
        editor.commit();
    }

    //写入Int
    public static void setLocalDataInt(String key,int val){
        editor.putInt(key,val);
        editor.commit();
    }

    //写入Float
    public static void setLocalDataFloat(String key, float val){
        editor.putFloat(key,val);
        editor.commit();
    }

    //写入boolean
    public static void setLocalDataBool(String key, boolean val){
        editor.putBoolean(key,val);
        editor.commit();
    }

    //-----------get-------------
    //读取存储的String
    public static  String getLocalDataStr(String key){
        // Missing keys read back as empty string, 0, false or 0.0f, so use isKey to tell an absent
        // key from a stored default.
        return  preferences.getString(key,"");
    }
    //读取存储的Int
    public static int getLocalDataInt(String key) {return preferences.getInt(key,0); }

    //读取存储的boolean
    public static boolean getLocalDataBool(String key) {return preferences.getBoolean(key,false);}

    //读取存储的Float
    public static float getLocalDataFloat(String key) {return preferences.getFloat(key,0.0f);}

    //清除所有存储
    public static void clear(){
        // Clears every key in "ksconfig", including ones not written through this class.
        editor.clear();
        editor.commit();
    }

    public static void remove(String keyName)
    {
        editor.remove(keyName);
        editor.commit();
    }

    public static Map<String,?> getAll(){
        return preferences.getAll();
    }

}
