package com.altevo.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The start: runs the app under Robolectric as a device would and prints what its list screen
 * shows. Run it with `mvn -q test -Dtest=Start`; `-Dtap=N` then taps row N and lets Buka run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity main = launch();
        waitForIcons();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The child count covers only rows laid out on screen, which can be fewer than the
        // adapter's item count printed after.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            System.out.println(position + ": " + ((TextView) row.findViewById(R.id.title)).getText() + ", "
                    + ((TextView) row.findViewById(R.id.paket)).getText() + ", icon from "
                    + icon(row, DataLists.image[position]));
        }
        System.out.println(list.getAdapter().getItemCount() + " rows in the list");

        // Without -Dtap the run ends after printing the list.
        if (System.getProperty("tap") == null) {
            return;
        }
        // n must be an adapter position in the list, or there is no view holder to tap.
        int n = Integer.parseInt(System.getProperty("tap"));
        list.scrollToPosition(n);
        // The scroll takes effect only once the main looper runs, so the row is laid out before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(list.findViewHolderForAdapterPosition(n).itemView, 0);
        Intent buka = shadowOf(main).getNextStartedActivity();
        System.out.println("tapped row " + n + ", started " + buka + " with PAKET " + buka.getStringExtra("PAKET"));
        // Installing the package first gives Buka a launch intent to resolve.
        install(buka.getStringExtra("PAKET"));
        // setup() runs the activity through resume. What follows depends on the stub ad's posted
        // events.
        Activity opened = Robolectric.buildActivity(Buka.class, buka).setup().get();
        System.out.println("Buka started " + shadowOf(opened).getNextStartedActivity());
        System.out.println("Buka finished: " + opened.isFinishing());
    }

    /** Starts the activity that the manifest's launcher intent names, as a device does. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // This resolves the manifest's MAIN/LAUNCHER activity for this app's own package.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, launcher).setup().get();
    }

    /** Picasso decodes on its own threads and hands the icons over on the main looper. */
    static void waitForIcons() throws InterruptedException {
        // Twenty rounds give about 1 second of real time for the decoding threads and 5 seconds of
        // looper time to deliver the results.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** What a row's icon shows: its asset's image ("assets"), the placeholder, or something else. */
    static String icon(View row, String image) throws IOException {
        // This expects the icon's drawable to be a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.image)).getDrawable()).getBitmap();
        Resources resources = row.getResources();
        // The asset file name is the image name plus ".png". sameAs compares size, config and
        // pixels.
        if (shown.sameAs(BitmapFactory.decodeStream(resources.getAssets().open(image + ".png")))) {
            return "assets";
        }
        return shown.sameAs(BitmapFactory.decodeResource(resources, R.drawable.thumbnail)) ? "placeholder" : "other";
    }

    /** A finger put down on the middle of a row, moved down by dragBy pixels, and lifted. */
    static void touch(View row, float dragBy) {
        int[] window = new int[2];
        row.getLocationInWindow(window);
        // Centre of the row in window coordinates, because the events are sent to the root view
        // and pass down the normal touch route.
        float x = window[0] + row.getWidth() / 2f;
        float y = window[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View screen = row.getRootView();
        // All three events share one down time and are 20 ms apart. dragBy 0 makes a tap, while a
        // drag past the touch slop makes a scroll.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x, y + dragBy, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x, y + dragBy, 0));
    }

    /** The device's part: the package is installed, with a MAIN/LAUNCHER activity. */
    static void install(String paket) {
        ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity name is made up. A launch intent only needs some MAIN/LAUNCHER activity in
        // the package.
        ComponentName launcher = new ComponentName(paket, paket + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Adding the activity only if it is absent lets the same package be installed more than
        // once.
        device.addActivityIfNotPresent(launcher);
        device.addIntentFilterForActivity(launcher, filter);
    }
}
