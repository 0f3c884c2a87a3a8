// Stand-in for an outside support library's BaseApplication, written from its callers.
package support.application;

import android.app.Application;

public class BaseApplication extends Application {
}
