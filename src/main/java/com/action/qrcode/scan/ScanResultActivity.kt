/*
 * Shows a scanned code's result and runs the actions chosen for its content type, with ads placed
 * between them. onCreate reads the text and type id from the saved state or the launch intent and
 * maps the id to a ContentType with contentTypeOf. It then sets up the buttons through
 * setupButton, records new results in history on the IO dispatcher and preloads ads once the main
 * thread is idle. Every button click goes through onClick, which may show an interstitial before
 * copying, searching or running the type's own operation. finish waits for the back ad's callback
 * before closing, and onSaveInstanceState writes the same keys that onCreate reads back.
 */
package com.action.qrcode.scan

import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.ContactsContract
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import app.ads2.core.AdRequestListener
import app.ads2.manager.AdManager
import billing.ui.BillingRepository
import app.core.base.appContext
import app.core.base.isDebug
import app.ratedialog.getColor as getAppColor
import app.ratedialog.getDrawable as getAppDrawable
import app.ratedialog.CoroutineUtils.isSameDay
import app.ratedialog.launchCoroutine as launchMain
import app.coroutines.doAsync as launchWithIO
import app.ratedialog.CoroutineUtils.withAlpha
import app.ui.callbacks.applyStatusBarPadding
import app.ui.callbacks.createCheckedRippleDrawable
import app.ui.callbacks.createDefaultCheckedColorStateList
import app.ui.callbacks.dpToPixelInt
import app.ui.callbacks.getFirstInstallTime as firstLaunchTime
import app.ratedialog.getDrawable as getIconDrawable
import app.ui.callbacks.getScreenWidth
import app.ui.callbacks.logDebug
import app.ui.callbacks.ThreadUtils
import app.ui.callbacks.setCompoundDrawablesSafe
import app.ui.callbacks.setScaledBounds
import app.ui.callbacks.showToast
import app.ui.callbacks.tintDrawable
import app.ads.ScanResultAd
import app.analytics.logClick
import app.base.BaseActivity
import app.qrcode.type.ContentType
import app.scan.AddContactClickListener
import app.scan.ExtraOperationAnimator
import app.scan.LoadAdRunnable
import app.scan.NoAdsBannerTransition
import app.scan.ShareMenuClickListener
import app.scan.GuideHelper
import app.database.HistoryQueries.contentTypeOf
import app.database.HistoryQueries.insertHistory
import app.database.ActionLauncher.openSearch as openUrl
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.action.qrcode.main.MainDialogManager
import com.betteridea.barcode.qrcode.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.appcompat.widget.Toolbar
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.math.roundToInt

class ScanResultActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onCreate before any click can arrive. It holds the raw scanned text; only the display
     * uses formatContent.
     */
    lateinit var contentText: String
    lateinit var contentType: ContentType
    /**
     * Set on the first finish call so that later calls return at once while the back ad is still
     * pending.
     */
    var finishing = false

    /**
     * Closing is deferred. The real super.finish runs only inside the showBack callback, so the
     * activity stays open until ScanResultAd reports whether the back ad was shown.
     */
    override fun finish() {
        if (finishing) return
        finishing = true
        launchMain {
            ScanResultAd.showBack(this@ScanResultActivity) { shown ->
                setResult(if (!shown) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                // The flag is only promoted from null to true. A value that is already set,
                // including false, is left as it is.
                if (MainDialogManager.rateGuideShown == null) {
                    MainDialogManager.rateGuideShown = true
                }
                logDebug("MainDialogManager", "shouldCheckShow() shouldShowDialog=${MainDialogManager.rateGuideShown}")
                super.finish()
            }
        }
    }

    companion object {
        /**
         * With history true the request code is -1, so Android treats the start like startActivity
         * and delivers no result. Otherwise the caller gets a result under request code 12. Any
         * exception from starting the activity is caught and dropped.
         */
        fun launch(fragment: Fragment, content: String, type: Int, history: Boolean) {
            val args = Bundle().apply {
                putString("key_content", content)
                putInt("key_type", type)
                putBoolean("key_history", history)
            }
            val requestCode = if (history) -1 else 12
            try {
                fragment.startActivityForResult(Intent(fragment.context, ScanResultActivity::class.java).apply { putExtras(args) }, requestCode, null)
            } catch (e: Exception) {
                isDebug
            }
        }
    }

    /**
     * Each button set up by setupButton lands here. The view id picks the action, and the action
     * runs in a main coroutine so it can wait for an ad first.
     */
    override fun onClick(v: View?) {
        launchMain {
            val operate = v?.id
            val type = contentType
            val clicks =
                    if (!BillingRepository.isPremium() && AdManager.isAdReady(ScanResultAd.interstitialPlacement())) {
                        val showBtn = FirebaseRemoteConfig.getInstance().getString("fun_ad_scan_result_btns")
                        val show = showBtn.contains("copy", true) && operate == R.id.copy/* 复制 */ ||
                                showBtn.contains("search", true) && operate == R.id.search/* 搜索 */ ||
                                operate == R.id.operation && (
                                showBtn.contains("dial", true) && (type == ContentType.PhoneType.INSTANCE || type == ContentType.ContactType.INSTANCE) ||//拨号
                                        showBtn.contains("product", true) && type is ContentType.ProductType ||//标准编号
                                        showBtn.contains("visit", true) && type is ContentType.UrlType//打开网页
                                )
                        logDebug("ScanResultAd", "showInterstitialAd config=$showBtn contentType=$type canShowAd=$show")
                        show
                    } else {
                        false
                    }
            if (clicks) {
                val dialog = ProgressDialog(this@ScanResultActivity)
                dialog.setMessage(getString(R.string.loading))
                dialog.show()
                // The loading dialog stays up for one second. The finally block dismisses it even
                // if the coroutine is cancelled during the delay.
                try { delay(1000L) } finally { dialog.dismiss() }
                // The coroutine suspends until something resumes the continuation stored in
                // ScanResultAd.showContinuation with whether the ad was shown. lastShowTime is
                // stamped here, and the idle handler in onCreate uses it for its interval checks.
                val shown = suspendCancellableCoroutine<Boolean> { continuation ->
                    AdManager.showAd(ScanResultAd.interstitialPlacement(), null, listener = ScanResultAd.adListener)
                    ScanResultAd.lastShowTime = System.currentTimeMillis()
                    ScanResultAd.showContinuation = continuation
                }
                // The 300 ms pause only happens after an ad really appeared, before the chosen
                // action runs.
                if (shown) {
                    delay(300L)
                }
            }
            when (operate) {
                R.id.copy -> {
                    (appContext.getSystemService("clipboard") as? ClipboardManager)
                            ?.setPrimaryClip(ClipData.newPlainText(null, contentText.trim()))
                    showToast(appContext.getString(R.string.content_copied))
                }
                R.id.search -> {
                    // The text is URL-encoded before it is inserted into the search_url format
                    // string.
                    openUrl(this@ScanResultActivity, getString(R.string.search_url, Uri.encode(contentText)))
                }
                R.id.operation -> contentType.operate(this@ScanResultActivity, contentText)
            }
            v?.logClick()
        }
    }

    /**
     * Opens the system show-or-create contact screen. Every number becomes a mobile Phone data
     * row, and only the first number goes into the tel: URI. With an empty list the URI becomes
     * just "tel:" and no data rows are attached.
     */
    fun addContact(contactName: String?, mobileNumbers: List<String>) {
        val cvList = mobileNumbers.map {
            ContentValues().apply {
                put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                put(ContactsContract.CommonDataKinds.Phone.NUMBER, it)
                put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
            }
        }
        val phone = if (mobileNumbers.isEmpty()) "" else mobileNumbers[0]
        val intent = Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.parse("tel:$phone"))
        intent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, true)
        // A null name leaves the name field to the contacts app.
        if (contactName != null) intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName)
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, ArrayList(cvList))
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_result)
        tool_bar.applyStatusBarPadding()
        tool_bar.setTitle(R.string.scan_result)
        tool_bar.inflateMenu(R.menu.share_menu)
        tool_bar.setOnMenuItemClickListener(ShareMenuClickListener(this))
        // The bitmap handed over through ZXingView.t is used once and then cleared, so a later
        // result screen does not show a stale image. Without a bitmap, the source view is hidden.
        ZXingView.t?.also {
            source.setImageBitmap(it)
            ZXingView.t = null
        } ?: run {
            source.visibility = View.GONE
        }
        // Saved state wins over the intent so that a recreated activity keeps its content. The !!
        // throws if neither holds key_content. A missing type falls back to 0.
        val (text, type) = if (savedInstanceState != null) {
            savedInstanceState.getString("key_content")!! to savedInstanceState.getInt("key_type", 0)
        } else {
            intent.getStringExtra("key_content")!! to intent.getIntExtra("key_type", 0)
        }
        contentText = text
        contentType = contentTypeOf(type)
        result_text.text = contentType.formatContent(text)
        // An actionRes of 0 or less means the type has no own operation, so that button is hidden
        // instead of set up.
        if (contentType.actionRes <= 0) {
            operation.visibility = View.GONE
        } else setupButton(operation, contentType.actionRes, contentType.iconRes)
        if (contentType == ContentType.ContactType.INSTANCE || contentType == ContentType.PhoneType.INSTANCE) {
            val drawable = getAppDrawable(R.drawable.icon_add_contact).tintDrawable(getAppColor(R.color.colorPrimary))
            drawable.setScaledBounds(0.6f)
            extra_operation.setCompoundDrawablesSafe(drawable)
            extra_operation.setOnClickListener(AddContactClickListener(this))
            // The add-contact button fades and scales to full size after a one-second delay, over
            // 300 ms.
            extra_operation.animate().withLayer().setListener(ExtraOperationAnimator(this)).alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(1000L).setDuration(300L).setInterpolator(DecelerateInterpolator()).start()
        }
        setupButton(copy, contentType.defaultTitleRes, contentType.defaultIconRes)
        setupButton(search, contentType.defaultActionTitleRes, contentType.defaultActionIconRes)
        val fromHistory = intent.getBooleanExtra("key_history", false)
        launchWithIO(Dispatchers.IO) {
            // Only new results are recorded, not ones opened from history or restored
            if (!fromHistory && savedInstanceState == null) {
                insertHistory(0, contentText, contentType.typeId)
            }
        }
        // Posted here and removed again in onDestroy.
        ThreadUtils.getMainHandler().post(refreshRunnable)
        // Preload ads once the main thread is idle
        Looper.myQueue().addIdleHandler {
            if (!BillingRepository.isPremium()) {
                val requestInterstitial =
                        if (System.currentTimeMillis() - ScanResultAd.lastShowTime > ScanResultAd.showInterval && !BillingRepository.isPremium()) {
                            val config = try {
                                JSONObject(FirebaseRemoteConfig.getInstance().getString("fun_scan_result_interstitial"))
                            } catch (e: Exception) {
                                if (isDebug) throw e
                                null
                            }
                            // On the first launch day only if the remote config allows it
                            !((config == null || !config.optBoolean("enableForFirstLaunch", false))
                                    && isSameDay(firstLaunchTime(), System.currentTimeMillis()))
                        } else {
                            false
                        }
                logDebug("ScanResultAd", (if (requestInterstitial) "满足" else "不满足") + "请求ScanResultInterstitial广告的条件")
                if (requestInterstitial) {
                    AdManager.loadAd(ScanResultAd.interstitialPlacement())
                }
            }
            // The extra placement uses the same interval but with >=, and it ignores the remote
            // config and the first-day rule.
            if (!BillingRepository.isPremium() && System.currentTimeMillis() - ScanResultAd.lastShowTime >= ScanResultAd.showInterval) {
                AdManager.loadAd(ScanResultAd.extraPlacement())
            }
            false
        }
        // URL results open straight away once the guide has been shown.
        if (contentType == ContentType.UrlType.INSTANCE) {
            val urlAddress = contentText
            if (GuideHelper.INSTANCE.isGuideShown())
                openUrl(this, urlAddress)
        }

        // Waits for result_text to be laid out, because the popup is anchored to it. It then
        // checks for alight.link URLs.
        result_text.doOnLayout {
            if (contentType == ContentType.UrlType.INSTANCE && contentText.contains("alight.link", true)) {

                // 64 dp is both the popup height and the starting slide distance of the hint.
                val offset = 64.dpToPixelInt()

                try {
                    val h = TextView(this).apply {
                        this.text = getString(R.string.alight_motion_hint)
                        val padding = 4.dpToPixelInt()
                        setPadding(padding, padding, padding, padding)
                        setTextColor(-65536)//red
                        setBackgroundColor(-1713512995)
                        textSize = 14f
                        gravity = Gravity.CENTER_VERTICAL

                        // The hint starts 64 dp lower and slides to its place over 300 ms once it
                        // has a size.
                        doOnLayout { hint ->
                            hint.translationY = offset.toFloat()
                            hint.animate().translationY(0f).setInterpolator(DecelerateInterpolator()).setDuration(300L).start()
                        }
                    }

                    // The popup is 90% of the screen width wide and 64 dp tall.
                    val w = PopupWindow(h, (getScreenWidth() * 0.9f).roundToInt(), offset)

                    w.apply {
                        isOutsideTouchable = true
                        animationStyle = 0
                        // The y offset of -(64 + 8) dp lifts the popup from below result_text to
                        // overlap its bottom. Any failure while building or showing it is caught
                        // and ignored.
                        showAsDropDown(result_text, 0, -offset - (8.dpToPixelInt()), Gravity.CENTER)
                    }
                } catch (e: Exception) {
                    isDebug
                }
            }
        }
    }

    /**
     * Created together with the activity so that onCreate and onDestroy post and remove the same
     * instance.
     */
    val refreshRunnable: Runnable = LoadAdRunnable(this)

    // the views of activity_scan_result
    private val tool_bar get() = findView(R.id.tool_bar) as Toolbar
    /**
     * Each getter looks the view up again on every access. A missing id makes the cast to the
     * non-null type throw.
     */
    private val source get() = findView(R.id.source) as ImageView
    private val result_text get() = findView(R.id.result_text) as TextView
    private val operation get() = findView(R.id.operation) as TextView
    private val copy get() = findView(R.id.copy) as TextView
    private val search get() = findView(R.id.search) as TextView
    private val extra_operation get() = findView(R.id.extra_operation) as TextView
    private val root_view get() = findView(R.id.root_view) as ConstraintLayout

    fun findView(id: Int): View? = findViewById(id)
    /**
     * The pending refreshRunnable is removed before destruction so that it cannot run against a
     * destroyed activity.
     */
    override fun onDestroy() {
        ThreadUtils.getMainHandler().removeCallbacks(refreshRunnable)
        ScanResultAd.release()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("key_content", contentText)
        // The type is stored by typeId, which contentTypeOf maps back to a ContentType on restore.
        outState.putInt("key_type", contentType.typeId)
        super.onSaveInstanceState(outState)
    }

    /**
     * The tag keeps the text resource id for later lookups, and every button shares this activity
     * as its click listener.
     */
    fun setupButton(bt: TextView, txt: Int, icon: Int) {
        // The other state uses the same white at alpha 200. The tag keeps the text resource id.
        val colors = createDefaultCheckedColorStateList(withAlpha(Color.WHITE, 200), Color.WHITE)
        bt.setCompoundDrawablesSafe(top = createCheckedRippleDrawable(withAlpha(Color.WHITE, 200), Color.WHITE, sourceDrawable = getIconDrawable(icon)))
        bt.setText(txt)
        bt.tag = txt
        bt.setTextColor(colors)
        bt.setOnClickListener(this)
    }


    @JvmField
    val adRequestListener: AdRequestListener = object : AdRequestListener {
        override fun onStart() = Unit
        // Only the hasAds case changes the layout. Constraints come from activity_scan_result2,
        // the operation button's constraints are cleared, and the change is applied through a
        // zero-duration transition whose listener is NoAdsBannerTransition.
        override fun onVisibilityChanged(hasAds: Boolean) {
            if (hasAds) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(this@ScanResultActivity, R.layout.activity_scan_result2)
                constraintSet.clear(R.id.operation)
                val transition = AutoTransition()
                transition.duration = 0L
                transition.addListener(NoAdsBannerTransition(this@ScanResultActivity))
                TransitionManager.beginDelayedTransition(root_view, transition)
                constraintSet.applyTo(root_view)
            }
        }
    }
}
