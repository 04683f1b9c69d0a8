package com.altevo.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {

    @Test
    @Config(qualifiers = "h4000dp") // a screen tall enough to show all 37 rows at once
    public void listShowsEveryRowInOrderWithItsIcon() throws Exception {
        RecyclerView list = (RecyclerView) Start.launch().findViewById(R.id.recycler_view);
        assertEquals(37, list.getChildCount());
        // No other test shows the last row, so its icon is still loading.
        assertEquals("placeholder", Start.icon(list.getChildAt(36), DataLists.image[36]));

        Start.waitForIcons();
        for (int i = 0; i < 37; i++) {
            View row = list.getChildAt(i);
            assertEquals(i, list.getChildAdapterPosition(row));
            assertEquals(DataLists.title[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(DataLists.paket[i], ((TextView) row.findViewById(R.id.paket)).getText().toString());
            assertEquals(DataLists.title[i], "assets", Start.icon(row, DataLists.image[i]));
        }
    }

    @Test
    public void tapOnRowOpensItsAppOnceTheAdHasClosed() throws Exception {
        Activity main = Start.launch();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        Start.touch(list.getChildAt(3), -150);
        assertNull("a scroll is no tap", shadowOf(main).getNextStartedActivity());

        View row = list.getChildAt(2);
        String paket = DataLists.paket[list.getChildAdapterPosition(row)];
        Start.touch(row, 0);
        Intent buka = shadowOf(main).getNextStartedActivity();
        assertEquals(Buka.class.getName(), buka.getComponent().getClassName());
        assertEquals(paket, buka.getStringExtra("PAKET"));

        Start.install(paket);
        ActivityController<Buka> controller = Robolectric.buildActivity(Buka.class, buka).create();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());

        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(paket);
        assertTrue(launch.filterEquals(shadowOf(controller.get()).getNextStartedActivity()));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bukaWithoutPaketGoesBackToTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Buka.class).putExtra("FROM", "notification");
        Buka buka = Robolectric.buildActivity(Buka.class, intent).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(buka).getNextStartedActivity().getComponent().getClassName());
        assertTrue(buka.isFinishing());
    }
}
