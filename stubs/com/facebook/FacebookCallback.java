// Stand-in for the Facebook SDK's FacebookCallback (com.facebook), written from its callers.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
