/*
 * Lets a user pick a farm, a flock, a month and a year, fetch that selection's morning mortality
 * entries from the server, and delete single entries from the result. onCreateView reads the login
 * details from the session, builds the month and year spinners from the current date and, when a
 * network is up, requests the farm list. Choosing a farm sends a flock request that refills the
 * flock spinner, and the search icon checks both choices before DisplayDailyMortaityList posts the
 * filter and hands the returned list to an adapter. The adapter calls back through
 * deleteDailyMortality to remove a row. The farm, flock and list requests share the progressDialog
 * field, and a "Fail" reply whose message matches the invalid-token text opens a popup that clears
 * the session and restarts at the login screen.
 */
package com.cyvario.skm.view.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.DailyEntry.DisplayDailyEntry.DisplayDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.DisplayDailyEntry.DisplayDailyEntrySuccessData;
import com.cyvario.skm.model.DailyEntry.DisplayDailyEntry.DisplayDailyEntryValue;
import com.cyvario.skm.model.Disease.DeleteDisease.DeleteDiseaseSuccess;
import com.cyvario.skm.model.Disease.DeleteDisease.DeleteDiseaseValue;
import com.cyvario.skm.model.ListViewModels.Farm.FarmSuccess;
import com.cyvario.skm.model.ListViewModels.Farm.FarmSuccessData;
import com.cyvario.skm.model.ListViewModels.Farm.FarmValue;
import com.cyvario.skm.model.ListViewModels.Feed.FeedValueSuccessData;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccess;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccessData;
import com.cyvario.skm.model.ListViewModels.Flock.FlockValue;
import com.cyvario.skm.model.ListViewModels.MortalityBirdsList;
import com.cyvario.skm.view.Adapters.DisplayDailyMortalityMorningAdapter;
import com.cyvario.skm.view.Interfaces.DeleteMort;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the search icon and as the DeleteMort listener handed to the list
 * adapter, so that adapter's delete requests come back to deleteDailyMortality here.
 */
public class MorningMortFragment extends Fragment implements View.OnClickListener, DeleteMort {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    /**
     * Log tag used by the list search and delete calls; the farm and flock calls log under their
     * own literal tags.
     */
    private String TAG = "MortBirdsFragment";
Spinner Flock, fm_feedcode,fm_feeddesc,display_daily_entry_shed,dailyentry_display_month,dailyentry_display_year;
    /**
     * Created once in onCreateView and shown only while a delete call is in flight, so deleting
     * never touches the progressDialog field that the loading calls reuse.
     */
    private ProgressDialog dialogDelete;
    EditText femaleMort, femaleBodyWeight, maleMort, maleBodyWeight,femaleCull,maleCull,fm_consumption_ed,water,femaleRunts;
    Boolean flag = false, flag1 = false,flag_f=false;
    TextView femaleBalanceBirds, maleBalanceBirds, flockDate, flockAge,male_tv,female_tv,fc_tv,con_tv,fd_tv;
    LinearLayout male_linear, female_linear ,addMoreImageLayout;
    String female_feed_code_new, female_feed_description_new, female_feed_consumption_new;
    String male_feed_code_new, male_feed_description_new, male_feed_consumption_new;
    List<String> categories_code = new ArrayList<>();
    List<String> categories_desc = new ArrayList<>();
    List<String> categories_code_new = new ArrayList<>();
    List<String> categories_desc_new = new ArrayList<>();
    /**
     * Each farm, flock or list request puts a new dialog into this field, and most of their
     * callbacks dismiss it and set it to null, so a newer request simply overwrites the reference.
     */
    private ProgressDialog progressDialog;
    ProgressDialog dialog;
    /**
     * Holds the invalid-token popup so that the popup's own OK button can dismiss it; it is
     * assigned just before show() each time a popup is built.
     */
    AlertDialog alert;
    SessionManager session;
    List<FlockSuccessData> flockSuccessData = new ArrayList<>();
    List<FarmSuccessData> farmSuccessData = new ArrayList<>();
    List<FeedValueSuccessData> feedSuccessData = new ArrayList<>();
    /**
     * Replaced by the server's list on each successful search and handed to the adapter; a
     * successful delete removes matching entries from this same list before the adapter is
     * notified.
     */
    private List<DisplayDailyEntrySuccessData> displayDailyEntryData = new ArrayList<>();
    private DisplayDailyMortalityMorningAdapter displayDailyMortalityMorningAdapter;
    String farm, flock_code, feed_code, flock_age_days, female_feed_code, female_feed_description, female_feed_consumption,fm_feed_code;
    String male_feed_code, male_feed_description, male_feed_consumption,client,Token,employee_name,sector_type;
    /**
     * Map of stored login values, read once in onCreateView; the individual strings below are
     * copied out of it.
     */
    private HashMap<String, String> loginuser;
    String user,db,phone;
    TextView mortText;
    Button addMore;
    ImageView f_bird_img, m_bird_img,searchButton;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private TextView titleTxtView;
/**
 * Filled in onCreateView from the current calendar; month_name and year_name become the first
 * entry of the month and year spinners, and year is parsed back to an int when the year list is
 * built.
 */
String month,month_name,year,year_name,active,employee_id,common_feed;
    String current_date;
    private RecyclerView displayMortalityListView;
    LinearLayout dataAvailableLayout, noDataAvailableLayout;
    private static final int STORAGE_PERMISSION_CODE = 123;
    public MorningMortFragment() {
        // Required empty public constructor
    }

