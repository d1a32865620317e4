/*
 * Drives the editor screen, NewEditActivity, under Robolectric with native graphics, so bitmaps
 * hold real pixels that can be read back and compared. Every test starts from the same 300×400
 * picture, placed in AppConstants.sandBitmap before the activity is built, and then clicks buttons
 * and list items as a user would. The checks cover which panels appear, the frame and colour
 * filter the picture gets, how text and sticker views join the composition frame and react to
 * touches, and what a save writes to storage and which screen follows it.
 */
package fantasy.nameartonsand;

import static fantasy.nameartonsand.Screens.tap;
import static fantasy.nameartonsand.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fantasy.nameartonsand.Activity.NewEditActivity;
import fantasy.nameartonsand.Activity.Share_Activity;
import fantasy.nameartonsand.Subfile.AppConstants;
import fantasy.nameartonsand.Subfile.HorizontalListView;
import fantasy.nameartonsand.TextStickerDemo.StickerImageView;
import fantasy.nameartonsand.TextStickerDemo.TextDemoActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    /**
     * A new editor for every test, built by openTheDrawing.
     */
    private NewEditActivity screen;

    @Before
    public void openTheDrawing() {
        // The bitmap must be in place before the activity is built, since the editor shows this
        // very picture in its sand_iamge view.
        AppConstants.sandBitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // The picture is one flat colour, so any pixel that differs from it was drawn over the
        // picture.
        AppConstants.sandBitmap.eraseColor(0xFFE8D3A9);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached and respond to clicks.
        screen = Robolectric.buildActivity(NewEditActivity.class).setup().get();
    }

    /**
     * Taps the middle of the list's child at position; the main looper is idled first so pending
     * layout has run and the child exists. x is measured from the list's left edge and y is half
     * the child's height, so a child spanning 200 to 300 px is tapped at x 250. getChildAt counts
     * visible children, which matches the adapter position only while the list is scrolled to its
     * start.
     */
    private void tapItem(HorizontalListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.getChildAt(position);
        tap(list, item.getLeft() + item.getWidth() / 2f, item.getHeight() / 2f);
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void framesAndEffectsEachOpenTheirPanelAndChangeThePicture() {
        ImageView picture = screen.findViewById(R.id.sand_iamge);
        assertEquals(AppConstants.sandBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        // The frame button shows both the outer all_list panel and the frame list inside it.
        screen.findViewById(R.id.btn_frm).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.all_list));
        assertEquals(View.VISIBLE, visibility(R.id.frm_list));
        // Position 2 is the third frame, which the check below expects to be the frame3 drawable.
        tapItem(screen.findViewById(R.id.frm_list), 2);
        // Only the top-left pixel is compared, so any frame whose corner matches frame3's passes.
        Bitmap frame = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.frm_iamge)).getDrawable()).getBitmap();
        Bitmap frame3 = BitmapFactory.decodeResource(screen.getResources(), R.drawable.frame3);
        assertEquals(frame3.getPixel(0, 0), frame.getPixel(0, 0));

        // Opening effects hides the frame list, so only one panel shows at a time.
        screen.findViewById(R.id.btn_effect).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.HL_Effact));
        assertEquals(View.GONE, visibility(R.id.frm_list));
        Set<String> effects = new HashSet<>();
        // Effect buttons are found by name, ef1 to ef22, so the 22 here and in the distinctness
        // check must follow the layout.
        for (int i = 1; i <= 22; i++) {
            int id = screen.getResources().getIdentifier("ef" + i, "id", screen.getPackageName());
            screen.findViewById(id).performClick();
            ColorMatrix matrix = new ColorMatrix();
            ((ColorMatrixColorFilter) picture.getColorFilter()).getColorMatrix(matrix);
            // A new ColorMatrix is the identity, so an effect that leaves the colours unchanged
            // fails.
            assertFalse("effect " + i + " changes the picture", matrix.equals(new ColorMatrix()));
            // Arrays compare by identity, so each matrix is turned into a string and the set then
            // counts distinct matrices.
            effects.add(Arrays.toString(matrix.getArray()));
        }
        assertEquals("every effect is a different one", 22, effects.size());
        // Original removes the filter altogether rather than setting an identity matrix.
        screen.findViewById(R.id.ef_original).performClick();
        assertNull(picture.getColorFilter());

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void textAndStickersLieOverThePictureAndSaveMakesAJpeg() {
        FrameLayout composition = screen.findViewById(R.id.main_frm);
        // The text button asks for a result with request code 12.
        screen.findViewById(R.id.btn_text).performClick();
        ShadowActivity.IntentForResult askText = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(12, askText.requestCode);

        // The text screen is built from the captured intent, as the system would start it.
        TextDemoActivity textScreen = Robolectric.buildActivity(TextDemoActivity.class, askText.intent).setup().get();
        EditText input = textScreen.findViewById(R.id.text_input);
        // With an empty input, done only shows a toast and the screen stays open.
        textScreen.findViewById(R.id.text_done).performClick();
        assertEquals("Please type some text", ShadowToast.getTextOfLatestToast());
        assertFalse(textScreen.isFinishing());
        input.setText("Sea");
        textScreen.findViewById(R.id.text_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(textScreen).getResultCode());
        assertTrue(textScreen.isFinishing());
        // receiveResult finds the waiting request by this intent object, so the same intent must
        // be passed back; no data is returned, and afterwards the test only checks that
        // TextDemoActivity.textBitmap is set.
        shadowOf(screen).receiveResult(askText.intent, Activity.RESULT_OK, null);
        // The text view becomes the composition's third child, at index 2.
        assertEquals(3, composition.getChildCount());
        assertNotNull(TextDemoActivity.textBitmap);

        screen.findViewById(R.id.btn_sticker).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.sticker_list));
        // The first sticker becomes the fourth child, at index 3.
        tapItem(screen.findViewById(R.id.sticker_list), 0);
        assertEquals(4, composition.getChildCount());
        StickerImageView sticker = (StickerImageView) composition.getChildAt(3);
        float startX = sticker.getX();
        // A drag from (50, 50) to (110, 80) moves the sticker 60 px right, so its x must grow by
        // 60 within half a pixel; the vertical move is not checked.
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker, MotionEvent.ACTION_MOVE, 110, 80);
        touch(sticker, MotionEvent.ACTION_UP, 110, 80);
        assertEquals(startX + 60, sticker.getX(), 0.5f);
        assertEquals(View.VISIBLE, sticker.border.getVisibility());
        // A second sticker, at index 4, is added only to check that a sticker's controls hide when
        // another is tapped.
        tapItem(screen.findViewById(R.id.sticker_list), 1);
        StickerImageView text = (StickerImageView) composition.getChildAt(2);
        StickerImageView last = (StickerImageView) composition.getChildAt(4);
        // Tapping the text and then the first sticker, each tap shows the tapped view's border
        // while the last sticker's stays hidden.
        for (StickerImageView tapped : Arrays.asList(text, sticker)) {
            tap(tapped, 50, 50);
            assertEquals(View.VISIBLE, tapped.border.getVisibility());
            assertEquals("only the tapped sticker shows its controls", View.INVISIBLE, last.border.getVisibility());
        }

        // Runs posted work so the composition is laid out before save draws it.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.save).performClick();
        // Saving hides the sticker borders and the panels, so neither ends up in the picture.
        assertEquals(View.INVISIBLE, sticker.border.getVisibility());
        assertEquals(View.GONE, visibility(R.id.all_list));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // The file must lie directly in the folder named by AppConstants.folderName and end in
        // .jpeg.
        File saved = new File(AppConstants.savedImagePath);
        assertEquals(AppConstants.folderName, saved.getParentFile().getName());
        assertTrue(saved.getName().endsWith(".jpeg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The picture is as wide as the composition, so the sticker's x and y, relative to the
        // composition, are pixel positions in the picture too.
        assertEquals(composition.getWidth(), picture.getWidth());
        assertNotEquals("the sticker is in the picture", picture.getPixel(0, 0), picture.getPixel(
                (int) (sticker.getX() + sticker.getWidth() / 2), (int) (sticker.getY() + sticker.getHeight() / 2)));
        // A good save then opens the share screen and finishes the editor.
        assertEquals(Share_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndStaysOnTheEditor() throws Exception {
        // A plain file where the picture folder belongs leaves the folder impossible to create, so
        // the save cannot write.
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);
        folder.getParentFile().mkdirs();
        // createNewFile returns false if the path already exists, so this also proves nothing was
        // there before.
        assertTrue("a file stands where the folder goes", folder.createNewFile());
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.save).performClick();
        // The failed save shows a toast, starts nothing and keeps the editor open.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
