/*
 * Shows one of seven lists of titles and lets the user switch between them with a row of buttons
 * inside a horizontal scroll strip, with floating menus for item size and sort order, a search
 * action and an ad banner. The selected list index (selectedButton, 0 to 6) goes with the fixed
 * fragmentNumber 2 into Frag_Operations for loading, searching, adding and deleting, and into
 * PerformActions for counts and list names. Choices are kept in SharedPreferences: the list in
 * FRAGMENTS/button_others (written in onPause, read in onResume), the size in VIEWS/view_others,
 * the sort in SORTING/sort_others and the search mode in SETTINGS/settings_others. Scroll
 * positions for each list and for the button strip live in static fields, so they outlast this
 * fragment's view. A connectivity receiver is registered in onCreateView and removed in
 * onDestroyView, and it decides when the ad loads.
 */
package com.dortelor.onlinemovietvdatabase.Fragments;

import static android.content.Context.MODE_PRIVATE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.dortelor.onlinemovietvdatabase.Add_Edit.ActivityAdd;
import com.dortelor.onlinemovietvdatabase.MainActivity;
import com.dortelor.onlinemovietvdatabase.NetworkStateReceiver;
import com.dortelor.onlinemovietvdatabase.R;
import com.dortelor.onlinemovietvdatabase.TMDB.Search.SearchActivity;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;

