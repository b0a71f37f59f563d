/*
 * Creates uniquely named image files under Pictures/QrCodeReader and returns a Uri to write to,
 * paired with the File. The directory is made when the class loads. createOutputUri builds a
 * timestamped name and adds suffixes until the name is free. Above API level Q it inserts a
 * MediaStore row and prefers that content Uri. Otherwise it creates the empty file and returns its
 * file Uri. When AdManager.isDebug() is true, failures are rethrown; otherwise they are swallowed.
 */
package app.qrcode.util;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.ui.callbacks.AppExtensionsKt;
import app.core.AdManager;

import kotlin.Pair;

import java.io.File;
import java.io.IOException;

public final class QrFileStore {

    private QrFileStore() {
    }

    public static final QrFileStore instance = new QrFileStore();

    public static final String dirName = Environment.DIRECTORY_PICTURES + "/QrCodeReader";

    public static final File dir = Environment.getExternalStoragePublicDirectory(dirName);

    static {
        // Runs in the static initializer after instance and dir are assigned, since static fields
        // initialize in textual order.
        instance.ensureStoragePath(dir);
    }

    public Pair<Uri, File> createOutputUri(boolean isQrCode) {
        // The name is qr_<currentTimeMillis> with png for QR codes and jpg otherwise.
        final String _name = "qr_" + System.currentTimeMillis() + "." + (isQrCode ? "png" : "jpg");
        File newFile = new File(dir, _name);
        String fileName = newFile.getName();
        int extIndex = fileName.lastIndexOf('.');
        // The extension is taken once from the first name and reused for every renamed candidate.
        String extension = extIndex == -1 ? "" : fileName.substring(extIndex + 1);
        // Append "_2" to the base name until the file name is free
        while (newFile.exists()) {
            File parent = newFile.getParentFile();
            String baseName = newFile.getName();
            int dotIndex = baseName.lastIndexOf(".");
            if (dotIndex != -1) {
                baseName = baseName.substring(0, dotIndex);
            }
            // Each pass strips only the last extension, so qr_5.png becomes qr_5_2.png, then
            // qr_5_2_2.png.
            newFile = new File(parent, baseName + "_2." + extension);
        }
        Uri newUri = Uri.fromFile(newFile);
        Uri newOutput;
        // The check is strictly greater than Q, so Q itself takes the file-creation branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, newFile.getName());
            values.put(MediaStore.Images.Media.RELATIVE_PATH, QrFileStore.dirName);
            try {
                newOutput = AdManager.getAppContext().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                if (AdManager.isDebug()) {
                    throw e;
                }
                // A null insert result here or from the resolver falls back to the file Uri below.
                newOutput = null;
            }
            AppExtensionsKt.logDebug("newOutput", "uri:" + newOutput);
        } else {
            try {
                newFile.createNewFile();
            } catch (IOException e) {
                // rethrow lets the checked IOException escape this method unwrapped, without a
                // throws clause.
                throw rethrow(e);
            }
            newOutput = null;
        }
        // On the MediaStore branch the file itself is not created. Only its name is used, for
        // DISPLAY_NAME and for the returned File.
        return new Pair<>(newOutput != null ? newOutput : newUri, newFile);
    }

    private void ensureStoragePath(File dir) {
        if (!dir.exists()) {
            try {
                // The mkdirs result is boxed and discarded. Only a thrown exception reaches the
                // catch below.
                Boolean.valueOf(dir.mkdirs());
            } catch (Exception e) {
                if (AdManager.isDebug()) {
                    throw e;
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
