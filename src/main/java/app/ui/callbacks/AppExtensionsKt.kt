/*
 * Top-level helpers for the UI layer: toasts, a progress dialog shown around coroutine work,
 * state-dependent colors and ripple drawables, dp-to-px conversion, opening URLs, store pages and
 * share sheets, and package, permission and network queries. Most helpers read resources and
 * services from the application-wide `app` context rather than a caller's context, so they can run
 * outside an Activity. The color and drawable builders stack: the pressed and checked variants
 * fill in derived default colors and pass them to createRippleDrawable, which builds its state
 * list through createColorStateList. The mask-taking overloads at the end let Java callers choose
 * which parameters fall back to those same defaults, one bit per parameter.
 */
@file:JvmName("AppExtensionsKt")

package app.ui.callbacks

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.fragment.app.FragmentActivity
import app.core.base.app
import app.core.base.isDebug
import app.ratedialog.CoroutineUtils
import app.ratedialog.blendColor
import app.ratedialog.requestPermissions
import app.ratedialog.saveToFile
import app.ratedialog.withAlpha
import com.betteridea.barcode.qrcode.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Arrays

/**
 * 异步操作期间显示加载对话框
 * @param context 协程上下文，默认为IO线程
 * @param message 对话框消息
 * @param block 要执行的异步操作块，需要返回一个结果
 * @return 异步操作的结果
 */
suspend fun <T> FragmentActivity.withLoadingDialogDefaults(
    context: CoroutineContext = Dispatchers.IO,
    message: String = getString(R.string.loading),
    block: suspend CoroutineScope.() -> T
): T {
    // The dialog is shown on the calling thread before switching context, and is dismissed once
    // the block ends, also when it throws or is cancelled.
    val dialog = ProgressDialog.show(this, null, message)
    // The try expression's value is the block's result, so the caller gets whatever the block
    // returned on the chosen dispatcher.
    return try {
        withContext(context, block)
    } finally {
        dialog.dismiss()
    }
}

/**
 * Sizes the bounds from the intrinsic size times scale, truncating toward zero; for example a
 * 24x24 drawable with scale 1.5 gets bounds 0,0,36,36. Returns the same instance so the call can
 * be chained.
 */
fun Drawable.setScaledBounds(scale: Float): Drawable {
    setBounds(
        0, 0,
        (intrinsicWidth * scale).toInt(),
        (intrinsicHeight * scale).toInt()
    )
    return this
}

/** 创建线程安全的懒加载对象 */
fun <T> lazyInit(initialize: () -> T): Lazy<T> = lazy(initialize)

/** 判断是否所有权限均已获取 */
fun Array<String>.allPermissionsGranted(): Boolean {
    // Stops at the first permission that is not granted; an empty array yields true.
    for (permission in this)
        if (!isPermissionGranted(permission)) return false
    return true
}

/**
 * Checks against the application context, so the result does not depend on which Activity asks.
 */
fun isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(app, permission) ==
            PackageManager.PERMISSION_GRANTED

/** 开启或关闭给定Activity的触摸事件拦截功能 */
fun Activity.setTouchBlocking(block: Boolean) {
    // The original window callback is kept in a decor-view tag. That tag is both the "currently
    // blocking" marker and the value restored later.
    val decorView = window?.decorView
    val origin = decorView?.getTag(R.id.tag_window_callback) as? Window.Callback
    if (block) {
        // Already blocking: returning here keeps a second call from wrapping the wrapper and
        // losing the real callback.
        if (origin != null) return
        val callback = window?.callback ?: return
        // Delegation forwards every Window.Callback method to the original except touch and key
        // dispatch. Those return true, which marks the event as consumed so no view receives it.
        window?.callback = object : Window.Callback by callback {
            override fun dispatchTouchEvent(event: MotionEvent?): Boolean = true
            override fun dispatchKeyEvent(event: KeyEvent?): Boolean = true
        }
        decorView?.setTag(R.id.tag_window_callback, callback)
    } else {
        // Not blocking, so there is nothing to restore.
        if (origin == null) return
        window?.callback = origin
        // Clearing the tag lets a later setTouchBlocking(true) install a new wrapper.
        decorView?.setTag(R.id.tag_window_callback, null)
    }
}

