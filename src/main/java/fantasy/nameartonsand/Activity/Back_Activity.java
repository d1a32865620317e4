/*
 * Shows a grid of other apps, built from a JSON list that is cached in preferences and refreshed
 * from the network once it is six hours old or older, and asks for a rating and exit confirmation
 * when back is pressed. onCreate binds the grid and calls checkExitTime, which calls either
 * fetchExitApps or showCachedApps. A successful fetch stores the JSON and the fetch time, then
 * runs checkExitTime again, which now sees a fresh cache and shows it. showCachedApps fills three
 * static lists in step and hands them to the grid adapter, and the item click handler reads the
 * URL list by the same position.
 */
package fantasy.nameartonsand.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hsalf.smilerating.SmileRating;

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

/** back screen where the app interest gridview is shown **/
public class Back_Activity extends AppCompatActivity {
    /**
     * A new dialog is built on each back press; the Yes and No handlers dismiss it through this
     * field.
     */
    public Dialog exitDialog;
    public GridView exitGrid;
     /**
      * Log tag used when the BAD rating is chosen.
      */
     public String  logTag = "sdswd";
    /**
     * Static, so every instance of this screen shares them. showCachedApps fills the three lists
     * in the same order, so index k in each describes the same app; the adapter and the click
     * handler rely on that alignment.
     */
    public static ArrayList<String> appUrls = new ArrayList<String>();
    public static ArrayList<String> appImages = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();


    /**
     * This is set once a fetch succeeds or fails. Without it, an empty stored list would repeat
     * fetch, store and check in a loop, because showCachedApps would keep calling fetchExitApps.
     */
    public   boolean exitFetched = false;
    /**
     * Whole hours since the stored fetch time, set by checkExitTime; 0 when the stored value can't
     * be parsed.
     */
    public int hoursSinceExit;
    public PrefManager prefs;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must be set before checkExitTime, which reads and writes the cache through it.
        prefs = PrefManager.getInstance(this);

