/*
 * Logs analytics events for clicks and scan results. A click label comes from explicit text, else
 * from a string resource id in a View's tag, else from a TextView's text. The label is then
 * prefixed with "Click " and sent to AnalyticsLogger. Java callers reach logClick through
 * overloads that take a default-argument mask.
 */
@file:JvmName("EventLogger")

package app.analytics

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import android.widget.TextView
import app.core.base.appContext
import app.core.base.isDebug
import java.util.Locale

/**
 * Resources resolved through this context use Locale.ROOT, so event names do not change with the
 * device language; it is built once, on first use.
 */
val localizedContext by lazy {
    with(Configuration()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setLocales(LocaleList(Locale.ROOT))
        } else {
            @Suppress("DEPRECATION")
            locale = Locale.ROOT
        }
        appContext.createConfigurationContext(this)
    }
}

val whitespaceRegex by lazy {
    Regex("\\s+")
}

/**
 * A null id yields null, which logClick turns into "Unknown".
 */
fun resolveString(int: Int?) = int?.run {
    localizedContext.getString(this)
}

fun Any.logClick(text: CharSequence? = null, data: Bundle = Bundle()) {
    // Falls back to a string-resource tag, then to the TextView's own text
    val text = text?.toString() ?: when {
        // The tag check comes first, so a TextView with an Int tag logs the resource string rather
        // than its displayed text.
        this is View && this.tag is Int -> resolveString(this.tag as? Int)

        this is TextView -> this.text.toString()
        else -> {
            // Debug builds throw when no label can be found; release builds log "Unknown".
            if (isDebug()) {
                throw RuntimeException("分析数据必须设置内容")
            }
            "Unknown"
        }
    } ?: "Unknown"
    // For example, "scan" becomes "Click Scan".
    val eventName = "Click " + text.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    }
    app.ui.callbacks.logDebug("FA-SVC", "点击事件：$eventName")
    AnalyticsLogger.instance.logEvent(eventName, data)
}

/** Java's call of [logClick]: a set bit 2 of [mask] means no [data] was given. */
fun logClick(receiver: Any, text: CharSequence?, data: Bundle?, mask: Int) =
    receiver.logClick(text, if (mask and 2 != 0 || data == null) Bundle() else data)

/**
 * Exposes the JVM name Kotlin gives default-argument bridges, forwarding to the mask overload.
 */
@JvmName("logClick\$default")
fun logClickDefaults(receiver: Any, text: CharSequence?, data: Bundle?, mask: Int) = logClick(receiver, text, data, mask)

/** The main screen's name for Java's call of [logClick]. */
fun track(receiver: Any, text: CharSequence?, data: Bundle?, mask: Int) = logClick(receiver, text, data, mask)

@JvmField
var lastEventName: String? = null

fun logScanResult(success: Boolean) {
    val eventName = StringBuilder("Result Scan QR ")
        .append(if (success) "Success" else "Failure")
        .toString()
    // "Result Scan QR Success" becomes "Result_Scan_QR_Success".
    val ids = eventName.split(Regex("\\s+")).joinToString("_")
    app.ui.callbacks.logDebug("FA-SVC", "扫描结果：${ids}")
    AnalyticsLogger.trackEvent(ids)
}
