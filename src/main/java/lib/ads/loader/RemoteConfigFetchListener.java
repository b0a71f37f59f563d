/*
 * Receives the Task that FirebaseRemoteConfig.fetchAndActivate completes and writes one debug log
 * line about its outcome; nothing is retried or rethrown.
 */
package lib.ads.loader;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ui.callbacks.AppExtensionsKt;

/**
 * Logs the outcome of the remote config fetch-and-activate started at launch.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    private final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigFetchListener(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // On success, the Boolean result tells whether fetched values were activated by this call;
        // false means nothing new was activated.
        if (task.isSuccessful()) {
            AppExtensionsKt.logDebug("RemoteConfig", "fetchAndActivate success, updated=" + task.getResult());
        } else {
            AppExtensionsKt.logDebug("RemoteConfig", "fetchAndActivate failed: " + task.getException());
        }
    }
}
