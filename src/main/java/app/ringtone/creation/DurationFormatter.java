/*
 * Turns milliseconds into "h:m:ss", or "m:ss" under an hour; only seconds are zero-padded, so
 * 3,725,000 ms gives "1:2:05" and 65,000 ms gives "1:05".
 */
package app.ringtone.creation;

public class DurationFormatter {
     public String formatDuration(long durationInMs) {
         long hours   = (int) (durationInMs / 3600000);
         long remainder = (int) (durationInMs - hours * 3600000);
         long minutes = remainder / 60000;
         long seconds = (remainder - minutes * 60000)/1000;
 
         StringBuilder mDurationFormatBuilder = new StringBuilder();
         StringBuilder timeString= mDurationFormatBuilder.append((hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds: "" + seconds));
         return timeString.toString();
     }
 }
