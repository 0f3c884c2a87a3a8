// Stand-in for RxJava 2's Disposable (obfuscated f.b.l.b), written from its callers: hands the work
// to the real RxJava.
package f.b.l;

import io.reactivex.disposables.Disposable;

public class b_2 implements Disposable {
    private final Disposable disposable;

    public b_2(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
