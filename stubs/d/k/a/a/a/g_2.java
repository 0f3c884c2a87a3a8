// Stand-in for Retrofit's RxJava 2 call adapter (obfuscated d.k.a.a.a.g), written from its callers:
// hands the work to adapter-rxjava2.
package d.k.a.a.a;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class g_2 {
    private g_2() {
    }

    public static RxJava2CallAdapterFactory d() {
        return RxJava2CallAdapterFactory.create();
    }
}
