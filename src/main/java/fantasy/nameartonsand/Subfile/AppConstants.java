/*
 * Static fields hold configuration strings and the bitmaps passed between screens. Being
 * process-wide, the bitmaps stay in memory until replaced, and are gone if the process is
 * recreated.
 */
package fantasy.nameartonsand.Subfile;

import android.graphics.Bitmap;

/** Values shared between the screens. */
public class AppConstants {
    /** This app's id, sent to the app-list server. */
    public static String appId = "fantasy.nameartonsand";
    /** The app-list server; it points at the stand-in server on this machine. */
    public static String serverUrl = "http://localhost:8765/apps";
    public static String appName = "Name Art On Sand";
    public static String developerName = "Fantasy";
    /** The folder under external storage where pictures are saved and listed. */
    public static String folderName = "NameArtOnSand";
    /** The drawing handed from the drawing screen to the editor. */
    public static Bitmap sandBitmap;
    /** The composed picture that the editor saves. */
    public static Bitmap finalBitmap;
    public static String savedImagePath;
}
