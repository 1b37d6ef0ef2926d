/*
 * Each public method is one menu action. The link actions build a view, send or sendto intent and
 * go through open, which absorbs the case where no app matches, while FAQ and About go through
 * alert. All text and the mail, terms and privacy addresses come from string resources; the store
 * address is the exception, built from the running package name.
 */
package com.dortelor.onlinemovietvdatabase;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The drawer's More menu: feedback by e-mail, the app's store page, sharing the app, the terms
 * and privacy pages, and the FAQ and About dialogs. The context must be an Activity, since it
 * starts activities and shows dialogs.
 */
public class More {

    private Context context;

    public More(Context context) {
        this.context = context;
    }

    public void feedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A mailto URI with ACTION_SENDTO limits the choice to mail apps; the subject is the app
        // name, a space, then the Feedback string.
        intent.setData(Uri.parse("mailto:" + context.getResources().getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name)
                + " " + context.getResources().getString(R.string.Feedback));
        open(intent);
    }

    public void rate() {
        // The store page is found by the package name at run time, so it follows the application
        // id without a separate setting.
        open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }

    public void share() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // share_text is placed directly before the address with nothing added, so any space or
        // line break between them must be in the resource.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_text)
                + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        sharingIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.Share_Via)));
    }

    public void terms_of_use() {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.terms_of_use_url))));
    }

    public void privacy_policy() {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.privacy_policy_url))));
    }

    public void showFAQ() {
        alert(context.getResources().getString(R.string.FAQ), context.getResources().getString(R.string.faq_text));
    }

    public void about() {
        alert(context.getResources().getString(R.string.About), context.getResources().getString(R.string.app_name)
                + "\n\n" + context.getResources().getString(R.string.about_text));
    }

    /**
     * Guarded like MainActivity's "other" item, because a device may have no app for the intent.
     */
    private void open(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only the stack trace is printed; the user sees nothing when no app can handle the
            // intent.
            e.printStackTrace();
        }
    }

    private void alert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }
}
