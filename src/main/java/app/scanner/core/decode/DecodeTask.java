/*
 * doInBackground runs on an AsyncTask worker thread and onPostExecute on the main thread. The
 * decode therefore stays off the UI thread, while the result is delivered where views may be
 * touched.
 */
package app.scanner.core.decode;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.bingoogolapple.qrcode.core.ScanResult;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * Decodes a picture off the main thread and hands the result to the scan view, which passes it on
 * to its delegate like a camera frame's result.
 */
public final class DecodeTask extends AsyncTask<Void, Void, ScanResult> {
    private final Bitmap bitmap;
    private final ZXingView scanView;

    public DecodeTask(Bitmap bitmap, ZXingView scanView) {
        this.bitmap = bitmap;
        this.scanView = scanView;
    }

    @Override
    protected ScanResult doInBackground(Void... params) {
        return scanView.processBitmapData(bitmap);
    }

    @Override
    protected void onPostExecute(ScanResult result) {
        // Not called when the task was cancelled; AsyncTask calls onCancelled instead.
        scanView.onPostParseData(result);
    }
}
