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
    public boolean isSuccessful() {
        return exception == null;
    }

    /** Complete listener: runs with the task whatever the outcome. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // Runs inline; the real Task calls listeners later on the main thread.
        listener.onComplete(this);
        return this;
    }

    /** Success listener scoped to an activity. */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    /** Success listener. */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    /** Failure listener. */
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(exception);
        }
        return this;
    }
}
