package com.elsato.videotomp3;

import android.app.Application;

import org.xutils.x;

import cn.bmob.v3.Bmob;

/**
 * Starts the database (xUtils) and the feedback store (Bmob) for the whole app.
 */
public class VideoToMp3Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        Bmob.initialize(this, getString(R.string.bmob_app_id));
    }
}
