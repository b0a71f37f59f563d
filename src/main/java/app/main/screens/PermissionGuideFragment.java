/*
 * Shows a camera permission guide and reports the outcome through a stored continuation. The close
 * button finishes the activity. The request button asks for the camera permission; depending on
 * the result code it proceeds, sends the user to the app settings screen, or resumes with false.
 * Resuming goes through scheduleResume, which posts a ResumeOnViewTask to the main thread 300 ms
 * later, and that task resumes continuation. Views are looked up once and cached by id until the
 * view is destroyed.
 */
package app.main.screens;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.AnalyticsLogger;
import app.base.BaseFragment;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;
import app.ui.callbacks.DeferredCall;
import app.ui.callbacks.FunctionRunnable;
import app.ui.callbacks.ThreadUtils;

import com.betteridea.barcode.qrcode.R;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class PermissionGuideFragment extends BaseFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Permissions passed to the request helper; the camera permission is the only entry.
     */
    public static final String[] permissions = {"android.permission.CAMERA"};
    /**
     * Must be set before a result is delivered; when it is null, ResumeOnViewTask's access fails
     * and the failure goes to the exception handler.
     */
    public Continuation<? super Boolean> continuation;
    /**
     * Maps a view id to its view; filled by findCachedView and emptied by clearViewCache and
     * onDestroyView.
     */
    public Map<Integer, View> viewCache3 = new LinkedHashMap();

    @Override
    public void clearViewCache() {
        this.viewCache3.clear();
    }

    /**
     * Returns the cached view for id, or else looks it up in the fragment's root view. It returns
     * null when there is no root view yet or no such child. Only non-null hits are cached, so a
     * later call can still find a view that appears afterwards.
     */
    public View findCachedView(int id) {
        View view = this.viewCache3.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(id);
            }
            if (view != null) {
                this.viewCache3.put(Integer.valueOf(id), view);
            }
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ConstraintLayout permission_guide = (ConstraintLayout) findCachedView(R.id.permission_guide);
        Intrinsics.checkNotNullExpressionValue(permission_guide, "permission_guide");
        AppExtensionsKt.applyStatusBarPadding(permission_guide);
        ((ImageView) findCachedView(R.id.btn_close)).setOnClickListener(this);
        ((Button) findCachedView(R.id.request_permission)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Integer num;
        // A null view yields a null id, which matches neither button, so the click is ignored.
        if (v == null) {
            num = null;
        } else {
            num = Integer.valueOf(v.getId());
        }
        boolean closeClicked = false;
        if (num != null && num.intValue() == R.id.btn_close) {
            closeClicked = true;
        }
        if (closeClicked) {
            Activity activity = getActivity();
            if (activity != null) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                activity.finish();
                // Closing the guide is recorded in analytics as a denial.
                AnalyticsLogger.logEvent(AnalyticsLogger.instance, "Permission Denied", null, 2);
            }
        } else if (num != null && num.intValue() == R.id.request_permission) {
            final FragmentActivity requestActivity = getActivity();
            if (requestActivity != null) {
                final PermissionGuideFragment fragment = this;
                // result code 0: granted, -2: open the app settings, otherwise resume with false
                final class PermissionResultCallback extends Lambda implements Function1 {
                    PermissionResultCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object result) {
                        int code = ((Number) result).intValue();
                        // Code -2 opens the app settings screen for a result, and
                        // PermissionResultHandler deals with what comes back.
                        if (code == -2) {
                            PermissionGuideFragment permissionGuideFragment = fragment;
                            FragmentActivity activity = requestActivity;
                            Intrinsics.checkNotNullExpressionValue(activity, "invoke");
                            Companion companion = PermissionGuideFragment.Companion;
                            Objects.requireNonNull(permissionGuideFragment);
                            CoroutineUtils.startForResult(activity, AppExtensionsKt.buildAppSettingsIntent(), new PermissionResultHandler(permissionGuideFragment, activity));
                        } else if (code == 0) {
                            FragmentActivity activity = requestActivity;
                            Intrinsics.checkNotNullExpressionValue(activity, "invoke");
                            // Granted: resume with true and leave the guide.
                            PermissionGuideFragment.proceedAfterPermission(fragment, activity);
                            AnalyticsLogger.logEvent(AnalyticsLogger.instance, "Permission Granted", null, 2);
                        } else {
                            Companion companion = PermissionGuideFragment.Companion;
                            // Any other code resumes with false without leaving the guide.
                            fragment.scheduleResume(false);
                        }
                        return Unit.INSTANCE;
                    }
                }
                AppExtensionsKt.requestPermissionsSafely(requestActivity, permissions, new PermissionResultCallback());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache3.clear();
    }

    public static final void proceedAfterPermission(PermissionGuideFragment $this, FragmentActivity activity) {
        // This only schedules the resume; the pop is requested right after, without waiting for
        // it.
        $this.scheduleResume(true);
        // pops the back stack of the activity's fragment manager
        activity.getSupportFragmentManager().popBackStack();
    }

    public final DeferredCall scheduleResume(boolean resume) {
        ResumeOnViewTask task = new ResumeOnViewTask(resume);
        Handler handler = ThreadUtils.getMainHandler();
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(task, "block");
        // The task is run with this fragment as its argument, which ResumeOnViewTask casts back to
        // read continuation. The call returns null when the post fails, for example while the main
        // looper is quitting; otherwise it returns the posted runnable.
        FunctionRunnable runnable = new FunctionRunnable(task, this);
        // runs the task on the main thread after 300 ms
        return !handler.postDelayed(runnable, 300L) ? null : runnable;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }
}
