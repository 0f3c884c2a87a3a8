/*
 * Text view showing a countdown string built by ToastUtil.formatCountdown from its timestamp and
 * type, refreshed every second while attached to a window. Attaching sets the text at once and
 * starts the ticker, and detaching clears the subscription so ticks stop.
 */
package com.pelvito.restaurant.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import app.main.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CountdownTimerView extends AppCompatTextView {
    /**
     * Both fields are read on every tick, so changing them while running affects the next text
     * without a restart.
     */
    public Date timestamp;
    public String type;
    public final CompositeDisposable
            disposables = new CompositeDisposable();

    public CountdownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopTimer() {
        disposables.clear();
    }

    public final void startTimer() {
        // Clearing first keeps at most one interval subscription alive when startTimer is called
        // repeatedly.
        stopTimer();

        // Refresh the displayed text once per second
        Disposable countdown = Observable.interval(1L, TimeUnit.SECONDS)
                .map(t -> ToastUtil.formatCountdown(timestamp, type))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setText, error -> Log.e("CountdownTimerView", "failure", error));

        disposables.add(countdown);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The interval's first tick arrives only after one second, so the text is set here to
        // avoid a blank view until then.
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
