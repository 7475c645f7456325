/*
 * Holds three text labels for a song; the constructor takes the song name first, then the movie
 * and the singer.
 */
package app.ringtones.model;

public class RingtoneItem {
    public String movieName;
    public String singerName;
    public String songName;

    public RingtoneItem(String songName, String movieName, String singerName) {
        this.movieName = movieName;
        this.singerName = singerName;
        this.songName = songName;
    }
}
