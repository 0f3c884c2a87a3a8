// Stand-in for RxAndroid's AndroidSchedulers (obfuscated f.b.k.b.a), written from its callers:
// hands the work to the real RxAndroid.
package f.b.k.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {
    }

    /** mainThread. */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
