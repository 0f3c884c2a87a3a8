// Stand-in for the Facebook SDK's LoginButton (com.facebook.login.widget), written from its
// callers.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A plain button a layout can hold; what a click does is up to its click listener.
 */
public class LoginButton extends Button {

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
