/*
 * Lists every audio file in the device's external MediaStore and filters the list by title from
 * the action-bar search. onCreate asks for the contact permissions when they are missing, then
 * loads the list right away without waiting for the answer. It reads one MusicItem per cursor row,
 * sorts them with SongTitleComparator and hands them to a RingtoneAdapter. Search builds a new
 * filtered list from the full songs list and swaps it into the adapter, so songs itself stays
 * unchanged.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.mp.MusicItem;
import app.ringtone.mp.SongTitleComparator;
import app.ringtones.adapter.RingtoneAdapter;

import java.util.Collections;
import java.util.Vector;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class MusicListAct_MPP extends Activity {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RingtoneAdapter songAdapter;
    /**
     * The full sorted list. Filtering reads it but never changes it, so an empty query, which
     * every title contains, shows all songs again.
     */
    public Vector<MusicItem> songs;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_activity_my_music_list);

        String[] permissions = new String[]{
                "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS"
        };
        // Below API 23, permissions are granted at install, so allow stays true.
        boolean allow = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                // The loop stops at the first missing permission. Below API 23 permissions are
                // granted at install, so allow stays true.
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    allow = false;
                    break;
                }
            }
        }

        if (!allow) {
            // The request is asynchronous. The music list below loads whatever the answer turns
            // out to be.
            ActivityCompat.requestPermissions(this, permissions, 114);
        }

        //Locate the RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        //Optimize RecyclerView size
        recyclerView.setHasFixedSize(true);
        //Use a linear layout manager
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //Prepare datasource
        Vector<MusicItem> songvector = new Vector<MusicItem>();
        // A null projection returns all columns, with no filter and the provider's default order.
        // The order is set later by the sort.
        Cursor musicCursor = this.getContentResolver().query
                (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // moveToFirst returns false on an empty result, so no rows are read and the adapter gets
        // an empty list.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            int titleColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int artistColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int pathColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int albumColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);

            int alarmColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.IS_ALARM);
            int musicColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);
            int notificationColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.IS_NOTIFICATION);
            int ringtoneColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
            do {
                MusicItem musicItem = new MusicItem();
                String thisTitle = musicCursor.getString(titleColumn);
                String thisArtist = musicCursor.getString(artistColumn);
                String thisPath = musicCursor.getString(pathColumn);
                String thisAlbum = musicCursor.getString(albumColumn);

                // Concatenating with "" turns a null column into the text "null", so title is
                // never null for the later length and toLowerCase calls in searchFilter.
                musicItem.title = thisTitle + "";
                musicItem.artist = thisArtist + "";
                musicItem.album = thisAlbum + "";
                musicItem.path = thisPath + "";

                String isAlarm = musicCursor.getString(alarmColumn);
                String isMusic = musicCursor.getString(musicColumn);
                String isNotification = musicCursor.getString(notificationColumn);
                String isRingtone = musicCursor.getString(ringtoneColumn);
                // Rows with any null flag column are skipped. type holds a category label. The
                // first set flag wins in the order alarm, music, notification, ringtone. With none
                // set, the field keeps MusicItem's default.
                if (null != isAlarm && null != isMusic && null != isNotification && null != isRingtone) {
                    if (isAlarm.equalsIgnoreCase("1")) {
                        musicItem.type = "ALARM";
                    } else if (isMusic.equalsIgnoreCase("1")) {
                        musicItem.type = "MUSIC";
                    } else if (isNotification.equalsIgnoreCase("1")) {
                        musicItem.type = "NOTIFICATION";
                    } else if (isRingtone.equalsIgnoreCase("1")) {
                        musicItem.type = "RINGTONE";
                    }
                    songvector.add(musicItem);
                }
            } while (musicCursor.moveToNext());
        }
        // The cursor is closed whether or not it held rows.
        if (musicCursor != null) {
            musicCursor.close();
        }
        songs = songvector;

        // The adapter and every filtered result keep this order, because searchFilter walks songs
        // in sequence.
        Collections.sort(songs, new SongTitleComparator(this));

        //Create the adapter
        songAdapter = new RingtoneAdapter(this, songs);
        //Attach adapter
        recyclerView.setAdapter(songAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Kept in a field so onOptionsItemSelected can attach the query listener to it later.
        searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The query listener is attached only once the search item is selected. After that, every
        // change in the query text re-filters, and submit returns false so the default handling
        // still runs.
        if (id == R.id.action_search) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                public boolean onQueryTextSubmit(String str) {
                    return false;
                }

                public boolean onQueryTextChange(String searchFilter) {

                    searchFilter(searchFilter);
                    return false;

                }
            });
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the songs whose title contains the query, ignoring case. For example, the query "LO"
     * keeps "Hello" because "hello" contains "lo". A title shorter than the query is skipped
     * before the contains test, since it cannot contain the query.
     */
    private void searchFilter(final String searchFilter) {


        Vector<MusicItem> filterModelArrayList = new Vector<MusicItem>();

        int textLength = searchFilter.length();

        if (songs != null && songs.size() > 0) {
            for (final MusicItem item : songs) {
                if (textLength <= item.title.length()) {
                    if (item.title.toLowerCase().contains(searchFilter.toLowerCase())) {
                        filterModelArrayList.add(item);
                    }
                }
            }
        }

        if (songAdapter != null) {
            // Only the adapter's items are replaced, and songs stays whole for the next query.
            // When songs is null or empty, the adapter gets an empty list.
            songAdapter.items = filterModelArrayList;
            songAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 114 is the request code used for the contact permissions in onCreate, and only the first
        // result is checked.
        if (requestCode == 114) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }
}
