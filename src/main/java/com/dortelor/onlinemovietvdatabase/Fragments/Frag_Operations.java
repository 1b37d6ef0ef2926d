/*
 * Shows and edits the stored lists of titles on a list screen. getListView and getSearchView load
 * rows through PerformActions. They pick a small, medium or big card adapter from the per-section
 * setting in the "VIEWS" preferences, and they show or hide the empty-list and no-result messages.
 * showOptions opens a menu whose picks either run dialogs handled here (delete, rename, details)
 * or start other activities (edit, copy, move, show, search, YouTube, share). A delete or rename
 * that reports success reloads the list through getListView; single deletes and renames then
 * scroll to a position held in static fields of the section fragments, read through index and top.
 * Most methods take a section number, fragmentNumber 0 to 4, and a list number, selectedButton 0
 * to 6.
 */
package com.dortelor.onlinemovietvdatabase.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.onlinemovietvdatabase.ActivityCopyMove;
import com.dortelor.onlinemovietvdatabase.ActivityShow;
import com.dortelor.onlinemovietvdatabase.Add_Edit.ActivityAdd;
import com.dortelor.onlinemovietvdatabase.Add_Edit.ActivityEdit;
import com.dortelor.onlinemovietvdatabase.CardView.AdapterBig;
import com.dortelor.onlinemovietvdatabase.CardView.AdapterMedium;
import com.dortelor.onlinemovietvdatabase.CardView.AdapterSmall;
import com.dortelor.onlinemovietvdatabase.CardView.ObjectMovie;
import com.dortelor.onlinemovietvdatabase.NetworkConnection;
import com.dortelor.onlinemovietvdatabase.R;
import com.dortelor.onlinemovietvdatabase.TMDB.Search.SearchActivity;
import com.dortelor.onlinemovietvdatabase.YouTube.YouTubeActivity;

import java.util.ArrayList;

/**
 * Its only state is the views it was given, the last adapter set and the last delete-by-name
 * matches, so one instance can serve one list screen for as long as those views live.
 */
public class Frag_Operations
{
    /**
     * Used for preferences, resources, PerformActions, dialogs and intents; AlertDialog.Builder
     * needs a context that can host windows, such as an Activity.
     */
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Shown when the current list has no titles and hidden once rows load; getListView is the only
     * method here that changes its visibility, and it is also handed to each adapter.
     */
    private TextView messageMain;
    /**
     * Shown when a search returns an empty list; getSearchView changes its visibility and also
     * passes it to each adapter it builds.
     */
    private TextView messageSearch;
    /**
     * Filled by deleteTitle2 with the matches for the typed name, so the single-choice listener
     * there can turn a tapped position back into an ID and a title; each call to deleteTitle2
     * replaces it.
     */
    private ArrayList<ObjectMovie> arrayList = new ArrayList<>();
    /**
     * The adapter last handed to the RecyclerView; getSearchView sets it to null when there is
     * nothing to show, and getListView replaces it when rows load.
     */
    private RecyclerView.Adapter adapter;


    /**
     * Keeps references only; nothing is loaded until getListView or getSearchView is called.
     */
    public Frag_Operations(Context context, RecyclerView recyclerView, TextView messageMain, TextView messageSearch)
    {
        this.context = context;
        this.messageMain = messageMain;
        this.messageSearch = messageSearch;
        this.recyclerView = recyclerView;
    }


