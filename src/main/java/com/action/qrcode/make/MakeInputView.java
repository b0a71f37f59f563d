/*
 * An input field whose typed text is the content returned by getTitle.
 */
package com.action.qrcode.make;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.common.callbacks.TitleProvider;

/**
 * Input field of the make screen for text, phone, email, url and product: the typed text is the
 * content of the code.
 */
public class MakeInputView extends AppCompatEditText implements TitleProvider {
    public MakeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getTitle() {
        Editable text = getText();
        // The text is not trimmed, and empty text comes back as an empty string rather than null.
        return text == null ? null : text.toString();
    }
}
