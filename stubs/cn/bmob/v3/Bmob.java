package cn.bmob.v3;

import android.content.Context;

import java.io.File;

/**
 * Replacement for Bmob's SDK (its cloud is a server that can't be had here): objects are kept in
 * the app's own storage, one file per table under files/bmob-<appId>/.
 */
public class Bmob {
    private static File store;

    public static void initialize(Context context, String appId) {
        store = new File(context.getApplicationContext().getFilesDir(), "bmob-" + appId);
    }

    static File tableFile(String table) {
        return store == null ? null : new File(store, table + ".json");
    }
}