    /**
     * Reloads one list, chosen by section fragmentNumber and list selectedButton, into the
     * RecyclerView. Counting first lets an empty list skip the load: the adapter is cleared and
     * messageMain is shown instead. Deletes and renames call it again so the screen matches the
     * stored data.
     */
    public void getListView(int fragmentNumber, int selectedButton)
    {
        PerformActions performActions = new PerformActions(context);

        // countTitles returns a long, hence the 0L; only a positive count loads rows.
        if(performActions.countTitles(fragmentNumber, selectedButton) > 0L)
        {
            // This local shadows the arrayList field, which is left untouched here.
            ArrayList arrayList = performActions.getAllList(fragmentNumber, selectedButton);

            // The "VIEWS" file holds one card-size setting per section; a missing key falls back
            // to 1, the medium cards.
            SharedPreferences sharedPreferences = context.getSharedPreferences("VIEWS", Context.MODE_PRIVATE);

            // Sections 0, 1, 2 and 4 share the adapter choice below and differ only in the
            // preference key they read; section 3 reads its own key in the next branch.
            if(fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2 || fragmentNumber == 4)
            {
                // Starts at 1 and is then replaced by the stored value, which picks the card size:
                // 0 small, 1 medium, 2 big. Example: view_indian stored as 2 with fragmentNumber 1
                // gives an AdapterBig.
                int view = 1;

                if(fragmentNumber == 0)
                {
                    view = sharedPreferences.getInt("view_hollywood", 1);
                }
                else if(fragmentNumber == 1)
                {
                    view = sharedPreferences.getInt("view_indian", 1);
                }
                else if(fragmentNumber == 2)
                {
                    view = sharedPreferences.getInt("view_others", 1);
                }
                else if(fragmentNumber == 4)
                {
                    view = sharedPreferences.getInt("view_documentaries", 1);
                }

                if (view == 0)
                {
                    // The two arguments before the numbers carry the search flag and the query:
                    // false and null for a full list here, true and the query in getSearchView.
                    adapter = new AdapterSmall(context, arrayList, recyclerView, messageMain, messageSearch, false, null, fragmentNumber, selectedButton);
                }

                else if (view == 1)
                {
                    adapter = new AdapterMedium(context, arrayList, recyclerView, messageMain, messageSearch, false, null, fragmentNumber, selectedButton);
                }

                else if (view == 2)
                {
                    adapter = new AdapterBig(context, arrayList, recyclerView, messageMain, messageSearch, false, null, fragmentNumber, selectedButton);
                }
            }

            else if(fragmentNumber == 3)
            {
                // Same 0, 1 and 2 card mapping as above, read from the key kept for section 3.
                int view = sharedPreferences.getInt("view_tv_drama", 1);

                if (view == 0)
                {
                    adapter = new AdapterSmall(context, arrayList, recyclerView, messageMain, messageSearch, false, null, fragmentNumber, selectedButton);
                }

                else if (view == 1)
                {
                    adapter = new AdapterMedium(context, arrayList, recyclerView, messageMain, messageSearch, false, null, fragmentNumber, selectedButton);
                }

                else if (view == 2)
                {
                    adapter = new AdapterBig(context, arrayList, recyclerView, messageMain, messageSearch, false, null, fragmentNumber, selectedButton);
                }
            }

            // Set after the branches, so the chosen card size takes effect in one place.
            recyclerView.setAdapter(adapter);

            // INVISIBLE hides the text but still keeps its layout space.
            messageMain.setVisibility(View.INVISIBLE);
        }
        else
        {
            // A null adapter clears any rows left from before, so a list emptied by a delete shows
            // no old cards.
            recyclerView.setAdapter(null);

            messageMain.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Filters the current list by searchQuery through doSearch and shows the matches with the same
     * card-size rules as getListView, also handing the query to the adapter. The adapter is set
     * once, at the end, for all three outcomes: matches, no matches, or a null result.
     */
    public void getSearchView(String searchQuery, int fragmentNumber, int selectedButton)
    {
        // If doSearch returns null, the list is empty: no cards are shown and the search message
        // is hidden, since the main message already tells of the empty list.
        ArrayList arrayList = null;

        PerformActions performActions = new PerformActions(context);

        arrayList = performActions.doSearch(searchQuery, fragmentNumber, selectedButton);

        // Null, empty and non-empty results each set adapter and messageSearch differently before
        // the shared setAdapter call at the end.
        if(arrayList != null)
        {
            // Empty but not null means nothing matched, so the no-result message is shown and the
            // cards are cleared.
            if (arrayList.isEmpty())
            {
                adapter = null;

                messageSearch.setVisibility(View.VISIBLE);
            }
            else
            {
                // Same "VIEWS" keys and 0, 1 and 2 card mapping as getListView, so search results
                // keep the card size of the list they came from.
                SharedPreferences sharedPreferences = context.getSharedPreferences("VIEWS", Context.MODE_PRIVATE);

                if(fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2 || fragmentNumber == 4)
                {
                    int view = 1;

                    if(fragmentNumber == 0)
                    {
                        view = sharedPreferences.getInt("view_hollywood", 1);
                    }
                    else if(fragmentNumber == 1)
                    {
                        view = sharedPreferences.getInt("view_indian", 1);
                    }
                    else if(fragmentNumber == 2)
                    {
                        view = sharedPreferences.getInt("view_others", 1);
                    }
                    else if(fragmentNumber == 4)
                    {
                        view = sharedPreferences.getInt("view_documentaries", 1);
                    }

                    if (view == 0)
                    {
                        // true and searchQuery mark these rows as search results and pass the
                        // query to the adapter.
                        adapter = new AdapterSmall(context, arrayList, recyclerView, messageMain, messageSearch, true, searchQuery, fragmentNumber, selectedButton);
                    }

                    else if (view == 1)
                    {
                        adapter = new AdapterMedium(context, arrayList, recyclerView, messageMain, messageSearch, true, searchQuery, fragmentNumber, selectedButton);
                    }

                    else if (view == 2)
                    {
                        adapter = new AdapterBig(context, arrayList, recyclerView, messageMain, messageSearch, true, searchQuery, fragmentNumber, selectedButton);
                    }
                }

                else if(fragmentNumber == 3)
                {
                    int view = sharedPreferences.getInt("view_tv_drama", 1);

                    if (view == 0)
                    {
                        adapter = new AdapterSmall(context, arrayList, recyclerView, messageMain, messageSearch, true, searchQuery, fragmentNumber, selectedButton);
                    }

                    else if (view == 1)
                    {
                        adapter = new AdapterMedium(context, arrayList, recyclerView, messageMain, messageSearch, true, searchQuery, fragmentNumber, selectedButton);
                    }

                    else if (view == 2)
                    {
                        adapter = new AdapterBig(context, arrayList, recyclerView, messageMain, messageSearch, true, searchQuery, fragmentNumber, selectedButton);
                    }
                }

                // Hidden as soon as matches exist, which clears a message left by an earlier empty
                // search.
                messageSearch.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            adapter = null;

            messageSearch.setVisibility(View.INVISIBLE);
        }

        // Runs for every branch; with adapter null the RecyclerView shows no rows.
        recyclerView.setAdapter(adapter);
    }


    /**
     * Shows the options menu for one title and dispatches the pick. The position of a label in the
     * options array is the which value the listener receives, so the array order and the if chain
     * must change together: Delete is 0, Edit 1, and so on up to Details at 9.
     */
    public void showOptions(String id, String selectedTitle, int fragmentNumber, int selectedButton)
    {
        // Labels come from string resources, so the menu follows the device language while the
        // which positions stay the same.
        String[] options = {context.getResources().getString(R.string.Delete), context.getResources().getString(R.string.Edit), context.getResources().getString(R.string.Copy), context.getResources().getString(R.string.Move), context.getResources().getString(R.string.Share), context.getResources().getString(R.string.Rename), context.getResources().getString(R.string.Search), context.getResources().getString(R.string.YouTube), context.getResources().getString(R.string.Show), context.getResources().getString(R.string.Details)};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getResources().getString(R.string.Options));

        builder.setItems(options, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                if(which == 0)
                {
                    delete(id, selectedTitle, fragmentNumber, selectedButton);
                }

                else if(which == 1)
                {
                    edit(id, selectedTitle, fragmentNumber, selectedButton);
                }

                else if(which == 2)
                {
                    copy(id, selectedTitle, fragmentNumber, selectedButton);
                }

                else if(which == 3)
                {
                    move(id, selectedTitle, fragmentNumber, selectedButton);
                }

                else if(which == 4)
                {
                    // Share needs only the title; no id or list number is passed.
                    share(selectedTitle);
                }

                else if(which == 5)
                {
                    rename(id, selectedTitle, fragmentNumber, selectedButton);
                }

                else if(which == 6)
                {
                    // Search uses the section only to choose between movie and tv.
                    search(selectedTitle, fragmentNumber);
                }

                else if(which == 7)
                {
                    youtube(selectedTitle);
                }

                else if(which == 8)
                {
                    show(id, selectedTitle, fragmentNumber, selectedButton);
                }

                else if(which == 9)
                {
                    // Details does not take the title, because the whole row is fetched again by
                    // id.
                    details(id, fragmentNumber, selectedButton);
                }
            }
        });

        // create() then show() displays the menu; a tap dismisses it and calls onClick once with
        // the picked position.
        builder.create().show();
    }


