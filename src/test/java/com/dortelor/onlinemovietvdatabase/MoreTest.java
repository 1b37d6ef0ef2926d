/*
 * Selects the drawer's More item, then calls onNavigationItemSelected for each of its entries and
 * checks the started intent or the latest dialog after each. Feedback sends mail, rate views a
 * page that ends with this package's id, and share wraps a send in a chooser. Terms and privacy
 * open web pages, while FAQ and About show dialogs.
 */
package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drawer → More → each item fires its intent or shows its dialog. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @Test
    public void moreItemsFireTheirIntentsAndDialogs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // More is chosen first; its entries are then fired by calling the handler directly, not by
        // clicking menu views.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.more));

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.feedback));
        // getNextStartedActivity takes each intent off the queue, so every check sees only the one
        // the last item started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:feedback@example.com", intent.getDataString());

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.rate));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the package id at the end of the link is checked, not the rest of the address.
        assertTrue(intent.getDataString().endsWith("id=com.dortelor.onlinemovietvdatabase"));

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.share));
        intent = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser, and the send intent it carries is read back from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("com.dortelor.onlinemovietvdatabase"));

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.terms_of_use));
        assertEquals("https://example.com/terms-of-use", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.privacy_policy));
        assertEquals("https://example.com/privacy-policy", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.faq));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("FAQ", shadowOf(dialog).getTitle().toString());
        // Dismissed before About opens a dialog of its own.
        dialog.dismiss();

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.about));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Online Movie TV Database"));
    }
}
