/*
 * Loads one saved daily entry for the flock and date stored in the session, fills the edit form
 * with it, and packages the edited values for the caller. onCreateView reads login and selection
 * details from SessionManager, binds the views and, only when a network is connected, calls
 * getviewentry_details. On a "Success" reply that method copies the first record into string
 * fields, starts the asynchronous feed lookup in getFeed_details and fills the other fields at
 * once through initValue. The feed spinner's listener keeps feed_code current, and
 * sendMortalityBirdsData later reads that field together with the form.
 */
package com.cyvario.skm.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntrySuccessData;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntryValue;
import com.cyvario.skm.model.ListViewModels.DFlock.DFlockSuccessData;
import com.cyvario.skm.model.ListViewModels.Feed.FeedValue;
import com.cyvario.skm.model.ListViewModels.Feed.FeedValueSuccess;
import com.cyvario.skm.model.ListViewModels.Feed.FeedValueSuccessData;
import com.cyvario.skm.model.ListViewModels.MortalityBirdsList;
import com.cyvario.skm.view.Interfaces.DecimalDigitsInputFilter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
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

public class MortBirdsEditFragment extends Fragment{
    private static final String ARG_PARAM1 = "param1";
    private String TAG="MortBirdsFragment";
    TextView mortText,fc_tv,con_tv;
    /**
     * Only flag_feed is read here: it records that the "-Select Feed-" row has been inserted into
     * the feed list, and nothing resets it, so that insert happens at most once per fragment
     * instance.
     */
    Boolean flag=false,flag1=false,flag_f=false,flag_feed=false;
    LinearLayout female_linear,male_linear;
    Spinner Flock,fm_feedcode,fm_feeddesc;

    private ProgressDialog progressDialog;

    ImageView f_bird_img,m_bird_img;
    private HashMap<String, String> loginuser,selected_details;
    SessionManager session;
    EditText fm_consumption_ed;
    EditText water;
    Button addMore;
    String active;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private String mParam1;
    TextView fd_tv,female_tv,male_tv;
    private TextView titleTxtView;
    List<String> categories_code =new ArrayList<>();
    List<String> categories_desc = new ArrayList<>();
    List<String> categories_code_new =new ArrayList<>();
    List<String> categories_desc_new = new ArrayList<>();
    EditText femaleMort,maleMort,femaleCull,maleCull,femaleBodyWeight,maleBodyWeight,femaleRunts;
    String Token;
    String db;
    String user;
    String client;
    String phone;
    /**
     * Strings copied from the first record of the view-entry reply; initValue and getFeed_details
     * read them after the reply arrives.
     */
    String entryFlockcodeView,entryDateView,entryAgeView,entryAgeView_weeks,entryAvgHWView,entryNarrationView,View_mort,View_cull,View_Bwt,View_Ewt,
            View_Water,View_Feed,View_Kgs;
    String flock_name;
    String female_feed_code,male_feed_code,female_feed_description,male_feed_description, female_feed_consumption,male_feed_consumption,fm_feed_code;
    String common_feed;
    String date_selected;
    String feed_code;
    String flock_code;
    List<DFlockSuccessData> flockSuccessData = new ArrayList<>();
    List<FeedValueSuccessData> feedSuccessData = new ArrayList<>();
    List<EditDailyEntrySuccessData> editDailyEntryData = new ArrayList<>();
    TextView flockDate, flockAge;
    String flock_age_days;
    String employee_id, employee_name, sector_type;
    private static final int STORAGE_PERMISSION_CODE = 123;
    String female_feed_description_new,male_feed_description_new, female_feed_consumption_new,male_feed_consumption_new,female_feed_code_new,male_feed_code_new;
    TextView femaleBalanceBirds, maleBalanceBirds;
    String current_date;

