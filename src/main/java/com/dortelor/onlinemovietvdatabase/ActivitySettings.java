/*
 * Settings screen where the user picks, for each of five categories (Hollywood, Indian, others, TV
 * drama and documentaries), between a local and an online option. Each choice is stored as a
 * boolean in the private shared-preferences file "SETTINGS", where true means local and false
 * means online. onCreate sets up the toolbar and finds the five radio groups and their ten
 * buttons. It then reads each flag to preselect the matching button, and only afterwards attaches
 * one listener per group that saves the new choice. The toolbar's up arrow closes the screen
 * through onOptionsItemSelected.
 */
package com.dortelor.onlinemovietvdatabase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ActivitySettings extends AppCompatActivity
{
    private Toolbar toolbar;
    /**
     * Each of these five groups holds one local/online button pair, and its listener receives the
     * id of whichever child became checked.
     */
    private RadioGroup radioHollywood;
    private RadioGroup radioIndian;
    private RadioGroup radioOthers;
    private RadioGroup radioTvDrama;
    private RadioGroup radioDocumentaries;
    /**
     * Buttons come in local/online pairs per category, and onCreate explicitly sets both members
     * of each pair so exactly one of them shows as checked.
     */
    private RadioButton hollywoodLocal;
    private RadioButton hollywoodOnline;
    private RadioButton indianLocal;
    private RadioButton indianOnline;
    private RadioButton othersLocal;
    private RadioButton othersOnline;
    private RadioButton tvDramaLocal;
    private RadioButton tvDramaOnline;
    private RadioButton documentariesLocal;
    private RadioButton documentariesOnline;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This works only because setSupportActionBar ran just before and installed an action bar;
        // the up arrow it enables arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.Settings);

        radioHollywood = findViewById(R.id.radioHollywood);
        radioIndian = findViewById(R.id.radioIndian);
        radioOthers = findViewById(R.id.radioOthers);
        radioTvDrama = findViewById(R.id.radioTVDrama);
        radioDocumentaries = findViewById(R.id.radioDocumentaries);

        hollywoodLocal = findViewById(R.id.hollywood_local);
        hollywoodOnline = findViewById(R.id.hollywood_online);
        indianLocal = findViewById(R.id.indian_local);
        indianOnline = findViewById(R.id.indian_online);
        othersLocal = findViewById(R.id.others_local);
        othersOnline = findViewById(R.id.others_online);
        tvDramaLocal = findViewById(R.id.tvDrama_local);
        tvDramaOnline = findViewById(R.id.tvDrama_online);
        documentariesLocal = findViewById(R.id.documentaries_local);
        documentariesOnline = findViewById(R.id.documentaries_online);

        // Every listener below opens this same file name, so renaming it here alone would make the
        // reads and writes target different files.
        SharedPreferences sharedPrefs = getSharedPreferences("SETTINGS",Context.MODE_PRIVATE);

        // A missing key reads as false, so on first launch every category starts with its online
        // button selected.
        boolean hollywood = sharedPrefs.getBoolean("settings_hollywood",false);
        boolean indian = sharedPrefs.getBoolean("settings_indian",false);
        boolean others = sharedPrefs.getBoolean("settings_others",false);
        boolean tv_drama = sharedPrefs.getBoolean("settings_tv_drama",false);
        boolean documentaries = sharedPrefs.getBoolean("settings_documentaries",false);

        // Example: settings_hollywood stored as true checks hollywood_local and unchecks
        // hollywood_online; stored as false or absent gives the reverse. The four blocks that
        // follow apply the same rule to their own keys.
        if(hollywood)
        {
            hollywoodLocal.setChecked(true);
            hollywoodOnline.setChecked(false);
        }
        else
        {
            hollywoodLocal.setChecked(false);
            hollywoodOnline.setChecked(true);
        }

        if(indian)
        {
            indianLocal.setChecked(true);
            indianOnline.setChecked(false);
        }
        else
        {
            indianLocal.setChecked(false);
            indianOnline.setChecked(true);
        }

        if(others)
        {
            othersLocal.setChecked(true);
            othersOnline.setChecked(false);
        }
        else
        {
            othersLocal.setChecked(false);
            othersOnline.setChecked(true);
        }

        if(tv_drama)
        {
            tvDramaLocal.setChecked(true);
            tvDramaOnline.setChecked(false);
        }
        else
        {
            tvDramaLocal.setChecked(false);
            tvDramaOnline.setChecked(true);
        }

        if(documentaries)
        {
            documentariesLocal.setChecked(true);
            documentariesOnline.setChecked(false);
        }
        else
        {
            documentariesLocal.setChecked(false);
            documentariesOnline.setChecked(true);
        }

        // Listeners are attached only after the restore calls above, so the setChecked calls made
        // while restoring cannot trigger a write back to the preferences.
        radioHollywood.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            // This field initializer runs once, when the listener object is built, and reuses the
            // enclosing activity's getSharedPreferences.
            SharedPreferences sharedPrefs = getSharedPreferences("SETTINGS",Context.MODE_PRIVATE);
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedId)
            {
                // If the group is cleared, the id is -1, which matches neither case, so nothing is
                // saved.
                switch (selectedId)
                {
                    case R.id.hollywood_local:
                        SharedPreferences.Editor editor0 = sharedPrefs.edit();
                        editor0.putBoolean("settings_hollywood", true);
                        // commit writes synchronously, so the value is stored before the handler
                        // returns; its boolean result is not checked.
                        editor0.commit();
                        // These states match what the group has already set for the clicked
                        // button, so these calls change nothing and do not re-enter this handler.
                        hollywoodLocal.setChecked(true);
                        hollywoodOnline.setChecked(false);
                        break;

                    case R.id.hollywood_online:
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        // Saving false for online gives the same stored meaning as a key that was
                        // never written.
                        editor.putBoolean("settings_hollywood", false);
                        editor.commit();
                        hollywoodLocal.setChecked(false);
                        hollywoodOnline.setChecked(true);
                        break;
                }
            }
        });
        // Same pattern as the Hollywood listener, but it writes settings_indian, with true for
        // indian_local and false for indian_online.
        radioIndian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            SharedPreferences sharedPrefs = getSharedPreferences("SETTINGS",Context.MODE_PRIVATE);

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedId)
            {
                switch (selectedId)
                {
                    case R.id.indian_local:
                        SharedPreferences.Editor editor0 = sharedPrefs.edit();
                        editor0.putBoolean("settings_indian", true);
                        editor0.commit();
                        indianLocal.setChecked(true);
                        indianOnline.setChecked(false);
                        break;

                    case R.id.indian_online:
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putBoolean("settings_indian", false);
                        editor.commit();
                        indianLocal.setChecked(false);
                        indianOnline.setChecked(true);
                        break;
                }
            }
        });
        // Writes settings_others, with true for others_local and false for others_online.
        radioOthers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            SharedPreferences sharedPrefs = getSharedPreferences("SETTINGS",Context.MODE_PRIVATE);

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedId)
            {
                switch (selectedId)
                {
                    case R.id.others_local:
                        SharedPreferences.Editor editor1 = sharedPrefs.edit();
                        editor1.putBoolean("settings_others", true);
                        editor1.commit();
                        othersLocal.setChecked(true);
                        othersOnline.setChecked(false);
                        break;
                    case R.id.others_online:
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putBoolean("settings_others", false);
                        editor.commit();
                        othersLocal.setChecked(false);
                        othersOnline.setChecked(true);
                        break;
                }
            }
        });
        // Writes settings_tv_drama. The key uses an underscore spelling, while the view ids are
        // tvDrama_local and tvDrama_online.
        radioTvDrama.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            SharedPreferences sharedPrefs = getSharedPreferences("SETTINGS",Context.MODE_PRIVATE);

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedId)
            {

                switch (selectedId)
                {
                    case R.id.tvDrama_local:
                        SharedPreferences.Editor editor1 = sharedPrefs.edit();
                        editor1.putBoolean("settings_tv_drama", true);
                        editor1.commit();
                        tvDramaLocal.setChecked(true);
                        tvDramaOnline.setChecked(false);
                        break;
                    case R.id.tvDrama_online:
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putBoolean("settings_tv_drama", false);
                        editor.commit();
                        tvDramaLocal.setChecked(false);
                        tvDramaOnline.setChecked(true);
                        break;
                }
            }
        });
        // Writes settings_documentaries, with true for documentaries_local and false for
        // documentaries_online.
        radioDocumentaries.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            SharedPreferences sharedPrefs = getSharedPreferences("SETTINGS",Context.MODE_PRIVATE);

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedId)
            {

                switch (selectedId)
                {
                    case R.id.documentaries_local:
                        SharedPreferences.Editor editor1 = sharedPrefs.edit();
                        editor1.putBoolean("settings_documentaries", true);
                        editor1.commit();
                        documentariesLocal.setChecked(true);
                        documentariesOnline.setChecked(false);
                        break;
                    case R.id.documentaries_online:
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putBoolean("settings_documentaries", false);
                        editor.commit();
                        documentariesLocal.setChecked(false);
                        documentariesOnline.setChecked(true);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home id is the up arrow enabled in onCreate, and finish closes this activity. Every
        // choice has already been committed by the listeners, so there is nothing left to save
        // here.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        // The superclass is called for every item, including home after finish, and its result is
        // what gets returned.
        return super.onOptionsItemSelected(item);
    }
}
