/*
 * Gift screen that shows scan-result ads behind a gift-box animation. onCreate binds the views,
 * parks the native ad layout one screen height below view, attaches GiftLayoutListener, posts
 * timeoutTask after 5 seconds and requests ads. Tapping refresh slides the ad layout up, hides it
 * below the screen again, drops the gift box back into place and starts the loading animation.
 * GiftResultCallback later reports the load result through the public fields. The flags animating,
 * pendingLoading and backEnabled are shared with those helpers, and onDestroy removes both delayed
 * tasks and cancels every running animation.
 */
package com.action.qrcode.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.betteridea.barcode.qrcode.R;

import app.ads.ScanResultAdsKt;
import app.base.BaseActivity;
import app.gift.GiftFinishTask;
import app.gift.GiftLayoutListener;
import app.gift.GiftSlideListener;
import app.gift.GiftLaunchTask;
import app.ui.callbacks.AppExtensionsKt;
import app.ui.callbacks.ThreadUtils;

import java.util.LinkedHashMap;

public final class GiftActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE;
    public ImageView refreshButton;
    public FrameLayout animationLayout;
    public ImageView giftBody;
    public ImageView giftFace;
    public LinearLayout adContainer;
    public Animation loadingAnimation;
    public LinearLayout nativeLayout;
    public View closeView;
    /**
     * When false, the back key does nothing; refresh clears it and GiftResultCallback sets it on a
     * failed load.
     */
    public boolean backEnabled;
    /**
     * Set by refresh and consumed once by boxShowListener, so a box animation that ends later does
     * not restart the loading spin.
     */
    public boolean pendingLoading;
    /**
     * True from a refresh tap until the slide ends; taps during that time are ignored.
     */
    public boolean animating;
    /**
     * Runs when the box returns to its resting position. If a refresh is pending, it swaps the
     * face to the loading image and spins both box parts with loadingAnimation.
     */
    public final AnimatorListenerAdapter boxShowListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            GiftActivity giftActivity = GiftActivity.this;
            if (giftActivity.pendingLoading) {
                giftActivity.pendingLoading = false;
                ImageView face = giftActivity.giftFace;
                if (face != null) {
                    face.setImageResource(R.drawable.icon_gift_loading);
                }
                ImageView body = giftActivity.giftBody;
                if (body != null) {
                    body.startAnimation(giftActivity.loadingAnimation);
                }
                ImageView face2 = giftActivity.giftFace;
                if (face2 != null) {
                    face2.startAnimation(giftActivity.loadingAnimation);
                }
            }
        }
    };
    /**
     * timeoutTask is posted on nativeLayout and finishTask through ThreadUtils; onDestroy removes
     * each from its own queue.
     */
    public final Runnable timeoutTask = new GiftLaunchTask(this);
    public final Runnable finishTask = new GiftFinishTask(this);

    static {
        DEFAULT_VALUE = 0;
    }

    public GiftActivity() {
        super();
        new LinkedHashMap<>();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.native_close) {
            finish();
        } else if (id == R.id.refresh_btn_pro) {
            // Ignoring taps while animating keeps a second slide from starting over the first.
            if (this.animating) {
                return;
            }
            this.animating = true;
            this.pendingLoading = true;
            this.backEnabled = false;
            ImageView face = this.giftFace;
            if (face != null) {
                face.setVisibility(View.VISIBLE);
            }
            ImageView face2 = this.giftFace;
            if (face2 != null) {
                face2.setImageResource(R.drawable.icon_gift_into);
            }
            ImageView body = this.giftBody;
            if (body != null) {
                body.setImageResource(R.drawable.icon_gift_body);
            }
            // The slide runs from 0 to minus the layout's bottom edge, so a bottom of 1200 px
            // gives 0 to -1200. Without the layout it runs from 0 to 0. GiftSlideListener receives
            // each value.
            int[] iArr = new int[2];
            iArr[0] = 0;
            LinearLayout linearLayout = this.nativeLayout;
            iArr[1] = -(linearLayout != null ? linearLayout.getBottom() : 0);
            ValueAnimator ofInt = ValueAnimator.ofInt(iArr);
            ofInt.addUpdateListener(new GiftSlideListener(this));
            ofInt.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    GiftActivity giftActivity = GiftActivity.this;
                    giftActivity.animating = false;
                    LinearLayout layout = giftActivity.nativeLayout;
                    if (layout != null) {
                        // After the slide the ad layout is moved back below the screen, ready to
                        // be revealed on success.
                        layout.setTranslationY(AppExtensionsKt.getScreenHeight());
                    }
                    GiftActivity giftActivity2 = GiftActivity.this;
                    FrameLayout frameLayout = giftActivity2.animationLayout;
                    if (frameLayout != null) {
                        // The box returns to translationY 0 after a 300 ms delay over 600 ms, and
                        // boxShowListener then starts the loading spin.
                        frameLayout.animate().translationY(0.0F).setStartDelay(300L).setDuration(600L)
                                .setListener(giftActivity2.boxShowListener).start();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    GiftActivity giftActivity = GiftActivity.this;
                    giftActivity.animating = true;
                    // Old ad views are removed before new ads are requested, and the 5-second
                    // timeout is posted again for this attempt.
                    LinearLayout container = giftActivity.adContainer;
                    if (container != null) {
                        container.removeAllViews();
                    }
                    ScanResultAdsKt.showScanResultAds();
                    GiftActivity giftActivity2 = GiftActivity.this;
                    LinearLayout layout = giftActivity2.nativeLayout;
                    if (layout != null) {
                        layout.postDelayed(giftActivity2.timeoutTask, 5000L);
                    }
                }
            });
            ofInt.start();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trigger_ad);
        this.nativeLayout = (LinearLayout) findViewById(R.id.native_layout);
        this.closeView = findViewById(R.id.native_close);
        View view = this.closeView;
        if (view != null) {
            view.setOnClickListener(this);
        }
        ImageView imageView = (ImageView) findViewById(R.id.refresh_btn_pro);
        this.refreshButton = imageView;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        this.giftBody = (ImageView) findViewById(R.id.gift_box_body);
        this.giftFace = (ImageView) findViewById(R.id.gift_box_face);
        this.adContainer = (LinearLayout) findViewById(R.id.ad_view_parent_pro);
        this.animationLayout = (FrameLayout) findViewById(R.id.animation_layout);
        this.loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.gift_loading_anim);
        LinearLayout linearLayout = this.nativeLayout;
        if (linearLayout != null) {
            // Starting one screen height down keeps the ad layout out of sight until a result
            // slides it in.
            linearLayout.setTranslationY(AppExtensionsKt.getScreenHeight());
        }
        FrameLayout frameLayout = this.animationLayout;
        if (frameLayout != null) {
            frameLayout.addOnLayoutChangeListener(new GiftLayoutListener(this));
        }
        LinearLayout linearLayout2 = this.nativeLayout;
        if (linearLayout2 != null) {
            // Starts the 5-second timeout for the first ad load.
            linearLayout2.postDelayed(this.timeoutTask, 5000L);
        }
        ScanResultAdsKt.showScanResultAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LinearLayout linearLayout = this.nativeLayout;
        if (linearLayout != null) {
            linearLayout.removeCallbacks(this.timeoutTask);
        }
        // Removes any pending finishTask so it cannot run after the activity is destroyed.
        ThreadUtils.removeCallbacks(this.finishTask, null, 2);
        cancelAnimations();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is the back key. While back is disabled, it is reported as unhandled and this
        // method does not finish the activity.
        if (4 != keyCode || !this.backEnabled) {
            return false;
        }
        finish();
        return true;
    }

    /**
     * Stops the view animations on both box images and the property animations on both layouts. It
     * is used on destroy and after a failed load.
     */
    public final void cancelAnimations() {
        ImageView imageView = this.giftBody;
        if (imageView != null) {
            imageView.clearAnimation();
        }
        ImageView imageView2 = this.giftFace;
        if (imageView2 != null) {
            imageView2.clearAnimation();
        }
        FrameLayout frameLayout = this.animationLayout;
        if (frameLayout != null) {
            ViewPropertyAnimator animate = frameLayout.animate();
            if (animate != null) {
                animate.cancel();
            }
        }
        LinearLayout linearLayout = this.nativeLayout;
        if (linearLayout != null) {
            ViewPropertyAnimator animate2 = linearLayout.animate();
            if (animate2 != null) {
                animate2.cancel();
            }
        }
    }
}
