/*
 * Shows the documentaries section as seven lists in one RecyclerView, numbered 0 Watched, 1 Watch,
 * 2 Ignore, 3 Purchased, 4 Saved, 5 Buy and 6 Favourites. The user switches lists with a row of
 * buttons, changes item size and sort order through two floating menus, searches locally or sends
 * the query to SearchActivity, and adds, deletes or counts titles from the options menu.
 * selectedButton is the shared state that drives this: list actions pass it with fragmentNumber 4
 * to Frag_Operations or PerformActions, onPause stores it, and onResume reads it back before
 * refreshRecyclerView redraws. Scroll positions for the button row and for each list are kept in
 * static fields, so they outlast the view and are applied again whenever a list is shown. Ads load
 * when the network comes up and are hidden when it drops or when the remove-ads product flag is
 * set.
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
 * Besides being a Fragment, this class listens to NetworkStateReceiver. The receiver registered in
 * onCreateView calls networkAvailable and networkUnavailable, and those two methods show or hide
 * the ad banner.
 */
public class frag4_documentaries extends Fragment implements NetworkStateReceiver.NetworkStateReceiverListener {

    private NetworkStateReceiver networkStateReceiver;
    private AdView adView;
    /**
     * The floating buttons form two pop-up menus. fabView opens layoutFabView, which holds
     * fabSmall, fabMedium and fabBig. fabSort opens layoutFabSort, which holds fabCreated,
     * fabAscending and fabDescending. fabAdd stands alone and starts ActivityAdd.
     */
    private FloatingActionButton fabAdd, fabView, fabSmall, fabMedium, fabBig, fabSort, fabCreated, fabAscending, fabDescending;
    private LinearLayout layoutFabView, layoutFabSort;
    /**
     * The seven list buttons match selectedButton values 0 to 6 in declaration order. Each handler
     * marks the chosen list by disabling its button and enabling the others.
     */
    private Button buttonWatched, buttonWatch, buttonIgnore, buttonPurchased, buttonSaved, buttonBuy, buttonFavourites;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerFastScroller recyclerFastScroller;
    /**
     * Built once per view in onCreateView with the recycler view and both message views. Every
     * list reload, search and add or delete action goes through it.
     */
    private Frag_Operations fo;
    private TextView messageMain, messageSearch;
    private EditText searchEditText;
    /**
     * fragmentNumber stays 4 and tells ActivityAdd, Frag_Operations and PerformActions which
     * section a call is for. selectedButton, from 0 to 6, picks the list within that section; it
     * starts at 0 and is replaced in onResume by the stored value.
     */
    private int fragmentNumber = 4, selectedButton = 0;
    /**
     * These flags record whether each floating menu is open. A second click on the same button
     * therefore closes its menu, and onViewCreated and onResume can close a menu that was left
     * open.
     */
    private boolean fabViewExpanded = false, fabSortExpanded = false;
    /**
     * This is the search action item. It stays null until onCreateOptionsMenu runs, which is why
     * closeSearchMenu checks it before collapsing.
     */
    private MenuItem menuItem;

    private HorizontalScrollView hsv;
    /**
     * The scroll offset of the button row. The fields are static, so the value survives view
     * recreation, and they start at -1 until a list button is tapped. A button handler writes the
     * tapped button's left and top here, and onResume applies them to hsv.
     */
    public static int scrollDocumentariesX = -1, scrollDocumentariesY = -1;

    /**
     * Each list has its own pair of fields: the first visible index and a top offset. They are
     * static, so each list keeps its scroll position across view recreation and list switches.
     * onScrolled writes the pair of the selected list, and the button handlers and
     * refreshRecyclerView pass that pair to scrollToPositionWithOffset. All start at -1.
     */
    public static int documentariesWatchedIndex = -1, documentariesWatchedTop = -1, documentariesWatchIndex = -1,
            documentariesWatchTop = -1, documentariesIgnoreIndex = -1, documentariesIgnoreTop = -1,
            documentariesPurchasedIndex = -1, documentariesPurchasedTop = -1, documentariesSavedIndex = -1,
            documentariesSavedTop = -1, documentariesBuyIndex = -1, documentariesBuyTop = -1,
            documentariesFavouritesIndex = -1, documentariesFavouritesTop = -1;

    // constructor
    public frag4_documentaries() {
        // Required empty public constructor
    }

    // onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The options-menu request below is what makes onCreateOptionsMenu and
        // onOptionsItemSelected run for this fragment. Without it, the search item and the add,
        // delete, count and limits actions would never be created or sent here.
        super.onCreate(savedInstanceState);

