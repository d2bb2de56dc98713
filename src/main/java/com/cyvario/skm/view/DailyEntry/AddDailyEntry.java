/*
 * Runs the screen for adding one daily entry. Two tabs, one for feed and birds and one for egg
 * production, are held by a fragment adapter. Submitting reads both tab fragments through that
 * adapter. When a feed is chosen, a stock check goes to the server first and a successful check
 * leads into the save; otherwise the save request is sent directly. Login values copied from the
 * session fill both request bodies. Latitude and longitude come from the last known device
 * location read by getlocation.
 */
package com.cyvario.skm.view.DailyEntry;

import android.Manifest;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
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
import com.cyvario.skm.view.Adapters.DailyEntryFragmentAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.fragments.EggFragment;
import com.cyvario.skm.view.fragments.MortBirdsFragment;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the submit view and as the location listener that getLocation
 * registers with the LocationManager, so location callbacks arrive on this activity.
 */
public class AddDailyEntry extends AppCompatActivity implements View.OnClickListener, LocationListener {

    /**
     * Tag used by most Log calls in this class; the network failure callbacks log under their own
     * tag.
     */
    private String TAG = "AddDailyEntry";
    /**
     * Built in initialize with one page per tab. Position 0 is cast to MortBirdsFragment and
     * position 1 to EggFragment in onClick, StockCheckDailyentry_Feed and save_all_data, so the
     * adapter's page order must stay the same as the tab order.
     */
    DailyEntryFragmentAdapter adapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView submit;
    /**
     * Copied once from the session map in initialize and reused for every request. Token goes to
     * the stock check as a separate argument and to the save inside the body as layer_token.
     */
    String db, user, client, phone, S_type, employee_name, employee_id, Token;
    /**
     * Holds the token-expiry dialog, so the OK button listener, created before the dialog exists,
     * can still dismiss it when it is clicked.
     */
    AlertDialog alert;
    MortalityBirdsList mortalityBirdsList;
    AveImageListDataNew aveImageListDataNew;
    private HashMap<String, String> loginuser;
    /**
     * A new dialog is created before each request, and every callback dismisses it and sets this
     * field back to null.
     */
    private ProgressDialog progressDialog;

    /**
     * Message from the latest save response; it can be null when the response has no body.
     */
    private String successMsg;

    SessionManager session;

    private String sector_type;
    String active;

