/*
 * Tests the share screen and the saved-pictures gallery against picture files that the test writes
 * into the app's folder in Robolectric's external storage. Share_Activity shows the picture named
 * by AppConstants.savedImagePath, sends it through a content URI to a fixed package from each of
 * four buttons, and opens it full screen. MyCreation lists only the folder's files that pass its
 * filter and opens one in a dialog.
 */
package fantasy.nameartonsand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import fantasy.nameartonsand.Activity.MyCreation;
import fantasy.nameartonsand.Activity.Share_Activity;
import fantasy.nameartonsand.Activity.Splash_Activity;
import fantasy.nameartonsand.Subfile.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * Created before each test; mkdirs returning false for an existing folder is ignored.
     */
    private File folder;

    @Before
    public void makeTheFolder() {
        folder = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);
        folder.mkdirs();
    }

    /**
     * Writes a square PNG of random pixels whatever the name's extension; the seed is the side, so
     * pictures of one size hold the same pixels.
     */
    private File picture(String name, int side) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        int[] noise = new java.util.Random(side).ints(side * side).toArray();
        bitmap.setPixels(noise, 0, side, 0, 0, side, side);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Throws a NullPointerException if the screen started nothing.
     */
    private static String started(android.app.Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theSavedPictureIsShownSharedToEachAppAndOpenedFullScreen() throws Exception {
        // Set before the screen is built, since setup shows this path and this picture.
        AppConstants.savedImagePath = picture("20261216_101010.jpeg", 200).getPath();
        Share_Activity screen = Robolectric.buildActivity(Share_Activity.class).setup().get();
        assertEquals(AppConstants.savedImagePath, ((TextView) screen.findViewById(R.id.tvFinalImagePath)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.ivFinalImage)).getDrawable());

        // Buttons and packages are paired by index; each send carries the file as a content URI
        // under the app's fileprovider authority and the same fixed text.
        int[] buttons = {R.id.ivWhatsApp, R.id.ivFacebook, R.id.ivInstagram, R.id.ivHike};
        List<String> apps = List.of("com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.hike");
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(apps.get(i), share.getPackage());
            Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://fantasy.nameartonsand.fileprovider/saved_pictures/20261216_101010.jpeg", picture.toString());
            assertEquals("Name Art On Sand Created By : Fantasy", share.getStringExtra(Intent.EXTRA_TEXT));
        }
        // With checkActivities on, no package resolves, so the button shows a toast; it is turned
        // off again so the later clicks start their screens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.ivInstagram).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Tapping the picture opens it in a full-screen dialog.
        screen.findViewById(R.id.ivFinalImage).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) full.findViewById(R.id.iv_image)).getDrawable());

        screen.findViewById(R.id.llForMyCreation).performClick();
        assertEquals(MyCreation.class.getName(), started(screen));
        screen.findViewById(R.id.back).performClick();
        assertEquals(Splash_Activity.class.getName(), started(screen));
    }

    @Test
    public void myCreationListsTheSavedPicturesOnlyAndOpensOneFullScreen() throws Exception {
        // Four files are written but only the two 120 px pictures are expected: the 4 px picture
        // and the text file are left out.
        File first = picture("a.jpg", 120);
        File second = picture("b.png", 120);
        picture("tiny.jpeg", 4);
        File notes = new File(folder, "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write(new byte[4096]);
        }

        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // The album button may first start a permission request, so intents are skipped until the
        // gallery's own; if none comes the loop ends in a NullPointerException.
        splash.findViewById(R.id.myalbum_btn).performClick();
        Intent album = shadowOf(splash).getNextStartedActivity();
        while (!album.getComponent().getClassName().equals(MyCreation.class.getName())) {
            album = shadowOf(splash).getNextStartedActivity(); // passes the permission request
        }
        MyCreation screen = Robolectric.buildActivity(MyCreation.class, album).setup().get();
        GridView grid = screen.findViewById(R.id.lv_my_creation);
        assertEquals(2, grid.getAdapter().getCount());
        // containsAll leaves the order of imagePaths open.
        assertTrue(MyCreation.imagePaths.containsAll(List.of(first.getPath(), second.getPath())));

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Dialog full = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) full.findViewById(R.id.iv_image)).getDrawable());

        // Back from the gallery opens the splash screen.
        screen.findViewById(R.id.Iv_back_creation).performClick();
        assertEquals(Splash_Activity.class.getName(), started(screen));
    }
}
