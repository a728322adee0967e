// Stand-in for AdMob's mediation adapter class (AdMob is not rebuilt here): requests name it as
// the receiver of their extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