/**
 * 快速显示Toast
 * @param text 要显示的消息
 * @param duration 显示时长（例如：Toast.LENGTH_SHORT或Toast.LENGTH_LONG）
 */
fun showToast(
    text: String,
    duration: Int = Toast.LENGTH_SHORT
) {
    // 如果当前线程不具备Looper,该Toast不显示
    // 原理：Toast在显示时需要类似Handler的机制,即需要Looper配合；而普通线程并不具备Looper
    if (Looper.myLooper() == null) {
        // logError writes only in debug builds, so in release the toast is dropped silently.
        logError("Error", "调用toast($text)的线程没有Looper，已忽略该Toast")
        return
    }

    // Uses the application context, so callers do not need an Activity.
    Toast.makeText(app, text, duration).show()
}

/**
 * 尝试安全地打开URL（默认使用ACTION_VIEW打开）
 * @param url 要打开的URL
 * @param onFailed 打开失败时的回调
 */
fun Context.openUrlSafely(url: String, onFailed: (() -> Unit)?) {
    try {
        // Any exception, including the one thrown when no activity can handle the intent, is
        // routed to onFailed. A null onFailed ignores the failure.
        startActivity(buildViewIntent(url))
    } catch (e: Exception) {
        onFailed?.invoke()
    }
}

/**
 * 构建ACTION_VIEW意图
 * @param data 要打开的URL
 * @return 构建好的Intent
 */
fun buildViewIntent(data: String): Intent {
    return Intent(Intent.ACTION_VIEW).apply {
        // The browsable category limits matching to activities that accept links; Uri.parse does
        // not validate the string.
        addCategory(Intent.CATEGORY_BROWSABLE)
        this.data = Uri.parse(data)
    }
}

/**
 * 设置 View 的复合 Drawable，自动确保各 Drawable 的 bounds 已设置
 */
fun TextView.setCompoundDrawablesSafe(
    start: Drawable? = null,
    top: Drawable? = null,
    end: Drawable? = null,
    bottom: Drawable? = null
) {
    // setCompoundDrawablesRelative draws each drawable within its existing bounds, so each
    // non-null drawable gets bounds first.
    start?.ensureBounds()
    top?.ensureBounds()
    end?.ensureBounds()
    bottom?.ensureBounds()
    // Relative placement means start and end swap sides in right-to-left layouts.
    setCompoundDrawablesRelative(start, top, end, bottom)
}

/** 确保给定 Drawable 的 bounds 已设置 */
fun Drawable.ensureBounds() {
    // Rect.isEmpty is true when width or height is zero or negative, so bounds a caller has
    // already set are kept.
    if (bounds.isEmpty) {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
}

/**
 * 捕获指定视图的位图表示
 * @param config 创建位图的配置，默认为 ARGB_8888
 * @return 视图的位图
 */
fun View.captureView(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
    // Bitmap.createBitmap throws when width or height is not positive, so the view must be laid
    // out before this is called.
    val bitmap = Bitmap.createBitmap(width, height, config)
    // Inside apply, `background` and `draw` resolve to the View, while `this` passed to them is
    // the new Canvas.
    Canvas(bitmap).apply {
        background?.draw(this)
        draw(this)
    }
    return bitmap
}

/**
 * 创建带有水波纹效果的Drawable，
 * 如果[sourceDrawable]为null，则根据[colors]和[states]自动构建[StateListDrawable],
 * 如果[sourceDrawable]不为null, 表示使用当前[sourceDrawable]作为背景并根据状态设置[colors]
 * @param colors 状态对应的颜色值
 * @param states 状态值，例如：android.R.attr.state_pressed、android.R.attr.state_selected等
 * @param sourceDrawable 用于水波纹的背景Drawable
 * @param rippleColor 水波纹效果的颜色
 */
fun createRippleDrawable(
    @ColorInt colors: IntArray,
    states: IntArray,
    sourceDrawable: Drawable?,
    @ColorInt rippleColor: Int
): Drawable {
    // Called first, so a size mismatch between colors and states throws even when sourceDrawable
    // is given.
    val colorStateList = createColorStateList(colors, states)
    // With a source drawable, its own shape is kept and only its tint follows the state list.
    val bgDrawable = sourceDrawable?.also {
        it.setTintList(colorStateList)
    } ?: StateListDrawable().also {
        if (colors.size != states.size) throw IllegalArgumentException("必须设置颜色值,且颜色和状态的数量必须对应")
        colors.forEachIndexed { index, color ->
            it.addState(
                intArrayOf(states[index]),
                ColorDrawable(color)
            )
        }
    }
    // With a null mask layer, RippleDrawable confines the ripple to the content layer.
    return RippleDrawable(ColorStateList.valueOf(rippleColor), bgDrawable, null)
}

/**
 * Mutates and returns the same drawable so the call can be chained.
 */
fun Drawable.tintDrawable(@ColorInt colors: Int): Drawable {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
            setTint(colors)
        }
        else -> {
            setTint(colors)
        }
    }
    return this
}

