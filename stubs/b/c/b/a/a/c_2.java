package b.c.b.a.a;

/**
 * Stand-in for the ads SDK's ad listener; the real SDK is not rebuilt here. The SDK calls b()
 * when an ad closes; g and h are its other callbacks.
 */
public abstract class c_2 {
    public void b() {
    }

    public void g() {
    }

    public void h() {
    }
}
