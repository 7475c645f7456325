/*
 * Clears both static PrefsHelper fields in one call, so neither the Context nor the helper
 * instance stays reachable through them.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker;

import app.storage.PrefsHelper;

/**
 * Lets go of the app's static hold on a Context when a screen is left by back.
 */
public class ResourceReleaser {

    public static void release() {
        PrefsHelper.context = null;
        PrefsHelper.instance = null;
    }
}
