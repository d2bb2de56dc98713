/*
 * Builds the daily mortality entry form for a flock: the female mortality, cull, body weight,
 * water and feed consumption inputs, plus a flock picker and a feed picker. When a network is
 * available, onCreateView starts two Retrofit calls. One fills the flock spinner from the
 * "de_flock" request and the other fills the feed spinner from the "item_feeds" request. Their
 * selection listeners write flock_age_days, feed_code and the flock date/age/breed labels.
 * sendMortalityBirdsData later reads those fields and the text boxes into a MortalityBirdsList, so
 * it reflects whatever the two callbacks and the user's picks have set by then.
 */
package com.cyvario.skm.view.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.ListViewModels.DFlock.DFlockSuccess;
import com.cyvario.skm.model.ListViewModels.DFlock.DFlockSuccessData;
import com.cyvario.skm.model.ListViewModels.DFlock.DFlockValue;
import com.cyvario.skm.model.ListViewModels.Feed.FeedValue;
import com.cyvario.skm.model.ListViewModels.Feed.FeedValueSuccess;
import com.cyvario.skm.model.ListViewModels.Feed.FeedValueSuccessData;
import com.cyvario.skm.model.ListViewModels.MortalityBirdsList;
import com.cyvario.skm.view.Interfaces.DecimalDigitsInputFilter;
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
 * Fragment with a no-argument constructor and no factory. All state comes from the session and the
 * two server lists, not from fragment arguments.
 */
