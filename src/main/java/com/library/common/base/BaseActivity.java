/*
 * Base activity that tracks whether an activity result has arrived since the last stop.
 * onActivityResult sets the flag, onStop clears it, and getActivityResultReturned reads it.
 */
package com.library.common.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    public boolean activityResultReturned;

    public final boolean getActivityResultReturned() {
        return activityResultReturned;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResultReturned = true;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        activityResultReturned = false;
        super.onStop();
    }
}
