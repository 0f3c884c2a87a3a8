package com.pelvito.restaurant.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import app.main.util.ToastUtil;

import f.b.c_2;
import f.b.l.a_2;
import f.b.l.b_2;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CountdownTimerView extends AppCompatTextView {
    public Date timestamp;
    public String type;
    public final a_2
            disposables = new a_2();

    public CountdownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopTimer() {
        disposables.d();
    }

    public final void startTimer() {
        stopTimer();

        // Refresh the displayed text once per second
        b_2 countdown = c_2.d(1L, TimeUnit.SECONDS)
                .k()
                .e(t -> ToastUtil.formatCountdown(timestamp, type))
                .p(f.b.q.a_2.a())
                .f(f.b.k.b.a_2.a())
                .l(this::setText, error -> Log.e("CountdownTimerView", "failure", error));

        disposables.b(countdown);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setText(ToastUtil.formatCountdown(timestamp, type));
        startTimer();
    }

    @Override public void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
