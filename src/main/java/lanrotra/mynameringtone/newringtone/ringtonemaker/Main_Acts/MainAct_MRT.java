/*
 * Home screen that routes each of four buttons to one maker or to the saved-creations list.
 * onCreate creates the interstitial, attaches its AdCallback and sends the first request before
 * wiring the buttons; opens gives every button the same press animation and a click that starts
 * its screen.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker.Main_Acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ads.callback.AdCallback;
import app.ui.anim.PressAnimListener;
import b.c.b.a.a.InterstitialAd;
import b.c.b.a.a.e;

import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.FunnyCustomTextRTAct_FUN;
import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MusicListAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.R;
import lanrotra.mynameringtone.newringtone.ringtonemaker.RingtoneMaker.CustomTextRingtoneAct_RT;
import lanrotra.mynameringtone.newringtone.ringtonemaker.creation.MyCreationActivity;

/**
 * Launcher screen: one button per maker. It loads the first interstitial request; AdCallback
 * loads the next one each time an ad closes.
 */
public class MainAct_MRT extends Activity {

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        interstitialAd = new InterstitialAd();
        interstitialAd.setAdListener(new AdCallback(this));
        interstitialAd.b(new e.a_2().a());

        opens(R.id.btn_funny, FunnyCustomTextRTAct_FUN.class);
        opens(R.id.btn_name, CustomTextRingtoneAct_RT.class);
        opens(R.id.btn_cutter, MusicListAct_MPP.class);
        opens(R.id.btn_creations, MyCreationActivity.class);
    }

    /**
     * Makes the button with this id play the press animation on touch and open screen on click.
     */
    private void opens(int id, final Class<?> screen) {
        // The id must exist in activity_main; a missing one gives null here and a
        // NullPointerException on the next call.
        View button = findViewById(id);
        button.setOnTouchListener(new PressAnimListener(this));
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // screen is final so the anonymous listener can capture it, and each click builds
                // a fresh Intent for that class.
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }
}