    LocationManager locationManager;
    /**
     * Provider states are read once in initialize; getLocation uses them to prefer GPS over the
     * network provider.
     */
    boolean isGPS = false;
    boolean isNetwork = false;
    /**
     * Request code passed when permissionsToRequest is asked for in initialize;
     * onRequestPermissionsResult only acts on code 99.
     */
    private static final int ALL_PERMISSIONS_RESULT = 101;
    private static final int STORAGE_PERMISSION_CODE = 123;
    /**
     * Starts empty; initialize issues a permission request only when this list has entries.
     */
    ArrayList<String> permissionsToRequest = new ArrayList<>();
    /**
     * Gate checked by getLocation; initialize sets it false when it issues the permission request
     * from permissionsToRequest.
     */
    boolean canGetLocation = true;
    Location loc;
    /**
     * Filled by getlocation from a last known location and sent as text in the save request, so an
     * entry saved without any location carries "0.0" for both.
     */
    double longitude = 0.0;
    double latitude = 0.0; //latitude and longitude
    /**
     * Written by updateUI as decimal text from listener callbacks; the save request reads latitude
     * and longitude, not these.
     */
    String latitudeNew, longitudeNew;
    /**
     * Last known locations read by getlocation; final_loc is whichever of the two was chosen, GPS
     * first.
     */
    Location gps_loc, network_loc, final_loc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout before initialize runs, because initialize looks up the tab layout,
        // pager and submit view from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_dailyentry_activity);
        ActionBar actionBar = getSupportActionBar();
        // Turns off the home icon so the inflated custom view alone fills the action bar.
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.custom_action_bar, null);
        // The action bar background is parsed from a hex colour string.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#E52E2D"));
        actionBar.setBackgroundDrawable(colorDrawable);
        ImageView back = v.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back image closes the screen without saving anything that was entered.
                finish();
            }
        });
        TextView detail_tv = (TextView) v.findViewById(R.id.detail_tv);
        detail_tv.setText(R.string.add_daily_entry_toolbar);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        initialize();
    }

    public void initialize() {
        // Reads the stored login map; any key it lacks gives null for the matching field, since
        // HashMap.get returns null.
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        S_type = loginuser.get("stype");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Tab order here must match the adapter's page positions: feed and birds first, production
        // second.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.add_daily_feed_birds));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.add_daily_production));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // When the TabLayout's first child is a LinearLayout, dividers 2 by 1 pixels in the
        // primary colour, padded by 10, are drawn between its children.
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.colorPrimary));
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }

        // The adapter gets the tab count, so it builds one page per tab added above.
        adapter = new DailyEntryFragmentAdapter(this, getSupportFragmentManager(),
                1, tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        /*FOR TABS VIEW PAGER NEXT PAGE*/
        int off_page;
        // Keeps every other page alive beside the current one. With two tabs the limit is 2 - 1 =
        // 1, so both fragments exist and getFragment(1) can be read on submit even when the user
        // never opened the production tab.
        if (adapter.getCount() > 1)
            off_page = adapter.getCount() - 1;
        else
            off_page = 1;
        viewPager.setOffscreenPageLimit(off_page);

        // The two listeners keep pager and tabs in step both ways: a swipe selects the tab and a
        // tab tap moves the pager.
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

        submit = (TextView) findViewById(R.id.submit_daily_entry);
        submit.setOnClickListener(this);

        // Provider states are sampled only here; later changes reach this class only through
        // onProviderEnabled and onProviderDisabled.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //getting GPS status
        isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //getting network status
        isNetwork = locationManager.isProviderEnabled(locationManager.NETWORK_PROVIDER);

        // With neither provider on, a dialog that cannot be dismissed offers the location
        // settings.
        if (!isGPS && !isNetwork) {
            new AlertDialog
                    .Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.gps_network_not_enabled)
                    .setPositiveButton(R.string.open_location_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // NEW_TASK lets the settings screen start in its own task.
                            final Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Finishes this instance and starts a fresh one from the same intent
                            // before opening settings, so on return the new instance runs
                            // initialize again and reads the provider states anew.
                            finish();
                            startActivity(getIntent());
                            startActivity(mIntent);
                            getlocation();
                        }
                    }).show();
            // Runs while the dialog is still showing, so with no last known location latitude and
            // longitude stay 0.0.
            getlocation();
        } else {
            // Only asks when the list has entries, and then blocks getLocation through
            // canGetLocation.
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                canGetLocation = false;
            }
            getlocation();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit view triggers a save. With a feed chosen, the stock check below runs
        // first and saves on "Success".
        if (view == submit) {
            // Compared by exact, case-sensitive text: any feed code other than "-Select Feed-",
            // including an empty one, counts as a chosen feed and leads to the stock check.
            if (!((MortBirdsFragment) adapter.getFragment(0)).sendMortalityBirdsData().getFemaleFeedCode().equals("-Select Feed-")) {
                StockCheckDailyentry_Feed();
            } else {
                save_all_data();
            }
        }
    }

    /**
     * Validates the quantity, then asks the server whether stock covers it; on a "Success" status
     * the callback calls save_all_data, which reads the fragments again and validates the rest.
     */
    private void StockCheckDailyentry_Feed() {
        mortalityBirdsList = ((MortBirdsFragment) adapter.getFragment(0)).sendMortalityBirdsData();
        ((EggFragment) adapter.getFragment(1)).sendEggsFragmentData();
        // The quantity is text and only "" and "0" are refused. For example "0" shows "Kg's Not
        // Entered", while "0.0" or " " pass on to the request.
        if (!mortalityBirdsList.getQuntity().equals("") && !mortalityBirdsList.getQuntity().equals("0")) {
            // With no connection the method ends with no request and no message.
            if (isNetworkAvailable()) {
                progressDialog = new ProgressDialog(AddDailyEntry.this);
                progressDialog.show();
                progressDialog.setTitle("Loading...");
                // The dialog cannot be dismissed by the user, so the screen stays blocked until a
                // callback dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progressdialog);
                // Body carries the session identity plus the feed code, entry date, quantity and
                // flock from the first tab, with bird type fixed to "Feed".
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
                // This JSON text is built only for the log line; Retrofit is handed the object
                // itself.
                String FEED_STOCK_DETAILS = gson.toJson(fStockCheckValue);
                Log.d(TAG, "FEED_STOCK_DETAILS-->" + gson.toJson(fStockCheckValue));
                ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
                // The session token is passed as a separate argument beside the body; enqueue runs
                // the call in the background and reports back through the callback.
                Call<FStockCheckSuccess> call = apiInterface.fstockcheckApi(Token, fStockCheckValue);
                System.out.println("call " + call);
                call.enqueue(new Callback<FStockCheckSuccess>() {
                    @Override
                    public void onResponse(Call<FStockCheckSuccess> call, Response<FStockCheckSuccess> response) {
                        // Any exception from dismissing is swallowed and the field is cleared
                        // either way, so the next request always starts with a new dialog.
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (final Exception e) {
                        } finally {
                            progressDialog = null;
                        }
                        int status_code = response.code();
                        // Only HTTP 200 is handled; for any other code the dialog closes with no
                        // message.
                        if (response.code() == 200) {
                            String status1 = response.body().getStatus();
                            String msg = response.body().getMessage();
                            // Status is matched exactly. "Success" goes on to the save, "Fail"
                            // shows the server message, and any other status does nothing more.
                            if (status1.equals("Success")) {
                                Toast.makeText(AddDailyEntry.this, msg, Toast.LENGTH_SHORT).show();
                                save_all_data();
                            } else if (status1.equals("Fail")) {
                                Toast.makeText(AddDailyEntry.this, msg, Toast.LENGTH_SHORT).show();
                                // Only this exact message, matched case-insensitively, starts the
                                // re-login flow; any other failure message is just shown.
                                if (msg.equalsIgnoreCase("Invalid token.Please login again")) {
                                    LayoutInflater layoutInflater = LayoutInflater.from(AddDailyEntry.this);
                                    View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                                    final AlertDialog.Builder alertbox = new AlertDialog.Builder(AddDailyEntry.this);
                                    alertbox.setView(promptView);
                                    alertbox.setCancelable(false);
                                    Button ok = (Button) promptView.findViewById(R.id.ok_btn);
                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Dismisses the stored dialog before leaving the
                                            // screen.
                                            alert.dismiss();
                                            Intent intent = new Intent(AddDailyEntry.this, LoginNewActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // CLEAR_TASK with NEW_TASK makes the login screen the
                                            // only activity in the task, and NO_HISTORY keeps it
                                            // off the back stack once the user leaves it.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            // The session is cleared before the login screen
                                            // starts, so the stored login values are not reused.
                                            session.AllClear();
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    alert = alertbox.create();
                                    alert.show();
                                } else {
                                    Toast.makeText(AddDailyEntry.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FStockCheckSuccess> call, Throwable t) {
                        // Reached for transport errors such as no reply; the dialog is closed the
                        // same way and a generic error is shown.
                        Log.d("152Error", String.valueOf(t.getMessage()));
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (final Exception e) {
                        } finally {
                            progressDialog = null;
                        }
                        Toast.makeText(AddDailyEntry.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Toast.makeText(this, "Kg's Not Entered", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads both tabs and checks them in a fixed order, then builds and sends the save request.
     * With a feed chosen, quantity and flock are required; without one, water, narration and flock
     * are required instead. Only one request is sent per call, and a "Success" reply opens
     * DailyEntryActivity.
     */
    public void save_all_data() {
        mortalityBirdsList = ((MortBirdsFragment) adapter.getFragment(0)).sendMortalityBirdsData();
        EggFragment eggFragment = ((EggFragment) adapter.getFragment(1));
        EggsList eggsList = eggFragment.sendEggsFragmentData();
        aveImageListDataNew = eggFragment.sendEggFragmentAveImage();
        // An average weight needs at least one image. For example weight "55" with no images shows
        // "Please Select Average Egg Image" and sends nothing, while an empty weight skips the
        // image check.
        if (!eggsList.getAvgHeWt().isEmpty() && aveImageListDataNew.getAvg_images().size() <= 0) {
            Toast.makeText(this, "Please Select Average Egg Image", Toast.LENGTH_SHORT).show();
        } else {
            // Feed branch: quantity is checked first, then flock, then the network.
            if (!mortalityBirdsList.getFemaleFeedCode().equals("-Select Feed-")) {
                if (!mortalityBirdsList.getQuntity().equals("") && !mortalityBirdsList.getQuntity().equals("0")) {
                    if (!mortalityBirdsList.getMortalityBirdsFlock().equals("-Select Flock-")) {
                        // With no connection nothing is sent and no message is shown.
                        if (isNetworkAvailable()) {
                            progressDialog = new ProgressDialog(AddDailyEntry.this);
                            progressDialog.show();
                            progressDialog.setCancelable(false);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            progressDialog.setContentView(R.layout.progressdialog);
                            final SaveDailyEntryValue saveDailyEntryValue = new SaveDailyEntryValue();
                            // The token travels inside the body here as layer_token, unlike the
                            // stock check, which passes it beside the body.
                            saveDailyEntryValue.setStype(S_type);
                            saveDailyEntryValue.setLayer_token(Token);
                            saveDailyEntryValue.setClient(client);
                            saveDailyEntryValue.setEmployeeName(employee_name);
                            saveDailyEntryValue.setType("addSave");
                            saveDailyEntryValue.setFlockCode(mortalityBirdsList.getMortalityBirdsFlock());
                            saveDailyEntryValue.setEntryDate(mortalityBirdsList.getDate());
                            saveDailyEntryValue.setAge(mortalityBirdsList.getAge());
                            saveDailyEntryValue.setMort(mortalityBirdsList.getFemaleMort());
                            saveDailyEntryValue.setCulls(mortalityBirdsList.getFemaleCull());
                            saveDailyEntryValue.setBwt(mortalityBirdsList.getFemaleBodyWeight());
                            // The Ewt field is always sent as an empty string.
                            saveDailyEntryValue.setEwt("");
                            saveDailyEntryValue.setWater(mortalityBirdsList.getWater());
                            saveDailyEntryValue.setFeed(mortalityBirdsList.getFemaleFeedCode());
                            saveDailyEntryValue.setKgs(mortalityBirdsList.getQuntity());
                            // Sent as decimal text from getlocation, for example "0.0" when no
                            // last known location was found.
                            saveDailyEntryValue.setLatitude(String.valueOf(latitude));
                            saveDailyEntryValue.setLongitude(String.valueOf(longitude));
                            saveDailyEntryValue.setAvghewt(eggsList.getAvgHeWt());
                            saveDailyEntryValue.setNarration(eggsList.getNarration());
                            saveDailyEntryValue.setAvgImage(aveImageListDataNew.getAvg_images());
                            List<ProductionEggsData> productionEggsDataList = new ArrayList<>();
                            // The three comma-separated strings are split and paired by index,
                            // with eggsqty setting the row count, so the other two need at least
                            // as many parts. For example "10,20", "A,B" and "1,2" give the rows
                            // (10,A,1) and (20,B,2). String.split drops trailing empty parts, so
                            // "10,20," counts as two rows, and "" gives one row holding an empty
                            // quantity.
                            String[] eggsqty = eggsList.getEggsqty().split(",");
                            String[] eggdescription = eggsList.getEggdescription().split(",");
                            String[] eggTray = eggsList.getEggTray().split(",");
                            for (int i = 0; i < eggsqty.length; i++) {
                                ProductionEggsData productionEggsData = new ProductionEggsData();
                                productionEggsData.setEggs(eggsqty[i]);
                                productionEggsData.setName(eggdescription[i]);
                                productionEggsData.setEggstray(eggTray[i]);
                                productionEggsDataList.add(productionEggsData);
                            }
                            saveDailyEntryValue.setData(productionEggsDataList);

                            Log.d("EggDetails", "DAILY_ENTRY_DATA" + productionEggsDataList);

                            Gson gson = new Gson();
                            String DAILY_ENTRY_DATA = gson.toJson(saveDailyEntryValue);
                            ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                            // The save call takes only the body; its token is the layer_token
                            // field set above.
                            Call<SaveDailyEntrySuccess> call = apiService.saveDailyEntry(saveDailyEntryValue);
                            call.enqueue(new Callback<SaveDailyEntrySuccess>() {
                                @Override
                                public void onResponse(Call<SaveDailyEntrySuccess> call, Response<SaveDailyEntrySuccess> response) {
                                    int status_code = response.code();
                                    // Status and message are read only when a body is present, and
                                    // stay null otherwise.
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
                                        // On "Success" it opens DailyEntryActivity and finishes
                                        // this screen, so Back does not return to the filled form.
                                        if (status.equals("Success")) {
                                            Intent intent = new Intent(AddDailyEntry.this, DailyEntryActivity.class);
                                            Toast.makeText(AddDailyEntry.this, successMsg, Toast.LENGTH_SHORT).show();
                                            startActivity(intent);
                                            finish();
                                        } else if (status.equals("Fail")) {
                                            Toast.makeText(AddDailyEntry.this, successMsg, Toast.LENGTH_SHORT).show();
                                            // The same exact message as in the stock check,
                                            // compared case-insensitively, starts the re-login
                                            // popup.
                                            if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                                                LayoutInflater layoutInflater = LayoutInflater.from(AddDailyEntry.this);
                                                View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                                                final AlertDialog.Builder alertbox = new AlertDialog.Builder(AddDailyEntry.this);
                                                alertbox.setView(promptView);
                                                alertbox.setCancelable(false);
                                                Button ok = (Button) promptView.findViewById(R.id.ok_btn);
                                                ok.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alert.dismiss();
                                                        Intent intent = new Intent(AddDailyEntry.this, LoginNewActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        // Clears the session before the login screen starts,
                                                        // as in the stock-check callback.
                                                        session.AllClear();
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                });
                                                alert = alertbox.create();
                                                alert.show();
                                            } else {
                                                Toast.makeText(AddDailyEntry.this, successMsg, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<SaveDailyEntrySuccess> call, Throwable t) {
                                    // Enables the submit view again so the user can retry after a
                                    // transport error.
                                    AddDailyEntry.this.submit.setEnabled(true);
                                    Log.d("152Error", String.valueOf(t.getMessage()));
                                    try {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    } catch (final Exception e) {
                                    } finally {
                                        progressDialog = null;
                                    }
                                    Toast.makeText(AddDailyEntry.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    } else {
                        Toast.makeText(this, "Please Select Flock", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Enter Feed Quantity", Toast.LENGTH_SHORT).show();
                }
            } else if (!mortalityBirdsList.getWater().isEmpty()) {
                if (!eggsList.getNarration().isEmpty()) {
                    if (!mortalityBirdsList.getMortalityBirdsFlock().equals("-Select Flock-")) {
                        if (isNetworkAvailable()) {
                            // Same blocking dialog as the feed branch, held until a callback
                            // dismisses it.
                            progressDialog = new ProgressDialog(AddDailyEntry.this);
                            progressDialog.show();
                            progressDialog.setCancelable(false);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            progressDialog.setContentView(R.layout.progressdialog);
                            // Builds the same body as the feed branch, so a change to one request
                            // body has to be repeated in the other.
                            final SaveDailyEntryValue saveDailyEntryValue = new SaveDailyEntryValue();
                            saveDailyEntryValue.setStype(S_type);
                            saveDailyEntryValue.setLayer_token(Token);
                            saveDailyEntryValue.setClient(client);
                            saveDailyEntryValue.setEmployeeName(employee_name);
                            saveDailyEntryValue.setType("addSave");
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
                            saveDailyEntryValue.setLatitude(String.valueOf(latitude));
                            saveDailyEntryValue.setLongitude(String.valueOf(longitude));
                            saveDailyEntryValue.setAvghewt(eggsList.getAvgHeWt());
                            saveDailyEntryValue.setNarration(eggsList.getNarration());
                            saveDailyEntryValue.setAvgImage(aveImageListDataNew.getAvg_images());
                            List<ProductionEggsData> productionEggsDataList = new ArrayList<>();
                            // Same index pairing as the feed branch: eggdescription and eggTray
                            // need at least as many parts as eggsqty.
                            String[] eggsqty = eggsList.getEggsqty().split(",");
                            String[] eggdescription = eggsList.getEggdescription().split(",");
                            String[] eggTray = eggsList.getEggTray().split(",");
                            for (int i = 0; i < eggsqty.length; i++) {
                                ProductionEggsData productionEggsData = new ProductionEggsData();
                                productionEggsData.setEggs(eggsqty[i]);
                                productionEggsData.setName(eggdescription[i]);
                                productionEggsData.setEggstray(eggTray[i]);
                                productionEggsDataList.add(productionEggsData);
                            }

                            saveDailyEntryValue.setData(productionEggsDataList);

                            Gson gson = new Gson();
                            String DAILY_ENTRY_DATA = gson.toJson(saveDailyEntryValue);
                            ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                            Call<SaveDailyEntrySuccess> call = apiService.saveDailyEntry(saveDailyEntryValue);
                            // Same reply handling as the feed branch: "Success" opens the list
                            // screen and "Fail" shows the message or starts re-login.
                            call.enqueue(new Callback<SaveDailyEntrySuccess>() {
                                @Override
                                public void onResponse(Call<SaveDailyEntrySuccess> call, Response<SaveDailyEntrySuccess> response) {
                                    int status_code = response.code();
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
                                        // On "Success" it opens DailyEntryActivity and finishes
                                        // this screen.
                                        if (status.equals("Success")) {
                                            Intent intent = new Intent(AddDailyEntry.this, DailyEntryActivity.class);
                                            Toast.makeText(AddDailyEntry.this, successMsg, Toast.LENGTH_SHORT).show();
                                            startActivity(intent);
                                            finish();
                                        } else if (status.equals("Fail")) {
                                            Toast.makeText(AddDailyEntry.this, successMsg, Toast.LENGTH_SHORT).show();
                                            // This exact message, compared case-insensitively,
                                            // starts the re-login popup; other failure messages
                                            // are only shown.
                                            if (successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                                                LayoutInflater layoutInflater = LayoutInflater.from(AddDailyEntry.this);
                                                View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                                                final AlertDialog.Builder alertbox = new AlertDialog.Builder(AddDailyEntry.this);
                                                alertbox.setView(promptView);
                                                alertbox.setCancelable(false);
                                                Button ok = (Button) promptView.findViewById(R.id.ok_btn);
                                                ok.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        alert.dismiss();
                                                        Intent intent = new Intent(AddDailyEntry.this, LoginNewActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        session.AllClear();
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                });
                                                alert = alertbox.create();
                                                alert.show();
                                            } else {
                                                Toast.makeText(AddDailyEntry.this, successMsg, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<SaveDailyEntrySuccess> call, Throwable t) {
                                    // Enables the submit view again so the user can retry.
                                    AddDailyEntry.this.submit.setEnabled(true);
                                    Log.d("152Error", String.valueOf(t.getMessage()));
                                    try {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    } catch (final Exception e) {
                                    } finally {
                                        progressDialog = null;
                                    }
                                    Toast.makeText(AddDailyEntry.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    } else {
                        // The flock was still at its placeholder, so nothing is sent.
                        Toast.makeText(this, "Please Select Flock", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a chosen feed, a narration is required.
                    Toast.makeText(this, "Please Enter narration", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Without a chosen feed, water is the first required value.
                Toast.makeText(this, "Please Enter Water", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to each attached fragment, so a fragment on either tab that
        // started an activity receives the result. Each fragment gets all results and must pick
        // out its own request codes.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    private boolean isNetworkAvailable() {
        // Returns true only when there is an active network and it reports connected;
        // getActiveNetworkInfo gives null when no network is active.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void checkPermissions() {
        // If any one of the five permissions is missing, all five are requested together under
        // code 99, which onRequestPermissionsResult handles.
        if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) ||
                (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) ||
                (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE}, 99);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 99 has handling; results for code 1 from getlocation and for
        // ALL_PERMISSIONS_RESULT end without any action.
        switch (requestCode) {
            case 99: {
                // Walks the results in the order they were requested and stops at the first denial
                // it reacts to.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // Every denial returns below except one of READ_EXTERNAL_STORAGE, which
                        // checkPermissions asks for last, so reaching the last grant means all
                        // were granted.
                        if (i == permissions.length - 1) {
                            // Starts a fresh instance from the same intent and closes this one, so
                            // initialize runs again now that permissions are granted.
                            startActivity(getIntent());
                            finish();
                        }
                    } else {
                        // False after the user has refused with "don't ask again", so the only
                        // remaining route is the app settings page.
                        if (!shouldShowRequestPermissionRationale(permission))//user press never ask
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Permissions Required");
                            builder.setMessage("You have forcefully denied some of the required permissions" +
                                    "for this action. Please open settings, go to app permissions and allow them.")
                                    .setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts("package", getPackageName(), null));
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // This screen finishes before the app details settings
                                            // page opens, so the user comes back to the previous
                                            // screen.
                                            finish();
                                            startActivity(i);
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // Stops at the first permanently refused permission, so later results
                            // are never looked at.
                            return;

                        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission) ||
                                Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) ||
                                Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) ||
                                Manifest.permission.CAMERA.equals(permission)) {
                            showRationale(permission, R.string.permission_denied_contacts);
                            // For a location, phone-state or camera denial, the Allow button
                            // starts a new instance from the same intent, which can ask again.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Permissions Required")
                                    .setMessage("You have denied some of the required permissions " +
                                            "for this action. Please allow the required permissions.")
                                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            startActivity(getIntent());
                                        }
                                    }).setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();
                            // Ends after the first such denial, and only one dialog is shown.
                            return;
                        }
                    }
                }
                break;
            }
        }

    }

    private void showRationale(String permission, int permission_denied_contacts) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Each location update from the registered provider is passed to updateUI.
        Log.d(TAG, "onLocationChanged");
        updateUI(location);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
        // Enabling any provider runs getLocation again, which registers for updates with the
        // provider chosen from the stored isGPS and isNetwork flags.
        getLocation();
    }

    @Override
    public void onProviderDisabled(String s) {
        // Removes every update registered for this listener, so turning off either provider stops
        // updates from both until a provider is enabled again.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Prefers GPS, then the network provider, using the flags read in initialize. It registers for
     * updates with zero interval and zero distance, so every update is delivered, then passes the
     * last known location straight to updateUI when one exists. A SecurityException from missing
     * permission is caught and only printed.
     */
    private void getLocation() {
        try {
            // Blocked while initialize has a permission request pending.
            if (canGetLocation) {
                Log.d(TAG, "Can get location");
                if (isGPS) {
                    // from GPS
                    Log.d(TAG, "GPS on");
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            0,
                            0, this);

                    if (locationManager != null) {
                        loc = locationManager
                                .getLastKnownLocation(
                                        LocationManager.GPS_PROVIDER);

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
                                .getLastKnownLocation(
                                        LocationManager.NETWORK_PROVIDER);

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
     * Logs the best provider found among all providers, enabled or not (false), and its last known
     * location; nothing is stored.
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
     * Stores the location as decimal text; for example 12.5 becomes "12.5".
     */
    private void updateUI(Location loc) {
        Log.d(TAG, "updateUI");
        latitudeNew = Double.toString(loc.getLatitude());
        longitudeNew = Double.toString(loc.getLongitude());
    }

    /**
     * Reads last known locations once into latitude and longitude, the values the save request
     * sends. It returns early only when none of the three permissions is granted; otherwise any
     * exception from the reads is caught and printed, leaving the earlier location fields in
     * place.
     */
    private void getlocation() {
        LocationManager lManager;
        lManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(AddDailyEntry.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(AddDailyEntry.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(AddDailyEntry.this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            gps_loc = lManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            network_loc = lManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // GPS wins when both exist; with neither, both values reset to 0.0, which is what the save
        // then sends.
        if (gps_loc != null) {
            final_loc = gps_loc;
            latitude = final_loc.getLatitude();
            longitude = final_loc.getLongitude();
        } else if (network_loc != null) {
            final_loc = network_loc;
            latitude = final_loc.getLatitude();
            longitude = final_loc.getLongitude();
        } else {
            latitude = 0.0;
            longitude = 0.0;
        }
        Log.d(TAG, "CURRENT_LAT-->" + latitude);
        // The request comes after the read, so a grant made now only helps a later call, such as
        // the one in a restarted instance; onRequestPermissionsResult takes no action for code 1.
        ActivityCompat.requestPermissions(AddDailyEntry.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE}, 1);
    }
}
