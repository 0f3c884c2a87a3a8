// Stand-in for ActivityCompat under its obfuscated name b.h.e.a, written from its callers: hands
// the work to the real AndroidX core.
package b.h.e;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class a_2 {
    private a_2() {
    }

    /** requestPermissions. */
    public static void f(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Receives the results of permission requests. */
    public interface b_2 extends ActivityCompat.OnRequestPermissionsResultCallback {
    }
}
