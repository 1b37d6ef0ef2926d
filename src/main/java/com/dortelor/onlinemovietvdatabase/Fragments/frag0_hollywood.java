/*
 * A fragment that shows one of seven saved movie lists in a RecyclerView, chosen by a row of tab
 * buttons inside a horizontal scroll view, with floating menus for row size and sort order, a
 * search action, and a banner ad. Each list change goes through Frag_Operations.getListView with
 * this fragment's number and the selected button index 0 to 6, and PerformActions supplies counts
 * and list names. The selected tab, row size and sort order are stored in SharedPreferences, and
 * scroll positions per list live in static fields, so both survive leaving and rebuilding the
 * view. Network callbacks and preference listeners registered in onCreateView decide whether the
 * ad is shown and when the list is reloaded after an import.
 */
package com.dortelor.onlinemovietvdatabase.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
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

/**
 * Implements the network listener so the receiver built in onCreateView can call networkAvailable
 * and networkUnavailable on this fragment, which only show or hide the ad.
 */
public class frag0_hollywood extends Fragment implements NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Always 0 here; passed unchanged to Frag_Operations, PerformActions and ActivityAdd together
     * with selectedButton to pick which data set they work on.
     */
    private int fragmentNumber = 0;
    /**
     * Index of the current list, 0 Watched, 1 Watch, 2 Ignore, 3 Purchased, 4 Saved, 5 Buy, 6
     * Favourites; every click handler, the scroll listener and refreshRecyclerView branch on this
     * value.
     */
    private int selectedButton = 0;

    private HorizontalScrollView hsv;
    private Button buttonWatched, buttonWatch, buttonIgnore, buttonPurchased, buttonSaved, buttonBuy, buttonFavourites;
    private TextView messageMain, messageSearch;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerFastScroller recyclerFastScroller;
    /**
     * Built in onCreateView from the RecyclerView and the two message views, so it can only be
     * used after the view exists; all list loads and searches go through it.
     */
    private Frag_Operations fo;

    // AdView
    private AdView adView;
    /**
     * Registered for connectivity broadcasts in onCreateView and unregistered in onDestroyView, so
     * the two calls stay paired with the view's life.
     */
    private NetworkStateReceiver networkStateReceiver;

    // Menus
    private FloatingActionButton fabAdd, fabView, fabSmall, fabMedium, fabBig, fabSort, fabCreated, fabAscending, fabDescending;
    private LinearLayout layoutFabView, layoutFabSort;
    /**
     * Kept on the fragment rather than the views, so these can still be true when a new view is
     * built; onViewCreated and onResume close any open menu to bring the fresh buttons in line.
     */
    private boolean fabViewExpanded = false, fabSortExpanded = false;
    /**
     * Set only in onCreateOptionsMenu, so it is null until the options menu exists;
     * closeSearchMenu checks for that.
     */
    private MenuItem menuItem;
    private EditText searchEditText;

    /**
     * Target scroll of the tab row, taken from the last clicked tab's left and top within its
     * parent and applied in onResume; static, so they outlive this fragment instance for the life
     * of the process.
     */
    public static int scrollHollywoodX = -1, scrollHollywoodY = -1;

    // Recycler View Scroll
    public static int hollywoodWatchedIndex = -1;
    /**
     * Each list has an Index and Top pair: the first visible row position and its pixel offset,
     * written by the scroll listener while that list is shown and passed to
     * scrollToPositionWithOffset when the list is shown again; -1 marks a list not yet scrolled.
     */
    public static int hollywoodWatchedTop = -1;
    public static int hollywoodWatchIndex = -1;
    public static int hollywoodWatchTop = -1;
    public static int hollywoodIgnoreIndex = -1;
    public static int hollywoodIgnoreTop = -1;
    public static int hollywoodPurchasedIndex = -1;
    public static int hollywoodPurchasedTop = -1;
    public static int hollywoodSavedIndex = -1;
    public static int hollywoodSavedTop = -1;
    public static int hollywoodBuyIndex = -1;
    public static int hollywoodBuyTop = -1;
    public static int hollywoodFavouritesIndex = -1;
    public static int hollywoodFavouritesTop = -1;

    // Setup Menu Items
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called, so the search action and list menu would not appear.
        setHasOptionsMenu(true);
    }

    // Setup User Interface
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is only inflated and returned here; click listeners are attached in
        // onViewCreated once all fields below are assigned.
        View view = inflater.inflate(R.layout.frag0_hollywood, container, false);

        // Get AdView
        adView = view.findViewById(R.id.adView);
        networkStateReceiver = new NetworkStateReceiver();

        // Get Messages
        messageMain = view.findViewById(R.id.messageMain);
        messageSearch = view.findViewById(R.id.messageSearch);
        
        // Get Buttons
        buttonWatched = view.findViewById(R.id.buttonWatched);
        buttonWatch = view.findViewById(R.id.buttonWatch);
        buttonIgnore = view.findViewById(R.id.buttonIgnore);
        buttonPurchased = view.findViewById(R.id.buttonPurchased);
        buttonSaved = view.findViewById(R.id.buttonSaved);
        buttonBuy = view.findViewById(R.id.buttonBuy);
        buttonFavourites = view.findViewById(R.id.buttonFavourites);

        // Get HorizontalScrollView
        hsv = view.findViewById(R.id.hsv);

        // Get Menus
        fabAdd = view.findViewById(R.id.fabAdd);
        fabView = view.findViewById(R.id.fabView);
        fabSmall = view.findViewById(R.id.fabSmall);
        fabMedium = view.findViewById(R.id.fabMedium);
        layoutFabView = view.findViewById(R.id.layoutFabView);
        fabBig = view.findViewById(R.id.fabBig);
        fabSort = view.findViewById(R.id.fabSort);
        fabCreated = view.findViewById(R.id.fabCreated);
        fabAscending = view.findViewById(R.id.fabAscending);
        fabDescending = view.findViewById(R.id.fabDescending);
        layoutFabSort = view.findViewById(R.id.layoutFabSort);

        // Get RecyclerView
        recyclerView = view.findViewById(R.id.recyclerView);

        // Set LayoutManager
        layoutManager = new LinearLayoutManager(getActivity());
        // The scroll listener and every restore step cast the layout manager to
        // LinearLayoutManager, so it must stay a LinearLayoutManager.
        recyclerView.setLayoutManager(layoutManager);

        // Get RecyclerFastScroller
        recyclerFastScroller = view.findViewById(R.id.fastScroller);
        recyclerFastScroller.attachRecyclerView(recyclerView);
        // The fast scroller follows this RecyclerView's scroll and its handle is tinted with the
        // dark primary color.
        recyclerFastScroller.setHandleNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));

        // Start AdView
        networkStateReceiver.addListener(this);
        // The listener is added before registering, so the first connectivity broadcast already
        // reaches networkAvailable or networkUnavailable and can load or hide the ad.
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // Register SharedPreferences
        getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listenerProducts);
        // The two listeners are held in fields because SharedPreferences keeps registered
        // listeners only weakly; an inline anonymous listener could be collected and stop firing.
        getActivity().getSharedPreferences("DATABASE", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listenerDatabase);

        // Created last so it receives the views found above; the message views let it show or hide
        // its own empty and search messages.
        fo = new Frag_Operations(getActivity(), recyclerView, messageMain, messageSearch);

        return view;
    }

    // Setup Buttons
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Floating Action Button Add
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen receives the fragment number and the current list index, so a new
                // title is added to the list that is open at the time.
                Intent intent = new Intent(getActivity(), ActivityAdd.class);
                intent.putExtra("fragmentNumber", fragmentNumber);
                intent.putExtra("selectedButton", selectedButton);
                startActivity(intent);
            }
        });

        // Floating Action Button Sort
        fabSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the sort menu; each FAB handler also collapses the search action so only
                // one menu is open at a time.
                if (fabSortExpanded) {
                    closeMenusFabSort();
                } else {
                    openMenusFabSort();
                }
                closeSearchMenu();
            }
        });

        // Floating Action Button View
        fabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort menu is closed first because openMenusFabView hides the sort FAB, which
                // would leave an open sort menu without its toggle.
                if (fabSortExpanded) {
                    closeMenusFabSort();
                }
                if (fabViewExpanded) {
                    closeMenusFabView();
                } else {
                    openMenusFabView();
                }
                closeSearchMenu();
            }
        });

        // Floating Action Button Small
        fabSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row size is stored as 0 small, 1 medium, 2 big under view_hollywood;
                // openMenusFabView reads the same key to mark the current choice.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE).edit();
                editor.putInt("view_hollywood", 0);
                // commit writes synchronously, so the new size is stored before the list is
                // rebuilt on the next line.
                editor.commit();
                fo.getListView(fragmentNumber, selectedButton);
                // refreshRecyclerView rebuilds the list again for the current tab and scrolls back
                // to the saved position for that list.
                refreshRecyclerView();
                closeMenusFabView();
                closeSearchMenu();
            }
        });

        // Floating Action Button Medium
        fabMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE).edit();
                editor.putInt("view_hollywood", 1);
                editor.commit();
                fo.getListView(fragmentNumber, selectedButton);
                refreshRecyclerView();
                closeMenusFabView();
                closeSearchMenu();
            }
        });

        // Floating Action Button Big
        fabBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE).edit();
                editor.putInt("view_hollywood", 2);
                editor.commit();
                fo.getListView(fragmentNumber, selectedButton);
                refreshRecyclerView();
                closeMenusFabView();
                closeSearchMenu();
            }
        });

        // Floating Action Button Created
        fabCreated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sort order is stored as 0 created, 1 ascending, 2 descending under
                // sort_hollywood; openMenusFabSort reads the same key to mark the current choice.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE).edit();
                editor.putInt("sort_hollywood", 0);
                editor.commit();
                // Unlike the row size handlers, sorting only reloads the list and does not restore
                // the saved scroll position.
                fo.getListView(fragmentNumber, selectedButton);
                closeMenusFabSort();
                closeSearchMenu();
            }
        });

        // Floating Action Button Ascending
        fabAscending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE).edit();
                editor.putInt("sort_hollywood", 1);
                editor.commit();
                fo.getListView(fragmentNumber, selectedButton);
                closeMenusFabSort();
                closeSearchMenu();
            }
        });

        // Floating Action Button Descending
        fabDescending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE).edit();
                editor.putInt("sort_hollywood", 2);
                editor.commit();
                fo.getListView(fragmentNumber, selectedButton);
                closeMenusFabSort();
                closeSearchMenu();
            }
        });

        // Buttons Watched
        buttonWatched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler follows the same steps: set the index, disable only its own
                // button as the selected mark, remember its position for the tab row, reload, then
                // jump to that list's saved scroll pair.
                selectedButton = 0;
                buttonWatched.setEnabled(false);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);
                // Stored in the static fields so onResume can scroll the tab row to show this tab
                // when the fragment returns.
                scrollHollywoodX = buttonWatched.getLeft();
                scrollHollywoodY = buttonWatched.getTop();
                // The list must be loaded before the scroll call below, otherwise the saved
                // position would be applied to the previous list's rows.
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodWatchedIndex, hollywoodWatchedTop);
                // Collapsing the search action also drops any search filter text, so the new list
                // is shown in full.
                closeSearchMenu();
            }
        });

        // Buttons Watch
        buttonWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = 1;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(false);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);
                scrollHollywoodX = buttonWatch.getLeft();
                scrollHollywoodY = buttonWatch.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodWatchIndex, hollywoodWatchTop);
                closeSearchMenu();
            }
        });

        // Buttons Ignore
        buttonIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = 2;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(false);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);
                scrollHollywoodX = buttonIgnore.getLeft();
                scrollHollywoodY = buttonIgnore.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodIgnoreIndex, hollywoodIgnoreTop);
                closeSearchMenu();
            }
        });

        // Buttons Purchased
        buttonPurchased.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = 3;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(false);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);
                scrollHollywoodX = buttonPurchased.getLeft();
                scrollHollywoodY = buttonPurchased.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodPurchasedIndex, hollywoodPurchasedTop);
                closeSearchMenu();
            }
        });

        // Buttons Saved
        buttonSaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = 4;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(false);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);
                scrollHollywoodX = buttonSaved.getLeft();
                scrollHollywoodY = buttonSaved.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodSavedIndex, hollywoodSavedTop);
                closeSearchMenu();
            }
        });

        // Buttons Buy
        buttonBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = 5;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(false);
                buttonFavourites.setEnabled(true);
                scrollHollywoodX = buttonBuy.getLeft();
                scrollHollywoodY = buttonBuy.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodBuyIndex, hollywoodBuyTop);
                closeSearchMenu();
            }
        });

        // Buttons Favourites
        buttonFavourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = 6;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(false);
                scrollHollywoodX = buttonFavourites.getLeft();
                scrollHollywoodY = buttonFavourites.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodFavouritesIndex, hollywoodFavouritesTop);
                closeSearchMenu();
            }
        });

        // Get RecyclerView Scroll Position
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll step and writes only the pair belonging to the list that
                // is currently selected, so each list keeps its own position.
                super.onScrolled(recyclerView, dx, dy);
                if (selectedButton == 0) {
                    hollywoodWatchedIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    // Stores the first child's top minus 12, or 0 when there are no children; e.g.
                    // a first row whose top is at 40 pixels is saved as an offset of 28.
                    hollywoodWatchedTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if (selectedButton == 1) {
                    hollywoodWatchIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    hollywoodWatchTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if (selectedButton == 2) {
                    hollywoodIgnoreIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    hollywoodIgnoreTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if (selectedButton == 3) {
                    hollywoodPurchasedIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    hollywoodPurchasedTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if (selectedButton == 4) {
                    hollywoodSavedIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    hollywoodSavedTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if (selectedButton == 5) {
                    hollywoodBuyIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    hollywoodBuyTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if (selectedButton == 6) {
                    hollywoodFavouritesIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    hollywoodFavouritesTop = (startView == null ? 0 : (startView.getTop() - 12));
                }
            }
        });

        // Close menus Floating Action Button
        if (fabViewExpanded) closeMenusFabView();
        // Menu state flags survive view recreation, so a menu left open before the view was
        // destroyed is closed here to match the freshly inflated buttons.
        if (fabSortExpanded) closeMenusFabSort();
    }

    // Open menus Floating Action Button View
    private void openMenusFabView() {
        // The flag drives the toggle in the fabView click handler; every path that hides the menu
        // resets it through closeMenusFabView.
        fabViewExpanded = true;
        fabView.setImageResource(R.drawable.ic_baseline_close_24);
        // The sort FAB is hidden while the view menu is open and shown again only by
        // closeMenusFabView.
        fabSort.setVisibility(View.GONE);
        // Reads the stored row size with 1 as default, then swaps the matching button to its black
        // icon to mark it; e.g. a stored 2 marks only the big button.
        int view = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE).getInt("view_hollywood", 1);
        if (view == 0) fabSmall.setImageResource(R.drawable.ic_baseline_view_small_black_24);
        else if (view == 1) fabMedium.setImageResource(R.drawable.ic_baseline_view_medium_black_24);
        else if (view == 2) fabBig.setImageResource(R.drawable.ic_baseline_view_big_black_24);
        layoutFabView.setVisibility(View.VISIBLE);
    }

    // Open menus Floating Action Button Sort
    private void openMenusFabSort() {
        // Same pattern as openMenusFabView: set the flag, show the close icon, mark the stored
        // sort order with default 1, then show the menu layout.
        fabSortExpanded = true;
        fabSort.setImageResource(R.drawable.ic_baseline_close_24);
        int sort = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE).getInt("sort_hollywood", 1);
        if (sort == 0) fabCreated.setImageResource(R.drawable.ic_baseline_arrow_forward_black_24);
        else if (sort == 1) fabAscending.setImageResource(R.drawable.ic_baseline_arrow_upward_black_24);
        else if (sort == 2) fabDescending.setImageResource(R.drawable.ic_baseline_arrow_downward_black_24);
        layoutFabSort.setVisibility(View.VISIBLE);
    }

    // Close menus Floating Action Button View
    private void closeMenusFabView() {
        // INVISIBLE keeps the layout's space while hiding the buttons.
        fabViewExpanded = false;
        layoutFabView.setVisibility(View.INVISIBLE);
        fabView.setImageResource(R.drawable.ic_baseline_preview_24);
        fabSort.setVisibility(View.VISIBLE);
        // All three size icons go back to their normal form, undoing whichever one
        // openMenusFabView marked.
        fabSmall.setImageResource(R.drawable.ic_baseline_view_small_24);
        fabMedium.setImageResource(R.drawable.ic_baseline_view_medium_24);
        fabBig.setImageResource(R.drawable.ic_baseline_view_big_24);
    }

    // Close menus Floating Action Button Sort
    private void closeMenusFabSort() {
        // Mirrors closeMenusFabView for the sort menu, restoring the sort icon and the three
        // unmarked order icons.
        fabSortExpanded = false;
        layoutFabSort.setVisibility(View.INVISIBLE);
        fabSort.setImageResource(R.drawable.ic_baseline_sort_by_alpha_white_24);
        fabCreated.setImageResource(R.drawable.ic_baseline_arrow_forward_24);
        fabAscending.setImageResource(R.drawable.ic_baseline_arrow_upward_24);
        fabDescending.setImageResource(R.drawable.ic_baseline_arrow_downward_24);
    }

    // Close Search Menu
    private void closeSearchMenu() {
        // collapseActionView closes the SearchView attached in onCreateOptionsMenu; calls before
        // the menu exists do nothing.
        if (menuItem != null) menuItem.collapseActionView();
    }

    // Restore settings
    @Override
    public void onResume() {
        // Runs each time the fragment becomes visible: collapse search, restore the tab row
        // scroll, close menus, set the empty message, restore the tab and reload the list.
        super.onResume();

        // Close search menu if opened
        closeSearchMenu();

        // Restore HorizontalScrollView before data list
        hsv.post(new Runnable() {
            // Posted so the scroll runs after the tab row has been laid out; scrolling before
            // layout would have no width to scroll within.
            public void run() { hsv.scrollTo(scrollHollywoodX, scrollHollywoodY); }
        });

        // Close any open menus Floating Action Button Menus
        if (fabViewExpanded) closeMenusFabView();
        if (fabSortExpanded) closeMenusFabSort();

        // The main message is shown when the count is below 1, i.e. the list is empty, and hidden
        // otherwise.
        PerformActions actions = new PerformActions(getActivity());
        Long count = actions.countTitles(fragmentNumber, selectedButton);
        if (count < 1) messageMain.setVisibility(View.VISIBLE); else messageMain.setVisibility(View.GONE);

        // The tab saved in onPause under button_hollywood is restored here, with 0 Watched as
        // default on first run.
        selectedButton = getActivity().getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE).getInt("button_hollywood", 0);
        // Rebuilds the list and tab states from the restored index, so the disabled button matches
        // selectedButton.
        refreshRecyclerView();
    }

    // Refresh RecyclerView
    private void refreshRecyclerView() {
        // Applies the current selectedButton without a click: disables that tab's button, enables
        // the others, loads the list and scrolls to its saved pair; an index outside 0 to 6
        // changes nothing.
        if (selectedButton == 0) {
            buttonWatched.setEnabled(false);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);
            // The load comes before the scroll so the offset is applied to the rows of the list
            // just loaded.
            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodWatchedIndex, hollywoodWatchedTop);
        } else if (selectedButton == 1) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(false);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);
            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodWatchIndex, hollywoodWatchTop);
        } else if (selectedButton == 2) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(false);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodIgnoreIndex, hollywoodIgnoreTop);
        } else if (selectedButton == 3) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(false);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);
            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodPurchasedIndex, hollywoodPurchasedTop);
        } else if (selectedButton == 4) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(false);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);
            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodSavedIndex, hollywoodSavedTop);
        } else if (selectedButton == 5) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(false);
            buttonFavourites.setEnabled(true);
            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodBuyIndex, hollywoodBuyTop);
        } else if (selectedButton == 6) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(false);
            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodFavouritesIndex, hollywoodFavouritesTop);
        }
    }

    // Save settings
    @Override
    public void onPause() {
        // Saves the current tab so onResume can bring it back, also after the fragment instance is
        // recreated.
        super.onPause();

        // Save Fragment Button
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE).edit();
        editor.putInt("button_hollywood", selectedButton);
        // commit writes synchronously, so the value is stored before the fragment goes further
        // down its lifecycle.
        editor.commit();
    }

    // Unregister network receiver
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener and unregistering here undoes the two steps from onCreateView;
        // unregistering a receiver that is not registered throws, so this must run once per view.
        networkStateReceiver.removeListener(this);
        getActivity().unregisterReceiver(networkStateReceiver);
    }

    // Check Network availability
    @Override
    public void networkUnavailable() {
        // Hides the banner whenever connectivity is lost; networkAvailable only shows it again
        // after a new ad has loaded.
        adView.setVisibility(View.GONE);
    }

    // Check Network availability
    @Override
    public void networkAvailable() {
        // Load Banner Ads if no In-App Purchase
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
        // The purchase flag defaults to false, so ads load unless products_remove_ads has been set
        // to true.
        boolean purchased = sharedPreferences.getBoolean("products_remove_ads", false);
        if (!purchased) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The banner becomes visible only in onAdLoaded, so a failed load leaves it in its
            // current state.
            adView.setAdListener(new AdListener() {
                public void onAdLoaded() { adView.setVisibility(View.VISIBLE); }
            });
            adView.loadAd(adRequest);
        }
    }

    // Handle In-App Purchase changes
    SharedPreferences.OnSharedPreferenceChangeListener listenerProducts = new SharedPreferences.OnSharedPreferenceChangeListener() {
        // Reacts only to the ad removal key; once it turns true the banner is hidden at once
        // without waiting for a network change.
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals("products_remove_ads")) {
                boolean purchased = sharedPreferences.getBoolean("products_remove_ads", false);
                if (purchased) adView.setVisibility(View.GONE);
            }
        }
    };

    // Handle Database import
    SharedPreferences.OnSharedPreferenceChangeListener listenerDatabase = new SharedPreferences.OnSharedPreferenceChangeListener() {
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Any change to database_import reloads the current list, whatever the new value is.
            if (key.equals("database_import")) {
                fo.getListView(fragmentNumber, selectedButton);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Writing false back is itself a change when the stored value was true, so this
                // listener runs once more for the same key and reloads again.
                editor.putBoolean("database_import", false);
                editor.commit();
            }
        }
    };

    // Setup SearchView
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The options menu is inflated from R.menu.options, and the search item is kept so
        // closeSearchMenu can collapse it later.
        inflater.inflate(R.menu.options, menu);
        menuItem = menu.findItem(R.id.action_search);
        // The SearchView is built with the action bar's themed context so it matches the toolbar;
        // this cast needs the host to be MainActivity.
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());

        // Set query hint color, text color, background
        searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        searchEditText.setTextSize(16);
        searchEditText.setHintTextColor(Color.GRAY);
        searchEditText.setBackgroundResource(R.drawable.search_edit_rounded);

        // COLLAPSE_ACTION_VIEW lets collapseActionView close the search field back to an icon.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menuItem.setActionView(searchView);

        // Handle search clicked
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set query hint
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                // settings_hollywood true means search within the saved lists, false (the default)
                // means search movies online; the same flag is read again in each query callback.
                boolean offline = sharedPreferences.getBoolean("settings_hollywood", false);
                if (offline) {
                    // The hint names the list being searched, chosen by the same index 0 to 6 used
                    // for the tabs.
                    if (selectedButton == 0) searchEditText.setHint(getResources().getString(R.string.search_watched_list));
                    else if (selectedButton == 1) searchEditText.setHint(getResources().getString(R.string.search_watch_list));
                    else if (selectedButton == 2) searchEditText.setHint(getResources().getString(R.string.search_ignore_list));
                    else if (selectedButton == 3) searchEditText.setHint(getResources().getString(R.string.search_purchased_list));
                    else if (selectedButton == 4) searchEditText.setHint(getResources().getString(R.string.search_saved_list));
                    else if (selectedButton == 5) searchEditText.setHint(getResources().getString(R.string.search_buy_list));
                    else if (selectedButton == 6) searchEditText.setHint(getResources().getString(R.string.search_favourites_list));
                } else searchEditText.setHint(getResources().getString(R.string.search_movies_online));
            }
        });

        // Handle search from Offline or Online Database
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                // The flag is read on every submit, so a settings change takes effect without
                // rebuilding the menu.
                boolean offline = sharedPreferences.getBoolean("settings_hollywood", false);
                if (offline) {
                    // Offline, the submitted text filters the current list through
                    // Frag_Operations.
                    fo.getSearchView(newText, fragmentNumber, selectedButton);
                } else { // Online Database
                    // Online, SearchActivity is opened with type movie, code 1 and the query text;
                    // this fragment's list is not changed.
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("type", "movie");
                    intent.putExtra("code", 1);
                    intent.putExtra("query", newText);
                    startActivity(intent);
                }
                // Returning false leaves the default submit handling to SearchView.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                boolean offline = sharedPreferences.getBoolean("settings_hollywood", false);
                if (offline) {
                    // Offline only, each keystroke refilters; when the field becomes empty the
                    // search is reset with an empty string and the full list is loaded again.
                    if (TextUtils.isEmpty(newText)) {
                        fo.getSearchView("", fragmentNumber, selectedButton);
                        fo.getListView(fragmentNumber, selectedButton);
                    } else {
                        fo.getSearchView(newText, fragmentNumber, selectedButton);
                    }
                }
                // Online, typing does nothing until submit.
                return false;
            }
        });
    }

    // Handle menu item selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All menu actions work on the list given by fragmentNumber and selectedButton, except the
        // limits dialog, which counts all seven lists.
        PerformActions actions = new PerformActions(getActivity());
        switch (item.getItemId()) {
            case R.id.add:
                fo.add(fragmentNumber, selectedButton);
                break;
            case R.id.delete:
                String heading = getResources().getString(R.string.Delete_Movie);
                // The list name from PerformActions is joined to the localized strings to build
                // the prompt passed to Frag_Operations.
                String message = getResources().getString(R.string.Enter_exact_movie_title) + actions.getListName(fragmentNumber, selectedButton) + "!";
                fo.deleteTitle(heading, message, fragmentNumber, selectedButton);
                break;
            case R.id.delete_all:
                heading = getResources().getString(R.string.Delete_All_Movies);
                message = getResources().getString(R.string.sure_delete_all_movies) + actions.getListName(fragmentNumber, selectedButton) + "?";
                fo.deleteAllTitles(heading, message, fragmentNumber, selectedButton);
                break;
            case R.id.count: // Number of Movies in Category
                Long count = actions.countTitles(fragmentNumber, selectedButton);
                // Chooses the wording by count: 0 uses no_movies_in, 1 uses movie_in, and more
                // uses the number followed by movies_in, e.g. 5 gives "5" plus movies_in plus the
                // list name.
                if (count == 0) {
                    Snackbar.make(getView(), getResources().getString(R.string.no_movies_in) + actions.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                } else if (count == 1) {
                    Snackbar.make(getView(), getResources().getString(R.string.movie_in) + actions.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                } else if (count > 1) {
                    Snackbar.make(getView(), count + getResources().getString(R.string.movies_in) + actions.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                }
                break;
            case R.id.limits: // Limits Alert Dialog Box
                View limitsView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_limits, null);
                TextView title = limitsView.findViewById(R.id.heading);
                TextView watched = limitsView.findViewById(R.id.watched1);
                TextView watch = limitsView.findViewById(R.id.watch1);
                TextView ignore = limitsView.findViewById(R.id.ignore1);
                TextView purchased = limitsView.findViewById(R.id.purchased1);
                TextView saved = limitsView.findViewById(R.id.saved1);
                TextView buy = limitsView.findViewById(R.id.buy1);
                TextView favourites = limitsView.findViewById(R.id.favourites1);
                title.setText(getResources().getString(R.string.Used_Limits_of) + getResources().getString(R.string.Hollywood_Lists));
                // Counts are taken for indexes 0 to 6 in tab order and written into the matching
                // fields of the dialog layout.
                long watchedCount = actions.countTitles(fragmentNumber, 0);
                long watchCount = actions.countTitles(fragmentNumber, 1);
                long ignoreCount = actions.countTitles(fragmentNumber, 2);
                long purchasedCount = actions.countTitles(fragmentNumber, 3);
                long savedCount = actions.countTitles(fragmentNumber, 4);
                long buyCount = actions.countTitles(fragmentNumber, 5);
                long favouritesCount = actions.countTitles(fragmentNumber, 6);
                watched.setText(String.valueOf(watchedCount));
                watch.setText(String.valueOf(watchCount));
                ignore.setText(String.valueOf(ignoreCount));
                purchased.setText(String.valueOf(purchasedCount));
                saved.setText(String.valueOf(savedCount));
                buy.setText(String.valueOf(buyCount));
                favourites.setText(String.valueOf(favouritesCount));
                // The OK button has an empty handler; the dialog closes on click without further
                // action.
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setView(limitsView)
                        .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton){

                            }
                        });
                AlertDialog dialog = alert.create();
                dialog.show();
                break;
        }
        // Returning false for every item lets other handlers also process the selection.
        return false;
    }
}
