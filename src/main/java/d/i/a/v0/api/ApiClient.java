package d.i.a.v0.api;

import d.k.a.a.a.g_2;

import l.s;

public class ApiClient {
    public static final s service;

    static {
        s.b_2 retrofitBuilder = new s.b_2();
        // The system property "api.base.url" points the client at another server, such as one on
        // this machine.
        retrofitBuilder.c(System.getProperty("api.base.url", "https://api.games.example/admin/index.php/api/"));
        retrofitBuilder.b(l.x.a.a_2.f());
        retrofitBuilder.a(g_2.d());
        // Built once when the class loads, so every caller of getService shares this single
        // instance.
        service = retrofitBuilder.e();
    }

    public static s getService() {
        return service;
    }
}
