/*
 * Keeps a running count under the key "use_size" in the "LOCAL_USER" preferences through one
 * lazily created instance. The stored value is loaded into memory only when that instance is
 * created. setChangeSize adds to the in-memory value and writes the result back, while getCount
 * reads the stored value directly.
 */
package com.elsato.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalUserModel {
    private Context context;
    private static LocalUserModel localUserModel = null;
    private int count;

    public static LocalUserModel getInstance(Context context) {
        if (localUserModel == null) {
            localUserModel = new LocalUserModel();
            localUserModel.initData(context);
        }
        // Replaces the context on every call, so later reads use the most recent one.
        localUserModel.context = context;
        return localUserModel;
    }


    public void initData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LOCAL_USER", Context.MODE_PRIVATE);
        count = sharedPreferences.getInt("use_size", 0);
    }

    public int getCount() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LOCAL_USER", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("use_size", 0);
    }

    public void setChangeSize(int change) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LOCAL_USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // If the stored count is 3, a change of -1 writes 2.
        count = count + change;
        editor.putInt("use_size",count);
        // commit writes synchronously before returning.
        editor.commit();
    }
}
