/*
 * Decides, each time the host activity resumes, whether to show a rating prompt or a promotion
 * dialog for another app, and unregisters itself when the activity is destroyed. The static
 * rateGuideShown flag gates the whole resume path: only true lets it run, and showing either
 * dialog sets it to false. Remote Config strings supply the dialog settings as JSON, with defaults
 * used when parsing fails. Self-ad limits come from counters stored on SelfAd, which are reset
 * when the app version rises. Two listener classes turn dialog callbacks into analytics events.
 */
package com.action.qrcode.main

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsLogger
import com.action.qrcode.analytics.trackEvent
import com.common.ads.family.AdConfig
import com.common.ads.isEnabled
import ad.self.SelfAd
import com.common.ads.selfad.SelfAdDialog
import billing.ui.BillingRepository
import app.core.base.isDebug
import app.ratedialog.RateGuide
import app.ratedialog.RateGuideDialog
import app.ui.callbacks.PreferenceBatch
import app.ui.callbacks.getVersionCode
import app.ui.callbacks.logDebug
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/**
 * It only reacts once registered as an observer of host's lifecycle, and it removes itself on
 * ON_DESTROY.
 */
class MainDialogManager(private val host: FragmentActivity):LifecycleEventObserver {
    private val rateGuideListener=RateGuideListener()
    private val selfAdListener=SelfAdListener()
    
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // 前台可见时
            Lifecycle.Event.ON_RESUME->{
                // Null, the initial and post-destroy value, and false both return at once, so this
                // path runs only after rateGuideShown has been set to true.
                if(rateGuideShown!=true) return
                
                // 按新规则展示ratingDialog
                if(RateGuide.getRateGuideTimes()<=0){
                    // guideTimes records whether a rating dialog was shown on this resume; this
                    // branch is taken only while the stored guide count is zero or below,
                    // otherwise the self-ad branch runs.
                    var guideTimes=false
                    val switch=FirebaseRemoteConfig.getInstance().getString("fun_rate_guide")
                    // The policy gets the last guide time, the guide count and the rated state; if
                    // it refuses or the activity is finishing, no dialog is shown and the flag
                    // stays true.
                    if(!host.isFinishing && RateGuide.policy.shouldShowGuide(
                            RateGuide.getLastRateGuideTime(),
                            RateGuide.getRateGuideTimes(),
                            RateGuide.isAlreadyRated()
                        )
                    ){
                        try {
                            // Example: {"isLegacyStyle":false,"minRateStars":5} shows the new
                            // rating dialog with 5 minimum stars; an absent minRateStars gives 4
                            // and an absent isLegacyStyle gives false.
                            val json=JSONObject(switch)
                            val isLegacyStyle=json.optBoolean("isLegacyStyle")
                            val minRateStars=json.optInt("minRateStars",4)
                            if(!isLegacyStyle){
                                RateGuide.showRatingDialog(host,minRateStars,rateGuideListener)
                                RateGuide.recordGuideShown()
                                guideTimes=true
                            }
                        } catch (e: Exception) {
                            // In debug builds a malformed config throws at once; otherwise
                            // guideTimes stays false and the legacy dialog below is shown.
                            if(isDebug()) throw e
                        }
                        
                        // Reached when the JSON failed to parse or asked for the legacy style, so
                        // in non-debug builds a passed policy check leads to exactly one dialog.
                        if(!guideTimes){
                            RateGuideDialog(host,rateGuideListener,null).show()
                            RateGuide.recordGuideShown()
                            guideTimes=true
                        }
                    }
                    // A shown dialog sets the flag to false so later resumes skip both branches;
                    // with no dialog it stays true and the check repeats on the next resume.
                    rateGuideShown=!guideTimes
                }else{
                    // 非VIP用户展示自家推广
                    if(!BillingRepository.vipAccess){
                        val switch=FirebaseRemoteConfig.getInstance().getString("fun_self_ad")
                        // 解析SelfAd配置，解析失败时使用默认配置
                        val config=try {
                            val json=JSONObject(switch)
                            val adFlags=ArrayList<String>()
                            // optJSONArray gives null when adFlags is missing or not an array, and
                            // the length() call then throws, so the default Config is used.
                            val array=json.optJSONArray("adFlags")
                            for (index in 0 until array.length()) {
                                adFlags.add(array.get(index) as String)
                            }
                            // maxTimes defaults to the count of remote flags, taken before "gif33"
                            // is put first: flags ["a","b"] give maxTimes 2 and the list
                            // ["gif33","a","b"].
                            val maxTimes=json.optInt("maxTimes",adFlags.size)
                            val intervalHours=json.optInt("intervalHours",24)
                            adFlags.add(0,"gif33")
                            SelfAd.Config(adFlags.toTypedArray(),maxTimes,intervalHours)
                        } catch (e: Exception) {
                            logDebug("SelfAd","解析SelfAd配置失败：$switch")
                            null
                        } ?: SelfAd.Config()
                        logDebug("SelfAd","config:$config")
                        val appVersionCode = getVersionCode()
                        // 若当前versionCode>上次运行versionCode，重置SelfAd数据
                        if(SelfAd.appVersionCode < appVersionCode){
                            logDebug("SelfAd","版本升级，重置SelfAd数据")
                            // The four resets are written in one PreferenceBatch.
                            PreferenceBatch.beginBatch()
                            SelfAd.appVersionCode=appVersionCode
                            // A lastShownTime of 0 lets the interval check below pass on the first
                            // resume after an upgrade.
                            SelfAd.lastShownTime=0L
                            SelfAd.shownTimes=0
                            SelfAd.shownPackages=LinkedHashSet()
                            PreferenceBatch.endBatch()
                        }
                        
                        var adShownAvailable=true
                        // The max-times check is tested before the interval check; for example
                        // shownTimes 3 with maxTimes 3 stops here whatever the time.
                        when {
                            // 展示次数过大
                            SelfAd.shownTimes>=config.maxTimes->{
                                logDebug("SelfAd","已达最大展示次数，不展示")
                                adShownAvailable=false
                            }
                            // 距上次展示时间太短
                            System.currentTimeMillis()-SelfAd.lastShownTime<config.intervalHours*60*60*1000L->{
                                logDebug("SelfAd","距上次展示时间太短，不展示")
                                adShownAvailable=false
                            }
                        }
                        
                        if(!adShownAvailable){
                            logDebug("SelfAd","当前版本的app已经展示过SelfAd，不推广")
                        }else{
                            // Every flag is mapped to an AdConfig first, then the first one that
                            // is non-null, for which isEnabled returns false and whose package is
                            // not in shownPackages, is picked, so list order, with "gif33" first,
                            // sets priority.
                            val suggestVistAd=config.adFlags.map { AdConfig.fromFlag(it) }.firstOrNull {
                                // 是否符合条件
                                val meetConditon=it!=null && !isEnabled(it) && !SelfAd.shownPackages.contains(it.packageName)
                                logDebug("FamilyAd","pickFamilyAd 是否符合条件:$meetConditon ${it?.label}")
                                meetConditon
                            }
                            if(suggestVistAd==null){
                                logDebug("SelfAd","SelfAd没有满足推广条件的app，不推广")
                            }else if(!host.isFinishing && !host.isDestroyed){
                                logDebug("SelfAd","SelfAd展示广告：$suggestVistAd")
                                SelfAdDialog(host,selfAdListener,suggestVistAd,null).show()
                                rateGuideShown=false
                            }
                        }
                        
                    }
                }
            }
            
