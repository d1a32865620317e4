/*
 * Lists the image files found in the app's folder on external storage in a grid, and shows a
 * tapped image full screen in a dialog. onCreate clears the static imagePaths list, fills it
 * through collectImages and then attaches the adapter. A tap stores the position in the static
 * selectedIndex, which showFullScreenDialog reads to pick the path. Both the back key and the back
 * button go to the splash screen and finish this one.
 */
package fantasy.nameartonsand.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fantasy.nameartonsand.Adapter.GallaryAdapter;
import fantasy.nameartonsand.R;
import fantasy.nameartonsand.Subfile.AppConstants;

import java.io.File;
import java.util.ArrayList;

/**
 * This activity shows the saved images from the app's folder
 * in grid view.
 **/

public class MyCreation extends AppCompatActivity {
    public GridView creationGrid;

    /**
     * Static, so it outlives this activity; it is cleared before each scan so that returning to
     * the screen doesn't duplicate paths.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public GallaryAdapter adapter;
    public ImageView backButton;
    /**
     * Grid position of the last tapped image, read by showFullScreenDialog.
     */
    public static int selectedIndex;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adView = findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);


            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        } else {
            adView.setVisibility(View.GONE);
        }

        creationGrid = findViewById(R.id.lv_my_creation);
        adapter = new GallaryAdapter(MyCreation.this, imagePaths);

        imagePaths.clear();

        // Only the folder's direct entries are scanned; collectImages does not descend into
        // subfolders.
        collectImages(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConstants.folderName + "/"));

        creationGrid.setAdapter(adapter);
        creationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                adapter.getItemId(position);
                selectedIndex = position;
                showFullScreenFromSelection(MyCreation.this);

            }
        });

        backButton = findViewById(R.id.Iv_back_creation);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCreation.this, Splash_Activity.class));
                finish();
            }

        });

    }
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    public final void collectImages(File dir) {
        // listFiles returns null when the folder does not exist or can't be read, which is the
        // Empty Folder case.
        File[] listFile = dir.listFiles();

        if (listFile != null) {

            // Walks the array from its end, so the grid shows the entries in the reverse of the
            // order listFiles returned.
            for (int i = listFile.length - 1; i >= 0; i--) {

                String imageAbsoluteName = listFile[i].toString();

                File file = new File(imageAbsoluteName);


                // Keeps files over 1024 bytes whose path contains .jpg, .png or .jpeg anywhere;
                // the match is case-sensitive, so IMG.JPG is skipped.
                if (file.length() > 1024 && (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg"))) {
                    imagePaths.add(imageAbsoluteName);
                }
                System.out.println(imageAbsoluteName);
            }
        } else {
            System.out.println("Empty Folder");
        }

    }

    public static void showFullScreenFromSelection(MyCreation creation) {
        creation.showFullScreenDialog();
    }


    public final void showFullScreenDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        double height = displaymetrics.heightPixels;
        double width = displaymetrics.widthPixels;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.activity_full_screen_view);
        // A factor of 1.0 sizes the dialog to the full display in pixels, for example 1080 by 2340
        // on a screen of that size.
        dialog.getWindow().setLayout((int) (width * 1.0), (int) (height * 1.0));

        // A touch outside the image closes the full-screen view.
        dialog.setCanceledOnTouchOutside(true);

        ImageView imageView = dialog.findViewById(R.id.iv_image);
        // The stored value is a plain file path, parsed as a Uri with no scheme.
        imageView.setImageURI(Uri.parse(imagePaths.get(selectedIndex)));
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(MyCreation.this, Splash_Activity.class));
        finish();
    }
}
