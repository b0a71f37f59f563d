/*
 * Runs once when the message queue goes idle and does deferred startup work for the main activity.
 * It attaches the dialog manager, reads the remote "fun_update_info" JSON and may show an update
 * dialog, then preloads the scan-result ad and loads the main banner into the main_ad container.
 */
package app.main.screens

import android.os.MessageQueue
import android.widget.LinearLayout
import com.action.qrcode.main.MainActivity
import com.action.qrcode.main.MainDialogManager
import com.betteridea.barcode.qrcode.R
import app.ads.AdClickTracker
import app.ads.ScanResultAd
import app.adlib.AdLib
import app.ads2.AdSizeFactory
import app.adlib.manager.AdManager
import app.base.AppConst
import app.ui.callbacks.logDebug
import app.ui.callbacks.getVersionCode as versionCode
import app.update.UpdateDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

class UpdateCheckIdleHandler(
    private val activity: MainActivity
) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        activity.lifecycle.addObserver(MainDialogManager(activity))

        // A malformed update value throws in debug builds and gives null in release builds.
        val updateJson = try {
            JSONObject(FirebaseRemoteConfig.getInstance().getString("fun_update_info"))
        } catch (e: Exception) {
            if (AppConst.isDebug()) throw e
            null
        }
        // Missing fields fall back to defaults, and a missing maxTimes becomes -1.
        val updateInfo = updateJson?.let {
            val versionCode = it.optInt("versionCode", 0)
            val versionName = it.optString("versionName", "")
            val maxTimes = it.optInt("maxTimes", -1)
            val forceUpdate = it.optBoolean("forceUpdate", false)
            UpdateDialog.UpdateInfo(versionCode, versionName, maxTimes, forceUpdate)
        }
        if (updateInfo == null) {
            logDebug("UpdateDialog", "没有获取到升级信息")
        } else if (versionCode() < updateInfo.versionCode) {
            logDebug("UpdateDialog", "当前版本低，需要升级")
            // A forced update always shows the dialog, ignoring the reminder limit.
            if (updateInfo.forceUpdate) {
                UpdateDialog.INSTANCE.show(activity, true)
            } else {
                val shownTimes = UpdateDialog.INSTANCE.shownTimes
                // A negative maxTimes means no limit on reminders
                if (updateInfo.maxTimes in 0..shownTimes) {
                    logDebug("UpdateDialog", "升级提示已达最大提醒次数，不展示")
                } else {
                    UpdateDialog.INSTANCE.show(activity, false)
                }
            }
        }

        ScanResultAd.preload()

        (activity.findCachedView(R.id.main_ad) as LinearLayout).let {
            val clickTracker by lazy { AdClickTracker() }
            val sizeConfig = AdSizeFactory.AdSizeConfig(0 to 1)
            val adConfig = FirebaseRemoteConfig.getInstance().getString("ad_main_banner")
            AdManager.loadBanner(
                adConfig,
                AdLib.createAdSize(sizeConfig, null),
                container = it,
                sizeConfig = sizeConfig,
                clickTracker = clickTracker,
                preload = false
            )
        }


        // Returning false removes this handler from the queue, so its work runs only once per
        // registration.
        return false

    }

}
