// Stand-in for RxJava 2's Schedulers (obfuscated f.b.q.a), written from its callers: hands the work
// to the real RxJava.
package f.b.q;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    private a_2() {
    }

    /** computation. */
    public static Scheduler a() {
        return Schedulers.computation();
    }
}
