/*
 * Loads a rewarded video ad and shows it as soon as it arrives, and passes the reward to the local
 * user's conversion count. Both results come back through the load callback. A successful load
 * leads to the ad being shown, and the earned reward leads to a count change. A failed load only
 * shows a toast with the error message.
 */
package com.elsato.tools;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.elsato.dao.LocalUserModel;
import com.elsato.videotomp3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Loads and shows a rewarded video ad; its reward adds to the conversions left.
 */
public class GoogleAdsUtil {
    // Google's published test unit for rewarded ads.
    private static final String REWARDED_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    public static void showGoogleVideoAds(final Context context, final Activity activity) {
        // A fresh request is built and loaded on every call, so nothing is cached between calls.
        RewardedAd.load(context, REWARDED_AD_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Showing needs the Activity, while the reward and the toast use the Context.
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // The reward amount goes to setChangeSize as a change to the count.
                        // Host.start in the tests also calls it with a difference to reach a
                        // target count.
                        LocalUserModel.getInstance(context).setChangeSize(rewardItem.getAmount());
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The toast carries the error text, for example "No fill." in the tests, and the
                // count is left as it was.
                Toast.makeText(context, context.getString(R.string.ad_failed, loadAdError.getMessage()), Toast.LENGTH_LONG).show();
            }
        });
    }
}
