/*
 * Edits one existing daily entry and sends it back to the server. It reads the signed-in user's
 * fields from SessionManager and builds two tabs over an adapter: fragment 0 supplies the bird and
 * feed data, and fragment 1 supplies the egg and production data. Location updates from
 * LocationManager fill latitudeNew and longitudeNew, which go into the save request. When a feed
 * is chosen, a submit first posts a feed stock check, and only a "Success" reply goes on to
 * update_all_data. A successful save opens DailyEntryActivity and finishes this screen.
 */
package com.cyvario.skm.view.DailyEntry;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.DailyEntry.SaveDailyEntry.ProductionEggsData;
import com.cyvario.skm.model.DailyEntry.SaveDailyEntry.SaveDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.SaveDailyEntry.SaveDailyEntryValue;
import com.cyvario.skm.model.DailyEntry.StockCheck.FStockCheckSuccess;
import com.cyvario.skm.model.DailyEntry.StockCheck.FStockCheckValue;
import com.cyvario.skm.model.ListViewModels.EggsList;
import com.cyvario.skm.model.ListViewModels.MortalityBirdsList;
import com.cyvario.skm.model.ListViewModels.ViewDailyEntry.AveImageListDataNew;
import com.cyvario.skm.view.Adapters.EditDailyEntryFragmentAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.fragments.EggEditFragment;
import com.cyvario.skm.view.fragments.MortBirdsEditFragment;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the submit button's click listener and as the LocationListener that getLocation
 * registers with the location manager.
 */
public class EditDailyEntryActivity extends AppCompatActivity implements View.OnClickListener,LocationListener {
    /**
     * Login details map from SessionManager.getLoginDetails, read once in initialize to fill the
     * string fields below.
     */
    private HashMap<String, String> loginuser;
    /**
     * Session values copied in initialize and read by both request builders; Token goes to the
     * stock check as a separate argument and to the save as layer_token in the body.
     */
    String db,user,employee_name,client,phone,employee_id,Token,active,S_type;
    TextView submit;
    TabLayout tabLayout;
    ViewPager viewPager;
    EditDailyEntryFragmentAdapter adapter;
    SessionManager session;
    /**
     * Request code passed with permissionsToRequest in initialize; onRequestPermissionsResult acts
     * only on code 99, so no branch there matches this one.
     */
    private static final int ALL_PERMISSIONS_RESULT = 101;
    /**
     * Coordinates as decimal text written by updateUI, for example 12.5 becomes "12.5"; they stay
     * null until a first location arrives and are sent as they are with the save.
     */
    String latitudeNew,longitudeNew;
    LocationManager locationManager ;
    /**
     * Last known location read in getLocation from whichever provider was chosen.
     */
    Location loc;
    private String sector_type;
    private String TAG = "AddDailyEntry";

