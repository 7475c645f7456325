/*
 * Sorts MusicItem entries by title, ignoring case.
 */
package app.ringtone.mp;

import java.util.Comparator;

import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MusicListAct_MPP;

public class SongTitleComparator implements Comparator<MusicItem> {

    public final MusicListAct_MPP activity;

    public SongTitleComparator(MusicListAct_MPP activity) {
        this.activity = activity;
    }

    @Override
    public int compare(MusicItem m1, MusicItem m2) {
        String l1 = m1.title.toLowerCase();
        String l2 = m2.title.toLowerCase();
        // Comparing "apple" with "Banana" compares "apple" with "banana" and gives a negative
        // value, so "apple" sorts first; titles that differ only in case give 0.
        return l1.compareTo(l2);
    }
}
