package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' RewardItem: the reward's amount.
 */
public interface RewardItem {
    int getAmount();
}
