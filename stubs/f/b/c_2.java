// Stand-in for RxJava 2's Observable (obfuscated f.b.c), written from its callers: hands the work
// to the real RxJava.
package f.b;

import f.b.l.b_2;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class c_2<T> {
    private final Observable<T> observable;

    private c_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** interval: 0, 1, 2, ... one each period. */
    public static c_2<Long> d(long period, TimeUnit unit) {
        return new c_2<>(Observable.interval(period, unit));
    }

    /** Passes the stream on unchanged. */
    public c_2<T> k() {
        return this;
    }

    /** map. */
    public <R> c_2<R> e(Function<? super T, ? extends R> mapper) {
        return new c_2<R>(observable.map(mapper));
    }

    /** subscribeOn. */
    public c_2<T> p(Scheduler scheduler) {
        return new c_2<>(observable.subscribeOn(scheduler));
    }

    /** observeOn. */
    public c_2<T> f(Scheduler scheduler) {
        return new c_2<>(observable.observeOn(scheduler));
    }

    /** subscribe. */
    public b_2 l(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return new b_2(observable.subscribe(onNext, onError));
    }
}
