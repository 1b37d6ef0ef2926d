/*
 * Robolectric test of the show screen, opened from option 8 of a seeded TV drama's card menu; it
 * checks that the title, every detail line and the poster reach the views.
 */
package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Show: the screen a card's Show option opens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityShowTest {

    @Test
    public void showsTheRowWholeWithPosterPlotAndNotes() {
        TestRows.drama("Lost", "2", "7", 1);
        MainActivity main = TestRows.main();
        TestRows.option(TestRows.tab(main, 3, R.id.buttonWatch), "Lost", 8);
        ActivityShow show = TestRows.next(main, ActivityShow.class).get();

        assertEquals("Lost", ((TextView) show.findViewById(R.id.titleShow)).getText().toString());
        String details = ((TextView) show.findViewById(R.id.detailsShow)).getText().toString();
        for (String line : new String[]{"List: TV Drama Watch List", "Season: 2", "Episode: 7", "Released: 2004", "Run time: 45",
                "Genres: Drama", "Watched in: TV", "Price: 20EUR", "Storage: Cloud", "Country: USA", "Rating: 9", "Plot: An island.", "Notes: Season two", "Date: 1-2-2020", "Time: 10:30:0"}) {
            // Requiring a newline after each label and value makes every match end where its line
            // ends, so "Rating: 9" cannot pass on a longer value.
            assertTrue(line + " in " + details, details.contains(line + "\n"));
        }
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) show.findViewById(R.id.imageShow)).getDrawable();
        // A BitmapDrawable 12 pixels wide shows that an image was decoded and set on the view.
        assertEquals(12, shown.getBitmap().getWidth());
    }
}
