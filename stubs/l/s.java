// Stand-in for Retrofit (obfuscated l.s), written from its callers: hands the work to the real
// Retrofit.
package l;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class s {
    private final Retrofit retrofit;

    private s(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** An implementation of the API interface. */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** Builder. */
    public static class b_2 {
        private final Retrofit.Builder builder = new Retrofit.Builder();

        /** Base URL. */
        public b_2 c(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        /** Converter factory. */
        public b_2 b(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        /** Call adapter factory. */
        public b_2 a(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        /** Builds. */
        public s e() {
            return new s(builder.build());
        }
    }
}