    /**
     * Asks for confirmation, then deletes the title by id. The message depends on the section:
     * movie wording for 0 to 2, TV-drama wording for 3 and documentary wording for 4. The OK
     * handler reloads the list and restores the scroll position when deleteID reports at least
     * one.
     */
    private void delete(final String id, final String selectedTitle, final int fragmentNumber, final int selectedButton)
    {
        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);

        // The title is the Delete label, a colon and a space, then the title in double quotes.
        alertDialog1.setTitle(context.getResources().getString(R.string.Delete) + ": " + "\"" + selectedTitle + "\"");

        if(fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2)
        {
            alertDialog1.setMessage(context.getResources().getString(R.string.sure_delete_movie));
        }

        else if(fragmentNumber == 3)
        {
            alertDialog1.setMessage(context.getResources().getString(R.string.sure_delete_tv_drama));
        }

        else if(fragmentNumber == 4)
        {
            alertDialog1.setMessage(context.getResources().getString(R.string.sure_delete_documentary));
        }

        alertDialog1.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                PerformActions performActions = new PerformActions(context);

                // The result decides the feedback: 0 gives the not-found toast, 1 or more reloads
                // and confirms, and a negative result shows nothing.
                int l = performActions.deleteID(id, fragmentNumber, selectedButton);

