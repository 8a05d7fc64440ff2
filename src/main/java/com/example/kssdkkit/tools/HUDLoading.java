/*
 * Wraps DialogX's WaitDialog so callers can show a loading dialog from text or a string resource
 * and later dismiss it, all through one lazily created shared instance.
 */
package com.example.kssdkkit.tools;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;

public class HUDLoading {

    private static HUDLoading instance;

    /**
     * Created on first call without locking; the class has no fields, so any instance behaves the
     * same.
     */
    public static HUDLoading Ins(){
        if (instance == null) instance = new HUDLoading();
        return instance;
    }

    public void show(String text){

        WaitDialog.show(text)
                .setOnBackPressedListener(new OnBackPressedListener<WaitDialog>() {
                    @Override
                    public boolean onBackPressed(WaitDialog baseDialog) {
                        // Every back press gets false; the int overload installs the same handler.
                        return false;
                    }
                });

    }
    public void show(int resID){

        WaitDialog.show(resID)
                .setOnBackPressedListener(new OnBackPressedListener<WaitDialog>() {
                    @Override
                    public boolean onBackPressed(WaitDialog baseDialog) {
                        return false;
                    }
                });

    }

    public  void closeDialog(){
        // Static call, so it acts on DialogX's current wait dialog rather than one tied to this
        // object.
        WaitDialog.dismiss();
    }
}