public class MortBirdsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    private SharedPreferences sharedPreferences;
    private TextView titleTxtView;
    private ProgressDialog progressDialog;
    /**
     * Session map from SessionManager.getLoginDetails(). The keys read below ("db", "user",
     * "client", "token" and so on) feed every request body built in this class.
     */
    private HashMap<String, String> loginuser;
    SessionManager session;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private String mParam1;
    Boolean flag = false, flag1 = false, flag_f = false;
    private String TAG = "MortBirdsFragment";
    TextView fc_tv, con_tv, female_tv, male_tv;

    TextView tv_breed_type;
    LinearLayout female_linear, male_linear;

    Spinner Flock, fm_feedcode, fm_feeddesc;
    ImageView f_bird_img, m_bird_img;
    EditText femaleMort, femaleCull, femaleBodyWeight, femaleRunts, fm_consumption_ed, water;
    String employee_name, phone, user, db, client, active, common_feed, Token, sector_type;
    /**
     * categories_code is only appended to, with feed codes in the order the server returns them,
     * and is never cleared in this class.
     */
    List<String> categories_code = new ArrayList<String>();
    List<String> categories_desc = new ArrayList<String>();
    List<String> categories_code_new = new ArrayList<String>();
    List<String> categories_desc_new = new ArrayList<String>();
    String female_feed_code, male_feed_code, male_feed_consumption, female_feed_consumption, male_feed_description, female_feed_description;
    String female_feed_code_new, male_feed_code_new, male_feed_consumption_new, female_feed_consumption_new, male_feed_description_new, female_feed_description_new;
    String current_date;
    /**
     * flock_age_days and feed_code are written only by the spinner listeners and the feed Fail
     * branch, and are read by sendMortalityBirdsData. Until a selection happens, both stay null.
     */
    String flock_code, flock_age_days, feed_code;
    TextView femaleBalanceBirds, maleBalanceBirds;
    String fm_feed_code;

    private static final int STORAGE_PERMISSION_CODE = 123;
    Button addMore;
    LinearLayout addMoreImageLayout;
    TextView mortText;
    /**
     * Replaced wholesale by each successful flock response. The flock selection listener searches
     * this list by code, so it must hold the same data the spinner was built from.
     */
    List<DFlockSuccessData> flockSuccessData = new ArrayList<>();
    List<FeedValueSuccessData> feedSuccessData = new ArrayList<>();
    TextView flockDate;
    TextView flockAge;
    /**
     * Single handle for the latest popup. Each Fail path reassigns it before show(), and the click
     * handlers dismiss whatever it holds at click time.
     */
    AlertDialog alert;

    public MortBirdsFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mortalitybirds, container, false);


        // The session must be read before any request is built, because getFlockList and
        // getFeed_details put Token, client, employee_name and sector_type into their bodies.
        session = new SessionManager(getContext());
        loginuser = session.getLoginDetails();


        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");

        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");


        // current_date is formatted as day.month.year separated by dots, in the device's default
        // locale.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        current_date = df.format(c);

        /**
         * Female side init
         * */

        fc_tv = view.findViewById(R.id.fc_tv);
        con_tv = view.findViewById(R.id.con_tv);


        fm_consumption_ed = view.findViewById(R.id.fm_consumption_ed);
        femaleMort = view.findViewById(R.id.femalemort);
        femaleCull = view.findViewById(R.id.femalecull);
        water = view.findViewById(R.id.water_ed);

        femaleRunts = view.findViewById(R.id.femalerunts);
        femaleBodyWeight = view.findViewById(R.id.femalebodyweight);

        tv_breed_type = view.findViewById(R.id.tv_breed_type);
        Flock = view.findViewById(R.id.add_daily_entry_flock);

        fm_feedcode = view.findViewById(R.id.fm_feedcode);

        flockDate = view.findViewById(R.id.flockDate);
        flockAge = view.findViewById(R.id.flockAge);

        addMoreImageLayout = view.findViewById(R.id.parent_linear_layout);

        mortText = view.findViewById(R.id.mort_text);

        // The same custom DecimalDigitsInputFilter, built with 8 and 2, limits the three numeric
        // fields. It replaces any filters the layout set, because setFilters overwrites the array.
        femaleBodyWeight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
        water.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
        fm_consumption_ed.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});

        // With no active connection, neither list is requested. Both spinners then stay without an
        // adapter, and the consumption watcher below treats the null selection as "no feed".
        if (isNetworkAvailable()) {
            getFlockList();
            getFeed_details();
        }

        // Blocks consumption entry until a real feed is picked, so a quantity is never sent with
        // the placeholder feed.
        fm_consumption_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = fm_consumption_ed.getText().toString().trim();
                Object selectedFeed = fm_feedcode.getSelectedItem();
                // No feed list loaded yet counts as no feed selected
                if ((selectedFeed == null || selectedFeed.equals("-Select Feed-")) && !TextUtils.isEmpty(text)) {
                    // setText("") fires afterTextChanged again, but the text is then empty, so the
                    // condition fails and the watcher does not loop.
                    fm_consumption_ed.setText("");
                    Toast.makeText(getContext(), "Please select Feed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        water.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Disallow a leading zero
                if (s.toString().length() == 1 && s.toString().startsWith("0")) {
                    s.clear();
                }
            }
        });

        return view;

    }


    /**
     * Requests the flock list for this user. The Retrofit callback runs on the main thread, fills
     * the Flock spinner and wires its listener, and on "Fail" shows the server message in a popup.
     */
    private void getFlockList() {
        DFlockValue dFlockValue = new DFlockValue();
        dFlockValue.setLayer_token(Token);
        dFlockValue.setClient(client);
        dFlockValue.setEmployeeName(employee_name);
        dFlockValue.setSectorType(sector_type);
        dFlockValue.setType("de_flock");
        String json = new Gson().toJson(dFlockValue);
        Log.d(TAG, "FARMDATA" + json);
        ApiInterface request = ApiClient.createService(ApiInterface.class);
        request.getDFlock(dFlockValue).enqueue(new Callback<DFlockSuccess>() {
            @Override
            public void onResponse(Call<DFlockSuccess> call, Response<DFlockSuccess> response) {
                // The response can arrive after the fragment is detached. Without this check,
                // getActivity() in the adapter and dialogs would be null.
                if (getActivity() == null) {
                    return;
                }
                int statusCode = response.code();
                // Retrofit leaves body() null for non-2xx replies or an empty body, so such
                // responses are dropped without any message.
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                // Only a 200 with status "Success" or "Fail" changes the UI. Any other status
                // string is ignored.
                if (statusCode == 200) {
                    if (status.equals("Success")) {
                        // Unlike the feed list, no placeholder is added here. With three flocks,
                        // for example, the spinner holds exactly those three codes, and the first
                        // one is shown selected.
                        final List<String> flockCode = new ArrayList<>();
                        flockSuccessData = response.body().getDflockSuccessData();
                        if (flockSuccessData != null && flockSuccessData.size() > 0) {
                            for (int j = 0; j < flockSuccessData.size(); j++) {
                                flockCode.add(flockSuccessData.get(j).getCode());
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, flockCode);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        Flock.setAdapter(adapter);
                        // Each selection copies the matching flock's next date, age in weeks and
                        // breed into the labels and keeps the age in days for the submission.
                        Flock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Matches by code, not by position. If two entries shared a code,
                                // the later one would overwrite the labels and be saved again.
                                for (int j = 0; j < flockSuccessData.size(); j++) {
                                    if (Flock.getSelectedItem().toString().equals(flockSuccessData.get(j).getCode())) {
                                        flockDate.setText(flockSuccessData.get(j).getNextdate());
                                        flock_age_days = flockSuccessData.get(j).getDays().toString();
                                        flockAge.setText(flockSuccessData.get(j).getWeeks());
                                        tv_breed_type.setText("Breed Type:  " + flockSuccessData.get(j).getBreed());
                                        String selectedItem = parent.getItemAtPosition(position).toString();
                                        saveSelectedItem(selectedItem);
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (status.equals("Fail")) {
                        // The Fail list holds only the placeholder. Its drop-down row at position
                        // 0 is replaced by a GONE TextView, so the open list shows nothing to pick
                        // while the closed spinner still reads "-Select Flock-".
                        final List<String> flockCode = new ArrayList<>();
                        flockCode.add(0, "-Select Flock-");
                        // convertView is ignored (null is passed to super) because a recycled GONE
                        // view from position 0 must not be reused for other rows.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, flockCode) {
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
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        Flock.setAdapter(adapter);

                        // The server message always appears in a non-cancelable popup that only
                        // its close button dismisses.
                        LayoutInflater factory = LayoutInflater.from(getContext());
                        final View successpopup = factory.inflate(
                                R.layout.success_popup, null);
                        final AlertDialog.Builder builder2 = new AlertDialog.Builder(
                                getContext());
                        builder2.setView(successpopup);
                        builder2.setCancelable(false);
                        TextView msg = successpopup.findViewById(R.id.msg);
                        TextView closebtn = successpopup.findViewById(R.id.close_btn);
                        msg.setText(message);
                        closebtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                            }
                        });
                        alert = builder2.create();
                        alert.show();
                        // Compares against the exact server text, ignoring case. Only this message
                        // leads to the re-login popup; any other message is also shown as a toast.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater new_factory = LayoutInflater.from(getContext());
                            final View tokenpopup = new_factory.inflate(
                                    R.layout.token_popup, null);
                            final AlertDialog.Builder builder3 = new AlertDialog.Builder(
                                    getContext());
                            builder3.setView(tokenpopup);
                            builder3.setCancelable(false);
                            Button cancelbtn1 = tokenpopup
                                    .findViewById(R.id.ok_btn);
                            cancelbtn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // alert now refers to the token popup, because it was
                                    // reassigned below before this click can happen.
                                    alert.dismiss();
                                    Intent i = new Intent(getContext(), LoginNewActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // Clears the stored session before launching the login screen.
                                    // NEW_TASK plus CLEAR_TASK removes the current task, so back
                                    // cannot return here.
                                    session.AllClear();
                                    startActivity(i);
                                }
                            });
                            alert = builder3.create();
                            alert.show();
                        } else {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DFlockSuccess> call, Throwable t) {
                // Network or parse failures only log and show a toast. The spinner keeps whatever
                // adapter it had, possibly none.
                if (getActivity() == null) {
                    return;
                }
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Persists the chosen flock code under "selectedItem" in the private "MySharedPref" file.
     * apply() writes asynchronously, and each new selection overwrites the previous value.
     */
    private void saveSelectedItem(String selectedItem) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("selectedItem", selectedItem);
        editor.apply();
    }


    /**
     * Requests the feed list and fills fm_feedcode with a "-Select Feed-" placeholder followed by
     * feed descriptions. A non-cancelable progress dialog stays up until either callback dismisses
     * it.
     */
    private void getFeed_details() {
        // A new dialog is created on every call and stored in the field, which both callbacks use
        // and then set to null.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);

        FeedValue feedValue = new FeedValue();
        feedValue.setLayer_token(Token);
        feedValue.setClient(client);
        feedValue.setEmployeeName(employee_name);
        feedValue.setSectorType(sector_type);
        feedValue.setType("item_feeds");
        ApiInterface request = ApiClient.createService(ApiInterface.class);
        request.getFeed(feedValue).enqueue(new Callback<FeedValueSuccess>() {
            @Override
            public void onResponse(Call<FeedValueSuccess> call, Response<FeedValueSuccess> response) {
                // On a detached fragment, this returns before dismissing, so the progress dialog
                // is left to the window teardown.
                if (getActivity() == null) {
                    return;
                }

                // Dismissal errors are swallowed, and finally always nulls the field, so the
                // response handling below runs even if the window is already gone.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                } finally {
                    progressDialog = null;
                }

                int statusCode = response.code();
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                if (statusCode == 200) {
                    if (status.equals("Success")) {
                        // Index 0 is the placeholder, so each feed appears at its list index plus
                        // one. For two feeds A and B, the spinner holds "-Select Feed-", A's
                        // description and B's description.
                        final List<String> feedCode = new ArrayList<>();
                        feedCode.add(0, "-Select Feed-");
                        feedSuccessData = response.body().getFeedValueSuccessData();
                        if (feedSuccessData != null && feedSuccessData.size() > 0) {
                            for (int j = 0; j < feedSuccessData.size(); j++) {
                                // Codes go to categories_code and descriptions to the spinner. The
                                // listener below maps back by description, not by this list.
                                categories_code.add(feedSuccessData.get(j).getCode());
                                feedCode.add(feedSuccessData.get(j).getDescription());
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, feedCode);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        fm_feedcode.setAdapter(adapter);
                        fm_feedcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Reset first, so choosing the placeholder, or a description with
                                // no match, leaves feed_code as "-Select Feed-" rather than the
                                // previous feed's code.
                                feed_code = "-Select Feed-";
                                Log.d(TAG, "FEED_CODE--->" + feed_code);
                                // Lookup is by description. If two feeds share a description, the
                                // last match wins and its code is sent.
                                for (int j = 0; j < feedSuccessData.size(); j++) {
                                    if (fm_feedcode.getSelectedItem().toString().equals(feedSuccessData.get(j).getDescription())) {
                                        feed_code = feedSuccessData.get(j).getCode();
                                        Log.d(TAG, "FEED_CODE--->" + feed_code);
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else if (status.equals("Fail")) {
                        // Same hidden-placeholder adapter as the flock Fail branch. Here no popup
                        // or toast is shown, and feed_code is set explicitly because no listener
                        // is attached.
                        final List<String> feedCode = new ArrayList<>();
                        feedCode.add(0, "-Select Feed-");
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, feedCode) {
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
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        fm_feedcode.setAdapter(adapter);
                        feed_code = "-Select Feed-";

                    }
                }
            }

            @Override
            public void onFailure(Call<FeedValueSuccess> call, Throwable t) {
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
     * Checks only that some network is reported connected, not that the server is reachable.
     * getActivity() must be non-null, so this is called while the fragment is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Snapshots the current form into a MortalityBirdsList for a caller to submit. It relies on
     * the flock spinner holding a selection, and it copies feed_code and flock_age_days as the
     * listeners last left them.
     */
    public MortalityBirdsList sendMortalityBirdsData() {
        MortalityBirdsList addMortality = new MortalityBirdsList();
        addMortality.setMortalityBirdsFlock(Flock.getSelectedItem().toString());
        addMortality.setFemaleFeedCode(feed_code);
        addMortality.setDate(flockDate.getText().toString());
        addMortality.setAge(flock_age_days);
        String fmorts = femaleMort.getText().toString();
        String fcull = femaleCull.getText().toString();
        // Empty mortality and cull count as zero. For example, mortality "" with cull "3" is sent
        // as "0" and "3".
        String femorts = fmorts.equals("") ? "0" : fmorts;
        String femcull = fcull.equals("") ? "0" : fcull;
        addMortality.setFemaleMort(femorts);
        addMortality.setFemaleCull(femcull);
        // Body weight, water and consumption are passed as typed, so an untouched field is sent as
        // an empty string, not "0".
        addMortality.setFemaleBodyWeight(femaleBodyWeight.getText().toString());
        addMortality.setWater(water.getText().toString());
        addMortality.setQuntity(fm_consumption_ed.getText().toString());
        return addMortality;
    }
}
