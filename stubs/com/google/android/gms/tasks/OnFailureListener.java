// Stand-in for the Google Play services Task listeners (com.google.android.gms.tasks), written from
// its callers.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
