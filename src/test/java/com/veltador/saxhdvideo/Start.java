/*
 * Reuses MainActivityTest's open() and loaded(), so it waits the same way; as there, a null
 * adapter means the load failed or the wait timed out.
 */
package com.veltador.saxhdvideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltador.saxhdvideo.SE.Model.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host, Robolectric (see README): opens the launcher against the ad web
 * service at R.string.base_url, prints the promoted apps it shows and the store page that a click
 * on each shown row's logo opens. Not a test: Surefire runs it only when named, with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = MainActivityTest.loaded(MainActivityTest.open());
        RecyclerView.Adapter<?> adapter = activity.recyclerView.getAdapter();
        System.out.println(adapter == null ? "Ad configuration not loaded: is the ad web service up?"
                : "Promoted apps shown: " + adapter.getItemCount() + ", ads_show_flag " + Const.yes_no);
        // Walks only the rows laid out as children, which can be fewer than the adapter's item
        // count.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View row = activity.recyclerView.getChildAt(i);
            row.findViewById(R.id.img).performClick();
            // Each click's intent is taken off the shadow's queue, so the next row reads its own.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            System.out.println(((TextView) row.findViewById(R.id.name)).getText() + " -> " + intent.getData());
        }
    }
}
