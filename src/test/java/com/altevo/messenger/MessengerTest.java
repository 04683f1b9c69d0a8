/*
 * Runs the app under Robolectric through the Start helpers. The list tests start the activity
 * named by the manifest's launcher intent. They check each row against DataLists and send
 * synthetic touches to tell a tap from a scroll. The Buka tests register a launchable package with
 * Start.install before creating Buka. Idling the main looper delivers the ad events that Buka
 * waits on, and the tests check which intent each Buka variant starts and that it finishes.
 */
package com.altevo.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {
    /**
     * Both Buka classes must behave alike, so the fallback tests run every case against each one.
     */
    private static final List<Class<? extends Activity>> BUKAS =
            Arrays.asList(Buka.class, com.veltevik.veltevik.Buka.class);

    @Test
    @Config(qualifiers = "h4000dp") // a screen tall enough to show all 37 rows at once
    public void listShowsEveryRowInOrderWithItsIcon() throws Exception {
        RecyclerView list = Start.launch().findViewById(R.id.recycler_view);
        // A RecyclerView creates children only for visible rows, so the tall-screen qualifier is
        // what makes all 37 exist.
        assertEquals(37, list.getChildCount());
        // No other test shows the last row, so its icon is still loading.
        assertEquals("placeholder", Start.icon(list.getChildAt(36), DataLists.image[36]));

        // Icons arrive asynchronously. The helper sleeps and idles the main looper 20 times before
        // any icon is compared.
        Start.waitForIcons();
        for (int i = 0; i < 37; i++) {
            View row = list.getChildAt(i);
            // Nothing has scrolled, so child i is adapter position i.
            assertEquals(i, list.getChildAdapterPosition(row));
            assertEquals(DataLists.title[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(DataLists.paket[i], ((TextView) row.findViewById(R.id.paket)).getText().toString());
            // The title is the failure message, naming the row whose icon is wrong.
            assertEquals(DataLists.title[i], "assets", Start.icon(row, DataLists.image[i]));
        }
    }

    @Test
    public void tapOnRowOpensItsAppOnceTheAdHasClosed() throws Exception {
        Activity main = Start.launch();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // A drag of 150 pixels moves beyond the tap distance, so onSingleTapUp never fires and
        // nothing is started.
        Start.touch(list.getChildAt(3), -150);
        assertNull("a scroll is no tap", shadowOf(main).getNextStartedActivity());

        // The drag may have scrolled the list, so the package comes from the row's adapter
        // position and not from index 2.
        View row = list.getChildAt(2);
        String paket = DataLists.paket[list.getChildAdapterPosition(row)];
        Start.touch(row, 0);
        Intent buka = shadowOf(main).getNextStartedActivity();
        assertEquals(Buka.class.getName(), buka.getComponent().getClassName());
        assertEquals(paket, buka.getStringExtra("PAKET"));

        // The package must be installed before Buka is created, or no launch intent exists for it.
        Start.install(paket);
        ActivityController<Buka> controller = Robolectric.buildActivity(Buka.class, buka).create();
        // Right after create, Buka starts nothing and stays open, because it waits for ad events
        // still queued on the main looper.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());

        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(paket);
        // filterEquals compares action, data, type, component and categories but not extras.
        assertTrue(launch.filterEquals(shadowOf(controller.get()).getNextStartedActivity()));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bukaGoesOnWhenTheAdFailsToLoadOrTheAppIsMissing() {
        String paket = DataLists.paket[0];
        Start.install(paket);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, Buka.class).putExtra("PAKET", paket);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(paket);
        // A copy of the intent pointing at a package that was never installed, so it has no launch
        // intent.
        Intent missing = new Intent(intent).putExtra("PAKET", "com.example.notinstalled");
        // With no active network, loadAd posts onAdFailedToLoad instead of onAdLoaded.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> bukaClass : BUKAS) {
            Activity buka = Robolectric.buildActivity(bukaClass, intent).setup().get();
            assertTrue("no network, no ad: the app opens", launch.filterEquals(shadowOf(buka).getNextStartedActivity()));
            assertTrue(buka.isFinishing());

            buka = Robolectric.buildActivity(bukaClass, missing).setup().get();
            // A missing app starts nothing, and finishing returns the user to MainActivity.
            assertNull("back to the list below", shadowOf(buka).getNextStartedActivity());
            assertTrue(buka.isFinishing());
        }
    }

    @Test
    public void bukaWithoutPaketGoesBackToTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Buka.class).putExtra("FROM", "notification");
        // One intent carries only an unrelated extra, and the other carries no component and no
        // extras.
        for (Intent started : Arrays.asList(intent, new Intent())) { // other extras, and none at all
            for (Class<? extends Activity> bukaClass : BUKAS) {
                Activity buka = Robolectric.buildActivity(bukaClass, started).setup().get();
                assertEquals(MainActivity.class.getName(), shadowOf(buka).getNextStartedActivity().getComponent().getClassName());
                assertTrue(buka.isFinishing());
            }
        }
    }
}
