/*
 * Shows a read-only view of one daily flock entry loaded from the server. onCreate sets up a
 * custom action bar and calls initialize, which reads the login details and the flock and date
 * extras, binds the views, and calls getviewentry_details only when a network connection is
 * active. A successful Retrofit response is copied from its first record into string fields, the
 * egg breakup text is built, and initValue puts everything into the views and sets up a horizontal
 * image list. viewFullImage is public and is not called inside this class; it opens one image in a
 * zoomable dialog. The static context field points at the live instance and is cleared in
 * onDestroy.
 */
package com.cyvario.skm.view.DailyEntry;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntrySuccessData;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntryValue;
import com.cyvario.skm.model.ListViewModels.ViewDailyEntry.EggListData;
import com.cyvario.skm.view.Adapters.MortImage.ListImages;
import com.cyvario.skm.view.Adapters.ViewDailyEntryImageAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.senab.photoview.PhotoViewAttacher;

// This Class is for View Daily Entry Details
public class ViewDailyEntryActivity extends AppCompatActivity {
    /**
     * Session values are filled by initialize from the stored login details; flock_name and
     * date_selected come from the intent extras "FLOCK_NAME" and "date" and select which entry is
     * requested.
     */
    String db, user, client, phone, employee_id, employee_name, sector_type, Token, flock_name, date_selected;
    TextView flock, feed_date, age, mort, culls, bwt, ewt, water, feed, kgs, productioneggs, avghewt, narration, id_2;
    /**
     * Raw strings copied from the first response record in onResponse, then written unchanged into
     * the matching TextViews by initValue.
     */
    String active, View_mort, View_cull, View_Bwt, View_Ewt, View_Water, View_Feed, View_Kgs;
    private HashMap<String, String> loginuser;
    SessionManager session;
    /**
     * Static reference to the running activity, set in onCreate; because it is static it would
     * outlive the instance unless onDestroy cleared it.
     */
    public static Context context;
    LinearLayout no_image_available;
    private String TAG = ViewDailyEntryActivity.class.getSimpleName();
    /**
     * Replaced as a whole by the response list; only element 0 is ever read.
     */
    List<EditDailyEntrySuccessData> editDailyEntryData = new ArrayList<>();

    String entryFlockcodeView, entryDateView, entryAgeView, entryShedView, entryAgeView_weeks;
    String entryMWeightView, entryMcullView, entryMmortalityView, entryMfeedView, entryMquantityView, entryMcodeView, entryMdescriptionView;
    String entryFWeightView, entryFdescriptionView, entryFcullView, entryFmortalityView, entryFfeedView, entryFquantityView, entryFcodeView;
    /**
     * productioneggsbreakup starts empty and is only appended to, one "code - qty" line per pair,
     * and it is never reset within an instance.
     */
    String entryAvgHWView, entryNarrationView, productioneggsbreakup = "", imagePath;
    String entryeggcodeView, entryeggdescriptionView, entryeggquantityView;
    /**
     * Reused for each egg row; they hold the split name and count pieces of the row being
     * processed.
     */
    String[] productioneggscode, productioneggsqty;
    private ProgressDialog progressDialog;
    // Egg production data of the entry
    List<EggListData> eggListData = new ArrayList<>();

    ViewDailyEntryImageAdapter viewDailyEntryImageAdapter;
    RecyclerView view_images_recycler;
    /**
     * Comma-separated list from the response; each piece becomes one item in the image list, and
     * an empty string means no images.
     */
    String entryMort_Photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initialize looks up views by id.
        setContentView(R.layout.activity_view_daily_entry);
        context = this;

