/*
 * Loads the egg types from the server and draws one table row for each, with a quantity field and
 * a read-only field that shows the quantity as 30-egg trays plus leftover eggs. It also collects
 * camera thumbnails and keeps a base64 copy of each. onCreateView reads the login session, wires
 * the views and starts the load, and the Retrofit callback rebuilds the rows together with the
 * lists eggsdescriptionCode, eggsqty and eggstrayqty. The host later calls the two send methods,
 * which read those lists and the image lists, so they return empty values until rows or images
 * exist.
 */
package com.cyvario.skm.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;
import com.cyvario.skm.model.DailyEntry.SaveDailyEntry.AverageImageData;
import com.cyvario.skm.model.ListViewModels.EggsList;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsSuccess;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsSuccessData;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsValue;
import com.cyvario.skm.model.ListViewModels.ViewDailyEntry.AveImageListDataNew;
import com.cyvario.skm.view.Adapters.EggProductionImageAdapter;
import com.cyvario.skm.view.Interfaces.DecimalDigitsInputFilter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Production tab of the add daily entry screen. It builds one input row per egg type, takes the
 * average hen-egg weight, a narration and up to 3 camera photos, and hands the collected values
 * and images to its host through sendEggsFragmentData and sendEggFragmentAveImage.
 */
public class EggFragment extends Fragment implements View.OnClickListener {

    private String TAG = "EggFragment";
    private HashMap<String, String> loginuser;
    SessionManager session;
    TableLayout pe;
    EditText avgHeWt;
    EditText narration;
    AlertDialog alert;

    /**
     * Copied from the login session in onCreateView; client, Token, employee_name and sector_type
     * go into the egg-type request.
     */
    String db, user, Token, client, phone, employee_name, sector_type;

    /**
     * Filled together in one loop, so index i in all four lists refers to the same egg type and
     * row.
     */
    List<TextView> eggsdescriptionText = new ArrayList<>();
    List<String> eggsdescriptionCode = new ArrayList<>();
    List<EditText> eggsqty = new ArrayList<>();
    List<EditText> eggstrayqty = new ArrayList<>();

    /**
     * Egg types from the last successful load; replaced, never appended to, on each load.
     */
    List<ProductionEggsSuccessData> productionEggsSuccessData = new ArrayList<>();

    LinearLayout productioneggslayout;

    //----------------- Activity result
    private int CAMERA = 2;
    /**
     * Permission request code checked in onRequestPermissionsResult; CAMERA is the separate code
     * for the capture result.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private TextView clear_img_tv;
    private TextView gall_img_tv;
    ArrayList<Bitmap> selectedImagesList = new ArrayList<>();
    /**
     * Kept equal to selectedImagesList.size() after each add, clear or adapter change.
     */
    int img_count;
    RecyclerView selectedImagesRcv;
    EggProductionImageAdapter eggProductionImageAdapter;

    /**
     * Holds one base64 string per bitmap in selectedImagesList, in the same order;
     * sendEggFragmentAveImage reads this list, not the bitmaps.
     */
    ArrayList<String> base64Images = new ArrayList<>();

    public EggFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Session values are read before the load starts, because the request is built from them.
        View rootView = inflater.inflate(R.layout.fragment_egg, container, false);
        session = new SessionManager(getContext());
        loginuser = session.getLoginDetails();

        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        productioneggslayout = rootView.findViewById(R.id.productioneggslayout);

        pe = (TableLayout) rootView.findViewById(R.id.productioneggstable);

        avgHeWt = rootView.findViewById(R.id.avghewt);

        narration = rootView.findViewById(R.id.narration);

