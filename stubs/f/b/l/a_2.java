// Stand-in for RxJava 2's CompositeDisposable (obfuscated f.b.l.a), written from its callers: hands
// the work to the real RxJava.
package f.b.l;

import io.reactivex.disposables.CompositeDisposable;

public class a_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** add. */
    public boolean b(b_2 disposable) {
        return disposables.add(disposable);
    }

    /** clear: disposes of all and empties. */
    public void d() {
        disposables.clear();
    }
}
