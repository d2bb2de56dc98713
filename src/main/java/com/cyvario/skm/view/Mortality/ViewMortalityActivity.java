/*
 * Shows one stored mortality entry as read-only text and photos. onCreate builds the custom action
 * bar and calls initialize, which loads session credentials and the intent extras, binds the views
 * and, when a connected network is present, calls getviewentry_details. That method posts the
 * token, client and entry id to the server. On a success reply it copies the first record's fields
 * into the display strings and calls initValue, which fills the text views, reformats the two
 * dates and lists the photos in a horizontal row. viewFullImage opens one photo in a zoomable
 * dialog.
 */
package com.cyvario.skm.view.Mortality;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvario.skm.Models.ViewMortality.ViewMortalitySuccess;
import com.cyvario.skm.Models.ViewMortality.ViewMotalitySuccessData;
import com.cyvario.skm.R;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntryValue;
import com.cyvario.skm.view.Adapters.MortImage.ImageViewAdapter;
import com.cyvario.skm.view.Adapters.MortImage.ListImages;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewMortalityActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    AlertDialog alert;
    SessionManager session;
    String db, user, client, phone, employee_name, employee_id, sector_type, active;
    private HashMap<String, String> loginuser;
    private String TAG = "ViewDailyEntryActivity";
    /**
     * imagePath is the photo folder from the server and is passed unchanged to ImageViewAdapter;
     * view_id is the entry id sent with the request.
     */
    String Token, imagePath, view_id;
    String display_farm,display_flock,display_date,display_age,display_mort,display_culls,dsplay_displayDate;
    String display_roomTemp,display_cTemp,display_MinTemp,display_maxTemp,display_humidity;
    /**
     * A comma-separated string of photo names. When null, initValue leaves the photo area
     * untouched and sets no adapter.
     */
    String entryMort_Photo;
    LinearLayout no_image_available;
    RecyclerView view_images_recycler;
    /**
     * Replaced by the server's list on a success reply; only its first element is read.
     */
    List<ViewMotalitySuccessData> viewMotalitySuccessData = new ArrayList<>();
    /**
     * Static, so one value is shared by all instances of this activity. It is set in onCreate.
     */
    public static Context context;
    ImageViewAdapter imageViewAdapter;
    TextView tv_mort_entry_display_farm,tv_mort_entry_display_flock,tv_mort_entry_display_date,tv_mort_entry_display_age;
    TextView tv_mort_entry_display_mort,tv_mort_entry_display_culls;
    TextView tv_mort_entry_display_roomTemp,tv_mort_entry_display_cTemp,tv_mort_entry_display_MinTemp,tv_mort_entry_display_maxTemp,tv_mort_entry_display_humidity;
    TextView tv_mort_entry_dsplay_displayDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_mortality);
        context = ViewMortalityActivity.this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        View custom_view = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);

        ImageView back = (ImageView) custom_view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView detail_tv = (TextView) custom_view.findViewById(R.id.detail_tv);
        detail_tv.setText("View Mortality");
        actionBar.setCustomView(custom_view);
        actionBar.setDisplayShowCustomEnabled(true);

        initialize();
    }

    public void initialize()
    {
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        display_flock = getIntent().getStringExtra("FLOCK_NAME");
        // getStringExtra gives null when the launching intent lacks the extra, and that null is
        // then sent as the id.
        view_id = getIntent().getStringExtra("id");
        Log.e("FLOCKNAME", "FLOCKNAME--->"+display_flock);
        Log.e("FLOCKNAME", "viewid-->"+view_id);

        tv_mort_entry_display_farm= (TextView) findViewById(R.id.tv_mort_entry_display_farm);
        tv_mort_entry_display_flock= (TextView) findViewById(R.id.tv_mort_entry_display_flock);
        tv_mort_entry_display_date= (TextView) findViewById(R.id.tv_mort_entry_display_date);
        tv_mort_entry_display_age= (TextView) findViewById(R.id.tv_mort_entry_display_age);
        tv_mort_entry_display_mort= (TextView) findViewById(R.id.tv_mort_entry_display_mort);
        tv_mort_entry_display_culls= (TextView) findViewById(R.id.tv_mort_entry_display_culls);
        tv_mort_entry_display_roomTemp= (TextView) findViewById(R.id.tv_mort_entry_display_roomTemp);
        tv_mort_entry_display_cTemp= (TextView) findViewById(R.id.tv_mort_entry_display_cTemp);
        tv_mort_entry_display_MinTemp= (TextView) findViewById(R.id.tv_mort_entry_display_MinTemp);
        tv_mort_entry_display_maxTemp= (TextView) findViewById(R.id.tv_mort_entry_display_maxTemp);
        tv_mort_entry_display_humidity= (TextView) findViewById(R.id.tv_mort_entry_display_humidity);
        tv_mort_entry_dsplay_displayDate= (TextView) findViewById(R.id.tv_mort_entry_dsplay_displayDate);

        no_image_available=(LinearLayout) findViewById(R.id.no_image_available);
        view_images_recycler= (RecyclerView) findViewById(R.id.view_images_recycler);


        // With no connection no request is made and no message is shown, so the views stay as
        // inflated.
        if (isNetworkAvailable())
        {
            getviewentry_details();
        }

    }

    /**
     * Called only from a success reply, after every display_* string and both photo values are
     * set. It touches views, so it relies on Retrofit's Android callbacks running on the main
     * thread.
     */
    private void initValue() {

        tv_mort_entry_display_farm.setText(display_farm);
        tv_mort_entry_display_flock.setText(display_flock);
        tv_mort_entry_display_age.setText(display_age);
        tv_mort_entry_display_mort.setText(display_mort);
        tv_mort_entry_display_culls.setText(display_culls);
        tv_mort_entry_display_roomTemp.setText(display_roomTemp);
        tv_mort_entry_display_cTemp.setText(display_cTemp);
        tv_mort_entry_display_MinTemp.setText(display_MinTemp);
        tv_mort_entry_display_maxTemp.setText(display_maxTemp);
        tv_mort_entry_display_humidity.setText(display_humidity);
        tv_mort_entry_display_roomTemp.setText(display_roomTemp);
        tv_mort_entry_display_cTemp.setText(display_cTemp);
        tv_mort_entry_display_MinTemp.setText(display_MinTemp);
        tv_mort_entry_display_maxTemp.setText(display_maxTemp);
        tv_mort_entry_display_humidity.setText(display_humidity);

        // The server sends dates with the year first. They are shown as day, month and four-digit
        // year, so only the order of the parts changes.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date newDate = null;
        try {
            // DateFormat.parse(String) needs only the leading text to match, so a trailing time
            // part is ignored. Text that does not start with a date in this pattern ends in a
            // RuntimeException wrapping the ParseException.
            newDate = spf.parse(display_date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // The output formatter uses the device's default locale, while the parser is fixed to
        // English.
        spf= new SimpleDateFormat("dd-MM-yyyy");
        String date = spf.format(newDate);
        tv_mort_entry_display_date.setText(date);


        // The record's second date goes through the same reformatting into its own view.
        SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date newDate1 = null;
        try {
            newDate1 = spf1.parse(dsplay_displayDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        spf= new SimpleDateFormat("dd-MM-yyyy");
        String date1 = spf.format(newDate1);
        tv_mort_entry_dsplay_displayDate.setText(date1);


        if (entryMort_Photo!=null){
            // An empty string still reaches the split below. "".split(",") yields one empty
            // element, so the hidden recycler gets an adapter holding one blank name.
            if (entryMort_Photo.equals("")) {
                no_image_available.setVisibility(View.VISIBLE);
                view_images_recycler.setVisibility(View.GONE);
            } else {
                no_image_available.setVisibility(View.GONE);
                view_images_recycler.setVisibility(View.VISIBLE);
            }

            // Photo names arrive as one comma-separated string
            String[] timeImages = entryMort_Photo.split(",");
            List<ListImages> listImages = new ArrayList<>();

            // Builds one ListImages per name, in server order: "a.jpg,b.jpg" gives two items.
            // split drops trailing empty pieces, so "a.jpg," gives one.
            for (int i = 0; i < timeImages.length; i++) {
                ListImages model = new ListImages();
                model.setBase64Images(timeImages[i]);
                listImages.add(model);
            }

            // The adapter receives the folder path as it stands, with this activity as its
            // context.
            imageViewAdapter = new ImageViewAdapter(listImages, imagePath, ViewMortalityActivity.this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            // Photos scroll sideways; false keeps them in list order from left to right.
            layoutManager = new LinearLayoutManager(ViewMortalityActivity.this, LinearLayoutManager.HORIZONTAL, false);
            view_images_recycler.setLayoutManager(layoutManager);
            view_images_recycler.setAdapter(imageViewAdapter);

        }



    }

    private void getviewentry_details() {
        // A new dialog is made for each request. Calling setContentView after show swaps the
        // default progress look for the app's own layout, and the transparent background (colour
        // 0) leaves only that layout visible.
        progressDialog = new ProgressDialog(ViewMortalityActivity.this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        // The dialog cannot be cancelled by the user; it closes only in onResponse or onFailure.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(R.layout.progressdialog);


        // The request reuses the daily-entry edit model, with only the token, client and id set.
        EditDailyEntryValue editDailyEntryValue = new EditDailyEntryValue();
        editDailyEntryValue.setLayer_token(Token);
        editDailyEntryValue.setClient(client);
        editDailyEntryValue.setId(view_id);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<ViewMortalitySuccess> call = apiInterface.viewDailyMortality(editDailyEntryValue);
        // enqueue runs the call off the main thread and reports back through exactly one of the
        // two callbacks below.
        call.enqueue(new Callback<ViewMortalitySuccess>() {
            @Override
            public void onResponse(Call<ViewMortalitySuccess> call, Response<ViewMortalitySuccess> response) {
                int statusCode = response.code();
                // The dialog is closed before any early return, and any exception from dismiss is
                // swallowed. The field is nulled either way, so a later check sees no dialog.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception exception) {
                } finally {
                    progressDialog = null;
                }
                // Retrofit leaves body null for non-2xx replies, so those end here with nothing
                // shown to the user.
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                // Only status 200 is handled; any other code with a body is ignored. "Success" is
                // matched case-sensitively.
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        viewMotalitySuccessData = response.body().getViewMotalitySuccessData();

                        // Only the first record is used; an empty list makes get(0) throw
                        // IndexOutOfBoundsException.
                        display_farm=viewMotalitySuccessData.get(0).getFarm();
                        display_flock=viewMotalitySuccessData.get(0).getFlock();
                        display_date=viewMotalitySuccessData.get(0).getDate();
                        display_age=viewMotalitySuccessData.get(0).getAge();
                        display_mort=viewMotalitySuccessData.get(0).getMort();
                        display_culls=viewMotalitySuccessData.get(0).getCulls();
                        dsplay_displayDate=viewMotalitySuccessData.get(0).getDisplaydate();

                        display_roomTemp=viewMotalitySuccessData.get(0).getRoomtemp();
                        display_cTemp=viewMotalitySuccessData.get(0).getTemp();
                        display_maxTemp=viewMotalitySuccessData.get(0).getMaxtemp();
                        display_MinTemp=viewMotalitySuccessData.get(0).getMintemp();
                        display_humidity=viewMotalitySuccessData.get(0).getHum();

                        // Both photo values must be set before initValue, which builds the photo
                        // row from them.
                        entryMort_Photo=viewMotalitySuccessData.get(0).getMort_photo();
                        imagePath=viewMotalitySuccessData.get(0).getImagepath();

                        initValue();


                    }else {
                        // A status other than "Success" or "Fail" shows nothing. "Fail" shows the
                        // server message as a toast and opens the re-login dialog only for the
                        // exact text below, compared ignoring case.
                        if (status.equals("Fail")) {
                            Toast.makeText(ViewMortalityActivity.this, message, Toast.LENGTH_SHORT).show();
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                View view = LayoutInflater.from(ViewMortalityActivity.this).inflate(R.layout.token_popup, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(ViewMortalityActivity.this);
                                builder.setView(view);
                                // The dialog cannot be cancelled, so its only way out is the OK
                                // button. That button clears the session, opens the login screen
                                // and closes this activity.
                                builder.setCancelable(false);
                                Button ok_btn = view.findViewById(R.id.ok_btn);
                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // alert is the field assigned a few lines below; the click
                                        // can only happen after show, so it is set by then.
                                        alert.dismiss();
                                        Intent intent = new Intent(ViewMortalityActivity.this, LoginNewActivity.class);
                                        // Clears the session so the login screen starts without one.
                                        session.AllClear();
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                alert = builder.create();
                                alert.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewMortalitySuccess> call, Throwable t) {
                // Reached on network errors or failures while building the request or reading the
                // reply. The cause is logged and a generic toast is shown.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception exception) {
                } finally {
                    progressDialog = null;
                }
                Toast.makeText(ViewMortalityActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private boolean isNetworkAvailable()  {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. A network that
        // exists but is not connected also counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only while it still points to this instance, so
        // destroying an older instance does not wipe a newer one's value.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    /**
     * Opens one photo full size in a cancelable dialog. The URL is the server's base path, then
     * folderPath, a slash and imagename. For example, folder "mort" and name "a.jpg" end in
     * "/mort/a.jpg".
     */
    public void viewFullImage(int position, String folderPath, String imagename) {
        View custom_view = LayoutInflater.from(ViewMortalityActivity.this).inflate(R.layout.view_full_size_image, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(ViewMortalityActivity.this);
        mBuilder.setView(custom_view);
        mBuilder.setCancelable(true);
        ImageView image = custom_view.findViewById(R.id.full_view_image);
        final AlertDialog messageactivity = mBuilder.create();
        // A transparent window background leaves only the image layout visible.
        messageactivity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        RequestOptions requestOptions = new RequestOptions();
        // The placeholder is shown until the download finishes.
        requestOptions.placeholder(R.drawable.preview_image);
        // Glide ties the load to this activity's lifecycle. The URL is the base URL, then
        // "LayerApp/", the folder, a slash and the name.
        Glide.with(ViewMortalityActivity.this)
                .load(ApiClient.getBaseUrl()+"LayerApp/"+folderPath+"/"+imagename)
                .apply(requestOptions)
                .into(image);


        PhotoViewAttacher pAttacher;
        // PhotoViewAttacher adds pinch-zoom and panning to the image view, and update re-applies
        // its scaling to the current drawable.
        pAttacher = new PhotoViewAttacher(image);
        pAttacher.update();
        // Back or a tap outside closes the dialog, because the builder was made cancelable.
        messageactivity.show();
    }
}
