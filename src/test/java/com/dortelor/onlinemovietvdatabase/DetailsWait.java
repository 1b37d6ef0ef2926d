package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;
import java.util.function.BooleanSupplier;

/** For the online screens' tests: idles the main looper until the screen's worker threads have posted; opens and reads a details screen; finds a screen's interstitial timer. */
final class DetailsWait {

    private DetailsWait() {
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for the screen", done.getAsBoolean());
    }

    /** Waits until the trailers, cast and similar lists have filled. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        until(() -> count(activity, R.id.recycler_view_trailers) > 0 && count(activity, R.id.recycler_view_cast) > 0
                && count(activity, R.id.recycler_view_similar) > 0);
        return activity;
    }

    /** With the extras the list and search adapters put; media is "movie" or "tv". */
    static <T extends Activity> T open(Class<T> screen, String media, int id, String title) throws InterruptedException {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("id", id).putExtra("title", title).putExtra("poster", "/" + media + "-" + id + "-poster.png"));
    }

    /** Reports a connection to the started screen, then destroys it and checks that the timer thread it started for its interstitial ends. */
    static void interstitialTimerEndsWithTheScreen(ActivityController<? extends Activity> controller) throws InterruptedException {
        Thread timer = interstitialTimer(controller.get());
        controller.pause().stop().destroy();
        timer.interrupt();   // wakes it as its 55 s would
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    private static Thread interstitialTimer(Activity screen) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500; i++) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread) && thread.getClass().getName().startsWith(screen.getClass().getName() + "$")
                        && thread.getState() == Thread.State.TIMED_WAITING) {
                    return thread;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no interstitial timer started");
    }

    static int count(Activity activity, int recycler) {
        return ((RecyclerView) activity.findViewById(recycler)).getAdapter().getItemCount();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View card(Activity activity, int recycler) {
        return ((RecyclerView) activity.findViewById(recycler)).getChildAt(0);
    }
}
