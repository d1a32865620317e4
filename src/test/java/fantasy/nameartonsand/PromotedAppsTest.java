/*
 * Checks the promoted-app grids of the splash and exit screens against a local HTTP server,
 * started from AppListServer for each test, whose address replaces AppConstants.serverUrl before
 * any screen is built. The tests follow the first fetch, reuse of a stored list when the server is
 * gone, refetch of a list six hours old and its use when that refetch fails, the store link a tap
 * opens, the exit screen's rating dialog and its two buttons, and how ApiClient.request reports
 * answers and failures. Lists arrive asynchronously, so most checks first wait through
 * Screens.idleUntil.
 */
package fantasy.nameartonsand;

import static fantasy.nameartonsand.Screens.idleUntil;
import static fantasy.nameartonsand.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import fantasy.nameartonsand.Activity.Back_Activity;
import fantasy.nameartonsand.Activity.Splash_Activity;
import fantasy.nameartonsand.Subfile.ApiClient;
import fantasy.nameartonsand.Subfile.AppConstants;
import fantasy.nameartonsand.Subfile.PrefManager;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppListServer;

@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {
    /**
     * One server per test; some tests stop it early to make fetches fail.
     */
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the server's files come from
        // stubs/server/appserver, relative to the working directory.
        server = AppListServer.start(0, Paths.get("stubs", "server", "appserver"));
        // Set before any screen is built, so every fetch in the test reaches this server.
        AppConstants.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/apps";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds each item view through the adapter instead of reading the grid's children, so names
     * are found even before the grid is laid out; with no adapter yet, the list is empty.
     */
    private static List<String> shownNames(GridView grid) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            android.widget.TextView name = adapter.getView(i, null, grid).findViewById(R.id.app_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Waits up to about ten seconds for the grid's adapter and returns the grid either way; after
     * a timeout shownNames simply gives an empty list.
     */
    private static GridView loadedGrid(android.app.Activity screen, int gridId) throws Exception {
        GridView grid = screen.findViewById(gridId);
        idleUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void splashShowsServerAppsAndReusesThemWithinSixHoursWhenTheServerIsGone() throws Exception {
        Splash_Activity first = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        GridView grid = loadedGrid(first, R.id.splash_app);
        // The six names come in the server's order.
        assertEquals(List.of("Sand Clock", "Beach Painter", "Shell Collector", "Wave Photo Frames",
                "Desert Stickers", "Dune Wallpapers"), shownNames(grid));
        // Icons load after the names: first wait for the grid's children, then for the first
        // icon's drawable.
        idleUntil(() -> grid.getChildCount() > 0);
        android.widget.ImageView icon = grid.getChildAt(0).findViewById(R.id.app_icon);
        idleUntil(() -> icon.getDrawable() != null);
        assertTrue(icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        // With the server stopped, a second splash lists six apps right after setup, with no
        // waiting, so it shows the list stored by the first screen.
        server.stop(0);
        Splash_Activity second = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertEquals(6, shownNames(second.findViewById(R.id.splash_app)).size());
    }

    /**
     * Stores a one-app list named Old under listKey and, under timeKey, a time 6 × 3600 × 1000 =
     * 21,600,000 ms in the past in dd-MM-yyyy HH:mm:ss form. The keys are passed in so one helper
     * serves both screens.
     */
    private static void storeAListSixHoursOld(String listKey, String timeKey) {
        PrefManager prefs = PrefManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString(listKey, "[{\"app_name\":\"Old\",\"url\":\"market://details?id=old\",\"app_img\":\"x\"}]");
        Date sixHoursAgo = new Date(System.currentTimeMillis() - 6 * 3600 * 1000L);
        prefs.putString(timeKey, new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(sixHoursAgo));
    }

    @Test
    public void aListSixHoursOldIsFetchedAgain() throws Exception {
        // A list six hours old already counts as stale: the splash fetches again and the server's
        // names appear.
        storeAListSixHoursOld("splash1_json", "time_of_get_app_splash");
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        GridView grid = splash.findViewById(R.id.splash_app);
        idleUntil(() -> shownNames(grid).contains("Sand Clock"));
        assertTrue(shownNames(grid).contains("Sand Clock"));
    }

    @Test
    public void aListSixHoursOldIsShownWhenItsRefreshFails() throws Exception {
        // Both stored lists are stale and the server is down, so each screen falls back to its
        // stored list.
        storeAListSixHoursOld("splash1_json", "time_of_get_app_splash");
        storeAListSixHoursOld("exit_json", "time_of_get_app_EXIT");
        server.stop(0);
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertEquals(List.of("Old"), shownNames(loadedGrid(splash, R.id.splash_app)));
        Back_Activity back = Robolectric.buildActivity(Back_Activity.class).setup().get();
        assertEquals(List.of("Old"), shownNames(loadedGrid(back, R.id.exit_app)));
    }

    @Test
    public void tappingAnAppOpensItsStorePageOrSaysThereIsNoStore() throws Exception {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        GridView grid = loadedGrid(splash, R.id.splash_app);
        // Item 1 is the second app; the view comes from the adapter, so no laid-out child is
        // needed.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.beachpainter", opened.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity handles, and the screen answers with a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromSplashShowsTheExitAppsAndItsDialog() throws Exception {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Back on the splash opens the exit screen.
        splash.onBackPressed();
        Intent exit = shadowOf(splash).getNextStartedActivity();
        assertEquals(Back_Activity.class.getName(), exit.getComponent().getClassName());

        Back_Activity back = Robolectric.buildActivity(Back_Activity.class, exit).setup().get();
        assertEquals(List.of("Sea Glass Puzzle", "Tide Tracker", "Pebble Notes"),
                shownNames(loadedGrid(back, R.id.exit_app)));

        // Back on the exit screen shows the rating dialog.
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        com.hsalf.smilerating.SmileRating smileys = dialog.findViewById(R.id.smile_rating);
        // Laid out 500 px wide, each of the five smileys is 100 px; SmileRating maps x to x × 5 /
        // width, so x 250 gives 2 and x 350 gives 3.
        smileys.layout(0, 0, 500, 50);
        // Empties the queue of started intents, so the checks below see only what the taps start.
        while (shadowOf(back).getNextStartedActivity() != null) {
            // forgets the permission request of the splash screen
        }
        tap(smileys, 250, 25); // the middle smiley, 2 (okay), opens nothing
        assertNull(shadowOf(back).getNextStartedActivity());
        tap(smileys, 350, 25); // smiley 3 (good)
        Intent store = shadowOf(back).getNextStartedActivity();
        // A good rating opens the store page of this app itself.
        assertEquals("market://details?id=fantasy.nameartonsand", store.getDataString());

        // No returns to the splash and finishes the exit screen.
        dialog.findViewById(R.id.btn_no).performClick();
        assertEquals(Splash_Activity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void yesInTheExitDialogEndsTheApp() {
        Back_Activity back = Robolectric.buildActivity(Back_Activity.class).setup().get();
        back.onBackPressed();
        SecurityManager previous = System.getSecurityManager();
        // Yes ends the process through System.exit; this security manager turns the exit into a
        // SecurityException carrying the status and allows every other permission, so the test
        // keeps running and can restore the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            // Reached only if the click returned without trying to exit.
            fail("Yes did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The screen was finished before the exit was attempted.
        assertTrue(back.isFinishing());
    }

    @Test
    public void anyHttpAnswerIsAResponseAndNoAnswerIsAnError() {
        List<String> calls = new ArrayList<>();
        ApiClient.ResponseListener listener = new ApiClient.ResponseListener() {
            @Override
            public void onResponse(int code, String body) {
                calls.add("response " + code + " " + body);
            }

            @Override
            public void onError(int code, String body) {
                calls.add("error " + code);
            }
        };
        // Without app_id the server answers 400, which still reaches onResponse with its body.
        ApiClient.request("", "category=splash", false, listener);
        // With the server stopped no answer comes at all, which reaches onError with code -1.
        server.stop(0);
        ApiClient.request("", "app_id=x&category=splash", false, listener);
        // The list is checked without any waiting, so both callbacks must have run before request
        // returned.
        assertEquals(List.of("response 400 app_id and category are required", "error -1"), calls);
    }
}
