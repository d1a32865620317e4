/*
 * Serves as the home screen. It has start and album buttons, a banner and an interstitial ad, and
 * a grid of linked apps fetched from a server and cached in preferences. onCreate requests
 * storage, wallpaper and internet permissions, starts ads and sets up prefs and views. It then
 * calls checkFetchTime, which either loads the cached list or fetches a new one, depending on the
 * hours since the last fetch. A fetch runs on a worker thread. Its callbacks store the response
 * and fetch time, then return to the UI thread to recheck, so loadCachedApps parses the list into
 * three static lists that the grid adapter and click handler share by position.
 */
package fantasy.nameartonsand.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import fantasy.nameartonsand.Adapter.AppListAdapter;
import fantasy.nameartonsand.R;
import fantasy.nameartonsand.Subfile.ApiClient;
import fantasy.nameartonsand.Subfile.AppConstants;
import fantasy.nameartonsand.Subfile.PrefManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Activity extends AppCompatActivity implements View.OnClickListener {
    public InterstitialAd interstitialAd;
    public LinearLayout startBtn;
    public LinearLayout myAlbumBtn;
    /**
     * Milliseconds between the stored fetch time and now, as computed by checkFetchTime.
     */
    public long elapsedMillis = 0;
    public GridView appGrid;
    public PrefManager prefs;
    /**
     * These three static lists are filled in step by loadCachedApps, so index i in each describes
     * the same app. The item click handler reads appLinks by grid position.
     */
    public static ArrayList<String> imageUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    /**
     * Whole hours since the last stored fetch. Java division truncates, so 5 h 59 min gives 5.
     */
    public int hoursSinceFetch;
    public AdView adView;
    /**
     * This flag is set once any server response or failure arrives. loadCachedApps reads it to
     * avoid refetching forever when the server returns an empty array.
     */
    public boolean responseReceived = false;

    /**
     * Sets up the banner, the grid and the two buttons. The banner is requested only when a
     * network is present; otherwise it stays INVISIBLE and keeps its space.
     */
    public final void initAdsAndViews() {


        adView = findViewById(R.id.adView);
        appGrid = findViewById(R.id.splash_app);

        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.INVISIBLE);
        }
        startBtn = findViewById(R.id.start_btn);
        startBtn.setOnClickListener(this);

        myAlbumBtn = findViewById(R.id.myalbum_btn);
        myAlbumBtn.setOnClickListener(this);


    }

    /**
     * Sends the request on a new thread, so onCreate does not wait on the network. Both callbacks
     * set responseReceived, and any grid work is sent back with runOnUiThread.
     */
    public final void fetchAppsFromServer() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                // Query string names the app id and the "splash" category; the false flag and
                // empty first argument go to ApiClient as given.
                ApiClient.request("",
                        "app_id=" + AppConstants.appId + "&category=" + "splash",
                        false, new ApiClient.ResponseListener() {

                    @Override
                    public void onResponse(int code, String response) {
                        Splash_Activity.this.responseReceived = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        // Storing the body and the time before rechecking makes the elapsed time 0
                        // hours, so the recheck parses this fresh data instead of fetching again.
                        // The recheck runs on the UI thread, where the grid reads the shared lists.
                        prefs.putString("splash1_json", response);
                        saveFetchTime();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkFetchTime();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String response) {
                        // A failed refresh shows the cached list, if any, and fetches no more.
                        Splash_Activity.this.responseReceived = true;
                        // With no cached body, an error leaves the grid empty.
                        if (!TextUtils.isEmpty(prefs.getString("splash1_json"))) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadCachedApps();
                                }
                            });
                        }
                    }
                });
            }
        });
        t.start();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Same interstitial scheme as on the share screen: the field is set on load and cleared when
     * the ad is dismissed or fails to show, so showInterstitialAd shows each loaded ad at most
     * once.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.AdMob_InterstitialAd), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("ContentValues", loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("ContentValues", "onAdLoaded");
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });
            }
        });
    }

    /**
     * Reads the saved fetch time and sends control to the cache or the server.
     */
    public final void checkFetchTime() {
        Calendar cal = Calendar.getInstance();
        // The saved time is parsed with the same pattern that saveFetchTime used to write it.
        // Formatting and reparsing the current time drops milliseconds, so both values have
        // whole-second precision.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = dateFormat.format(cal.getTime());
        String timeOfGetApp = prefs.getString("time_of_get_app_splash");
        try {
            // If the stored time is missing or unparsable, the exception sets the hours to 0, and
            // the cache path is taken.
            Date curDate = dateFormat.parse(currentTime);
            Date getDate = dateFormat.parse(timeOfGetApp);
            elapsedMillis = curDate.getTime() - getDate.getTime();
            // Example: saved 10:00:00 and now 17:30:00 gives 27,000,000 ms, which is 7 hours, so a
            // fetch runs if a network is present. A saved time 30 minutes in the future gives
            // -1,800,000 ms, which truncates to 0 and still uses the cache. A full hour or more in
            // the future goes negative and takes the fetch branch.
            hoursSinceFetch = (int) (elapsedMillis / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceFetch = 0;
        }

        // The cached app list is reused for up to 6 hours before it is fetched again
        if (hoursSinceFetch >= 0 && hoursSinceFetch < 6) {
            loadCachedApps();
        } else {
            if (isNetworkAvailable()) {
                fetchAppsFromServer();
            } else {
                loadCachedApps();
            }
        }

    }

    /**
     * Writes the current time in the pattern checkFetchTime parses. Calling it right after storing
     * a response makes the next check see 0 hours.
     */
    public void saveFetchTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = dateFormat.format(cal.getTime());
        prefs.putString("time_of_get_app_splash", currentTime);
    }

    /**
     * Does nothing until a load has succeeded.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(Splash_Activity.this);
        }
    }

    /**
     * Cases: no cached body triggers a fetch. An empty array triggers a fetch only if no response
     * has arrived yet. Otherwise the three lists are rebuilt from each object's app_name, url and
     * app_img keys.
     */
    public final void loadCachedApps() {
        String jsonData = prefs.getString("splash1_json");
        if (TextUtils.isEmpty(jsonData)) {
            fetchAppsFromServer();
        } else {
            try {
                JSONArray jsonArray = new JSONArray(jsonData);
                if (jsonArray.length() == 0) {
                    if (!responseReceived) {
                        fetchAppsFromServer();
                    }
                } else {
                    // The lists are cleared before refilling, so repeated loads do not duplicate
                    // entries.
                    imageUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A missing key throws JSONException and jumps to the catch. The lists are
                        // then left partly filled, and no new adapter is set.
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        String appName = jobj.getString("app_name");
                        String appUrl = jobj.getString("url");
                        String imageUrl = jobj.getString("app_img");
                        System.out.println("app_name -" + appName);
                        System.out.println("url -" + appUrl);
                        System.out.println("app_img -" + imageUrl);

                        imageUrls.add(imageUrl);
                        appNames.add(appName);
                        appLinks.add(appUrl);
                    }
                    // The response callbacks of the worker thread call this on the UI thread too.
                    AppListAdapter adapter = new AppListAdapter(this, appLinks, imageUrls, appNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appGrid.setAdapter(adapter);
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The click listener is installed in every case, even when no adapter was set. Position i
        // opens appLinks.get(i) with a view intent, and a toast is shown if no activity can handle
        // it.
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Uri uri = Uri.parse(appLinks.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Splash_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * Back from the home screen opens Back_Activity and finishes this one.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent1 = new Intent(Splash_Activity.this, Back_Activity.class);
        startActivity(intent1);
        finish();

    }

    @Override
    public void onClick(View view) {
        // The album button finishes this screen after starting the creations screen. The start
        // button keeps this screen on the stack while the selection screen opens. Both then show
        // the interstitial if one is loaded.
        switch (view.getId()) {
            case R.id.myalbum_btn:
                Intent intent2 = new Intent(this, MyCreation.class);
                startActivity(intent2);
                showInterstitialAd();
                finish();
                break;
            case R.id.start_btn:
                Intent intent1 = new Intent(this, Select_Activity.class);
                startActivity(intent1);
                showInterstitialAd();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Permissions are checked only on API 23 and up, where runtime grants exist. Any one
        // missing permission triggers a request for all four, with request code 10. onCreate goes
        // on without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.SET_WALLPAPER,
                    Manifest.permission.INTERNET
            }, 10);
        }
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Requested before the views are set up, so the ad can load while the user is still on
        // this screen.
        loadInterstitialAd();
        // prefs must be assigned before checkFetchTime, which reads it at once.
        prefs = PrefManager.getInstance(this);
        initAdsAndViews();
        // Runs last because it needs both prefs and appGrid. It may start the network fetch.
        checkFetchTime();
    }


}
