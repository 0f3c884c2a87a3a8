package app.main.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ActivityUtil {

    /**
     * Readies the window: no title and full screen. Called before super.onCreate, while window
     * features can still be requested.
     */
    public static void prepare(Activity activity) {
        // requestWindowFeature throws once content has been added, so this must run before
        // setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
