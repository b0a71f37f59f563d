// A stand-in for the camera scanner library's scan result: the zxing Result a decode produced (or
// null when nothing was found).
package cn.bingoogolapple.qrcode.core;

import com.google.zxing.Result;

public class ScanResult {
    private final Result rawResult;

    public ScanResult(Result rawResult) {
        this.rawResult = rawResult;
    }

    public Result getRawResult() {
        return rawResult;
    }
}
