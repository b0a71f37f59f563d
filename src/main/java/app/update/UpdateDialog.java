/*
 * Shows the app's update prompt and keeps a count of how many times it has been shown. show builds
 * a dialog that cannot be cancelled by back or outside taps, adds a confirm button wired to
 * UpdateConfirmListener and, unless the update is forced, a cancel button wired to
 * UpdateCancelListener. After display it adds one to a Preference-backed counter, which
 * getShownTimes reads back, and logs analytics and debug events. UpdateInfo is a value holder for
 * version data, with field-by-field equality.
 */
package app.update;

import android.app.AlertDialog;

import app.analytics.AnalyticsLogger;
import app.ui.callbacks.AppExtensionsKt;
import app.ui.callbacks.Preference;
import app.ratedialog.CoroutineUtils;

import com.betteridea.barcode.qrcode.R;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class UpdateDialog {
    public static final UpdateDialog INSTANCE;
    /**
     * Preference holding the shown count, with a default of 0; it is read and written only through
     * properties[0].
     */
    public static final Preference showUpdateTimesStore;
    /**
     * Property reference passed as the key to the Preference's getValue and setValue, so both
     * accessors must use this same element.
     */
    public static final KProperty<Object>[] properties = new KProperty[]{new MutablePropertyReference1Impl(UpdateDialog.class, "showUpdateTimes", "getShowUpdateTimes()I", 0)};

    /**
     * Plain value type for a version's code, name, shown limit and force flag; equals and hashCode
     * cover all four fields.
     */
    public static final class UpdateInfo {
        public final boolean forceUpdate;
        public final int maxTimes;
        public final int versionCode;
        public final String versionName;

        public UpdateInfo(int versionCode, String versionName, int maxTimes, boolean forceUpdate) {
            // Throws if versionName is null, so hashCode can call versionName.hashCode without a
            // check.
            Intrinsics.checkNotNullParameter(versionName, "versionName");
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.maxTimes = maxTimes;
            this.forceUpdate = forceUpdate;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UpdateInfo)) {
                return false;
            }
            UpdateInfo updateInfo = (UpdateInfo) obj;
            if (this.versionCode != updateInfo.versionCode) {
                return false;
            }
            if (!Intrinsics.areEqual(this.versionName, updateInfo.versionName)) {
                return false;
            }
            if (this.maxTimes != updateInfo.maxTimes) {
                return false;
            }
            return this.forceUpdate == updateInfo.forceUpdate;
        }

        public int hashCode() {
            int result = ((this.versionCode * 31 + this.versionName.hashCode()) * 31 + this.maxTimes) * 31;
            int forceBit = this.forceUpdate ? 1 : 0;
            return result + (forceBit != 0 ? 1 : 0);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("UpdateInfo(versionCode=");
            builder.append(this.versionCode);
            builder.append(", versionName=");
            builder.append(this.versionName);
            builder.append(", maxTimes=");
            builder.append(this.maxTimes);
            builder.append(", forceUpdate=");
            builder.append(this.forceUpdate);
            builder.append(')');
            return builder.toString();
        }
    }

    static {
        UpdateDialog updateDialog = new UpdateDialog();
        INSTANCE = updateDialog;
        // Shown count starts at 0 when nothing has been stored yet.
        showUpdateTimesStore = new Preference(Integer.valueOf(0), null, 2);
    }

    /**
     * How many times the prompt has been shown so far.
     */
    public final int getShownTimes() {
        return ((Number) showUpdateTimesStore.getValue(properties[0])).intValue();
    }

    public final void show(FragmentActivity activity, boolean forceUpdate) {
        // The message text is read through CoroutineUtils.getString rather than from the activity.
        AlertDialog.Builder message = new AlertDialog.Builder(activity).setMessage(CoroutineUtils.getString(R.string.update_hint));
        message.setPositiveButton(android.R.string.ok, new UpdateConfirmListener(activity));
        // A forced update gets only the confirm button, so the user has no in-dialog way to
        // decline.
        if (!forceUpdate) {
            message.setNegativeButton(android.R.string.cancel, UpdateCancelListener.INSTANCE);
        }
        AlertDialog create = message.create();
        // Both calls stop taps outside and the back key from closing the dialog, leaving the
        // buttons as the only exit.
        create.setCanceledOnTouchOutside(false);
        create.setCancelable(false);
        create.show();
        Preference preference = showUpdateTimesStore;
        KProperty<Object> property = properties[0];
        // Read, add one, write back; for example a stored 2 becomes 3 after this call, so
        // getShownTimes then returns 3.
        preference.setValue(property, Integer.valueOf(((Number) preference.getValue(property)).intValue() + 1));
        AnalyticsLogger.logEvent(AnalyticsLogger.instance, "Show Update Dialog", null, 2);
        AppExtensionsKt.logDebug("UpdateDialog", "展示对话框，是否强制升级：" + forceUpdate);
    }
}
