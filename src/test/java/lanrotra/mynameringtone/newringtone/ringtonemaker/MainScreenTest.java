/*
 * Covers the main screen and helpers reached from it. The launch intent must resolve to
 * MainAct_MRT, and each of its four buttons must give press feedback on touch and start its own
 * screen. The interstitial field must hold a request after setup and a different one after its
 * listener is called. AppStoreAdapter rows must show the app name and swap a placeholder for the
 * decoded image file. PrefsHelper must store strings in the shared-preferences file named by
 * app_name, and values must read as empty after ResourceReleaser.release.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.callback.AdCallback;
import app.ringtone.appstore.AppStoreAdapter;
import app.ringtones.model.RingtoneItem;
import app.storage.PrefsHelper;
import b.c.b.a.a.e;
import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.FunnyCustomTextRTAct_FUN;
import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.ResourceReleaser;
import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MusicListAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.Main_Acts.MainAct_MRT;
import lanrotra.mynameringtone.newringtone.ringtonemaker.RingtoneMaker.CustomTextRingtoneAct_RT;
import lanrotra.mynameringtone.newringtone.ringtonemaker.creation.MyCreationActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void launcherOpensMainScreenWhoseButtonsOpenEachMaker() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Pins the launcher entry to the main screen, so a manifest change fails here before any
        // button is tried.
        assertEquals(MainAct_MRT.class.getName(), launch.getComponent().getClassName());
        MainAct_MRT main = Robolectric.buildActivity(MainAct_MRT.class, launch).setup().get();

        // The two arrays are parallel, pairing index i's button id with the activity class its
        // click must start; reordering one without the other breaks the loop.
        int[] buttons = {R.id.btn_funny, R.id.btn_name, R.id.btn_cutter, R.id.btn_creations};
        Class<?>[] screens = {FunnyCustomTextRTAct_FUN.class, CustomTextRingtoneAct_RT.class,
                MusicListAct_MPP.class, MyCreationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            View button = main.findViewById(buttons[i]);
            assertTrue(((TextView) button).getText().length() > 0);
            // A synthetic ACTION_DOWN at (1,1) with down and event time 0 is enough to trigger the
            // press handling; the next line expects an AlphaAnimation to be attached to the button
            // itself.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertTrue(button.getAnimation() instanceof AlphaAnimation);
            button.performClick();
            // getNextStartedActivity removes the oldest recorded start, so each pass reads only
            // the intent started by this click; a button that starts nothing yields null and a
            // NullPointerException.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void startLoadsAnAdAndEachClosedAdLoadsAFreshOne() {
        MainAct_MRT main = Robolectric.buildActivity(MainAct_MRT.class).setup().get();
        // Keeps the request created during setup (create, start, resume) so identity can be
        // compared after the callback.
        e first = main.interstitialAd.request;
        assertNotNull(first);

        ((AdCallback) main.interstitialAd.listener).b();

        assertNotNull(main.interstitialAd.request);
        // assertNotSame compares references, so reusing the same request object would fail even if
        // it were non-null.
        assertNotSame(first, main.interstitialAd.request);
    }

    @Test
    public void appStoreRowShowsNameAndLoadsImageOverPlaceholder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An 8x8 solid red PNG in the cache directory gives the loaded image a known colour to
        // detect.
        File image = new File(activity.getCacheDir(), "logo.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppStoreAdapter adapter = new AppStoreAdapter(activity,
                new ArrayList<>(Arrays.asList(new RingtoneItem(image.getAbsolutePath(), "Ringtone App", "Maker"))));

        // A null convertView forces the adapter to inflate a fresh row.
        View row = adapter.getView(0, null, new FrameLayout(activity));

        assertEquals("Ringtone App", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        ImageView logo = row.findViewById(R.id.imglogo);
        // Rendered at 48x48, the drawable shown right after binding must be rgb(63,81,181) at its
        // centre pixel (24,24), before any image load has been delivered.
        assertEquals(Color.rgb(63, 81, 181), pixel(logo.getDrawable(), 24));
        // Polls up to 100 times, sleeping 10 ms and draining the main looper each time (about one
        // second at most), so work finished off the main thread can post its result; the loop
        // stops as soon as pixel (1,1) turns red.
        for (int i = 0; i < 100 && pixel(logo.getDrawable(), 1) != Color.RED; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.RED, pixel(logo.getDrawable(), 1));
    }

    @Test
    public void prefsHelperKeepsStringsInTheAppNamedFile() {
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("ringtone", "Sam calling");

        assertEquals("Sam calling", prefs.getString("ringtone"));
        // Reading the raw preferences file named by R.string.app_name in mode 0 (MODE_PRIVATE)
        // proves where the helper stores data, not just that it round-trips.
        assertEquals("Sam calling", RuntimeEnvironment.getApplication()
                .getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name), 0)
                .getString("ringtone", null));
        // An absent key must read as the empty string, not null.
        assertEquals("", prefs.getString("missing"));

        ResourceReleaser.release();
        // The same helper reference is read again, so release must affect what this instance
        // returns for a key written earlier.
        assertEquals("", prefs.getString("ringtone"));
    }

    /**
     * Draws the drawable into a fresh 48x48 ARGB bitmap and returns the pixel at (xy, xy) on the
     * diagonal; setBounds is needed because a drawable draws only within its bounds.
     */
    private static int pixel(Drawable drawable, int xy) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(xy, xy);
    }
}
