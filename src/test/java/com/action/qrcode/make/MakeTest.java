/*
 * Drives the code-making flow under Robolectric with native graphics. The Make tab's grid of five
 * buttons starts either an input screen or a contact pick, and both end in MakeResultActivity.
 * That screen's toolbar and buttons then share, show the source, add a cropped logo, save, and put
 * the QR on a photo. Contacts answers queries under the contacts authority, so a pick resolves to
 * a known person without a device. Started activities and results are read and fed back through
 * Robolectric shadows, and work that finishes on other threads is polled with TestKit.waitFor, so
 * each step waits for the one before it.
 */
package com.action.qrcode.make;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.TestKit.onBackground;
import static testkit.TestKit.openMakeResult;
import static testkit.TestKit.photo;
import static testkit.TestKit.startMain;
import static testkit.TestKit.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.MediaStore;
import java.io.OutputStream;
import org.robolectric.util.ReflectionHelpers;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.action.qrcode.main.MainActivity;
import com.action.qrcode.sticker.WatermarkActivity;
import com.betteridea.barcode.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.database.HistoryEntity;
import app.database.HistoryQueries;
import app.make.MakeFragment;

/** Make and the make-result actions: the Make tab, its input screens, the result screen with the QR and its actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeTest {

    /** The phone's contacts: 7 is one person with two numbers; any other is not there. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone rows are returned for any path under /data/phones, whatever contact is asked
            // for, so contact 7 reads as having both numbers.
            MatrixCursor cursor;
            if (uri.getPath().startsWith("/data/phones")) {
                cursor = new MatrixCursor(new String[]{"data1"});
                cursor.addRow(new Object[]{"+1 555 0100"});
                cursor.addRow(new Object[]{"+1 555 0199"});
            } else {
                cursor = new MatrixCursor(new String[]{"display_name", "has_phone_number", "_id"});
                // Any other id gives an empty cursor, which the pick test uses to reach the
                // failure toast.
                if (uri.getPath().endsWith("/7")) cursor.addRow(new Object[]{"Ann Lee", 1, 7L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void clickMakeButton(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Page 1 of the pager is the Make tab; instantiateItem returns the fragment the adapter
        // holds for that page.
        MakeFragment tab = (MakeFragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView grid = tab.getView().findViewById(R.id.recycler_view);
        // Guards the button positions the tests click: 1 leads to text input, 2 to a contact pick.
        assertEquals(5, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the click's posted work, so the started intent is recorded before the caller
        // reads it.
        ShadowLooper.idleMainLooper();
    }

    private static MakeInputView inputField(MakeInputActivity screen) {
        // Only the direct children of the layout's root are searched; a more deeply nested field
        // ends in the AssertionError.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i) instanceof MakeInputView) return (MakeInputView) root.getChildAt(i);
        throw new AssertionError("no input field");
    }

    @Test
    public void typedUrlIsMadeIntoAQrAndKept() throws Exception {
        MainActivity main = startMain(1);
        clickMakeButton(main, 1);
        Intent input = shadowOf(main).getNextStartedActivity();
        assertEquals(MakeInputActivity.class.getName(), input.getComponent().getClassName());

        MakeInputActivity inputScreen = Robolectric.buildActivity(MakeInputActivity.class, input).setup().get();
        inputScreen.findViewById(R.id.maker).performClick();
        // An empty field only shows a toast and starts nothing.
        assertEquals(inputScreen.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(inputScreen).getNextStartedActivity());
        // The spaces around the URL are deliberate; the result intent must carry the trimmed URL.
        inputField(inputScreen).setText("  https://example.org ");
        inputScreen.findViewById(R.id.maker).performClick();
        assertTrue(inputScreen.isFinishing());

        Intent result = shadowOf(inputScreen).getNextStartedActivity();
        assertEquals("https://example.org", result.getStringExtra("key_content"));
        MakeResultActivity resultScreen = Robolectric.buildActivity(MakeResultActivity.class, result).setup().get();
        waitFor(() -> ((ImageView) resultScreen.findViewById(R.id.qr_image)).getTag() != null);
        // One-slot array so the polling lambda can hand the loaded rows out; the query itself runs
        // on a background thread via onBackground.
        List<HistoryEntity>[] made = new List[1];
        waitFor(() -> {
            try {
                made[0] = onBackground(() -> HistoryQueries.INSTANCE.loadPageOfType(0));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Polls until the newest row of type 0 holds the URL, since the history insert happens
            // asynchronously.
            return !made[0].isEmpty() && "https://example.org".equals(made[0].get(0).sourceContent);
        });
        // The row's content type is 3, the same number the scan tests pass with a URL.
        assertEquals(3, (int) made[0].get(0).contentType);
    }

    @Test
    public void pickedPhoneContactIsMadeIntoAMecard() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers Contacts under the contacts authority, so queries on the picked uri land on
        // it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MainActivity main = startMain(1);
        clickMakeButton(main, 2);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back contact 7 as if picked, which yields a MECARD with the name and both numbers,
        // type 6.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        ShadowLooper.idleMainLooper();
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(MakeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(6, result.getIntExtra("key_type", -1));
        assertEquals("MECARD:N:Ann Lee;TEL:+1 555 0100;TEL:+1 555 0199;;", result.getStringExtra("key_content"));

        // A second pick, this time of contact 8, finds no row, so nothing starts and the failure
        // toast shows.
        clickMakeButton(main, 2);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/8")));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.operation_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultActionsShareViewAddALogoSaveAndPutOnAPicture() throws Exception {
        MakeResultActivity activity = openMakeResult("MECARD:N:Bo;TEL:123;;", 6);
        ShadowActivity shadow = shadowOf(activity);

        assertTrue(((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.share, 0));
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());

        // The source dialog shows the MECARD formatted one field per line, not as raw text.
        activity.findViewById(R.id.qr_content).performClick();
        Dialog source = ShadowDialog.getLatestDialog();
        assertEquals("Bo\n123\n", ((TextView) source.findViewById(android.R.id.message)).getText().toString());
        source.dismiss();

        activity.findViewById(R.id.add_logo).performClick();
        // The logo pick is started asynchronously, so it is awaited before it is taken; its
        // request code must be 666.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pickLogo = shadow.getNextStartedActivityForResult();
        assertEquals(666, pickLogo.requestCode);
        Uri logo = photo("logo.jpg");
        // up to API 29 the crop is written to EXTRA_OUTPUT and no uri comes back
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            shadow.receiveResult(pickLogo.intent, Activity.RESULT_OK, new Intent().setData(logo));
            ShadowLooper.idleMainLooper();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // The test writes the crop output itself: a 50 by 50 JPEG into the EXTRA_OUTPUT uri, then
        // an OK result with no data.
        Intent crop = shadow.getNextStartedActivity();
        Bitmap cropped = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        try (OutputStream out = activity.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> ((ImageView) activity.findViewById(R.id.qr_image_logo)).getDrawable() != null);
        // The logo view now shows the cropped bitmap, 50 pixels wide.
        assertEquals(50, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_image_logo)).getDrawable()).getBitmap().getWidth());

        // Clears earlier toasts so the wait below stops on the save's own toast.
        ShadowToast.reset();
        activity.findViewById(R.id.save_picture).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
        // After the success toast, saving goes on to offer a share chooser.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());

        activity.findViewById(R.id.add_to_image).performClick();
        ShadowLooper.idleMainLooper();
        Intent pickPhoto = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickPhoto.getAction());
        // A picked photo opens the watermark editor.
        shadow.receiveResult(pickPhoto, Activity.RESULT_OK, new Intent().setData(photo("photo.jpg")));
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(WatermarkActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
