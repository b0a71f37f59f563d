/*
 * Runs the main screen's startup sequence as one suspend function that is called with a coroutine
 * scope. It first waits on the permission page and finishes the activity if that page reports
 * false. It then sets up the toolbar menu, the billing icon and the tab pager, registers an
 * app-open ad from remote config, and checks for a newer version passed in the intent. After
 * queuing an idle-time update check, it fetches billing config on the IO dispatcher and then
 * decides whether to open the purchase guide. The order matters: the guide checks run only after
 * the config fetch returns.
 */
package app.main.screens

import android.content.Intent
import android.os.Looper
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager
import com.action.qrcode.main.MainActivity
import com.betteridea.barcode.qrcode.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.library.ad.admob.AdmobOpenAd
import com.library.ad.applovin.AppLovinOpenAd
import com.library.billing.BillingActivity
import app.adlib.AdLib
import app.adlib.manager.AdManager
import app.adlib.manager.AppOpenAdManager
import app.analytics.AnalyticsLogger
import app.base.AppConst
import app.billing.AttachStateListener
import app.billing.BillingGuide
import billing.ui.BillingRepository
import app.billing.BillingStateListener
import app.billing.GuideResultCallback
import app.billing.ToolbarPositionHolder
import app.billing.ToolbarPostRunnable
import app.ui.callbacks.PreferenceBatch
import app.ui.callbacks.allPermissionsGranted
import app.ui.callbacks.applyStatusBarPadding
import app.ui.callbacks.findFragmentActivity
import app.ui.callbacks.isNetworkConnected
import app.ui.callbacks.logDebug
import app.ui.callbacks.openStorePage as openStorePageDefaults
import app.ui.callbacks.getVersionCode as versionCode
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LoadLayoutCoroutine(
    private val host: MainActivity
) : suspend (CoroutineScope) -> Unit {

    /**
     * Steps run top to bottom on the caller's dispatcher, apart from the config fetch, which
     * switches to IO; the early return after the permission step skips everything else.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        val fragmentManager = host.supportFragmentManager
        // Suspends until the permission page hands back its result
        suspendCancellableCoroutine<Boolean> { continuation ->
            if (PermissionGuideFragment.permissions.allPermissionsGranted()) {
                // When every permission is already granted, the result is true at once and no
                // permission page is shown; a false result finishes the host activity before any
                // layout work.
                continuation.resume(true)
            } else {
                (
                        fragmentManager.findFragmentByTag("permission") as? PermissionGuideFragment
                            ?: try {
                                PermissionGuideFragment::class.java.newInstance()
                            } catch (e: Exception) {
                                // A failure to create the page is rethrown in debug builds; in
                                // release builds the block returns without showing the page.
                                if (AppConst.isDebug()) throw e else null
                            }
                            ?: return@suspendCancellableCoroutine
                        ).let {

                        // The page is either reused from the fragment manager under the tag
                        // "permission" or created fresh, and it keeps the continuation so it can
                        // resume this coroutine with its Boolean result.
                        it.continuation = continuation

                        // The page replaces the contents of main_layout and goes on the back
                        // stack, so a later lookup by the "permission" tag can find it.
                        fragmentManager
                            .beginTransaction()
                            .addToBackStack(null)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.main_layout, it, "permission")
                            .commit()
                    }
            }
        }.takeIf { it } ?: run { host.finish(); return }


        (host.findCachedView(R.id.tool_bar) as Toolbar).let {
            it.applyStatusBarPadding()

            it.inflateMenu(R.menu.main_menu)
            it.setOnMenuItemClickListener(MainToolbarMenuListener(host))

            // The trigger menu item shows only for non-VIP users whose remote
            // "ad_scan_result_trigger" value maps to at least one ad ID.
            val hasEnterAd = BillingRepository.isVip()
                .not() && AdManager.findAdIds(FirebaseRemoteConfig.getInstance().getString("ad_scan_result_trigger"))
                .isNullOrEmpty().not()
            it.menu.findItem(R.id.trigger)?.isVisible = hasEnterAd


            var callback = host.window.callback

            // The previous window callback is wrapped together with the toolbar rather than
            // dropped, so the delegate receives both.
            host.window.callback = WindowCallbackDelegate(callback, it)


            // Toolbar icon that follows the billing state
            val popViewHolder = ToolbarPositionHolder()

            val onClickListener = RemoveAdsClickListener(host, it)


            // Posting runs the first icon setup later on the toolbar's queue, using the VIP state
            // read now; the listener below handles later billing changes through the same holder
            // and click listener.
            it.post(ToolbarPostRunnable(BillingRepository.isVip(), it, popViewHolder, onClickListener))

            val listener = BillingStateListener(popViewHolder, it, onClickListener)

            // The listener is added to the repository's shared list, and AttachStateListener ties
            // it to the toolbar's attach state.
            BillingRepository.listeners += (listener)

            it.addOnAttachStateChangeListener(AttachStateListener(listener))

        }

        (host.intent.takeIf { it.action == Intent.ACTION_VIEW }?.getIntExtra(
            "key_operation_position",
            0
        ) ?: -1)
            .also {
                // The tab position comes from the intent only for ACTION_VIEW launches, defaulting
                // to 0 when the extra is missing; any other action gives -1, which becomes the
                // initial tab for MainTabAdapter.
                logDebug("MainActivityDelegate", "shortcut传过来的position=$it")
            }.let { pos ->
                MainTabAdapter(
                    pager = host.findCachedView(R.id.view_pager) as ViewPager,
                    radioGroup = host.findCachedView(R.id.tab_bar) as RadioGroup,
                    fm = host.supportFragmentManager,
                    initialTab = pos,
                )
            }


        // The splash drawable is handed to the open ad, and the !! makes a missing resource fail
        // here.
        val resource = ContextCompat.getDrawable(AppConst.application(), R.drawable.bg_splash)!!
        val adConfig = FirebaseRemoteConfig.getInstance().getString("ad_app_open")
        val filter = emptyArray<Class<*>>()

        logDebug("AppOpenAd", "adConfig=$adConfig")

        // Nothing happens when ads are removed or AppOpenAdManager.registered is already set, so
        // at most one app-open ad is registered while that flag stays true.
        if (!AdLib.adsRemoved.get() && !AppOpenAdManager.registered) {
            val config = try {
                // A missing or malformed "ad_app_open" value yields null, which skips the ad
                // setup.
                JSONObject(adConfig)
            } catch (e: Exception) {
                AppConst.isDebug()
                null
            }
            if (config != null) {
                // In debug builds a forced "am"/"al" setting overrides the remote one
                val enable = if (AppConst.isDebug() && AppOpenAdManager.forcedConfig().isNotEmpty()) {
                    // Under the debug override, both flags true is rejected with an exception, one
                    // true flag forces the type, and the ad is enabled only if either flag is
                    // true.
                    val am = AppOpenAdManager.forcedConfig()["am"] as Boolean?
                    val al = AppOpenAdManager.forcedConfig()["al"] as Boolean?
                    logDebug("AppOpenAd", "Debug启用了强制配置am:$am al:$al")
                    if (am == true && al == true) {
                        throw IllegalArgumentException("AppOpenAd配置错误，am和al不能同时启用，请检查配置")
                    }
                    if (am == true) {
                        config.put("type", "am")
                    }
                    if (al == true) {
                        config.put("type", "al")
                    }
                    am == true || al == true
                } else {
                    // Without an override, the remote "enable" flag decides, defaulting to true in
                    // debug builds and false otherwise.
                    config.optBoolean("enable", AppConst.isDebug())
                }

                val unitId = config.optString("unitId")

                if (enable && unitId.isNotBlank()) {
                    // Any type other than "am", such as "al", selects AppLovin, while a missing
                    // type selects AdMob.
                    val isTypeAm = config.optString("type", "am") == "am"

                    val intervalMinute = config.optInt("intervalMinute", 210)

                    val cacheMinute = config.optInt("cacheMinute", 240)

                    logDebug(
                        "AppOpenAd",
                        "unitId=$unitId cacheTime=$cacheMinute isTypeAm=$isTypeAm"
                    )

                    // Minutes become milliseconds, and the 1000L factor makes the result a Long;
                    // for example, the default 210 minutes gives 12,600,000 ms and 240 minutes
                    // gives 14,400,000 ms.
                    val interval = intervalMinute * 60 * 1000L
                    val cacheMs = cacheMinute * 60 * 1000L

                    val ad = if (isTypeAm) {
                        // Debug builds load a fixed unit ID instead of the remote one.
                        AdmobOpenAd(
                            resource,
                            if (AppConst.isDebug()) "ca-app-pub-3940256099942544/3419835294" else unitId,
                            interval,
                            cacheMs,
                            filter
                        )
                    } else {
                        AppLovinOpenAd(resource, unitId, interval, cacheMs, filter)
                    }

                    // The flag is set before registering so later runs skip this block; the ad
                    // then follows activity lifecycles through the application.
                    AppOpenAdManager.registered = true
                    AppConst.application().registerActivityLifecycleCallbacks(ad)
                }
            }
        }



        // An intent extra "versionCode" higher than the installed code opens the store page, while
        // a missing or non-numeric value does nothing.
        host.intent.getStringExtra("versionCode")
            ?.takeIf { it.toIntOrNull()?.let { remote -> remote > versionCode() } == true }
            ?.let { host.openStorePageDefaults() }


        // The update check and banner load wait until the current thread's message queue is idle.
        Looper.myQueue().addIdleHandler(UpdateCheckIdleHandler(host))


        AppConst.isDebug()
        // The billing config is fetched off the current thread, and the guide checks below run
        // only after it returns.
        withContext(Dispatchers.IO) {
            ConfigFetchCoroutine().invoke()
        }



        (host.findCachedView(R.id.tool_bar) as Toolbar).let { toolbar ->

            val config = BillingGuide.config
            val count = BillingGuide.launchGuideCount

            // The first matching condition wins, so each check runs only when every earlier one
            // passed, and only the else branch opens the guide.
            when {
                AppConst.launchCount <= 1 ->
                    logDebug("BillingGuide", "用户引导Billing失败：新用户第一次不引导")

                !isNetworkConnected() ->
                    logDebug("BillingGuide", "用户引导Billing失败：网络不可用")

                !BillingRepository.isEligible() ->
                    logDebug("BillingGuide", "用户引导Billing失败：已经是VIP或者不具备购买条件")

                !config.enabled ->
                    logDebug("BillingGuide", "用户引导Billing失败：远程配置已关闭")

                // The interval check below converts days to milliseconds; for example,
                // intervalDays 3 requires 259,200,000 ms since lastGuideTime.
                count >= config.maxTimes ->
                    logDebug("BillingGuide", "用户引导Billing失败：次数已达${config.maxTimes}上限")

                (System.currentTimeMillis() - BillingGuide.lastGuideTime) <
                        (config.intervalDays * 24L * 60L * 60L * 1000L) ->
                    logDebug("BillingGuide", "用户引导Billing失败：距离上次引导时间未超过${config.intervalDays}天")

                count < BillingGuide.guideCount ->
                    logDebug("BillingGuide", "用户引导Billing失败：本次启动app已经被引导过了")

                else -> {
                    // Without a FragmentActivity for the toolbar, nothing is written or started.
                    toolbar.findFragmentActivity()
                        ?.also {
                            val newCount = count + 1
                            // The new count and the current time are written in one preference
                            // batch before BillingActivity starts.
                            PreferenceBatch.beginBatch()
                            BillingGuide.guideCount = newCount
                            BillingGuide.lastGuideTime = System.currentTimeMillis()
                            PreferenceBatch.endBatch()
                            logDebug("BillingGuide", "用户引导Billing成功执行${newCount}次")
                            BillingActivity.companion.start(it, 1, GuideResultCallback(toolbar, newCount))

                            AppConst.application()
                            // The event name embeds the count, so a second guide logs
                            // Iap_MainGuide2_Enter.
                            AnalyticsLogger.logEvent("Iap_MainGuide${newCount}_Enter")
                        }
                }
            }
        }
    }

}