    /**
     * The order here matters: the session strings must be read before getFarmList copies them into
     * the request, and the date strings must exist before getMonthList and getYearList read them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_morningmortbirds, container, false);

        // Client, employee name, sector type and token read here go into the farm and list request
        // bodies; the flock request carries only the token, and a delete uses the token and client
        // the adapter passes in.
        session = new SessionManager(getContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");
        // Built once and reused for every delete; touching outside does not close it, so it stays
        // up until a delete callback dismisses it.
        dialogDelete = new ProgressDialog(getContext());
        dialogDelete.setTitle("Loading.....");
        dialogDelete.setMessage("Deleting Your Data.....");
        dialogDelete.setCanceledOnTouchOutside(false);
        // Today's date as two-digit day, two-digit month and four-digit year joined by dots, in
        // the default locale.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        current_date = df.format(c);
        fc_tv = (TextView) view.findViewById(R.id.fc_tv);
        con_tv = (TextView) view.findViewById(R.id.con_tv);
        fm_consumption_ed = (EditText) view.findViewById(R.id.fm_consumption_ed);
        femaleMort = (EditText) view.findViewById(R.id.femalemort);
        femaleCull = (EditText) view.findViewById(R.id.femalecull);
        water=(EditText)view.findViewById(R.id.water_ed);
        femaleRunts=(EditText)view.findViewById(R.id.femalerunts);
        femaleBodyWeight = (EditText) view.findViewById(R.id.femalebodyweight);
        Flock = (Spinner) view.findViewById(R.id.display_daily_entry_flock);
        fm_feedcode = (Spinner) view.findViewById(R.id.fm_feedcode);
        flockDate = (TextView) view.findViewById(R.id.flockDate);
        flockAge = (TextView) view.findViewById(R.id.flockAge);
        addMoreImageLayout = (LinearLayout)view.findViewById(R.id.parent_linear_layout);
        mortText=(TextView)view.findViewById(R.id.mort_text);
        // month is the two-digit month number, month_name the full month name and year_name the
        // four-digit year, all formatted with the default locale.
        Calendar calendar = Calendar.getInstance();
        month = new SimpleDateFormat("MM").format(calendar.getTime());
        SimpleDateFormat monthDate1 = new SimpleDateFormat("MMMM");
        SimpleDateFormat monthDate2 = new SimpleDateFormat("yyyy");
        month_name = monthDate1.format(calendar.getTime());
        year_name = monthDate2.format(calendar.getTime());
        // The year is read as an int from a second calendar and stored as a string; getYearList
        // parses it back to count down from it.
        Calendar calendar2 = Calendar.getInstance();
        int yr = calendar2.get(Calendar.YEAR);
        year = String.valueOf(yr);
        dailyentry_display_month = (Spinner) view.findViewById(R.id.dailyentry_display_month);
        dailyentry_display_year = (Spinner) view.findViewById(R.id.dailyentry_display_year);
        display_daily_entry_shed = (Spinner) view.findViewById(R.id.display_daily_entry_shed);
        // The fragment itself handles this click, and onClick tells the search icon apart by
        // comparing the view reference.
        searchButton = (ImageView) view.findViewById(R.id.daily_entry_filter_button);
        searchButton.setOnClickListener(this);
        displayMortalityListView = (RecyclerView) view.findViewById(R.id.daily_entry_list_view);
        dataAvailableLayout = (LinearLayout) view.findViewById(R.id.daily_entry_available_data_layout);
        noDataAvailableLayout = (LinearLayout) view.findViewById(R.id.daily_entry_no_available_data_layout);
        // The month and year lists need no network, so they are filled even when offline.
        getMonthList();
        getYearList();
        // Offline, the farm spinner gets no adapter, so its getSelectedItem() is null and onClick
        // later answers a search with the farm prompt.
        if (isNetworkAvailable()){
            getFarmList();
        }
return view;
    }

    /**
     * Only the search icon is handled, and the checks run in a fixed order: network first, then
     * farm, then flock, and only when all pass is the list requested.
     */
    @Override
    public void onClick(View view) {
        if (view == searchButton){
            if (isNetworkAvailable()){
                // The null check covers a farm spinner with no adapter yet (offline at creation,
                // or before the farm reply); the text check catches the "Select Farm" placeholder
                // at position 0.
                if (display_daily_entry_shed.getSelectedItem() == null || display_daily_entry_shed.getSelectedItem().toString().equals("Select Farm")){
                    Toast.makeText(getActivity(), "Please Select Farm.!", Toast.LENGTH_SHORT).show();
                }
                else
                    {
                        // This text must match the "-Select Flock-" placeholder that the flock
                        // callbacks put at position 0, or an unselected flock would pass as a real
                        // one.
                        if (Flock.getSelectedItem() == null || Flock.getSelectedItem().toString().equals("-Select Flock-")){
                            Toast.makeText(getActivity(), "Please select flock", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Month and year are not checked, because their spinners always hold
                            // at least the current month and year.
                            DisplayDailyMortaityList();
                        }
                    }
            }
            else
                {
                    Toast.makeText(getActivity(), "This feature not available in offline", Toast.LENGTH_SHORT).show();
                }
        }
    }


    /**
     * Position 0 is the current month name, followed by all twelve names, so the current month
     * appears twice; in March, for example, the list has 13 entries with "March" at positions 0
     * and 3. A search made without touching this spinner sends the current month name.
     */
    public void getMonthList() {
        List<String> monthList = new ArrayList<String>();
        monthList.add(0, month_name);
        monthList.add("January");
        monthList.add("February");
        monthList.add("March");
        monthList.add("April");
        monthList.add("May");
        monthList.add("June");
        monthList.add("July");
        monthList.add("August");
        monthList.add("September");
        monthList.add("October");
        monthList.add("November");
        monthList.add("December");
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, monthList);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dailyentry_display_month.setAdapter(monthAdapter);
    }

