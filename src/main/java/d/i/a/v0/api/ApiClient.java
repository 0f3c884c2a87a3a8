package d.i.a.v0.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final Retrofit retrofit;

    static {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The system property "api.base.url" points the client at another server, such as one on
        // this machine.
        retrofitBuilder.baseUrl(System.getProperty("api.base.url", "https://api.games.example/admin/index.php/api/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Built once when the class loads, so every caller of getRetrofit shares this single
        // instance.
        retrofit = retrofitBuilder.build();
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }
}
