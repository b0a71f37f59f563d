/*
 * Handles the return from a screen launched by PermissionGuideFragment. It ignores the returned
 * code and intent and checks again whether every entry in PermissionGuideFragment.permissions is
 * granted. If all are granted, it continues through proceedAfterPermission; otherwise it asks the
 * fragment to schedule a resume.
 */
package app.main.screens;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.ui.callbacks.AppExtensionsKt;

public final class PermissionResultHandler extends Lambda implements Function2 {
    public final PermissionGuideFragment owner;
    public final FragmentActivity $activity;

    public PermissionResultHandler(PermissionGuideFragment fragment, FragmentActivity activity) {
        super(2);
        this.owner = fragment;
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object resultCode, Object result) {
        ((Number) resultCode).intValue();
        Intent intent = (Intent) result;
        PermissionGuideFragment.Companion companion2 = PermissionGuideFragment.Companion;
        // The choice rests on the current grant state, not on what the launched screen returned,
        // so the returned result code has no effect on which branch runs.
        if (AppExtensionsKt.allPermissionsGranted(PermissionGuideFragment.permissions)) {
            PermissionGuideFragment.proceedAfterPermission(owner, this.$activity);
        } else {
            owner.scheduleResume(false);
        }
        return Unit.INSTANCE;
    }
}
