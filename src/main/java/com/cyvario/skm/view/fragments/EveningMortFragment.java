/*
 * Shows a month's evening mortality entries for one farm and flock, and lets the user delete
 * entries. onCreateView reads the login session and fills the month and year spinners locally.
 * When online, it asks the server for farms, and choosing a farm then fetches that farm's flocks
 * into the second spinner. The filter button checks network, farm and flock, then
 * DisplayDailyMortaityList posts the filter and shows the returned rows in a RecyclerView whose
 * adapter calls back into deleteDailyMortality. The farm, flock and list requests share one
 * progressDialog field, and an invalid-token reply sends the user to login.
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
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccess;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccessData;
import com.cyvario.skm.model.ListViewModels.Flock.FlockValue;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsSuccessData;
import com.cyvario.skm.view.Adapters.DisplayDailyMortalityMorningAdapter;
import com.cyvario.skm.view.Interfaces.DeleteMort;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the filter button's click listener and as the DeleteMort callback handed to each list
 * adapter it creates. Every view field is assigned in onCreateView and read later by the network
 * callbacks.
 */
public class EveningMortFragment extends Fragment implements View.OnClickListener, DeleteMort {
    /**
     * Session store: onCreateView reads its login map, and the invalid-token popups clear it
     * before opening the login screen.
     */
    SessionManager session;
    /**
     * Login details as keyed strings; in this fragment only the db, user, client, phone,
     * employee_name, sector_type and token keys are read.
     */
    private HashMap<String, String> loginuser;

    /*variable declaration*/
    String db, user, active, client, phone, employee_name, sector_type,year_name;
    /**
     * month holds the two-digit month number and year the current year from Calendar.YEAR;
     * month_name and year_name are the formatted current month and year placed first in the
     * spinners.
     */
    String month, month_name, year, Token, employee_id;
    /**
     * Filter spinners: month and year are filled in onCreateView, while farm and flock have no
     * adapter until their server replies arrive.
     */
    Spinner dailyentry_display_month, dailyentry_display_year, display_eve_mortality_farm, display_eve_mortality_flock;
    ImageView daily_entry_filter_button;
    /**
     * Toggled by list replies: the data layout shows for a non-empty Success, the empty layout for
     * an empty Success or a Fail.
     */
    LinearLayout dataAvailableLayout, noDataAvailableLayout;
    private RecyclerView displayMortalityListView;
    /**
     * Rebuilt on each non-empty list reply; deletes notify it after removing rows from
     * displayDailyEntryData.
     */
    private DisplayDailyMortalityMorningAdapter displayDailyMortalityMorningAdapter;



    /**
     * progressDialog is shared by the farm, flock and list requests, each of which replaces it;
     * dialogDelete is built once in onCreateView and reused for every delete.
     */
    private ProgressDialog progressDialog, dialogDelete;
    //list
    private List<DisplayDailyEntrySuccessData> displayDailyEntryData = new ArrayList<>();
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    List<ProductionEggsSuccessData> productionEggsSuccessData = new ArrayList<ProductionEggsSuccessData>();
    /**
     * Farms from the last Success reply; their descriptions fill the farm spinner after the
     * placeholder.
     */
    List<FarmSuccessData> farmSuccessData = new ArrayList<>();
    /**
     * Flocks of the selected farm; their flock codes fill the flock spinner after '-Select
     * Flock-'.
     */
    List<FlockSuccessData> flockSuccessData = new ArrayList<>();
    /**
     * Invalid-token popup most recently built; its OK button dismisses it through this field,
     * which is assigned before the popup is shown.
     */
    AlertDialog alert;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; values go
     * through newInstance and the argument bundle instead.
     */
    public EveningMortFragment() {
        // Required empty public constructor
    }


