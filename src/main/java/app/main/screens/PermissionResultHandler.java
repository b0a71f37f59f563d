package app.main.screens;

import android.content.Intent;

import d.l.b.o;

import i.j_2;
import i.p.b.p;
import i.p.c.k_2;

import app.ui.callbacks.AppExtensionsKt;

/**
 * Permission guide callback. It ignores the result code and intent; only whether every entry in
 * PermissionGuideFragment.permissions is granted now decides the next step.
 */
public final class PermissionResultHandler extends k_2 implements p {
    public final PermissionGuideFragment owner;
    public final o $activity;

    public PermissionResultHandler(PermissionGuideFragment fragment, o activity) {
        super(2);
        this.owner = fragment;
        this.$activity = activity;
    }

    @Override // i.p.b.p
    public Object j(Object resultCode, Object result) {
        ((Number) resultCode).intValue();
        Intent intent = (Intent) result;
        PermissionGuideFragment.Companion companion = PermissionGuideFragment.Companion;
        PermissionGuideFragment.Companion companion2 = PermissionGuideFragment.Companion;
        if (AppExtensionsKt.allPermissionsGranted(PermissionGuideFragment.permissions)) {
            PermissionGuideFragment.proceedAfterPermission(owner, this.$activity);
        } else {
            // If any permission is still missing, control goes back to the fragment with false
            // instead of proceeding.
            owner.scheduleResume(false);
        }
        return j_2.a;
    }
}
