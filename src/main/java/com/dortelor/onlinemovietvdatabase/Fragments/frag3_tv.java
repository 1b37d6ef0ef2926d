/*
 * Shows seven lists of titles for fragment number 3, one at a time, chosen by a row of buttons
 * that set selectedButton to an index from 0 to 6. The index is saved to the "FRAGMENTS"
 * preferences in onPause and read back in onResume, so the same list comes back after the fragment
 * is paused. A scroll listener stores, for the active list only, the first visible position and
 * its offset in static fields, and switching lists scrolls back to what was stored. Two
 * floating-button menus write a view size or a sort mode to preferences and then call getListView
 * on fo again. The search field in the action bar either filters the shown list through fo or
 * opens SearchActivity, depending on a boolean in the "SETTINGS" preferences, and a network
 * receiver shows or hides the banner ad.
 */
package com.dortelor.onlinemovietvdatabase.Fragments;

import android.app.AlertDialog;
import android.content.Context;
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
 * Implementing the receiver's listener interface lets the NetworkStateReceiver created in
 * onCreateView call networkAvailable and networkUnavailable here, and those two callbacks decide
 * whether adView is shown.
 */
public class frag3_tv extends Fragment implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Passed unchanged with every call to fo and PerformActions, and as an extra to ActivityAdd,
     * so each of those calls works on this fragment's data.
     */
    private int fragmentNumber = 3;
    /**
     * Index of the active list: 0 Watched, 1 Watch, 2 Ignore, 3 Purchased, 4 Saved, 5 Buy, 6
     * Favourites. onResume overwrites it from preferences and onPause writes it back.
     */
    private int selectedButton = 0;

    /**
     * True while the view-size submenu is open, so one tap on fabView opens it and the next tap
     * closes it.
     */
    private boolean fabViewExpanded = false;
    private boolean fabSortExpanded = false;
    private NetworkStateReceiver networkStateReceiver;

    private EditText searchEditText;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why closeSearchMenu checks it before
     * collapsing.
     */
    private MenuItem menuItem;

    /**
     * Built at the end of onCreateView with the recycler view and both message views. Each list
     * reload and search in this class goes through it, so it must exist before any listener set in
     * onViewCreated fires.
     */
    private Frag_Operations fo;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerFastScroller recyclerFastScroller;

    private TextView messageMain;
    private TextView messageSearch;

    private FloatingActionButton fabView;
    private FloatingActionButton fabSort;
    private FloatingActionButton fabAdd;

    private FloatingActionButton fabSmall;
    private FloatingActionButton fabMedium;
    private FloatingActionButton fabBig;

    private FloatingActionButton fabCreated;
    private FloatingActionButton fabAscending;
    private FloatingActionButton fabDescending;

    private LinearLayout layoutFabView;
    private LinearLayout layoutFabSort;

    private Button buttonWatched;
    private Button buttonWatch;
    private Button buttonIgnore;
    private Button buttonPurchased;
    private Button buttonSaved;
    private Button buttonBuy;
    private Button buttonFavourites;
    private HorizontalScrollView hsv;

    private AdView adView;

    /**
     * Left and top of the list button tapped last. onResume passes them to hsv.scrollTo so the
     * button strip comes back at the same place. Static fields outlive this fragment instance, and
     * -1 means no button has been tapped yet.
     */
    public static int scrollTVDramaX = -1;
    public static int scrollTVDramaY = -1;

    /**
     * Each list has an index and top pair: the first visible adapter position and its pixel
     * offset. The scroll listener writes the pair only while that list is active, and both the
     * button handlers and refreshRecyclerView pass it to scrollToPositionWithOffset when the list
     * is shown again. All pairs start at -1 until the first scroll of that list.
     */
    public static int tvDramaWatchedIndex = -1;
    public static int tvDramaWatchedTop  = -1;

    public static int tvDramaWatchIndex = -1;
    public static int tvDramaWatchTop  = -1;

    public static int tvDramaIgnoreIndex = -1;
    public static int tvDramaIgnoreTop  = -1;

    public static int tvDramaPurchasedIndex = -1;
    public static int tvDramaPurchasedTop  = -1;

    public static int tvDramaSavedIndex = -1;
    public static int tvDramaSavedTop  = -1;

    public static int tvDramaBuyIndex = -1;
    public static int tvDramaBuyTop  = -1;

    public static int tvDramaFavouritesIndex = -1;
    public static int tvDramaFavouritesTop  = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework would never invoke onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment, and there would be no search field or menu
        // actions.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the view unattached, because the fragment manager adds the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.frag3_tv_drama, container, false);

        adView = (AdView) view.findViewById(R.id.adView);

        messageMain = (TextView) view.findViewById(R.id.messageMain);
        messageSearch = (TextView) view.findViewById(R.id.messageSearch);

        buttonWatched = (Button) view.findViewById(R.id.buttonWatched);
        buttonWatch = (Button) view.findViewById(R.id.buttonWatch);
        buttonIgnore = (Button) view.findViewById(R.id.buttonIgnore);
        buttonPurchased = (Button) view.findViewById(R.id.buttonPurchased);
        buttonSaved = (Button) view.findViewById(R.id.buttonSaved);
        buttonBuy = (Button) view.findViewById(R.id.buttonBuy);
        buttonFavourites = (Button) view.findViewById(R.id.buttonFavourites);
        hsv = (HorizontalScrollView) view.findViewById(R.id.hsv);

        fabAdd = (FloatingActionButton) view.findViewById(R.id.fabAdd);

        fabView = (FloatingActionButton) view.findViewById(R.id.fabView);
        fabSmall = (FloatingActionButton) view.findViewById(R.id.fabSmall);
        fabMedium = (FloatingActionButton) view.findViewById(R.id.fabMedium);
        layoutFabView = (LinearLayout) view.findViewById(R.id.layoutFabView);
        fabBig = (FloatingActionButton) view.findViewById(R.id.fabBig);

        fabSort = (FloatingActionButton) view.findViewById(R.id.fabSort);
        fabCreated = (FloatingActionButton) view.findViewById(R.id.fabCreated);
        fabAscending = (FloatingActionButton) view.findViewById(R.id.fabAscending);
        fabDescending = (FloatingActionButton) view.findViewById(R.id.fabDescending);
        layoutFabSort = (LinearLayout) view.findViewById(R.id.layoutFabSort);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // It must be a LinearLayoutManager, because the button handlers, refreshRecyclerView and
        // the scroll listener all cast getLayoutManager() to that class to call
        // findFirstVisibleItemPosition and scrollToPositionWithOffset. Any other manager type
        // would make those casts throw.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerFastScroller = (RecyclerFastScroller) view.findViewById(R.id.fastScroller);
        // The fast-scroll handle follows this recycler view's scroll state and is tinted with the
        // primary dark colour.
        recyclerFastScroller.attachRecyclerView(recyclerView);
        recyclerFastScroller.setHandleNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));

        networkStateReceiver = new NetworkStateReceiver();
        // The listener is added before registration, so any connectivity broadcast delivered once
        // the receiver is registered already reaches networkAvailable or networkUnavailable.
        networkStateReceiver.addListener(this);
        // This receiver is registered with the activity on every view creation and unregistered in
        // onDestroyView.
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Both listener objects are built by field initializers, which run before this method, so
        // they are never null here. Mode 0 for "PRODUCTS" is the same value as
        // Context.MODE_PRIVATE.
        getActivity().getSharedPreferences("PRODUCTS", 0).registerOnSharedPreferenceChangeListener(listenerProducts);
        getActivity().getSharedPreferences("DATABASE", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listenerDatabase);

        // Created only after every view it receives has been looked up, so it holds the views of
        // this inflation.
        fo = new Frag_Operations(getActivity(), recyclerView, messageMain, messageSearch);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads fragmentNumber and selectedButton when the button is tapped, so ActivityAdd
        // receives the list that is active at that moment.
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityAdd.class);

                intent.putExtra("fragmentNumber", fragmentNumber);
                intent.putExtra("selectedButton", selectedButton);

                startActivity(intent);
            }
        });

        // Toggles the sort submenu according to fabSortExpanded and also collapses any open search
        // field.
        fabSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fabSortExpanded) {
                    closeMenusFabSort();
                } else {
                    openMenusFabSort();
                }
                closeSearchMenu();
            }
        });

        // The sort submenu is closed first so that at most one submenu is open. openMenusFabView
        // then hides fabSort while the view submenu is shown.
        fabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fabSortExpanded) {
                    closeMenusFabSort();
                }
                if(fabViewExpanded) {
                    closeMenusFabView();
                } else {
                    openMenusFabView();
                }
                closeSearchMenu();
            }
        });

        // The view-size buttons store 0, 1 or 2 under "view_tv_drama" in "VIEWS". commit writes
        // synchronously, so the value is stored before getListView is called. refreshRecyclerView
        // then updates the buttons, calls getListView again and restores the saved scroll position
        // for the active list.
        fabSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE).edit();
                editor.putInt("view_tv_drama", 0);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);
                refreshRecyclerView();

                closeMenusFabView();
                closeSearchMenu();
            }
        });

        // Value 1 is also the default that openMenusFabView uses when no size has been stored yet.
        fabMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE).edit();
                editor.putInt("view_tv_drama", 1);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);
                refreshRecyclerView();

                closeMenusFabView();
                closeSearchMenu();
            }
        });

        // Value 2 is the third size option. The steps match the small and medium handlers.
        fabBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE).edit();
                editor.putInt("view_tv_drama", 2);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);
                refreshRecyclerView();

                closeMenusFabView();
                closeSearchMenu();
            }
        });

        // The sort buttons store 0, 1 or 2 under "sort_tv_drama" in "SORTING". Unlike the
        // view-size buttons, they call only getListView and do not restore the stored scroll
        // offset.
        fabCreated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE).edit();
                editor.putInt("sort_tv_drama", 0);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);

                closeMenusFabSort();
                closeSearchMenu();
            }
        });

        // Value 1 is also the default that openMenusFabSort uses when no sort mode has been
        // stored.
        fabAscending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE).edit();
                editor.putInt("sort_tv_drama", 1);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);

                closeMenusFabSort();
                closeSearchMenu();
            }
        });

        fabDescending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE).edit();
                editor.putInt("sort_tv_drama", 2);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);

                closeMenusFabSort();
                closeSearchMenu();
            }
        });

        // Each list button follows the same steps. It sets selectedButton, disables its own button
        // and enables the other six, so the disabled one marks the active list. It records its own
        // position in the strip for onResume, calls getListView for the new index, and then
        // scrolls to that list's stored pair. For example, if the Watched list was left with item
        // 8 first and a stored top of -42, returning to it calls scrollToPositionWithOffset(8,
        // -42).
        buttonWatched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = 0;
                buttonWatched.setEnabled(false);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(true);

                scrollTVDramaX = buttonWatched.getLeft();
                scrollTVDramaY = buttonWatched.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaWatchedIndex, tvDramaWatchedTop);

                closeSearchMenu();
            }
        });

        // Index 1, using the Watch pair of static fields.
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

                scrollTVDramaX = buttonWatch.getLeft();
                scrollTVDramaY = buttonWatch.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaWatchIndex, tvDramaWatchTop);

                closeSearchMenu();
            }
        });

        // Index 2, using the Ignore pair of static fields.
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

                scrollTVDramaX = buttonIgnore.getLeft();
                scrollTVDramaY = buttonIgnore.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaIgnoreIndex, tvDramaIgnoreTop);

                closeSearchMenu();
            }
        });

        // Index 3, using the Purchased pair of static fields.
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

                scrollTVDramaX = buttonPurchased.getLeft();
                scrollTVDramaY = buttonPurchased.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaPurchasedIndex, tvDramaPurchasedTop);

                closeSearchMenu();
            }
        });

        // Index 4, using the Saved pair of static fields.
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

                scrollTVDramaX = buttonSaved.getLeft();
                scrollTVDramaY = buttonSaved.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaSavedIndex, tvDramaSavedTop);

                closeSearchMenu();
            }
        });

        // Index 5, using the Buy pair of static fields.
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

                scrollTVDramaX = buttonBuy.getLeft();
                scrollTVDramaY = buttonBuy.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaBuyIndex, tvDramaBuyTop);

                closeSearchMenu();
            }
        });

        // Index 6 is the highest index that any handler or refreshRecyclerView recognises.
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

                scrollTVDramaX = buttonFavourites.getLeft();
                scrollTVDramaY = buttonFavourites.getTop();
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaFavouritesIndex, tvDramaFavouritesTop);

                closeSearchMenu();
            }
        });

        // Only the pair of the active list is updated, so the other lists keep the positions they
        // were left at. Because selectedButton is changed before a list button's own scroll runs,
        // that scroll is recorded against the new list. findFirstVisibleItemPosition returns -1
        // when nothing is visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (selectedButton == 0) {
                    tvDramaWatchedIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    // getChildAt(0) is the first attached child, which is null when the list is
                    // empty, and then the top is stored as 0. Otherwise 12 is subtracted from the
                    // child's top. For example, a child at top -20 stores -32.
                    tvDramaWatchedTop = (v == null) ? 0 : (v.getTop() - 12);

                } else if (selectedButton == 1) {
                    tvDramaWatchIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    tvDramaWatchTop = (v == null) ? 0 : (v.getTop() - 12);

                } else if (selectedButton == 2) {
                    tvDramaIgnoreIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    tvDramaIgnoreTop = (v == null) ? 0 : (v.getTop() - 12);

                } else if (selectedButton == 3) {
                    tvDramaPurchasedIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    tvDramaPurchasedTop = (v == null) ? 0 : (v.getTop() - 12);

                } else if (selectedButton == 4) {
                    tvDramaSavedIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    tvDramaSavedTop = (v == null) ? 0 : (v.getTop() - 12);

                } else if (selectedButton == 5) {
                    tvDramaBuyIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    tvDramaBuyTop = (v == null) ? 0 : (v.getTop() - 12);

                } else if (selectedButton == 6) {
                    tvDramaFavouritesIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View v = recyclerView.getChildAt(0);
                    tvDramaFavouritesTop = (v == null) ? 0 : (v.getTop() - 12);
                }
            }
        });

        // The expanded flags are instance fields and can outlive a recreated view, so closing here
        // puts the flags and the new buttons' icons back in step.
        if(fabViewExpanded) {
            closeMenusFabView();
        }

        if(fabSortExpanded) {
            closeMenusFabSort();
        }
    }

    /**
     * The icon of the current size option is swapped to its black variant, with 1 as the default
     * when nothing is stored. A stored value other than 0, 1 or 2 leaves all three unmarked.
     * fabSort is hidden with GONE while this submenu is open.
     */
    private void openMenusFabView() {
        fabViewExpanded = true;

        fabView.setImageResource(R.drawable.ic_baseline_close_24);
        fabSort.setVisibility(View.GONE);

        int view_tv_drama = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE).getInt("view_tv_drama", 1);
        if(view_tv_drama == 0) {
            fabSmall.setImageResource(R.drawable.ic_baseline_view_small_black_24);
        } else
        if(view_tv_drama == 1) {
            fabMedium.setImageResource(R.drawable.ic_baseline_view_medium_black_24);
        } else
        if(view_tv_drama == 2) {
            fabBig.setImageResource(R.drawable.ic_baseline_view_big_black_24);
        }

        layoutFabView.setVisibility(View.VISIBLE);
    }

    /**
     * The sort mode is read with 1 as the default, and the matching option gets the black arrow
     * icon. Unlike openMenusFabView, this leaves fabView visible.
     */
    private void openMenusFabSort() {
        fabSortExpanded = true;

        fabSort.setImageResource(R.drawable.ic_baseline_close_24);

        int sort_tv_drama = getActivity().getSharedPreferences("SORTING",Context.MODE_PRIVATE).getInt("sort_tv_drama", 1);
        if (sort_tv_drama == 0) {
            fabCreated.setImageResource(R.drawable.ic_baseline_arrow_forward_black_24);
        } else if (sort_tv_drama == 1) {
            fabAscending.setImageResource(R.drawable.ic_baseline_arrow_upward_black_24);
        } else if (sort_tv_drama == 2) {
            fabDescending.setImageResource(R.drawable.ic_baseline_arrow_downward_black_24);
        }

        layoutFabSort.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE hides the submenu but keeps its layout space. All three icons are reset, so
     * whichever option was marked when the menu opened loses its mark.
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
     * All three sort icons are reset to their default arrows regardless of which one was marked,
     * and fabSort gets its sort icon back in place of the close icon.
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
     * Collapsing works because the menu item is flagged SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW in
     * onCreateOptionsMenu.
     */
    private void closeSearchMenu() {
        if(menuItem != null) {
            menuItem.collapseActionView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The search field is collapsed and both submenus are closed on every resume, so the
        // fragment always comes back with no overlay open.
        closeSearchMenu();

        // Posting defers the scroll of the button strip until after onResume returns, using the
        // coordinates stored by the last button tap. While they are still -1, the strip is
        // scrolled to -1, -1.
        hsv.post(new Runnable() {
            public void run() {
                hsv.scrollTo(scrollTVDramaX, scrollTVDramaY);
            }
        });

        if(fabViewExpanded) {
            closeMenusFabView();
        }

        if(fabSortExpanded) {
            closeMenusFabSort();
        }

        // The empty-list message is shown when countTitles returns less than 1. It uses
        // selectedButton as it stands before the stored index is read two steps below.
        PerformActions actions = new PerformActions(getActivity());
        if(actions.countTitles(fragmentNumber, selectedButton) < 1) {
            messageMain.setVisibility(View.VISIBLE);
        } else {
            messageMain.setVisibility(View.GONE);
        }

        // Defaults to 0, the Watched list, when no index has been saved.
        selectedButton = getActivity().getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE).getInt("button_tv_drama", 0);
        refreshRecyclerView();
    }

    /**
     * Enables every list button except the active one, calls getListView for the active index and
     * scrolls to that list's stored pair. An index outside 0 to 6 matches no branch and changes
     * nothing.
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
            ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaWatchedIndex, tvDramaWatchedTop);
        } else if (selectedButton == 1) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(false);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaWatchIndex, tvDramaWatchTop);
        } else if (selectedButton == 2) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(false);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaIgnoreIndex, tvDramaIgnoreTop);
        } else if (selectedButton == 3) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(false);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaPurchasedIndex, tvDramaPurchasedTop);
        } else if (selectedButton == 4) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(false);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaSavedIndex, tvDramaSavedTop);
        } else if (selectedButton == 5) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(false);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaBuyIndex, tvDramaBuyTop);
        } else if (selectedButton == 6) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(false);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager)recyclerView .getLayoutManager()).scrollToPositionWithOffset(tvDramaFavouritesIndex, tvDramaFavouritesTop);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // commit writes the index synchronously, so the next onResume reads it even when a new
        // instance of the fragment is created.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE).edit();
        editor.putInt("button_tv_drama", selectedButton);
        editor.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes the addListener and registerReceiver calls made in onCreateView, once for each
        // created view.
        networkStateReceiver.removeListener(this);
        getActivity().unregisterReceiver(networkStateReceiver);
    }

    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly, so a
     * listener passed inline could be collected. Only a change to true hides the ad. A change to
     * false does nothing here, and the ad is shown again only by networkAvailable.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listenerProducts = new SharedPreferences.OnSharedPreferenceChangeListener() {
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if(key.equals("products_remove_ads")) {
                boolean productsRemoveAds = prefs.getBoolean("products_remove_ads", false);
                if (productsRemoveAds) {
                    adView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Reacts only to "database_import". After getListView runs, the flag is set back to false, so
     * a later import that sets it to true again is a change that reaches this listener.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listenerDatabase = new SharedPreferences.OnSharedPreferenceChangeListener() {
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if(key.equals("database_import")) {
                fo.getListView(fragmentNumber, selectedButton);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("database_import", false);
                editor.commit();
            }
        }
    };

    @Override
    public void networkUnavailable() {
        // Hides the ad view whenever the receiver reports that the network is gone, whether or not
        // ads were removed.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void networkAvailable() {
        // check if user has not bought remove ads yet
        // if not then only show ad view
        final boolean productsRemoveAds = getActivity().getSharedPreferences("PRODUCTS", 0).getBoolean("products_remove_ads", false);

        if (!productsRemoveAds) {
            // The view becomes visible only in onAdLoaded, so a failed load leaves it in its
            // current state. Each call sets a new AdListener that replaces the earlier one.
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The search action view is built in code with the action bar's themed context. The cast
        // means the host activity must be MainActivity or the cast throws.
        menuInflater.inflate(R.menu.options, menu);

        menuItem = menu.findItem(R.id.action_search);

        final SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());

        // search_src_text is the id of the SearchView's inner text field. Its colour, size, hint
        // colour and background are set directly on that field.
        searchEditText = (EditText)searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        searchEditText.setTextSize(16);
        searchEditText.setHintTextColor(Color.GRAY);
        searchEditText.setBackgroundResource(R.drawable.search_edit_rounded);

        // SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW makes the item expand into the SearchView and lets
        // closeSearchMenu collapse it again.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menuItem.setActionView(searchView);

        // The hint is chosen each time the field opens. When "settings_tv_drama" is true, it names
        // the active list. Otherwise it offers online search. An index outside 0 to 6 leaves the
        // previous hint.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final boolean settingsTVDrama = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("settings_tv_drama", false);

                if (settingsTVDrama) {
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
                    searchEditText.setHint(getResources().getString(R.string.search_tv_dramas_online));
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // When the setting is true, the query goes to fo for the active list. When it is
                // false, SearchActivity is started with type "tv", code 1 and the query text.
                // Returning false lets the SearchView run its default handling too.
                final boolean settingsTVDrama = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("settings_tv_drama", false);

                if (settingsTVDrama) {
                    fo.getSearchView(query, fragmentNumber, selectedButton);
                } else {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("type", "tv");
                    intent.putExtra("code", 1);
                    intent.putExtra("query", query);
                    startActivity(intent);
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Live filtering happens only when the setting is true. Empty text passes "" to
                // getSearchView and then calls getListView. Any other text calls getSearchView on
                // every keystroke. With the setting false, typing does nothing until submit.
                final boolean settingsTVDrama = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("settings_tv_drama", false);

                if(settingsTVDrama) {
                    if (TextUtils.isEmpty(newText)) {
                        fo.getSearchView("", fragmentNumber, selectedButton);

                        // reload list
                        fo.getListView(fragmentNumber, selectedButton);
                    } else {
                        fo.getSearchView(newText, fragmentNumber, selectedButton);
                    }
                }

                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new PerformActions is created on each call, and every branch below works on
        // fragmentNumber and the current selectedButton.
        PerformActions actions = new PerformActions(getActivity());

        int itemId = item.getItemId();
        if (itemId == R.id.add) {
            fo.add(fragmentNumber, selectedButton);

        } else if (itemId == R.id.delete) {
            String title = getResources().getString(R.string.Delete_TV_Drama);
            // The message is the string resource, then the active list's name from getListName,
            // then "!".
            String message = getResources().getString(R.string.Enter_exact_tv_drama_title)+ actions.getListName(fragmentNumber, selectedButton) + "!";
            fo.deleteTitle(title, message, fragmentNumber, selectedButton);

        } else if (itemId == R.id.delete_all) {
            String title = getResources().getString(R.string.Delete_All_TV_Dramas);
            String message = getResources().getString(R.string.sure_delete_all_tv_dramas)+ actions.getListName(fragmentNumber, selectedButton) + "?";
            fo.deleteAllTitles(title, message, fragmentNumber, selectedButton);

        } else if (itemId == R.id.count) {
            // The count is boxed, and each comparison unboxes it. Exactly one of the three
            // branches matches a non-negative count. For example, 3 shows "3" followed by
            // tv_dramas_in and the list name.
            Long count = actions.countTitles(fragmentNumber, selectedButton);
            if(count == 0) {
                Snackbar.make(getView(), getResources().getString(R.string.no_tv_drama_in) + actions.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
            if(count == 1) {
                Snackbar.make(getView(), getResources().getString(R.string.tv_drama_in) + actions.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
            if(count > 1) {
                Snackbar.make(getView(), count+getResources().getString(R.string.tv_dramas_in) + actions.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }

        } else if (itemId == R.id.limits) {
            // The null root is used because the AlertDialog supplies the parent for this view.
            final View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_limits, null);
            TextView heading = (TextView) viewDialog.findViewById(R.id.heading);
            TextView watched = (TextView) viewDialog.findViewById(R.id.watched1);
            TextView watch = (TextView) viewDialog.findViewById(R.id.watch1);
            TextView ignore = (TextView) viewDialog.findViewById(R.id.ignore1);
            TextView purchased = (TextView) viewDialog.findViewById(R.id.purchased1);
            TextView saved = (TextView) viewDialog.findViewById(R.id.saved1);
            TextView buy = (TextView) viewDialog.findViewById(R.id.buy1);
            TextView favourites = (TextView) viewDialog.findViewById(R.id.favourites1);
            heading.setText(getResources().getString(R.string.Used_Limits_of) + getResources().getString(R.string.TV_Drama_Lists));

            // Counts all seven lists with indexes 0 to 6 in button order, regardless of which list
            // is active.
            long watchedTitles = actions.countTitles(fragmentNumber, 0);
            long watchTitles = actions.countTitles(fragmentNumber, 1);
            long ignoreTitles = actions.countTitles(fragmentNumber, 2);
            long purchasedTitles = actions.countTitles(fragmentNumber, 3);
            long savedTitles = actions.countTitles(fragmentNumber, 4);
            long buyTitles = actions.countTitles(fragmentNumber, 5);
            long favouritesTitles = actions.countTitles(fragmentNumber, 6);
            watched.setText(String.valueOf(watchedTitles));
            watch.setText(String.valueOf(watchTitles));
            ignore.setText(String.valueOf(ignoreTitles));
            purchased.setText(String.valueOf(purchasedTitles));
            saved.setText(String.valueOf(savedTitles));
            buy.setText(String.valueOf(buyTitles));
            favourites.setText(String.valueOf(favouritesTitles));

            // The OK button's listener is empty, and the dialog closes through the default
            // behaviour of a positive button.
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setView(viewDialog)
                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // empty
                        }
                    });
            dialog.create().show();
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }
}