    /**
     * Provider states captured once in initialize; getLocation tries GPS before the network
     * provider and does not read the providers again.
     */
    boolean isGPS = false;
    boolean isNetwork = false;
    /**
     * When this list is non-empty, initialize requests its permissions and clears canGetLocation,
     * so getLocation only logs.
     */
    ArrayList<String> permissionsToRequest = new ArrayList<>();
    boolean canGetLocation = true;
    AveImageListDataNew aveImageListDataNew;
    /**
     * Set to true in the no-feed branch of update_all_data when kilograms were typed without a
     * feed, which blocks the save for that call.
     */
    Boolean flag_f = false;
    /**
     * Snapshot of the first tab's data, taken again from the fragment on each submit path so edits
     * made since the last read are picked up.
     */
    MortalityBirdsList mortalityBirdsList;
    /**
     * Shared by both network calls; each callback dismisses it and sets it to null, so every new
     * request builds a fresh dialog.
     */
    private ProgressDialog progressDialog;
    private String successMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar is replaced by a custom view whose back icon only finishes this screen;
        // initialize runs after setContentView because it looks up views in that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_dailyentry_activity);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_action_bar, null);
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView imageView = mCustomView.findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView text = mCustomView.findViewById(R.id.detail_tv);
        text.setText("Edit Daily Entry");
        ab.setCustomView(mCustomView);
        ab.setDisplayShowCustomEnabled(true);
        initialize();
    }

    /**
     * Order matters: it loads the session, asks for location permission, builds the tabs and
     * pager, wires submit, and only then checks providers and starts location updates.
     */
    public void initialize() {
        session = new SessionManager(getApplicationContext());
        loginuser=session.getLoginDetails();
        db=loginuser.get("db");
        user=loginuser.get("user");
        client=loginuser.get("client");
        phone=loginuser.get("phone");
        S_type=loginuser.get("stype");
        employee_name=loginuser.get("employee_name");
        sector_type=loginuser.get("sector_type");
        Token=loginuser.get("token");
        // The permission request is asynchronous, so getLocation below can run before the user
        // answers; getLocation then catches the SecurityException and logs it.
        checkPermissions();

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // The casts in onClick and in the save methods assume page 0 is a MortBirdsEditFragment
        // and page 1 an EggEditFragment, so this tab order must match the adapter's pages.
        tabLayout.addTab(tabLayout.newTab().setText("FEED & BIRDS"));
        tabLayout.addTab(tabLayout.newTab().setText("PRODUCTION"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The first child of a TabLayout holds the tab views; when it is a LinearLayout, a 2 by 1
        // pixel divider in the primary colour with padding 10 is drawn between the tabs.
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.colorPrimary));
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }

        // The adapter receives the tab count, which is 2 here, so there is one page per tab.
        adapter = new EditDailyEntryFragmentAdapter(this,getSupportFragmentManager(), 1, tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // With 2 pages, 2 > 1 gives a limit of 2 - 1 = 1, which keeps the other page alive so both
        // fragments exist when submit reads them; with 0 or 1 pages the limit is also 1.
        int limit = (adapter.getCount() > 1 ? adapter.getCount() - 1 : 1);
        viewPager.setOffscreenPageLimit(limit);
        // Syncs both ways: swiping a page selects its tab, and tapping a tab moves the pager to
        // that page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        submit = findViewById(R.id.submit_daily_entry);
        submit.setOnClickListener(this);

        // A snapshot of which providers are enabled, taken once; onProviderEnabled later reuses
        // these same flags.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With both providers off, no updates are registered: the user is offered the location
        // settings, and the last known location is only logged.
        if (!isGPS && !isNetwork) {
            Log.d(TAG, "Connection off");
            showSettingsAlert();
            getLastLocation();
        } else {
            Log.d(TAG, "Connection on");
            // check permissions
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                        ALL_PERMISSIONS_RESULT);
                Log.d(TAG, "Permission requests");
                // Cleared so that getLocation below logs and skips registering while the requested
                // permissions are pending.
                canGetLocation = false;
            }

            // get location
            getLocation();
        }
    }

    @Override
    public void onClick(View view) {
        // With a feed chosen, submit runs the stock update check first, which saves on "Success".
        if (view == submit) {
            // "-Select Feed-" is the label meaning no feed was picked; without a feed the stock
            // check is skipped, and update_all_data does its own validation for that case.
            if (!((MortBirdsEditFragment) adapter.getFragment(0)).sendMortalityBirdsData().getFemaleFeedCode().equals("-Select Feed-")) {
                Update_StockCheckDailyentry_Feed();
            } else {
                update_all_data();
            }
        }
    }


    /**
     * Reads both fragments, requires a quantity, and posts a feed stock check for the chosen feed
     * code, date, quantity and flock with bird type "Feed"; a 200 reply with status "Success"
     * shows the server message and then calls update_all_data, which reads the fragments again.
     */
    private void Update_StockCheckDailyentry_Feed() {
        MortBirdsEditFragment fragment = ((MortBirdsEditFragment)adapter.getFragment(0));
        mortalityBirdsList = fragment.sendMortalityBirdsData();
        EggEditFragment fragm = ((EggEditFragment)adapter.getFragment(1));
        fragm.sendEggsFragmentData();
        // The quantity is compared as text, so only an empty string or exactly "0" is rejected; a
        // value such as "0.0" passes.
        if (!mortalityBirdsList.getQuntity().equals("") && !mortalityBirdsList.getQuntity().equals("0")) {
            // With no connected network the method returns without sending a request or showing
            // any message.
            if (isNetworkAvailable()) {
                progressDialog = new ProgressDialog(EditDailyEntryActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Loading...");
                // The custom, non-cancelable dialog keeps the user from leaving or resubmitting
                // while the request is in flight.
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progressdialog);
                FStockCheckValue fStockCheckValue = new FStockCheckValue();
                fStockCheckValue.setDb(db);
                fStockCheckValue.setUser(user);
                fStockCheckValue.setClient(client);
                fStockCheckValue.setPhone(phone);
                fStockCheckValue.setEmployeename(employee_name);
                fStockCheckValue.setEmployeeid(employee_id);
                fStockCheckValue.setCode(mortalityBirdsList.getFemaleFeedCode());
                fStockCheckValue.setDate(mortalityBirdsList.getDate());
                fStockCheckValue.setQuantity(mortalityBirdsList.getQuntity());
                fStockCheckValue.setFlock(mortalityBirdsList.getMortalityBirdsFlock());
                fStockCheckValue.setBirdtype("Feed");
                Gson gson = new Gson();
                Log.d(TAG, "FEED_STOCK_DETAILS-->"+ gson.toJson(fStockCheckValue));
                ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                Call<FStockCheckSuccess> call = apiService.update_stockcheckApi(Token, fStockCheckValue);
                System.out.println("call " + call);
                // Retrofit runs the call off the main thread and delivers these callbacks on the
                // Android main thread, so the toasts and dialog calls inside them touch the UI
                // directly.
                call.enqueue(new Callback<FStockCheckSuccess>() {
                    @Override
                    public void onResponse(Call<FStockCheckSuccess> call, Response<FStockCheckSuccess> response) {
                        // Any exception from dismiss is swallowed, and finally clears the field
                        // whether or not the dismiss worked.
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (final Exception e) {
                        } finally {
                            progressDialog = null;
                        }
                        // Both values are null when the reply has no parsed body.
                        String status=response.body() != null ? response.body().getStatus() : null;
                        String msg=response.body() != null ? response.body().getMessage() : null;

                        // Only HTTP 200 is acted on; other codes, or statuses other than "Success"
                        // and "Fail", just close the dialog with no message.
                        if (response.code() == 200) {
                            if (status.equals("Success")){
                                Toast.makeText(EditDailyEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                                update_all_data();
                            }
                            else if(status.equals("Fail")){
                                Toast.makeText(EditDailyEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FStockCheckSuccess> call, Throwable t) {
                        Log.d("152Error", String.valueOf(t.getMessage()));
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (final Exception e) {
                        } finally {
                            progressDialog = null;
                        }
                        // A transport or parsing failure shows a generic message, and no save is
                        // attempted.
                        Toast.makeText(EditDailyEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else{
            Toast.makeText(this, "Kg's Not Entered", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the edited entry as type "editSave" along one of two paths. With a feed chosen, it
     * needs a quantity. Without a feed, it needs an empty or "0" quantity, some water and a
     * narration. Both paths send the same payload and handle the reply the same way.
     */
    public void update_all_data() {
        MortBirdsEditFragment fragment = ((MortBirdsEditFragment)adapter.getFragment(0));
        mortalityBirdsList = fragment.sendMortalityBirdsData();
        EggEditFragment fragm = ((EggEditFragment)adapter.getFragment(1));
        EggsList eggsList = fragm.sendEggsFragmentData();

        if (!mortalityBirdsList.getFemaleFeedCode().equals("-Select Feed-")) {
            // Same text comparison as in the stock check: only an empty string or "0" counts as a
            // missing quantity.
            if (!mortalityBirdsList.getQuntity().equals("") && !mortalityBirdsList.getQuntity().equals("0")) {
                // Without a connected network nothing is sent and no message is shown.
                if (isNetworkAvailable()) {
                    progressDialog = new ProgressDialog(EditDailyEntryActivity.this);
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progressdialog);
                    SaveDailyEntryValue saveDailyEntryValue = new SaveDailyEntryValue();
                    saveDailyEntryValue.setStype(S_type);
                    saveDailyEntryValue.setLayer_token(Token);
                    saveDailyEntryValue.setClient(client);
                    saveDailyEntryValue.setEmployeeName(employee_name);
                    saveDailyEntryValue.setType("editSave");
                    saveDailyEntryValue.setFlockCode(mortalityBirdsList.getMortalityBirdsFlock());
                    saveDailyEntryValue.setEntryDate(mortalityBirdsList.getDate());
                    saveDailyEntryValue.setAge(mortalityBirdsList.getAge());
                    saveDailyEntryValue.setMort(mortalityBirdsList.getFemaleMort());
                    saveDailyEntryValue.setCulls(mortalityBirdsList.getFemaleCull());
                    saveDailyEntryValue.setBwt(mortalityBirdsList.getFemaleBodyWeight());
                    // The Ewt field is always sent as an empty string on this screen.
                    saveDailyEntryValue.setEwt("");
                    saveDailyEntryValue.setWater(mortalityBirdsList.getWater());
                    saveDailyEntryValue.setFeed(mortalityBirdsList.getFemaleFeedCode());
                    saveDailyEntryValue.setKgs(mortalityBirdsList.getQuntity());
                    // These can still be null if no location has arrived since the screen opened.
                    saveDailyEntryValue.setLatitude(latitudeNew);
                    saveDailyEntryValue.setLongitude(longitudeNew);
                    saveDailyEntryValue.setAvghewt(eggsList.getAvgHeWt());
                    saveDailyEntryValue.setNarration(eggsList.getNarration());
                    List<ProductionEggsData> productionData = new ArrayList<>();
                    // Egg rows come as three comma-separated strings split in parallel, so row i
                    // pairs eggs[i], eggsname[i] and eggstray[i]; for example "10,5", "A,B" and
                    // "1,0" give rows (10,A,1) and (5,B,0).
                    String[] eggs = eggsList.getEggsqty().split(",");
                    String[] eggsname = eggsList.getEggdescription().split(",");
                    String[] eggstray = eggsList.getEggTray().split(",");
                    // The row count comes from the quantities; the names and trays must split into
                    // at least as many pieces, otherwise indexing them throws. An empty quantity
                    // string still yields one row, because splitting "" gives one empty piece.
                    for (int i = 0; i < eggs.length; i++) {
                        ProductionEggsData eggdata = new ProductionEggsData();
                        eggdata.setEggs(eggs[i]);
                        eggdata.setName(eggsname[i]);
                        eggdata.setEggstray(eggstray[i]);
                        productionData.add(eggdata);
                    }

                    saveDailyEntryValue.setData(productionData);
                    Log.d(TAG, "UPDATE_DAILY_ENTRY_DATA-->");
                    Gson gson = new Gson();
                    Log.d(TAG, "UPDATE_DAILY_ENTRY_DATA" + gson.toJson(saveDailyEntryValue));
                    ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                    // Unlike the stock check, the save passes no separate token argument; the
                    // token travels in the body as layer_token.
                    Call<SaveDailyEntrySuccess> call = apiService.saveDailyEntry(saveDailyEntryValue);
                    call.enqueue(new Callback<SaveDailyEntrySuccess>() {
                        @Override
                        public void onResponse(Call<SaveDailyEntrySuccess> call, Response<SaveDailyEntrySuccess> response) {
                            // Status and message are read before the dialog closes; both are null
                            // when there is no body.
                            String status = response.body() != null ? response.body().getStatus() : null;
                            successMsg = response.body() != null ? response.body().getMessage() : null;
                            try {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (final Exception e) {
                            } finally {
                                progressDialog = null;
                            }
                            // On "Success" the list screen is opened and this one finished, so the
                            // edit screen is not left on the back stack; "Fail" shows the server
                            // message and keeps the form open for another try.
                            if (response.code() == 200) {
                                if (status.equals("Success")) {
                                    Intent i = new Intent(EditDailyEntryActivity.this, DailyEntryActivity.class);
                                    Toast.makeText(EditDailyEntryActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                                    startActivity(i);
                                    finish();
                                } else if (status.equals("Fail")) {
                                    Toast.makeText(EditDailyEntryActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SaveDailyEntrySuccess> call, Throwable t) {
                            submit.setEnabled(true);
                            Log.d("152Error", String.valueOf(t.getMessage()));
                            try {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } catch (final Exception e) {
                            } finally {
                                progressDialog = null;
                            }
                            Toast.makeText(EditDailyEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                        }

                    });
                }
            } else {
                Toast.makeText(this, "Kg's Not Entered", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reset on each call; entering kilograms without a feed shows a prompt and blocks this
            // save.
            flag_f = false;
            if (!mortalityBirdsList.getQuntity().equals("") && !mortalityBirdsList.getQuntity().equals("0")){
                Toast.makeText(this, "please select feed", Toast.LENGTH_SHORT).show();
                flag_f = true;
            }
            if(!flag_f){
                // Without a feed the save requires water and then a narration, checked in that
                // order, so a form missing both first reports the water.
                if(!mortalityBirdsList.getWater().isEmpty()) {
                    if(!eggsList.getNarration().isEmpty()){
                        if (isNetworkAvailable()) {
                            progressDialog = new ProgressDialog(EditDailyEntryActivity.this);
                            progressDialog.show();
                            progressDialog.setCancelable(false);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            progressDialog.setContentView(R.layout.progressdialog);
                            // This builds the same payload as the feed branch; here the feed field
                            // carries the "-Select Feed-" label as it stands and the quantity is
                            // empty or "0".
                            SaveDailyEntryValue saveDailyEntryValue = new SaveDailyEntryValue();
                            saveDailyEntryValue.setStype(S_type);
                            saveDailyEntryValue.setLayer_token(Token);
                            saveDailyEntryValue.setClient(client);
                            saveDailyEntryValue.setEmployeeName(employee_name);
                            saveDailyEntryValue.setType("editSave");
                            saveDailyEntryValue.setFlockCode(mortalityBirdsList.getMortalityBirdsFlock());
                            saveDailyEntryValue.setEntryDate(mortalityBirdsList.getDate());
                            saveDailyEntryValue.setAge(mortalityBirdsList.getAge());
                            saveDailyEntryValue.setMort(mortalityBirdsList.getFemaleMort());
                            saveDailyEntryValue.setCulls(mortalityBirdsList.getFemaleCull());
                            saveDailyEntryValue.setBwt(mortalityBirdsList.getFemaleBodyWeight());
                            saveDailyEntryValue.setEwt("");
                            saveDailyEntryValue.setWater(mortalityBirdsList.getWater());
                            saveDailyEntryValue.setFeed(mortalityBirdsList.getFemaleFeedCode());
                            saveDailyEntryValue.setKgs(mortalityBirdsList.getQuntity());
                            saveDailyEntryValue.setLatitude(latitudeNew);
                            saveDailyEntryValue.setLongitude(longitudeNew);
                            saveDailyEntryValue.setAvghewt(eggsList.getAvgHeWt());
                            saveDailyEntryValue.setNarration(eggsList.getNarration());
                            List<ProductionEggsData> productionData = new ArrayList<>();
                            // Rows are built as in the feed branch: the pieces are paired by
                            // index, and the number of quantities sets the row count.
                            String[] eggs = eggsList.getEggsqty().split(",");
                            String[] eggsname = eggsList.getEggdescription().split(",");
                            String[] eggstray = eggsList.getEggTray().split(",");
                            for (int i = 0; i < eggs.length; i++) {
                                ProductionEggsData eggdata = new ProductionEggsData();
                                eggdata.setEggs(eggs[i]);
                                eggdata.setName(eggsname[i]);
                                eggdata.setEggstray(eggstray[i]);
                                productionData.add(eggdata);
                            }
                            saveDailyEntryValue.setData(productionData);
                            Log.d(TAG, "UPDATE_DAILY_ENTRY_DATA-->");
                            Gson gson = new Gson();
                            Log.d(TAG, "UPDATE_DAILY_ENTRY_DATA" + gson.toJson(saveDailyEntryValue));
                            ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                            // Sent straight to the save endpoint; this path has no stock check.
                            Call<SaveDailyEntrySuccess> call = apiService.saveDailyEntry(saveDailyEntryValue);
                            call.enqueue(new Callback<SaveDailyEntrySuccess>() {
                                @Override
                                public void onResponse(Call<SaveDailyEntrySuccess> call, Response<SaveDailyEntrySuccess> response) {
                                    String status = response.body() != null ? response.body().getStatus() : null;
                                    successMsg = response.body() != null ? response.body().getMessage() : null;
                                    try {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    } catch (final Exception e) {
                                    } finally {
                                        progressDialog = null;
                                    }
                                    if (response.code() == 200) {
                                        // Success replaces this screen with the list screen;
                                        // "Fail" shows the server message and leaves the form
                                        // open.
                                        if (status.equals("Success")) {
                                            Intent i = new Intent(EditDailyEntryActivity.this, DailyEntryActivity.class);
                                            Toast.makeText(EditDailyEntryActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                                            startActivity(i);
                                            finish();
                                        } else if (status.equals("Fail")) {
                                            Toast.makeText(EditDailyEntryActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<SaveDailyEntrySuccess> call, Throwable t) {
                                    submit.setEnabled(true);
                                    Log.d("152Error", String.valueOf(t.getMessage()));
                                    try {
                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();
                                    } catch (final Exception e) {
                                    } finally {
                                        progressDialog = null;
                                    }
                                    Toast.makeText(EditDailyEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                }

                            });
                        }
                    }
                    else {
                        Toast.makeText(this, "Please Enter Narration", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(this, "Please Enter Water", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment f : fragmentList) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean isNetworkAvailable() {
        // True only when an active network exists and reports itself connected; no active network
        // gives false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * If either the fine or the coarse location permission is missing, both are requested under
     * code 99, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkPermissions() {
        int permissionLocation = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionLocation1 = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissionLocation != PackageManager.PERMISSION_GRANTED ||
                permissionLocation1 != PackageManager.PERMISSION_GRANTED) {
            String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
            requestPermissions(permission, 99);

        }
    }

    private void showRationale(String permission, int reqCode) {
    }

    /**
     * True when every entry is granted, including for an empty array.
     */
    private boolean allGranted(int[] results) {
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int pRequestCode, final String[] pPermissions,final int[] pGrantResults) {
        super.onRequestPermissionsResult(pRequestCode, pPermissions, pGrantResults);
        switch (pRequestCode){
            case 99:{
                for (int i = 0; i < pPermissions.length; i++) {
                    String permission = pPermissions[i];
                    int grantResult = pGrantResults[i];
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        // The platform returns false here once the user has chosen not to be asked
                        // again, and that case sends them to the app settings instead of asking
                        // again.
                        boolean showRationale = this.shouldShowRequestPermissionRationale(permission);
                        if (!showRationale) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Permissions Required");
                            builder.setMessage("You have forcefully denied some of the required permissions" + "for this action. Please open settings, go to app permissions and allow them.")
                                    .setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Opens this app's details page in the system settings in a
                                    // new task, after finishing this screen.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    finish();
                                    startActivity(intent);
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission) ||  Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                            // The prompt below applies only to the phone state and location
                            // permissions; any other denied permission falls through to the next
                            // result.
                            showRationale(permission, R.string.permission_denied_contacts);

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Permissions Required");
                            builder.setMessage("You have denied some of the required permissions" + " for this action. Please allow the required permissions.").setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Allow starts this screen again with its original intent,
                                    // which runs initialize and checkPermissions again and so
                                    // repeats the request.
                                    startActivity(getIntent());
                                }
                            }).setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        }
                    } else if (allGranted(pGrantResults)) {
                        // Once every permission is granted, the screen is relaunched and this instance finished, so
                        // initialize runs again with location access.
                        startActivity(getIntent());
                        finish();
                        return;
                    }
                }
            }
        }
    }
    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged");
        updateUI(location);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {


    }

    @Override
    public void onProviderEnabled(String s) {
        // getLocation still picks a provider from isGPS and isNetwork as captured in initialize,
        // not from the provider just enabled.
        getLocation();
    }

    @Override
    public void onProviderDisabled(String s) {
        // Removes every update registered for this listener, whichever provider was switched off.
        if(locationManager != null){
            locationManager.removeUpdates(this);
        }
    }

    /**
     * GPS wins when both providers are on. Updates are requested with zero minimum time and
     * distance, and any last known location is applied at once, so the coordinates can be set
     * before the first callback. A missing permission surfaces as a SecurityException, which is
     * caught and printed.
     */
    private void getLocation() {
        try {
            if (canGetLocation) {
                Log.d(TAG, "Can get location");
                if (isGPS) {
                    Log.d(TAG, "GPS on");
                    // from GPS
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            0,
                            0, this);

                    if (locationManager != null) {
                        loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (loc != null)
                            updateUI(loc);
                    }
                } else if (isNetwork) {
                    // from Network Provider
                    Log.d(TAG, "NETWORK_PROVIDER on");

                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            0,
                            0, this);

                    if (locationManager != null) {
                        loc = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (loc != null)
                            updateUI(loc);
                    }
                } else {
                    loc.setLatitude(0);
                    loc.setLongitude(0);
                    updateUI(loc);
                }
            } else {
                Log.d(TAG, "Can't get location");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the best provider's last known location and leaves the coordinates unchanged;
     * passing false lets a disabled provider be chosen.
     */
    private void getLastLocation() {
        try {
            Criteria criteria = new Criteria();
            String provider = locationManager.getBestProvider(criteria, false);
            Location location = locationManager.getLastKnownLocation(provider);
            Log.d(TAG, provider);
            Log.d(TAG, location == null ? "NO LastLocation" : location.toString());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the coordinates as text and updates no views.
     */
    private void updateUI(Location loc) {
        latitudeNew = Double.toString(loc.getLatitude());
        longitudeNew = Double.toString(loc.getLongitude());
    }
    /**
     * The non-cancelable button finishes this screen, starts it again, and then opens the location
     * settings on top, so the user returns to a fresh instance that reads the provider states
     * again.
     */
    private void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setCancelable(false);
        alertDialog.setMessage(R.string.gps_network_not_enabled);
        alertDialog.setPositiveButton(R.string.open_location_settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
                startActivity(getIntent());  // restart this activity
                startActivity(intent);
            }
        }).show();
    }
    @Override
    public void onBackPressed () {
        startActivity(new Intent(this, DailyEntryActivity.class));
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
