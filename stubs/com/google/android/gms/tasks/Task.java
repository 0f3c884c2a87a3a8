// Stand-in for the Google Play services Task (com.google.android.gms.tasks), written from its
// callers.
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * An already finished task: it holds a result or the exception it failed with, and runs each
 * listener at once with that outcome.
 */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forFailure(Exception exception) {
        return new Task<>(null, exception);
    }

    /** Successful: finished without an exception. */
    public boolean s() {
        return exception == null;
    }

    /** Complete listener: runs with the task whatever the outcome. */
    public Task<TResult> b(Activity activity, OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    /** Success listener scoped to an activity. */
    public Task<TResult> g(Activity activity, OnSuccessListener<? super TResult> listener) {
        return h(listener);
    }

    /** Success listener. */
    public Task<TResult> h(OnSuccessListener<? super TResult> listener) {
        if (s()) {
            listener.onSuccess(result);
        }
        return this;
    }

    /** Failure listener. */
    public Task<TResult> e(OnFailureListener listener) {
        if (!s()) {
            listener.onFailure(exception);
        }
        return this;
    }
}
