/*
 * Picks an ad loader class from an AdSpec's format and type strings, and treats an AdConfig as
 * enabled when its package is installed.
 */
package app.ads2

import app.ads.admob.AdmobBannerAd
import app.ads.admob.AdmobInterstitialAd
import app.ads.applovin.MaxBannerAd
import app.ads.applovin.MaxInterstitialAd
import com.common.ads.family.AdConfig
import app.ads.loader.AdLoader
import app.ads.spec.AdSpec
import app.ui.callbacks.isPackageInstalled
import com.applovin.mediation.MaxAdFormat
import com.google.android.gms.ads.AdSize

val AdConfig.isEnabled: Boolean
    get() = isPackageInstalled(packageName)

/**
 * amSize is used only for Admob banners, and alSize only decides whether a MAX banner is MREC; any
 * other format or type gives null.
 */
fun AdSpec.createAd(amSize: AdSize, alSize: MaxAdFormat): AdLoader<*>? {
    val ad: AdLoader<*>? = when (this.format) {
        "am" -> when (this.type) {
            "banner" -> AdmobBannerAd(this.unitId, amSize)
            "interstitial" -> AdmobInterstitialAd(this.unitId)
            else -> null
        }
        "al" -> when (this.type) {
            "banner" -> MaxBannerAd(this.unitId, alSize == MaxAdFormat.MREC)
            "interstitial" -> MaxInterstitialAd(this.unitId)
            else -> null
        }
        else -> null
    }
    // The spec's ecpm is copied only when a loader was built.
    ad?.ecpm = this.ecpm
    return ad
}
