/*
 * Callback subclass tied to the main activity, whose b override passes a newly built request
 * object to the activity's interstitialAd field, while g and h do nothing.
 */
package app.ads.callback;

import b.c.b.a.a.c_2;
import b.c.b.a.a.e;

import lanrotra.mynameringtone.newringtone.ringtonemaker.Main_Acts.MainAct_MRT;

public class AdCallback  extends c_2 {
    public final MainAct_MRT mainActivity;

    // Loads a fresh ad request
    @Override
    public void b() {
        mainActivity.interstitialAd.b(new e.a_2().a());
    }

    public AdCallback(MainAct_MRT mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void g() {

    }

    @Override
    public void h() {

    }
}