public class frag2_others extends Fragment implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Static, so the saved first-visible position (Index) and its pixel offset (Top) for each of
     * the seven lists are shared by every instance and survive the view being rebuilt; -1 means
     * nothing is recorded yet. onScrolled writes the pair for the current list, and the button
     * handlers and refreshRecyclerView pass it back to scrollToPositionWithOffset.
     */
    public static int othersBuyIndex = -1;
    public static int othersBuyTop = -1;
    public static int othersFavouritesIndex = -1;
    public static int othersFavouritesTop = -1;
    public static int othersIgnoreIndex = -1;
    public static int othersIgnoreTop = -1;
    public static int othersPurchasedIndex = -1;
    public static int othersPurchasedTop = -1;
    public static int othersSavedIndex = -1;
    public static int othersSavedTop = -1;
    public static int othersWatchIndex = -1;
    public static int othersWatchTop = -1;
    public static int othersWatchedIndex = -1;
    public static int othersWatchedTop = -1;
    /**
     * Left and top of the last clicked list button inside the strip; onResume scrolls hsv to this
     * point so that button is back in view. Both stay -1 until a button is clicked.
     */
    public static int scrollOthersX = -1;
    public static int scrollOthersY = -1;

    private NetworkStateReceiver networkStateReceiver;

    private AdView adView;

    /**
     * Fixed at 2 and passed with selectedButton to each Frag_Operations and PerformActions call
     * and to ActivityAdd, so this class only ever works on this group of lists.
     */
    private int fragmentNumber = 2;
    /**
     * Current list, 0 to 6, in the order the buttons set it: Watched, Watch, Ignore, Purchased,
     * Saved, Buy, Favourites. onResume overwrites it from prefs, and onPause saves it.
     */
    private int selectedButton = 0;

    private TextView messageMain;
    private TextView messageSearch;

    private Button buttonWatched;
    private Button buttonWatch;
    private Button buttonIgnore;
    private Button buttonPurchased;
    private Button buttonSaved;
    private Button buttonBuy;
    private Button buttonFavourites;

    private HorizontalScrollView hsv;
    private RecyclerView recyclerView;

    /**
     * Search action item, set in onCreateOptionsMenu; it is null until the menu is built, which
     * closeSearchMenu checks for.
     */
    private MenuItem menuItem;
    private EditText searchEditText;

    /**
     * Built at the end of onCreateView from the list and message views, so the handlers that use
     * it only work once the view exists.
     */
    private Frag_Operations fo;


    public frag2_others() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this the host does not call onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag2_others, container, false);


        adView = v.findViewById(R.id.adView);

        messageMain = v.findViewById(R.id.messageMain);
        messageSearch = v.findViewById(R.id.messageSearch);

        buttonWatched = v.findViewById(R.id.buttonWatched);
        buttonWatch = v.findViewById(R.id.buttonWatch);
        buttonIgnore = v.findViewById(R.id.buttonIgnore);
        buttonPurchased = v.findViewById(R.id.buttonPurchased);
        buttonSaved = v.findViewById(R.id.buttonSaved);
        buttonBuy = v.findViewById(R.id.buttonBuy);
        buttonFavourites = v.findViewById(R.id.buttonFavourites);

        hsv = v.findViewById(R.id.hsv);

        fabAdd = v.findViewById(R.id.fabAdd);

        fabView = v.findViewById(R.id.fabView);
        fabSmall = v.findViewById(R.id.fabSmall);
        fabMedium = v.findViewById(R.id.fabMedium);
        layoutFabView = v.findViewById(R.id.layoutFabView);
        fabBig = v.findViewById(R.id.fabBig);

        fabSort = v.findViewById(R.id.fabSort);
        fabCreated = v.findViewById(R.id.fabCreated);
        fabAscending = v.findViewById(R.id.fabAscending);
        fabDescending = v.findViewById(R.id.fabDescending);
        layoutFabSort = v.findViewById(R.id.layoutFabSort);

        recyclerView = v.findViewById(R.id.recyclerView);
        // The scroll listener and the restore code cast the layout manager to LinearLayoutManager,
        // so it has to stay that type.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager((layoutManager));

        recyclerFastScroller = v.findViewById(R.id.fastScroller);
        // The fast-scroll handle is tied to this RecyclerView and coloured with the dark primary
        // colour.
        recyclerFastScroller.attachRecyclerView(recyclerView);
        recyclerFastScroller.setHandleNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));

        networkStateReceiver = new NetworkStateReceiver();
        // The receiver calls back into networkAvailable and networkUnavailable on this fragment.
        networkStateReceiver.addListener(this);
        // Registered on the activity, so it must be removed in onDestroyView. NetworkStateReceiver
        // reports back through networkAvailable and networkUnavailable.
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The listeners are held in fields because SharedPreferences keeps change listeners only
        // through weak references, so a listener created inline could be collected and stop
        // firing. Both fields are set by the constructor, before this code runs.
        SharedPreferences prefsProducts = getActivity().getSharedPreferences("PRODUCTS", MODE_PRIVATE);
        prefsProducts.registerOnSharedPreferenceChangeListener(listenerProducts);

        SharedPreferences prefsDatabase = getActivity().getSharedPreferences("DATABASE", MODE_PRIVATE);
        prefsDatabase.registerOnSharedPreferenceChangeListener(listenerDatabase);

        // Created last because it needs recyclerView, messageMain and messageSearch to be found
        // first.
        fo = new Frag_Operations(getActivity(), recyclerView, messageMain, messageSearch);

        return v;
    }


    /**
     * Hides the ad banner as soon as the remove-ads flag becomes true; a false value leaves the
     * banner's visibility as it is.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listenerProducts = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            if (key.equals("products_remove_ads")) {

                boolean removeAds = sharedPreferences.getBoolean("products_remove_ads", false);
                if (removeAds) {

                    adView.setVisibility(View.GONE);
                }
            }
        }

    };


    /**
     * Reloads the current list whenever the database_import key is written, then puts that key
     * back to false with a synchronous commit.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listenerDatabase = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            if (key.equals("database_import")) {

                // Uses the current fragmentNumber and selectedButton, so only the list on screen
                // is refreshed.
                fo.getListView(fragmentNumber, selectedButton);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("database_import", false);
                editor.commit();
            }
        }

    };


    private FloatingActionButton fabAdd;

    private FloatingActionButton fabView;
    private FloatingActionButton fabSmall;
    private FloatingActionButton fabMedium;
    private FloatingActionButton fabBig;
    private LinearLayout layoutFabView;

    private FloatingActionButton fabSort;
    private FloatingActionButton fabCreated;
    private FloatingActionButton fabAscending;
    private FloatingActionButton fabDescending;
    private LinearLayout layoutFabSort;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerFastScroller recyclerFastScroller;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Opens the add screen with the current fragment and list numbers, so ActivityAdd knows
        // which list the new entry is meant for.
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), ActivityAdd.class);
                i.putExtra("fragmentNumber", fragmentNumber);
                i.putExtra("selectedButton", selectedButton);
                startActivity(i);
            }
        });


        // Toggles the sort menu and collapses any open search.
        fabSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fabSortExpanded) closeMenusFabSort();
                else openMenusFabSort();

                closeSearchMenu();
            }
        });


        // Closes the sort menu first, so both menus are not open at once, and then toggles the
        // size menu.
        fabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fabSortExpanded) closeMenusFabSort();

                if (fabViewExpanded) closeMenusFabView();
                else openMenusFabView();

                closeSearchMenu();
            }
        });


        // Stores size value 0, the one openMenusFabView marks on fabSmall, then reloads;
        // refreshRecyclerView also puts back the saved scroll position of the current list.
        fabSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences prefs = getActivity().getSharedPreferences("VIEWS", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("view_others", 0);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);

                refreshRecyclerView();

                closeMenusFabView();
                closeSearchMenu();
            }
        });


        // Same steps as fabSmall but stores size value 1, which is also the default when nothing
        // is stored.
        fabMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences prefs = getActivity().getSharedPreferences("VIEWS", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("view_others", 1);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);

                refreshRecyclerView();

                closeMenusFabView();
                closeSearchMenu();
            }
        });


        // Same steps as fabSmall but stores size value 2.
        fabBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences prefs = getActivity().getSharedPreferences("VIEWS", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("view_others", 2);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);

                refreshRecyclerView();

                closeMenusFabView();
                closeSearchMenu();
            }
        });


        // Sort values are 0 for fabCreated, 1 for fabAscending (the default when unset) and 2 for
        // fabDescending, the same mapping openMenusFabSort uses. Only the list is reloaded here;
        // no scroll position is restored.
        fabCreated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences prefs = getActivity().getSharedPreferences("SORTING", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("sort_others", 0);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);

                closeMenusFabSort();
                closeSearchMenu();
            }
        });

        // Stores sort value 1 and reloads the current list.
        fabAscending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences prefs = getActivity().getSharedPreferences("SORTING", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("sort_others", 1);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);

                closeMenusFabSort();
                closeSearchMenu();
            }
        });

        // Stores sort value 2 and reloads the current list.
        fabDescending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences prefs = getActivity().getSharedPreferences("SORTING", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("sort_others", 2);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);

                closeMenusFabSort();
                closeSearchMenu();
            }
        });


        // Each list button sets selectedButton, disables itself and enables the other six so the
        // shown list can't be picked again, records its own position for the strip scroll in
        // onResume, reloads the list and puts back that list's saved scroll.
        buttonWatched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton = 0;
                buttonWatched.setEnabled(false);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);

                // Coordinates of the button inside the strip; onResume later scrolls hsv to them.
                scrollOthersX = buttonWatched.getLeft();
                scrollOthersY = buttonWatched.getTop();

                fo.getListView(fragmentNumber, selectedButton);

                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Done after the reload so the restore applies to the list just loaded. For
                // example, Index 5 with Top -42 puts item 5 with its top 42 pixels above the
                // list's upper edge.
                llm.scrollToPositionWithOffset(othersWatchedIndex, othersWatchedTop);

                closeSearchMenu();
            }
        });

        // Same steps as buttonWatched, for list 1 and the othersWatch position pair.
        buttonWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton = 1;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(false);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);

                scrollOthersX = buttonWatch.getLeft();
                scrollOthersY = buttonWatch.getTop();

                fo.getListView(fragmentNumber, selectedButton);

                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(othersWatchIndex, othersWatchTop);

                closeSearchMenu();
            }
        });

        // Same steps, for list 2 and the othersIgnore pair.
        buttonIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton = 2;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(false);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);

                scrollOthersX = buttonIgnore.getLeft();
                scrollOthersY = buttonIgnore.getTop();

                fo.getListView(fragmentNumber, selectedButton);

                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(othersIgnoreIndex, othersIgnoreTop);

                closeSearchMenu();
            }
        });

        // Same steps, for list 3 and the othersPurchased pair.
        buttonPurchased.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton = 3;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(false);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);

                scrollOthersX = buttonPurchased.getLeft();
                scrollOthersY = buttonPurchased.getTop();

                fo.getListView(fragmentNumber, selectedButton);

                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(othersPurchasedIndex, othersPurchasedTop);

                closeSearchMenu();
            }
        });

        // Same steps, for list 4 and the othersSaved pair.
        buttonSaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton = 4;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(false);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);

                scrollOthersX = buttonSaved.getLeft();
                scrollOthersY = buttonSaved.getTop();

                fo.getListView(fragmentNumber, selectedButton);

                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(othersSavedIndex, othersSavedTop);

                closeSearchMenu();
            }
        });

        // Same steps, for list 5 and the othersBuy pair.
        buttonBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton = 5;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(false);
                buttonFavourites.setEnabled(true);

                scrollOthersX = buttonBuy.getLeft();
                scrollOthersY = buttonBuy.getTop();

                fo.getListView(fragmentNumber, selectedButton);

                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(othersBuyIndex, othersBuyTop);

                closeSearchMenu();
            }
        });

        // Same steps, for list 6 and the othersFavourites pair.
        buttonFavourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton = 6;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(false);

                scrollOthersX = buttonFavourites.getLeft();
                scrollOthersY = buttonFavourites.getTop();

                fo.getListView(fragmentNumber, selectedButton);

                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(othersFavouritesIndex, othersFavouritesTop);

                closeSearchMenu();
            }
        });


        // Runs on every scroll, including ones caused by scrollToPositionWithOffset, and saves the
        // position only for the list selected at that moment, so each list keeps its own place.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (selectedButton == 0) {

                    // For example, if the first visible item is 5 and its view's top is at -30,
                    // this stores Index 5 and Top -42. On an empty list
                    // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1), and the
                    // null first child gives Top 0.
                    othersWatchedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View view = recyclerView.getChildAt(0);
                    othersWatchedTop = (view == null) ? 0 : (view.getTop() - 12);
                }

                else if (selectedButton == 1) {

                    // Same capture as above, stored in the othersWatch pair.
                    othersWatchIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View view = recyclerView.getChildAt(0);
                    othersWatchTop = (view == null) ? 0 : (view.getTop() - 12);
                }

                else if (selectedButton == 2) {

                    // Same capture, stored in the othersIgnore pair.
                    othersIgnoreIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View view = recyclerView.getChildAt(0);
                    othersIgnoreTop = (view == null) ? 0 : (view.getTop() - 12);
                }

                else if (selectedButton == 3) {

                    // Same capture, stored in the othersPurchased pair.
                    othersPurchasedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View view = recyclerView.getChildAt(0);
                    othersPurchasedTop = (view == null) ? 0 : (view.getTop() - 12);
                }

                else if (selectedButton == 4) {

                    // Same capture, stored in the othersSaved pair.
                    othersSavedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View view = recyclerView.getChildAt(0);
                    othersSavedTop = (view == null) ? 0 : (view.getTop() - 12);
                }

                else if (selectedButton == 5) {

                    // Same capture, stored in the othersBuy pair.
                    othersBuyIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View view = recyclerView.getChildAt(0);
                    othersBuyTop = (view == null) ? 0 : (view.getTop() - 12);
                }

                else if (selectedButton == 6) {

                    // Same capture, stored in the othersFavourites pair.
                    othersFavouritesIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View view = recyclerView.getChildAt(0);
                    othersFavouritesTop = (view == null) ? 0 : (view.getTop() - 12);
                }
            }
        });


        // The expanded flags are fields of the fragment and outlive the view, so a rebuilt view
        // could inherit an open state; closing the menus here resets their icons and visibility.
        if (fabViewExpanded) closeMenusFabView();
        if (fabSortExpanded) closeMenusFabSort();
    }


    /**
     * True while the size menu is open; the fabView handler reads it to decide whether to open or
     * close.
     */
    private boolean fabViewExpanded = false;

    /**
     * Opens the size menu. It swaps fabView to a close icon, hides fabSort while the menu is open,
     * marks the stored size in black (1 when nothing is stored) and then shows the three choices.
     */
    private void openMenusFabView() {

        fabViewExpanded = true;

        fabView.setImageResource(R.drawable.ic_baseline_close_24);

        fabSort.setVisibility(View.GONE);

        SharedPreferences prefs = getActivity().getSharedPreferences("VIEWS", MODE_PRIVATE);
        // A stored value other than 0, 1 or 2 marks none of the three buttons.
        int view = prefs.getInt("view_others", 1);
        if (view == 0) fabSmall.setImageResource(R.drawable.ic_baseline_view_small_black_24);
        else if (view == 1) fabMedium.setImageResource(R.drawable.ic_baseline_view_medium_black_24);
        else if (view == 2) fabBig.setImageResource(R.drawable.ic_baseline_view_big_black_24);

        layoutFabView.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes openMenusFabView and resets all three size icons, because any one of them may have
     * been switched to the black icon.
     */
    private void closeMenusFabView() {

        fabViewExpanded = false;

        layoutFabView.setVisibility(View.INVISIBLE);

        fabView.setImageResource(R.drawable.ic_baseline_preview_24);

        fabSort.setVisibility(View.VISIBLE);

        fabSmall.setImageResource(R.drawable.ic_baseline_view_small_24);
        fabMedium.setImageResource(R.drawable.ic_baseline_view_medium_24);
        fabBig.setImageResource(R.drawable.ic_baseline_view_big_24);
    }


    /**
     * True while the sort menu is open; fabSort's handler reads it to decide whether to open or
     * close.
     */
    private boolean fabSortExpanded = false;

    /**
     * Opens the sort menu, swaps fabSort to a close icon and marks the stored sort (1 when unset)
     * in black before the choices are shown.
     */
    private void openMenusFabSort() {

        fabSortExpanded = true;

        fabSort.setImageResource(R.drawable.ic_baseline_close_24);

        SharedPreferences prefs = getActivity().getSharedPreferences("SORTING", MODE_PRIVATE);
        int sort = prefs.getInt("sort_others", 1);
        if (sort == 0) fabCreated.setImageResource(R.drawable.ic_baseline_arrow_forward_black_24);
        else if (sort == 1) fabAscending.setImageResource(R.drawable.ic_baseline_arrow_upward_black_24);
        else if (sort == 2) fabDescending.setImageResource(R.drawable.ic_baseline_arrow_downward_black_24);

        layoutFabSort.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes openMenusFabSort and resets all three sort icons to their normal state.
     */
    private void closeMenusFabSort() {

        fabSortExpanded = false;

        layoutFabSort.setVisibility(View.INVISIBLE);

        fabSort.setImageResource(R.drawable.ic_baseline_sort_by_alpha_white_24);

        fabCreated.setImageResource(R.drawable.ic_baseline_arrow_forward_24);
        fabAscending.setImageResource(R.drawable.ic_baseline_arrow_upward_24);
        fabDescending.setImageResource(R.drawable.ic_baseline_arrow_downward_24);
    }


    /**
     * Collapses the search action view if the menu has been built; called after most taps so a
     * search box doesn't stay open over a changed list.
     */
    private void closeSearchMenu() {

        if (menuItem != null) menuItem.collapseActionView();
    }


    /**
     * On each return, the fragment collapses search, puts the button strip back, closes both
     * menus, shows or hides the empty message, restores the saved list and refreshes it.
     */
    @Override
    public void onResume() {
        super.onResume();

        closeSearchMenu();

        // Posted so the scroll runs after the strip has been laid out; before layout its children
        // have no size to scroll to.
        hsv.post(new Runnable() {
            @Override
            public void run() {
                hsv.scrollTo(scrollOthersX, scrollOthersY);
            }
        });

        if (fabViewExpanded) closeMenusFabView();
        if (fabSortExpanded) closeMenusFabSort();

        // messageMain is shown when the count is below 1 and hidden otherwise.
        PerformActions pa = new PerformActions(getActivity());
        Long titleCount = pa.countTitles(fragmentNumber, selectedButton);
        if (titleCount < 1) messageMain.setVisibility(View.VISIBLE);
        else messageMain.setVisibility(View.GONE);

        SharedPreferences prefs = getActivity().getSharedPreferences("FRAGMENTS", MODE_PRIVATE);
        // Reads the list saved by onPause, or 0 when nothing has been saved yet.
        selectedButton = prefs.getInt("button_others", 0);

        refreshRecyclerView();
    }


    /**
     * Brings the button states, the list contents and the scroll position in line with
     * selectedButton; a value outside 0 to 6 changes nothing.
     */
    private void refreshRecyclerView() {

        if (selectedButton == 0) {

            buttonWatched.setEnabled(false);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);

            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(othersWatchedIndex, othersWatchedTop);
        }

        else if (selectedButton == 1) {

            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(false);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);

            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(othersWatchIndex, othersWatchTop);
        }

        else if (selectedButton == 2) {

            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(false);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);

            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(othersIgnoreIndex, othersIgnoreTop);
        }

        else if (selectedButton == 3) {

            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(false);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);

            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(othersPurchasedIndex, othersPurchasedTop);
        }

        else if (selectedButton == 4) {

            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(false);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);

            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(othersSavedIndex, othersSavedTop);
        }

        else if (selectedButton == 5) {

            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(false);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);

            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(othersBuyIndex, othersBuyTop);
        }

        else if (selectedButton == 6) {

            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(false);

            fo.getListView(fragmentNumber, selectedButton);

            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(othersFavouritesIndex, othersFavouritesTop);
        }
    }


    /**
     * Saves the current list with a synchronous commit so onResume can pick the same list again,
     * even after the fragment is recreated.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences prefs = getActivity().getSharedPreferences("FRAGMENTS", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("button_others", selectedButton);
        editor.commit();
    }


    /**
     * Undoes the registration from onCreateView; the receiver is registered on the activity, which
     * outlives this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        networkStateReceiver.removeListener(this);
        getActivity().unregisterReceiver(networkStateReceiver);
    }


    /**
     * With no connectivity the banner is hidden.
     */
    @Override
    public void networkUnavailable() {

        adView.setVisibility(View.GONE);
    }


    /**
     * Loads an ad only when the remove-ads flag is unset or false. The banner becomes visible only
     * in onAdLoaded, so a failed load leaves it as it was.
     */
    @Override
    public void networkAvailable() {

        SharedPreferences prefs = getActivity().getSharedPreferences("PRODUCTS", MODE_PRIVATE);
        boolean removeAds = prefs.getBoolean("products_remove_ads", false);
        if (!removeAds) {

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);

                }
            });
            adView.loadAd(adRequest);
        }
    }


    /**
     * Builds the search action: a new SearchView themed from the action bar context, whose inner
     * text field (search_src_text) is restyled, is set as the action view of action_search, shown
     * always and collapsible.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        menuInflater.inflate(R.menu.options, menu);

        menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        searchEditText.setTextSize(16);
        searchEditText.setHintTextColor(Color.GRAY);
        searchEditText.setBackgroundResource(R.drawable.search_edit_rounded);

        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setActionView(searchView);

        // The hint depends on the search mode: in local mode it names the list being searched,
        // otherwise it points to the online movie search.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", MODE_PRIVATE);
                // settings_others true means the current list is searched locally; false, the
                // default, sends submitted queries to SearchActivity.
                boolean offline = prefs.getBoolean("settings_others", false);
                if (offline) {

                    if (selectedButton == 0) searchEditText.setHint(getResources().getString(R.string.search_watched_list));
                    else if (selectedButton == 1) searchEditText.setHint(getResources().getString(R.string.search_watch_list));
                    else if (selectedButton == 2) searchEditText.setHint(getResources().getString(R.string.search_ignore_list));
                    else if (selectedButton == 3) searchEditText.setHint(getResources().getString(R.string.search_purchased_list));
                    else if (selectedButton == 4) searchEditText.setHint(getResources().getString(R.string.search_saved_list));
                    else if (selectedButton == 5) searchEditText.setHint(getResources().getString(R.string.search_buy_list));
                    else if (selectedButton == 6) searchEditText.setHint(getResources().getString(R.string.search_favourites_list));
                }
                else searchEditText.setHint(getResources().getString(R.string.search_movies_online));
            }
        });

        // Local mode filters as the user types and on submit; online mode reacts only to submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", MODE_PRIVATE);
                boolean offline = prefs.getBoolean("settings_others", false);
                if (offline) fo.getSearchView(s, fragmentNumber, selectedButton);
                else {
                    // Online search opens SearchActivity with type movie, code 1 and the typed
                    // query.
                    Intent i = new Intent(getActivity(), SearchActivity.class);
                    i.putExtra("type", "movie");
                    i.putExtra("code", 1);
                    i.putExtra("query", s);
                    startActivity(i);
                }
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", MODE_PRIVATE);
                boolean offline = prefs.getBoolean("settings_others", false);
                if (offline) {
                    // An emptied query resets the search with an empty string and reloads the full
                    // list, so the unfiltered list returns.
                    if (TextUtils.isEmpty(s)) {
                        fo.getSearchView("", fragmentNumber, selectedButton);
                        fo.getListView(fragmentNumber, selectedButton);
                    }
                    else fo.getSearchView(s, fragmentNumber, selectedButton);
                }
                return false;
            }
        });
    }


    /**
     * Handles the overflow actions for the current list. Each branch returns false, so the event
     * is not marked as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        PerformActions pa = new PerformActions(getActivity());

        int itemId = item.getItemId();

        if (itemId == R.id.add) {
            fo.add(fragmentNumber, selectedButton);
        }

        else if (itemId == R.id.delete) {

            String titleDelete = getResources().getString(R.string.Delete_Movie);
            // The prompt ends with the name of the current list from PerformActions.getListName.
            String messageDelete = getResources().getString(R.string.Enter_exact_movie_title) + pa.getListName(fragmentNumber, selectedButton) + "!";
            fo.deleteTitle(titleDelete, messageDelete, fragmentNumber, selectedButton);
        }

        else if (itemId == R.id.delete_all) {

            String titleDeleteAll = getResources().getString(R.string.Delete_All_Movies);
            String messageDeleteAll = getResources().getString(R.string.sure_delete_all_movies) + pa.getListName(fragmentNumber, selectedButton) + "?";
            fo.deleteAllTitles(titleDeleteAll, messageDeleteAll, fragmentNumber, selectedButton);
        }

        else if (itemId == R.id.count) {

            // The message depends on the count: 0 uses no_movies_in, 1 uses movie_in, and anything
            // larger puts the number first, so 7 gives "7" + movies_in + the list name.
            Long titleCount = pa.countTitles(fragmentNumber, selectedButton);
            if (titleCount == 0) Snackbar.make(getView(), getResources().getString(R.string.no_movies_in) + pa.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            if (titleCount == 1) Snackbar.make(getView(), getResources().getString(R.string.movie_in) + pa.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            if (titleCount > 1) Snackbar.make(getView(), titleCount + getResources().getString(R.string.movies_in) + pa.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG).setAction("Action", null).show();
        }

        else if (itemId == R.id.limits) {

            LayoutInflater li = LayoutInflater.from(getActivity());
            View updateView = li.inflate(R.layout.alert_dialog_limits, null);
            TextView heading = updateView.findViewById(R.id.heading);
            TextView watched1 = updateView.findViewById(R.id.watched1);
            TextView watch1 = updateView.findViewById(R.id.watch1);
            TextView ignore1 = updateView.findViewById(R.id.ignore1);
            TextView purchased1 = updateView.findViewById(R.id.purchased1);
            TextView saved1 = updateView.findViewById(R.id.saved1);
            TextView buy1 = updateView.findViewById(R.id.buy1);
            TextView favourites1 = updateView.findViewById(R.id.favourites1);

            heading.setText(getResources().getString(R.string.Used_Limits_of) + getResources().getString(R.string.Others_Lists));

            // Counts all seven lists of this fragment, whatever list is selected, for the limits
            // dialog.
            long p0 = pa.countTitles(fragmentNumber, 0);
            long p1 = pa.countTitles(fragmentNumber, 1);
            long p2 = pa.countTitles(fragmentNumber, 2);
            long p3 = pa.countTitles(fragmentNumber, 3);
            long p4 = pa.countTitles(fragmentNumber, 4);
            long p5 = pa.countTitles(fragmentNumber, 5);
            long p6 = pa.countTitles(fragmentNumber, 6);

            watched1.setText(String.valueOf(p0));
            watch1.setText(String.valueOf(p1));
            ignore1.setText(String.valueOf(p2));
            purchased1.setText(String.valueOf(p3));
            saved1.setText(String.valueOf(p4));
            buy1.setText(String.valueOf(p5));
            favourites1.setText(String.valueOf(p6));

            AlertDialog.Builder alertDialogBuilderUpdate = new AlertDialog.Builder(getActivity());
            // The OK button only dismisses, since the dialog just shows the counts.
            alertDialogBuilderUpdate.setView(updateView).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) { }
            });
            AlertDialog alertDialogUpdate = alertDialogBuilderUpdate.create();
            alertDialogUpdate.show();
        }
        return false;
    }


}
