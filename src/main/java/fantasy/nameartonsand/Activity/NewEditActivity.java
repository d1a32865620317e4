/*
 * Runs the editing screen where a sand image is decorated and then saved. It binds the toolbar,
 * the sand image, the frame overlay and the mainFrame container, then handles every tap in
 * onClick. The frame, effect and sticker buttons each call hideLayouts and then show one panel.
 * Picks from those panels set the frame overlay, apply an effect to the sand image or add a
 * sticker view to mainFrame, and the text button opens TextDemoActivity, whose bitmap
 * onActivityResult adds as a sticker. Each sticker view gets a random id, with negative draws
 * sign-flipped, and stickerIds keeps these ids so hideStickerControls can find the views again.
 * Saving hides all controls, draws mainFrame into a bitmap and writes it as a JPEG; on success it
 * opens Share_Activity, shows a loaded interstitial ad if there is one, and finishes.
 */
package fantasy.nameartonsand.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import fantasy.nameartonsand.Adapter.FrameAdapter;
import fantasy.nameartonsand.Adapter.StickerAdapter;
import fantasy.nameartonsand.R;
import fantasy.nameartonsand.Subfile.AppConstants;
import fantasy.nameartonsand.Subfile.FrameItem;
import fantasy.nameartonsand.Subfile.HorizontalListView;
import fantasy.nameartonsand.Subfile.ImageEffects;
import fantasy.nameartonsand.TextStickerDemo.DemoStickerView;
import fantasy.nameartonsand.TextStickerDemo.StickerImageView;
import fantasy.nameartonsand.TextStickerDemo.TextDemoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class NewEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Ids of the sticker views added to mainFrame, in the order they were added, and
     * hideStickerControls looks each one up. Code here only adds entries and never removes them.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * Holds a loaded interstitial ad. It is null before loading finishes, after a failed load, and
     * once the ad has been dismissed or has failed to show.
     */
    public InterstitialAd interstitialAd;

    public ImageView backButton;
    public ImageView saveButton;
    public LinearLayout frameButton;
    public LinearLayout effectButton;
    public LinearLayout textButton;
    public LinearLayout stickerButton;
    public ImageView sandImage;
    public ImageView frameImage;
    public FrameLayout mainFrame;
    public LinearLayout allListLayout;
    public HorizontalListView frameList;
    public HorizontalListView stickerList;
    public HorizontalScrollView effectScroll;
    public ImageView effectOriginal;
    public ImageView effect1;
    public ImageView effect2;
    public ImageView effect3;
    public ImageView effect4;
    public ImageView effect5;
    public ImageView effect6;
    public ImageView effect7;
    public ImageView effect8;
    public ImageView effect9;
    public ImageView effect10;
    public ImageView effect11;
    public ImageView effect12;
    public ImageView effect13;
    public ImageView effect14;
    public ImageView effect15;
    public ImageView effect16;
    public ImageView effect17;
    public ImageView effect18;
    public ImageView effect19;
    public ImageView effect20;
    public ImageView effect21;
    public ImageView effect22;
    public ArrayList<FrameItem> frameItems;
    /**
     * Id of the most recently added sticker view; each add overwrites it.
     */
    public int stickerId;
    public StickerImageView stickerView;
    public StickerAdapter stickerAdapter;
    public ArrayList<Integer> stickerResIds;
    /**
     * Drawable id of the last sticker picked from the sticker list.
     */
    public Integer selectedSticker;
    /**
     * Both places that create sticker views pass this listener. When any sticker calls
     * hideControls, the controls of every sticker in stickerIds are hidden, not just its own.
     */
    public DemoStickerView.HideControlsListener stickerListener = new DemoStickerView.HideControlsListener() {
        @Override
        public void hideControls() {
            hideStickerControls();
        }
    };

    /**
     * Called from onActivityResult after the text screen returns OK. It turns the static
     * TextDemoActivity.textBitmap into a new sticker view on mainFrame.
     */
    public final void addStickerView() {
        stickerView = new StickerImageView(this, stickerListener);
        stickerView.setImageBitmap(TextDemoActivity.textBitmap);
        Random random = new Random();
        stickerId = random.nextInt();

        // Subtracting twice a negative value negates it, for example -7 - (-14) = 7.
        if (stickerId < 0) {
            stickerId = stickerId - (stickerId * 2);
        }

        // The id is recorded so that hideStickerControls can find this view later through
        // mainFrame.findViewById.
        stickerView.setId(stickerId);
        stickerIds.add(stickerId);


        // Tapping a sticker shows its own handles again after hideLayouts or hideControls has
        // hidden them.
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerImageView) view).setControlItemsHidden(false);
            }
        });
        // The sticker is added as the last child, so it draws over the views already in mainFrame
        // and is part of the image that getFrameBitmap captures.
        mainFrame.addView(stickerView);
    }

    /**
     * Binds the original thumbnail and the 22 effect thumbnails to this activity's onClick. It
     * then runs each thumbnail through the same ImageEffects call that its tap applies to
     * sandImage, so each button shows a preview of its own effect.
     */
    public final void bindEffectButtons() {
        effectOriginal = findViewById(R.id.ef_original);
        effectOriginal.setOnClickListener(this);

        effect1 = findViewById(R.id.ef1);
        effect1.setOnClickListener(this);

        effect2=findViewById(R.id.ef2);
        effect2.setOnClickListener(this);

        effect3=findViewById(R.id.ef3);
        effect3.setOnClickListener(this);

        effect4 = findViewById(R.id.ef4);
        effect4.setOnClickListener(this);

        effect5 = findViewById(R.id.ef5);
        effect5.setOnClickListener(this);

        effect6 = findViewById(R.id.ef6);
        effect6.setOnClickListener(this);

        effect7 = findViewById(R.id.ef7);
        effect7.setOnClickListener(this);

        effect8 = findViewById(R.id.ef8);
        effect8.setOnClickListener(this);

        effect9 = findViewById(R.id.ef9);
        effect9.setOnClickListener(this);

        effect10=findViewById(R.id.ef10);
        effect10.setOnClickListener(this);

        effect11 = findViewById(R.id.ef11);
        effect11.setOnClickListener(this);

        effect12 = findViewById(R.id.ef12);
        effect12.setOnClickListener(this);

        effect13 = findViewById(R.id.ef13);
        effect13.setOnClickListener(this);

        effect14 = findViewById(R.id.ef14);
        effect14.setOnClickListener(this);

        effect15 = findViewById(R.id.ef15);
        effect15.setOnClickListener(this);

        effect16 = findViewById(R.id.ef16);
        effect16.setOnClickListener(this);

        effect17=findViewById(R.id.ef17);
        effect17.setOnClickListener(this);

        effect18 = findViewById(R.id.ef18);
        effect18.setOnClickListener(this);

        effect19 = findViewById(R.id.ef19);
        effect19.setOnClickListener(this);

        effect20 = findViewById(R.id.ef20);
        effect20.setOnClickListener(this);

        effect21 = findViewById(R.id.ef21);
        effect21.setOnClickListener(this);

        effect22=findViewById(R.id.ef22);
        effect22.setOnClickListener(this);

        ImageEffects.applyOriginal(effectOriginal);
        ImageEffects.applyEffect1(effect1);
        ImageEffects.applyEffect2(effect2);
        ImageEffects.applyEffect3(effect3);
        ImageEffects.applyEffect4(effect4);
        ImageEffects.applyEffect5(effect5);
        ImageEffects.applyEffect6(effect6);
        ImageEffects.applyEffect7(effect7);
        ImageEffects.applyEffect8(effect8);
        ImageEffects.applyEffect9(effect9);
        ImageEffects.applyEffect10(effect10);
        ImageEffects.applyEffect11(effect11);
        ImageEffects.applyEffect12(effect12);
        ImageEffects.applyEffect13(effect13);
        ImageEffects.applyEffect14(effect14);
        ImageEffects.applyEffect15(effect15);
        ImageEffects.applyEffect16(effect16);
        ImageEffects.applyEffect17(effect17);
        ImageEffects.applyEffect18(effect18);
        ImageEffects.applyEffect19(effect19);
        ImageEffects.applyEffect20(effect20);
        ImageEffects.applyEffect21(effect21);
        ImageEffects.applyEffect22(effect22);
    }

    /**
     * Needs setContentView to have run first, because every view here comes from that layout. The
     * sand image shows whatever bitmap AppConstants.sandBitmap holds at this moment.
     */
    public final void bindViews() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        saveButton=findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        frameButton = findViewById(R.id.btn_frm);
        frameButton.setOnClickListener(this);

        effectButton=findViewById(R.id.btn_effect);
        effectButton.setOnClickListener(this);

        textButton = findViewById(R.id.btn_text);
        textButton.setOnClickListener(this);

        stickerButton=findViewById(R.id.btn_sticker);
        stickerButton.setOnClickListener(this);

        sandImage = findViewById(R.id.sand_iamge);
        sandImage.setImageBitmap(AppConstants.sandBitmap);

        frameImage = findViewById(R.id.frm_iamge);
        mainFrame=findViewById(R.id.main_frm);

        allListLayout=findViewById(R.id.all_list);
        frameList = findViewById(R.id.frm_list);
        stickerList = findViewById(R.id.sticker_list);
        effectScroll = findViewById(R.id.HL_Effact);
    }

    /**
     * Called before each panel is shown and before saving. This means at most one panel is visible
     * at a time and sticker handles are hidden.
     */
    public final void hideLayouts() {
        allListLayout.setVisibility(View.GONE);
        frameList.setVisibility(View.GONE);
        stickerList.setVisibility(View.GONE);
        effectScroll.setVisibility(View.GONE);
        hideStickerControls(); // Hide all sticker controls.
    }

    /**
     * Draws mainFrame and all its children, stickers included, into a new ARGB_8888 bitmap of the
     * frame's current size. The frame must already be laid out, because Bitmap.createBitmap throws
     * for a zero width or height.
     */
    public final Bitmap getFrameBitmap() {
        Bitmap returnedBitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        mainFrame.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Starts one asynchronous load with the ad unit id from string resources. Only onCreate calls
     * this, so once an ad has been shown or has failed to show, this screen has no ad left.
     */
    public void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(NewEditActivity.this,
                this.getString(R.string.AdMob_InterstitialAd),adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                Log.i("ContentValues", loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd1)
            {
                interstitialAd = interstitialAd1;
                Log.i("ContentValues", "onAdLoaded");
                // Clearing the field on dismiss or on a failed show stops showInterstitialAd from
                // showing the same ad object twice.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError)
                    {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                    }
                });
            }
        });
    }

    /**
     * Visits every recorded id. An id whose view is no longer in mainFrame gives null from
     * findViewById and fails the instanceof check, so it is skipped.
     */
    public final void hideStickerControls() {
        for (int i = 0; i < stickerIds.size(); i++) {
            View viewById = mainFrame.findViewById(stickerIds.get(i));
            if (viewById instanceof StickerImageView) {
                ((StickerImageView) viewById).setControlItemsHidden(true);
            }
        }
    }
    /**
     * Writes the bitmap as a JPEG at quality 100 into the folder named by AppConstants.folderName
     * under external storage. On failure savedImagePath is null and a toast says so.
     */
    public final void saveBitmap(Bitmap bm) {
        File extStorageDirectory = Environment.getExternalStorageDirectory();
        // The result of mkdirs is ignored, so a folder that already exists does not matter here.
        File file=new File(extStorageDirectory.getAbsolutePath()+"/" + AppConstants.folderName);
        file.mkdirs();
        // The name is the current local time as yyyyMMdd_HHmmss plus .jpeg, which gives eight date
        // digits, an underscore and six time digits.
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File newFile = new File(file,imageFileName);
        newFile.renameTo(newFile);
        String newImage=extStorageDirectory.getAbsolutePath()+"/" + AppConstants.folderName+"/"+imageFileName;
        // This is set before the write, and set to null when the write fails.
        AppConstants.savedImagePath=extStorageDirectory.getAbsolutePath()+"/" + AppConstants.folderName+"/"+imageFileName;
        try {
            OutputStream fOut = new FileOutputStream(newFile);
            // Quality 100 is the top JPEG setting. JPEG has no alpha channel, so transparent
            // pixels are not kept as transparent.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // The scan broadcast asks the media scanner to index the new file so that gallery apps
            // can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(newImage))));
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppConstants.savedImagePath = null;
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The index of each id in this list is the position that the sticker list's click handler
     * uses, so order matters.
     */
    public final void loadStickerResIds() {
        this.stickerResIds = new ArrayList<>();
        this.stickerResIds.add(Integer.valueOf(R.drawable.str1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str15));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str16));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str17));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str18));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str19));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str20));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str21));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str22));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str23));
        this.stickerResIds.add(Integer.valueOf(R.drawable.str24));
    }

    /**
     * Runs on every tap of the sticker button and builds the 24-item id list, the adapter and the
     * click listener anew each time.
     */
    public final void setupStickerList() {
        loadStickerResIds();
        this.stickerAdapter = new StickerAdapter(this, this.stickerResIds);
        this.stickerList.setAdapter(this.stickerAdapter);
        this.stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Same steps as addStickerView, except that the image is the picked drawable
                // instead of the text bitmap.
                stickerView = new StickerImageView(NewEditActivity.this, stickerListener);
                // Here position indexes stickerResIds, which must be in the order of the items shown
                // by the adapter.
                selectedSticker = stickerResIds.get(position);
                stickerView.setImageResource(selectedSticker.intValue());
                Random random = new Random();
                stickerId = random.nextInt();
                // Negates a negative draw in the same way as addStickerView.
                if (stickerId < 0) {
                    stickerId = stickerId - (stickerId * 2);
                }
                stickerView.setId(stickerId);
                stickerIds.add(stickerId);
                stickerView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                mainFrame.addView(stickerView);
            }
        });
    }

    /**
     * Pairs each thumbnail drawable with its full frame drawable, 16 pairs in all. The list and
     * its adapter are rebuilt on every tap of the frame button.
     */
    public final void setupFrameList() {
        frameItems = new ArrayList<>();
        frameItems.add(new FrameItem(R.drawable.t1, R.drawable.frame1));
        frameItems.add(new FrameItem(R.drawable.t2, R.drawable.frame2));
        frameItems.add(new FrameItem(R.drawable.t3, R.drawable.frame3));
        frameItems.add(new FrameItem(R.drawable.t4, R.drawable.frame4));
        frameItems.add(new FrameItem(R.drawable.t5, R.drawable.frame5));
        frameItems.add(new FrameItem(R.drawable.t9, R.drawable.frame9));
        frameItems.add(new FrameItem(R.drawable.t12, R.drawable.frame12));
        frameItems.add(new FrameItem(R.drawable.t19, R.drawable.frame19));
        frameItems.add(new FrameItem(R.drawable.t21, R.drawable.frame21));
        frameItems.add(new FrameItem(R.drawable.t22, R.drawable.frame22));
        frameItems.add(new FrameItem(R.drawable.t23, R.drawable.frame23));
        frameItems.add(new FrameItem(R.drawable.t24, R.drawable.frame24));
        frameItems.add(new FrameItem(R.drawable.t25, R.drawable.frame25));
        frameItems.add(new FrameItem(R.drawable.t26, R.drawable.frame26));
        frameItems.add(new FrameItem(R.drawable.t27, R.drawable.frame27));
        frameItems.add(new FrameItem(R.drawable.t31, R.drawable.frame31));
        FrameAdapter frameAdapter = new FrameAdapter(this, frameItems);
        frameList.setAdapter(frameAdapter);
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes frameItems, the same list the adapter was given. The chosen
                // frame replaces whatever frameImage was showing.
                frameImage.setImageResource(frameItems.get(position).getFrameResId());
            }
        });
    }

    /**
     * Does nothing while no ad is loaded, so a save made before loading finishes goes straight to
     * Share_Activity with no ad.
     */
    public final void showInterstitialAd(){
        if (interstitialAd != null)
        {
            interstitialAd.show(NewEditActivity.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled text screen or any other request code adds nothing.
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the request code used when TextDemoActivity is started from the text button.
        if (resultCode == RESULT_OK && requestCode == 12) {
            addStickerView();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from ids not listed here are ignored.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // The order matters. Handles and panels are hidden before the capture so they are not
            // saved. The capture is stored in AppConstants.finalBitmap before Share_Activity
            // starts, and this screen finishes last. A failed save stays on this screen.
            case R.id.save:
                hideLayouts();
                AppConstants.finalBitmap = getFrameBitmap();
                this.saveBitmap(AppConstants.finalBitmap);
                if (AppConstants.savedImagePath == null) {
                    break;
                }
                startActivity(new Intent(this, Share_Activity.class));
                showInterstitialAd();
                finish();
                break;
            case R.id.btn_frm:
                hideLayouts();
                allListLayout.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.VISIBLE);
                // The panel is made visible first and then its list is filled, with a new adapter
                // each time.
                setupFrameList();
                break;
            case R.id.btn_effect:
                hideLayouts();
                allListLayout.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_text:
                hideLayouts();
                Intent textIntent = new Intent(this, TextDemoActivity.class);
                // The result arrives in onActivityResult under the same request code, 12.
                startActivityForResult(textIntent, 12);
                break;
            case R.id.btn_sticker:
                hideLayouts();
                allListLayout.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.VISIBLE);
                setupStickerList();
                break;
            case R.id.ef1:
                // Each effect case passes only sandImage, so the frame overlay and the stickers
                // keep their look.
                ImageEffects.applyEffect1(sandImage);
                break;

            case R.id.ef2:
                ImageEffects.applyEffect2(sandImage);
                break;
            case R.id.ef3:
                ImageEffects.applyEffect3(sandImage);
                break;
            case R.id.ef4:
                ImageEffects.applyEffect4(sandImage);
                break;
            case R.id.ef5:
                ImageEffects.applyEffect5(sandImage);
                break;
            case R.id.ef6:
                ImageEffects.applyEffect6(sandImage);
                break;
            case R.id.ef7:
                ImageEffects.applyEffect7(sandImage);
                break;
            case R.id.ef8:
                ImageEffects.applyEffect8(sandImage);
                break;
            case R.id.ef9:
                ImageEffects.applyEffect9(sandImage);
                break;
            case R.id.ef10:
                ImageEffects.applyEffect10(sandImage);
                break;
            case R.id.ef11:
                ImageEffects.applyEffect11(sandImage);
                break;
            case R.id.ef12:
                ImageEffects.applyEffect12(sandImage);
                break;
            case R.id.ef13:
                ImageEffects.applyEffect13(sandImage);
                break;
            case R.id.ef14:
                ImageEffects.applyEffect14(sandImage);
                break;
            case R.id.ef15:
                ImageEffects.applyEffect15(sandImage);
                break;
            case R.id.ef16:
                ImageEffects.applyEffect16(sandImage);
                break;
            case R.id.ef17:
                ImageEffects.applyEffect17(sandImage);
                break;
            case R.id.ef18:
                ImageEffects.applyEffect18(sandImage);
                break;
            case R.id.ef19:
                ImageEffects.applyEffect19(sandImage);
                break;
            case R.id.ef20:
                ImageEffects.applyEffect20(sandImage);
                break;
            case R.id.ef21:
                ImageEffects.applyEffect21(sandImage);
                break;
            case R.id.ef22:
                ImageEffects.applyEffect22(sandImage);
                break;

            case R.id.ef_original:
                ImageEffects.applyOriginal(sandImage);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews and bindEffectButtons look up their views.
        setContentView(R.layout.activity_new_edit);

        // The completion listener is empty, and the ad load below starts without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
            }
        });

        loadInterstitialAd();

        bindViews();
        bindEffectButtons();
    }
}
