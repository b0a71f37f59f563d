/*
 * Picks the ContentType for scanned text. An EAN-8 or EAN-13 barcode from the scanner is taken as
 * a product whatever the text says; otherwise the text is tested in a fixed order, email, URL,
 * phone, then a case-insensitive MECARD: prefix, falling back to plain text.
 */
package app.qrcode.type;

import android.util.Patterns;

import com.action.qrcode.scan.QrScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class ResultParser {

    public static final ContentType parse(String content, QrScanner scanView) {
        boolean isProduct = false;
        // With no scanner (null), products are never detected and the text patterns alone decide.
        if (scanView != null) {
            Result rawResult = scanView.result.getRawResult();
            BarcodeFormat format = rawResult != null ? rawResult.getBarcodeFormat() : null;
            if (ArraysKt.contains(new BarcodeFormat[]{BarcodeFormat.EAN_8, BarcodeFormat.EAN_13}, format)) {
                isProduct = true;
            }
        }
        // The first test that succeeds wins, so text meeting several patterns gets the earliest
        // type in this chain.
        return isProduct ? ContentType.ProductType.INSTANCE
                : Patterns.EMAIL_ADDRESS.matcher(content).matches() ? ContentType.EmailType.INSTANCE
                : Patterns.WEB_URL.matcher(content).matches() ? ContentType.UrlType.INSTANCE
                : Patterns.PHONE.matcher(content).matches() ? ContentType.PhoneType.INSTANCE
                : StringsKt.startsWith(content, "MECARD:", true) ? ContentType.ContactType.INSTANCE
                : ContentType.TextType.INSTANCE;
    }
}
