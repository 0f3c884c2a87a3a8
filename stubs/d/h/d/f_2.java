// Stand-in for Gson (obfuscated d.h.d.f), written from its callers: hands the work to the real
// Gson.
package d.h.d;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import d.h.d.x.c_2;

public class f_2 {
    /** One Gson for the app and the Retrofit converter: a field binds to the key its c_2 names. */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(field -> {
                c_2 name = field.getAnnotation(c_2.class);
                return name != null ? name.value() : field.getName();
            })
            .create();

    /** fromJson. */
    public <T> T i(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
