/*
 * Backs up the app's database file to the root of external storage after the user confirms in a
 * dialog. exportDB only shows the confirmation, and its OK button calls exportDatabase. That
 * method copies "onlinemovietvdatabase.db" from the app's database path to
 * "OnlineMovieTVDatabase.db", then reports success or failure through alert.
 */
package com.dortelor.onlinemovietvdatabase.Database;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.dortelor.onlinemovietvdatabase.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DatabaseImportExport {

    private Context context;

    public DatabaseImportExport(Context context) {
        this.context = context;
    }

    public void exportDB() {
        //check first
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.Export_database))
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        exportDatabase("OnlineMovieTVDatabase");
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    // Cancel runs no code; the dialog just closes.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog help = builder.create();
        help.show();
    }

    private void exportDatabase(String databaseName) {
        File databaseFile = context.getDatabasePath("onlinemovietvdatabase.db");
        File exportDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()); //savefolder
        // The target name comes from the argument, so each export with the same name writes over
        // the same backup file.
        File backup = new File(exportDir, databaseName + ".db");

        try (FileChannel src = new FileInputStream(databaseFile).getChannel();
             FileChannel dst = new FileOutputStream(backup).getChannel()) {

            // Copies src.size() bytes into the destination from position 0, which is the whole
            // database file as it is when the copy starts.
            dst.transferFrom(src,0, src.size());
            src.close();
            dst.close();
            alert(context.getResources().getString(R.string.Database_exported));
        }
        catch(IOException e) {
            e.printStackTrace();
            alert(context.getResources().getString(R.string.Failed_to_export_database));
        }
    }

    /**
     * With a null listener, the OK button only closes the dialog.
     */
    private void alert (String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(s)
                .setPositiveButton(R.string.alert_dialog_ok, null);

        AlertDialog help = builder.create();
        help.show();
    }
}