        bindGridView();
        // Runs only after the grid is bound, because showCachedApps sets the adapter and the click
        // listener on exitGrid.
        checkExitTime();

    }


    public final void bindGridView() {
        exitGrid = findViewById(R.id.exit_app);
    }

    public final void fetchExitApps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request runs on a new worker thread; its callbacks go back to the UI thread,
                // where the grid reads the shared lists.
                ApiClient.request("", "app_id=" + AppConstants.appId+"&category=exit", false,new ApiClient.ResponseListener(){
                    @Override
                    public void onResponse(int code, String result) {
                        exitFetched = true;

                        System.out.println("Response-"+result);
                        System.out.println("Code-"+ code);
                        // The raw response is stored as it is; if it is not a JSON array,
                        // showCachedApps later catches the JSONException and leaves the grid as it
                        // was.
                        prefs.putString("exit_json",result);

                        // Stamping the time before the recheck makes checkExitTime compute an age
                        // of 0 hours, so it shows the stored list instead of fetching again.
                        saveExitTime();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkExitTime();
                            }
                        });
                    }
                    @Override
                    public void onError(int code, String result) {
                        // A failed refresh shows the cached list, if any, and fetches no more.
                        exitFetched = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCachedApps();
                            }
                        });
                    }
                });
            }
        }).start();



    }





    /**
     * True only when an active network exists and is connected or connecting; a null active
     * network counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    // the cached list is refreshed from the network once it is 6 hours old or older
    public final void checkExitTime() {
        // Now is formatted and parsed back with the same pattern as the stored time, which drops
        // its milliseconds.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String now = sdf.format(cal.getTime());
        String exitTime = prefs.getString("time_of_get_app_EXIT");
        try {
            Date nowDate = sdf.parse(now);
            // If the stored value can't be parsed, the catch sets the age to 0, so showCachedApps
            // runs; with an empty cache it then calls fetchExitApps.
            Date savedDate = sdf.parse(exitTime);
            long diff = nowDate.getTime() - savedDate.getTime();
            // Integer division truncates: saved 10:00:00 and now 15:59:59 give 5 hours, so the
            // cache is kept; at 16:00:00 the result is 6 and a refresh is due.
            hoursSinceExit = (int) (diff / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceExit = 0;
        }

        // A negative age, as when the device clock is set back past the saved time, also forces a
        // refresh.
        if (hoursSinceExit < 0 || hoursSinceExit >= 6) {
            if(isNetworkAvailable()){
                fetchExitApps();
            }
            else{
                // Offline, the stale list is shown rather than nothing.
                showCachedApps();
            }
        }
        else {
            showCachedApps();
        }
    }
    /**
     * Writes now in the dd-MM-yyyy HH:mm:ss pattern that checkExitTime parses; the two patterns
     * must stay identical.
     */
    public void saveExitTime() {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String now = sdf.format(cal.getTime());
        prefs.putString("time_of_get_app_EXIT", now);
    }
    public final void showCachedApps(){
        String apps = prefs.getString("exit_json");
        // A missing or empty cache leads to one fetch, unless a fetch has already finished.
        if(!TextUtils.isEmpty(apps)){
            try {
                JSONArray exitArray = new JSONArray(apps);
                if (exitArray.length() > 0) {
                    // The lists are cleared only when the new array is non-empty, so an empty
                    // array keeps whatever the static lists already held.
                    appNames.clear();
                    appUrls.clear();
                    appImages.clear();
                    for (int k = 0; k < exitArray.length(); k++) {
                        JSONObject exit = exitArray.getJSONObject(k);
                        // getString throws JSONException when a key is missing; the loop then
                        // stops with the lists partly filled, and no new adapter is set.
                        String name = exit.getString("app_name");
                        String url = exit.getString("url");
                        String img = exit.getString("app_img");
                        appImages.add(img);
                        appNames.add(name);
                        appUrls.add(url);
                    }
                    final AppListAdapter adapter = new AppListAdapter(Back_Activity.this, appUrls, appImages, appNames);
                    // The callbacks of fetchExitApps call this on the UI thread too.
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exitGrid.setAdapter(adapter);
                        }
                    });
                }else{
                    if(!exitFetched) {
                        fetchExitApps();
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(!exitFetched){
            fetchExitApps();
        }

        // The listener is set on every call, even after a parse failure, and replaces any earlier
        // one; it reads the static appUrls by grid position.
        exitGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Each URL opens through ACTION_VIEW; when no app can handle it, a toast is shown
                // instead of a crash.
                Uri uri = Uri.parse(appUrls.get(position));
                Intent exitIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(exitIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Back_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                }
            }
        });
    }


    @Override
    public void onBackPressed() {

        // The dialog can't be cancelled, so only Yes or No closes it.
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SmileRating smileRating = exitDialog.findViewById(R.id.smile_rating);
        AdView adView = exitDialog.findViewById(R.id.adView);
        // The banner loads only while a network is up and is hidden otherwise.
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        else {
            adView.setVisibility(View.GONE);
        }


        Button btnYes = exitDialog.findViewById(R.id.btn_yes);
        Button btnNo = exitDialog.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No returns to the splash screen and finishes this one.
                startActivity(new Intent(Back_Activity.this, Splash_Activity.class));
                finish();
                exitDialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes closes every activity in the task and then ends the process.
                finishAffinity();
                finish();
                System.exit(0);
                exitDialog.dismiss();
            }
        });
        exitDialog.show();

        SmileRating.OnSmileySelectionListener onSmileySelectionListener = new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int rating, boolean reselected) {
                // Only ratings BAD, GOOD and GREAT are handled. GOOD and GREAT open this app's
                // store page; any other value does nothing.
                switch (rating) {
                    case SmileRating.BAD:
                        Log.i(logTag, "Bad");

                        break;
                    case SmileRating.GOOD:
                        final String appPackageName = getPackageName();
                        Uri uri = Uri.parse("market://details?id=" + appPackageName);
                        Intent smile3Intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The flags start the store view as a new task and clear any activities
                        // already in that task.
                        smile3Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        try {
                            startActivity(smile3Intent);

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Back_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                        }

                        break;

                    case SmileRating.GREAT:
                        final String Apppackage = getPackageName();
                        Uri uri1 = Uri.parse("market://details?id=" + Apppackage);
                        Intent smile4Intent = new Intent(Intent.ACTION_VIEW, uri1);
                        smile4Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        try {
                            startActivity(smile4Intent);

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Back_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                        }

                        break;


                }
            }
        };
       smileRating.setOnSmileySelectionListener(onSmileySelectionListener);

    }


}
