/*
 * Hosts the app's main screen: five tabs backed by a ViewPager, a navigation drawer whose menu is
 * swapped between submenus, and a connectivity receiver that drives an interstitial ad. onCreate
 * builds the views, restores the last selected tab from the "FRAGMENTS" preferences, registers the
 * receiver and starts a background thread that seeds default "PRODUCTS", "VIEWS" and "SORTING"
 * entries. When the network becomes available and the stored remove-ads flag is false, an ad is
 * requested and, 45 seconds later, shown only if the activity is in the foreground and the ad has
 * loaded. Drawer selections either run an action (other screens, MainHelper, More, export) or
 * replace the drawer menu with a submenu that reverts to the main menu when the drawer closes.
 */
package com.dortelor.onlinemovietvdatabase;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dortelor.onlinemovietvdatabase.Database.DatabaseImportExport;

/**
 * Registers itself both as the drawer's item listener and as a listener on the connectivity
 * receiver, so networkAvailable and networkUnavailable below are its network callbacks.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        NetworkStateReceiver.NetworkStateReceiverListener{

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private PagerAdapter adapter;
    private ViewPager viewPager = null;

    private DrawerLayout drawer;
    private NavigationView navigationView;

    /**
     * Set true in onResume and false in onPause; the delayed ad runnable reads it on the main
     * thread so an ad is not shown while another screen or app is in front.
     */
    private boolean isInForeground = false;

    private InterstitialAd interstitialAd;
    /**
     * Both handlers are created in onCreate with the no-argument constructor, so they post to the
     * main thread; background threads use them to get back onto the UI thread.
     */
    private Handler handlerInterstital;
    private Handler handlerMain;
    /**
     * Registered in onCreate and unregistered in onDestroy; those two calls must stay paired or
     * the unregister throws or the receiver leaks.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.app_name);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The order of these five tabs fixes positions 0 to 4, which the saved "selected_fragment"
        // value and the pager pages rely on.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Hollywood));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Indian));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Others));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.TV_Drama));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Documentaries));

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The page count comes from the tab count (5 here), so a tab added above also adds a page.
        adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps the tab indicator in step when the user swipes pages instead of tapping tabs.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        SharedPreferences sharedPreferences =
                getSharedPreferences("FRAGMENTS", MODE_PRIVATE);
        // Defaults to 0, so the first launch opens the first tab.
        int selected_fragment = sharedPreferences.getInt("selected_fragment", 0);

        // Restored before the tab listener is attached below, so this initial jump does not
        // trigger a write back to the preferences.
        viewPager.setCurrentItem(selected_fragment);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                SharedPreferences sharedPreferences =
                        getSharedPreferences("FRAGMENTS", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("selected_fragment", tab.getPosition());
                // commit writes synchronously; every tab tap stores its position so the next
                // launch reopens the same tab.
                editor.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        drawer = (DrawerLayout) findViewById(R.id.drawerLayout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Syncs the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons in their own colours instead of the theme tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The receiver listens for connectivity broadcasts and reports back through this
        // activity's listener methods; it is removed again in onDestroy.
        this.registerReceiver(networkStateReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The completion callback is empty; ad loading in networkAvailable does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // These must exist before load() below and before any network callback, since both post to
        // them.
        handlerMain = new Handler();
        handlerInterstital = new Handler();

        load();
    }

    /**
     * Seeds default preference values on a background thread, because the write helpers call
     * commit(), which does disk I/O synchronously.
     */
    private void load(){
        new Thread(){
            public void run(){

                loadProducts();
                loadViews();
                loadSorting();
                handlerMain.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }.start();
    }

    /**
     * Writes false only when the key is absent, so a stored true is kept; networkAvailable reads
     * the same key with default false, so absent and false behave alike.
     */
    private void loadProducts(){
        SharedPreferences products = getSharedPreferences("PRODUCTS",
                MODE_PRIVATE);
        boolean b0 = products.contains("products_remove_ads");

        if(!b0) { writeProduct("products_remove_ads", false); }
    }

    /**
     * Gives each of the five tab keys a view value of 1 only if it is missing, leaving any value
     * already stored untouched.
     */
    private void loadViews(){
        SharedPreferences views =
                getSharedPreferences("VIEWS", MODE_PRIVATE);
        boolean b0 = views.contains("view_hollywood");
        boolean b1 = views.contains("view_indian");
        boolean b2 = views.contains("view_others");
        boolean b3 = views.contains("view_tv_drama");
        boolean b4 = views.contains("view_documentaries");

        if(!b0){ writeView("view_hollywood",  1); }
        if(!b1){ writeView("view_indian",     1); }
        if(!b2){ writeView("view_others",     1); }
        if(!b3){ writeView("view_tv_drama",   1); }
        if(!b4){ writeView("view_documentaries", 1); }
    }

    /**
     * Same pattern as loadViews: each missing sort key for the five tabs gets 1, existing values
     * are kept.
     */
    private void loadSorting(){
        SharedPreferences sorting =
                getSharedPreferences("SORTING", MODE_PRIVATE);

        boolean b0 = sorting.contains("sort_hollywood");
        boolean b1 = sorting.contains("sort_indian");
        boolean b2 = sorting.contains("sort_others");
        boolean b3 = sorting.contains("sort_tv_drama");
        boolean b4 = sorting.contains("sort_documentaries");

        if(!b0){ writeSort("sort_hollywood",  1); }
        if(!b1){ writeSort("sort_indian",     1); }
        if(!b2){ writeSort("sort_others",     1); }
        if(!b3){ writeSort("sort_tv_drama",   1); }
        if(!b4){ writeSort("sort_documentaries", 1); }
    }

    /**
     * Each write helper opens its own editor and commits one key; the boolean returned by commit
     * is not checked.
     */
    private void writeProduct(String id, boolean b){
        SharedPreferences view =
                getSharedPreferences("PRODUCTS", MODE_PRIVATE);
        SharedPreferences.Editor editor = view.edit();
        editor.putBoolean(id, b);
        editor.commit();
    }

    private void writeView(String id, int b){
        SharedPreferences view =
                getSharedPreferences("VIEWS", MODE_PRIVATE);
        SharedPreferences.Editor editor = view.edit();
        editor.putInt(id, b);
        editor.commit();
    }

    private void writeSort(String id, int i){
        SharedPreferences sort =
                getSharedPreferences("SORTING", MODE_PRIVATE);
        SharedPreferences.Editor editor = sort.edit();
        editor.putInt(id, i);
        editor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        isInForeground = true;
        // Checked on every resume, so returning from settings or another app re-asks while
        // permission is still missing.
        if(!isReadWriteStorageAllowed()){
            requestStoragePermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isInForeground = false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Returns true only when both the read and the write storage permissions are granted; either
     * one missing gives false.
     */
    public boolean isReadWriteStorageAllowed() {
        int result1 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int result2 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale
                (this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { }
        // Request code 22 is the value matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                22 );
    }

    @Override
    public void onRequestPermissionsResult(int request, String permissions[],
                                           int[] grantResults) {
        switch (request) {
            case (22) : {
                // An empty result array, as delivered when the request is interrupted, counts as
                // denial just like an explicit refusal, and either way the activity finishes.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    finish();

                }
                return;
            }
        }
    }

    /**
     * Runs on each connectivity-available report; every call builds a new ad object into the
     * interstitialAd field when the stored remove-ads flag is false.
     */
    @Override
    public void networkAvailable() {
        boolean products_remove_ads =
                getSharedPreferences("PRODUCTS", MODE_PRIVATE)
                        .getBoolean("products_remove_ads", false);

        if(!products_remove_ads){
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL_MID));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // Called right after loadAd; loading is asynchronous, and the 45-second wait in
            // showInterstitial gives it time before isLoaded is checked.
            showInterstitial();
        }

    }

    /**
     * Sleeps 45000 ms (45 s) on a plain thread, then posts to the main-thread handler because the
     * ad must be shown from the UI thread; if any of the foreground, non-null and loaded checks
     * fails, the ad is skipped with no retry.
     */
    private void showInterstitial(){
        new Thread(){
            public void run(){
                try {
                    Thread.sleep(45000);
                    handlerInterstital.sendEmptyMessage(0);
                } catch (Exception e) { e.printStackTrace(); }

                // Outside the try, so if the sleep is interrupted the stack trace is printed and
                // the show check is posted at once instead of after 45 s.
                handlerInterstital.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isInForeground){
                            if(interstitialAd != null){
                                if(interstitialAd.isLoaded()){
                                    interstitialAd.show();
                                }
                            }
                        }
                    }});
            }}.start();
    }

    /**
     * Nothing happens on loss of network; a show already scheduled still runs its own checks.
     */
    @Override
    public void networkUnavailable() { }

    /**
     * Works in two phases: the switch either runs an action directly or sets intent_Request, then
     * the if-chain below uses that code to swap the drawer menu (1 backup, 2 search database, 3
     * movies, 4 TV, 5 more, 111 back to main) or, for 0, close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // 0 means no menu swap, so items that leave it at 0 end with the drawer closing.
        int intent_Request = 0;

        switch (menuItem.getItemId()){
            case R.id.remove_ads: break;
            case R.id.back_up: intent_Request = 1; break;
            case R.id.my_database: break;
            case R.id.search_database:
                intent_Request = 2; break;
            case R.id.search_tmdb_movies:
                intent_Request = 3; break;
            case R.id.search_tmdb_tv:
                intent_Request = 4; break;
            case R.id.settings: startActivity(new Intent(this, ActivitySettings.class)); break;
            case R.id.other:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // If no app can handle the link, the exception is caught and printed and the
                // drawer still closes.
                intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:Sample Studio&c=apps"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.more: intent_Request = 5; break;
            // finish() is requested, and because the code stays 0 the drawer is also closed before
            // the activity goes.
            case R.id.close: finish(); break;
            case R.id.back: intent_Request = 111; break;
            case R.id.import_db:
                final AlertDialog.Builder builder0 = new AlertDialog.Builder(this);
                builder0.setTitle(getResources().getString(R.string.Import));
                builder0.setMessage(getResources().getString(R.string.coming_soon));
                builder0.setPositiveButton(R.string.alert_dialog_ok,  null);
                builder0.show();
                break;
            case R.id.export_db:
                DatabaseImportExport importExport = new DatabaseImportExport(this);
                importExport.exportDB();
                break;
            //*********** My Database ***********//
            case R.id.search_entire_database: intent_Request = 0; break;
            case R.id.hollywood_movies: break;
            case R.id.indian_movies: break;
            case R.id.other_movies: break;
            case R.id.tv_drama: break;
            case R.id.documentaries: break;
            // backTop and backBottom act like back: code 111 restores the main menu and leaves the
            // drawer open.
            case R.id.backTop: intent_Request = 111; break;

            case R.id.backBottom: intent_Request = 111; break;
            //*********** TMDB Movies and TV ***********//
            case R.id.search_movies:
                // Each remote-list item creates a fresh MainHelper bound to this activity; the
                // helper checks connectivity itself and shows an error dialog when offline.
                MainHelper helper0 = new MainHelper(this);
                helper0.searchMovies();
                break;
            case R.id.now_playing_movies:
                MainHelper helper1 = new MainHelper(this);
                helper1.nowPlayingMovies();
                break;
            case R.id.popular_movies:
                MainHelper helper2 = new MainHelper(this);
                helper2.popularMovies();
                break;
            case R.id.up_coming_movies:
                MainHelper helper3 = new MainHelper(this);
                helper3.upComingMovies();
                break;
            case R.id.top_rated_movies:
                MainHelper helper4 = new MainHelper(this);
                helper4.topRatedMovies();
                break;
            case R.id.trending_weekly_movies:
                MainHelper helper5 = new MainHelper(this);
                helper5.trendingWeeklyMovies();
                break;
            case R.id.search_tv:
                MainHelper helper6 = new MainHelper(this);
                helper6.searchTV();
                break;
            case R.id.airing_today_tv:
                MainHelper helper7 = new MainHelper(this);
                helper7.airingTodayTV();
                break;
            case R.id.on_tv:
                MainHelper helper8 = new MainHelper(this);
                helper8.onTV();
                break;
            case R.id.popular_tv:
                MainHelper helper9 = new MainHelper(this);
                helper9.popularTV();
                break;
            case R.id.top_rated_tv:
                MainHelper helper10 = new MainHelper(this);
                helper10.topRatedTV();
                break;
            case R.id.trending_weekly_tv:
                MainHelper helper11 = new MainHelper(this);
                helper11.trendingWeeklyTV();
                break;

            case R.id.feedback: new More(this).feedback(); break;
            case R.id.rate: new More(this).rate(); break;
            case R.id.share: new More(this).share(); break;
            case R.id.terms_of_use: new More(this).terms_of_use(); break;
            case R.id.privacy_policy: new More(this).privacy_policy(); break;
            case R.id.faq: new More(this).showFAQ(); break;
            case R.id.about: new More(this).about(); break;

            default: break;
        }

        //******************************** Backup Menu ********************************//
        if (intent_Request == 1){
            // The submenu replaces the menu while the drawer stays open; a one-off toggle listener
            // puts the main menu back when the drawer closes.
            final NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
            nav.getMenu().clear();
            nav.inflateMenu(R.menu.backup);

            final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                    toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    final NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
                    nav.getMenu().clear();
                    nav.inflateMenu(R.menu.main);
                    // The listener removes itself after the first close, so listeners do not pile
                    // up across repeated submenu visits and later closes do not re-inflate
                    // needlessly.
                    drawer.removeDrawerListener(this);
                }
            };
            drawer.addDrawerListener(toggle);
        }

        //******************************** Search Database Menu ********************************//
        else if (intent_Request == 2){
            // Same swap-and-restore pattern as the backup branch, with the search-database
            // submenu.
            final NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
            nav.getMenu().clear();
            nav.inflateMenu(R.menu.search_database);

            final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                    toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    final NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
                    nav.getMenu().clear();
                    nav.inflateMenu(R.menu.main);
                    drawer.removeDrawerListener(this);
                }
            };
            drawer.addDrawerListener(toggle);
        }

        //******************************** Search TMDB Movies ********************************//
        else if (intent_Request == 3){
            // Same pattern, showing the movies submenu.
            final NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
            nav.getMenu().clear();
            nav.inflateMenu(R.menu.tmdb_movies);

            final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer
                    , toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    final NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
                    nav.getMenu().clear();
                    nav.inflateMenu(R.menu.main);
                    drawer.removeDrawerListener(this);
                }
            };
            drawer.addDrawerListener(toggle);
        }

        //******************************** Search TMDB TV ********************************//
        else if (intent_Request == 4){
            // Same pattern, showing the TV submenu.
            final NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
            nav.getMenu().clear();
            nav.inflateMenu(R.menu.tmdb_tv);

            final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                    toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    final NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
                    nav.getMenu().clear();
                    nav.inflateMenu(R.menu.main);
                    drawer.removeDrawerListener(this);
                }
            };
            drawer.addDrawerListener(toggle);
        }

        //******************************** More ********************************//
        else if (intent_Request == 5){
            // Same pattern, showing the "more" submenu.
            final NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
            nav.getMenu().clear();
            nav.inflateMenu(R.menu.more);

            final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                    toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    final NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
                    nav.getMenu().clear();
                    nav.inflateMenu(R.menu.main);
                    drawer.removeDrawerListener(this);
                }
            };
            drawer.addDrawerListener(toggle);
        }

        //******************************** Back to Main Menu ********************************//
        else if (intent_Request == 111){
            // No close listener is added here, since the main menu is already what the drawer
            // shows; the drawer stays open.
            final NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
            nav.getMenu().clear();
            nav.inflateMenu(R.menu.main);
        }else{
            // Reached for code 0, so every direct action ends with the drawer closing.
            drawer.closeDrawer(GravityCompat.START);
        }
        // Returning true marks the item as handled so it is shown as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it fall through to
        // the default back handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

}