/** 创建带有选中状态的水波纹drawable */
fun createCheckedRippleDrawable(
    @ColorInt normalColor: Int,
    @ColorInt checkedColor: Int = normalColor.blendColor(0.3f),
    @ColorInt pressedColor: Int = checkedColor.withAlpha(Color.alpha(checkedColor) shr 1),
    @ColorInt rippleColor: Int = pressedColor,
    sourceDrawable: Drawable? = null
) = createRippleDrawable(
    colors = intArrayOf(checkedColor, pressedColor, normalColor),
    states = intArrayOf(
        android.R.attr.state_checked,
        android.R.attr.state_pressed,
        0
    ),
    sourceDrawable = sourceDrawable,
    rippleColor = rippleColor
)

/** 创建带有按压状态的水波纹drawable */
fun createPressedRippleDrawable(
    @ColorInt normalColor: Int,
    @ColorInt pressedColor: Int = normalColor.blendColor(0.2f),
    @ColorInt rippleColor: Int = pressedColor,
    sourceDrawable: Drawable? = null
) = createRippleDrawable(
    colors = intArrayOf(pressedColor, normalColor),
    states = intArrayOf(
        android.R.attr.state_pressed,
        0
    ),
    sourceDrawable = sourceDrawable,
    rippleColor = rippleColor
)

/**
 * 创建colorStateList
 * @param colors 状态对应的颜色值
 * @param states 状态值，例如：android.R.attr.state_pressed、android.R.attr.state_selected等
 */
fun createColorStateList(
    @ColorInt colors: IntArray,
    states: IntArray
): ColorStateList {
    // Each state becomes a one-element state set paired with the color at the same index. For
    // example, states [pressed, 0] with colors [p, n] give {{pressed}: p, {0}: n}, and
    // ColorStateList picks the first entry that matches.
    if (colors.size != states.size) throw IllegalArgumentException("必须设置颜色值,且颜色和状态的数量必须对应")
    val stateLists = Array(colors.size) { IntArray(0) }
    states.forEachIndexed { index, state ->
        stateLists[index] = intArrayOf(state)
    }
    return ColorStateList(stateLists, colors)
}

/** 创建带有按压状态的颜色 */
fun createPressedColorStateList(
    @ColorInt normalColor: Int,
    @ColorInt pressedColor: Int
) = createColorStateList(
    colors = intArrayOf(pressedColor, normalColor),
    states = intArrayOf(
        android.R.attr.state_pressed,
        0
    )
)

/** 创建带有选中状态的颜色 */
fun createCheckedColorStateList(
    @ColorInt normalColor: Int,
    @ColorInt checkedColor: Int,
    @ColorInt pressedColor: Int
) = createColorStateList(
    colors = intArrayOf(checkedColor, pressedColor, normalColor),
    states = intArrayOf(
        android.R.attr.state_checked,
        android.R.attr.state_pressed,
        0
    )
)