    /**
     * Builds the list [Y, Y, Y-1, Y-2, Y-3, Y-4] for current year Y: the first entry is the
     * default selection, and the loop adds the current year and the four before it, five values in
     * all.
     */
    private void getYearList() {
        List<String> years = new ArrayList<>();
        int thisYear = Integer.parseInt(year);
        years.add(0, year_name);
        for (int i = thisYear; i >= Integer.parseInt(year) - 4; i--) {
            years.add(String.valueOf(i));
        }
        // Position 0 is shown only as the collapsed selection: the dropdown returns a hidden view
        // for it, so opening the list shows only the five loop years. Passing null instead of
        // convertView to super makes a fresh row each time, so the hidden TextView is never reused
        // as a visible row.
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, years) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (position == 0) {
                    TextView tv = new TextView(getActivity());
                    tv.setVisibility(View.GONE);
                    return tv;
                }
                return super.getDropDownView(position, null, parent);
            }
        };
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dailyentry_display_year.setAdapter(yearAdapter);
    }

    /**
     * Shows a blocking progress dialog and posts the session details. On "Success" it fills the
     * farm spinner with "Select Farm" followed by each farm description and attaches the listener
     * that loads flocks for the chosen farm.
     */
    private void getFarmList() {
        progressDialog = new ProgressDialog(getActivity());
        // The dialog is shown before its content is set, so the custom progressdialog layout
        // replaces the one the dialog built on show(), and the transparent background leaves only
        // that layout visible.
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        // Not cancelable, so only the request callbacks can close it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);
        FarmValue farmValue = new FarmValue();
        farmValue.setClient(client);
        farmValue.setEmployeeName(employee_name);
        farmValue.setSectorType(sector_type);
        farmValue.setToken(Token);
        Log.d("MORNINGMORTFRAGMENT","GETFARMDATA"+new Gson().toJson(farmValue));
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<FarmSuccess> call = apiInterface.getFarm_new(farmValue);
        // enqueue runs the request in the background, and Retrofit delivers onResponse and
        // onFailure on the main thread, which lets the callbacks touch views directly.
        call.enqueue(new Callback<FarmSuccess>() {
            @Override
            public void onResponse(Call<FarmSuccess> call, Response<FarmSuccess> response) {
                // A null activity means the fragment was detached before the reply came; returning
                // early keeps the code below from building adapters, dialogs or toasts without a
                // context.
                if (getActivity() == null) {
                    return;
                }
                // dismiss() can throw once the dialog's window is gone, so any exception is
                // swallowed, and finally clears the field either way.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                } finally {
                    progressDialog = null;
                }
                int code = response.code();
                // The body is read before the status code is checked, so status and message come
                // from the body whatever the code is, or are null when there is no body.
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                // Only HTTP 200 is handled; any other code ends the callback with the spinner
                // unchanged and no message.
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        // The placeholder sits at position 0, so spinner position i shows the
                        // description of farmSuccessData entry i-1; two farms A and B give
                        // ["Select Farm", "A", "B"].
                        List<String> farmList = new ArrayList<String>();
                        farmList.add(0, "Select Farm");
                        farmSuccessData = response.body().getFarmSuccessData();
                        // A null or empty farm list leaves only the placeholder, which onClick
                        // then rejects as no farm chosen.
                        if (farmSuccessData != null && farmSuccessData.size() > 0) {
                            for (int i = 0; i < farmSuccessData.size(); i++) {
                                farmList.add(farmSuccessData.get(i).getDescription());
                            }
                        }
                        ArrayAdapter<String> farmDataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, farmList);
                        farmDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        display_daily_entry_shed.setAdapter(farmDataAdapter);
                        // Any selection, the placeholder at position 0 included, sends a flock
                        // request with the selected text as the farm value.
                        display_daily_entry_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Overwrites the shared dialog field with a fresh dialog for this
                                // flock request.
                                progressDialog = new ProgressDialog(getActivity());
                                progressDialog.show();
                                progressDialog.setTitle("Loading...");
                                progressDialog.setMessage("Loading...");
                                progressDialog.setCancelable(false);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setContentView(R.layout.progressdialog);
                                FlockValue flckValue = new FlockValue();
                                // The farm is identified to the server by its description text as
                                // shown in the spinner, not by any other field of farmSuccessData.
                                flckValue.setFarm(display_daily_entry_shed.getSelectedItem().toString());
                                flckValue.setToken(Token);
                                ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                                Call<FlockSuccess> call = apiService.getFlock(flckValue);
                                call.enqueue(new Callback<FlockSuccess>() {
                                    @Override
                                    public void onResponse(Call<FlockSuccess> call, Response<FlockSuccess> response) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        progressDialog.dismiss();
                                        int code = response.code();
                                        String status = response.body() != null ? response.body().getStatus() : null;
                                        String message = response.body() != null ? response.body().getMessage() : null;
                                        if (response.code() == 200) {
                                            if (status.equals("Success")) {
                                                // Setting a new adapter resets the flock spinner to
                                                // the "-Select Flock-" placeholder, so after
                                                // changing farm the user must pick a flock again
                                                // before a search passes onClick.
                                                List<String> flockList = new ArrayList<String>();
                                                flockList.add(0, "-Select Flock-");
                                                flockSuccessData = response.body().getFlockSuccessData();
                                                if (flockSuccessData != null && flockSuccessData.size() > 0) {
                                                    for (int i = 0; i < flockSuccessData.size(); i++) {
                                                        flockList.add(flockSuccessData.get(i).getFlockCode());
                                                    }
                                                }
                                                ArrayAdapter<String> flockDataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, flockList);
                                                flockDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                Flock.setAdapter(flockDataAdapter);
                                            } else if (status.equals("Fail")) {
                                                List<String> flockList = new ArrayList<String>();
                                                flockList.add(0, "-Select Flock-");
                                                ArrayAdapter<String> flockAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, flockList) {
                                                    @Override
                                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                                        if (position == 0) {
                                                            TextView tv = new TextView(getContext());
                                                            tv.setVisibility(View.GONE);
                                                            return tv;
                                                        }
                                                        return super.getDropDownView(position, null, parent);
                                                    }
                                                };
                                                flockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                Flock.setAdapter(flockAdapter);
                                                // The message is compared, ignoring case, with this
                                                // exact text; only a match opens the login popup,
                                                // and any other "Fail" message in the flock branch
                                                // shows nothing.
                                                if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                                    View print;
                                                    print = inflater.inflate(R.layout.token_popup, null);
                                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                                    alertDialog.setView(print);
                                                    alertDialog.setCancelable(false);
                                                    Button btn = print.findViewById(R.id.ok_btn);
                                                    btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The alert field is set below before show(), so by
                                                            // the time OK can be pressed it holds this popup.
                                                            alert.dismiss();
                                                            Intent i = new Intent(getActivity(), LoginNewActivity.class);
                                                            // NEW_TASK together with CLEAR_TASK finishes the
                                                            // current task's activities, so Back cannot return
                                                            // here; NO_HISTORY keeps the login screen out of the
                                                            // stack once it is left.
                                                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            // The session is cleared before the login screen
                                                            // starts, so it finds no stored login values.
                                                            session.AllClear();
                                                            startActivity(i);
                                                        }
                                                    });
                                                    alert = alertDialog.create();
                                                    alert.show();
                                                }
                                            }
                                        }
                                    }

                                    // Reached on a network error or an unreadable reply; the flock
                                    // spinner keeps whatever adapter it had.
                                    @Override
                                    public void onFailure(Call<FlockSuccess> call, Throwable t) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Log.d("99addressError", String.valueOf(t.getMessage()));
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                        } finally {
                                            progressDialog = null;
                                        }
                                        Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    } else if (status.equals("Fail")) {
                        List<String> farmList = new ArrayList<String>();
                        farmList.add(0, "Select Farm");
                        ArrayAdapter<String> farmDataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, farmList) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(getActivity());
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                }
                                return super.getDropDownView(position, null, parent);
                            }
                        };
                        farmDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        display_daily_entry_shed.setAdapter(farmDataAdapter);
                        // Same invalid-token popup as in the flock branch; in this branch any
                        // other message is shown as a toast.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            View print;
                            print = inflater.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setView(print);
                            alertDialog.setCancelable(false);
                            Button btn = print.findViewById(R.id.ok_btn);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent i = new Intent(getActivity(), LoginNewActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(i);
                                }
                            });
                            alert = alertDialog.create();
                            alert.show();
                        } else {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            // On a network error or an unreadable reply the farm spinner gets no adapter, so a
            // later search stops at the farm prompt.
            @Override
            public void onFailure(Call<FarmSuccess> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                } finally {
                    progressDialog = null;
                }
                Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * onClick has already checked the network and both spinners; the network is checked again
     * here, and when offline the method returns without any message.
     */
    private void DisplayDailyMortaityList() {
        if (isNetworkAvailable()) {
            // Unlike the farm dialog, no title or message is set; only the custom layout is shown.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);
            DisplayDailyEntryValue displayDailyEntryValue = new DisplayDailyEntryValue();
            displayDailyEntryValue.setLayer_token(Token);
            displayDailyEntryValue.setEmployeeName(employee_name);
            displayDailyEntryValue.setClient(client);
            displayDailyEntryValue.setSectorType(sector_type);
            // This screen always sends "M" in this field of the request.
            displayDailyEntryValue.setMeflag("M");
            displayDailyEntryValue.setFarm(display_daily_entry_shed.getSelectedItem().toString());
            displayDailyEntryValue.setFlock(Flock.getSelectedItem().toString());
            // Month and year go out as the spinner text, so the month is a full name rather than a
            // number, and the default position 0 sends the current month name and year.
            displayDailyEntryValue.setMonth(dailyentry_display_month.getSelectedItem().toString());
            displayDailyEntryValue.setYear(dailyentry_display_year.getSelectedItem().toString());
            String gson = new Gson().toJson(displayDailyEntryValue);
            Log.d(TAG, "SEARCH_DETAILS-->" + new Gson().toJson(displayDailyEntryValue));
            ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
            Call<DisplayDailyEntrySuccess> call = apiInterface.DisplayMortalityMorning(displayDailyEntryValue);
            call.enqueue(new Callback<DisplayDailyEntrySuccess>() {
                @Override
                public void onResponse(Call<DisplayDailyEntrySuccess> call, Response<DisplayDailyEntrySuccess> response) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Status and message are read from the body before the status code is checked,
                    // and stay null when there is no body.
                    int code = response.code();
                    String status = response.body() != null ? response.body().getStatus() : null;
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    } finally {
                        progressDialog = null;
                    }
                    String message = response.body() != null ? response.body().getMessage() : null;
                    if (response.code() == 200) {
                        // Each successful search builds a new adapter with this fragment as its
                        // delete listener and sets a new layout manager. The same list reference
                        // is kept in displayDailyEntryData, which the delete callback edits before
                        // notifying this adapter.
                        if (status.equals("Success")) {
                            dataAvailableLayout.setVisibility(View.VISIBLE);
                            noDataAvailableLayout.setVisibility(View.GONE);
                            displayDailyEntryData = response.body().getDisplayDailyEntrySuccessData();
                            displayDailyMortalityMorningAdapter = new DisplayDailyMortalityMorningAdapter(displayDailyEntryData, getActivity(), MorningMortFragment.this);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            displayMortalityListView.setLayoutManager(layoutManager);
                            displayMortalityListView.setAdapter(displayDailyMortalityMorningAdapter);
                        } else if (status.equals("Fail")) {
                            dataAvailableLayout.setVisibility(View.GONE);
                            noDataAvailableLayout.setVisibility(View.VISIBLE);
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                LayoutInflater inflater = LayoutInflater.from(getActivity());
                                View print;
                                print = inflater.inflate(R.layout.token_popup, null);
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                alertDialog.setView(print);
                                alertDialog.setCancelable(false);
                                Button btn = print.findViewById(R.id.ok_btn);
                                btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                        Intent i = new Intent(getActivity(), LoginNewActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        session.AllClear();
                                        startActivity(i);
                                    }
                                });
                                alert = alertDialog.create();
                                alert.show();
                            } else {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                // On failure the previously shown list, or the no-data layout, stays as it was.
                @Override
                public void onFailure(Call<DisplayDailyEntrySuccess> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    Log.d("152Error", String.valueOf(t.getMessage()));
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    } finally {
                        progressDialog = null;
                    }
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Called by the list adapter; it forwards the row's id, token and client, and the row is found
     * again by id when the reply arrives.
     */
    @Override
    public void deleteDailyMortality(int position, String id, String token, String client) {
            deleteDailyMortality_OLD(id, token, client);
    }

    /**
     * Posts a DeleteDiseaseValue carrying the token and client the adapter passed in, not this
     * fragment's own fields, through delete_Mort. On "Success" it removes entries with that id
     * from displayDailyEntryData and redraws the list.
     */
    public void deleteDailyMortality_OLD(String mortality_id, String token, String client) {
        // The delete dialog is dismissed when any response or failure arrives.
        dialogDelete.show();
        DeleteDiseaseValue deleteDailyEntryValue = new DeleteDiseaseValue();
        deleteDailyEntryValue.setToken(token);
        deleteDailyEntryValue.setClient(client);
        deleteDailyEntryValue.setId(mortality_id);
        // The token itself is never written out: the log shows "null" when there is none and
        // "****" otherwise.
        Log.e("TOKENMornig", "TOKEN--" + (token == null ? "null" : "****"));
        Log.e("TOKENMornig", "Client--" + client);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<DeleteDiseaseSuccess> call = apiInterface.delete_Mort(deleteDailyEntryValue);
        System.out.println("call " + call);
        Log.d(TAG, "DELETE_DATA" + new Gson().toJson(deleteDailyEntryValue));
        call.enqueue(new Callback<DeleteDiseaseSuccess>() {
            @Override
            public void onResponse(Call<DeleteDiseaseSuccess> call, Response<DeleteDiseaseSuccess> response) {
                if (getActivity() == null) {
                    return;
                }
                // The delete dialog is closed before the body is read, so it goes away whatever
                // the reply holds.
                int code = response.code();
                if (dialogDelete.isShowing()) {
                    dialogDelete.dismiss();
                }
                String Status = response.body() != null ? response.body().getStatus() : null;
                String Message = response.body() != null ? response.body().getMessage() : null;
                if (response.code() == 200) {
                    if (Status.equals("Success")) {
                        // Each matching entry is removed from the shared list and the adapter is
                        // told to redraw the whole list after that removal.
                        for (int i = 0; i < displayDailyEntryData.size(); i++) {
                            if (displayDailyEntryData.get(i).getId() == mortality_id) {
                                displayDailyEntryData.remove(i);
                                displayDailyMortalityMorningAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (Status.equals("Fail")) {
                        if (Message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            View print;
                            print = inflater.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setView(print);
                            alertDialog.setCancelable(false);
                            Button btn = print.findViewById(R.id.ok_btn);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent i = new Intent(getActivity(), LoginNewActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(i);
                                }
                            });
                            alert = alertDialog.create();
                            alert.show();
                        }
                    }
                }
            }
            // On failure the list is left unchanged and only a generic toast is shown.
            @Override
            public void onFailure(Call<DeleteDiseaseSuccess> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                if (dialogDelete.isShowing()) {
                    dialogDelete.dismiss();
                }
                Log.d("152Error", String.valueOf(t.getMessage()));
                Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected. It reads the system
     * service through getActivity(), so it must be called while the fragment is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Copies the current form into a MortalityBirdsList: the flock text, the feed_code and
     * flock_age_days fields as they stand, the date label, and the typed values. Body weight,
     * water and consumption are passed as typed, empty strings included.
     */
    public MortalityBirdsList sendMortalityBirdsData() {
        MortalityBirdsList mortalityBirdsList = new MortalityBirdsList();
        String fmm_consumption = fm_consumption_ed.getText().toString();
        // Needs the flock spinner to have an adapter, since getSelectedItem() is dereferenced
        // directly, so this should be called only after the flock list has loaded.
        mortalityBirdsList.setMortalityBirdsFlock(Flock.getSelectedItem().toString());
        mortalityBirdsList.setFemaleFeedCode(feed_code);
        mortalityBirdsList.setDate(flockDate.getText().toString());
        mortalityBirdsList.setAge(flock_age_days);
        String female_mort = femaleMort.getText().toString();
        String female_cull = femaleCull.getText().toString();
        // Only an exactly empty field becomes "0": with mort left blank and cull "3", the list
        // gets mort "0" and cull "3". Whitespace-only input is passed on unchanged.
        if (female_mort.equals("")) {
            female_mort = "0";
        }
        if (female_cull.equals("")) {
            female_cull = "0";
        }
        mortalityBirdsList.setFemaleMort(female_mort);
        mortalityBirdsList.setFemaleCull(female_cull);
        mortalityBirdsList.setFemaleBodyWeight(femaleBodyWeight.getText().toString());
        mortalityBirdsList.setWater(water.getText().toString());
            mortalityBirdsList.setQuntity(fmm_consumption);
        return mortalityBirdsList;
    }
}
