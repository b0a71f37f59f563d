/*
 * Shows a generated QR code and the actions around it. The companion's launch starts building the
 * image as a deferred job in QrFlowHolder before the screen opens, and onCreate awaits that same
 * job to fill the views, wire the buttons, maybe show a banner and record history. On recreation,
 * onCreate rebuilds the job from the content that onSaveInstanceState read from the content view's
 * tag, and onDestroy cancels whatever job the holder has. The nested classes are plain callbacks
 * for the listener types. onActivityResult hands on only a picked image with request code 666 for
 * cropping.
 */
package com.action.qrcode.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.action.qrcode.main.MainDialogManager
import com.applovin.mediation.MaxAdFormat
import com.betteridea.barcode.qrcode.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.base.BaseActivity
import app.make.AddToPictureClickListener
import app.make.ImagePickedHandler
import app.make.QrFlowHolder
import app.make.PickLogoAction
import app.make.ResultMenuItemListener
import app.make.ViewSourceClickListener
import app.make.SaveQrClickListener
import app.make.AddLogoClickListener
import app.make.cropPickedImage
import app.make.makeQrCode
import app.make.saveQrImage
import app.make.showInterstitialAd
import app.scan.ImagePicker
import app.ads.MakeResultAds
import app.ads.ClickCountAdListener
import app.ads.config.AdBlacklist
import app.ads.config.AdDayClickLimiter
import app.analytics.AnalyticsLogger
import app.database.HistoryQueries
import app.ads2.AdSizeFactory
import app.ads2.core.AdRequestListener
import app.ads2.manager.AdManager
import app.util.ExceptionHandler as ErrorReporter
import app.ratedialog.launchCoroutine as launchSafely
import app.ratedialog.startActivityForResultCompat as startActivityWithCallback
import app.ratedialog.withAlpha
import app.ui.callbacks.applyStatusBarPadding
import app.ui.callbacks.createCheckedColorStateList
import app.ui.callbacks.createCheckedRippleDrawable
import app.ui.callbacks.createDefaultRoundedDrawable
import app.ui.callbacks.createPressedRippleDrawable
import app.ui.callbacks.createRoundedDrawable
import app.ui.callbacks.getAppDrawable
import app.ui.callbacks.logDebug
import app.ui.callbacks.getScreenWidth
import app.ui.callbacks.setCompoundDrawablesSafe
import app.ui.callbacks.showOperationFailure
import billing.ui.BillingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class MakeResultActivity : BaseActivity() {
    companion object {
        /**
         * The QR build starts before the activity exists, so it runs while the screen opens. The
         * size is half the screen width: 1080 px gives 540. The job runs on GlobalScope, so no
         * lifecycle stops it; only onDestroy cancels it.
         */
        fun launch(context: Context, content: String, type: Int, history: Boolean) {
            val targetImageSize = getScreenWidth() shr 1
            QrFlowHolder.qrFlow = GlobalScope.async {
                makeQrCode(content, targetImageSize)
            }

            val bundle = Bundle().apply {
                putInt("key_type", type)
                putBoolean("key_history", history)
                putString("key_content", content)
            }

            val intent = Intent(context, MakeResultActivity::class.java)
            // If the caller was itself started for a result, that result target passes on to this
            // activity instead of the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            intent.putExtras(bundle)
            try {
                if (context is Activity) {
                    context.startActivity(intent, null)
                } else {
                    // A context that is not an Activity has no task to start into, so NEW_TASK is
                    // required there or startActivity throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent, null)
                }
            } catch (e: Exception) {
                // A failed start is reported and not rethrown, and the job already stored in
                // QrFlowHolder is left as it is.
                ErrorReporter.handle()
            }
        }

        private fun pickImageFromGallery(activity: MakeResultActivity) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            // The picked image comes back through ImagePickedHandler, not through this method.
            activity.startActivityWithCallback(intent, ImagePickedHandler(activity))
        }

        /**
         * A null image only shows the failure message. The first non-null image also sizes the
         * logo view to a square a tenth of the screen wide (1080 px gives 108 by 108) with a light
         * grey rounded background. Because the background is then non-null, later calls only swap
         * the bitmap.
         */
        @JvmStatic fun setQrImage(activity: MakeResultActivity, image: Bitmap?) {
            if (image == null) {
                showOperationFailure()
            } else {
                if (activity.findViewById<ImageView>(R.id.qr_image_logo).background == null) {
                    with(activity.findViewById<ImageView>(R.id.qr_image_logo)) {
                        val params = layoutParams
                        params.width = getScreenWidth() / 10
                        params.height = params.width
                        background = createRoundedDrawable(0xFFEEEEEE.toInt(), 3f)
                    }
                }

                activity.findViewById<ImageView>(R.id.qr_image_logo).setImageBitmap(image)
            }

        }

        /**
         * Icon and text share the same three-colour setup. The first colour is white with alpha
         * 200 and the other two are opaque white (-1).
         */
        fun styleButton(activity: MakeResultActivity, view: TextView, iconId: Int) {
            view.setCompoundDrawablesSafe(
                createCheckedRippleDrawable(
                    (-1).withAlpha(200), -1, -1,
                    sourceDrawable = getAppDrawable(iconId)
                )
            )

            val colors = createCheckedColorStateList((-1).withAlpha(200), -1, -1)
            view.setTextColor(colors)
        }
    }

    /**
     * Lazily created, and forced into existence on the first activity result.
     */
    @JvmField val state = lazy { ImagePicker() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        state.value.also {
            // Only request code 666 with RESULT_OK yields a uri. Any other result, or one without
            // a data uri, returns without doing anything.
            val logoUri = if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
                data?.data
            } else null

            if (logoUri == null) return
            // Cropping runs in a coroutine started through launchSafely.
            launchSafely { cropPickedImage(this@MakeResultActivity, logoUri) }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_result)

        with(findViewById<Toolbar>(R.id.tool_bar)) {
            applyStatusBarPadding()
            setTitle(R.string.make)
            inflateMenu(R.menu.share_menu)
            setOnMenuItemClickListener(
                ResultMenuItemListener(
                    this@MakeResultActivity
                )
            )
        }


        // After recreation the shared job may be gone or cancelled, so the QR code is rebuilt from
        // the saved content, or the intent's. Without either there is nothing to show, so the
        // activity closes.
        if (savedInstanceState != null) {
            // Saved content wins over the intent extra, because the saved value came from the code
            // actually shown before recreation.
            val content = savedInstanceState.getString("key_content") ?: intent.getStringExtra("key_content")

            if (content == null) {
                finish()
                return
            }

            // This is the same half-screen-width build as in launch, so a recreated screen shows
            // the same size of image.
            val targetImageSize = getScreenWidth() shr 1
            QrFlowHolder.qrFlow = GlobalScope.async {
                makeQrCode(content, targetImageSize)
            }
        }

        val type = intent.getIntExtra("key_type", 0)
        val history: Boolean = intent.getBooleanExtra("key_history", false)

        // The job is null when this activity was started without launch having set QrFlowHolder,
        // so there is nothing to await.
        val job = QrFlowHolder.qrFlow

        if (job == null) {
            finish()
            return
        }

        // All view setup waits until the job's pair of content and image is ready. Until then the
        // buttons have no style and no click listeners.
        launchSafely {
            val Pair = job.await()
            val content = Pair.first
            val image = Pair.second

            with(findViewById<TextView>(R.id.qr_content)) {
                styleButton(this@MakeResultActivity, this, R.drawable.icon_view)
                // onSaveInstanceState reads this tag back, so content survives recreation only
                // once this line has run.
                tag = content
            }


            with(findViewById<TextView>(R.id.add_logo)) {
                styleButton(this@MakeResultActivity, this, R.drawable.icon_add)
            }

            findViewById<TextView>(R.id.qr_content).setOnClickListener(
                ViewSourceClickListener(
                    this@MakeResultActivity, type, content
                )
            )


            findViewById<ImageView>(R.id.qr_image).background = createDefaultRoundedDrawable(
                radius = 8f
            )

            findViewById<TextView>(R.id.add_logo).setOnClickListener(
                AddLogoClickListener(
                    this@MakeResultActivity
                )
            )


            with(findViewById<TextView>(R.id.save_picture)) {
                background = createPressedRippleDrawable(
                    Color.WHITE,
                    sourceDrawable = createDefaultRoundedDrawable(radius = 4f)
                )

                setOnClickListener(
                    SaveQrClickListener(
                        this,
                        this@MakeResultActivity
                    )
                )
            }

            with(findViewById<TextView>(R.id.add_to_image)) {
                background = createPressedRippleDrawable(
                    Color.WHITE,
                    sourceDrawable = createDefaultRoundedDrawable(radius = 4f)
                )

                setOnClickListener(
                    AddToPictureClickListener(
                        this,
                        this@MakeResultActivity
                    )
                )
            }

            // With a null image the buttons stay wired, but no banner is loaded and nothing is
            // written to history.
            if (image == null) {
                showOperationFailure()
            } else {
                with(findViewById<ImageView>(R.id.qr_image)) {
                    setImageBitmap(image)

                    tag = true
                }

                val container = findViewById<FrameLayout>(R.id.ad_container)
                val requestListener = adListener

                // Banner only for non-premium users that are not over the click limits
                val adEnabled = if (!BillingRepository.isPremium()) {
                    val clicks = AdDayClickLimiter.clickCount()
                    val config = AdBlacklist.config
                    // The blacklist blocks only when both rules hold. For example, with config
                    // clicks 10 and action 2, a count of 10 blocks. With no config the threshold
                    // is 20, and action is never 2, so the blacklist never blocks. The daily count
                    // below noAdLimit is still required.
                    val blocked = clicks >= (config?.optInt("clicks", 20) ?: 20) &&
                            config?.optInt("action", 0) == 2
                    !blocked && AdDayClickLimiter.clickCount() < AdDayClickLimiter.noAdLimit
                } else false

                if (adEnabled) {
                    val sizeConfig = AdSizeFactory.AdSizeConfig(0 to 1)
                    val adId = FirebaseRemoteConfig.getInstance().getString("ad_make_result_bottom")
                    val size = AdSizeFactory.create(sizeConfig, null)
                    AdManager.loadBanner(
                        adId, size, MaxAdFormat.BANNER, container,
                        requestListener = requestListener,
                        adListener = ClickCountAdListener()
                    )
                }

                // The history row is skipped for codes opened from history and after recreation,
                // so one generation is stored at most once per launch.
                withContext(Dispatchers.IO) {
                    if (!history && savedInstanceState == null) {
                        HistoryQueries.insertHistory(1, content, type)
                    }
                }
            }

            // The event name is logged whether or not an image was produced.
            val success: Boolean = image != null
            val string = buildString {
                append("Result Generate QR ")
                append(if (success) "Success" else "Failure")
            }

            // Whitespace runs become underscores, so "Result Generate QR Success" becomes
            // "Result_Generate_QR_Success".
            val s = string.replace("\\s+".toRegex(), "_")

            logDebug("FA-SVC", "生成结果：${s}")

            AnalyticsLogger.logEvent(s)
        }

        // This runs once when the main queue first goes idle, because returning false removes the
        // handler. It repeats the premium, blacklist and click-limit checks above before
        // preloading a banner.
        Looper.myQueue().addIdleHandler {
            val adEnabled = if (!BillingRepository.isPremium()) {
                val clicks = AdDayClickLimiter.clickCount()
                val config = AdBlacklist.config
                val blocked = clicks >= (config?.optInt("clicks", 20) ?: 20) &&
                        config?.optInt("action", 0) == 2
                !blocked && AdDayClickLimiter.clickCount() < AdDayClickLimiter.noAdLimit
            } else false

            if (adEnabled) {
                AdManager.preloadBanner(MakeResultAds.bannerAdId(), format = MaxAdFormat.BANNER)
            }
            false
        }
    }

    /**
     * Every exit reports RESULT_OK, including the early finish calls in onCreate. rateGuideShown
     * is set to true only while it is still null, so an existing true or false is kept.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)

        if (MainDialogManager.rateGuideShown == null) {
            MainDialogManager.rateGuideShown = true
        }

        logDebug("MainDialogManager", "shouldCheckShow() shouldShowDialog=${MainDialogManager.rateGuideShown}")
        super.finish()
    }


    /**
     * The ad container is made visible only when the banner reports it is showing. A ConstraintSet
     * is cloned from the root, applied under a zero-duration transition, so the layout changes at
     * once. A false visibility call is ignored, so the container stays visible once shown.
     */
    private val adListener: AdRequestListener = object : AdRequestListener {
        override fun onStart() {}

        override fun onVisibilityChanged(isShowing: Boolean) {
            if (isShowing) {
                ConstraintSet().run {
                    clone(findViewById<ConstraintLayout>(R.id.root_view))
                    setVisibility(R.id.ad_container, View.VISIBLE)
                    val layout = AutoTransition()
                    layout.duration = 0L
                    TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.root_view), layout)
                    applyTo(findViewById<ConstraintLayout>(R.id.root_view))
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // If the await in onCreate has not finished, the tag is still null and nothing is saved,
        // so recreation falls back to the intent extra.
        val content = findViewById<TextView>(R.id.qr_content).tag as? String
        content?.let { outState.putString("key_content", it) }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // This cancels whichever job QrFlowHolder holds at this moment, including during a
        // configuration change. That is why onCreate builds a new job when savedInstanceState is
        // present.
        QrFlowHolder.qrFlow?.cancel()
    }

    /**
     * This is a callback form of pickImageFromGallery, since the companion method is private.
     */
    class PickImageAction(private val activity: MakeResultActivity) : () -> Unit {
        override fun invoke() {
            pickImageFromGallery(activity)
        }
    }

    class ViewSourceAction(
        private val activity: MakeResultActivity,
        private val type: Int,
        private val content: String
    ) : () -> Unit {
        /**
         * The stored type selects the formatter, and the formatted content is shown in a dialog
         * with only a message, followed by an analytics event.
         */
        override fun invoke() {
            val instance = HistoryQueries.contentTypeOf(type)
            AlertDialog.Builder(activity).apply {
                setMessage(instance.formatContent(content))
            }.create()
                .show()

            AnalyticsLogger.logEvent("View Text Source")
        }
    }

    class SaveImageAction(private val activity: MakeResultActivity) : () -> Unit {
        override fun invoke() {
            // Saving runs in a coroutine tied to the given activity through launchSafely.
            activity.launchSafely { saveQrImage(activity) }
        }
    }

    class AddLogoAction(private val activity: MakeResultActivity) : () -> Unit {
        /**
         * The logo pick is passed as a callback to showInterstitialAd inside a coroutine. When it
         * runs depends on that function.
         */
        override fun invoke() {
            val pickLogo = PickLogoAction(activity)
            activity.launchSafely { showInterstitialAd(pickLogo) }
        }
    }
}