/** 创建带有选中状态的默认正常颜色 */
fun createDefaultCheckedColorStateList(
    @ColorInt normalColor: Int,
    @ColorInt checkedColor: Int = normalColor.blendColor(0.2f),
    @ColorInt pressedColor: Int = checkedColor.withAlpha(Color.alpha(checkedColor) shr 1)
) = createCheckedColorStateList(
    normalColor = normalColor,
    checkedColor = checkedColor,
    pressedColor = pressedColor
)

/**
 * 创建圆角drawable
 * @param color 颜色值
 * @param radius 圆角半径
 */
fun createRoundedDrawable(@ColorInt color: Int, radius: Float) = GradientDrawable().apply {
    // GradientDrawable defaults to a rectangle, so the corner radius rounds all four corners
    // equally.
    setColor(color)
    // The radius is given in dp; with density 2.0 the default 4f becomes 8px.
    cornerRadius = radius.dpToPixel()
}

/** 创建默认的圆角drawable */
fun createDefaultRoundedDrawable(@ColorInt color: Int = Color.WHITE, radius: Float = 4f) =
    createRoundedDrawable(
        color = color,
        radius = radius
    )

/** 获取 View 所在的 Activity */
fun View.findActivity(): Activity? {
    // Walks the base-context chain because a view's context may wrap its Activity, for example in
    // a themed wrapper; returns null if no Activity is found.
    var current: Context? = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/** 获取应用首次安装时间 */
fun getFirstInstallTime(): Long =
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_CONFIGURATIONS).firstInstallTime

/** 获取App名称 */
fun getAppName(): String {
    // Uses the label from the application's manifest entry, resolved through the package manager.
    return app.applicationInfo
        .loadLabel(app.packageManager).toString()
}

/** 构建打开本应用详情设置页的Intent */
fun buildAppSettingsIntent(): Intent {
    // The "package:" URI selects which app's details page the settings screen opens.
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.data = Uri.parse("package:" + app.packageName)
    return intent
}

/** 获取本地版本号 */
fun getVersionCode(): Int {
    // The flag value does not affect versionCode or longVersionCode, which are read in either
    // branch.
    val packageInfo = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_CONFIGURATIONS)
    // From API 28 longVersionCode is read; toInt keeps only its low 32 bits, which hold the plain
    // version code.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) packageInfo.longVersionCode.toInt()
    else @Suppress("DEPRECATION") packageInfo.versionCode
}

/**
 * 将dp值转换为px值
 */
fun Float.dpToPixel(): Float {
    // Result is fractional; for example 4f at density 2.75 gives 11.0.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, app.resources.displayMetrics
    )
}

/**
 * 将dp值转换为px值
 */
fun Int.dpToPixelInt(): Int {
    // Rounds half away from zero instead of truncating. At density 2.75, 3 gives 8.25 + 0.5 =
    // 8.75, which truncates to 8; -3 gives -8.75, which truncates to -8. This keeps positive and
    // negative sizes symmetric.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        app.resources.displayMetrics
    ).let {
        // Zero is left as is, so 0dp always maps to 0px.
        when {
            it > 0 -> it + 0.5f
            it < 0 -> it - 0.5f
            else -> it
        }
    }.toInt()
}

/** 获取 View 所在的 FragmentActivity */
fun View.findFragmentActivity(): FragmentActivity? = findActivity() as? FragmentActivity

/** 获取屏幕高度(px) */
fun getScreenHeight(): Int = app.resources.displayMetrics.heightPixels

/** 获取屏幕宽度(px) */
fun getScreenWidth(): Int = app.resources.displayMetrics.widthPixels

/** 获取屏幕宽度(dp) */
fun getScreenWidthDp(): Int {
    // Divides by density and truncates; for example 1080px at density 2.75 gives 392dp.
    val displayMetrics = app.resources.displayMetrics
    return (displayMetrics.widthPixels / displayMetrics.density).toInt()
}

/** 根据资源id获取Drawable */
fun getAppDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(app, id)

