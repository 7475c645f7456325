/*
 * Holds one audio entry; each field starts as an empty string rather than null.
 */
package app.ringtone.mp;

public class MusicItem {

	public String title = "";
	public String artist = "";
	public String album = "";
	public String path = "";
	public String type = "";
}
