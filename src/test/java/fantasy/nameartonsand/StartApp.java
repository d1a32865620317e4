/*
 * Runs the app rather than checking it: builds whichever activity the manifest names as launcher
 * from the real launch intent, waits up to about ten seconds for its splash_app grid to get an
 * adapter, and prints the names listed. There are no assertions, so it passes whenever launching
 * does not throw, and a missing adapter just prints zero apps.
 */
package fantasy.nameartonsand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the launcher does, from the launcher intent, and prints the
 * promoted apps that its first screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // null if the package has no launcher activity, which then fails on the next line.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws a ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        GridView grid = screen.findViewById(R.id.splash_app);
        // The same wait as Screens.idleUntil, written inline.
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter apps = grid.getAdapter();
        System.out.println(launcher.getSimpleName() + " shows " + (apps == null ? 0 : apps.getCount()) + " promoted apps:");
        for (int i = 0; apps != null && i < apps.getCount(); i++) {
            TextView name = apps.getView(i, null, grid).findViewById(R.id.app_name);
            System.out.println("  " + name.getText());
        }
    }
}
