/*
 * Static methods that Java code calls where Kotlin would use extension functions or default
 * arguments. Most forward to the Kotlin functions of CoroutineUtils.kt, which resolve through
 * AdManager's application context, while the coroutine helpers start work in a lifecycleScope.
 */
package app.ratedialog;

import android.animation.Keyframe;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.Closeable;
import java.util.Calendar;
import java.util.Collection;
import java.util.concurrent.CancellationException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.math.MathKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Java 调用的工具方法：资源、颜色、协程、页面结果，以及 Kotlin 库函数（带默认参数的形式）。
 * 同一件事的多个名字调用同一实现（见 CoroutineUtils.kt）。
 */
public class CoroutineUtils {

    // ---------- 资源 ----------

    public static String getString(int id) {
        // Resolved through the application context, so it can be called without an activity at
        // hand.
        return CoroutineUtilsKt.getString(id);
    }

    /**
     * With no format arguments Java picks the single-argument overload above, so this overload
     * only formats when arguments are given.
     */
    public static String getString(int id, Object... formatArgs) {
        return CoroutineUtilsKt.getString(id, formatArgs);
    }

    public static String getStringRes(int id) {
        return getString(id);
    }

    public static String[] getStringArray(int id) {
        return CoroutineUtilsKt.getStringArray(id);
    }

    public static int getColor(int id) {
        return CoroutineUtilsKt.getColor(id);
    }

    public static Drawable getDrawable(int id) {
        // Never returns null: the Kotlin side asserts with !!, which throws NullPointerException
        // when ContextCompat yields null.
        return CoroutineUtilsKt.getDrawable(id);
    }

    public static Drawable getAppDrawable(int id) {
        return getDrawable(id);
    }

    public static Drawable loadDrawable(int id) {
        return getDrawable(id);
    }

    /** 按名称与类型查找资源id，找不到时为0 */
    public static int getAttrResId(String name, String type) {
        return CoroutineUtilsKt.getAttrResId(name, type);
    }

    // ---------- 颜色 ----------

    public static int withAlpha(int color, int alpha) {
        // The RGB bits are kept and the alpha byte is replaced, so color 0xFF112233 with alpha
        // 0x80 gives 0x80112233. Only the low 8 bits of alpha survive the shift, so 256 acts as 0.
        return CoroutineUtilsKt.withAlpha(color, alpha);
    }

    /**
     * An int alpha selects this overload, which sets alpha outright; only a float selects the
     * scaling form below.
     */
    public static int adjustAlpha(int color, int alpha) {
        return withAlpha(color, alpha);
    }

    /** 透明度乘以 factor */
    public static int adjustAlpha(int color, float factor) {
        // Example: alpha 200 with factor 0.5 rounds to 100.
        return withAlpha(color, Math.round(Color.alpha(color) * factor));
    }

    /**
     * 生成 count 个均匀分布的关键帧，第 i 帧的值为 valueOf(i, count, start, end)
     */
    public static Keyframe[] createKeyframes(int count, float start, float end, Function4 valueOf) {
        Keyframe[] keyframes = new Keyframe[count];
        // Fractions are evenly spaced from 0 to 1: count 3 gives a step of 0.5 and keyframes at 0,
        // 0.5 and 1, while count 0 returns an empty array.
        float step = 1.0f / (count - 1);
        for (int i = 0; i < count; i++) {
            // valueOf receives its arguments boxed as Integer, Integer, Float and Float, and must
            // return a Number.
            float value = ((Number) valueOf.invoke(i, count, start, end)).floatValue();
            keyframes[i] = Keyframe.ofFloat(i * step, value);
        }
        return keyframes;
    }

    // ---------- 协程 ----------

    /** 在页面的生命周期作用域中启动协程 */
    public static Job launch(LifecycleOwner owner, Function2 block) {
        // EmptyCoroutineContext keeps the scope's main-thread dispatcher, and lifecycleScope
        // cancels the job when the owner is destroyed.
        return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** CoroutineScope.launch(context, start, block) 的默认参数形式：mask 第1位省略 context，第2位省略 start */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
        // Example: mask 3 replaces both arguments with their defaults, while mask 0 keeps both as
        // passed.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }

    public static Job launchCoroutine(LifecycleOwner owner, Function2 block) {
        return launch(owner, block);
    }

    public static Job runOnMain(LifecycleOwner owner, Function2 block) {
        return launch(owner, block);
    }

    /** 默认参数形式：mask 第1位省略 context */
    public static Job launchInScope(LifecycleOwner owner, CoroutineContext context, Function2 block, int mask) {
        // mask | 2 always substitutes the default start, which is why null may be passed for
        // start.
        return launch(LifecycleOwnerKt.getLifecycleScope(owner), context, null, block, mask | 2, null);
    }

    /** Job.cancel(cause) 的默认参数形式 */
    public static void cancel(Job job, CancellationException cause, int mask, Object marker) {
        // A null cause makes the job build a default CancellationException.
        job.cancel((mask & 1) != 0 ? null : cause);
    }

    /** 执行 action */
    public static void runAction(FragmentActivity activity, Function0 action) {
        // Runs on the calling thread and discards the return value.
        action.invoke();
    }

    public static void runAfterCheck(FragmentActivity activity, Function0 action) {
        runAction(activity, action);
    }

    // ---------- 页面结果 ----------

    /** 启动 Activity，结果以 (resultCode, data) 交给 callback；没有可启动的 Activity 时抛出异常 */
    public static void startForResult(FragmentActivity activity, Intent intent, Function2 callback) {
        // Every result-launching name in this class ends here, so a change to this method affects
        // all of them.
        CoroutineUtilsKt.startActivityForResultCompat(activity, intent, callback);
    }

    public static void startActivityForResult(FragmentActivity activity, Intent intent, Function2 callback) {
        startForResult(activity, intent, callback);
    }

    public static void launchForResult(FragmentActivity activity, Intent intent, Function2 callback) {
        startForResult(activity, intent, callback);
    }

    public static void startActivityOrElse(FragmentActivity activity, Intent intent, Function2 callback) {
        startForResult(activity, intent, callback);
    }

    // ---------- Kotlin 标准库 ----------

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> Lazy<T> lazyValue(Function0<? extends T> initializer) {
        return lazy(initializer);
    }

    public static void throwOnFailure(Object result) {
        // Rethrows the exception held by a failed Result value; any other object passes through.
        ResultKt.throwOnFailure(result);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        // Does nothing for a null closeable. With a non-null cause, an exception from close is
        // added to that cause as suppressed instead of replacing it.
        CloseableKt.closeFinally(closeable, cause);
    }

    public static int mapCapacity(int expectedSize) {
        // Returns a HashMap capacity that fits expectedSize entries at the default load factor
        // without resizing; 12 gives 17.
        return MapsKt.mapCapacity(expectedSize);
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        // Returns the collection's size when iterable is a Collection, otherwise defaultSize.
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    public static int roundToInt(float value) {
        // NaN throws IllegalArgumentException, and values beyond the Int range clamp to
        // Int.MIN_VALUE or Int.MAX_VALUE.
        return MathKt.roundToInt(value);
    }

    /** MECARD text -> contact card (null when it is no MECARD) */
    public static contact.mecard.ContactCard parseMeCard(String text) {
        return contact.mecard.ContactCard.parse(text);
    }

    // ---------- 时间 ----------

    /** 两个时间戳是否在本地时区的同一天 */
    public static boolean isSameDay(long time1, long time2) {
        // Uses the default time zone, so two timestamps a minute apart across local midnight count
        // as different days.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // The year is compared too, since DAY_OF_YEAR alone would match the same day number in
        // different years.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