/**
 * 尝试打开应用市场，优先打开Google Play包。
 * 如果未安装Google Play，则会打开网络浏览器。
 * @param packageName 要搜索的目标应用程序的包名（默认为当前包名）
 * @param referrerStr 附加信息（用于点击统计）
 */
fun Context.openStorePage(
    packageName: String = this.packageName,
    referrerStr: String? = null
) {
    // 检查play store是否已安装
    val isPlayStoreInstalled = isPackageInstalled("com.android.vending")
    // Without the store app, the web details page is opened instead, and failures there are
    // ignored because onFailed is null.
    if (!isPlayStoreInstalled) {
        var addressStr =
            "https://play.google.com/store/apps/details?id=" + packageName
        // TextUtils.isEmpty treats null and "" alike, so no referrer parameter is added in either
        // case.
        if (!TextUtils.isEmpty(referrerStr)) {
            addressStr = "$addressStr&referrer=$referrerStr"
        }
        openUrlSafely(addressStr, null)
        return
    }
    // Any failure in the store branch, such as a missing resolver, is swallowed, and nothing is
    // shown.
    try {
        var addressStr = "market://details?id=$packageName"
        if (!TextUtils.isEmpty(referrerStr)) {
            addressStr = "$addressStr&referrer=$referrerStr"
        }
        // The market URI is resolved only to find the store's own activity, so no chooser appears
        // even if other apps handle this scheme.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(addressStr))
        // 检查是否有应用市场
        val chooserIntent = packageManager.queryIntentActivities(intent, 0)
        // If the store package is not among the resolvers, the loop ends without starting
        // anything.
        for (i in chooserIntent.indices) {
            if (chooserIntent[i].activityInfo.packageName == "com.android.vending") {
                intent.component = ComponentName(
                    "com.android.vending",
                    chooserIntent[i].activityInfo.name
                )
                // The new-task flag lets this start from a non-Activity context such as the
                // application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                break
            }
        }
    } catch (e: Exception) {
        // 打开失败时忽略
    }
}

/** 带引荐信息打开应用市场页面 */
fun Context.openStorePageWithReferrer(
    packageName: String,
    referrerName: String,
    referrerLabel: String
) {
    // The separators are percent-encoded (%3D is "=", %26 is "&") so both pairs stay inside the
    // single referrer parameter. For example, name "a" and label "b" give
    // utm_source%3Da%26utm_campaign%3Db.
    val referrerInfo = "utm_source%3D$referrerName%26utm_campaign%3D$referrerLabel"
    openStorePage(packageName, referrerInfo)
}

/** 将给定 view 的 padding-top 设置为状态栏高度 */
fun View.applyStatusBarPadding() {
    // getIdentifier returns 0 when the platform has no such dimension, and the padding then falls
    // back to 0.
    val resources = app.resources
    // 获取状态栏高度
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarHeight = if (resourceId == 0) {
        0
    } else {
        resources.getDimensionPixelSize(resourceId)
    }
    // Replaces all four paddings, so any existing left, right or bottom padding becomes 0.
    setPadding(0, statusBarHeight, 0, 0)
}

/** 设置状态栏透明 */
@Suppress("DEPRECATION")
fun Activity.setTransparentStatusBar() {
    // Without a window there is nothing to style. The later steps make content draw behind a
    // transparent status bar, which pairs with applyStatusBarPadding on the top view.
    val window = window ?: return

    window.run {
        addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //通知栏设置成透明的。
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 布局延伸到状态栏下方
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // 由窗口负责绘制系统栏背景
        statusBarColor = android.graphics.Color.TRANSPARENT //设置状态栏为透明色
    }
}

/**
 * 封装请求权限
 */
fun FragmentActivity.requestPermissionsSafely(
    permissions: Array<String>, block: (Int) -> Unit
) {
    // block receives 0 when all are granted, -2 when a denial can only be undone in the settings
    // screen, and -1 for any other denial.
    requestPermissions(permissions, DismissLambda(block)::invoke, NegativeClickLambda(block)::invoke, PositiveClickLambda(block)::invoke)
}

