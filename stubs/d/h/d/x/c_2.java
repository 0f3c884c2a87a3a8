// Stand-in for Gson's serialized-name annotation (obfuscated d.h.d.x.c), written from its callers.
package d.h.d.x;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The JSON key a field binds to; d.h.d.f_2 and the Retrofit converter honour it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c_2 {
    String value();
}
