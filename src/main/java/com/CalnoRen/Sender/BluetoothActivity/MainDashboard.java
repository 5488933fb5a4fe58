/*
 * Shows one of six list fragments in a single container and swaps it when the user taps a
 * dashboard icon or picks a drawer item. Each selection highlights one label, stores a short code
 * in status and calls displayInterstitial, which counts selections in a static counter. On every
 * second selection it shows a loaded interstitial ad and leaves the swap to the ad's close
 * listener; otherwise it swaps at once. Both paths read status to pick the fragment, or the
 * AboutUs screen, so status must be set before the call. Back closes the drawer or opens an exit
 * dialog with a banner ad, and a header button opens the search of whichever fragment is showing.
 */
package com.CalnoRen.Sender.BluetoothActivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.CalnoRen.Sender.AboutUs;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.AppExtract_Fragment;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.App_Fragment;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.Audio_Fragment;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.FIle_Fragment;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.Picture_Fargment;
import com.CalnoRen.Sender.BluetoothActivity.Fragment_Module.Video_Fragment;
import com.CalnoRen.Sender.R;
import com.CalnoRen.Sender.UserRem_Prefrences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

/**
 * The activity is its own drawer-item listener, registered in onCreate, and it also receives the
 * answer to the storage permission request made there.
 */