    /**
     * Reads the session values before any request is built, because getviewentry_details sends the
     * token, client, employee name, flock and date taken here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_editmortalitybirds, container, false);
        session = new SessionManager(getContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");
        // The flock name and date saved by the screen that opened this editor become the flock
        // code and feed date of the "edit" request.
        selected_details = session.get_edit_flock_date();
        flock_name = selected_details.get("flock_name");
        date_selected = selected_details.get("date_selected");

        // Today's date in day.month.year form, for example "05.03.2024" style with two-digit day
        // and month.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        current_date = df.format(c);

        fc_tv = (TextView)view.findViewById(R.id.fc_tv);
        con_tv = (TextView) view.findViewById(R.id.con_tv);

        fm_consumption_ed = (EditText) view.findViewById(R.id.fm_consumption_ed);

        femaleMort   = (EditText)view.findViewById(R.id.femalemort);
        femaleCull   = (EditText)view.findViewById(R.id.femalecull);
        water = (EditText)view.findViewById(R.id.water_ed);
        femaleRunts   = (EditText)view.findViewById(R.id.femalerunts);
        femaleBodyWeight   = (EditText)view.findViewById(R.id.femalebodyweight);
        Flock = (Spinner)view.findViewById(R.id.add_daily_entry_flock);
        fm_feedcode = (Spinner)view.findViewById(R.id.fm_feedcode);
        flockDate = (TextView) view.findViewById(R.id.flockDate);
        flockAge = (TextView) view.findViewById(R.id.flockAge);
        mortText = (TextView)view.findViewById(R.id.mort_text);

        // setFilters replaces any filters declared in the layout, so these three numeric fields
        // take only the DecimalDigitsInputFilter.
        femaleBodyWeight.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(8, 2)});
        water.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(8, 2)});
        fm_consumption_ed.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(8, 2)});

        // With no connection no request is sent and the form stays empty, with no message shown.
        if(isNetworkAvailable() == true) {
            getviewentry_details();
        }
        // Clears the water field when a single leading "0" is typed
        water.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a one-character text made of "0" is cleared, so a leading zero can't be
                // typed, while a longer value such as a pasted "0.5" is kept.
                int texLength = s.toString().length();
                if (texLength == 1) {
                    if (s.toString().startsWith("0")) {
                        s.clear();
                    }

                }
            }
        });
        return view;
    }

    private void getviewentry_details(){
        // The dialog is stored in a field shared with getFeed_details; each response path
        // dismisses it and sets it to null before a new one can be created.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);

        EditDailyEntryValue editDailyEntryValue = new EditDailyEntryValue();
        editDailyEntryValue.setLayer_token(Token);
        editDailyEntryValue.setClient(client);
        editDailyEntryValue.setEmployeeName(employee_name);
        editDailyEntryValue.setType("edit");
        editDailyEntryValue.setFlockCode(flock_name);
        editDailyEntryValue.setFeedDate(date_selected);

        Gson gson = new Gson();
        String jsonString = gson.toJson(editDailyEntryValue);

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);

        Call<EditDailyEntrySuccess> call = apiService.viewDailyEntry(editDailyEntryValue);
        call.enqueue(new Callback<EditDailyEntrySuccess>() {
            @Override
            public void onResponse(Call<EditDailyEntrySuccess> call, retrofit2.Response<EditDailyEntrySuccess> response) {
                int statusCode = response.code();

                // The fragment may be detached by the time the reply arrives; returning early
                // keeps the code from touching views or a missing Activity.
                if (getActivity() == null) {
                    return;
                }
                if (response.code() == 200 && response.body() != null) {
                    String st_suc = response.body().getStatus();
                    String message = response.body().getMessage();
                    // Only the two status strings "Success" and "Fail" are handled; any other
                    // status leaves the fields unchanged.
                    if (st_suc.equals("Success")) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (final Exception e) {
                            // Handle or log or ignore
                        } finally {
                            progressDialog = null;
                        }

                        editDailyEntryData = response.body().getEditDailyEntrySuccessData();

                        // Only the first record of the returned list is used; the edit request
                        // names a single flock and date.
                        entryFlockcodeView = editDailyEntryData.get(0).getFlockCode();
                        entryDateView = editDailyEntryData.get(0).getEntryDate();
                        entryAgeView = editDailyEntryData.get(0).getAge();
                        entryAgeView_weeks = editDailyEntryData.get(0).getWeeks();
                        entryAvgHWView = editDailyEntryData.get(0).getAvghewt();
                        entryNarrationView = editDailyEntryData.get(0).getNarration();
                        View_mort = editDailyEntryData.get(0).getMort();
                        View_cull = editDailyEntryData.get(0).getCulls();
                        View_Bwt = editDailyEntryData.get(0).getBwt();
                        View_Ewt = editDailyEntryData.get(0).getEwt();
                        View_Water = editDailyEntryData.get(0).getWater();
                        View_Feed = editDailyEntryData.get(0).getFeed();
                        View_Kgs= editDailyEntryData.get(0).getKgs();
                        // getFeed_details returns right after queuing its request, so initValue
                        // fills the text fields before the feed spinner is built, and View_Feed
                        // must already be set when the feed reply is handled.
                        getFeed_details();
                        initValue();

                    } else if (st_suc.equals("Fail")) {

                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (final Exception e) {
                            // Handle or log or ignore
                        } finally {
                            progressDialog = null;
                        }
                        // The server's own message is shown when it reports "Fail".
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A non-200 code or an empty body only closes the dialog; the user sees no
                    // message.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }
            }

            @Override
            public void onFailure(Call<EditDailyEntrySuccess> call, Throwable t) {
                // Log error here since request failed
                Log.d("99addressError",String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void getFeed_details()
    {

        // This dialog replaces the one already dismissed by the success branch of
        // getviewentry_details.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);

        FeedValue driverValue = new FeedValue();
        driverValue.setLayer_token(Token);
        driverValue.setClient(client);
        driverValue.setEmployeeName(employee_name);
        driverValue.setSectorType(sector_type);
        // The request type "item_feeds" together with the sector type selects the feed list.
        driverValue.setType("item_feeds");

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);

        Call<FeedValueSuccess> call = apiService.getFeed(driverValue);
        call.enqueue(new Callback<FeedValueSuccess>() {
            @Override
            public void onResponse(Call<FeedValueSuccess> call, retrofit2.Response<FeedValueSuccess> response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                int statusCode = response.code();

                if (getActivity() == null) {
                    return;
                }
                if (response.code() == 200 && response.body() != null) {
                    String st_suc = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (st_suc.equals("Success")) {
                        // The list starts with the placeholder at index 0, and a feed whose
                        // description equals the saved View_Feed is pushed in front of it. Example
                        // with feeds A, B, C and View_Feed "B": [-Select-, A] after A, then B is
                        // inserted at 0 and also appended, giving [B, -Select-, A, B], then [B,
                        // -Select-, A, B, C]. The saved feed thus becomes the spinner's first,
                        // preselected entry.
                        List<String> categories = new ArrayList<String>();
                        categories.add(0, "-Select Feed-");
                        feedSuccessData = response.body().getFeedValueSuccessData();
                        for (int f = 0; f < feedSuccessData.size(); f++) {
                            categories_code.add(feedSuccessData.get(f).getCode());
                            if(View_Feed.equals(feedSuccessData.get(f).getDescription())) {
                                categories.add(0,feedSuccessData.get(f).getDescription());
                            }
                            if(!flag_feed){

                                // When the saved value is the placeholder itself, a second
                                // placeholder is put at index 1, so after the hidden index 0 the
                                // dropdown still offers "-Select Feed-" as a choice. For feeds A
                                // and B the list becomes [-Select-, -Select-, A, B].
                                if(View_Feed.equals("-Select Feed-")) {
                                    categories.add(1,"-Select Feed-");
                                    flag_feed = true;
                                    categories.add(feedSuccessData.get(f).getDescription());
                                }else {
                                    categories.add(feedSuccessData.get(f).getDescription());
                                }
                            }else {
                                categories.add(feedSuccessData.get(f).getDescription());
                            }

                        }

                        // Position 0 holds the preselected entry, so the dropdown returns a GONE
                        // view for it and the entry shows only as the closed spinner's text.
                        // Passing null as convertView makes the other rows build fresh views, so a
                        // recycled hidden TextView is never reused for a visible row.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(getContext());
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        fm_feedcode.setAdapter(dataAdapter);

                        fm_feedcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // The placeholder string is the default, so any selection that
                                // matches no feed description (such as "-Select Feed-") sends the
                                // placeholder as the code. When several feeds share a description,
                                // the last match in the list wins.
                                feed_code = "-Select Feed-";
                                for (int f = 0; f < feedSuccessData.size(); f++) {
                                    if (fm_feedcode.getSelectedItem().toString().equals(feedSuccessData.get(f).getDescription())) {
                                        feed_code = feedSuccessData.get(f).getCode();
                                        Log.d(TAG,"FEED_CODENew--->"+ feed_code);
                                    }

                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                    } else if (st_suc.equals("Fail")) {

                        // On "Fail" the spinner holds only the placeholder, hidden in the
                        // dropdown, and no listener is set, so feed_code is set to the placeholder
                        // directly here.
                        List<String> categories = new ArrayList<String>();
                        categories.add(0, "-Select Feed-");

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                if (position == 0) {
                                    TextView tv = new TextView(getContext());
                                    tv.setVisibility(View.GONE);
                                    return tv;
                                } else {
                                    return super.getDropDownView(position, null, parent);
                                }
                            }
                        };
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        fm_feedcode.setAdapter(dataAdapter);
                        feed_code = "-Select Feed-";

                    }

                }
            }

            @Override
            public void onFailure(Call<FeedValueSuccess> call, Throwable t) {
                // Log error here since request failed
                Log.d("99addressError",String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                } finally {
                    progressDialog = null;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * The flock spinner gets a single item, the flock code from the saved entry, so the flock of
     * an existing entry cannot be changed from this form.
     */
    private void initValue() {
        List<String> categories = new ArrayList<String>();
        categories.add(0, entryFlockcodeView);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Flock.setAdapter(dataAdapter);

        flockDate.setText(entryDateView);
        femaleMort.setText(View_mort);
        // The age field shows the week value, while sendMortalityBirdsData sends entryAgeView, the
        // other age string from the record.
        flockAge.setText(entryAgeView_weeks);
        femaleCull.setText(View_cull);
        femaleBodyWeight.setText(View_Bwt);
        water.setText(View_Water);
        // A consumption of null, empty or "0" is shown as an empty field rather than a zero.
        if(View_Kgs!= null && !View_Kgs.equals("0") && !View_Kgs.isEmpty()){
            fm_consumption_ed.setText(View_Kgs);
        }else{
            fm_consumption_ed.setText("");
        }
        // Setting "0" a few lines above already makes the water watcher clear the field; this step
        // also blanks it explicitly.
        if("0".equals(View_Water)){
            water.setText("");
        }
    }

