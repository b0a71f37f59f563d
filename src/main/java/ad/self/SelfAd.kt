/*
 * Holds the counters and settings that govern showing self-promotion ads. Each `var` is delegated
 * to its own `Preference`, so reads and writes of `appVersionCode`, `lastShownTime`, `shownTimes`
 * and `shownPackages` go through that delegate. `Config` bundles the display limits, and
 * `AdEventListener` is the callback set for ad lifecycle events.
 */
package ad.self

import app.ratedialog.getStringArray
import app.ui.callbacks.Preference
import com.betteridea.barcode.qrcode.R

object SelfAd {

  private val appVersionPref = Preference(0, "self_ad")
  var appVersionCode by appVersionPref

  // 上次展示广告的时间
  private val lastShownTimePref = Preference(0L)
  var lastShownTime by lastShownTimePref

  // 展示过的次数
  private val shownTimesPref = Preference(0)
  var shownTimes by shownTimesPref

  // 展示过广告的App包名
  private val shownPackagesPref = Preference(mutableSetOf<String>(), "self_ad")
  var shownPackages by shownPackagesPref

  /**
   * `maxTimes` defaults to the number of entries in `adFlags`, so three flags allow three
   * showings; `intervalHours` defaults to 24.
   */
  data class Config(
    val adFlags: Array<String> = getStringArray(R.array.self_ad_flags),
    val maxTimes: Int = adFlags.size,
    val intervalHours: Int = 24
  ) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false
      other as Config
      if (!adFlags.contentEquals(other.adFlags)) return false
      if (maxTimes != other.maxTimes) return false
      return intervalHours == other.intervalHours
    }

    override fun hashCode(): Int {
      // Uses `contentHashCode` so that two configs equal under `equals` also produce the same
      // hash.
      var result = adFlags.contentHashCode()
      result = 31 * result + maxTimes
      result = 31 * result + intervalHours
      return result
    }
  }

  /**
   * Every method has an empty default body, so implementers override only the events they care
   * about.
   */
  interface AdEventListener {
    fun onAdShown() {

    }

    fun onAdDismissed() {

    }

    fun onCancel() {

    }
  }
}
