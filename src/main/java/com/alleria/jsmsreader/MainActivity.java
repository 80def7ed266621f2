/*
 * Hosts the app's two backup screens behind a navigation drawer. onCreate inflates the layout,
 * injects the toolbar and frame container, installs the toolbar as action bar, builds the header
 * and drawer, then starts an ad request. Drawer clicks dispatch on item position to swap the
 * SMS/MMS or call-log fragment into the frame container, open SettingsActivity or show an about
 * dialog. The drawer also takes part in back handling and writes its own values into the
 * saved-instance bundle.
 */
package com.alleria.jsmsreader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikepenz.materialdrawer.model.interfaces.b;
import com.mikepenz.materialdrawer.c.c;
import com.alleria.jsmsreader.fragment.BackupCallLogFragment;
import com.alleria.jsmsreader.fragment.BackupSMSMMSFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * Both drawer fields are assigned in setupDrawer; onSaveInstanceState dereferences drawer, so
     * it relies on setupDrawer having run from onCreate.
     */
    private com.mikepenz.materialdrawer.a.a.c accountHeader = null;
    private com.mikepenz.materialdrawer.a_2.f drawer = null;

    /**
     * Filled by ButterKnife.inject through the generated injector and null until then.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar = null;

    @InjectView(R.id.frame_container)
    FrameLayout frameLayout = null;

    /**
     * Header and drawer are built from savedInstanceState so they can restore prior values; the
     * SMS fragment is then shown on every call, so conversations is the start screen even after
     * the activity is recreated.
     */
    private void setupDrawer(Bundle savedInstanceState) {

        //create the header
        accountHeader = new com.mikepenz.materialdrawer.a.a()
                .a(this)
                .a(60)
                .b(R.drawable.header)
                .a(savedInstanceState)
                .a();

        //Create the drawer
        drawer = new com.mikepenz.materialdrawer.a_2()
                .a(this)
                .a(accountHeader) //set the header we created earlier
                .a(R.id.drawer_container)
                .a(toolbar)
                .b(true)
                .a(savedInstanceState)
                .a(new com.mikepenz.materialdrawer.c.b().a("SMS/MMS Conversations").a(com.mikepenz.b.a.a.a_2.faw_archive),
                        new com.mikepenz.materialdrawer.c.b().a("Call Logs").a(com.mikepenz.b.a.a.a_2.faw_archive),
                        new com.mikepenz.materialdrawer.c.d().a("App"),
                        new c().a("Settings").a(com.mikepenz.b.a.a.a_2.faw_cog),
                        new c().a("About this app").a(com.mikepenz.b.a.a.a_2.faw_android))
                .a(new com.mikepenz.materialdrawer.a_2.a() {
                    @Override
                    public void a(AdapterView<?> adapterView, View view, int position, long id, b drawerItem) {
                        // Positions follow the order of the items passed above: 0 and 1 are the
                        // two backup screens, 2 is the item labelled App and has no case, 3 is
                        // Settings and 4 is About. Adding or reordering items means updating these
                        // numbers.
                        switch (position) {
                            case 0:
                                showSmsFragment();
                                break;
                            case 1:
                                showCallLogFragment();
                                break;
                            case 3:
                                openSettings();
                                break;
                            case 4:
                                showAboutDialog();
                                break;
                        }
                    }
                })
                .a();

        showSmsFragment();
    }


    private void showAboutDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.about)
                .show();
    }


    private void openSettings() {
        Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
        startActivity(intent);
    }


    private void showSmsFragment() {
        BackupSMSMMSFragment backupSmsFragment = new BackupSMSMMSFragment();
        // replace drops whatever fragment the container held, and a new instance is built on each
        // call, so no fragment state carries over between switches.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, backupSmsFragment).commit();
        setTitle("Share my conversations");
    }


    private void showCallLogFragment() {
        BackupCallLogFragment backupCallLogFragment = new BackupCallLogFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, backupCallLogFragment).commit();
        setTitle("Share my call logs");
    }


    @Override
    public void onBackPressed() {
        // The null check keeps back working if drawer was never assigned; when drawer.b() returns
        // true, drawer.a() handles the press instead of the default behaviour.
        if (drawer != null && drawer.b()) {
            drawer.a();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must precede setSupportActionBar and setupDrawer, both of which read the injected toolbar.
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        setupDrawer(savedInstanceState);

        // Zero elevation removes the action bar's shadow.
        getSupportActionBar().setElevation(0.0F);

        // Each onCreate, including after recreation, issues a new ad request with default
        // settings.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * The drawer's values are added to outState before the superclass saves the rest, and drawer
     * must already be non-null here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        outState = drawer.a(outState);

        super.onSaveInstanceState(outState);
    }

}
