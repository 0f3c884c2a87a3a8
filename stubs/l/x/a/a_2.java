// Stand-in for Retrofit's Gson converter (obfuscated l.x.a.a), written from its callers: hands the
// work to converter-gson.
package l.x.a;

import d.h.d.f_2;

import retrofit2.converter.gson.GsonConverterFactory;

public final class a_2 {
    private a_2() {
    }

    /** A Gson converter factory using the app's Gson (f_2.GSON). */
    public static GsonConverterFactory f() {
        return GsonConverterFactory.create(f_2.GSON);
    }
}
