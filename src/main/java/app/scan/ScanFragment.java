/*
 * A camera scanning page built on a ZXingView wrapped in QrScanner, with a flashlight checkbox and
 * a pick-picture button. onViewCreated styles the buttons, creates the scanner, starts the camera
 * and registers scanCallback. That callback turns each decoded text into a content type and opens
 * ScanResultActivity, or shows a failure toast when there is no text. Selecting or leaving the
 * page flips the scanner's manualControl at once and defers starting or stopping the spot
 * rectangle to the next idle moment of the calling thread's queue. Picking a picture pauses
 * scanning and hands off to ImagePicker. The result returns through onActivityResult into a
 * coroutine.
 */
package app.scan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.analytics.EventLogger;
import app.base.BaseFragment;
import app.common.callbacks.PageSelectable;
import app.qrcode.type.ContentType;
import app.qrcode.type.ResultParser;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.action.qrcode.scan.QrScanner;
import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ScanFragment extends BaseFragment implements PageSelectable, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The scanner stays null until onViewCreated, so every use checks for null.
     */
    public QrScanner scanner;
    /**
     * The ImagePicker is built by ScanHelperFactory on the first getValue and reused afterwards.
     */
    public final Lazy scanHelper = CoroutineUtils.lazyValue(ScanHelperFactory.INSTANCE);

    /**
     * This callback is added to scanner.listeners in onViewCreated and removed when those
     * listeners are cleared in onDestroy.
     */
    public final StateCallback scanCallback = new StateCallback() {
        @Override
        public void onStateChanged(Result raw) {
            ParsedResult tempReader;
            if (raw != null) {
                // try every known parser, fall back to plain text
                tempReader = com.google.zxing.client.result.ResultParser.parseResult(raw);
            } else {
                tempReader = null;
            }
            // The zxing result type is used only in the debug log. Routing uses the raw text and
            // the app's own ResultParser.
            com.google.zxing.client.result.ParsedResultType resultType = tempReader != null ? tempReader.getType() : null;
            AppExtensionsKt.logDebug("ScanFragment", "识别结果：" + (raw != null ? raw.getText() : null) + " 类型：" + resultType);
            String text = raw != null ? raw.getText() : null;
            // TextUtils.isEmpty is true for both null and "", so a null raw result takes the
            // failure branch.
            boolean recognized = !TextUtils.isEmpty(text);
            if (recognized) {
                ContentType contentType = ResultParser.parse(text, ScanFragment.this.scanner);
                ScanResultActivity.Companion.launch(ScanFragment.this, text, contentType.getTypeId(), false);
            } else {
                ZXingView.t = null;
                String msg = getString(R.string.recognition_failure);
                AppExtensionsKt.showToast(msg, 0, 2);
            }
            // The outcome is logged in both branches, with true only when text was found.
            EventLogger.logScanResult(recognized);
        }

        @Override
        public void onAllowed() {
            String msg = getString(R.string.recognition_failure);
            AppExtensionsKt.showToast(msg, 0, 2);
            EventLogger.logScanResult(false);
        }

        @Override
        public void onResult(boolean vibrate) {
        }
    };

    @Override
    public void setSelected(boolean selected) {
        QrScanner qrScanner = scanner;
        if (qrScanner != null)
            qrScanner.manualControl = !selected;
        // Starting or stopping the spot rectangle waits until this thread's queue goes idle.
        Looper.myQueue().addIdleHandler(new IdleScanHandler(selected, this));
    }

    public static final class IdleScanHandler implements MessageQueue.IdleHandler {
        public IdleScanHandler(boolean selected, ScanFragment fragment) {
            this.selected = selected;
            this.fragment = fragment;
        }

        public final ScanFragment fragment;
        public final boolean selected;

        @Override
        public final boolean queueIdle() {
            if (selected) {
                QrScanner qrScanner = fragment.scanner;
                if (qrScanner != null)
                    qrScanner.scanView.startSpotAndShowRect();
            } else {
                QrScanner qrScanner = fragment.scanner;
                if (qrScanner != null)
                    qrScanner.scanView.stopSpotAndHiddenRect();
            }
            // Returning false removes the idle handler, so it runs only once per setSelected call.
            return false;
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns a cached view if present; otherwise it searches the current root and caches any hit.
     * It returns null when there is no root view or the id is absent, and misses are not cached.
     */
    public View findCachedView(int id) {
        View root = getView(), result = viewCache.get(id);
        Map<Integer, View> cache = viewCache;
        if (result == null && root != null) {
            result = root.findViewById(id);
            if (result != null) {
                cache.put(id, result);
            }
        }
        return result;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    public final void styleButton(TextView view, int drawableRes) {
        // The icon and text are white with alpha 200 of 255 in one state and fully white in the others.
        AppExtensionsKt.setCompoundDrawablesSafe(view,
                AppExtensionsKt.createCheckedRippleDrawable(CoroutineUtils.withAlpha(Color.WHITE, 200), Color.WHITE, Color.WHITE, 0, AppExtensionsKt.getAppDrawable(drawableRes), 8),
                null, null, null, 14);
        // The text uses the same three colours as the icon ripple, so both change together with
        // the checked state.
        view.setTextColor(AppExtensionsKt.createCheckedColorStateList(CoroutineUtils.withAlpha(Color.WHITE, 200), Color.WHITE, Color.WHITE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to PickPictureResult inside a
        // coroutine scoped to this fragment.
        CoroutineUtils.launchInScope(this, null, new PickPictureResult(this, requestCode, resultCode, data), 1);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the flash_light box is handled. Checking it turns the light on and logs a click;
        // unchecking turns it off without logging.
        if (buttonView != null && buttonView.getId() == R.id.flash_light)
            if (isChecked) {
                QrScanner scanner = this.scanner;
                if (scanner != null) {
                    ZXingView scanView = scanner.scanView;
                    scanView.openFlashlight();
                }
                EventLogger.logClick(buttonView,
                        EventLogger.resolveString(R.string.flash_light), null, 2);
            } else {
                QrScanner qrScanner = this.scanner;
                if (qrScanner != null) {
                    qrScanner.scanView.closeFlashlight();
                }
            }
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.scan_picture) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                // Nothing happens once the fragment is detached and has no activity. Otherwise the
                // action runs through runAfterCheck.
                CoroutineUtils.runAfterCheck(activity, new ScanPictureAction(view));
            }
        }
    }

    /**
     * A stateless singleton factory with arity 0 that supplies the lazy scanHelper with a fresh
     * ImagePicker.
     */
    public static final class ScanHelperFactory extends Lambda<ImagePicker> implements Function0<ImagePicker> {
        public static final ScanHelperFactory INSTANCE;

        @Override
        public ImagePicker invoke() {
            return new ImagePicker();
        }

        public ScanHelperFactory() {
            super(0);
        }

        static {
            INSTANCE = new ScanHelperFactory();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }

    @Override
    public void onDestroy() {
        QrScanner scanner = this.scanner;
        if (scanner != null)
            scanner.listeners.clear();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view hierarchy. Clearing the cache keeps the next
        // onViewCreated from reusing them.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CheckBox flashLight;
        TextView pictureButton;
        ZXingView scanView;
        flashLight = (CheckBox) findCachedView(R.id.flash_light);
        this.styleButton(flashLight, R.drawable.icon_flash_light);
        ((CheckBox) this.findCachedView(R.id.flash_light)).setOnCheckedChangeListener(this);
        pictureButton = (TextView) this.findCachedView(R.id.scan_picture);
        this.styleButton(pictureButton, R.drawable.icon_scan_picture);
        ((TextView) this.findCachedView(R.id.scan_picture)).setOnClickListener(this);
        scanView = (ZXingView) this.findCachedView(R.id.zxing_view);
        // A new QrScanner is made each time the view is created. The camera is started before
        // scanCallback is registered.
        this.scanner = new QrScanner(scanView);
        QrScanner qrScanner = this.scanner;
        if (qrScanner != null)
            qrScanner.scanView.startCamera();
        QrScanner qrScanner2 = this.scanner;
        if (qrScanner2 != null)
            qrScanner2.listeners.add(this.scanCallback);
    }

    /**
     * Before the picker opens, this puts the scanner under manual control and hides the spot
     * rectangle, so scanning stays paused while a picture is chosen. Passing the fragment as host
     * makes the picker's result arrive in this fragment's onActivityResult.
     */
    final class ScanPictureAction extends Lambda<Unit> implements Function0<Unit> {
        final View view;

        @Override
        public final Unit invoke() {
            QrScanner qrScanner = ScanFragment.this.scanner;
            if (qrScanner != null)
                qrScanner.manualControl = true;
            if (qrScanner != null)
                qrScanner.scanView.stopSpotAndHiddenRect();
            ((ImagePicker) ScanFragment.this.scanHelper.getValue()).pickImage(ScanFragment.this);
            EventLogger.logClick(view, EventLogger.resolveString(R.string.scan_picture), null, 2);
            return Unit.INSTANCE;
        }

        ScanPictureAction(View v) {
            super(0);
            view = v;
        }
    }
}