    /**
     * Uses getActivity(), so it must run while the fragment is attached. It returns true only when
     * an active network reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager  = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the outgoing record from the current form state. Call it only after initValue has set
     * the flock spinner's adapter, because it reads that spinner's selected item. feed_code stays
     * null until a feed reply has arrived and the spinner has reported a selection.
     */
    public MortalityBirdsList sendMortalityBirdsData() {
        MortalityBirdsList mortalityBirdsList = new MortalityBirdsList();
        String MFlock = Flock.getSelectedItem().toString();
        String fdc = feed_code;
        String date = flockDate.getText().toString();
        // The record's age string is taken from the loaded entry, not from the flockAge text view.
        String age = entryAgeView;
        String female_mort, female_cull;
        female_mort = femaleMort.getText().toString();
        female_cull = femaleCull.getText().toString();

        // Empty mortality and cull counts are sent as "0". Body weight, water and quantity are
        // passed as typed, so they may be empty strings.
        if (female_mort.equals("")) {
            female_mort = "0";
        }

        if (female_cull.equals("")) {
            female_cull = "0";
        }
        String female_bodyWeight= femaleBodyWeight.getText().toString();
        String female_water= water.getText().toString();
        String female_qantity = fm_consumption_ed.getText().toString();
        mortalityBirdsList.setMortalityBirdsFlock(MFlock);
        mortalityBirdsList.setFemaleFeedCode(fdc);
        mortalityBirdsList.setDate(date);
        mortalityBirdsList.setAge(age);
        mortalityBirdsList.setFemaleMort(female_mort);
        mortalityBirdsList.setFemaleCull(female_cull);
        mortalityBirdsList.setFemaleBodyWeight(female_bodyWeight);
        mortalityBirdsList.setWater(female_water);
        mortalityBirdsList.setQuntity(female_qantity);

        return mortalityBirdsList;
    }


}
