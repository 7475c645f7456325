/*
 * Plays the press animation on each touch event of a view; down, move and up all restart it.
 */
package app.ui.anim;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public final class PressAnimListener implements View.OnTouchListener {

    public final Context context;

    public PressAnimListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.press));
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
