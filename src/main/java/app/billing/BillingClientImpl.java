/*
 * Holds the connection state of a billing service binding and runs billing work off the calling
 * thread. The connection callbacks write service and state directly, and isReady needs state 2
 * plus non-null service and serviceConnection. executeAsync submits work to a pool it creates
 * lazily and posts a timeout task on the given handler. postResult delivers results through the
 * main-looper handler.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zze;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClientBase {
    public final String clientVersion;
    public Context context;
    public volatile BillingServiceHolder serviceHolder;
    public volatile zze service;
    /**
     * Connection state: getCurrentResult maps 0 and 3 to SERVICE_DISCONNECTED and any other value
     * to SERVICE_ACTIVE, while only 2 counts as ready.
     */
    public volatile int state;
    public boolean enableFlag;
    public volatile BillingServiceConnection serviceConnection;
    public boolean closedFlag;
    public ExecutorService executor;
    public final Handler handler;
    public boolean inAppSupported;
    public boolean subscriptionsSupported;
    public boolean subscriptionsUpdateSupported;
    public boolean priceChangeSupported;
    public boolean accountSupported;
    public boolean extraSupported;
    public boolean connectionFlagA;
    public boolean connectionFlagB;
    public boolean connectionFlagC;
    public boolean connectionFlagD;
    public int retryCount;

    /**
     * Reads the static VERSION_NAME field of a class looked up by name. Any failure (class or
     * field missing, value not a String) keeps the literal default.
     */
    @SuppressLint("PrivateApi")
    public static String getVersionName() {
        String tag = "5.0.0";
        try {
            Class cls = Class.forName("f.c.a.b.a");
            Field VERSION_NAME = cls.getField("VERSION_NAME");
            tag = (String) VERSION_NAME.get(null);
        } catch (Exception e) {
            // fall back to the default version
        }
        return tag;
    }

    /**
     * Keeps the application context, not the one passed in, so the client does not retain an
     * Activity. State starts at 0, which reads as disconnected.
     */
    public BillingClientImpl(boolean wrapClientId, Context context, BillingListener listener) {
        this.state = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.retryCount = 0;
        this.clientVersion = getVersionName();
        this.context = context.getApplicationContext();
        this.serviceHolder = new BillingServiceHolder(this.context, listener, null);
        this.enableFlag = wrapClientId;
        this.closedFlag = false;
    }

    @Override
    public final boolean isReady() {
        return this.state == 2 && this.service != null && this.serviceConnection != null;
    }

    /**
     * Uses a handler on the calling thread's looper when that thread has one, otherwise the shared
     * main-looper handler.
     */
    public final Handler getHandler() {
        return Looper.myLooper() == null ? this.handler : new Handler(Looper.myLooper());
    }

    /**
     * Thread.interrupted also clears the flag. An interrupted thread gets the result back
     * unposted, so callers can return it directly either way.
     */
    public final BillingResult postResult(BillingResult resultCode) {
        if (Thread.interrupted()) {
            return resultCode;
        }
        this.handler.post(new PostResultTask(this, resultCode));
        return resultCode;
    }

    public final BillingResult getCurrentResult() {
        return this.state != 0 && this.state != 3 ? BillingResponses.SERVICE_ACTIVE : BillingResponses.SERVICE_DISCONNECTED;
    }

    public final Future executeAsync(Callable task, long timeoutMillis, Runnable callback, Handler handler) {
        // the timeout callback fires slightly before the full timeout
        long adjustedTimeout = (long) ((double) timeoutMillis * 0.95D);

        // The pool is created on first use, and its size comes from zzb.zza_2.
        if (this.executor == null) {
            this.executor = Executors.newFixedThreadPool(zzb.zza_2, new BillingThreadFactory(this));
        }

        Future result = null;
        try {
            result = this.executor.submit(task);
        } catch (Exception e) {
            zzb.zzp("BillingClient", "Async task throws exception!", e);
            // A failed submit returns null and posts no timeout task. BillingServiceConnection
            // treats null as failure.
            return null;
        }
        // For the 30000 ms connect timeout, the timeout task is posted after 28500 ms.
        handler.postDelayed(new TimeoutTask(result, callback), adjustedTimeout);
        return result;
    }
}
