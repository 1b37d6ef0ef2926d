/*
 * Shows one of fragment number 1's seven lists at a time, chosen by selectedButton 0 to 6 through
 * a row of buttons, and lets the user change item size and sort order, add, delete, count and
 * search titles. onCreateView finds the views and builds fo, which the listeners set in
 * onViewCreated then use, so that order is required. selectedButton is saved to the "FRAGMENTS"
 * preferences in onPause and read back in onResume. Each list's scroll position lives in static
 * fields that the scroll listener writes and every list switch replays. An ad banner follows
 * connectivity callbacks and the "PRODUCTS" remove-ads flag.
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

/**
 * Also receives connectivity callbacks from NetworkStateReceiver. The listener is added in
 * onCreateView and removed in onDestroyView, so callbacks arrive only while a view exists.
 */
public class frag1_indian extends Fragment implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * The view and sort buttons each open a menu, and at most one menu is open at a time. Opening
     * the view menu hides fabSort, and the fabView handler closes the sort menu before toggling
     * its own.
     */
    private FloatingActionButton fabAdd, fabView, fabSmall, fabMedium, fabBig, fabSort, fabCreated, fabAscending, fabDescending;
    private LinearLayout layoutFabView, layoutFabSort;
    private HorizontalScrollView hsv;

    /**
     * Seven list selectors. The button matching selectedButton is kept disabled to mark the
     * current list, and the others are enabled.
     */
    private Button buttonWatched, buttonWatch, buttonIgnore, buttonPurchased, buttonSaved, buttonBuy, buttonFavourites;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerFastScroller recyclerFastScroller;

    /**
     * Created in onCreateView with the RecyclerView and both message views, so it exists before
     * any listener set in onViewCreated can fire.
     */
    private Frag_Operations fo;
    /**
     * Fixed at 1. It is passed with selectedButton to every list, count and search call, and to
     * ActivityAdd.
     */
    private int fragmentNumber = 1;
    /**
     * Index 0 to 6 of the shown list, in button order: Watched, Watch, Ignore, Purchased, Saved,
     * Buy, Favourites. Persisted under "button_indian" in the "FRAGMENTS" preferences.
     */
    private int selectedButton = 0;

    private TextView messageMain, messageSearch;

    /**
     * The search action item. It is null until onCreateOptionsMenu runs, which is why
     * closeSearchMenu checks it.
     */
    private MenuItem menuItem;
    private EditText searchEditText;

    /**
     * These flags are instance fields and outlive a destroyed view. onViewCreated and onResume
     * therefore close any menu still flagged open, which resets the icons and visibility to match.
     */
    private boolean fabViewExpanded = false;
    private boolean fabSortExpanded = false;

    private NetworkStateReceiver networkStateReceiver;
    private AdView adView;

    /**
     * Static, so they outlast this fragment instance. They hold the left and top of the last
     * pressed list button, and onResume scrolls the HorizontalScrollView back to them.
     */
    public static int scrollIndianX = -1, scrollIndianY = -1;
    /**
     * One first-visible position and pixel offset per list, also static. The scroll listener
     * writes the pair for the list in selectedButton, and the pair is passed to
     * scrollToPositionWithOffset when that list is shown again. Each stays -1 until the listener
     * first fires while its list is selected.
     */
    public static int indianWatchIndex = -1, indianWatchTop = -1, indianWatchedIndex = -1, indianWatchedTop = -1, indianIgnoreIndex = -1, indianIgnoreTop = -1,
                      indianPurchasedIndex = -1, indianPurchasedTop = -1, indianSavedIndex = -1, indianSavedTop = -1, indianBuyIndex = -1, indianBuyTop = -1,
                      indianFavouritesIndex = -1, indianFavouritesTop = -1;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public frag1_indian() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are not called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.frag1_indian, container, false);

        adView = (AdView) view.findViewById(R.id.adView);
        messageMain = (TextView) view.findViewById(R.id.messageMain);
        messageSearch = (TextView) view.findViewById(R.id.messageSearch);

        // The seven selectors are found here and wired in onViewCreated, once the view exists.
        buttonWatched = (Button) view.findViewById(R.id.buttonWatched);
        buttonWatch = (Button) view.findViewById(R.id.buttonWatch);
        buttonIgnore = (Button) view.findViewById(R.id.buttonIgnore);
        buttonPurchased = (Button) view.findViewById(R.id.buttonPurchased);
        buttonSaved = (Button) view.findViewById(R.id.buttonSaved);
        buttonBuy = (Button)view.findViewById(R.id.buttonBuy);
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

        // The casts to LinearLayoutManager in the click, scroll and refresh code all depend on
        // this manager type.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerFastScroller = (RecyclerFastScroller) view.findViewById(R.id.fastScroller);
        recyclerFastScroller.attachRecyclerView(recyclerView);
        recyclerFastScroller.setHandleNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Connectivity changes drive the ad through networkAvailable and networkUnavailable; the
        // receiver is removed in onDestroyView.
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Kept as fields because SharedPreferences holds registered listeners only weakly. The
        // products listener reacts to products_remove_ads, and the database listener reacts to
        // database_import.
        getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listenerProducts);
        getActivity().getSharedPreferences("DATABASE", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listenerDatabase);

        // Built last, after the RecyclerView has its layout manager and both message views are
        // found, since it is handed those views.
        fo = new Frag_Operations(getActivity(), recyclerView, messageMain, messageSearch);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Opens ActivityAdd with fragmentNumber and the current selectedButton as extras, so that
        // screen receives the list shown now.
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityAdd.class);
                intent.putExtra("fragmentNumber", fragmentNumber);
                intent.putExtra("selectedButton", selectedButton);
                startActivity(intent);
            }
        });

        // Toggles the sort menu. The view menu needs no closing here, because fabSort is GONE
        // while the view menu is open.
        fabSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fabSortExpanded) {
                    closeMenusFabSort();
                } else {
                    openMenusFabSort();
                }

                closeSearchMenu();
            }
        });

        // Closes the sort menu first so the two menus never show together, then toggles the view
        // menu.
        fabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Stores size 0 under "view_indian" in "VIEWS"; the medium and big handlers below store 1
        // and 2. The value is committed before fo.getListView is called. refreshRecyclerView then
        // reapplies the button states and the list's saved scroll position.
        fabSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("view_indian", 0);
                editor.commit();

                // Every handler in this group also collapses the search item, so an open search
                // never stays over a changed list.
                fo.getListView(fragmentNumber, selectedButton);
                refreshRecyclerView();

                closeMenusFabView();
                closeSearchMenu();
            }
        });

        fabMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("view_indian", 1);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);
                refreshRecyclerView();

                closeMenusFabView();
                closeSearchMenu();
            }
        });

        fabBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("view_indian", 2);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);
                refreshRecyclerView();

                closeMenusFabView();
                closeSearchMenu();
            }
        });

        // Stores sort order 0 under "sort_indian"; the ascending and descending handlers store 1
        // and 2, the values openMenusFabSort reads back to mark the choice. Unlike the size
        // handlers, no refreshRecyclerView call follows, so the saved scroll position is not
        // reapplied.
        fabCreated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("sort_indian", 0);
                editor.commit();

                // fo.getListView runs with the unchanged fragmentNumber and selectedButton after
                // the new sort value is committed.
                fo.getListView(fragmentNumber, selectedButton);
                closeMenusFabSort();
                closeSearchMenu();
            }
        });

        fabAscending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("sort_indian", 1);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);
                closeMenusFabSort();
                closeSearchMenu();
            }
        });

        fabDescending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("sort_indian", 2);
                editor.commit();

                fo.getListView(fragmentNumber, selectedButton);
                closeMenusFabSort();
                closeSearchMenu();
            }
        });

        // selectedButton is set first because the scroll listener keys on it, so later scrolls are
        // recorded into the Watched pair. The six handlers below repeat these steps with their own
        // index and position pair.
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

                // The pressed button's left and top become the HorizontalScrollView target that
                // onResume restores, so the row reopens scrolled to this button.
                scrollIndianX = buttonWatched.getLeft();
                scrollIndianY = buttonWatched.getTop();

                // After fo.getListView, the list jumps to the Watched pair. Both values are still
                // -1 if that list was never scrolled while selected.
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianWatchedIndex, indianWatchedTop);

                closeSearchMenu();
            }
        });
        // Same steps with index 1 and the Watch pair.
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

                scrollIndianX = buttonWatch.getLeft();
                scrollIndianY = buttonWatch.getTop();

                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianWatchIndex, indianWatchTop);

                closeSearchMenu();
            }
        });
        // Same steps with index 2 and the Ignore pair.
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

                scrollIndianX = buttonIgnore.getLeft();
                scrollIndianY = buttonIgnore.getTop();

                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianIgnoreIndex, indianIgnoreTop);

                closeSearchMenu();
            }
        });
        // Same steps with index 3 and the Purchased pair.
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

                scrollIndianX = buttonPurchased.getLeft();
                scrollIndianY = buttonPurchased.getTop();

                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianPurchasedIndex, indianPurchasedTop);

                closeSearchMenu();
            }
        });
        // Same steps with index 4 and the Saved pair.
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

                scrollIndianX = buttonSaved.getLeft();
                scrollIndianY = buttonSaved.getTop();

                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianSavedIndex, indianSavedTop);

                closeSearchMenu();
            }
        });
        // Same steps with index 5 and the Buy pair.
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

                scrollIndianX = buttonBuy.getLeft();
                scrollIndianY = buttonBuy.getTop();

                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianBuyIndex, indianBuyTop);

                closeSearchMenu();
            }
        });
        // Same steps with index 6 and the Favourites pair.
        buttonFavourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton  = 6;
                buttonWatched.setEnabled(true);
                buttonWatch.setEnabled(true);
                buttonIgnore.setEnabled(true);
                buttonPurchased.setEnabled(true);
                buttonSaved.setEnabled(true);
                buttonBuy.setEnabled(true);
                buttonFavourites.setEnabled(false);

                scrollIndianX = buttonFavourites.getLeft();
                scrollIndianY = buttonFavourites.getTop();

                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianFavouritesIndex, indianFavouritesTop);

                closeSearchMenu();
            }
        });

        // Records the position only for the list in selectedButton. It stores the first visible
        // position and the first child's top minus 12 pixels; a first child with top -40 stores
        // -52. With no children, the position is NO_POSITION (-1) from
        // findFirstVisibleItemPosition and the offset is 0.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // An index outside 0 to 6 falls through every branch and records nothing.
                if(selectedButton == 0) {
                    indianWatchedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    indianWatchedTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if(selectedButton == 1) {
                    indianWatchIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    indianWatchTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if(selectedButton == 2) {
                    indianIgnoreIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    indianIgnoreTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if(selectedButton == 3) {
                    indianPurchasedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    indianPurchasedTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if(selectedButton == 4) {
                    indianSavedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    indianSavedTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if(selectedButton == 5) {
                    indianBuyIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    indianBuyTop = (startView == null ? 0 : (startView.getTop() - 12));
                } else if(selectedButton == 6) {
                    indianFavouritesIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    indianFavouritesTop = (startView == null ? 0 : (startView.getTop() - 12));
                }
            }
        });

        // Closes any menu still flagged open from an earlier view of this fragment.
        if(fabViewExpanded) {
            closeMenusFabView();
        }

        if(fabSortExpanded) {
            closeMenusFabSort();
        }
    }

    /**
     * Marks the current size by giving its button the black icon, with 1 (medium) as the default
     * when nothing is stored. closeMenusFabView resets all three icons, so only the current choice
     * is marked each time the menu opens. A stored value outside 0 to 2 marks none.
     */
    private void openMenusFabView() {
        fabViewExpanded = true;
        fabView.setImageResource(R.drawable.ic_baseline_close_24);
        fabSort.setVisibility(View.GONE);

        SharedPreferences sp = getActivity().getSharedPreferences("VIEWS", Context.MODE_PRIVATE);
        int view = sp.getInt("view_indian", 1);

        if (view == 0) {
            fabSmall.setImageResource(R.drawable.ic_baseline_view_small_black_24);
        } else if (view == 1) {
            fabMedium.setImageResource(R.drawable.ic_baseline_view_medium_black_24);
        } else if (view == 2) {
            fabBig.setImageResource(R.drawable.ic_baseline_view_big_black_24);
        }

        layoutFabView.setVisibility(View.VISIBLE);
    }

    /**
     * Same scheme for sort order, defaulting to 1 (ascending). fabView stays visible, and its
     * handler closes this menu before opening its own.
     */
    private void openMenusFabSort() {
        fabSortExpanded = true;
        fabSort.setImageResource(R.drawable.ic_baseline_close_24);

        SharedPreferences sp = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);
        int sort = sp.getInt("sort_indian", 1);

        if (sort == 0) {
            fabCreated.setImageResource(R.drawable.ic_baseline_arrow_forward_black_24);
        } else if (sort == 1) {
            fabAscending.setImageResource(R.drawable.ic_baseline_arrow_upward_black_24);
        } else if (sort == 2) {
            fabDescending.setImageResource(R.drawable.ic_baseline_arrow_downward_black_24);
        }

        layoutFabSort.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the menu's space in the layout, unlike GONE. fabSort becomes visible again
     * because openMenusFabView hid it.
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
     * Resets the sort button and all three choice icons, so the next open marks only the stored
     * choice.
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
     * Collapsing works because onCreateOptionsMenu gives the item
     * SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW.
     */
    private void closeSearchMenu() {
        if(menuItem != null) {
            menuItem.collapseActionView();
        }
    }

    /**
     * Only hides the banner. A later change back to false does not reshow it here; the banner
     * becomes visible only through networkAvailable's onAdLoaded, after that method checks the
     * flag.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listenerProducts = new SharedPreferences.OnSharedPreferenceChangeListener() {
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if(key.equals("products_remove_ads")) {
                boolean removeAds = prefs.getBoolean("products_remove_ads", false);

                if(removeAds == true) {
                    adView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Reacts to a write of "database_import" by calling fo.getListView for the current list. It
     * then resets the flag to false, so the next import that writes true is a change again and
     * fires this listener.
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

    /**
     * Runs each time the fragment returns to the foreground and reapplies the search, menu, list
     * selection and scroll state.
     */
    @Override
    public void onResume(){
        super.onResume();
        closeSearchMenu();

        // Posted so the scroll runs from the view's message queue after onResume returns, once the
        // button row can have been laid out.
        hsv.post(new Runnable() {
            @Override
            public void run() {
                hsv.scrollTo(scrollIndianX, scrollIndianY);
            }
        });

        if(fabViewExpanded) {
            closeMenusFabView();
        }

        if(fabSortExpanded) {
            closeMenusFabSort();
        }

        // messageMain is shown when countTitles returns less than 1 for the current fragmentNumber
        // and selectedButton, and hidden otherwise.
        if(new PerformActions(getActivity()).countTitles(fragmentNumber, selectedButton) < 1) {
            messageMain.setVisibility(View.VISIBLE);
        } else {
            messageMain.setVisibility(View.GONE);
        }

        // Reads back the index that onPause saved, defaulting to 0 (Watched), before
        // refreshRecyclerView applies it.
        SharedPreferences sp = getActivity().getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE);
        selectedButton = sp.getInt("button_indian", 0);

        refreshRecyclerView();
    }

    /**
     * Applies selectedButton to the screen: its button is disabled, fo.getListView is called for
     * it, and the list scrolls to its saved position pair. An index outside 0 to 6 changes
     * nothing.
     */
    private void refreshRecyclerView() {
        if(selectedButton == 0) {
            buttonWatched.setEnabled(false);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);

            // A saved pair of -1 here means nothing was recorded yet for this list.
            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianWatchedIndex, indianWatchedTop);
        } else if(selectedButton == 1) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(false);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianWatchIndex, indianWatchTop);
        } else if(selectedButton == 2) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(false);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianIgnoreIndex, indianIgnoreTop);
        } else if(selectedButton == 3) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(false);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianPurchasedIndex, indianPurchasedTop);
        } else if(selectedButton == 4) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(false);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianSavedIndex, indianSavedTop);
        } else if(selectedButton == 5) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(false);
            buttonFavourites.setEnabled(true);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianBuyIndex, indianBuyTop);
        } else if(selectedButton == 6) {
            buttonWatched.setEnabled(true);
            buttonWatch.setEnabled(true);
            buttonIgnore.setEnabled(true);
            buttonPurchased.setEnabled(true);
            buttonSaved.setEnabled(true);
            buttonBuy.setEnabled(true);
            buttonFavourites.setEnabled(false);

            fo.getListView(fragmentNumber, selectedButton);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indianFavouritesIndex, indianFavouritesTop);
        }
    }

    /**
     * Saves the current list index with commit, so onResume reopens the same list, also after the
     * fragment is recreated.
     */
    @Override
    public void onPause(){
        super.onPause();

        SharedPreferences sp = getActivity().getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("button_indian", selectedButton);
        editor.commit();
    }

    /**
     * Undoes the registration from onCreateView. Each onCreateView registers a new receiver, so
     * this pairing keeps one receiver registered per view.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();

        networkStateReceiver.removeListener(this);
        getActivity().unregisterReceiver(networkStateReceiver);
    }

    /**
     * Hides the banner; the ad already loaded into the AdView is not cleared.
     */
    @Override
    public void networkUnavailable() {
        adView.setVisibility(View.GONE);
    }

    /**
     * Loads an ad only while products_remove_ads is false. The banner is made visible only in
     * onAdLoaded, so a failed load leaves its visibility as it was.
     */
    @Override
    public void networkAvailable() {
        boolean removeAds = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE).getBoolean("products_remove_ads", false);

        if(removeAds == false) {
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.setAdListener(new AdListener(){
                public void onAdLoaded(){
                    adView.setVisibility(View.VISIBLE);
                }
            });

            adView.loadAd(adRequest);
        }
    }

    /**
     * Requires the host activity to be MainActivity with a support action bar, because the
     * SearchView is built from that bar's themed context.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.options, menu);

        menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = new SearchView((((MainActivity) getActivity()).getSupportActionBar().getThemedContext()));

        // Styles the SearchView's inner text field, found by the AppCompat id search_src_text.
        searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        searchEditText.setTextSize(16);
        searchEditText.setHintTextColor(Color.GRAY);
        searchEditText.setBackgroundResource(R.drawable.search_edit_rounded);

        // COLLAPSE_ACTION_VIEW makes the item expandable, which closeSearchMenu's
        // collapseActionView depends on.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menuItem.setActionView(searchView);

        // Sets the hint when the search opens. If settings_indian is false or unset, the hint is
        // the online search text; otherwise it names the current list, chosen by selectedButton.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("settings_indian", false) == false) {
                    searchEditText.setHint(getResources().getString(R.string.search_movies_online));
                } else {
                    if(selectedButton == 0) {
                        searchEditText.setHint(getResources().getString(R.string.search_watched_list));
                    } else if(selectedButton == 1) {
                        searchEditText.setHint(getResources().getString(R.string.search_watch_list));
                    } else if(selectedButton == 2) {
                        searchEditText.setHint(getResources().getString(R.string.search_ignore_list));
                    } else if(selectedButton == 3) {
                        searchEditText.setHint(getResources().getString(R.string.search_purchased_list));
                    } else if(selectedButton == 4) {
                        searchEditText.setHint(getResources().getString(R.string.search_saved_list));
                    } else if(selectedButton == 5) {
                        searchEditText.setHint(getResources().getString(R.string.search_buy_list));
                    } else if(selectedButton == 6) {
                        searchEditText.setHint(getResources().getString(R.string.search_favourites_list));
                    }
                }
            }
        });

        // settings_indian picks where the query goes. False sends it to SearchActivity with type
        // "movie" and code 1; true passes it with the current list to fo.getSearchView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if(getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("settings_indian", false) == false) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("type", "movie");
                    intent.putExtra("code", 1);
                    intent.putExtra("query", query);
                    startActivity(intent);
                } else {
                    fo.getSearchView(query, fragmentNumber, selectedButton);
                }

                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only the local list search reacts to typing; online search waits for submit
                if(getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("settings_indian", false)) {
                    // Clearing the text calls fo.getSearchView with "" and then fo.getListView for
                    // the current list. Any other text is passed to fo.getSearchView as typed.
                    if (TextUtils.isEmpty(s)) {
                        fo.getSearchView("", fragmentNumber, selectedButton);
                        fo.getListView(fragmentNumber, selectedButton);
                    } else {
                        fo.getSearchView(s, fragmentNumber, selectedButton);
                    }
                }

                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Each item id is tested in its own if, and an id matches at most one branch. The method
        // returns false in every case.
        PerformActions pa = new PerformActions(getActivity());

        if (item.getItemId() == R.id.add) {
            fo.add(fragmentNumber, selectedButton);
        }

        // The message is the Enter_exact_movie_title string, then the current list's name from
        // getListName, then "!". Both title and message go to fo.deleteTitle.
        if (item.getItemId() == R.id.delete) {
            String title = getResources().getString(R.string.Delete_Movie);
            String message = getResources().getString(R.string.Enter_exact_movie_title) + pa.getListName(fragmentNumber, selectedButton) + "!";
            fo.deleteTitle(title, message, fragmentNumber, selectedButton);
        }

        // Same pattern as delete, ending the message with "?" and handing it to
        // fo.deleteAllTitles.
        if (item.getItemId()==R.id.delete_all) {
            String title = getResources().getString(R.string.Delete_All_Movies);
            String message = getResources().getString(R.string.sure_delete_all_movies) + pa.getListName(fragmentNumber, selectedButton) + "?";
            fo.deleteAllTitles(title, message, fragmentNumber, selectedButton);
        }

        // The count picks the message. 0 gives no_movies_in plus the list name, and 1 gives
        // movie_in plus the name. Above 1, the number comes first, as in 5 followed by movies_in
        // and the name. A negative count shows nothing.
        if (item.getItemId() == R.id.count) {
            Long count = pa.countTitles(fragmentNumber, selectedButton);

            if (count == 0) {
                Snackbar.make(getView(), getResources().getString(R.string.no_movies_in) + pa.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
            if (count == 1) {
                Snackbar.make(getView(), getResources().getString(R.string.movie_in) + pa.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
            if (count > 1) {
                Snackbar.make(getView(), count + getResources().getString(R.string.movies_in) + pa.getListName(fragmentNumber, selectedButton), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        }

        // Fills a dialog with counts for all seven lists, indexes 0 to 6, whichever list is
        // selected.
        if (item.getItemId()==R.id.limits) {
            View alert_dialog_limits = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_limits, null);
            TextView heading = (TextView) alert_dialog_limits.findViewById(R.id.heading);
            TextView watched = (TextView) alert_dialog_limits.findViewById(R.id.watched1);
            TextView watch = (TextView) alert_dialog_limits.findViewById(R.id.watch1);
            TextView ignore = (TextView) alert_dialog_limits.findViewById(R.id.ignore1);
            TextView purchased = (TextView) alert_dialog_limits.findViewById(R.id.purchased1);
            TextView saved = (TextView) alert_dialog_limits.findViewById(R.id.saved1);
            TextView buy = (TextView) alert_dialog_limits.findViewById(R.id.buy1);
            TextView favourites = (TextView) alert_dialog_limits.findViewById(R.id.favourites1);
            heading.setText(getResources().getString(R.string.Used_Limits_of) + getResources().getString(R.string.Indian_Lists));

            // Each call passes a fixed index rather than selectedButton, so the figures match the
            // seven list buttons in order.
            long countWatched = pa.countTitles(fragmentNumber, 0);
            long countWatch = pa.countTitles(fragmentNumber, 1);
            long countIgnore = pa.countTitles(fragmentNumber, 2);
            long countPurchased = pa.countTitles(fragmentNumber, 3);
            long countSaved = pa.countTitles(fragmentNumber, 4);
            long countBuy = pa.countTitles(fragmentNumber, 5);
            long countFavourites = pa.countTitles(fragmentNumber, 6);
            watched.setText(String.valueOf(countWatched));
            watch.setText(String.valueOf(countWatch));
            ignore.setText(String.valueOf(countIgnore));
            purchased.setText(String.valueOf(countPurchased));
            saved.setText(String.valueOf(countSaved));
            buy.setText(String.valueOf(countBuy));
            favourites.setText(String.valueOf(countFavourites));

            AlertDialog.Builder alert_dialog_builder_limits = new AlertDialog.Builder(getActivity());
            alert_dialog_builder_limits.setView(alert_dialog_limits)
                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert_dialog_limits2 = alert_dialog_builder_limits.create();
            alert_dialog_limits2.show();
        }

        return false;
    }
}
