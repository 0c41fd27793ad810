// Stand-in for Google Mobile Ads' AdMob adapter class: only its name is used, as the key of the
// network extras in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter
{
}
