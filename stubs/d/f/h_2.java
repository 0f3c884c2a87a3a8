// Stand-in for the Facebook SDK's callback (obfuscated d.f.h), written from its callers.
package d.f;

public interface h_2<RESULT> {
    void onSuccess(RESULT result);

    /** Cancelled. */
    void a();

    /** Failed. */
    void b(j_2 error);
}
