/*
 * Holds the guide dialog that offers to enable opening websites automatically, and the setting
 * that records the choice. showGuideDialog uses guidePref as a shown-before flag, so once that
 * flag is true the dialog no longer appears. The Yes path goes through BillingDialogClickListener
 * to markGuideShown, which stores true in AppSettings and shows a success toast. isGuideShown
 * reports the feature as on only while a purchase is also active.
 */
package app.scan;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.qrcode.util.AppSettings;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;
import app.ui.callbacks.Preference;

import billing.ui.BillingRepository;

import com.betteridea.barcode.qrcode.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class GuideHelper {
    /**
     * Property reference for isShowGuide, used as the key when reading or writing guidePref.
     */
    public static final KProperty<Object>[] delegates;
    public static final GuideHelper INSTANCE;
    public static final Preference guidePref;

    static {
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl property = new MutablePropertyReference1Impl(GuideHelper.class, "isShowGuide", "isShowGuide()Z", 0);
        properties[0] = Reflection.mutableProperty1(property);
        delegates = properties;
        INSTANCE = new GuideHelper();
        // The flag defaults to false, so the first call to showGuideDialog shows the dialog.
        guidePref = new Preference(Boolean.FALSE, null, 2);
    }

    public final void markGuideShown() {
        AppSettings.prefFalseAlt.setValue(AppSettings.settingProperties[2], Boolean.TRUE);
        AppExtensionsKt.showToast(CoroutineUtils.getString(R.string.operation_success), 0, 2);
    }

    public final boolean isGuideShown() {
        // Both must hold: a stored true with no active purchase still returns false.
        return BillingRepository.INSTANCE.isPurchased() && ((Boolean) AppSettings.prefFalseAlt.getValue(AppSettings.settingProperties[2])).booleanValue();
    }

    public final void showGuideDialog(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "host");
        Preference preference = guidePref;
        KProperty<Object> guideProperty = delegates[0];
        if (!((Boolean) preference.getValue(guideProperty)).booleanValue()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
            builder.setIcon(R.drawable.icon_why);
            builder.setTitle(CoroutineUtils.getString(R.string.enable_feature, CoroutineUtils.getString(R.string.open_websites_automatically)));
            builder.setPositiveButton(android.R.string.yes, new BillingDialogClickListener(fragmentActivity));
            builder.setNegativeButton(android.R.string.no, DismissDialogListener.INSTANCE);
            builder.create().show();
            // The flag is set right after show(), before the user answers, so closing the dialog
            // with No still keeps it from coming back.
            preference.setValue(guideProperty, Boolean.TRUE);
        }
    }
}