        // for setting the customised Toolbar
        ActionBar mActionBar = getSupportActionBar();
        // The default home icon is hidden and the inflated custom view fills the bar instead.
        mActionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_action_bar, null);
        ImageView backImage = (ImageView) mCustomView.findViewById(R.id.back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image only finishes this activity, returning to the screen that
                // launched it.
                finish();
            }
        });
        TextView title = (TextView) mCustomView.findViewById(R.id.detail_tv);
        title.setText(R.string.view_daily_entry_tool);

        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);

        initialize();
    }

    // Initializing variables and starting the execution
    public void initialize() {
        session = new SessionManager(getApplicationContext());
        // Every session value below is a lookup by key in this map, so a missing key leaves that
        // field null.
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        // These two extras form the lookup key of the request; if either is absent, null is put
        // into the request for it.
        flock_name = getIntent().getStringExtra("FLOCK_NAME");
        date_selected = getIntent().getStringExtra("date");

        // binding the views
        flock = (TextView) findViewById(R.id.daily_entry_display_flock);
        feed_date = (TextView) findViewById(R.id.daily_entry_display_feeddate);
        age = (TextView) findViewById(R.id.daily_entry_display_age);
        mort = (TextView) findViewById(R.id.daily_entry_display_mort);
        culls = (TextView) findViewById(R.id.daily_entry_display_culls);
        bwt = (TextView) findViewById(R.id.daily_entry_display_bwt);
        ewt = (TextView) findViewById(R.id.daily_entry_display_ewt);
        water = (TextView) findViewById(R.id.daily_entry_display_water);
        feed = (TextView) findViewById(R.id.daily_entry_display_feed);
        kgs = (TextView) findViewById(R.id.daily_entry_display_kgs);
        productioneggs = (TextView) findViewById(R.id.daily_entry_display_productioneggs);
        avghewt = (TextView) findViewById(R.id.daily_entry_display_avghewt);
        narration = (TextView) findViewById(R.id.daily_entry_display_narration);

        no_image_available = findViewById(R.id.no_image_available);
        view_images_recycler = (RecyclerView) findViewById(R.id.view_images_recycler);

        // With no connection nothing is requested and no message is shown, so the views keep their
        // layout defaults.
        if (isNetworkAvailable()) {
            getviewentry_details();
        }
    }

    // To get the details of the view entry
    private void getviewentry_details() {
        // The dialog is shown first and then restyled: its content is replaced by the custom
        // progress layout on a transparent window, and it is not cancelable so it stays up while
        // the request is pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);

        // Request body: token, client, employee name, type "edit", flock code and date.
        EditDailyEntryValue editDailyEntryValue = new EditDailyEntryValue();
        editDailyEntryValue.setLayer_token(Token);
        editDailyEntryValue.setClient(client);
        editDailyEntryValue.setEmployeeName(employee_name);
        editDailyEntryValue.setType("edit");
        editDailyEntryValue.setFlockCode(flock_name);
        editDailyEntryValue.setFeedDate(date_selected);
        Gson gson = new Gson();
        String json = gson.toJson(editDailyEntryValue);

        // enqueue runs the request in the background, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so they can touch views directly.
        ApiInterface jsonPlaceHolderApi = ApiClient.createService(ApiInterface.class);
        Call<EditDailyEntrySuccess> call = jsonPlaceHolderApi.viewDailyEntry(editDailyEntryValue);
        call.enqueue(new Callback<EditDailyEntrySuccess>() {
            @Override
            public void onResponse(Call<EditDailyEntrySuccess> call, Response<EditDailyEntrySuccess> response) {
                int statusCode = response.code();
                // Retrofit leaves the body null for non-2xx responses and for empty bodies; both
                // cases close the dialog and show a generic error toast.
                if (response.body() == null) {
                    // Any exception from dismissing is swallowed, and the field is nulled in
                    // finally so later checks treat the dialog as gone.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    } finally {
                        progressDialog = null;
                    }
                    Toast.makeText(ViewDailyEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                // Only a 200 code with status "Success" or "Fail" is handled; any other
                // combination leaves the progress dialog as it is.
                if (statusCode == 200) {
                    if (status.equals("Success")) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                        } finally {
                            progressDialog = null;
                        }

                        // A "Success" reply is expected to carry at least one record, since every
                        // field below reads element 0.
                        editDailyEntryData = response.body().getEditDailyEntrySuccessData();
                        entryFlockcodeView = editDailyEntryData.get(0).getFlockCode();
                        entryDateView = editDailyEntryData.get(0).getEntryDate();
                        entryAgeView = editDailyEntryData.get(0).getAge();
                        entryAgeView_weeks = editDailyEntryData.get(0).getWeeks();
                        entryAvgHWView = editDailyEntryData.get(0).getAvghewt();
                        entryNarrationView = editDailyEntryData.get(0).getNarration();

                        // The values stay strings; no number parsing or unit handling is done
                        // here.
                        View_mort = editDailyEntryData.get(0).getMort();
                        View_cull = editDailyEntryData.get(0).getCulls();
                        View_Bwt = editDailyEntryData.get(0).getBwt();
                        View_Ewt = editDailyEntryData.get(0).getEwt();
                        View_Water = editDailyEntryData.get(0).getWater();
                        View_Feed = editDailyEntryData.get(0).getFeed();
                        View_Kgs = editDailyEntryData.get(0).getKgs();
                        imagePath = editDailyEntryData.get(0).getImagepath();
                        entryMort_Photo = editDailyEntryData.get(0).getMort_photo();

                        // build the egg production breakup text
                        eggListData = editDailyEntryData.get(0).getEggListData();
                        if (eggListData != null) {
                            if (eggListData.size() > 0) {
                                for (int i = 0; i < eggListData.size(); i++) {
                                    entryeggdescriptionView = eggListData.get(i).getName();
                                    entryeggquantityView = eggListData.get(i).getEggs();

                                    productioneggscode = entryeggdescriptionView.split(",");
                                    productioneggsqty = entryeggquantityView.split(",");

                                    // Pairs are taken only up to the shorter of the two arrays, so
                                    // unmatched names or counts are dropped.
                                    for (int j = 0; j < productioneggscode.length && j < productioneggsqty.length; j++) {
                                        // An empty count ends this row's loop, not just the pair:
                                        // eggs "10,,5" with names "A,B,C" adds only "A - 10".
                                        if (productioneggsqty[j].equals("")) {
                                            break;
                                        } else {
                                            productioneggsbreakup = productioneggsbreakup + productioneggscode[j] + " - " + productioneggsqty[j] + "\n";
                                        }
                                    }
                                }
                            }
                        }
                        // The views are filled only after every field and the full breakup text
                        // are set.
                        initValue();
                    } else if (status.equals("Fail")) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                        } finally {
                            progressDialog = null;
                        }
                        // The server's own message is shown for a "Fail" reply.
                        Toast.makeText(ViewDailyEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<EditDailyEntrySuccess> call, Throwable t) {
                // onFailure covers network errors and failures to convert the response body; the
                // throwable message is only logged.
                String errorString = t.getMessage();
                Log.d("99addressError", String.valueOf(errorString));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                } finally {
                    progressDialog = null;
                }
                Toast.makeText(ViewDailyEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Initialize the values to the views
    private void initValue() {
        // The age view shows the value from getWeeks, not the one from getAge.
        flock.setText(entryFlockcodeView);
        feed_date.setText(entryDateView);
        mort.setText(View_mort);
        age.setText(entryAgeView_weeks);
        culls.setText(View_cull);
        bwt.setText(View_Bwt);
        ewt.setText(View_Ewt);
        water.setText(View_Water);

        // The value "-Select Feed-" is displayed as "Empty"; any other feed value is shown as is.
        if (View_Feed.equals("-Select Feed-")) {
            feed.setText("Empty");
        } else {
            feed.setText(View_Feed);
        }

        kgs.setText(View_Kgs);
        productioneggs.setText(productioneggsbreakup);
        avghewt.setText(entryAvgHWView);
        narration.setText(entryNarrationView);

        // A null photo field skips the whole image section, leaving both image views as the layout
        // defines them.
        if (entryMort_Photo != null) {
            if (entryMort_Photo.equals("")) {
                no_image_available.setVisibility(View.VISIBLE);
                view_images_recycler.setVisibility(View.GONE);
            } else {
                no_image_available.setVisibility(View.GONE);
                view_images_recycler.setVisibility(View.VISIBLE);
            }
            // Splitting an empty string gives one empty piece, so even with no images the adapter
            // gets one item, but the recycler is hidden in that case.
            String[] mort_photo = entryMort_Photo.split(",");

            List<ListImages> listImagesList = new ArrayList<>();
            for (int i = 0; i < mort_photo.length; i++) {
                ListImages listImages = new ListImages();
                listImages.setBase64Images(mort_photo[i]);

                listImagesList.add(listImages);
            }

            // The adapter receives the image names, the image folder path from the response, and
            // this activity.
            viewDailyEntryImageAdapter = new ViewDailyEntryImageAdapter(listImagesList, imagePath, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            // The manager actually used is this one: horizontal scrolling in normal, not reversed,
            // order.
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            view_images_recycler.setLayoutManager(layoutManager);
            view_images_recycler.setAdapter(viewDailyEntryImageAdapter);
        }
    }

    // For checking if network is there or not
    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network, so both null and a
        // not-connected network count as offline.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // To view the images in full size in alert dialog
    public void viewFullImage(int position, String imagepath, String uploadImageFIle) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.view_full_size_image, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);

        ImageView image = (ImageView) dialogView.findViewById(R.id.full_view_image);
        AlertDialog dialog = builder.create();
        // A transparent window background makes only the image layout visible, without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.preview_image);

        // The full address joins the server's base URL setting, the image folder and the file name with slashes.
        // The placeholder stays until the load finishes.
        Glide.with(this).load(ApiClient.getBaseUrl() + "LayerApp/" + imagepath + "/" + uploadImageFIle).apply(options).into(image);

        PhotoViewAttacher pAttacher;
        // PhotoViewAttacher adds pinch zoom and panning to the ImageView; update makes it
        // recalculate for the current drawable.
        pAttacher = new PhotoViewAttacher(image);
        pAttacher.update();

        // Glide loads asynchronously, so the dialog can open showing the placeholder before the
        // image arrives.
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Clearing only when the field still points at this instance keeps a newer instance that
        // already set it from being wiped.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
