// Stand-in for AdMob's reward item (AdMob is not rebuilt here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
