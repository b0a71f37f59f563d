/*
 * Styles the toolbar in its constructor: white title, the appcompat back arrow tinted white, and a
 * back listener that is given this toolbar.
 */
package com.action.qrcode.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import app.qrcode.ui.ToolbarBackListener;

/**
 * The screens' toolbar: white title and a back arrow that closes the hosting activity.
 */
public final class MyToolbar extends Toolbar {

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitleTextColor(Color.WHITE);
        setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // mutate gives this toolbar its own drawable state, so the tint doesn't change the same
        // icon elsewhere.
        getNavigationIcon().mutate().setTint(Color.WHITE);
        setNavigationOnClickListener(new ToolbarBackListener(this));
    }
}
