/*
 * Kotlin side of CoroutineUtils. Lookups read AdManager's application context on every call, and
 * the bitmap writers turn every failure into false. Result requests register a fresh launcher per
 * call, and its cleanup follows the activity's lifecycle. launchCoroutine goes back through the
 * Java launch, so both languages share one lifecycle-scoped path.
 */
package app.ratedialog

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.core.AdManager
import app.ui.callbacks.MapCallback
import app.ui.callbacks.PairCallback
import app.ui.callbacks.PermissionResultHandler
import app.ui.callbacks.ViewLifecycleObserver
import app.ui.callbacks.ViewTagCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * A getter rather than a stored value, so each lookup asks AdManager again.
 */
private val appContext: Context get() = AdManager.getAppContext()

/** 根据资源id获取字符串 */
fun getString(@StringRes id: Int): String = appContext.getString(id)

/** 根据资源id获取格式化后的字符串 */
fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = appContext.getString(id, *formatArgs)

/** 根据资源id获取字符串数组 */
fun getStringArray(@ArrayRes id: Int): Array<String> = appContext.resources.getStringArray(id)

/** 根据资源id获取颜色值 */
@ColorInt
fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(appContext, id)

/** 根据资源id获取Drawable */
fun getDrawable(@DrawableRes id: Int): Drawable = ContextCompat.getDrawable(appContext, id)!!

/** 按名称与类型查找本应用的资源id，找不到时为0 */
fun getAttrResId(name: String, type: String): Int =
    appContext.resources.getIdentifier(name, type, appContext.packageName)

/** 将颜色的透明度设为[alpha]（0~255） */
@ColorInt
fun Int.withAlpha(alpha: Int): Int = (this and 0x00FFFFFF) or (alpha shl 24)

/** 将颜色按[fraction]向黑色混合（颜色加深），透明度不变 */
@ColorInt
fun Int.blendColor(fraction: Float): Int =
    ColorUtils.blendARGB(this, Color.BLACK, fraction).withAlpha(Color.alpha(this))

/** 将Bitmap写入文件，返回是否成功 */
fun Bitmap.saveToFile(
    file: File,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    jpegQuality: Int = 100
): Boolean = try {
    // use closes the stream even when compress throws. compress's own Boolean is returned, so an
    // encoder refusal also reads as false.
    file.outputStream().use { compress(format, jpegQuality, it) }
} catch (e: Exception) {
    // Any exception, such as a missing parent directory, becomes false rather than propagating.
    false
}

/** 将Bitmap写入Uri，返回是否成功 */
fun Bitmap.saveToUri(
    uri: Uri,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    jpegQuality: Int = 100
): Boolean = try {
    // openOutputStream may return null; then nothing is written and the elvis gives false.
    appContext.contentResolver.openOutputStream(uri)?.use { compress(format, jpegQuality, it) } ?: false
} catch (e: Exception) {
    false
}

/** 在页面的生命周期协程作用域中启动协程，页面销毁时自动取消（同CoroutineUtils.launch） */
@Suppress("UNCHECKED_CAST")
fun LifecycleOwner.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineUtils.launch(this, block as Function2<CoroutineScope, Continuation<Unit>, Any?>)

/**
 * Process-wide counter that gives each registration its own key: app_result_0, then app_result_1,
 * and so on.
 */
private val resultKeys = AtomicInteger()

/**
 * 随时发起一次结果请求（不必在onCreate中注册）：结果返回时给decorView打上tag_activity_result，
 * 页面停止时清除该标记，页面销毁时注销launcher
 */
@Suppress("UNCHECKED_CAST")
fun <I, O> FragmentActivity.launchForResult(
    contract: ActivityResultContract<I, O>,
    input: I,
    callback: ActivityResultCallback<O>
) {
    // window can be null, so view may be null; it is handed to both helpers as is.
    val view = window?.decorView
    // Registering on the registry directly, instead of through registerForActivityResult, allows a
    // call after the activity has started. Such a registration is not removed automatically.
    val launcher = activityResultRegistry.register(
        "app_result_" + resultKeys.getAndIncrement(),
        contract,
        ViewTagCallback(view, callback) as ActivityResultCallback<O>
    )
    // The observer ties removal of the launcher to this activity's lifecycle.
    lifecycle.addObserver(ViewLifecycleObserver(view, launcher))
    // launch comes after register; the contract turns input into the outgoing Intent.
    launcher.launch(input)
}

/** 启动Activity并通过[callback]接收(resultCode, data)；没有可启动的Activity时抛出异常 */
@Suppress("UNCHECKED_CAST")
fun FragmentActivity.startActivityForResultCompat(intent: Intent, callback: (Int, Intent?) -> Any?) =
    launchForResult(ActivityResultContracts.StartActivityForResult(), intent, PairCallback(callback) as ActivityResultCallback<ActivityResult>)

/**
 * 请求权限：全部授予时执行[onGranted]；有权限被拒绝且不再提示时执行[onRationale]（为空则打开设置页，
 * 返回后重新检查）；其余拒绝执行[onDenied]（为空则执行默认的拒绝提示）
 */
fun FragmentActivity.requestPermissions(
    permissions: Array<String>,
    onGranted: () -> Unit,
    onRationale: (() -> Unit)? = null,
    onDenied: (() -> Unit)? = null
) = @Suppress("UNCHECKED_CAST") launchForResult(
    ActivityResultContracts.RequestMultiplePermissions(),
    permissions,
    MapCallback(PermissionResultHandler(onGranted, onRationale, this, onDenied, permissions)) as ActivityResultCallback<Map<String, Boolean>>
)
