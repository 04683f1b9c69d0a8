/*
 * Shows the rows built from the parallel DataLists arrays (title, paket, image) in a vertical
 * RecyclerView, and starts Buka with the tapped row's package as the PAKET extra. Touches pass
 * through a GestureDetector, so only a single tap starts Buka and a drag still scrolls.
 */
package com.altevo.messenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Lists one row per DataLists index. A tap on a row opens that row's package through Buka.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ArrayList<DataModel> dataModels = new ArrayList<>();
        // The loop runs over title's length, so paket and image must be at least that long. Rows
        // are added in array order, so adapter position i shows DataLists index i.
        for (int i = 0; i < DataLists.title.length; i++) {
            DataModel dataModel = new DataModel();
            dataModel.setTextTitle(DataLists.title[i]);
            dataModel.setTextPaket(DataLists.paket[i]);
            dataModel.setViewImage(DataLists.image[i]);
            dataModels.add(dataModel);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DataAdapter(this, dataModels));

        // A single tap, not the end of a scroll, opens the row.
        final GestureDetector tap = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        // Each touch event reaches the detector only while a row lies under the finger, because
        // the null check comes first in the condition.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View row = rv.findChildViewUnder(e.getX(), e.getY());
                if (row != null && tap.onTouchEvent(e)) {
                    Intent intent = new Intent(MainActivity.this, Buka.class);
                    // The adapter position is used directly as the DataLists index, which holds
                    // because the list was filled in array order.
                    intent.putExtra("PAKET", DataLists.paket[rv.getChildAdapterPosition(row)]);
                    startActivity(intent);
                }
                // Returning false never claims the gesture, so the RecyclerView keeps receiving
                // the events and can scroll.
                return false;
            }
        });
    }
}