                if(l == 0)
                {
                    Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_not_found), Toast.LENGTH_SHORT).show();
                }

                else if(l >= 1)
                {
                    // Reloading first rebuilds the adapter from storage, so the deleted card is
                    // gone before the scroll position is applied.
                    getListView(fragmentNumber, selectedButton);

                    // The cast requires the RecyclerView's layout manager to be a
                    // LinearLayoutManager, or it throws ClassCastException.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // index and top supply the position and the offset for this section and list
                    // from static fields of the section fragments; both are -1 for a pair they do
                    // not know.
                    linearLayoutManager.scrollToPositionWithOffset(index(fragmentNumber, selectedButton), top(fragmentNumber, selectedButton));

                    Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_deleted), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Cancel does nothing beyond the dialog's own dismiss.
        alertDialog1.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        alertDialog1.create().show();
    }


    /**
     * Opens ActivityEdit with the id, title, section and list, under the same four extra keys that
     * copy, move and show send.
     */
    public void edit(String id, String selectedTitle, int fragmentNumber, int selectedButton)
    {
        Intent intent = new Intent(context, ActivityEdit.class);

        intent.putExtra("id", id);
        intent.putExtra("selectedTitle", selectedTitle);
        intent.putExtra("fragmentNumber", fragmentNumber);
        intent.putExtra("selectedButton", selectedButton);

        context.startActivity(intent);
    }


    /**
     * Opens ActivityCopyMove for a copy; the flag extra 0 is what sets it apart from move, which
     * sends 1 to the same activity.
     */
    public void copy(String id, String selectedTitle, int fragmentNumber, int selectedButton)
    {
        Intent intent = new Intent(context, ActivityCopyMove.class);

        intent.putExtra("id", id);
        intent.putExtra("selectedTitle", selectedTitle);
        intent.putExtra("fragmentNumber", fragmentNumber);
        intent.putExtra("selectedButton", selectedButton);
        intent.putExtra("flag", 0);

        context.startActivity(intent);
    }


    /**
     * Same extras as copy, with flag 1 to ActivityCopyMove.
     */
    public void move(String id, String selectedTitle, int fragmentNumber, int selectedButton)
    {
        Intent intent = new Intent(context, ActivityCopyMove.class);

        intent.putExtra("id", id);
        intent.putExtra("selectedTitle", selectedTitle);
        intent.putExtra("fragmentNumber", fragmentNumber);
        intent.putExtra("selectedButton", selectedButton);
        intent.putExtra("flag", 1);

        context.startActivity(intent);
    }


    /**
     * Sends the title, upper-cased and in double quotes, as plain text, so Alien is sent as
     * "ALIEN". toUpperCase() uses the default locale, so the result can differ with the device
     * language.
     */
    private void share(String selectedTitle)
    {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "\"" + selectedTitle.toUpperCase() + "\"");
        sharingIntent.setType("text/plain");

        // createChooser makes the user pick a target app each time instead of going straight to a
        // default.
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.Share_Via)));
    }


    /**
     * Changes a title in place. The text box starts with the current title. A blank entry gives a
     * section-specific alert, and a name already in the list gives another alert. Any other entry
     * goes to renameTitle, followed by a reload and the scroll restore.
     */
    private void rename(String id, String selectedTitle, int fragmentNumber, int selectedButton)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root because the dialog supplies its own container; textEntryView
        // and renamed are final so the OK handler can read them.
        final View textEntryView = inflater.inflate(R.layout.alert_dialog_rename, null);

        TextView current = (TextView) textEntryView.findViewById(R.id.title);
        current.setText("\"" + selectedTitle + "\"");

        final EditText renamed = (EditText) textEntryView.findViewById(R.id.renamed);
        // Prefilled so that a small change to the title needs no retyping.
        renamed.setText(selectedTitle);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(textEntryView).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                boolean result;

                String title = renamed.getText().toString();

                // trim() makes a title of only spaces count as blank, so "   " is refused as well
                // as ""; result is true for blank input.
                if(title.trim().length() > 0)
                {
                    result = false;
                }

                else
                {
                    result = true;
                }

                if(result)
                {
                    if(fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2)
                    {
                        alert(context.getResources().getString(R.string.Rename), context.getResources().getString(R.string.no_movie_to_rename));
                    }

                    else if(fragmentNumber == 3)
                    {
                        alert(context.getResources().getString(R.string.Rename), context.getResources().getString(R.string.no_tv_drama_to_rename));
                    }

                    else if(fragmentNumber == 4)
                    {
                        alert(context.getResources().getString(R.string.Rename), context.getResources().getString(R.string.no_documentary_to_rename));
                    }
                }

                else
                {
                    PerformActions performActions = new PerformActions(context);

                    boolean isPresent;

                    // Sections 0, 1, 2 and 4 check for duplicates by title alone; any other
                    // section, which is 3 here, also passes season and episode to checkDrama.
                    if(fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2 || fragmentNumber == 4)
                    {
                        isPresent = performActions.checkMovie(title, fragmentNumber, selectedButton);
                    }

                    else
                    {
                        // The season and episode passed on are those stored for the row being
                        // renamed, fetched by its id; the number argument selects which stored
                        // value getTitleWithID returns.
                        String season = performActions.getTitleWithID(id, fragmentNumber, selectedButton, 17);
                        String episode = performActions.getTitleWithID(id, fragmentNumber, selectedButton, 18);

                        isPresent = performActions.checkDrama(title, season, episode, fragmentNumber, selectedButton);
                    }

                    // A duplicate blocks the rename only when the new title differs from the old
                    // one beyond case. Example: alien to Alien skips the alert whatever checkMovie
                    // returns, while alien to Aliens, with Aliens present, shows it.
                    if(isPresent && !(selectedTitle.equalsIgnoreCase(title)))
                    {
                        alert(context.getResources().getString(R.string.Rename), "\"" + title + "\" " + context.getResources().getString(R.string.is_already_present_in_list));
                    }

                    else
                    {
                        // renameTitle returns a long; a value above 0 counts as success, and
                        // anything else shows the failure toast.
                        long l = performActions.renameTitle(id, title, fragmentNumber, selectedButton);

                        if (l > 0)
                        {
                            // Reloads before restoring the scroll, the same order used after a
                            // delete, so the card shows its new title.
                            getListView(fragmentNumber, selectedButton);

                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            linearLayoutManager.scrollToPositionWithOffset(index(fragmentNumber, selectedButton), top(fragmentNumber, selectedButton));

                            Toast.makeText(context, context.getResources().getString(R.string.rename_successful), Toast.LENGTH_LONG).show();
                        }

                        else
                        {
                            Toast.makeText(context, context.getResources().getString(R.string.rename_failed), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        builder.create().show();
    }


    /**
     * Starts SearchActivity with the title as the query, but only when NetworkConnection reports a
     * connection; otherwise it shows a network-error alert and starts nothing.
     */
    private void search(String selectedTitle, int fragmentNumber)
    {
        boolean isConnected = NetworkConnection.isNetworkConnected(context);

        if(isConnected)
        {
            String type;

            // Documentaries search as "movie" along with the three film sections; section 3, and
            // any other number, becomes "tv".
            if(fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2 || fragmentNumber == 4)
            {
                type = "movie";
            }

            else
            {
                type = "tv";
            }

            Intent intent = new Intent(context, SearchActivity.class);

            intent.putExtra("type", type);
            intent.putExtra("query", selectedTitle);
            // code is sent as 1 by this, the only call here that starts SearchActivity.
            intent.putExtra("code", 1);

            context.startActivity(intent);
        }

        else
        {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }


    private void youtube(String selectedTitle)
    {
        // Same network check as search; YouTubeActivity then receives just the title.
        boolean isConnected = NetworkConnection.isNetworkConnected(context);

        if(isConnected)
        {
            Intent intent = new Intent(context, YouTubeActivity.class);
            intent.putExtra("selectedTitle", selectedTitle);

            context.startActivity(intent);
        }

        else
        {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }


    /**
     * Opens ActivityShow with the same four extras as edit.
     */
    private void show(String id, String selectedTitle, int fragmentNumber, int selectedButton)
    {
        Intent intent = new Intent(context, ActivityShow.class);

        intent.putExtra("id", id);
        intent.putExtra("selectedTitle", selectedTitle);
        intent.putExtra("fragmentNumber", fragmentNumber);
        intent.putExtra("selectedButton", selectedButton);

        context.startActivity(intent);
    }


    /**
     * Fills the details dialog from the stored row. Some rows of the layout are made visible by
     * list or section: watched-in for list 0, price for list 3, storages for list 4, and season
     * and episode for section 3. The run time is turned into hours and minutes before it is shown.
     */
    public void details(String id, int fragmentNumber, int selectedButton)
    {
        PerformActions performActions = new PerformActions(context);

        // One row, fetched by id, supplies every field shown except the list name, which comes
        // from getListName.
        ObjectMovie objectMovie = performActions.getDetails(id, fragmentNumber, selectedButton);

        LayoutInflater inflater = LayoutInflater.from(context);
        View textEntryView = inflater.inflate(R.layout.alert_dialog_details, null);

        TextView t1 = (TextView) textEntryView.findViewById(R.id.title1);
        TextView t2 = (TextView) textEntryView.findViewById(R.id.season1);
        TextView t3 = (TextView) textEntryView.findViewById(R.id.episode1);
        TextView t4 = (TextView) textEntryView.findViewById(R.id.released1);
        TextView t5 = (TextView) textEntryView.findViewById(R.id.runtime1);
        TextView t6 = (TextView) textEntryView.findViewById(R.id.genres1);
        TextView t7 = (TextView) textEntryView.findViewById(R.id.watchedIn1);
        TextView t8 = (TextView) textEntryView.findViewById(R.id.price1);
        TextView t9 = (TextView) textEntryView.findViewById(R.id.storages1);
        TextView t10 = (TextView) textEntryView.findViewById(R.id.country1);
        TextView t11 = (TextView) textEntryView.findViewById(R.id.language1);
        TextView t12 = (TextView) textEntryView.findViewById(R.id.rating1);
        TextView t13 = (TextView) textEntryView.findViewById(R.id.date1);
        TextView t14 = (TextView) textEntryView.findViewById(R.id.time1);
        TextView t15 = (TextView) textEntryView.findViewById(R.id.list1);
        TextView t16 = (TextView) textEntryView.findViewById(R.id.imagePath1);

        LinearLayout l1 = (LinearLayout) textEntryView.findViewById(R.id.layout_watchedIn);
        LinearLayout l2 = (LinearLayout) textEntryView.findViewById(R.id.layout_price);
        LinearLayout l3 = (LinearLayout) textEntryView.findViewById(R.id.layout_storages);
        LinearLayout l4 = (LinearLayout) textEntryView.findViewById(R.id.layout_season);
        LinearLayout l5 = (LinearLayout) textEntryView.findViewById(R.id.layout_episode);

        // These checks only turn rows on; they are separate ifs, but a list number can match at
        // most one of the three.
        if(selectedButton == 0)
        {
            l1.setVisibility(View.VISIBLE);
        }

        if(selectedButton == 3)
        {
            l2.setVisibility(View.VISIBLE);
        }

        if(selectedButton == 4)
        {
            l3.setVisibility(View.VISIBLE);
        }

        // Section 3 adds the season and episode rows on top of whichever list row is on.
        if(fragmentNumber == 3)
        {
            l4.setVisibility(View.VISIBLE);
            l5.setVisibility(View.VISIBLE);
        }

        // Stays empty if the run time cannot be parsed, so the field is blank rather than showing
        // "-".
        String time = "";

        try
        {
            // parseInt throws NumberFormatException on null or non-numeric text such as "" or
            // "2h", and the catch below absorbs it.
            Integer runtime = Integer.parseInt(objectMovie.getRunTime());

            // Zero is shown as "-"; any other value is formatted.
            if(runtime != null && runtime != 0)
            {
                // Under an hour, only minutes are shown: 45 gives "45 min(s)".
                if(runtime < 60)
                {
                    time = runtime + " " + "min(s)";
                }

                else
                {
                    // Integer division gives the hours and % the minutes left: 135 gives "2 hr 15
                    // min", and 60 gives "1 hr 0 min".
                    time = (runtime/ 60) + " " + "hr" + " " + (runtime % 60) + " " + "min";
                }
            }

            else
            {
                time = time + "-";
            }
        }

        catch (Exception e)
        {
            // Printing the trace lets the dialog still open when the stored run time cannot be
            // parsed.
            e.printStackTrace();
        }

        t1.setText(objectMovie.getTitle());
        t2.setText(objectMovie.getSeason());
        t3.setText(objectMovie.getEpisode());
        t4.setText(objectMovie.getReleased());
        t5.setText(time);
        t6.setText(objectMovie.getGenres());
        t7.setText(objectMovie.getWatchedIn());
        // Price and currency are joined with no space between them.
        t8.setText(objectMovie.getPrice() + objectMovie.getCurrency());
        t9.setText(objectMovie.getStorage());
        t10.setText(objectMovie.getCountry());
        t11.setText(objectMovie.getLanguage());
        t12.setText(objectMovie.getRating());
        t13.setText(objectMovie.getDate());
        t14.setText(objectMovie.getTime());
        // The list name comes from the section and list numbers, not from the row.
        t15.setText(performActions.getListName(fragmentNumber, selectedButton));
        t16.setText(objectMovie.getPath());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The OK listener is empty, so pressing it just closes the dialog.
        builder.setView(textEntryView).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
            }
        });

        builder.create().show();
    }


    /**
     * Opens ActivityAdd for the list on screen, passing only the section and list numbers, as
     * there is no title yet.
     */
    public void add(int fragmentNumber, int selectedButton)
    {
        Intent intent = new Intent(context, ActivityAdd.class);
        intent.putExtra("fragmentNumber", fragmentNumber);
        intent.putExtra("selectedButton", selectedButton);
        context.startActivity(intent);
    }


    /**
     * First step of delete by name. It asks for a title and refuses a blank one with a
     * section-specific alert. A non-blank title goes to deleteTitle2 along with title1, which also
     * becomes the title of the pick dialog there.
     */
    public void deleteTitle(String title1, String message, final int fragmentNumber, final int selectedButton)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View textEntryView = inflater.inflate(R.layout.alert_dialog_delete_title, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title1);
        builder.setMessage(message);

        builder.setView(textEntryView).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                boolean result;

                // The EditText is looked up when OK is pressed; this works because textEntryView
                // is final and captured by the listener.
                EditText deleteTitle = (EditText) textEntryView.findViewById(R.id.deleteTitle);

                String title = deleteTitle.getText().toString();

                // Same blank rule as rename: a title of only spaces counts as empty.
                if(title.trim().length() > 0)
                {
                    result = false;
                }

                else
                {
                    result = true;
                }

                if(result)
                {
                    if(fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2)
                    {
                        alert(context.getResources().getString(R.string.Delete_Movie), context.getResources().getString(R.string.no_movie_to_delete));
                    }

                    else if(fragmentNumber == 3)
                    {
                        alert(context.getResources().getString(R.string.Delete_TV_Drama), context.getResources().getString(R.string.no_tv_drama_to_delete));
                    }

                    else if(fragmentNumber == 4)
                    {
                        alert(context.getResources().getString(R.string.Delete_Documentary), context.getResources().getString(R.string.no_documentary_to_delete));
                    }
                }

                else
                {
                    deleteTitle2(title1, title, fragmentNumber, selectedButton);
                }
            }
        }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
            }
        });

        builder.create().show();
    }


    /**
     * Second step of delete by name: finds the titles matching title2, lets the user pick one and
     * deletes the picked row by its id. When nothing matches, it shows a not-found toast naming
     * the typed text.
     */
    private void deleteTitle2(final String title1, final String title2, final int fragmentNumber, final int selectedButton)
    {
        PerformActions performActions = new PerformActions(context);

        // searchDelete takes the typed text and the list on screen; a null result is handled the
        // same as no match.
        ArrayList arrayList = performActions.searchDelete(title2, fragmentNumber, selectedButton);

        // Stored in the field so the single-choice listener can map a tapped position back to its
        // row.
        this.arrayList = arrayList;

        if(arrayList != null && !arrayList.isEmpty())
        {
            String[] list = null;

            if(arrayList.size() > 0)
            {
                // The title array is built in the same order as arrayList, so position which in
                // the dialog is position which in arrayList.
                list = new String[arrayList.size()];

                for(int n = 0 ; n < arrayList.size() ; n++)
                {
                    list[n] = ((ObjectMovie) arrayList.get(n)).getTitle();
                }
            }

            // A pick left from an earlier dialog is cleared, so OK deletes only a pick made here.
            context.getSharedPreferences("DELETE", Context.MODE_PRIVATE).edit().clear().commit();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(title1);

            // -1 opens the dialog with no item checked, so pressing OK before any tap finds the
            // cleared preferences empty.
            builder.setSingleChoiceItems(list, -1, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("DELETE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    // commit() writes synchronously, so the OK handler reads the latest tap even
                    // right after it; tapping another item overwrites both keys.
                    editor.putString("delete_id", ((ObjectMovie) Frag_Operations.this.arrayList.get(which)).getID());
                    editor.putString("delete_title", ((ObjectMovie) Frag_Operations.this.arrayList.get(which)).getTitle());
                    editor.commit();
                }
            });

            builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("DELETE", Context.MODE_PRIVATE);

                    // The id and title are those picked in this dialog; both are empty when
                    // nothing was picked, and then nothing is deleted.
                    String deleteId = sharedPreferences.getString("delete_id", "");
                    String deleteTitle = sharedPreferences.getString("delete_title", "");

                    PerformActions performActions = new PerformActions(context);

                    // deleteID runs only for a non-empty id; with no pick, g is 0 and no feedback
                    // is shown.
                    int g = deleteId.isEmpty() ? 0 : performActions.deleteID(deleteId, fragmentNumber, selectedButton);

                    // Unlike the single delete, a result of 0 shows no toast here.
                    if(g >= 1)
                    {
                        getListView(fragmentNumber, selectedButton);

                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(index(fragmentNumber, selectedButton), top(fragmentNumber, selectedButton));

                        Toast.makeText(context, "\"" + deleteTitle + "\" " + context.getResources().getString(R.string.is_deleted), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                }
            });

            builder.create().show();
        }

        else
        {
            Toast.makeText(context,  "\"" + title2 + "\" " + context.getResources().getString(R.string.is_not_found), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Confirms, then clears the whole list through deleteAllTitles. A nonzero result reloads the
     * list with no scroll restore and shows a section-specific toast, and 0 shows a toast saying
     * nothing was deleted.
     */
    public void deleteAllTitles(String title1, String message, final int fragmentNumber, final int selectedButton)
    {
        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);

        alertDialog1.setTitle(title1);
        alertDialog1.setMessage(message);

        alertDialog1.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                PerformActions performActions = new PerformActions(context);

                // The result is compared with 0 only; its sign and size are not used otherwise.
                int m = performActions.deleteAllTitles(fragmentNumber, selectedButton);

                if(m == 0)
                {
                    if(fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2)
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.no_movie_deleted), Toast.LENGTH_SHORT).show();
                    }

                    else if(fragmentNumber == 3)
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.no_tv_drama_deleted), Toast.LENGTH_SHORT).show();
                    }

                    else if(fragmentNumber == 4)
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.no_documentary_deleted), Toast.LENGTH_SHORT).show();
                    }
                }

                else
                {
                    // Reloads without restoring the scroll position, unlike the single deletes.
                    getListView(fragmentNumber, selectedButton);

                    if(fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2)
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.all_movies_deleted), Toast.LENGTH_SHORT).show();
                    }

                    else if(fragmentNumber == 3)
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.all_tv_dramas_deleted), Toast.LENGTH_SHORT).show();
                    }

                    else if(fragmentNumber == 4)
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.all_documentaries_deleted), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        alertDialog1.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        alertDialog1.create().show();
    }


    /**
     * Looks up the stored position for a section and list from static fields of the five section
     * fragment classes, so it returns whatever value the field holds at call time. It covers
     * fragmentNumber 0 to 4 with selectedButton 0 to 6, 35 pairs in all; any other pair returns
     * -1.
     */
    private int index(int fragmentNumber, int selectedButton)
    {
        int index = -1;

        if(fragmentNumber == 0 && selectedButton == 0)
        {
            index = frag0_hollywood.hollywoodWatchedIndex;
        }

        else if(fragmentNumber == 0 && selectedButton == 1)
        {
            index = frag0_hollywood.hollywoodWatchIndex;
        }

        else if(fragmentNumber == 0 && selectedButton == 2)
        {
            index = frag0_hollywood.hollywoodIgnoreIndex;
        }

        else if(fragmentNumber == 0 && selectedButton == 3)
        {
            index = frag0_hollywood.hollywoodPurchasedIndex;
        }

        else if(fragmentNumber == 0 && selectedButton == 4)
        {
            index = frag0_hollywood.hollywoodSavedIndex;
        }

        else if(fragmentNumber == 0 && selectedButton == 5)
        {
            index = frag0_hollywood.hollywoodBuyIndex;
        }

        else if(fragmentNumber == 0 && selectedButton == 6)
        {
            index = frag0_hollywood.hollywoodFavouritesIndex;
        }

        else if(fragmentNumber == 1 && selectedButton == 0)
        {
            index = frag1_indian.indianWatchedIndex;
        }

        else if(fragmentNumber == 1 && selectedButton == 1)
        {
            index = frag1_indian.indianWatchIndex;
        }

        else if(fragmentNumber == 1 && selectedButton == 2)
        {
            index = frag1_indian.indianIgnoreIndex;
        }

        else if(fragmentNumber == 1 && selectedButton == 3)
        {
            index = frag1_indian.indianPurchasedIndex;
        }

        else if(fragmentNumber == 1 && selectedButton == 4)
        {
            index = frag1_indian.indianSavedIndex;
        }

        else if(fragmentNumber == 1 && selectedButton == 5)
        {
            index = frag1_indian.indianBuyIndex;
        }

        else if(fragmentNumber == 1 && selectedButton == 6)
        {
            index = frag1_indian.indianFavouritesIndex;
        }

        else if(fragmentNumber == 2 && selectedButton == 0)
        {
            index = frag2_others.othersWatchedIndex;
        }

        else if(fragmentNumber == 2 && selectedButton == 1)
        {
            index = frag2_others.othersWatchIndex;
        }

        else if(fragmentNumber == 2 && selectedButton == 2)
        {
            index = frag2_others.othersIgnoreIndex;
        }

        else if(fragmentNumber == 2 && selectedButton == 3)
        {
            index = frag2_others.othersPurchasedIndex;
        }

        else if(fragmentNumber == 2 && selectedButton == 4)
        {
            index = frag2_others.othersSavedIndex;
        }

        else if(fragmentNumber == 2 && selectedButton == 5)
        {
            index = frag2_others.othersBuyIndex;
        }

        else if(fragmentNumber == 2 && selectedButton == 6)
        {
            index = frag2_others.othersFavouritesIndex;
        }

        else if(fragmentNumber == 3 && selectedButton == 0)
        {
            index = frag3_tv.tvDramaWatchedIndex;
        }

        else if(fragmentNumber == 3 && selectedButton == 1)
        {
            index = frag3_tv.tvDramaWatchIndex;
        }

        else if(fragmentNumber == 3 && selectedButton == 2)
        {
            index = frag3_tv.tvDramaIgnoreIndex;
        }

        else if(fragmentNumber == 3 && selectedButton == 3)
        {
            index = frag3_tv.tvDramaPurchasedIndex;
        }

        else if(fragmentNumber == 3 && selectedButton == 4)
        {
            index = frag3_tv.tvDramaSavedIndex;
        }

        else if(fragmentNumber == 3 && selectedButton == 5)
        {
            index = frag3_tv.tvDramaBuyIndex;
        }

        else if(fragmentNumber == 3 && selectedButton == 6)
        {
            index = frag3_tv.tvDramaFavouritesIndex;
        }

        else if(fragmentNumber == 4 && selectedButton == 0)
        {
            index = frag4_documentaries.documentariesWatchedIndex;
        }

        else if(fragmentNumber == 4 && selectedButton == 1)
        {
            index = frag4_documentaries.documentariesWatchIndex;
        }

        else if(fragmentNumber == 4 && selectedButton == 2)
        {
            index = frag4_documentaries.documentariesIgnoreIndex;
        }

        else if(fragmentNumber == 4 && selectedButton == 3)
        {
            index = frag4_documentaries.documentariesPurchasedIndex;
        }

        else if(fragmentNumber == 4 && selectedButton == 4)
        {
            index = frag4_documentaries.documentariesSavedIndex;
        }

        else if(fragmentNumber == 4 && selectedButton == 5)
        {
            index = frag4_documentaries.documentariesBuyIndex;
        }

        else if(fragmentNumber == 4 && selectedButton == 6)
        {
            index = frag4_documentaries.documentariesFavouritesIndex;
        }

        return index;
    }


    /**
     * The same 35-pair lookup as index, for the offset passed with it to
     * scrollToPositionWithOffset, which measures in pixels from the list's start edge; -1 for an
     * unknown pair.
     */
    private int top(int fragmentNumber, int selectedButton)
    {
        int top = -1;

        if(fragmentNumber == 0 && selectedButton == 0)
        {
            top = frag0_hollywood.hollywoodWatchedTop;
        }

        else if(fragmentNumber == 0 && selectedButton == 1)
        {
            top = frag0_hollywood.hollywoodWatchTop;
        }

        else if(fragmentNumber == 0 && selectedButton == 2)
        {
            top = frag0_hollywood.hollywoodIgnoreTop;
        }

        else if(fragmentNumber == 0 && selectedButton == 3)
        {
            top = frag0_hollywood.hollywoodPurchasedTop;
        }

        else if(fragmentNumber == 0 && selectedButton == 4)
        {
            top = frag0_hollywood.hollywoodSavedTop;
        }

        else if(fragmentNumber == 0 && selectedButton == 5)
        {
            top = frag0_hollywood.hollywoodBuyTop;
        }

        else if(fragmentNumber == 0 && selectedButton == 6)
        {
            top = frag0_hollywood.hollywoodFavouritesTop;
        }

        else if(fragmentNumber == 1 && selectedButton == 0)
        {
            top = frag1_indian.indianWatchedTop;
        }

        else if(fragmentNumber == 1 && selectedButton == 1)
        {
            top = frag1_indian.indianWatchTop;
        }

        else if(fragmentNumber == 1 && selectedButton == 2)
        {
            top = frag1_indian.indianIgnoreTop;
        }

        else if(fragmentNumber == 1 && selectedButton == 3)
        {
            top = frag1_indian.indianPurchasedTop;
        }

        else if(fragmentNumber == 1 && selectedButton == 4)
        {
            top = frag1_indian.indianSavedTop;
        }

        else if(fragmentNumber == 1 && selectedButton == 5)
        {
            top = frag1_indian.indianBuyTop;
        }

        else if(fragmentNumber == 1 && selectedButton == 6)
        {
            top = frag1_indian.indianFavouritesTop;
        }

        else if(fragmentNumber == 2 && selectedButton == 0)
        {
            top = frag2_others.othersWatchedTop;
        }

        else if(fragmentNumber == 2 && selectedButton == 1)
        {
            top = frag2_others.othersWatchTop;
        }

        else if(fragmentNumber == 2 && selectedButton == 2)
        {
            top = frag2_others.othersIgnoreTop;
        }

        else if(fragmentNumber == 2 && selectedButton == 3)
        {
            top = frag2_others.othersPurchasedTop;
        }

        else if(fragmentNumber == 2 && selectedButton == 4)
        {
            top = frag2_others.othersSavedTop;
        }

        else if(fragmentNumber == 2 && selectedButton == 5)
        {
            top = frag2_others.othersBuyTop;
        }

        else if(fragmentNumber == 2 && selectedButton == 6)
        {
            top = frag2_others.othersFavouritesTop;
        }

        else if(fragmentNumber == 3 && selectedButton == 0)
        {
            top = frag3_tv.tvDramaWatchedTop;
        }

        else if(fragmentNumber == 3 && selectedButton == 1)
        {
            top = frag3_tv.tvDramaWatchTop;
        }

        else if(fragmentNumber == 3 && selectedButton == 2)
        {
            top = frag3_tv.tvDramaIgnoreTop;
        }

        else if(fragmentNumber == 3 && selectedButton == 3)
        {
            top = frag3_tv.tvDramaPurchasedTop;
        }

        else if(fragmentNumber == 3 && selectedButton == 4)
        {
            top = frag3_tv.tvDramaSavedTop;
        }

        else if(fragmentNumber == 3 && selectedButton == 5)
        {
            top = frag3_tv.tvDramaBuyTop;
        }

        else if(fragmentNumber == 3 && selectedButton == 6)
        {
            top = frag3_tv.tvDramaFavouritesTop;
        }

        else if(fragmentNumber == 4 && selectedButton == 0)
        {
            top = frag4_documentaries.documentariesWatchedTop;
        }

        else if(fragmentNumber == 4 && selectedButton == 1)
        {
            top = frag4_documentaries.documentariesWatchTop;
        }

        else if(fragmentNumber == 4 && selectedButton == 2)
        {
            top = frag4_documentaries.documentariesIgnoreTop;
        }

        else if(fragmentNumber == 4 && selectedButton == 3)
        {
            top = frag4_documentaries.documentariesPurchasedTop;
        }

        else if(fragmentNumber == 4 && selectedButton == 4)
        {
            top = frag4_documentaries.documentariesSavedTop;
        }

        else if(fragmentNumber == 4 && selectedButton == 5)
        {
            top = frag4_documentaries.documentariesBuyTop;
        }

        else if(fragmentNumber == 4 && selectedButton == 6)
        {
            top = frag4_documentaries.documentariesFavouritesTop;
        }

        return top;
    }


    /**
     * Shows a simple message box; the null listener on OK only dismisses it.
     */
    private void alert(String title, String message)
    {
        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);

        alertDialog1.setTitle(title);
        alertDialog1.setMessage(message);

        alertDialog1.setPositiveButton(R.string.alert_dialog_ok, null);

        // Builder.show() creates and shows the dialog in one call.
        alertDialog1.show();
    }
}
