/*
 * Lets the user pick a target list for one title and then copies or moves the title there. The
 * launching intent gives the title's id and name, the source section and list indices, and a copy
 * or move flag. onCreate uses these to set the captions, to show the TV drama radio set for
 * section 3, and to disable the source list's button. Checking a radio button stores the target
 * section and list in the "RADIO" shared preferences with an execute marker of 1. The OK handler
 * reads them back, asks PerformActions whether the title is already in the target, copies or moves
 * it, and shows a toast. The marker is reset to 0 after OK and on destroy, so a choice only counts
 * on the screen where it was made.
 */
package com.dortelor.onlinemovietvdatabase;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dortelor.onlinemovietvdatabase.Fragments.PerformActions;

/**
 * The activity is its own listener, so both buttons share one onClick and both radio groups share
 * one onCheckedChanged, which tell their sources apart by reference or view id.
 */
public class ActivityCopyMove extends AppCompatActivity implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private Toolbar toolbar;
    /**
     * Caption set to the Copy or Move string according to flag.
     */
    private TextView copyMove;
    /**
     * Shows selectedTitle so the user sees which title is acted on.
     */
    private TextView title;
    private Button buttonCancel;
    private Button buttonOK;
    /**
     * Movie and documentary target group; its checked ids reach the same switch as those of the TV
     * drama group.
     */
    private RadioGroup radioMovies;
    /**
     * TV drama target group, inside the scroll view that section 3 makes visible.
     */
    private RadioGroup radioTVDrama;
    /**
     * Row 0 of radioButtons; declaration order watched, watch, ignore, purchased, saved, buy,
     * favourites is the column order 0 to 6 used by the "button" key.
     */
    private RadioButton hollywoodWatchedList,
            hollywoodWatchList,
            hollywoodIgnoreList,
            hollywoodPurchasedList,
            hollywoodSavedList,
            hollywoodBuyList,
            hollywoodFavouritesList;
    /**
     * Row 1 of radioButtons, same column order as the Hollywood set.
     */
    private RadioButton indianWatchedList,
            indianWatchList,
            indianIgnoreList,
            indianPurchasedList,
            indianSavedList,
            indianBuyList,
            indianFavouritesList;
    /**
     * Row 2 of radioButtons, same column order.
     */
    private RadioButton othersWatchedList,
            othersWatchList,
            othersIgnoreList,
            othersPurchasedList,
            othersSavedList,
            othersBuyList,
            othersFavouritesList;
    /**
     * Row 3 of radioButtons, same column order.
     */
    private RadioButton tvDramaWatchedList,
            tvDramaWatchList,
            tvDramaIgnoreList,
            tvDramaPurchasedList,
            tvDramaSavedList,
            tvDramaBuyList,
            tvDramaFavouritesList;
    /**
     * Row 4 of radioButtons, same column order.
     */
    private RadioButton documentariesWatchedList,
            documentariesWatchList,
            documentariesIgnoreList,
            documentariesPurchasedList,
            documentariesSavedList,
            documentariesBuyList,
            documentariesFavouritesList;
    /**
     * Indexed as [section][list], with the same numbers as the intent extras and the "fragment"
     * and "button" preference values, so the source list's button can be found by position.
     */
    private RadioButton[][] radioButtons = new RadioButton[5][7];
    /**
     * Section 3 hides this view and shows the TV drama one; other sections leave both as the
     * layout sets them.
     */
    private ScrollView scrollViewMovies;
    private ScrollView scrollViewTVDrama;

    /**
     * Title id handed to PerformActions for the copy, the move and the lookups in the TV drama
     * branch.
     */
    private String id;
    /**
     * Used for the caption, the duplicate check and every toast text.
     */
    private String selectedTitle;
    /**
     * Source section 0 to 4; -1 when the extra is absent.
     */
    private int fragmentNumber;
    /**
     * Source list 0 to 6 inside that section; -1 when the extra is absent.
     */
    private int selectedButton;
    /**
     * 0 means copy and 1 means move; any other value leaves the caption and title unchanged, and
     * OK then performs neither action.
     */
    private int flag;

    /**
     * Views must be found before the intent is read, because the switch sets their text and
     * visibility. The matrix must be filled before the last line indexes into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_move);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar must become the action bar before getSupportActionBar is called, so the up
        // arrow shows; its tap is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        copyMove = findViewById(R.id.copyMove);
        title = findViewById(R.id.title);
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonOK = findViewById(R.id.buttonOK);
        // Both buttons go to onClick, which compares the view against these two fields.
        buttonCancel.setOnClickListener(this);
        buttonOK.setOnClickListener(this);

        scrollViewMovies = findViewById(R.id.scroll_layout_movies);
        scrollViewTVDrama = findViewById(R.id.scroll_layout_tv_drama);

        radioMovies = findViewById(R.id.radioMovies);
        radioTVDrama = findViewById(R.id.radioTVDrama);
        // Both groups report to onCheckedChanged, which needs only the checked view id to know
        // both section and list.
        radioMovies.setOnCheckedChangeListener(this);
        radioTVDrama.setOnCheckedChangeListener(this);

        hollywoodWatchedList = findViewById(R.id.hollywood_watched_list);
        hollywoodWatchList = findViewById(R.id.hollywood_watch_list);
        hollywoodIgnoreList = findViewById(R.id.hollywood_ignore_list);
        hollywoodPurchasedList = findViewById(R.id.hollywood_purchased_list);
        hollywoodSavedList = findViewById(R.id.hollywood_saved_list);
        hollywoodBuyList = findViewById(R.id.hollywood_buy_list);
        hollywoodFavouritesList = findViewById(R.id.hollywood_favourites_list);
        indianWatchedList = findViewById(R.id.indian_watched_list);
        indianWatchList = findViewById(R.id.indian_watch_list);
        indianIgnoreList = findViewById(R.id.indian_ignore_list);
        indianPurchasedList = findViewById(R.id.indian_purchased_list);
        indianSavedList = findViewById(R.id.indian_saved_list);
        indianBuyList = findViewById(R.id.indian_buy_list);
        indianFavouritesList = findViewById(R.id.indian_favourites_list);
        othersWatchedList = findViewById(R.id.others_watched_list);
        othersWatchList = findViewById(R.id.others_watch_list);
        othersIgnoreList = findViewById(R.id.others_ignore_list);
        othersPurchasedList = findViewById(R.id.others_purchased_list);
        othersSavedList = findViewById(R.id.others_saved_list);
        othersBuyList = findViewById(R.id.others_buy_list);
        othersFavouritesList = findViewById(R.id.others_favourites_list);
        tvDramaWatchedList = findViewById(R.id.tv_drama_watched_list);
        tvDramaWatchList = findViewById(R.id.tv_drama_watch_list);
        tvDramaIgnoreList = findViewById(R.id.tv_drama_ignore_list);
        tvDramaPurchasedList = findViewById(R.id.tv_drama_purchased_list);
        tvDramaSavedList = findViewById(R.id.tv_drama_saved_list);
        tvDramaBuyList = findViewById(R.id.tv_drama_buy_list);
        tvDramaFavouritesList = findViewById(R.id.tv_drama_favourites_list);
        documentariesWatchedList = findViewById(R.id.documentaries_watched_list);
        documentariesWatchList = findViewById(R.id.documentaries_watch_list);
        documentariesIgnoreList = findViewById(R.id.documentaries_ignore_list);
        documentariesPurchasedList = findViewById(R.id.documentaries_purchased_list);
        documentariesSavedList = findViewById(R.id.documentaries_saved_list);
        documentariesBuyList = findViewById(R.id.documentaries_buy_list);
        documentariesFavouritesList = findViewById(R.id.documentaries_favourites_list);

        // Filling the matrix lets the source be disabled by index; for example, fragmentNumber 1
        // and selectedButton 4 disable indianSavedList, so a title can't target the list it
        // already sits in.
        radioButtons[0][0] = hollywoodWatchedList;
        radioButtons[0][1] = hollywoodWatchList;
        radioButtons[0][2] = hollywoodIgnoreList;
        radioButtons[0][3] = hollywoodPurchasedList;
        radioButtons[0][4] = hollywoodSavedList;
        radioButtons[0][5] = hollywoodBuyList;
        radioButtons[0][6] = hollywoodFavouritesList;
        radioButtons[1][0] = indianWatchedList;
        radioButtons[1][1] = indianWatchList;
        radioButtons[1][2] = indianIgnoreList;
        radioButtons[1][3] = indianPurchasedList;
        radioButtons[1][4] = indianSavedList;
        radioButtons[1][5] = indianBuyList;
        radioButtons[1][6] = indianFavouritesList;
        radioButtons[2][0] = othersWatchedList;
        radioButtons[2][1] = othersWatchList;
        radioButtons[2][2] = othersIgnoreList;
        radioButtons[2][3] = othersPurchasedList;
        radioButtons[2][4] = othersSavedList;
        radioButtons[2][5] = othersBuyList;
        radioButtons[2][6] = othersFavouritesList;
        radioButtons[3][0] = tvDramaWatchedList;
        radioButtons[3][1] = tvDramaWatchList;
        radioButtons[3][2] = tvDramaIgnoreList;
        radioButtons[3][3] = tvDramaPurchasedList;
        radioButtons[3][4] = tvDramaSavedList;
        radioButtons[3][5] = tvDramaBuyList;
        radioButtons[3][6] = tvDramaFavouritesList;
        radioButtons[4][0] = documentariesWatchedList;
        radioButtons[4][1] = documentariesWatchList;
        radioButtons[4][2] = documentariesIgnoreList;
        radioButtons[4][3] = documentariesPurchasedList;
        radioButtons[4][4] = documentariesSavedList;
        radioButtons[4][5] = documentariesBuyList;
        radioButtons[4][6] = documentariesFavouritesList;

        // Int extras fall back to -1 when the caller did not supply them.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        selectedTitle = intent.getStringExtra("selectedTitle");
        fragmentNumber = intent.getIntExtra("fragmentNumber", -1);
        selectedButton = intent.getIntExtra("selectedButton", -1);
        flag = intent.getIntExtra("flag", -1);

        // Sections 0 to 2 share the movie captions, 3 also swaps the scroll views, and 4 uses the
        // documentary captions; a number outside 0 to 4 matches no case and leaves the window
        // title unchanged.
        switch (fragmentNumber) {
            case 0: // Hollywood Movies fragment
            case 1: // Indian Movies fragment
            case 2: // Other Movies fragment
                if (flag == 0) {
                    setTitle(getResources().getString(R.string.Copy_Movie));
                    copyMove.setText(getResources().getString(R.string.Copy));
                } else if (flag == 1) {
                    setTitle(getResources().getString(R.string.Move_Movie));
                    copyMove.setText(getResources().getString(R.string.Move));
                }
                break;
            // TV drama targets live in the second scroll view, so the movie one is hidden here.
            case 3: // TV Drama fragment
                scrollViewMovies.setVisibility(View.GONE);
                scrollViewTVDrama.setVisibility(View.VISIBLE);
                if (flag == 0) {
                    setTitle(getResources().getString(R.string.Copy_TV_Drama));
                    copyMove.setText(getResources().getString(R.string.Copy));
                } else if (flag == 1) {
                    setTitle(getResources().getString(R.string.Move_TV_Drama));
                    copyMove.setText(getResources().getString(R.string.Move));
                }
                break;
            case 4: // Documentary fragment
                if (flag == 0) {
                    setTitle(getResources().getString(R.string.Copy_Documentary));
                    copyMove.setText(getResources().getString(R.string.Copy));
                } else if (flag == 1) {
                    setTitle(getResources().getString(R.string.Move_Documentary));
                    copyMove.setText(getResources().getString(R.string.Move));
                }
                break;
        }
        // Shown for every section, even when no case above matched.
        title.setText(selectedTitle);

        // Current List is disabled
        radioButtons[fragmentNumber][selectedButton].setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs however the screen closes (OK, Cancel, up arrow or back). Clearing execute means the
     * next launch acts only after a new tick.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences preferences = getSharedPreferences("RADIO", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Only execute is reset; leftover fragment and button values are harmless because OK reads
        // them only when execute is 1.
        editor.putInt("execute", 0);
        editor.commit();
    }

    /**
     * Cancel only finishes, and onDestroy then clears the marker. OK acts only if a radio button
     * was checked on this screen, and it finishes in every case.
     */
    @Override
    public void onClick(View v) {
        if (v == buttonCancel) {
            finish();
        } else if (v == buttonOK) {

            SharedPreferences preferences = getSharedPreferences("RADIO", MODE_PRIVATE);
            // Execute equals 1 only after onCheckedChanged has stored a target since the last
            // reset; otherwise OK closes the screen and changes nothing.
            if (preferences.getInt("execute", 0) == 1) {
                // These hold the target section and list; the -1 defaults are reached only if the
                // keys were never written.
                int fragment = preferences.getInt("fragment", -1);
                int button = preferences.getInt("button", -1);

                PerformActions actions = new PerformActions(ActivityCopyMove.this);
                // Success stays false on the duplicate path, so at most one toast is shown per OK.
                boolean alreadyPresent = false;
                boolean success = false;

                // Movies and documentaries are checked by title alone in the target list. Any
                // other section, including 3, is checked by title plus two values read for this id
                // from the source list.
                switch (fragmentNumber) {
                    case 0: // Hollywood Movies fragment
                    case 1: // Indian Movies fragment
                    case 2: // Other Movies fragment
                    case 4: // Documentary fragment
                        alreadyPresent = actions.checkMovie(selectedTitle, fragment, button);
                        break;
                    default: // TV Drama fragment
                        // Both values come from the source section and list, fetched with the
                        // numbers 17 and 18, and are passed to checkDrama as season and episode.
                        String season = actions.getTitleWithID(id, fragmentNumber, selectedButton, 17);
                        String episode = actions.getTitleWithID(id, fragmentNumber, selectedButton, 18);
                        alreadyPresent = actions.checkDrama(selectedTitle, season, episode, fragment, button);
                        break;
                }
                // A duplicate gets a toast naming the target list from getListName, and no write
                // happens.
                if (alreadyPresent) {
                    Toast.makeText(ActivityCopyMove.this,
                            "\"" + selectedTitle + "\"" + " " +
                                    getResources().getString(R.string.is_already_present_in_list) +
                                    " " + actions.getListName(fragment, button),
                            Toast.LENGTH_LONG).show();
                } else {
                    // Copy keeps the title in the source list while move takes it out; both return
                    // whether they succeeded, which picks the toast below.
                    if (flag == 0) {
                        success = actions.copyTitle(id, fragmentNumber, selectedButton, fragment, button);
                    } else if (flag == 1) {
                        success = actions.moveTitle(id, fragmentNumber, selectedButton, fragment, button);
                    }
                }
                // The toast wording follows the same flag that chose the action, so a copy is
                // never reported as a move.
                if (success) {
                    if (flag == 0) {
                        Toast.makeText(ActivityCopyMove.this,
                                "\"" + selectedTitle + "\" " +
                                        getResources().getString(R.string.has_been_copied_to) +
                                        " " + actions.getListName(fragment, button),
                                Toast.LENGTH_LONG).show();
                    } else if (flag == 1) {
                        Toast.makeText(ActivityCopyMove.this,
                                "\"" + selectedTitle + "\" " +
                                        getResources().getString(R.string.has_been_moved_to) +
                                        " " + actions.getListName(fragment, button),
                                Toast.LENGTH_LONG).show();
                    }
                }

                // Cleared right after acting, in the same way as in onDestroy, so the stored
                // target cannot be acted on again without a fresh tick.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("execute", 0);
                editor.commit();
            }
            // Reached on every OK path, whether or not anything was done.
            finish();
        }
    }

    // "fragment": 0 Hollywood, 1 Indian, 2 Others, 3 TV Drama, 4 Documentaries
    // "button": 0 watched, 1 watch, 2 ignore, 3 purchased, 4 saved, 5 buy, 6 favourites
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each case writes the target section, the list index and execute 1 in one edit. For
        // example, tapping others_buy_list stores fragment 2 and button 5, and a movie-source OK
        // then calls checkMovie(selectedTitle, 2, 5). Any id that matches no case writes nothing.
        SharedPreferences preferences = getSharedPreferences("RADIO", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The view id of the newly checked button; because both groups share this listener, it
        // alone decides section and list.
        switch (i) {
            // Movies section
            // Hollywood Movies fragment
            case R.id.hollywood_watched_list:
                // Hollywood targets store section 0, matching row 0 of radioButtons.
                editor.putInt("fragment", 0);
                editor.putInt("button", 0);
                editor.putInt("execute", 1);
                // Commit stores the three keys as one edit, so OK never sees a new list with an
                // old section.
                editor.commit();
                break;
            case R.id.hollywood_watch_list:
                editor.putInt("fragment", 0);
                editor.putInt("button", 1);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.hollywood_ignore_list:
                editor.putInt("fragment", 0);
                editor.putInt("button", 2);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.hollywood_purchased_list:
                editor.putInt("fragment", 0);
                editor.putInt("button", 3);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.hollywood_saved_list:
                editor.putInt("fragment", 0);
                editor.putInt("button", 4);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.hollywood_buy_list:
                editor.putInt("fragment", 0);
                editor.putInt("button", 5);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.hollywood_favourites_list:
                editor.putInt("fragment", 0);
                editor.putInt("button", 6);
                editor.putInt("execute", 1);
                editor.commit();
                break;

            // Indian Movies fragment
            case R.id.indian_watched_list:
                // Indian targets store section 1.
                editor.putInt("fragment", 1);
                editor.putInt("button", 0);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.indian_watch_list:
                editor.putInt("fragment", 1);
                editor.putInt("button", 1);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.indian_ignore_list:
                editor.putInt("fragment", 1);
                editor.putInt("button", 2);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.indian_purchased_list:
                editor.putInt("fragment", 1);
                editor.putInt("button", 3);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.indian_saved_list:
                editor.putInt("fragment", 1);
                editor.putInt("button", 4);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.indian_buy_list:
                editor.putInt("fragment", 1);
                editor.putInt("button", 5);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.indian_favourites_list:
                editor.putInt("fragment", 1);
                editor.putInt("button", 6);
                editor.putInt("execute", 1);
                editor.commit();
                break;

            // Other Movies fragment
            case R.id.others_watched_list:
                // Other movie targets store section 2.
                editor.putInt("fragment", 2);
                editor.putInt("button", 0);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.others_watch_list:
                editor.putInt("fragment", 2);
                editor.putInt("button", 1);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.others_ignore_list:
                editor.putInt("fragment", 2);
                editor.putInt("button", 2);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.others_purchased_list:
                editor.putInt("fragment", 2);
                editor.putInt("button", 3);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.others_saved_list:
                editor.putInt("fragment", 2);
                editor.putInt("button", 4);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.others_buy_list:
                editor.putInt("fragment", 2);
                editor.putInt("button", 5);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.others_favourites_list:
                editor.putInt("fragment", 2);
                editor.putInt("button", 6);
                editor.putInt("execute", 1);
                editor.commit();
                break;

            // TV Drama section
            case R.id.tv_drama_watched_list:
                // TV drama targets store section 3, the only section whose OK takes the two-value
                // duplicate check.
                editor.putInt("fragment", 3);
                editor.putInt("button", 0);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.tv_drama_watch_list:
                editor.putInt("fragment", 3);
                editor.putInt("button", 1);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.tv_drama_ignore_list:
                editor.putInt("fragment", 3);
                editor.putInt("button", 2);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.tv_drama_purchased_list:
                editor.putInt("fragment", 3);
                editor.putInt("button", 3);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.tv_drama_saved_list:
                editor.putInt("fragment", 3);
                editor.putInt("button", 4);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.tv_drama_buy_list:
                editor.putInt("fragment", 3);
                editor.putInt("button", 5);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.tv_drama_favourites_list:
                editor.putInt("fragment", 3);
                editor.putInt("button", 6);
                editor.putInt("execute", 1);
                editor.commit();
                break;

            // Documentary section
            case R.id.documentaries_watched_list:
                // Documentary targets store section 4, which OK checks like a movie.
                editor.putInt("fragment", 4);
                editor.putInt("button", 0);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.documentaries_watch_list:
                editor.putInt("fragment", 4);
                editor.putInt("button", 1);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.documentaries_ignore_list:
                editor.putInt("fragment", 4);
                editor.putInt("button", 2);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.documentaries_purchased_list:
                editor.putInt("fragment", 4);
                editor.putInt("button", 3);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.documentaries_saved_list:
                editor.putInt("fragment", 4);
                editor.putInt("button", 4);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.documentaries_buy_list:
                editor.putInt("fragment", 4);
                editor.putInt("button", 5);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            case R.id.documentaries_favourites_list:
                editor.putInt("fragment", 4);
                editor.putInt("button", 6);
                editor.putInt("execute", 1);
                editor.commit();
                break;
        }
    }

    // To handle the event when an action item in the Options menu is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // This local id hides the title id field within this method only.
        int id = menuItem.getItemId();
        // The home id is the up arrow enabled in onCreate; it closes the screen without acting,
        // like Cancel.
        if (id == android.R.id.home) {
            finish();
        }
        // The base class result is returned even after finish for the up arrow.
        return super.onOptionsItemSelected(menuItem);
    }

    // To create Options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items keeps the options menu empty while the toolbar still
        // shows.
        return true;
    }
}