    /**
     * Puts param1 in the argument bundle, which survives fragment recreation, and onCreate reads
     * it back into mParam1.
     */
    public static Fragment newInstance(String param1) {
        EveningMortFragment fragment = new EveningMortFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor, leaving
        // mParam1 null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached to container here; the fragment manager adds the returned view itself.
        View v = inflater.inflate(R.layout.fragment_eveningmortbirds, container, false);
        // Inflate the layout for this fragment
          /* ============Session==========*/
        session = new SessionManager(getContext());
        // Copied into fields once per onCreateView, so every later request in this fragment sends
        // these copies.
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        //Calendar
        Calendar saledatecalendar = Calendar.getInstance();
        // MM gives the zero-padded month number, for example 03 for March.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM");
        month = dateFormat.format(saledatecalendar.getTime());

        // MMMM and yyyy use the default locale, so month_name is the full month name in the device
        // language and may differ from the fixed English names in getMonthList.
        SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MMMM");
        SimpleDateFormat dateFormatYear = new SimpleDateFormat("yyyy");

        month_name = dateFormatMonth.format(saledatecalendar.getTime());
        year_name = dateFormatYear.format(saledatecalendar.getTime());

        // Same year as year_name, taken as a number for the loop arithmetic in getYearList.
        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            /*   spinner id*/
        dailyentry_display_month = v.findViewById(R.id.dailyentry_display_month);
        dailyentry_display_year = v.findViewById(R.id.dailyentry_display_year);
        display_eve_mortality_farm = v.findViewById(R.id.display_eve_mortality_farm);
        display_eve_mortality_flock = v.findViewById(R.id.display_eve_mortality_flock);

        /*buttonfilter id*/
        daily_entry_filter_button = v.findViewById(R.id.daily_entry_filter_button);
        // The fragment itself handles the click in onClick.
        daily_entry_filter_button.setOnClickListener(this);
        /*layout*/
        dataAvailableLayout = v.findViewById(R.id.daily_entry_available_data_layout);
        noDataAvailableLayout = v.findViewById(R.id.daily_entry_no_available_data_layout);
        /*   recyclerview*/
        displayMortalityListView = v.findViewById(R.id.daily_entry_list_view);
        //progress dialog
        dialogDelete = new ProgressDialog(getContext());
        // Built once and reused for every delete; only touches outside are blocked from closing
        // it, so Back can still cancel it.
        dialogDelete.setTitle("Loading.....");
        dialogDelete.setMessage("Deleting Your Data.....");
        dialogDelete.setCanceledOnTouchOutside(false);

        /*function calling*/
        getMonthList();
        getYearList();
        // Offline, the farm spinner gets no items; filtering is then refused by onClick's own
        // network check, and onClick loads the farms once the network is back.
        if (isNetworkAvailable()) {
            getFarmList();
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the filter button is registered with this listener, and the check keeps any other
        // view from starting a request.
        if (v == daily_entry_filter_button) {
            if (isNetworkAvailable()) {
                // The farm adapter is still null when the view was created offline. The request
                // starts here, but its reply comes later, so this same click still sees no
                // selected farm and shows 'Please Select Farm.!'; a later click can proceed.
                if (display_eve_mortality_farm.getAdapter() == null) {
                    getFarmList();
                }
                // Position 0 of each spinner is placeholder text, so a request goes out only when
                // both spinners show a real item. The flock check compares against '-Select
                // Flock-', the placeholder built in the flock callbacks.
                if (display_eve_mortality_farm.getSelectedItem() != null && !display_eve_mortality_farm.getSelectedItem().toString().equals("Select Farm")) {
                    if (display_eve_mortality_flock.getSelectedItem() != null && !display_eve_mortality_flock.getSelectedItem().toString().equals("-Select Flock-")) {
                        DisplayDailyMortaityList();
                    } else {
                        Toast.makeText(getActivity(), "Please select flock", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Select Farm.!", Toast.LENGTH_SHORT).show();
                }


            } else {
                Toast.makeText(getActivity(), "This feature not available in offline", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //for checking network availability
    private boolean isNetworkAvailable() {
        // Needs an attached activity for getSystemService; it is called from view creation, clicks
        // and the list request.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and counts as offline, and so does a network that exists
        // but is not yet connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Posts the filter to the server and fills the list. onClick has already checked the network
     * and that farm and flock hold real selections. Month and year always have an item because
     * onCreateView filled them.
     */
    private void DisplayDailyMortaityList() {
        // The network check is repeated, so a call made while offline does nothing, not even
        // showing the dialog.
        if (isNetworkAvailable()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
            progressDialog.setCancelable(false);
            // The transparent window background leaves only the custom progressdialog layout
            // visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);


            DisplayDailyEntryValue displayDailyEntryValue = new DisplayDailyEntryValue();

            displayDailyEntryValue.setLayer_token(Token);
            displayDailyEntryValue.setEmployeeName(employee_name);
            displayDailyEntryValue.setClient(client);
            displayDailyEntryValue.setSectorType(sector_type);
            // The flag 'E' goes with every list request from this fragment; the other fields come
            // from the session and the spinners.
            displayDailyEntryValue.setMeflag("E");
            displayDailyEntryValue.setFarm(display_eve_mortality_farm.getSelectedItem().toString());
            displayDailyEntryValue.setFlock(display_eve_mortality_flock.getSelectedItem().toString());

            // Month is sent as the spinner text, a month name such as March, not the number held
            // in month.
            displayDailyEntryValue.setMonth(dailyentry_display_month.getSelectedItem().toString());
            displayDailyEntryValue.setYear(dailyentry_display_year.getSelectedItem().toString());


            Gson gson = new Gson();
            // The JSON string is only logged; the call below is given the object, not this string.
            String SEARCH_DETAILS = gson.toJson(displayDailyEntryValue);

            Log.d("ContentValues", "SEARCH_DETAILS-->" + SEARCH_DETAILS);
            ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
            // Runs asynchronously; Retrofit delivers the callbacks on the Android main thread,
            // which lets them touch views directly.
            Call<DisplayDailyEntrySuccess> call = apiInterface.DisplayMortalityMorning(displayDailyEntryValue);
            call.enqueue(new Callback<DisplayDailyEntrySuccess>() {
                @Override
                public void onResponse(Call<DisplayDailyEntrySuccess> call, Response<DisplayDailyEntrySuccess> response) {
                    // The fragment may have been detached while the request ran; with no activity,
                    // the views and dialogs below cannot be used, so the reply is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    int statuscode = response.code();
                    // Retrofit leaves body null for non-2xx replies, so status and message stay
                    // null then; such replies fail the 200 check below and only the dialog is
                    // closed.
                    String status = response.body() != null ? response.body().getStatus() : null;
                    // Any exception from dismiss is swallowed, and the finally clears the field
                    // either way, so the next request starts from null.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception exception) {
                    } finally {
                        progressDialog = null;
                    }

                    String message = response.body() != null ? response.body().getMessage() : null;
                    if (response.code() == 200) {
                        if (status.equals("Success")) {
                            // Replaces the row list with the server's; a null or empty list shows
                            // the empty layout instead.
                            displayDailyEntryData = response.body().getDisplayDailyEntrySuccessData();
                            if (displayDailyEntryData != null && displayDailyEntryData.size() > 0) {
                                dataAvailableLayout.setVisibility(View.VISIBLE);
                                noDataAvailableLayout.setVisibility(View.GONE);
                                // A fresh adapter and layout manager come with each query. Passing
                                // this fragment as DeleteMort routes row deletes back to
                                // deleteDailyMortality.
                                displayDailyMortalityMorningAdapter = new DisplayDailyMortalityMorningAdapter(displayDailyEntryData, getActivity(), EveningMortFragment.this);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                displayMortalityListView.setLayoutManager(layoutManager);
                                displayMortalityListView.setAdapter(displayDailyMortalityMorningAdapter);


                            } else {
                                dataAvailableLayout.setVisibility(View.GONE);
                                noDataAvailableLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (status.equals("Fail")) {
                            // A Fail reply hides the data layout too, so the previous query's rows
                            // do not stay on screen.
                            dataAvailableLayout.setVisibility(View.GONE);
                            noDataAvailableLayout.setVisibility(View.VISIBLE);
                            // This exact message, compared ignoring case, is the only reply that
                            // forces re-login; any other Fail message is toasted.
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                AlertDialog.Builder builder;
                                LayoutInflater inflater = LayoutInflater.from(getActivity());
                                View dialog_layout = inflater.inflate(R.layout.token_popup, null);
                                builder = new AlertDialog.Builder(getActivity());
                                builder.setView(dialog_layout);
                                // Not cancelable, so the popup can be left only through its OK
                                // button.
                                builder.setCancelable(false);
                                Button ok_btn = (Button) dialog_layout.findViewById(R.id.ok_btn);

                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // alert was assigned before show below, so it refers to
                                        // this popup when the button is pressed.
                                        alert.dismiss();
                                        Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // NEW_TASK with CLEAR_TASK removes every activity of the
                                        // current task and makes the login screen its root;
                                        // NO_HISTORY keeps the login screen off the back stack
                                        // once the user leaves it.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                        // The session is cleared before the activity starts, so
                                        // the login screen begins with no stored login.
                                        session.AllClear();
                                        startActivity(intent);


                                    }
                                });
                                alert = builder.create();
                                alert.show();


                            } else {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DisplayDailyEntrySuccess> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    // t.getMessage() can be null, and String.valueOf turns it into the text null
                    // for the log.
                    Log.d("152Error", String.valueOf(t.getMessage()));
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception exception) {
                    } finally {
                        progressDialog = null;
                    }
                    // Transport errors and replies Retrofit cannot convert both arrive here and
                    // get the same message; the list on screen is left as it was.
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Adapter callback: forwards the row id and the token and client that the adapter supplies.
     */
    @Override
    public void deleteDailyMortality(int position, String id, String token, String client) {
        deleteDailyMortality_OLD(id, token, client);
    }

    /**
     * Sends a delete for one entry id and, on Success, removes rows from displayDailyEntryData and
     * refreshes the adapter. It uses the token and client passed in, not the session fields.
     * dialogDelete is closed on a null body, on Success, on Fail and on transport failure.
     */
    public void deleteDailyMortality_OLD(String id, String token, String client) {
        dialogDelete.show();
        // A DeleteDiseaseValue carries the token, client and id that delete_Mort sends.
        DeleteDiseaseValue deleteDisease = new DeleteDiseaseValue();
        deleteDisease.setToken(token);
        deleteDisease.setClient(client);
        deleteDisease.setId(id);
        Log.e("TOKENMornig", "Client--" + client);
        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<DeleteDiseaseSuccess> call = apiService.delete_Mort(deleteDisease);
        System.out.println("call " + call);
        Gson gson = new Gson();
        // JSON built only for the log line.
        String DELETE_DATA = gson.toJson(deleteDisease);
        Log.d("ContentValues", "DELETE_DATA" + DELETE_DATA);

        call.enqueue(new Callback<DeleteDiseaseSuccess>() {
            @Override
            public void onResponse(Call<DeleteDiseaseSuccess> call, Response<DeleteDiseaseSuccess> response) {
                if (getActivity() == null) {
                    return;
                }
                int statuscode = response.code();
                // Non-2xx replies have a null body in Retrofit; they close the dialog and end with
                // no message.
                if (response.body() == null) {
                    if (dialogDelete.isShowing()) {
                        dialogDelete.dismiss();
                    }
                    return;
                }

                String status = response.body().getStatus();
                String message = response.body().getMessage();
                if (response.code() == 200) {
                    if (status.equals("Success")) {

                        // The adapter shares this list, so removing from it and calling
                        // notifyDataSetChanged updates the screen without another request.
                        for (int j = 0; j < displayDailyEntryData.size(); j++) {
                            if (displayDailyEntryData.get(j).getId() == id) {
                                displayDailyEntryData.remove(j);
                                displayDailyMortalityMorningAdapter.notifyDataSetChanged();
                            }
                        }

                        if (dialogDelete.isShowing()) {

                            dialogDelete.dismiss();
                        }


                    } else if (status.equals("Fail")) {

                        if (dialogDelete.isShowing()) {

                            dialogDelete.dismiss();
                        }

                        // Same re-login popup as the list request; other Fail messages are
                        // toasted.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            AlertDialog.Builder builder;
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            View dialog_layout = inflater.inflate(R.layout.token_popup, null);
                            builder = new AlertDialog.Builder(getActivity());
                            builder.setView(dialog_layout);
                            builder.setCancelable(false);
                            Button ok_btn = (Button) dialog_layout.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                    Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                    session.AllClear();
                                    startActivity(intent);


                                }
                            });
                            alert = builder.create();
                            alert.show();
                        } else {
                            if (dialogDelete.isShowing()) {

                                dialogDelete.dismiss();
                            }
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }

                    }

                }

            }

            @Override
            public void onFailure(Call<DeleteDiseaseSuccess> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Log.d("152Error", String.valueOf(t.getMessage()));
                if (dialogDelete.isShowing()) {
                    dialogDelete.dismiss();
                }
                // Transport and conversion errors close the dialog and show one generic message,
                // leaving the list unchanged.
                Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*Getting Farm Details */
    private void getFarmList() {
        // Requests the farms for this session's client, employee and sector, then fills the farm
        // spinner. On Success, the spinner gets 'Select Farm' plus each farm description, and a
        // selection listener is attached that loads that farm's flocks into the flock spinner.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);


        FarmValue farmValue = new FarmValue();
        farmValue.setClient(client);
        farmValue.setEmployeeName(employee_name);
        farmValue.setSectorType(sector_type);
        farmValue.setToken(Token);

        Gson gson = new Gson();
        // JSON built only for the log line.
        String FARMDATA = gson.toJson(farmValue);
        Log.d("EVENINGMORTFRAGMENT", "FARMDATA" + FARMDATA);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<FarmSuccess> call = apiInterface.getFarm_new(farmValue);

        call.enqueue(new Callback<FarmSuccess>() {
            @Override
            public void onResponse(Call<FarmSuccess> call, Response<FarmSuccess> response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception exception) {
                } finally {
                    progressDialog = null;
                }

                int statuscode = response.code();
                // Both stay null for non-2xx replies, which then leave the farm spinner without an
                // adapter.
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        List<String> farmlist = new ArrayList<>();
                        // The placeholder takes position 0, so farm i from the server appears at
                        // position i + 1; onClick rejects this text as a selection.
                        farmlist.add(0, "Select Farm");
                        farmSuccessData = response.body().getFarmSuccessData();

                        // A null or empty farm list still gets an adapter holding only the
                        // placeholder.
                        if (farmSuccessData != null && farmSuccessData.size() > 0) {
                            for (int i = 0; i < farmSuccessData.size(); i++) {
                                farmlist.add((farmSuccessData.get(i).getDescription()));


                            }

                        }

                        ArrayAdapter<String> Claddapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, farmlist);
                        Claddapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Once an adapter is set, onClick's null check passes, so later filter
                        // clicks no longer request farms.
                        display_eve_mortality_farm.setAdapter(Claddapter);

                        // Runs on every selection, the placeholder included, since no position is
                        // checked. A Success or Fail flock reply then replaces the flock spinner's
                        // adapter.
                        display_eve_mortality_farm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // Replaces the shared progressDialog field; the flock reply
                                // dismisses whatever the field holds at that time.
                                progressDialog = new ProgressDialog(getActivity());
                                progressDialog.show();
                                progressDialog.setTitle("Loading...");
                                progressDialog.setMessage("Loading...");
                                progressDialog.setCancelable(false);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setContentView(R.layout.progressdialog);


                                FlockValue flockValue = new FlockValue();
                                // Sends the selected farm's text, which for position 0 is 'Select
                                // Farm'.
                                flockValue.setFarm(display_eve_mortality_farm.getSelectedItem().toString());
                                // Only farm and token are set for this request; no client,
                                // employee or sector fields go with it.
                                flockValue.setToken(Token);
                                ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
                                Call<FlockSuccess> call1 = apiInterface.getFlock(flockValue);
                                call1.enqueue(new Callback<FlockSuccess>() {
                                    @Override
                                    public void onResponse(Call<FlockSuccess> call1, Response<FlockSuccess> response1) {
                                        if (getActivity() == null) {
                                            return;
                                        }

                                        progressDialog.dismiss();
                                        int statuscode = response1.code();
                                        String status = response1.body() != null ? response1.body().getStatus() : null;
                                        String message = response1.body() != null ? response1.body().getMessage() : null;

                                        if (response1.code() == 200) {

                                            if (status.equals("Success")) {
                                                List<String> flocklist = new ArrayList<>();
                                                // A new adapter starts at position 0, this
                                                // placeholder, so after each farm change the flock
                                                // must be chosen again before onClick accepts the
                                                // filter.
                                                flocklist.add(0, "-Select Flock-");
                                                flockSuccessData = response1.body().getFlockSuccessData();

                                                // Flock codes are added in server order after the
                                                // placeholder, so flock i appears at position i + 1.
                                                for (int i = 0; i < flockSuccessData.size(); i++) {
                                                    flocklist.add(flockSuccessData.get(i).getFlockCode());
                                                }

                                                ArrayAdapter<String> Flockadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, flocklist);
                                                Flockadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                display_eve_mortality_flock.setAdapter(Flockadapter);
                                            } else if (status.equals("Fail")) {

                                                List<String> flocklist = new ArrayList<>();
                                                flocklist.add(0, "-Select Flock-");
                                                // On Fail the only item is the placeholder and
                                                // getDropDownView hides row 0, so the open dropdown
                                                // shows no rows while the closed spinner still shows
                                                // '-Select Flock-'.
                                                ArrayAdapter<String> Flockadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, flocklist) {
                                                    @Override
                                                    public View getDropDownView(int position1, View convertView, ViewGroup parent) {
                                                        if (position1 == 0) {
                                                            TextView textView = new TextView(getContext());
                                                            textView.setVisibility(View.GONE);
                                                            return textView;
                                                        } else {
                                                            // convertView is passed as null so a recycled hidden
                                                            // TextView from row 0 is never reused for a visible
                                                            // row; ArrayAdapter then inflates a fresh row.
                                                            return super.getDropDownView(position1, null, parent);

                                                        }
                                                    }

                                                };
                                                Flockadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                display_eve_mortality_flock.setAdapter(Flockadapter);

                                                // The flock spinner is reset on every Fail, and a
                                                // popup follows only for the invalid-token message;
                                                // other Fail messages are not shown here.
                                                if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                                    AlertDialog.Builder builder;
                                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                                    View dialog_layout = inflater.inflate(R.layout.token_popup, null);
                                                    builder = new AlertDialog.Builder(getActivity());
                                                    builder.setView(dialog_layout);
                                                    builder.setCancelable(false);
                                                    Button ok_btn = (Button) dialog_layout.findViewById(R.id.ok_btn);

                                                    ok_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            alert.dismiss();
                                                            Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                                            session.AllClear();
                                                            startActivity(intent);


                                                        }
                                                    });
                                                    alert = builder.create();
                                                    alert.show();
                                                }
                                            }

                                        }
                                    }


                                    @Override
                                    public void onFailure(Call<FlockSuccess> call1, Throwable t) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Log.d("99addressError", String.valueOf(t.getMessage()));
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (Exception exception) {
                                        } finally {
                                            progressDialog = null;
                                        }

                                        // A failed flock load leaves the flock spinner with
                                        // whatever adapter it had before.
                                        Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                });


                            }

                            // Nothing is done when the selection disappears; the flock spinner
                            // keeps its last list.
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else if (status.equals("Fail")) {

                        // On Fail the farm spinner still receives an adapter, so onClick sees a
                        // non-null adapter and does not request farms again.
                        List<String> farmlist = new ArrayList<>();
                        farmlist.add(0, "Select Farm");
                        // Row 0 is hidden in the dropdown, so with only the placeholder the
                        // dropdown opens empty.
                        ArrayAdapter<String> Claddapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, farmlist) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView textView = new TextView(getActivity());
                                    textView.setVisibility(View.GONE);
                                    return textView;
                                } else {
                                    // A null convertView again keeps the hidden row-0 view out of
                                    // reuse.
                                    return super.getDropDownView(position, null, parent);

                                }
                            }

                        };
                        Claddapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        display_eve_mortality_farm.setAdapter(Claddapter);

                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            AlertDialog.Builder builder;
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            View dialog_layout = inflater.inflate(R.layout.token_popup, null);
                            builder = new AlertDialog.Builder(getActivity());
                            builder.setView(dialog_layout);
                            builder.setCancelable(false);
                            Button ok_btn = (Button) dialog_layout.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                    Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                    session.AllClear();
                                    startActivity(intent);


                                }
                            });
                            alert = builder.create();
                            alert.show();
                        } else {
                            // Other Fail messages are toasted here, unlike the flock request,
                            // which shows none.
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }


                    }

                }

            }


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
                } catch (Exception exception) {
                } finally {
                    progressDialog = null;
                }
                // No adapter is set on failure, so the next filter click starts this farm request
                // again.
                Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /*setting months for spinner, current month first */
    public void getMonthList() {
        // Builds thirteen entries: the current month name at position 0, so it is preselected,
        // followed by all twelve English names. For a March start the list is March, January, and
        // so on to December, with March appearing twice.
        List<String> ste = new ArrayList<String>();


        ste.add(0, month_name);
        ste.add("January");
        ste.add("February");
        ste.add("March");
        ste.add("April");
        ste.add("May");
        ste.add("June");
        ste.add("July");
        ste.add("August");
        ste.add("September");
        ste.add("October");
        ste.add("November");
        ste.add("December");
        // Unlike the year adapter, no row is hidden here, so the dropdown shows the current month
        // at the top and again in calendar order.
        ArrayAdapter<String> mnthadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, ste);
        mnthadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dailyentry_display_month.setAdapter(mnthadapter);
    }

    /* Setting year range*/
    private void getYearList() {
        // The current year at position 0 is the preselected entry and is hidden in the dropdown.
        List<String> ste = new ArrayList<String>();
        ste.add(0, year_name);

        // Counts down five years inclusive: for a current year Y the list becomes Y, Y, Y-1, Y-2,
        // Y-3, Y-4, six entries with the first hidden when the dropdown opens.
        for (int i = Integer.parseInt(year); i >= Integer.parseInt(year) - 4; i--) {


            ste.add(String.valueOf(i));


        }

        ArrayAdapter<String> yearadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, ste) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Row 0 becomes a GONE TextView so the current year appears only once in the
                // dropdown, while the closed spinner still shows it through getView.
                if (position == 0) {
                    TextView textView = new TextView(getActivity());
                    textView.setVisibility(View.GONE);
                    return textView;
                } else {
                    // A null convertView keeps the hidden row-0 view from being recycled into a
                    // visible row.
                    return super.getDropDownView(position, null, parent);

                }
            }

        };
        yearadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dailyentry_display_year.setAdapter(yearadapter);

    }



}