        // Allows at most 8 digits before the point and 2 after, e.g. "12.34" is accepted and
        // "12.345" is rejected.
        avgHeWt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});

        //----------------- AvgImages
        selectedImagesRcv = rootView.findViewById(R.id.selectedImagesRcv);
        gall_img_tv = rootView.findViewById(R.id.gall_img_tv);
        clear_img_tv = rootView.findViewById(R.id.clear_img_tv);

        eggProductionImageAdapter = new EggProductionImageAdapter(selectedImagesList);
        // Thumbnails scroll sideways in one row.
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        selectedImagesRcv.setLayoutManager(layoutManager1);
        selectedImagesRcv.setAdapter(eggProductionImageAdapter);
        // The adapter's cancel icon removes a bitmap from selectedImagesList only. The base64 list
        // is rebuilt from the remaining bitmaps so both lists keep the same images in the same
        // order.
        eggProductionImageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The lists differ in size only after the adapter removes a bitmap. After an add
                // or a clear the sizes already match, so no image is converted twice.
                if (base64Images.size() != selectedImagesList.size()) {
                    base64Images.clear();
                    for (int i = 0; i < selectedImagesList.size(); i++) {
                        base64Images.add(ImageUtil.convert(selectedImagesList.get(i)));
                    }
                }
                // Keeps the count in step after any adapter change.
                img_count = selectedImagesList.size();
            }
        });

        gall_img_tv.setOnClickListener(this);
        clear_img_tv.setOnClickListener(this);

        // Without a connection nothing is requested, and the egg table stays hidden with no message.
        if (isNetworkAvailable()) {
            getProductionEggsList();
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

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Only letters, digits and spaces are allowed. For example, "ok, fine!" becomes
                // "ok fine".
                if (containsSpecialCharacter(text)) {
                    Toast.makeText(getActivity(), "Special characters are not allowed", Toast.LENGTH_SHORT).show();
                    String newText = removeSpecialCharacters(text);
                    // setText runs this watcher again, but the text is clean by then, so the toast
                    // does not repeat.
                    narration.setText(newText);
                    // Moves the cursor to the end, since setText would otherwise put it at the
                    // start.
                    narration.setSelection(newText.length());
                }
            }
        });
        return rootView;
    }

    //----------------- Productioneggs
    private void getProductionEggsList() {

        ProductionEggsValue productionEggsValue = new ProductionEggsValue();

        productionEggsValue.setLayer_token(Token);
        productionEggsValue.setClient(client);
        productionEggsValue.setEmployeeName(employee_name);
        productionEggsValue.setSectorType(sector_type);
        // The type string selects egg items in the shared item request.
        productionEggsValue.setType("item_eggs");

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);

        Call<ProductionEggsSuccess> call = apiService.getProductionEggs(productionEggsValue);
        call.enqueue(new Callback<ProductionEggsSuccess>() {
            @Override
            public void onResponse(Call<ProductionEggsSuccess> call, Response<ProductionEggsSuccess> response) {
                // The screen may have been closed while the request was running.
                if (!isAdded() || response.body() == null) {
                    return;
                }
                String getstatus = response.body().getStatus();
                String getsuccessmessage = response.body().getMessage();

                // Only a 200 reply is acted on; any other code leaves the table as it is.
                if (response.code() == 200) {
                    if ("Success".equals(getstatus)) {
                        productionEggsSuccessData = response.body().getProductionEggsSuccessData();
                        // A missing list counts as empty, so the table is cleared and shown with
                        // no rows.
                        if (productionEggsSuccessData == null) {
                            productionEggsSuccessData = new ArrayList<>();
                        }

                        // Removes the rows of an earlier load so a second reply does not add
                        // duplicates.
                        while (pe.getChildCount() > 0) {
                            pe.removeView(pe.getChildAt(pe.getChildCount() - 1));
                        }
                        // New lists are used so indexes start at 0 again and match the new rows.
                        eggsdescriptionText = new ArrayList<>();
                        eggsdescriptionCode = new ArrayList<>();
                        eggsqty = new ArrayList<>();
                        eggstrayqty = new ArrayList<>();
                        for (int i = 0; i < productionEggsSuccessData.size(); i++) {
                            TableRow tr = new TableRow(getActivity());
                            tr.setId(i);
                            tr.setLayoutParams(new TableLayout.LayoutParams(
                                    TableLayout.LayoutParams.MATCH_PARENT,
                                    TableLayout.LayoutParams.WRAP_CONTENT));

                            TextView description = new TextView(getActivity());
                            description.setText(productionEggsSuccessData.get(i).getDescription());
                            description.setTextColor(getResources().getColor(R.color.black));
                            description.setPadding(10, 65, 10, 65);
                            description.setTypeface(null, Typeface.BOLD);
                            tr.addView(description);
                            eggsdescriptionText.add(description);

                            String pc = productionEggsSuccessData.get(i).getCode();
                            eggsdescriptionCode.add(pc);

                            final EditText eqty = new EditText(getActivity());
                            // Each row's quantity field gets id 300 + i, while the row itself
                            // takes id i.
                            eqty.setId(300 + i);
                            eqty.setTextSize(16);
                            eqty.setBackgroundResource(R.drawable.rounded_edittext);
                            eqty.setWidth(250);
                            eqty.setMaxHeight(200);
                            eqty.setPadding(15, 30, 10, 62);
                            eqty.setGravity(Gravity.LEFT);
                            // Digits only; with the 9-character limit below the largest value is
                            // 999,999,999, which fits an int, so parseInt does not overflow.
                            eqty.setInputType(InputType.TYPE_CLASS_NUMBER);
                            eqty.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                            tr.addView(eqty);
                            eggsqty.add(eqty);

                            pe.addView(tr, new TableLayout.LayoutParams(
                                    TableLayout.LayoutParams.MATCH_PARENT,
                                    TableLayout.LayoutParams.WRAP_CONTENT));

                            final EditText eqty_t = new EditText(getActivity());
                            eqty_t.setTextColor(getResources().getColor(R.color.black));
                            eqty_t.setTextSize(12);
                            // Not focusable, so the tray split can only be changed through the
                            // quantity field.
                            eqty_t.setFocusable(false);
                            eqty_t.setTypeface(null, Typeface.BOLD);
                            eqty_t.setBackgroundColor(Color.parseColor("#f0f0f0"));
                            eqty_t.setGravity(Gravity.NO_GRAVITY);
                            eqty_t.setWidth(250);
                            eqty_t.setHeight(150);
                            eqty_t.setPadding(15, 39, 0, 10);
                            tr.addView(eqty_t);
                            // Added after the row is attached, so it sits to the right of the
                            // quantity field in the same row.
                            eggstrayqty.add(eqty_t);

                            eqty.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    // No implementation needed
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Calculate tray value based on eggQuantity when quantity changes
                                    String quantity = eqty.getText().toString();
                                    // An empty quantity clears the tray text instead of showing "0
                                    // Tray".
                                    if (!quantity.isEmpty()) {
                                        try {
                                            // A tray holds 30 eggs, so the quantity is split into
                                            // whole trays and leftover eggs. For example, 95
                                            // becomes 3 Tray and 5 Eggs.
                                            int eggQuantity = Integer.parseInt(quantity);
                                            int trayValue = eggQuantity / 30;
                                            int remainingEggs = eggQuantity % 30;
                                            String trayText = trayValue + " Tray\n" + remainingEggs + " Eggs";
                                            eqty_t.setText(trayText);
                                        } catch (NumberFormatException e) {
                                            // Clears the tray text when the input cannot be
                                            // parsed.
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

                        // Shown only after every row is built.
                        productioneggslayout.setVisibility(View.VISIBLE);

                    } else if ("Fail".equals(getstatus)) {
                        // A Fail reply hides the table; a status other than Success or Fail
                        // changes nothing.
                        productioneggslayout.setVisibility(View.GONE);
                        // The token message is matched without regard to case; any other Fail
                        // message is not shown.
                        if (getsuccessmessage != null && getsuccessmessage.equalsIgnoreCase("Invalid token.Please login again")) {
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
                                    // alert is assigned below before the dialog shows, so it is
                                    // set by the time OK can be pressed.
                                    alert.dismiss();
                                    Intent i = new Intent(getContext(), LoginNewActivity.class);
                                    // NEW_TASK with CLEAR_TASK starts login in a fresh task and
                                    // drops the screens behind it, so back cannot return here
                                    // after logout.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(i);
                                }
                            });
                            alert = builder3.create();
                            alert.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductionEggsSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                // The toast needs a context, so it is skipped once the fragment is detached.
                if (isAdded()) {
                    Toast.makeText(getContext(), "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //-----------Eggs data Post
    public EggsList sendEggsFragmentData() {
        EggsList eggsList = new EggsList();

        String Tg_code = "";
        String qty_for_tg_code = "";
        String tray_for_code = "";

        // Only rows with a quantity are sent, and every value ends with a comma. For example,
        // codes A, B, C with quantities "95", "", "10" give "A,C,", "95,10," and "3 Tray\n5 Eggs,0
        // Tray\n10 Eggs,".
        for (int i = 0; i < eggsdescriptionCode.size(); i++) {
            if (!(eggsqty.get(i).getText().toString().equals(""))) {
                Tg_code = Tg_code + eggsdescriptionCode.get(i) + ",";
                qty_for_tg_code = qty_for_tg_code + eggsqty.get(i).getText().toString() + ",";
                tray_for_code = tray_for_code + eggstrayqty.get(i).getText().toString() + ",";
            }
        }

        // Flock, date and age are left empty here.
        eggsList.setEggsFlock("");
        eggsList.setDate("");
        eggsList.setAge("");
        eggsList.setEggdescription(Tg_code);
        eggsList.setEggsqty(qty_for_tg_code);
        eggsList.setEggTray(tray_for_code);
        // Before the view exists both values are sent as empty strings, never null.
        eggsList.setAvgHeWt(avgHeWt != null ? avgHeWt.getText().toString() : "");
        eggsList.setNarration(narration != null ? narration.getText().toString() : "");
        return eggsList;
    }

    //-----------ImageData Post
    public AveImageListDataNew sendEggFragmentAveImage() {
        // Wraps the captured images, already converted to base64, for the host to post. The list
        // is empty, never null, when no image was taken.
        AveImageListDataNew aveImageListDataNew = new AveImageListDataNew();

        List<AverageImageData> averageImageData = new ArrayList<>();

        for (int i = 0; i < base64Images.size(); i++) {
            // At most the first 3 captured images are sent.
            if (i < 3) {
                AverageImageData aveImage = new AverageImageData();
                aveImage.setBase64image(base64Images.get(i));
                averageImageData.add(aveImage);
            }
        }

        // The list is empty when no image was taken.
        aveImageListDataNew.setAvg_images(averageImageData);

        return aveImageListDataNew;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View v) {
        if (v == gall_img_tv) {
            // Refuses before opening the camera once 3 images are held.
            if (selectedImagesList.size() >= 3) {
                Toast.makeText(getContext(), "Max 3 images can be Uploaded!", Toast.LENGTH_SHORT).show();
            } else if (checkPermission()) {
                openChooser();
            } else {
                requestCameraPermission();
            }
        } else if (v == clear_img_tv) {
            // Both lists are emptied together so they stay paired.
            selectedImagesList.clear();
            base64Images.clear();
            img_count = 0;
            // onChanged then finds equal sizes of 0 and rebuilds nothing.
            eggProductionImageAdapter.notifyDataSetChanged();
        }
    }

    private boolean containsSpecialCharacter(String text) {
        // matches tests the whole string, so an empty narration counts as clean.
        return !text.matches("[a-zA-Z0-9 ]*");
    }

    private String removeSpecialCharacters(String text) {
        return text.replaceAll("[^a-zA-Z0-9 ]", "");
    }

    //---------------Image
    private boolean checkPermission() {
        // requireContext throws if the fragment is not attached.
        return (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED);
    }

    private void requestCameraPermission() {
        // The fragment's own request, so the answer comes back to onRequestPermissionsResult
        // below. The host only handles its own code 99.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openChooser();
            } else {
                Toast.makeText(getContext(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openChooser() {
        // No output file is given, so the camera returns only a small bitmap in the "data" extra,
        // which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host passes every result on to every fragment, so only this fragment's camera
        // request with a returned image is handled.
        if (requestCode != CAMERA || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Object extra = data.getExtras().get("data");
        // Any other extra type is ignored without a message.
        if (!(extra instanceof Bitmap)) {
            return;
        }
        Bitmap thumbnail = (Bitmap) extra;
        // Checked again on return, so the list never holds more than 3 images.
        if (selectedImagesList.size() < 3) {
            selectedImagesList.add(thumbnail);
            img_count = selectedImagesList.size();
            // Converted right away so base64Images gains its entry at the same index as the
            // bitmap.
            String newVal = ImageUtil.convert(thumbnail);
            base64Images.add(newVal);
            // onChanged sees equal sizes after this add, so it does not rebuild the base64 list.
            eggProductionImageAdapter.notifyDataSetChanged();
            Toast.makeText(getContext(), "Image Uploaded!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "Max 3 images can be Uploaded!", Toast.LENGTH_SHORT).show();
        }
    }

}