/** 分享进程内的Bitmap对象 */
fun shareBitmap(bitmap: Bitmap): Boolean {
    // The timestamp gives each share its own file name in the app's external pictures folder.
    val shareFile = File(
        app.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
        "share_image_${System.currentTimeMillis()}.png"
    )
    // PNG is lossless, so the quality value has no effect on the output.
    bitmap.saveToFile(shareFile, Bitmap.CompressFormat.PNG, 90)
    // The plain file URI is converted by shareImageUri before it leaves the app.
    val imageUri = Uri.fromFile(shareFile)
    return shareImageUri(imageUri)
}

/**
 * 分享指定 Uri 的图片（注意要将图片先保存到外部目录）
 * @param uri 将要被分享的 Uri
 * @return Uri 是否分享成功
 */
fun shareImageUri(uri: Uri): Boolean {
    val finalUri = if (uri.scheme == "file") {
        val file = uri.toFile()
        if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
    } else {
        uri
    }
    val shareIntent = Intent(Intent.ACTION_SEND)
    // Grants the receiving app read access to the content URI for this share.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    shareIntent.type = "image/*"
    shareIntent.putExtra(Intent.EXTRA_STREAM, finalUri)
    try {
        // The chooser is started from the application context, which requires the new-task flag.
        app.startActivity(
            Intent.createChooser(shareIntent, CoroutineUtils.getStringRes(R.string.share))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return true
    } catch (e: Exception) {
        // Debug builds rethrow so failures are visible; release builds report false instead.
        if (isDebug) throw e
        return false
    }
}

/**
 * Shares plain text through a chooser started from the application context; any failure is ignored
 * and nothing is reported.
 */
fun shareText(content: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, content)
    try {
        app.startActivity(
            Intent.createChooser(shareIntent, CoroutineUtils.getStringRes(R.string.share))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    } catch (e: Exception) {
        // 分享失败时忽略
    }
}

/** logger of debug mode */
fun logDebug(tag: String, vararg msg: Any?) {
    if (!isDebug) return
    // Arrays.toString formats the varargs as a bracketed list; for example logDebug("T", "x", 1)
    // logs "[x, 1]".
    Log.d(tag, Arrays.toString(msg))
}

/** logger of debug mode */
fun logError(tag: String, vararg msg: Any?) {
    if (!isDebug) return
    // Logs only in debug builds, in the same list format as logDebug.
    Log.e(tag, Arrays.toString(msg))
}

/** 判断已安装应用 */
fun isPackageInstalled(packageName: String): Boolean {
    // getApplicationInfo throws when the package is absent; that and any other exception map to
    // false.
    return try {
        app.packageManager.getApplicationInfo(
            packageName,
            0
        )
        true
    } catch (e: Exception) {
        false
    }
}

/** 获取网络连接状态 */
@SuppressLint("MissingPermission")
fun isNetworkConnected() = try {
    (app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
        ?.activeNetworkInfo?.isConnected
} catch (e: Exception) {
    // Debug builds rethrow; release builds fall through to null.
    if (isDebug) throw e
    // A null here, like a missing service or no active network, ends in true. Only an active
    // network reported as not connected yields false.
    null
} ?: true

/** 显示操作失败提示 */
fun showOperationFailure(): Unit = showToast(CoroutineUtils.getStringRes(R.string.operation_failure))

/** 权限被拒绝时的默认处理 */
fun onPermissionDenied(): Unit = showOperationFailure()

/** 在IO线程执行[block]并返回其结果 */
suspend fun <T> FragmentActivity.runInBackground(block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.IO, block)

// 以下为Java中省略参数的调用形式：mask的第i位为1表示第i个参数（不含接收者）取默认值

fun showToast(text: String, duration: Int, mask: Int) =
    showToast(text, if (mask and 2 != 0) Toast.LENGTH_SHORT else duration)

/**
 * Exposed to the JVM as showToast$default. With mask 2 the duration argument is ignored and
 * LENGTH_SHORT is used.
 */
@JvmName("showToast\$default")
fun showToastDefaults(text: String, duration: Int, mask: Int) = showToast(text, duration, mask)

/**
 * The mask is ignored: omitted drawables are already passed as null, which is the default.
 */
fun TextView.setCompoundDrawablesSafe(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?, mask: Int) =
    setCompoundDrawablesSafe(start, top, end, bottom)

/**
 * Exposed to the JVM as setCompoundDrawablesSafe$default and behaves like the overload above.
 */
@JvmName("setCompoundDrawablesSafe\$default")
fun TextView.setCompoundDrawablesSafeDefaults(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?, mask: Int) =
    setCompoundDrawablesSafe(start, top, end, bottom)

/**
 * Each mask bit replaces one argument with its default, checked in parameter order so later
 * defaults use the resolved earlier values. For example, mask 6 gives checked =
 * normalColor.blendColor(0.3f), then pressed = checked with alpha halved (255 becomes 127), while
 * rippleColor and sourceDrawable are taken as given.
 */
fun createCheckedRippleDrawable(
    @ColorInt normalColor: Int,
    @ColorInt checkedColor: Int,
    @ColorInt pressedColor: Int,
    @ColorInt rippleColor: Int,
    sourceDrawable: Drawable?,
    mask: Int
): Drawable {
    // Bit 2 selects the default checked color, derived from normalColor.
    val checked = if (mask and 2 != 0) normalColor.blendColor(0.3f) else checkedColor
    val pressed = if (mask and 4 != 0) checked.withAlpha(Color.alpha(checked) shr 1) else pressedColor
    val ripple = if (mask and 8 != 0) pressed else rippleColor
    // Bit 16 drops the source drawable, so a plain state-list background is built.
    return createCheckedRippleDrawable(normalColor, checked, pressed, ripple, if (mask and 16 != 0) null else sourceDrawable)
}

/**
 * Same scheme with fewer parameters: bit 2 derives pressed from normalColor with a 0.2 blend, bit
 * 4 reuses pressed as the ripple color, and bit 8 drops the source drawable.
 */
fun createPressedRippleDrawable(
    @ColorInt normalColor: Int,
    @ColorInt pressedColor: Int,
    @ColorInt rippleColor: Int,
    sourceDrawable: Drawable?,
    mask: Int
): Drawable {
    val pressed = if (mask and 2 != 0) normalColor.blendColor(0.2f) else pressedColor
    val ripple = if (mask and 4 != 0) pressed else rippleColor
    return createPressedRippleDrawable(normalColor, pressed, ripple, if (mask and 8 != 0) null else sourceDrawable)
}

/**
 * Exposed to the JVM as createDefaultCheckedColorStateList$default. Bit 2 derives the checked
 * color with a 0.2 blend, and bit 4 sets pressed to the resolved checked color with its alpha
 * halved.
 */
@JvmName("createDefaultCheckedColorStateList\$default")
fun createDefaultCheckedColorStateListDefaults(
    @ColorInt normalColor: Int,
    @ColorInt checkedColor: Int,
    @ColorInt pressedColor: Int,
    mask: Int
): ColorStateList {
    val checked = if (mask and 2 != 0) normalColor.blendColor(0.2f) else checkedColor
    val pressed = if (mask and 4 != 0) checked.withAlpha(Color.alpha(checked) shr 1) else pressedColor
    return createDefaultCheckedColorStateList(normalColor, checked, pressed)
}

/**
 * Exposed to the JVM as captureView$default. Bit 1 selects ARGB_8888; without it, config must be
 * non-null or the !! throws.
 */
@JvmName("captureView\$default")
fun View.captureViewDefaults(config: Bitmap.Config?, mask: Int): Bitmap =
    captureView(if (mask and 1 != 0) Bitmap.Config.ARGB_8888 else config!!)

/**
 * Bit 1 uses this context's own package name and bit 2 omits the referrer. Without bit 1,
 * packageName must be non-null.
 */
fun Context.openStorePageDefaults(packageName: String?, referrerStr: String?, mask: Int) =
    openStorePage(if (mask and 1 != 0) this.packageName else packageName!!, if (mask and 2 != 0) null else referrerStr)
