package testkit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.widget.ImageView;

import com.action.qrcode.make.MakeResultActivity;
import com.betteridea.barcode.qrcode.R;

import java.io.File;
import java.io.FileOutputStream;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.action.qrcode.main.MainActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.library.billing.BillingActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowLooper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Shared test plumbing: bounded waits on the main looper, QR pictures, database reads off the main thread. */
public final class TestKit {
    private TestKit() {
    }

    /** Idles the main looper until the condition holds, for at most 10 s (background work posts back). */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds of a 20 ms sleep give the 10 s bound. Each round drains the main looper
        // first, so results that background threads posted there are delivered before the check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in 10 s");
    }

    public static Bitmap qr(String text) throws Exception {
        // Each set module of zxing's 300x300 BitMatrix becomes an opaque black pixel, and every
        // other module an opaque white one.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        return bitmap;
    }

    /** A gallery picture of [text]'s QR code behind a content uri. */
    public static Uri qrPicture(String name, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        qr(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        // Robolectric's content resolver now answers an open of this uri with the PNG bytes, so
        // app code reads it like a gallery picture.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    /**
     * Runs [work] on its own thread and blocks until it ends, so work that must stay off the main
     * thread can be called from a test. A failure comes back wrapped in ExecutionException, and
     * the executor is shut down either way.
     */
    public static <T> T onBackground(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    /** The make result screen for [content], opened the way the input screen opens it, with its QR shown. */
    public static MakeResultActivity openMakeResult(String content, int type) {
        Application app = RuntimeEnvironment.getApplication();
        // launch only records its intent with the application's shadow, so building from that
        // recorded intent gives the activity exactly the extras launch wrote.
        MakeResultActivity.Companion.launch(app, content, type, false);
        MakeResultActivity activity = Robolectric.buildActivity(MakeResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The QR may arrive after setup; a tag on qr_image is taken as the sign that it is there.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.qr_image)).getTag() != null);
        return activity;
    }

    /** A 400x300 photo file. */
    public static Uri photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Waits for MyApp's background AppInitTask to pass its click-limit report (it sets the fetch settings next). */
    public static void appInitDone() {
        // A fetch timeout of 10000 s is what that task sets, so seeing it means the report step
        // has passed.
        waitFor(() -> FirebaseRemoteConfig.getInstance().getConfigSettings().getFetchTimeoutInSeconds() == 10000L);
    }

    /** MyApp's init task registers the remote-config defaults off the main thread: waits until they are in. */
    public static void remoteDefaults() {
        // Firebase returns an empty string for a key with no value, so a non-empty fun_update_info
        // shows the defaults are in.
        waitFor(() -> !FirebaseRemoteConfig.getInstance().getString("fun_update_info").isEmpty());
    }

    /** MainActivity from the launcher (camera granted) on tab [position]. */
    public static MainActivity startMain(int position) {
        // Defaults come first, so MainActivity reads remote config with them in place.
        remoteDefaults();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(Intent.ACTION_VIEW).setClass(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_operation_position", position);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The billing screen from [intent] with its first product clicked; the store's flow completes with [purchase], or is canceled when null. */
    public static BillingActivity buy(Intent intent, Purchase purchase) {
        BillingActivity screen = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView products = screen.findViewById(R.id.recycler_view);
        // A RecyclerView creates its rows only during layout; without measure and layout,
        // findViewByPosition(0) returns null. A raw 1000 is a MeasureSpec whose mode bits are 0,
        // that is, UNSPECIFIED with size 1000.
        products.measure(1000, 1000);
        products.layout(0, 0, 1000, 1000);
        if (purchase != null) BillingClient.testPurchases.add(purchase);
        products.getLayoutManager().findViewByPosition(0).performClick();
        // The flow's outcome is posted to the main looper; this idle delivers it to the screen.
        ShadowLooper.idleMainLooper();
        return screen;
    }
}
