package b.c.b.a.a;

/**
 * Stand-in for the ads SDK's interstitial ad; the real SDK is not rebuilt and shows no ad. It
 * keeps the last request loaded and the listener the SDK would call.
 */
public class InterstitialAd {
    public e request;
    public c_2 listener;

    /**
     * Replaces the earlier request and calls no listener.
     */
    public void b(e request) {
        this.request = request;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }
}
