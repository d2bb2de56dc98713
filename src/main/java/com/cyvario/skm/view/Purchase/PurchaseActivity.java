package com.cyvario.skm.view.Purchase;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvario.skm.R;
import com.cyvario.skm.model.Purchase.Customer.PCustomerSuccess;
import com.cyvario.skm.model.Purchase.Customer.PCustomerSuccessData;
import com.cyvario.skm.model.Purchase.Customer.PCustomerValue;
import com.cyvario.skm.model.Purchase.Dto.PurchaseListDto;
import com.cyvario.skm.model.Purchase.Invoice.PInvoiceSuccess;
import com.cyvario.skm.model.Purchase.Invoice.PInvoiceValue;
import com.cyvario.skm.model.Purchase.SavePurchase.PurchaseData;
import com.cyvario.skm.model.Purchase.SavePurchase.SavePurchaseSuccess;
import com.cyvario.skm.model.Purchase.SavePurchase.SavePurchaseValue;
import com.cyvario.skm.view.Adapters.PurchaseListAdapterNew;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;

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
 * Raises one purchase: the header is filled on this screen and the lines are added one at a time
 * on ADDPurchaseItemActivity, which reopens this screen after each line. PurchaseListAdapterNew
 * also reopens it after removing a line.
 * <p>
 * The lines live in DataSession under PURCHASE_SELECTED_DATA and the header under
 * PURCHASE_HEADER. Both keys belong to the purchase screens only, so the bird-sale screens never
 * read purchase data, and this screen never reads theirs.
 */
