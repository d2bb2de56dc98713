/*
 * Loads a saved daily egg entry for the flock and date stored in the session, fills an edit form
 * with it, and hands the edited values back to a caller. onCreateView reads the login and
 * selection details. If a network is active, getviewentry_details posts a view request; on success
 * it fills average weight, narration and an image strip, calls getProductionEggsList, and stores
 * the saved egg names and quantities in productioneggscode and productioneggsqty. The production
 * eggs response then rebuilds a table with one row per egg item and pre-fills each quantity whose
 * description matches a saved name. A caller reads the form through sendEggsFragmentData and
 * sendEggFragmentAveImage, and camera captures add to base64Images.
 */
package com.cyvario.skm.view.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntrySuccessData;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntryValue;
import com.cyvario.skm.model.DailyEntry.SaveDailyEntry.AverageImageData;
import com.cyvario.skm.model.ListViewModels.EggsList;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsSuccess;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsSuccessData;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsValue;
import com.cyvario.skm.model.ListViewModels.ViewDailyEntry.AveImageListDataNew;
import com.cyvario.skm.model.ListViewModels.ViewDailyEntry.EggListData;
import com.cyvario.skm.model.ListViewModels.ViewDailyEntry.ImageDataList;
import com.cyvario.skm.view.Adapters.EditEggImageAdapter;
import com.cyvario.skm.view.Adapters.MortImage.ListImages;
import com.cyvario.skm.view.Interfaces.DecimalDigitsInputFilter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EggEditFragment extends Fragment implements View.OnClickListener {

    /**
     * Key under which newInstance stores its single string argument, which onCreate reads back
     * into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    private String TAG = "EggEditFragment";
    private String mParam1;
    /**
     * Login details from SessionManager; onCreateView copies db, user, client, token and the other
     * values out of it into the String fields below.
     */
    private HashMap<String, String> loginuser;
    /**
     * Holds flock_name and date_selected, which together pick the saved entry that the view
     * request loads.
     */
    private HashMap<String, String> selected_details;
    SessionManager session;
    TableLayout pe;
    EditText avgHeWt;
    EditText narration;
    private ProgressDialog progressDialog;

    /**
     * Token, client, employee_name, sector_type, flock_name and date_selected go into the request
     * bodies; the entry and avgImageData fields hold values read from the first element of the
     * view response.
     */
    String db, user, Token, client, phone, employee_name, sector_type, flock_name, date_selected, employee_id, active, entryAvgHWView, entryNarrationView, avgImageData;

    /**
     * eggsdescriptionText, eggsdescriptionCode, eggsqty and eggstrayqty are parallel by table row:
     * index i in each belongs to the same egg item built in getProductionEggsList, and
     * sendEggsFragmentData indexes them together.
     */
    List<TextView> eggsdescriptionText = new ArrayList<>();
    List<String> eggsdescriptionCode= new ArrayList<>();
    List<EditText> eggsqty = new ArrayList<>();
    List<EditText> eggstrayqty = new ArrayList<>();
    /**
     * Saved egg names and quantities kept in step by index, so productioneggscode.get(j) pairs
     * with productioneggsqty.get(j). They are appended on each successful view response and are
     * not cleared in this class.
     */
    List<String> productioneggscode= new ArrayList<>();
    List<String> productioneggsqty= new ArrayList<>();

    /**
     * Egg items from the production eggs response; the table gets one row per element.
     */
    List<ProductionEggsSuccessData> productionEggsSuccessData = new ArrayList<>();

    /**
     * View response data; only element 0 is ever read.
     */
    List<EditDailyEntrySuccessData> editDailyEntryData = new ArrayList<>();

    List<EggListData> eggListData = new ArrayList<>();

    String entryeggdescriptionView, entryeggquantityView;

    LinearLayout productioneggslayout;

    //----------------- Activity result
    private static final String IMAGE_DIRECTORY = "/demonuts";
    /**
     * Request code passed with the camera intent and matched in onActivityResult.
     */
    private int CAMERA = 2;
    String imagePath;
    String entryMort_Photo;
    private TextView titleTxtView;
    /**
     * Request code used by requestStoragePermission; onRequestPermissionsResult opens the camera
     * only for results carrying this code.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    private TextView clear_img_tv;
    private TextView gall_img_tv;
    String ext;
    /**
     * Camera thumbnails; its size after adding a new capture decides whether that capture is kept.
     */
    ArrayList<Bitmap> selectedImagesList;
    int img_count;
    RecyclerView selectedImagesRcv;
    EditEggImageAdapter editEggImageAdapter;
    LinearLayout no_image_available;

    List<ImageDataList> imageDataLists = new ArrayList<>();
    /**
     * Base64 strings of kept camera captures only. Images loaded from the server go to the
     * adapter, not here, so sendEggFragmentAveImage sends only new captures.
     */
    ArrayList<String> base64Images = new ArrayList<>();
    RecyclerView recyclerView;

    public EggEditFragment() {
        // Required empty public constructor
    }

    /**
     * Puts param1 into the arguments bundle so the value survives fragment recreation and is read
     * back in onCreate.
     */
    public static Fragment newInstance(String param1) {
        EggEditFragment fragment = new EggEditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_editegg, container, false);
        session = new SessionManager(getContext());
        loginuser = session.getLoginDetails();

        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        // The edit selection is stored in the session separately from the login details.
        selected_details =session.get_edit_flock_date();
        flock_name = selected_details.get("flock_name");
        date_selected= selected_details.get("date_selected");

        recyclerView = rootView.findViewById(R.id.eggdetails_recycle);

        productioneggslayout = rootView.findViewById(R.id.productioneggslayout);

        pe = (TableLayout)rootView.findViewById(R.id.productioneggstable);

        avgHeWt = rootView.findViewById(R.id.avghewt);

        narration = rootView.findViewById(R.id.narration);

        avgHeWt.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(8, 2) });

        //----------------- AvgImages
        selectedImagesRcv = rootView.findViewById(R.id.selectedImagesRcv);
        no_image_available = rootView.findViewById(R.id.no_image_available);

        // With no active network, no request is sent. The form stays empty and the egg table is
        // never built, so sendEggsFragmentData then returns empty egg strings.
        if (isNetworkAvailable()) {
            getviewentry_details();
        }
        //------------------Validations
        narration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Not used
            }

            // Keeps narration to letters, digits and spaces. The setText call fires this watcher
            // again, but the cleaned text passes the check, so it does not loop. Example: "Good!
            // day" becomes "Good day" with the cursor placed at 8.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (containsSpecialCharacter(text)) {
                    Toast.makeText(getActivity(), "Special characters are not allowed", Toast.LENGTH_SHORT).show();
                    String newText = removeSpecialCharacters(text);
                    narration.setText(newText);
                    narration.setSelection(newText.length());
                }
            }
        });
        return rootView;
    }

    //------------------View
    private void getviewentry_details() {
        // The dialog is shown before the request; every branch of both callbacks below dismisses
        // it and sets the field to null.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // The default dialog content is replaced with R.layout.progressdialog on a transparent
        // window background.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);

        // Request body for the saved entry, with type "edit", keyed by flock code and feed date.
        EditDailyEntryValue editDailyEntryValue = new EditDailyEntryValue();

        editDailyEntryValue.setLayer_token(Token);
        editDailyEntryValue.setClient(client);
        editDailyEntryValue.setEmployeeName(employee_name);
        editDailyEntryValue.setType("edit");
        editDailyEntryValue.setFlockCode(flock_name);
        editDailyEntryValue.setFeedDate(date_selected);

        Gson gson = new Gson();
        String json = gson.toJson(editDailyEntryValue);
        ApiInterface apiService = ApiClient.createService(ApiInterface.class);

        Call<EditDailyEntrySuccess> call = apiService.viewDailyEntry(editDailyEntryValue);
        call.enqueue(new Callback<EditDailyEntrySuccess>() {
            @Override
            public void onResponse(Call<EditDailyEntrySuccess> call, Response<EditDailyEntrySuccess> response) {
                // Stops here when the fragment is no longer attached, so no views or toasts are
                // touched.
                if (getActivity() == null) {
                    return;
                }
                int statusCode = response.code();

                // A missing body leaves both status and message null.
                String getstatus = response.body() != null ? response.body().getStatus() : null;
                String getsuccessmessage = response.body() != null ? response.body().getMessage() : null;

                if (response.code() == 200) {
                    if (getstatus.equals("Success")) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                        } finally {
                            progressDialog = null;
                        }
                        // Only the first element of this list is read below, and the code expects
                        // it to hold at least one.
                        editDailyEntryData = response.body().getEditDailyEntrySuccessData();

                        //------------------AvgHe
                        entryAvgHWView = editDailyEntryData.get(0).getAvghewt();

                        entryNarrationView = editDailyEntryData.get(0).getNarration();

                        avgHeWt.setText(entryAvgHWView);
                        narration.setText(entryNarrationView);

                        //--------------------------imagefile
                        avgImageData = editDailyEntryData.get(0).getMort_photo();
                        imagePath = editDailyEntryData.get(0).getImagepath();
                        if (avgImageData != null) {
                            if (avgImageData.equals("")) {
                                no_image_available.setVisibility(View.VISIBLE);
                                selectedImagesRcv.setVisibility(View.GONE);
                            } else {
                                no_image_available.setVisibility(View.GONE);
                                selectedImagesRcv.setVisibility(View.VISIBLE);
                            }
                            String string = avgImageData;

                            String[] parts = string.split(",");

                            List<ListImages> imageDataLists = new ArrayList<>();
                            for (int i = 0; i < parts.length; i++) {
                                ListImages imageDataList = new ListImages();
                                imageDataList.setBase64Images(parts[i]);
                                imageDataLists.add(imageDataList);
                            }

                            editEggImageAdapter = new EditEggImageAdapter(imageDataLists,imagePath, getActivity());
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                            RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                            // The horizontal manager makes the images scroll sideways in a single
                            // row.
                            selectedImagesRcv.setLayoutManager(layoutManager1);
                            selectedImagesRcv.setAdapter(editEggImageAdapter);
                        }

                        //-------------------Produciton eggs
                        getProductionEggsList();

                        //--------------------Eggs
                        eggListData = editDailyEntryData.get(0).getEggListData();

                        // Each saved egg line adds its name and its eggsonly value at the same
                        // index of the two lists.
                        if (eggListData != null && eggListData.size() > 0) {
                            for (int j = 0; j < eggListData.size(); j++) {
                                entryeggdescriptionView = eggListData.get(j).getName();

                                entryeggquantityView = eggListData.get(j).getEggsonly();

                                productioneggscode.add(entryeggdescriptionView);
                                productioneggsqty.add(entryeggquantityView);
                            }
                        }

                    } else if (getstatus.equals("Fail")) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                        } finally {
                            progressDialog = null;
                        }
                        Toast.makeText(getActivity(), getsuccessmessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }
            }

            @Override
            public void onFailure(Call<EditDailyEntrySuccess> call, Throwable t) {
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

    //----------------- Productioneggs
    private void getProductionEggsList() {

        // Asks for the egg item list ("item_eggs") for the user's sector type.
        ProductionEggsValue productionEggsValue = new ProductionEggsValue();

        productionEggsValue.setLayer_token(Token);
        productionEggsValue.setClient(client);
        productionEggsValue.setEmployeeName(employee_name);
        productionEggsValue.setSectorType(sector_type);
        productionEggsValue.setType("item_eggs");

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);

        Call<ProductionEggsSuccess> call = apiService.getProductionEggs(productionEggsValue);
        call.enqueue(new Callback<ProductionEggsSuccess>() {
            @Override
            public void onResponse(Call<ProductionEggsSuccess> call, Response<ProductionEggsSuccess> response) {
                if (getActivity() == null) {
                    return;
                }
                int statusCode = response.code();
                String getstatus = response.body() != null ? response.body().getStatus() : null;
                String getsuccessmessage = response.body() != null ? response.body().getMessage() : null;

                // Only a 200 response with "Success" builds the table. "Fail" hides the section,
                // and other codes leave it as it was.
                if (response.code() == 200) {
                    if (getstatus.equals("Success")) {
                        List<String> listSpinner=new ArrayList<String>();
                        productioneggslayout.setVisibility(View.VISIBLE);
                        productionEggsSuccessData = response.body().getProductionEggsSuccessData();

                        // Removes rows from last to first until the table is empty, so a repeated
                        // response does not stack rows. The four lists are then recreated so their
                        // indices match the rebuilt rows.
                        while (pe.getChildCount() > 0){
                            pe.removeView(pe.getChildAt(pe.getChildCount()-1));
                        }
                        eggsdescriptionText= new ArrayList<>();
                        eggsdescriptionCode= new ArrayList<>();
                        eggsqty = new ArrayList<>();
                        eggstrayqty = new ArrayList<>();
                        for (int i = 0; i < productionEggsSuccessData.size(); i++) {
                            TableRow tr = new TableRow(getActivity());
                            // Each row gets id i, and its quantity field gets id 300 + i.
                            tr.setId(i);
                            tr.setLayoutParams(new TableLayout.LayoutParams(
                                    TableLayout.LayoutParams.MATCH_PARENT,
                                    TableLayout.LayoutParams.WRAP_CONTENT));

                            TextView description = new TextView(getActivity());
                            description.setText(productionEggsSuccessData.get(i).getDescription());
                            description.setTextColor(getResources().getColor(R.color.black));
                            description.setPadding(10,65,10,65);
                            description.setTypeface(null, Typeface.BOLD);
                            tr.addView(description);
                            eggsdescriptionText.add(description);

                            // The item code at index i is what sendEggsFragmentData sends for row
                            // i, while the description text is what the pre-fill compares against.
                            String pc=productionEggsSuccessData.get(i).getCode().toString();
                            eggsdescriptionCode.add(pc);

                            listSpinner.add(productionEggsSuccessData.get(i).getDescription());

                            EditText eqty = new EditText(getActivity());
                            eqty.setId(300 + i);
                            eqty.setTextSize(16);
                            eqty.setBackgroundResource(R.drawable.rounded_edittext);
                            // The later setGravity(Gravity.LEFT) replaces this value.
                            eqty.setGravity(1);
                            eqty.setWidth(250);
                            eqty.setMaxHeight(200);
                            eqty.setPadding(15, 30, 10, 62);
                            eqty.setGravity(Gravity.LEFT);
                            // Digits only and at most 9 characters, so the largest value,
                            // 999999999, still fits in an int and parseInt in the watcher
                            // succeeds.
                            eqty.setInputType(InputType.TYPE_CLASS_NUMBER);
                            eqty.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                            tr.addView(eqty);
                            eggsqty.add(eqty);

                            // The row is already in the table; the tray field added to the same
                            // row object below still appears in it.
                            pe.addView(tr, new TableLayout.LayoutParams(
                                    TableLayout.LayoutParams.MATCH_PARENT,
                                    TableLayout.LayoutParams.WRAP_CONTENT));

                            // Read-only tray display, not focusable, filled only by the quantity
                            // watcher.
                            EditText eqty_t = new EditText(getActivity());
                            eqty_t.setTextColor(getResources().getColor(R.color.black));
                            eqty_t.setTextSize(12);
                            eqty_t.setFocusable(false);
                            eqty_t.setTypeface(null, Typeface.BOLD);
                            eqty_t.setBackgroundColor(Color.parseColor("#f0f0f0"));
                            eqty_t.setGravity(Gravity.NO_GRAVITY);
                            eqty_t.setWidth(250);
                            eqty_t.setHeight(150);
                            eqty_t.setPadding(15, 39, 0, 10);
                            tr.addView(eqty_t);
                            eggstrayqty.add(eqty_t);

                            // The watcher is attached before the pre-fill loop, so setting saved
                            // quantities there also fills the tray text.
                            eqty.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    // No implementation needed
                                }

                                // A tray holds 30 eggs here. Example: 75 gives 75 / 30 = 2 and 75
                                // % 30 = 15, so the field shows "2 Tray" and "15 Eggs" on two
                                // lines. An empty or unparsable quantity clears the field.
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Calculate tray value based on eggQuantity when quantity changes
                                    String quantity = eqty.getText().toString();
                                    if (!quantity.isEmpty()) {
                                        try {
                                            int eggQuantity = Integer.parseInt(quantity);
                                            int trayValue = eggQuantity / 30;
                                            int remainingEggs = eggQuantity % 30;
                                            String trayText = trayValue + " Tray\n" + remainingEggs + " Eggs";
                                            eqty_t.setText(trayText);
                                        } catch (NumberFormatException e) {
                                            eqty_t.setText("");
                                        }
                                    } else {
                                        eqty_t.setText("");
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // No implementation needed
                                }
                            });
                        }

                        // Each row's description is compared with every saved name; on a match,
                        // that saved quantity is written to the row. If a name appears twice, the
                        // last match wins. Rows with no match stay empty.
                        productioneggslayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < eggsdescriptionText.size(); i++) {
                            if (productioneggscode.size() > 0) {
                                for (int j = 0; j < productioneggscode.size(); j++) {
                                    if (productioneggsqty != null) {
                                        if (eggsdescriptionText.get(i).getText().toString().equals(productioneggscode.get(j))) {
                                            eggsqty.get(i).setText(productioneggsqty.get(j));
                                        }
                                    }
                                }
                            }
                        }

                    } else if (getstatus.equals("Fail")) {
                        productioneggslayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductionEggsSuccess> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(getContext(), "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    //-----------Eggs data Post
    public EggsList sendEggsFragmentData () {
        EggsList eggsList = new EggsList();

        String Tg_code = "";
        String qty_for_tg_code = "";
        String tray_for_code = "";

        for (int i = 0; i < eggsdescriptionCode.size(); i++) {
            if (!(eggsqty.get(i).getText().toString().equals(""))) {
                Tg_code = Tg_code + eggsdescriptionCode.get(i).toString() +",";
                qty_for_tg_code = qty_for_tg_code + eggsqty.get(i).getText().toString() +",";
                tray_for_code = tray_for_code + eggstrayqty.get(i).getText().toString() +",";
            }
        }


        // Flock, date and age are sent as empty strings from here.
        eggsList.setEggsFlock("");
        eggsList.setDate("");
        eggsList.setAge("");
        eggsList.setEggdescription(Tg_code);
        eggsList.setEggsqty(qty_for_tg_code);
        eggsList.setEggTray(tray_for_code);
        eggsList.setAvgHeWt(avgHeWt.getText().toString());
        eggsList.setNarration(narration.getText().toString());
        return eggsList;
    }

    //-----------ImageData Post
    public AveImageListDataNew sendEggFragmentAveImage () {
        AveImageListDataNew aveImageListDataNew = new AveImageListDataNew();

        List<AverageImageData> averageImageData = new ArrayList<>();

        for (int i = 0; i < base64Images.size(); i++) {
            if (i < 5) {
                AverageImageData aveImage = new AverageImageData();
                aveImage.setBase64image(base64Images.get(i));
                averageImageData.add(aveImage);
            }
        }

        aveImageListDataNew.setAvg_images(averageImageData);

        return aveImageListDataNew;
    }

    /**
     * Returns true only when an active network exists and reports connected. It needs an attached
     * activity, which onCreateView has.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Has the same value, 0, as the platform's cancelled result code; onActivityResult returns
     * early on it.
     */
    public static final int RESULT_CANCELED    = 0;

    @Override
    public void onClick(View v) {

    }

    /**
     * The whole string must match, so only letters, digits and spaces pass. An empty string passes
     * and returns false.
     */
    private boolean containsSpecialCharacter(String text) {
        return !text.matches("[a-zA-Z0-9 ]*");
    }

    /**
     * Drops every other character, including punctuation, accented letters and line breaks.
     */
    private String removeSpecialCharacters(String text) {
        return text.replaceAll("[^a-zA-Z0-9 ]", "");
    }

    /**
     * If any one of the five permissions is missing, all five are requested with code 99.
     * onRequestPermissionsResult reacts only to STORAGE_PERMISSION_CODE, so results for 99 go only
     * to the superclass.
     */
    private void checkPermissions() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    99);
        }
    }

    //---------------Image
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * A request is made only when neither storage nor camera access is granted; if either one is
     * granted, nothing is asked.
     */
    private void requestStoragePermission() {
        if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE}, STORAGE_PERMISSION_CODE);
            } else {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE}, STORAGE_PERMISSION_CODE);
            }
        }
    }

    /**
     * Only the first result is checked, which for this request is storage. A grant opens the
     * camera at once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                openChooser();
            } else {
                Toast.makeText(getContext(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Starts the camera app, whose result returns to onActivityResult with the CAMERA code.
     */
    private void openChooser() {
        Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * The capture is added first and kept only if the list then holds fewer than 4, so at most 3
     * are kept. Example: a fourth capture makes the size 4, so it is removed and the limit toast
     * is shown. Only kept captures are converted to base64 and added to base64Images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == this.RESULT_CANCELED) {
            return;
        }
        if (requestCode == CAMERA) {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            selectedImagesList.add(thumbnail);
            img_count= selectedImagesList.size();
            if (img_count < 4) {
                editEggImageAdapter.notifyDataSetChanged();
                String newVal = ImageUtil.convert(thumbnail);
                base64Images.add(newVal);
                Toast.makeText(getContext(), "Image Uploaded!", Toast.LENGTH_SHORT).show();
            } else {
                selectedImagesList.remove(thumbnail);
                Toast.makeText(getContext(), "Max 3 images can be Uploaded!", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