public class MainDashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Six icon and label pairs stand for the six content screens; back, cart and rating are header
     * buttons wired up in onCreate.
     */
    ImageView back,appicon,pictureicon,audioicon,cart,rating,fileicon,videoicon,extracticon;
    /**
     * The labels mark the current screen: each selection paints the chosen label white and the
     * other five white2.
     */
    TextView appLabel, pictureLabel, audioLabel,fileLabel,videoLabel,extractLabel;
    DrawerLayout drawer;
    /**
     * Code of the latest selection, read by displayInterstitial and by the ad close listener.
     * Codes a1 to a6 come from the dashboard icons, a7 to a12 from the drawer items for the same
     * six screens in the same order, and a13 from the about item.
     */
    String status;
    /**
     * Exit dialog, built once in onCreate, shown from onBackPressed and dismissed again in
     * onDestroy.
     */
    Dialog loadDialog;
    /**
     * A single interstitial is reused for the life of the activity. It is loaded in onCreate and
     * asked to load again after each close, or whenever it is not ready when its turn comes.
     */
    private InterstitialAd interstitial;
    /**
     * Because this is static, the count is shared by all instances of the activity and survives
     * re-creation while the process lives. displayInterstitial raises it by one per selection and
     * sets it back to 0 once it reaches 2.
     */
    static int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);
        // The preferences helper is set up with this activity as context right after the layout is
        // set, before any listener can run.
        UserRem_Prefrences.init(MainDashboard.this);



        // The request is asynchronous: onCreate goes on and shows the first fragment without
        // waiting. The answer arrives in onRequestPermissionsResult under the same request code 1.
        // The request is made on every creation, including after a rotation.
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE},1);


        back = findViewById(R.id.back);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Clicks on drawer items are delivered to this activity's onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);


        // Toggles the side drawer: it closes the drawer when it is open and opens it otherwise.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(Gravity.LEFT);
                }
            }
        });


        cart = findViewById(R.id.cart);
        rating = findViewById(R.id.rating);

        // Sends the user to a store listing through the market scheme, which only an installed
        // store app can handle.
        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.fileshare"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // As with the exit dialog's rate button: no store app, so the web page opens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.fileshare")));
                }
            }
        });


        // Despite its name, this button opens the search view of whatever fragment fills
        // containerView, testing each of the six fragment types in turn. When the container is
        // empty, findFragmentById gives null, no instanceof test passes and the click does
        // nothing; the same is true for any other fragment type.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment=getSupportFragmentManager().findFragmentById(R.id.containerView);

                if (fragment instanceof App_Fragment) {
                    ((App_Fragment) fragment).SearchViewOpen();
                } else if (fragment instanceof Picture_Fargment) {
                    ((Picture_Fargment) fragment).SearchViewOpen();
                } else if (fragment instanceof Audio_Fragment) {
                    ((Audio_Fragment) fragment).SearchViewOpen();
                } else if (fragment instanceof FIle_Fragment) {
                    ((FIle_Fragment) fragment).SearchViewOpen();
                } else if (fragment instanceof Video_Fragment) {
                    ((Video_Fragment) fragment).SearchViewOpen();
                } else if (fragment instanceof AppExtract_Fragment) {
                    ((AppExtract_Fragment) fragment).SearchViewOpen();
                }
            }
        });







        appicon = findViewById(R.id.appicon);
        appLabel = findViewById(R.id.a1);


        // Tapping an icon animates it, repaints the labels so only its own is white, records its
        // code and hands off to displayInterstitial. The labels looked up further down in onCreate
        // are already assigned by then, since a click can only arrive after onCreate has run to
        // its end.
        appicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh animation is loaded from the buttoneffect resource on every click and
                // played only on the tapped icon.
                final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
                appicon.startAnimation(myAnim);
                pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                // status has to be set before displayInterstitial, which reads it to pick the
                // fragment either at once or later in the ad close listener.
                status="a1";
                displayInterstitial();
            }
        });


        pictureicon = findViewById(R.id.pictureicon);
        pictureLabel = findViewById(R.id.a2);


        // Same steps as the app icon, with code a2 for Picture_Fargment.
        pictureicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
                pictureicon.startAnimation(myAnim);
                appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                status="a2";
                displayInterstitial();
            }
        });


        audioicon = findViewById(R.id.audioicon);
        audioLabel = findViewById(R.id.a3);

        // Same steps, with code a3 for Audio_Fragment.
        audioicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
                audioicon.startAnimation(myAnim);
                appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                status="a3";
                displayInterstitial();
            }
        });

        fileicon= findViewById(R.id.fileicon);
        fileLabel = findViewById(R.id.a4);

        // Same steps, with code a4 for FIle_Fragment.
        fileicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
                fileicon.startAnimation(myAnim);
                appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                status="a4";
                displayInterstitial();
            }
        });

        videoicon= findViewById(R.id.videoicon);
        videoLabel = findViewById(R.id.a5);

        // Same steps, with code a5 for Video_Fragment.
        videoicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
                videoicon.startAnimation(myAnim);
                appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                status="a5";
                displayInterstitial();
            }
        });

        extracticon= findViewById(R.id.extracticon);
        extractLabel = findViewById(R.id.a6);

        // Same steps, with code a6 for AppExtract_Fragment.
        extracticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
                extracticon.startAnimation(myAnim);
                appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
                extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                status="a6";
                displayInterstitial();
            }
        });

        // The first screen is placed directly, outside displayInterstitial, so it shows no ad and
        // does not add to count. No label is painted here.
        App_Fragment fragment = new App_Fragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();


        // Starts the Mobile Ads SDK with the id kept in a string resource, before the banner and
        // interstitial below request any ads.
        MobileAds.initialize(getApplicationContext(), getString(R.string.initiliaze));

        // The translucent theme and missing title let the close_dialog layout fill the window.
        // Because the dialog is cancellable, back also closes it without leaving.
        loadDialog = new Dialog(MainDashboard.this, android.R.style.Theme_Translucent);
        loadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadDialog.setCancelable(true);
        loadDialog.setContentView(R.layout.close_dialog);
        TextView close = loadDialog.findViewById(R.id.close);
        TextView cancel = loadDialog.findViewById(R.id.cancel);
        TextView rate = loadDialog.findViewById(R.id.rate);
        // This AdView is looked up in the dialog's own layout, not in the activity's.
        AdView mAdView = loadDialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested now, at creation, so it has had time to load before the user
        // first presses back.
        mAdView.loadAd(adRequest);



        // Leaves the dashboard. The dialog is dismissed before finish so its window is not left
        // attached to a finishing activity.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDialog.dismiss();
                finish();
            }
        });

        // Only closes the dialog, so the user stays on the dashboard with the current fragment.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDialog.dismiss();
            }
        });

        // Closes the dialog, then opens this app's own store listing in the store app, or in the
        // browser when nothing handles the market scheme.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDialog.dismiss();
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName));
                    // NO_HISTORY keeps the store screen out of the back stack once the user leaves
                    // it. MULTIPLE_TASK with NEW_DOCUMENT starts it as its own document task
                    // rather than on top of this one.
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });


        // Created and loaded here so an ad is likely ready by the second selection, which is the
        // first one that can show it.
        interstitial = new InterstitialAd(MainDashboard.this);

        // Interstial Ad Unit
        interstitial.setAdUnitId(getString(R.string.intrestial));

        // Interstial Ad Load
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);

        // Runs when the user closes a shown ad. show is only called from displayInterstitial,
        // after status has been set, so status is never null here.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Requests the next ad first, unless one is already loading or loaded, so that a
                // later turn has something to show.
                if (!interstitial.isLoading() && !interstitial.isLoaded()) {
                    AdRequest adRequestInter = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequestInter);
                }

                // The swap that displayInterstitial skipped when it showed the ad happens here, so
                // the new screen appears only after the ad is closed. Codes map in pairs: a1 and
                // a7 to App_Fragment, a2 and a8 to Picture_Fargment, a3 and a9 to Audio_Fragment,
                // a4 and a10 to FIle_Fragment, a5 and a11 to Video_Fragment, and a6 and a12 to
                // AppExtract_Fragment. a13 starts AboutUs, and any other code changes nothing.
                if (status.equals("a1")) {

                    // replace removes the fragment now in containerView. The transaction is not
                    // added to the back stack, so back does not bring the old fragment back.
                    App_Fragment fragment = new App_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a2")) {
                    Picture_Fargment fragment = new Picture_Fargment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a3")) {
                    Audio_Fragment fragment = new Audio_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a4")) {
                    FIle_Fragment fragment = new FIle_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a5")) {
                    Video_Fragment fragment = new Video_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a6")) {
                    AppExtract_Fragment fragment = new AppExtract_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a7")) {

                    App_Fragment fragment = new App_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a8")) {
                    Picture_Fargment fragment = new Picture_Fargment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a9")) {
                    Audio_Fragment fragment = new Audio_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a10")) {
                    FIle_Fragment fragment = new FIle_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a11")) {
                    Video_Fragment fragment = new Video_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a12")) {
                    AppExtract_Fragment fragment = new AppExtract_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                }else if (status.equals("a13")) {

                    // a13 opens AboutUs as a separate activity on top of the dashboard, and the
                    // container keeps its current fragment.
                    Intent aboutUs = new Intent(MainDashboard.this, AboutUs.class);
                    startActivity(aboutUs);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // The exit dialog may still be showing, e.g. when the screen rotates; its window goes
        // with the activity.
        loadDialog.dismiss();
        super.onDestroy();
    }

    // Inrestial Display
    public void displayInterstitial() {
        // Counts this selection. Tracing from 0: the first selection makes 1 and swaps at once;
        // the second makes 2, tries the ad and resets to 0; the third makes 1 again. So at most
        // every second selection shows an ad.
        count++;

        if (count >= 2) {


            // With an ad ready, it is shown and the swap is left to onAdClosed; this method does
            // not replace the fragment in that case.
            if (interstitial.isLoaded()) {

                interstitial.show();

            } else {

                // With no ad ready, a new one is requested for the next turn and the screen is
                // swapped right away, so the user is not kept waiting.
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                interstitial.loadAd(interstitialRequest);



                // Uses the same code-to-screen mapping as the ad close listener, including a13
                // starting AboutUs.
                if (status.equals("a1")) {

                    App_Fragment fragment = new App_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a2")) {
                    Picture_Fargment fragment = new Picture_Fargment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a3")) {
                    Audio_Fragment fragment = new Audio_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a4")) {
                    FIle_Fragment fragment = new FIle_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a5")) {
                    Video_Fragment fragment = new Video_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a6")) {
                    AppExtract_Fragment fragment = new AppExtract_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a7")) {

                    App_Fragment fragment = new App_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a8")) {
                    Picture_Fargment fragment = new Picture_Fargment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a9")) {
                    Audio_Fragment fragment = new Audio_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a10")) {
                    FIle_Fragment fragment = new FIle_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a11")) {
                    Video_Fragment fragment = new Video_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();
                } else if (status.equals("a12")) {
                    AppExtract_Fragment fragment = new AppExtract_Fragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.commit();

                }else if (status.equals("a13")) {

                    Intent aboutUs = new Intent(MainDashboard.this, AboutUs.class);
                    startActivity(aboutUs);
                }

            }

            // The count is reset whether or not an ad was shown, so a turn without a ready ad
            // still costs two full selections. For example, 2 goes to 0, the next selection makes
            // 1 and swaps with no ad, and only the one after that checks for an ad again.
            count = 0;
        }
        else{

            // Here count is 1 after the increment, an odd selection, so the screen changes at once
            // and no ad is involved.
            if (status.equals("a1")) {

                App_Fragment fragment = new App_Fragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();
            } else if (status.equals("a2")) {
                Picture_Fargment fragment = new Picture_Fargment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();
            } else if (status.equals("a3")) {
                Audio_Fragment fragment = new Audio_Fragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();
            } else if (status.equals("a4")) {
                FIle_Fragment fragment = new FIle_Fragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();
            } else if (status.equals("a5")) {
                Video_Fragment fragment = new Video_Fragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();
            } else if (status.equals("a6")) {
                AppExtract_Fragment fragment = new AppExtract_Fragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();
            } else if (status.equals("a7")) {

                App_Fragment fragment = new App_Fragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();
            } else if (status.equals("a8")) {
                Picture_Fargment fragment = new Picture_Fargment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();
            } else if (status.equals("a9")) {
                Audio_Fragment fragment = new Audio_Fragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();
            } else if (status.equals("a10")) {
                FIle_Fragment fragment = new FIle_Fragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();
            } else if (status.equals("a11")) {
                Video_Fragment fragment = new Video_Fragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();
            } else if (status.equals("a12")) {
                AppExtract_Fragment fragment = new AppExtract_Fragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment);
                fragmentTransaction.commit();

            }else if (status.equals("a13")) {
                Intent aboutUs = new Intent(MainDashboard.this, AboutUs.class);
                startActivity(aboutUs);
            }
        }
    }






    /**
     * Back never finishes the activity on its own: it closes an open drawer and otherwise shows
     * the exit dialog, whose close button is how the user leaves. super is not called, so the
     * default back handling does not run.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            loadDialog.show();
        }



    }


    /**
     * Returning true lets the inflated menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_dashboard, menu);
        return true;
    }

    /**
     * The settings item returns true, which marks the click as handled and does nothing more;
     * every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Drawer items follow the dashboard icons with their own codes, a7 to a12, plus a13 for the
     * about screen. These go through displayInterstitial and add to its count, while the
     * how-to-use item opens its screen directly. Every path ends by closing the drawer and
     * returning true, which marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        int id = item.getItemId();

        // Animates and highlights the dashboard's app icon and label just as tapping them does, so
        // the dashboard matches the drawer choice; code a7 leads to the same App_Fragment as a1.
        if (id == R.id.app_menu) {
            final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
            appicon.startAnimation(myAnim);
            pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
            status="a7";
            displayInterstitial();
        } else if (id == R.id.pic_menu) {
            // Picture item: same steps on pictureicon and its label, with code a8 leading to
            // Picture_Fargment.
            final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
            pictureicon.startAnimation(myAnim);
            appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
            status="a8";
            displayInterstitial();
        } else if (id == R.id.audio_menu) {
            // Audio item: same steps on audioicon, with code a9 leading to Audio_Fragment.
            final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
            audioicon.startAnimation(myAnim);
            appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
            status="a9";
            displayInterstitial();
        } else if (id == R.id.file_menu) {
            // File item: same steps on fileicon, with code a10 leading to FIle_Fragment.
            final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
            fileicon.startAnimation(myAnim);
            appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
            status="a10";
            displayInterstitial();
        } else if (id == R.id.video_menu) {
            // Video item: same steps on videoicon, with code a11 leading to Video_Fragment.
            final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
            videoicon.startAnimation(myAnim);
            appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
            status="a11";
            displayInterstitial();
        } else if (id == R.id.extract_menu) {
            // Extract item: same steps on extracticon, with code a12 leading to
            // AppExtract_Fragment.
            final Animation myAnim = AnimationUtils.loadAnimation(MainDashboard.this, R.anim.buttoneffect);
            extracticon.startAnimation(myAnim);
            appLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            pictureLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            audioLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            fileLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            videoLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white2));
            extractLabel.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
            status="a12";
            displayInterstitial();
        } else if (id == R.id.about_menu) {

            // The about item paints no label and plays no animation. Code a13 still counts toward
            // the ad and ends with AboutUs started as an activity rather than a fragment swap.
            status="a13";
            displayInterstitial();

        } else if (id == R.id.use_menu) {

            // Opens How_To_Use directly, outside displayInterstitial, so it neither shows an ad
            // nor changes count or status.
            Intent howToUse = new Intent(MainDashboard.this, How_To_Use.class);
            startActivity(howToUse);

        }

        // Reached after every item, including ids that none of the branches match.
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }
    /**
     * Handles only request code 1, the storage request made in onCreate; results for any other
     * code are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // The toast appears both when the permission is denied and when the result
                    // arrays come back empty. Nothing else in the activity changes, and the
                    // current fragment stays in place.
                    Toast.makeText(MainDashboard.this,"Permission denied to read your External storage",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