public class PurchaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * ArrayList&lt;PurchaseListDto&gt;: the lines added so far. The list is handed to the adapter by
     * reference, so a line the adapter removes is gone from the stored list too.
     */
    public static final String PURCHASE_SELECTED_DATA = "PURCHASE_SELECTED_DATA";
    /**
     * HashMap&lt;String, String&gt;: the header typed so far, kept while this screen is reopened.
     */
    public static final String PURCHASE_HEADER = "PURCHASE_HEADER";

    String db, user, client, phone, employee_name, employee_id, sector_type, Token;
    private HashMap<String, String> loginuser;
    private String TAG = "PurchaseActivity";
    SessionManager session;
    TextView tv_date, invoice_tv, save_tv, cancel_tv;
    AutoCompleteTextView actv_customername;
    RelativeLayout add_pblm_rel;
    LinearLayout actlist_linear;
    ProgressDialog dialog;
    EditText bookinvoice_ed, vehicle_ed, driver_ed, remark_ed;
    ListView listView;
    PurchaseListAdapterNew purchaseListAdapter;
    ArrayList<PurchaseListDto> purchase_arraylist;
    List<PCustomerSuccessData> pCustomerSuccessData = new ArrayList<>();
    ImageView iv_back;
    AlertDialog alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        initialize();
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker_diaog();
            }
        });
    }

    /**
     * Reads the login session, binds views, shows the lines kept in DataSession and refills the
     * header. client and Token must be read before the requests below are built.
     */
    public void initialize() {
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        actv_customername = (AutoCompleteTextView) findViewById(R.id.actv_customername);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date.setText(getDateTime());
        invoice_tv = (TextView) findViewById(R.id.tv_invoice);

        add_pblm_rel = (RelativeLayout) findViewById(R.id.add_pblm_rel);
        add_pblm_rel.setOnClickListener(this);
        actlist_linear = (LinearLayout) findViewById(R.id.actlist_linear);
        listView = (ListView) findViewById(R.id.listView);

        bookinvoice_ed = (EditText) findViewById(R.id.bookinvoice_ed);
        vehicle_ed = (EditText) findViewById(R.id.vehicle_ed);
        driver_ed = (EditText) findViewById(R.id.driver_ed);
        remark_ed = (EditText) findViewById(R.id.remark_ed);

        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave_purchase();
            }
        });

        // PurchaseListAdapterNew records removed descriptions under the bird-sale key
        // "DELETED_DES_NAME". The removal itself is already done on the stored list, so the names
        // are not needed here, and dropping them keeps the bird-sale screens (which read that key
        // as positions) from ever seeing them.
        DataSession.getInstance().removeAttribute("DELETED_DES_NAME");

        // The list is taken from DataSession by reference; the key only ever holds
        // PurchaseListDto entries.
        purchase_arraylist = new ArrayList<>();
        Object selectedDataObj = DataSession.getInstance().getAttribute(PURCHASE_SELECTED_DATA);
        if (selectedDataObj != null && selectedDataObj instanceof ArrayList<?>) {
            purchase_arraylist = (ArrayList<PurchaseListDto>) selectedDataObj;
        }
        if (purchase_arraylist.size() != 0) {
            actlist_linear.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            purchaseListAdapter = new PurchaseListAdapterNew(this, R.layout.purchase_list_layout_new, purchase_arraylist);
            listView.setAdapter(purchaseListAdapter);
            purchaseListAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(listView);
        } else {
            listView.setVisibility(View.GONE);
            actlist_linear.setVisibility(View.GONE);
        }

        // The header is restored first, so the invoice number is asked for the date shown.
        set_all_purchase_data();

        if (isNetworkAvailable()) {
            getInvoice_Number_API();
            getSupplierList_API();
        }
    }

    /**
     * Fills the header from the values kept in DataSession. A missing entry leaves the field as it
     * is.
     */
    private void set_all_purchase_data() {
        Object headerObj = DataSession.getInstance().getAttribute(PURCHASE_HEADER);
        if (headerObj != null && headerObj instanceof HashMap<?, ?>) {
            HashMap<String, String> purchase_details = (HashMap<String, String>) headerObj;
            String dat = purchase_details.get("date");
            String supplier = purchase_details.get("supplier");
            String book_invoice = purchase_details.get("bookinvoice");
            String vehicle_no = purchase_details.get("vehicle_no");
            String driver = purchase_details.get("driver");
            String remarks = purchase_details.get("remarks");
            if (dat != null) {
                tv_date.setText(dat);
            }
            // Set before the suggestions are attached, so no drop-down opens for it.
            if (supplier != null) {
                actv_customername.setText(supplier);
            }
            if (book_invoice != null) {
                bookinvoice_ed.setText(book_invoice);
            }
            if (vehicle_no != null) {
                vehicle_ed.setText(vehicle_no);
            }
            if (driver != null) {
                driver_ed.setText(driver);
            }
            if (remarks != null) {
                remark_ed.setText(remarks);
            }
        }
    }

    /**
     * Keeps the header in DataSession, so the screen reopened by the add-line screen or by the
     * line adapter shows it again.
     */
    private void save_purchase_details() {
        HashMap<String, String> purchase_details = new HashMap<>();
        purchase_details.put("date", tv_date.getText().toString());
        purchase_details.put("supplier", actv_customername.getText().toString());
        purchase_details.put("bookinvoice", bookinvoice_ed.getText().toString());
        purchase_details.put("vehicle_no", vehicle_ed.getText().toString());
        purchase_details.put("driver", driver_ed.getText().toString());
        purchase_details.put("remarks", remark_ed.getText().toString());
        DataSession.getInstance().setAttribute(PURCHASE_HEADER, purchase_details);
    }

    /**
     * Drops the lines and the header of the purchase being built.
     */
    private void clear_purchase_data() {
        DataSession.getInstance().removeAttribute(PURCHASE_SELECTED_DATA);
        DataSession.getInstance().removeAttribute(PURCHASE_HEADER);
        DataSession.getInstance().removeAttribute("DELETED_DES_NAME");
    }

    /**
     * Back, iv_back and cancel: the purchase is discarded and the list is shown.
     */
    private void leave_purchase() {
        clear_purchase_data();
        Intent intent = new Intent(PurchaseActivity.this, DisplayPurchaseActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The line adapter reopens this screen without finishing it, so the header typed since the
     * last add is kept here for the new instance. A finishing screen keeps nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing()) {
            save_purchase_details();
        }
    }

    /**
     * Sets the ListView's height to the sum of all row heights plus the dividers, so every row is
     * laid out at once. Without an adapter it returns and changes nothing.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Shows the re-login popup; OK clears the login session and the purchase being built and
     * opens the login screen.
     */
    private void token_popup() {
        final View alertLayout = LayoutInflater.from(PurchaseActivity.this).inflate(R.layout.token_popup, null);
        AlertDialog.Builder alers = new AlertDialog.Builder(PurchaseActivity.this);
        alers.setView(alertLayout);
        // The popup cannot be closed by back or an outside tap; only OK, which leads to the login
        // screen.
        alers.setCancelable(false);
        Button ok_btn = (Button) alertLayout.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent = new Intent(PurchaseActivity.this, LoginNewActivity.class);
                session.AllClear();
                clear_purchase_data();
                startActivity(intent);
                finish();
            }
        });
        alert = alers.create();
        alert.show();
    }

    /**
     * Requests the next purchase number for the date in tv_date and shows it in invoice_tv. It is
     * only shown: the server assigns the number when the purchase is saved.
     */
    private void getInvoice_Number_API() {
        PInvoiceValue value = new PInvoiceValue();
        value.setClient(client);
        value.setToken(Token);
        value.setDate(tv_date.getText().toString());
        // Same path as the bird-sale invoice number; the type asks for the purchase series.
        value.setType("Purchase");
        Call<PInvoiceSuccess> call = ApiClient.createService(ApiInterface.class).GetPurchaseInvoice(value);
        call.enqueue(new Callback<PInvoiceSuccess>() {
            @Override
            public void onResponse(Call<PInvoiceSuccess> call, Response<PInvoiceSuccess> response) {
                int statusCode = response.code();
                if (statusCode == 200 && response.body() != null) {
                    String con = response.body().getStatus();
                    String successMsg = response.body().getMessage();
                    if ("Success".equals(con)) {
                        String invoice = response.body().getData();
                        invoice_tv.setText(invoice);
                        Log.e("InvoiceNUmber", "Invoice-->" + invoice);
                    } else if ("Fail".equals(con)) {
                        if (successMsg != null && successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            token_popup();
                        } else {
                            Toast.makeText(PurchaseActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PInvoiceSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(PurchaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the suppliers and attaches their names as suggestions. The list is kept, so save can
     * find the code of the supplier named in the box.
     */
    private void getSupplierList_API() {
        final PCustomerValue value = new PCustomerValue();
        value.setClient(client);

        final Call<PCustomerSuccess> call = ApiClient.createService(ApiInterface.class).GetPurchaseCustomers(Token, value);
        call.enqueue(new Callback<PCustomerSuccess>() {
            @Override
            public void onResponse(Call<PCustomerSuccess> call, Response<PCustomerSuccess> response) {
                int statusCode = response.code();
                if (statusCode == 200 && response.body() != null) {
                    String con = response.body().getStatus();
                    String successMsg = response.body().getMessage();
                    if ("Success".equals(con)) {
                        pCustomerSuccessData = new ArrayList<>();
                        List<String> mLabels = new ArrayList<>();
                        List<PCustomerSuccessData> suppliers = response.body().getCustomerSuccessData();
                        if (suppliers != null && suppliers.size() > 0) {
                            for (int i = 0; i < suppliers.size(); i++) {
                                if (suppliers.get(i).getVendorname() != null) {
                                    pCustomerSuccessData.add(suppliers.get(i));
                                    mLabels.add(suppliers.get(i).getVendorname());
                                }
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(PurchaseActivity.this,
                                R.layout.select_dialog_item, mLabels);
                        // Suggestions appear after one typed character.
                        actv_customername.setThreshold(1);
                        actv_customername.setAdapter(adapter);
                        actv_customername.setTextColor(Color.BLACK);
                    } else if ("Fail".equals(con)) {
                        if (successMsg != null && successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            token_popup();
                        } else {
                            Toast.makeText(PurchaseActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PCustomerSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(PurchaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the code of the supplier whose name equals the text exactly (case-sensitive), or
     * null when the text names no loaded supplier.
     */
    private String getSupplierCode(String supplier_name) {
        for (int i = 0; i < pCustomerSuccessData.size(); i++) {
            if (supplier_name.equals(pCustomerSuccessData.get(i).getVendorname())) {
                return pCustomerSuccessData.get(i).getVendorcode();
            }
        }
        return null;
    }

    /**
     * Parses a quantity or price kept as text; text that is not a number counts as 0.
     */
    private double toNumber(String text) {
        if (text == null || text.trim().length() == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Builds the purchase from the header fields and the line list and posts it.
     */
    private void call_savepurchase_API(String vendor_code) {
        // Save stays disabled while the request runs. It is enabled again only on "Fail" or
        // onFailure; on success the activity finishes.
        save_tv.setEnabled(false);
        dialog = new ProgressDialog(PurchaseActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Saving Purchase!...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final SavePurchaseValue value = new SavePurchaseValue();
        value.setDate(tv_date.getText().toString());
        value.setVendor(actv_customername.getText().toString());
        value.setVendorcode(vendor_code);
        value.setBookinvoice(bookinvoice_ed.getText().toString());
        // A new purchase; "1" would ask the server to update one.
        value.setEdit("0");
        value.setVno(vehicle_ed.getText().toString());
        value.setDriver(driver_ed.getText().toString());
        value.setRemarks(remark_ed.getText().toString());

        List<PurchaseData> purchaseDataList = new ArrayList<>();
        double total = 0;
        for (int i = 0; i < purchase_arraylist.size(); i++) {
            PurchaseListDto line = purchase_arraylist.get(i);
            // The amount is the paid quantity times the price; free quantity is not charged.
            double amount = toNumber(line.getQty()) * toNumber(line.getPriceperunit());
            total += amount;
            PurchaseData purchaseData = new PurchaseData();
            purchaseData.setCode(line.getCode());
            purchaseData.setDescription(line.getDescription());
            purchaseData.setUnits(line.getCunits());
            purchaseData.setQty(line.getQty());
            purchaseData.setFqty(line.getFree_qty());
            purchaseData.setPrice(line.getPriceperunit());
            purchaseData.setWarehouse(line.getWarehouse());
            purchaseData.setAmount(String.format(Locale.US, "%.2f", amount));
            purchaseDataList.add(purchaseData);
        }
        value.setPurchasedata(purchaseDataList);
        value.setTotalprice(String.format(Locale.US, "%.2f", total));
        value.setGtotal(String.format(Locale.US, "%.2f", total));

        Call<SavePurchaseSuccess> call = ApiClient.createService(ApiInterface.class).SavePurchase(Token, value);
        call.enqueue(new Callback<SavePurchaseSuccess>() {
            @Override
            public void onResponse(Call<SavePurchaseSuccess> call, Response<SavePurchaseSuccess> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                int statusCode = response.code();
                if (statusCode == 200 && response.body() != null) {
                    String con = response.body().getStatus();
                    String successMsg = response.body().getMessage();
                    if ("Success".equals(con)) {
                        Toast.makeText(getApplicationContext(), successMsg, Toast.LENGTH_SHORT).show();
                        // The saved purchase is dropped before returning to the list, so the next
                        // new purchase starts empty.
                        clear_purchase_data();
                        Intent i = new Intent(PurchaseActivity.this, DisplayPurchaseActivity.class);
                        startActivity(i);
                        finish();
                    } else if ("Fail".equals(con)) {
                        save_tv.setEnabled(true);
                        if (successMsg != null && successMsg.equalsIgnoreCase("Invalid token.Please login again")) {
                            token_popup();
                        } else {
                            Toast.makeText(PurchaseActivity.this, successMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        save_tv.setEnabled(true);
                    }
                } else {
                    save_tv.setEnabled(true);
                    Toast.makeText(PurchaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SavePurchaseSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                save_tv.setEnabled(true);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(PurchaseActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String getDateTime() {
        // Two-digit day and month and a four-digit year, separated by dashes. This is the form
        // every request sends as the date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        // Add keeps the header and opens the add-line screen, which appends to the lines kept
        // under PURCHASE_SELECTED_DATA.
        if (v == add_pblm_rel) {
            save_purchase_details();
            Intent intent = new Intent(this, ADDPurchaseItemActivity.class);
            startActivity(intent);
        }

        if (v == save_tv) {
            checkValues();
        }
        if (v == cancel_tv) {
            leave_purchase();
        }
    }

    /**
     * Checks the date, then the supplier, then the lines, and reports the first one missing.
     */
    private void checkValues() {
        String supplier_name = actv_customername.getText().toString();
        if (tv_date.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Date", Toast.LENGTH_SHORT).show();
        } else if (supplier_name.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Supplier Name", Toast.LENGTH_SHORT).show();
        } else if (getSupplierCode(supplier_name) == null) {
            // The supplier must be one of the suggestions, as typed there.
            Toast.makeText(getApplicationContext(), "Please Select Supplier Name", Toast.LENGTH_SHORT).show();
        } else if (purchase_arraylist.size() == 0) {
            Toast.makeText(getApplicationContext(), "Please Select items", Toast.LENGTH_SHORT).show();
        } else {
            call_savepurchase_API(getSupplierCode(supplier_name));
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same as iv_back and cancel: drops the purchase being built, then returns to the list.
     */
    @Override
    public void onBackPressed() {
        leave_purchase();
    }

    private void datePicker_diaog() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(PurchaseActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                tv_date.setText(simpleDateFormat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Dates after today cannot be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
