// Stand-in for the Facebook SDK's exception (obfuscated d.f.j), written from its callers.
package d.f;

public class j_2 extends RuntimeException {

    public j_2(String message) {
        super(message);
    }
}
