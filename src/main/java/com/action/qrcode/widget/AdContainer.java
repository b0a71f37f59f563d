/*
 * A vertical LinearLayout that holds ad views and removes them once the global ad setting turns
 * off; the check runs each time the window gains focus. Every lifecycle callback is passed on
 * unchanged to the AdLifecycle default implementations, with this view as the receiver.
 */
package com.action.qrcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import c.d.c.a.AdLifecycle;
import com.action.qrcode.ad.a.AdConfig;

import h.f.b.DefaultConstructorMarker;
import h.f.b.Intrinsics;

public final class AdContainer extends LinearLayout implements AdLifecycle {

  public AdContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only context is checked for null; attrs may be null, as the default-argument constructor
    // passes.
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.setOrientation(VERTICAL);
  }

  // Default-argument constructor: bit 2 of the mask means attrs was omitted.
  public AdContainer(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
    // Example: mask 3 gives 3 & 2 = 2, so null replaces attrs; mask 0 keeps the given attrs.
    this(context, (mask & 2) != 0 ? null : attrs);
  }

  // Drops any shown ads once ads are no longer enabled.
  private void removeStaleAds() {
    // The AdConfig singleton is read on every call, so a setting changed elsewhere applies at the
    // next focus gain.
    if (!AdConfig.INSTANCE.isAdEnabled()) {
      if (getChildCount() > 0) {
        removeAllViews();
      }
    }
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate(LifecycleOwner owner) {
    // What each event does is decided by AdLifecycle.DefaultImpls, not here.
    AdLifecycle.DefaultImpls.onCreate(this, owner);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy(LifecycleOwner owner) {
    AdLifecycle.DefaultImpls.onDestroy(this, owner);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause(LifecycleOwner owner) {
    AdLifecycle.DefaultImpls.onPause(this, owner);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume(LifecycleOwner owner) {
    AdLifecycle.DefaultImpls.onResume(this, owner);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart(LifecycleOwner owner) {
    AdLifecycle.DefaultImpls.onStart(this, owner);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
  public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
    // ON_ANY makes this run for every lifecycle event, besides the per-event method for that
    // event.
    AdLifecycle.DefaultImpls.onStateChanged(this, owner, event);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop(LifecycleOwner owner) {
    AdLifecycle.DefaultImpls.onStop(this, owner);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    // Losing focus leaves the children untouched; only gaining focus triggers the check.
    if (hasWindowFocus) {
      removeStaleAds();
    }
  }
}
