package b.c.b.a.a;

/**
 * Stand-in for the ads SDK's ad request; the real SDK is not rebuilt here.
 */
public class e {

    /**
     * Stand-in for the request builder; a() builds a new request.
     */
    public static class a_2 {
        public e a() {
            return new e();
        }
    }
}
