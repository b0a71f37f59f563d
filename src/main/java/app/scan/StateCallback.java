/*
 * Callbacks reporting a boolean result, an allowed signal and a decoded zxing Result.
 */
package app.scan;

import com.google.zxing.Result;

public interface StateCallback {
    void onResult(boolean z);

    void onAllowed();

    void onStateChanged(Result scanState);

}
