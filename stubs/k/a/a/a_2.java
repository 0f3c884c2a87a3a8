// Stand-in for a permission-check helper under its obfuscated name k.a.a.a, written from its
// callers: hands the work to AndroidX core.
package k.a.a;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class a_2 {
    private a_2() {
    }

    /** True when the permission is granted. */
    public static boolean a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
