/*
 * Robolectric tests with native graphics, so drawn bitmap pixels can be compared. One test walks
 * from the splash screen through sand selection; the other drives the drawing screen's strokes,
 * brushes, undo, erase and done. Before each test openSand4 builds NewDrawActivity with sand 4 and
 * keeps its ClasePintar canvas. stroke sends a down, move, up sequence through Screens.touch.
 */
package fantasy.nameartonsand;

import static fantasy.nameartonsand.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import fantasy.nameartonsand.Activity.NewDrawActivity;
import fantasy.nameartonsand.Activity.NewEditActivity;
import fantasy.nameartonsand.Activity.Select_Activity;
import fantasy.nameartonsand.Activity.Splash_Activity;
import fantasy.nameartonsand.Subfile.AppConstants;
import fantasy.nameartonsand.Subfile.ClasePintar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {
    private NewDrawActivity screen;
    private ClasePintar canvas;

    @Before
    public void openSand4() {
        // The extra picks sand 4; the first assertion of the stroke test shows it reaches the
        // canvas as its source bitmap.
        Intent intent = new Intent().putExtra("sand", 4);
        screen = Robolectric.buildActivity(NewDrawActivity.class, intent).setup().get();
        canvas = screen.findViewById(R.id.clasePintar1);
    }

    /**
     * Down at (fromX, 100), a move at the horizontal midpoint and y 120, up at (toX, 140);
     * stroke(20, 200) passes x 20, 110, 200. Each call should add exactly one stroke.
     */
    private void stroke(float fromX, float toX) {
        touch(canvas, MotionEvent.ACTION_DOWN, fromX, 100);
        touch(canvas, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 120);
        touch(canvas, MotionEvent.ACTION_UP, toX, 140);
    }

    @Test
    public void startAndATapOnASandOpenTheDrawingScreenWithThatSand() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        splash.findViewById(R.id.start_btn).performClick();
        Intent select = shadowOf(splash).getNextStartedActivity();
        // Started intents are drained in order until the one for the selection screen appears.
        while (!select.getComponent().getClassName().equals(Select_Activity.class.getName())) {
            select = shadowOf(splash).getNextStartedActivity(); // passes the permission request
        }
        ActivityController<Select_Activity> selectController = Robolectric.buildActivity(Select_Activity.class, select).setup();
        Select_Activity selectScreen = selectController.get();
        assertNotNull("the posted banner is loaded", selectScreen.adView);
        // A pause and resume with the banner loaded must not disturb the screen before the tap.
        selectController.pause().resume();
        selectScreen.findViewById(R.id.sand_7).performClick();
        Intent draw = shadowOf(selectScreen).getNextStartedActivity();
        assertEquals(NewDrawActivity.class.getName(), draw.getComponent().getClassName());
        // The default of 1 makes a missing extra fail against 7.
        assertEquals(7, draw.getIntExtra("sand", 1));
        assertTrue(selectScreen.isFinishing());

        // The back control still starts the splash screen even though this screen is already
        // finishing.
        selectScreen.findViewById(R.id.back).performClick();
        assertEquals(Splash_Activity.class.getName(), shadowOf(selectScreen).getNextStartedActivity().getComponent().getClassName());
        selectController.pause().stop().destroy();
    }

    @Test
    public void strokesBrushesUndoEraseAndDone() {
        assertNotNull("the sand reaches the canvas", canvas.sourceBitmap);
        stroke(20, 200);
        assertEquals(1, canvas.strokes.size());

        View bar = screen.findViewById(R.id.bottombar);
        screen.findViewById(R.id.btbrush).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((ViewGroup) bar).getChildAt(4).performClick(); // the fifth brush
        assertEquals(6, canvas.brushType);
        // Picking a brush hides the bar again.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        stroke(30, 150);
        assertEquals(6, canvas.strokes.get(1).getBrushType());

        // Undo drops the latest stroke, leaving the first.
        screen.findViewById(R.id.btundo).performClick();
        assertEquals(1, canvas.strokes.size());

        screen.findViewById(R.id.bterase).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_anim2).getVisibility());
        // The strokes are cleared only after the erase animation's delay, so the main looper is
        // advanced 800 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(0, canvas.strokes.size());

        screen.findViewById(R.id.btdone).performClick();
        // With no strokes, Done only shows this toast and starts nothing.
        assertEquals("Please draw something on screen..", ShadowToast.getTextOfLatestToast());

        stroke(40, 260);
        screen.findViewById(R.id.btdone).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewEditActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap drawing = AppConstants.sandBitmap;
        View frame = screen.findViewById(R.id.f_items);
        // The handed-over drawing has the size of the f_items view.
        assertEquals(frame.getWidth(), drawing.getWidth());
        assertEquals(frame.getHeight(), drawing.getHeight());
        // The stroke from 40 to 260 has its move point at ((40 + 260) / 2, 120) = (150, 120), so
        // that pixel is drawn on, unlike (10, 300).
        assertTrue("the stroke shows on the sand", drawing.getPixel(150, 120) != drawing.getPixel(10, 300));

        screen.onBackPressed();
        assertEquals(Select_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A fresh screen without a sand extra must not start the editor on Done, so strokes from
        // the earlier screen do not carry over.
        NewDrawActivity next = Robolectric.buildActivity(NewDrawActivity.class).setup().get();
        next.findViewById(R.id.btdone).performClick();
        assertNull("a new drawing starts with nothing drawn", shadowOf(next).getNextStartedActivity());
    }
}