        // add menu
        setHasOptionsMenu(true);
    }

    // onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.frag4_documentaries, container, false);

        // initializing UI
        adView = view.findViewById(R.id.adView);
        messageMain = view.findViewById(R.id.messageMain);
        messageSearch = view.findViewById(R.id.messageSearch);
        buttonWatched = view.findViewById(R.id.buttonWatched);
        buttonWatch = view.findViewById(R.id.buttonWatch);
        buttonIgnore = view.findViewById(R.id.buttonIgnore);
        buttonPurchased = view.findViewById(R.id.buttonPurchased);
        buttonSaved = view.findViewById(R.id.buttonSaved);
        buttonBuy = view.findViewById(R.id.buttonBuy);
        buttonFavourites = view.findViewById(R.id.buttonFavourites);
        hsv = view.findViewById(R.id.hsv);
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
        recyclerView = view.findViewById(R.id.recyclerView);
        // The layout manager is a vertical LinearLayoutManager. The scroll listener and the list
        // handlers cast it back to LinearLayoutManager to call findFirstVisibleItemPosition and
        // scrollToPositionWithOffset, so it must stay this type.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerFastScroller = view.findViewById(R.id.fastScroller);

        // attach recycler view to scroller
        recyclerFastScroller.attachRecyclerView(recyclerView);
        // The fast scroller is attached only after the layout manager is set on the recycler view,
        // and its handle takes its color from colorPrimaryDark.
        recyclerFastScroller.setHandleNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));

        // register network changes receiver
        networkStateReceiver = new NetworkStateReceiver();
        // The receiver calls back into networkAvailable or networkUnavailable, and both use
        // adView. That is why the listener is added only after adView has been found above.
        networkStateReceiver.addListener(this);
        // This registration is paired with unregisterReceiver in onDestroyView, where the listener
        // added above is also removed.
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // register listeners
        getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listenerProducts);
        // listenerProducts hides the ad when the remove-ads flag becomes true. listenerDatabase
        // reloads the list when the database_import key changes. Both are held in fields because
        // SharedPreferences keeps only weak references to registered listeners.
        getActivity().getSharedPreferences("DATABASE", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listenerDatabase);

        // initialize frag_operations
        fo = new Frag_Operations(getActivity(), recyclerView, messageMain, messageSearch);

        // fo is created last, after recyclerView and the message views exist. Every click handler
        // set up in onViewCreated can therefore use it.
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The click, scroll and menu handlers set up here all use fields filled in onCreateView.
        // This works because the fragment lifecycle always runs onCreateView before onViewCreated.
        super.onViewCreated(view, savedInstanceState);

        // if floating action button add is clicked
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // start ActivityAdd
                Intent intent = new Intent(getActivity(), ActivityAdd.class);
                // ActivityAdd receives both the section and the current list, so a new title is
                // added to the list on screen. For example, with Saved selected it gets
                // fragmentNumber 4 and selectedButton 4.
                intent.putExtra("fragmentNumber", fragmentNumber);
                intent.putExtra("selectedButton", selectedButton);
                startActivity(intent);
            }
        });

        // if floating action button sort is clicked
        fabSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // open/close menus
                if (fabSortExpanded) {
                    // The sort button toggles its own menu. Opening it sets fabSortExpanded and
                    // swaps the icon to a close icon; closing it reverses both.
                    closeMenusFabSort();
                } else {
                    openMenusFabSort();
                }

                // close search menu
                closeSearchMenu();
            }
        });

        // if floating action button view is clicked
        fabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // if sort menu open, close it
                if (fabSortExpanded) {
                    // Closing the sort menu first means at most one floating menu is open at a
                    // time. This matters because openMenusFabView hides fabSort, which would leave
                    // the sort menu unreachable from its own button.
                    closeMenusFabSort();
                }

                // open/close menus
                if (fabViewExpanded) {
                    closeMenusFabView();
                } else {
                    openMenusFabView();
                }

                // close search menu
                closeSearchMenu();
            }
        });

        // if floating action button small is clicked
        fabSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // register preferences & editor
                SharedPreferences preferences = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE);
                // Size choices are saved in VIEWS under view_documentaries: 0 small, 1 medium and
                // 2 big. commit writes synchronously, so the value is stored before the list is
                // rebuilt on the next line.
                SharedPreferences.Editor editor = preferences.edit();

                // put integer changes and apply them
                editor.putInt("view_documentaries", 0).commit();

                // refresh view
                fo.getListView(fragmentNumber, selectedButton);
                // refreshRecyclerView reloads the list again and scrolls it back to the position
                // saved for the selected list, so the resized list returns to where the user was.
                refreshRecyclerView();

                // close fabViewMenu
                closeMenusFabView();

                // close search menu
                closeSearchMenu();
            }
        });

        // if floating action button medium is clicked
        fabMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // register preferences & editor
                SharedPreferences preferences = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE);
                // Same as the small button, but it stores 1 for medium.
                SharedPreferences.Editor editor = preferences.edit();

                // put integer changes and apply them
                editor.putInt("view_documentaries", 1).commit();

                // refresh view
                fo.getListView(fragmentNumber, selectedButton);
                refreshRecyclerView();

                // close fabViewMenu
                closeMenusFabView();

                // close search menu
                closeSearchMenu();
            }
        });

        // if floating action button big is clicked
        fabBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // register preferences & editor
                SharedPreferences preferences = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE);
                // Same as the small button, but it stores 2 for big.
                SharedPreferences.Editor editor = preferences.edit();

                // put integer changes and apply them
                editor.putInt("view_documentaries", 2).commit();

                // refresh view
                fo.getListView(fragmentNumber, selectedButton);
                refreshRecyclerView();

                // close fabViewMenu
                closeMenusFabView();

                // close search menu
                closeSearchMenu();
            }
        });

        // if floating action button created is clicked
        fabCreated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // register preferences & editor
                SharedPreferences preferences = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);
                // Sort choices are saved in SORTING under sort_documentaries: 0 created, 1
                // ascending and 2 descending. Unlike the size handlers, the sort handlers call
                // only getListView and not refreshRecyclerView, so no saved scroll position is
                // applied after a sort change.
                SharedPreferences.Editor editor = preferences.edit();

                // put integer changes and apply them
                editor.putInt("sort_documentaries", 0).commit();

                // refresh view
                fo.getListView(fragmentNumber, selectedButton);

                // close fabSortMenu
                closeMenusFabSort();

                // close search menu
                closeSearchMenu();
            }
        });

        // if floating action button ascending is clicked
        fabAscending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // register preferences & editor
                SharedPreferences preferences = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);
                // Stores 1 for ascending; otherwise the same as the created button.
                SharedPreferences.Editor editor = preferences.edit();

                // put integer changes and apply them
                editor.putInt("sort_documentaries", 1).commit();

                // refresh view
                fo.getListView(fragmentNumber, selectedButton);

                // close fabSortMenu
                closeMenusFabSort();

                // close search menu
                closeSearchMenu();
            }
        });

        // if floating action button descending is clicked
        fabDescending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // register preferences & editor
                SharedPreferences preferences = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);
                // Stores 2 for descending; otherwise the same as the created button.
                SharedPreferences.Editor editor = preferences.edit();

                // put integer changes and apply them
                editor.putInt("sort_documentaries", 2).commit();

                // refresh view
                fo.getListView(fragmentNumber, selectedButton);

                // close fabSortMenu
                closeMenusFabSort();

                // close search menu
                closeSearchMenu();
            }
        });

        // if button is clicked
        buttonWatched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every list button follows the same steps. It sets selectedButton, disables its
                // own button and enables the rest, records its position in the button row, reloads
                // the list, and then restores that list's saved scroll position.
                selectedButton = 0;

                buttonWatched.setEnabled(false);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);

                // getLeft and getTop give the button's position inside the scrolling row. onResume
                // later scrolls hsv to these values, which brings this button toward the left
                // edge. For example, a button at left 480 makes onResume call scrollTo(480, top).
                scrollDocumentariesX = buttonWatched.getLeft();
                scrollDocumentariesY = buttonWatched.getTop();
                // The list is loaded before scrollToPositionWithOffset is called, so the saved
                // index refers to the items of the newly selected list and not the previous one.
                fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                // Applies the Watched pair that onScrolled recorded the last time this list was
                // scrolled.
                layoutManager.scrollToPositionWithOffset(documentariesWatchedIndex, documentariesWatchedTop);

                // close search menu
                closeSearchMenu();
            }
        });

        // if button is clicked
        buttonWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Value 1 selects the Watch list.
                selectedButton = 1;

                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(false);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);

                scrollDocumentariesX = buttonWatch.getLeft();
                scrollDocumentariesY = buttonWatch.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                // Applies the Watch pair saved by onScrolled.
                layoutManager.scrollToPositionWithOffset(documentariesWatchIndex, documentariesWatchTop);

                // close search menu
                closeSearchMenu();
            }
        });

        // if button is clicked
        buttonIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Value 2 selects the Ignore list.
                selectedButton = 2;

                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(false);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);

                scrollDocumentariesX = buttonIgnore.getLeft();
                scrollDocumentariesY = buttonIgnore.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                // Applies the Ignore pair saved by onScrolled.
                layoutManager.scrollToPositionWithOffset(documentariesIgnoreIndex, documentariesIgnoreTop);

                // close search menu
                closeSearchMenu();
            }
        });

        // if button is clicked
        buttonPurchased.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Value 3 selects the Purchased list.
                selectedButton = 3;

                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(false);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);

                scrollDocumentariesX = buttonPurchased.getLeft();
                scrollDocumentariesY = buttonPurchased.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(documentariesPurchasedIndex, documentariesPurchasedTop);

                // close search menu
                closeSearchMenu();
            }
        });

        // if button is clicked
        buttonSaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Value 4 selects the Saved list.
                selectedButton = 4;

                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(false);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);

                scrollDocumentariesX = buttonSaved.getLeft();
                scrollDocumentariesY = buttonSaved.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(documentariesSavedIndex, documentariesSavedTop);

                // close search menu
                closeSearchMenu();
            }
        });

        // if button is clicked
        buttonBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Value 5 selects the Buy list.
                selectedButton = 5;

                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(false);
                buttonFavourites.setEnabled(true);

                scrollDocumentariesX = buttonBuy.getLeft();
                scrollDocumentariesY = buttonBuy.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(documentariesBuyIndex, documentariesBuyTop);

                // close search menu
                closeSearchMenu();
            }
        });

        // if button is clicked
        buttonFavourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Value 6 selects the Favourites list.
                selectedButton = 6;

                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(false);

                scrollDocumentariesX = buttonFavourites.getLeft();
                scrollDocumentariesY = buttonFavourites.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(documentariesFavouritesIndex, documentariesFavouritesTop);

                // close search menu
                closeSearchMenu();
            }
        });

        // recylerView onScrollListener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Keeps track of the first visible item of the selected list
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll event overwrites only the pair of the currently selected list. The
                // other lists keep the positions they had when they were last shown.
                super.onScrolled(recyclerView, dx, dy);

                if (selectedButton == 0) {
                    // findFirstVisibleItemPosition returns the adapter position of the topmost
                    // visible item. This is what scrollToPositionWithOffset later receives as the
                    // index.
                    documentariesWatchedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // Child 0 is the topmost laid-out row. Its top minus 12 becomes the stored
                    // offset. For example, a row whose top is -40 stores -52. When the list has no
                    // children, the offset stored is 0.
                    View v = recyclerView.getChildAt(0);
                    documentariesWatchedTop = (v == null) ? 0 : (v.getTop() - 12);
                } else if (selectedButton == 1) {
                    // Same recording as above, for list 1.
                    documentariesWatchIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    documentariesWatchTop = (v == null) ? 0 : (v.getTop() - 12);
                } else if (selectedButton == 2) {
                    documentariesIgnoreIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    documentariesIgnoreTop = (v == null) ? 0 : (v.getTop() - 12);
                } else if (selectedButton == 3) {
                    documentariesPurchasedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    documentariesPurchasedTop = (v == null) ? 0 : (v.getTop() - 12);
                } else if (selectedButton == 4) {
                    documentariesSavedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    documentariesSavedTop = (v == null) ? 0 : (v.getTop() - 12);
                } else if (selectedButton == 5) {
                    documentariesBuyIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    documentariesBuyTop = (v == null) ? 0 : (v.getTop() - 12);
                } else if (selectedButton == 6) {
                    // Same recording as above, for list 6. A selectedButton outside 0 to 6 records
                    // nothing.
                    documentariesFavouritesIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    documentariesFavouritesTop = (v == null) ? 0 : (v.getTop() - 12);
                }
            }
        });

        // close menus
        if (fabViewExpanded) {
            // The expanded flags belong to the fragment, not the view, so they can still be true
            // when the view is rebuilt. Closing here resets the new view's menus and icons to
            // match.
            closeMenusFabView();
        }
        if (fabSortExpanded) {
            closeMenusFabSort();
        }
    }

    // openMenusFabView
    private void openMenusFabView() {

        // change fabViewExpanded and fabView icon
        fabViewExpanded = true;
        // Setting the flag before changing the views keeps fabView's toggle in step with what the
        // screen shows.
        fabView.setImageResource(R.drawable.ic_baseline_close_24);

        // sort menu
        fabSort.setVisibility(View.GONE);

        // get view
        SharedPreferences preferences = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE);
        // The default of 1 means medium is highlighted when no size has been saved. Only the
        // current choice gets the black icon, and a stored value outside 0 to 2 highlights
        // nothing.
        int view = preferences.getInt("view_documentaries", 1);

        // change icon
        if (view == 0) {
            fabSmall.setImageResource(R.drawable.ic_baseline_view_small_black_24);
        } else if (view == 1) {
            fabMedium.setImageResource(R.drawable.ic_baseline_view_medium_black_24);
        } else if (view == 2) {
            fabBig.setImageResource(R.drawable.ic_baseline_view_big_black_24);
        }

        // display linear layout
        layoutFabView.setVisibility(View.VISIBLE);
    }

    // openMenusFabSort
    private void openMenusFabSort() {

        // change fabSortExpanded and fabSort icon
        fabSortExpanded = true;
        // The sort toggle marks itself open and shows a close icon while its menu is visible.
        fabSort.setImageResource(R.drawable.ic_baseline_close_24);

        // get sort
        SharedPreferences preferences = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);
        // The default of 1 marks ascending when no sort has been saved. As with the size menu,
        // only the matching choice gets the black icon.
        int sort = preferences.getInt("sort_documentaries", 1);

        // change icon
        if (sort == 0) {
            fabCreated.setImageResource(R.drawable.ic_baseline_arrow_forward_black_24);
        } else if (sort == 1) {
            fabAscending.setImageResource(R.drawable.ic_baseline_arrow_upward_black_24);
        } else if (sort == 2) {
            fabDescending.setImageResource(R.drawable.ic_baseline_arrow_downward_black_24);
        }

        // display linear layout
        layoutFabSort.setVisibility(View.VISIBLE);
    }

    // closeMenusFabView
    private void closeMenusFabView() {

        // change fabViewExpanded & fabView icon, and hide linear layout;
        fabViewExpanded = false;
        // INVISIBLE keeps the menu's space in the layout, unlike GONE.
        layoutFabView.setVisibility(View.INVISIBLE);
        // Restoring fabView's icon and showing fabSort again undoes what openMenusFabView changed.
        fabView.setImageResource(R.drawable.ic_baseline_preview_24);

        // sort menu
        fabSort.setVisibility(View.VISIBLE);

        // set original icons
        fabSmall.setImageResource(R.drawable.ic_baseline_view_small_24);
        // Resetting all three icons removes the black highlight that openMenusFabView put on the
        // current choice.
        fabMedium.setImageResource(R.drawable.ic_baseline_view_medium_24);
        fabBig.setImageResource(R.drawable.ic_baseline_view_big_24);
    }

    // closeMenusFabSort
    private void closeMenusFabSort() {

        // change fabSortExpanded and fabSort icon, and hide linear layout;
        fabSortExpanded = false;
        // This mirrors closeMenusFabView. It clears the flag, hides the menu and puts back the
        // sort button's usual icon.
        layoutFabSort.setVisibility(View.INVISIBLE);
        fabSort.setImageResource(R.drawable.ic_baseline_sort_by_alpha_white_24);

        // set original icons
        fabCreated.setImageResource(R.drawable.ic_baseline_arrow_forward_24);
        // Resetting all three sort icons removes the highlight that openMenusFabSort set.
        fabAscending.setImageResource(R.drawable.ic_baseline_arrow_upward_24);
        fabDescending.setImageResource(R.drawable.ic_baseline_arrow_downward_24);
    }

    // closeSearchMenu
    private void closeSearchMenu() {

        // menuItem is null until the options menu has been created, so calls made before then skip
        // the collapse.
        if (menuItem != null) {

            // close search menu
            menuItem.collapseActionView();
        }
    }

    // onResume
    @Override
    public void onResume() {
        // Collapsing the search view on resume means the list is not left filtered by a query the
        // user can no longer see.
        super.onResume();

        // close search menu
        closeSearchMenu();

        // horizontal scroll view
        hsv.post(new Runnable() {
            @Override
            public void run() {
                // Posting delays the scroll until hsv has been laid out. Scrolling before layout
                // would have no content width to move through.
                hsv.scrollTo(scrollDocumentariesX, scrollDocumentariesY);
            }
        });

        // closeMenus
        if (fabViewExpanded) {
            // Closes any menu left open before the fragment was paused.
            closeMenusFabView();
        }
        if (fabSortExpanded) {
            closeMenusFabSort();
        }

        // show main message if no results
        PerformActions actions = new PerformActions(getActivity());
        // This count uses selectedButton as it stands before the stored value is read below.
        // messageMain is shown when that count is 0 and hidden otherwise.
        Long number = actions.countTitles(fragmentNumber, selectedButton);
        if (number < 1) {
            messageMain.setVisibility(View.VISIBLE);
        } else {
            messageMain.setVisibility(View.GONE);
        }

        // get selected button
        SharedPreferences preferences = getActivity().getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE);
        // Reads the list saved by onPause, defaulting to 0 (Watched) when nothing has been saved.
        // refreshRecyclerView then draws this list.
        selectedButton = preferences.getInt("button_documentaries", 0);

        // refresh recyler view
        refreshRecyclerView();
    }

    /**
     * Sets the button states for selectedButton, reloads its list and scrolls it to its saved
     * index and offset. The branches mirror the list button handlers, and a value outside 0 to 6
     * changes nothing.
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
            // Loads the list first so that the saved index refers to it.
            fo.getListView(fragmentNumber, selectedButton);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(documentariesWatchedIndex, documentariesWatchedTop);
        } else if (selectedButton == 1) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(false);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);
            fo.getListView(fragmentNumber, selectedButton);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(documentariesWatchIndex, documentariesWatchTop);
        } else if (selectedButton == 2) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(false);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            // Reloads the Ignore list before applying its saved pair.
            fo.getListView(fragmentNumber, selectedButton);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(documentariesIgnoreIndex, documentariesIgnoreTop);
        } else if (selectedButton == 3) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(false);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);
            fo.getListView(fragmentNumber, selectedButton);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(documentariesPurchasedIndex, documentariesPurchasedTop);
        } else if (selectedButton == 4) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(false);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);
            fo.getListView(fragmentNumber, selectedButton);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(documentariesSavedIndex, documentariesSavedTop);
        } else if (selectedButton == 5) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(false);
            buttonFavourites.setEnabled(true);
            fo.getListView(fragmentNumber, selectedButton);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(documentariesBuyIndex, documentariesBuyTop);
        } else if (selectedButton == 6) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(false);
            // Reloads the Favourites list and then restores the Favourites pair.
            fo.getListView(fragmentNumber, selectedButton);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(documentariesFavouritesIndex, documentariesFavouritesTop);
        }

    }

    // onPause
    @Override
    public void onPause() {
        super.onPause();

        // register preferences & editor
        SharedPreferences preferences = getActivity().getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE);
        // Stores the selected list so that onResume, on this view or a recreated one, reopens it.
        // commit writes synchronously before onPause returns.
        SharedPreferences.Editor editor = preferences.edit();

        // put integer changes and apply them
        editor.putInt("button_documentaries", selectedButton).commit();
    }

    // onDestroyView
    @Override
    public void onDestroyView() {
        // onCreateView registers a new receiver every time the view is built. Removing the
        // listener and unregistering here balances each registration, so a receiver from an old
        // view does not keep calling into this fragment.
        super.onDestroyView();

        // unregister network changes receiver
        networkStateReceiver.removeListener(this);
        // Unregistering uses the same activity context that registered the receiver in
        // onCreateView.
        getActivity().unregisterReceiver(networkStateReceiver);
    }

    // networkUnavailable()
    @Override
    public void networkUnavailable() {

        // make adView gone if no internet
        adView.setVisibility(View.GONE);
    }

    // networkAvailable()
    @Override
    public void networkAvailable() {

        // get products_remove_ads
        SharedPreferences preferences = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
        // An ad is requested only when the remove-ads flag is missing or false. adView becomes
        // visible only from onAdLoaded, so a load that never succeeds leaves its visibility
        // unchanged.
        boolean products_remove_ads = preferences.getBoolean("products_remove_ads", false);

        // if user doesn't have products_remove_ads
        if (!products_remove_ads) {

            // build ad request
            AdRequest adRequest = new AdRequest.Builder().build();

            // set listener to check if ad loaded
            adView.setAdListener(new AdListener() {

                // onAdLoaded
                @Override
                public void onAdLoaded() {

                    // make adView visible
                    adView.setVisibility(View.VISIBLE);
                }
            });
            // Each call to networkAvailable sets a new listener and starts a new ad load.
            adView.loadAd(adRequest);
        }
    }

    // PREFERENCES LISTENER #1
    // hides ads once products_remove_ads is set
    SharedPreferences.OnSharedPreferenceChangeListener listenerProducts = new SharedPreferences.OnSharedPreferenceChangeListener() {

        // onSharedPreferenceChanged
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // if products_remove_ads changed
            if (key.equals("products_remove_ads")) {

                // get boolean values from preferences
                boolean products_remove_ads = sharedPreferences.getBoolean("products_remove_ads", false);

                // if products_remove_ads is set
                if (products_remove_ads) {

                    // make adView gone
                    adView.setVisibility(View.GONE);
                }
            }
        }
    };

    // PREFERENCES LISTENER #2
    // refreshes the list after a database import
    SharedPreferences.OnSharedPreferenceChangeListener listenerDatabase = new SharedPreferences.OnSharedPreferenceChangeListener() {

        // onSharedPreferenceChanged
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // if database was imported
            if (key.equals("database_import")) {

                // refresh view
                fo.getListView(fragmentNumber, selectedButton);

                // reset import flag to false, so it refreshes again
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Writing false changes this key again, so this listener runs once more for that
                // write. The listener checks only the key, not its value.
                editor.putBoolean("database_import", false);
                // commit stores the reset synchronously, before the listener returns.
                editor.commit();
            }
        }
    };

    // onCreateOptionsMenu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // add menu layout
        inflater.inflate(R.menu.options, menu);

        // search menu
        menuItem = menu.findItem(R.id.action_search);

        // create search view
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());

        // style edit text in search view
        searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        // The text field inside the SearchView is found by the appcompat search_src_text id and
        // restyled with black text, a gray hint, size 16 and a rounded background.
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        searchEditText.setTextSize(16.0f);
        searchEditText.setHintTextColor(Color.GRAY);
        searchEditText.setBackgroundResource(R.drawable.search_edit_rounded);

        // show only icon if not using search view
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Setting the SearchView as the collapsible action view is what lets closeSearchMenu shut
        // it through collapseActionView.
        menuItem.setActionView(searchView);

        // The search widget has been opened.
        searchView.setOnSearchClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // set hint text
                SharedPreferences preferences = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                // settings_documentaries chooses the search mode and defaults to false. When it is
                // true, the hint names the selected list; when it is false, the hint shows the
                // online search text.
                boolean settings_documentaries = preferences.getBoolean("settings_documentaries", false);
                if (settings_documentaries) {
                    if (selectedButton == 0) {
                        searchEditText.setHint(getResources().getString(R.string.search_watched_list));
                    } else if (selectedButton == 1) {
                        searchEditText.setHint(getResources().getString(R.string.search_watch_list));
                    } else if (selectedButton == 2) {
                        searchEditText.setHint(getResources().getString(R.string.search_ignore_list));
                    } else if (selectedButton == 3) {
                        searchEditText.setHint(getResources().getString(R.string.search_purchased_list));
                    } else if (selectedButton == 4) {
                        searchEditText.setHint(getResources().getString(R.string.search_saved_list));
                    } else if (selectedButton == 5) {
                        searchEditText.setHint(getResources().getString(R.string.search_buy_list));
                    } else if (selectedButton == 6) {
                        searchEditText.setHint(getResources().getString(R.string.search_favourites_list));
                    }
                } else {
                    searchEditText.setHint(getResources().getString(R.string.search_movies_online));
                }

            }
        });

        // set search view listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // onQueryTextSubmit
            @Override
            public boolean onQueryTextSubmit(String query) {

                // if search local database
                SharedPreferences preferences = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                // The setting is read again on each submit, so a change made in settings takes
                // effect without rebuilding the menu.
                boolean settings_documentaries = preferences.getBoolean("settings_documentaries", false);
                if (settings_documentaries) {

                    // search
                    fo.getSearchView(query, fragmentNumber, selectedButton);
                } else {
                    // Online search opens SearchActivity with type "movie", code 1 and the typed
                    // query.
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("type", "movie");
                    intent.putExtra("code", 1);
                    intent.putExtra("query", query);
                    startActivity(intent);
                }
                // Returning false lets SearchView also carry out its default submit action.
                return false;
            }

            // onQueryTextChange
            @Override
            public boolean onQueryTextChange(String newText) {

                // if search local database
                SharedPreferences preferences = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                boolean settings_documentaries = preferences.getBoolean("settings_documentaries", false);
                // In online mode, text changes do nothing; only a submit reaches SearchActivity.
                if (settings_documentaries) {

                    // search
                    if (TextUtils.isEmpty(newText)) {
                        // An emptied query resets the search and reloads the full selected list.
                        // For example, clearing "abc" shows every title of that list again.
                        fo.getSearchView("", fragmentNumber, selectedButton);
                        fo.getListView(fragmentNumber, selectedButton);
                    } else {
                        fo.getSearchView(newText, fragmentNumber, selectedButton);
                    }
                }
                // Returning false leaves SearchView to handle the text change in its usual way.
                return false;
            }
        });
    }

    // onOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // initializing objects
        PerformActions actions = new PerformActions(getActivity());

        // get id
        int id = item.getItemId();

        // switch id
        switch (id) {

            // locate add
            case R.id.add:
                // Adding goes through fo for the current section and list.
                fo.add(fragmentNumber, selectedButton);
                break;

            // locate delete
            case R.id.delete:
                // The prompt combines the localized request text, the current list's name from
                // PerformActions, and "!". fo uses it with the title for the delete dialog.
                String deleteTitle = getResources().getString(R.string.Delete_Documentary);
                String deleteMessage = getResources().getString(R.string.Enter_exact_documentary_title)
                        + actions.getListName(fragmentNumber, selectedButton) + "!";
                fo.deleteTitle(deleteTitle, deleteMessage, fragmentNumber, selectedButton);
                break;

            // locate deleteAll
            case R.id.delete_all:
                // The confirmation message ends with the current list's name and "?", and is
                // passed to fo with the section and list.
                String delDocumentaryMessageTitle = getResources().getString(R.string.Delete_All_Docuemnatries);
                String delDocumentaryMessage = getResources().getString(R.string.sure_delete_all_documentaries)
                        + actions.getListName(fragmentNumber, selectedButton) + "?";
                fo.deleteAllTitles(delDocumentaryMessageTitle, delDocumentaryMessage, fragmentNumber, selectedButton);
                break;

            // locate count
            case R.id.count:

                // get count
                Long count = actions.countTitles(fragmentNumber, selectedButton);
                // count is a Long, so comparing it with int literals unboxes it. The three
                // separate checks cover 0, 1 and more than 1, so a negative count shows no
                // Snackbar. For example, 7 shows "7", then the documentaries_in text, then the
                // list name.
                if (count == 0) {

                    // simpleNotification
                    Snackbar.make(getView(), getResources().getString(R.string.no_documentaries_in)
                            + actions.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }

                // simpleNotification
                if (count == 1) {
                    // Singular message: the documentary_in text followed by the list name.
                    Snackbar.make(getView(), getResources().getString(R.string.documentary_in)
                            + actions.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }

                // simpleNotification
                if (count > 1) {
                    // The number is placed before the text, for example 12 followed by
                    // documentaries_in and the list name.
                    Snackbar.make(getView(), count + getResources().getString(R.string.documentaries_in)
                            + actions.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
                break;

            // locate limits
            case R.id.limits:
                // initializing alert dialog elements
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                // The view is inflated with a null parent because AlertDialog provides the
                // container through setView.
                View promptView = layoutInflater.inflate(R.layout.alert_dialog_limits, null);

                // UI elements
                TextView heading = promptView.findViewById(R.id.heading);
                TextView watched1 = promptView.findViewById(R.id.watched1);
                TextView watch1 = promptView.findViewById(R.id.watch1);
                TextView ignore1 = promptView.findViewById(R.id.ignore1);
                TextView purchased1 = promptView.findViewById(R.id.purchased1);
                TextView saved1 = promptView.findViewById(R.id.saved1);
                TextView buy1 = promptView.findViewById(R.id.buy1);
                TextView favourite1 = promptView.findViewById(R.id.favourites1);

                // set values
                heading.setText(getResources().getString(R.string.Used_Limits_of) + getResources().getString(R.string.Documentaries_Lists));
                // All seven lists are counted, 0 to 6, whatever selectedButton is. Each count goes
                // into its own TextView in the same order.
                long watchedNumber = actions.countTitles(fragmentNumber, 0);
                long watchNumber = actions.countTitles(fragmentNumber, 1);
                long ignoreNumber = actions.countTitles(fragmentNumber, 2);
                long purchasedNumber = actions.countTitles(fragmentNumber, 3);
                long savedNumber = actions.countTitles(fragmentNumber, 4);
                long buyNumber = actions.countTitles(fragmentNumber, 5);
                long favouriteNumber = actions.countTitles(fragmentNumber, 6);
                watched1.setText(String.valueOf(watchedNumber));
                watch1.setText(String.valueOf(watchNumber));
                ignore1.setText(String.valueOf(ignoreNumber));
                purchased1.setText(String.valueOf(purchasedNumber));
                saved1.setText(String.valueOf(savedNumber));
                buy1.setText(String.valueOf(buyNumber));
                favourite1.setText(String.valueOf(favouriteNumber));

                // show dialog
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                // The OK button does nothing itself; the dialog closes after any button click.
                alertDialogBuilder.setView(promptView)
                        .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {

                            // onClick
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        });

                // create alert dialog
                AlertDialog dialog = alertDialogBuilder.create();

                // show it
                dialog.show();

                break;

        }

        // Returning false even for handled items lets normal menu processing continue, so other
        // handlers can still receive the item.
        return false;
    }
}
