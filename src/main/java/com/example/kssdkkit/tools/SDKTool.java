/*
 * Static helpers that create an object from a class name by reflection and read an asset file into
 * a String. Both print the stack trace and return null on failure.
 */
package com.example.kssdkkit.tools;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class SDKTool {

    public static  <T extends Object> T getClass(String className) {
        try {

            // Requires an accessible no-argument constructor; the unchecked cast means a wrong
            // target type only fails at the caller with ClassCastException.
            return (T) Class.forName(className).newInstance();

        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {

            e.printStackTrace();

        }

        return null;
    }

    public static String getFromAssets(Context context,String fileName){
        AssetManager manager = context.getResources().getAssets();
        InputStream bf = null;
        String result = null;
        try {
            bf = manager.open(fileName);
            // The buffer is sized from available() and filled by one read, then decoded with the
            // platform default charset.
            byte[] buff = new byte[bf.available()];
            bf.read(buff);
            result = new String(buff);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // bf is still null when open fails, so close is skipped.
            if (bf!=null){
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


}