            Lifecycle.Event.ON_DESTROY->{
                // rateGuideShown lives in the companion object and is shared by all instances, so
                // clearing it to null stops every resume path until it is set to true again.
                rateGuideShown=null
                host.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }
    
    /**
     * Reports rating dialog events to analytics; it keeps no state, so one instance per manager
     * serves both rating dialog styles.
     */
    private class RateGuideListener:RateGuide.RateGuideCallback{
        override fun onShown() {
            AnalyticsLogger.logEvent("Show Rate Guide From ${RateGuideListener::class.java.simpleName}")
        }
        
        override fun onRated() {
            trackEvent("Confirm Rate")
        }
        
        override fun onCancel() {
            trackEvent("Cancel Rate")
        }
    }
    
    /**
     * Maps self-ad dialog callbacks to analytics events through AnalyticsLogger's trackEvent and
     * logEvent.
     */
    private class SelfAdListener:SelfAd.AdEventListener{
        override fun onAdShown() {
            AnalyticsLogger.trackEvent("Main Self Ad")
        }
        
        override fun onCancel() {
            AnalyticsLogger.logEvent("Cancel Main Self Ad")
        }
        
        override fun onAdDismissed() {
            AnalyticsLogger.logEvent("Show Main Self Ad")
        }
    }
    
    companion object{
        @JvmField
        var rateGuideShown:Boolean?=null
    }
}
