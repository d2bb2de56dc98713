/*
 * Builds one purchase line from two server-filled spinners and three text fields. initialize reads
 * the login session, picks up any line list already in DataSession and, when online, starts two
 * independent requests: item descriptions and all warehouses. Each request fills its spinner
 * behind a leading placeholder. Both requests share the one progress overlay, so the first reply
 * to arrive hides it while the other may still be pending. Save runs checkValues, which tests the
 * fields in order and checks for a duplicate line with is_added, then hands off to get_Value. A
 * "Fail" reply with the invalid-token message from either request opens token_popup.
 */
package com.cyvario.skm.view.Purchase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvario.skm.R;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccessData;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedValue;
import com.cyvario.skm.model.Purchase.Description.PDescriptionSuccess;
import com.cyvario.skm.model.Purchase.Description.PDescriptionSuccessData;
import com.cyvario.skm.model.Purchase.Description.PDescriptionValue;
import com.cyvario.skm.model.Purchase.Dto.PurchaseListDto;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen for adding one purchase line: description (GetPurchaseDescDetails), quantity, free
 * quantity, price and warehouse (the all-warehouse list the bird-sale line screen loads through
 * getShed). A saved line is appended to the list kept in
 * DataSession under PurchaseActivity.PURCHASE_SELECTED_DATA, and PurchaseActivity is reopened, as
 * ADDBirdSalesActivity does for a bird-sale line.
 */
public class ADDPurchaseItemActivity extends AppCompatActivity {
    private String TAG = ADDPurchaseItemActivity.class.getSimpleName();

    TextView save_tv;
    /**
     * Filled by the two requests; entry 0 of each is its placeholder text.
     */
    Spinner warehouse_spnr, desname_spnr;
    EditText qty_ed, free_qty_ed, price_ed;
    ImageView iv_back;
    RelativeLayout layout_progress;

    String db, user, client, phone, employee_name, employee_id, sector_type, Token;

    SessionManager session;
    private HashMap<String, String> loginuser;

    /**
     * Replaced by each successful warehouse reply; only its shed codes reach the spinner.
     */
    List<ShedSuccessData> shedSuccessData = new ArrayList<>();
    /**
     * Holds only the items with a non-null description, in the same order as the spinner entries
     * after the placeholder.
     */
    List<PDescriptionSuccessData> descriptionSuccessData = new ArrayList<>();
    /**
     * Set by the description spinner listener and copied into the saved line; both are null while
     * the placeholder is selected.
     */
    String selected_cd_code, selected_units;

    /**
     * The lines added so far, as kept in DataSession; the new line is appended to this list.
     */
    ArrayList<PurchaseListDto> purchase_arraylist;

    /**
     * Kept as a field so the popup's OK listener can dismiss it.
     */
    AlertDialog alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addpurchase_item);

        // initialize finds layout_progress, so the click handler below is set after that call.
        initialize();

        // An empty click handler makes the overlay take taps, so controls beneath cannot be used
        // while a request runs.
        layout_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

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
        // Token is sent as its own argument with the description request and inside the body of
        // the warehouse request; user, client, phone and the employee fields go only into the
        // warehouse body.
        Token = loginuser.get("token");

        // A value that is missing or not an ArrayList leaves a fresh empty list, stored only when
        // the first line is saved.
        purchase_arraylist = new ArrayList<>();
        // The stored object itself is kept, not a copy, so appending to purchase_arraylist also
        // changes the list that PurchaseActivity reads.
        Object selectedDataObj = DataSession.getInstance().getAttribute(PurchaseActivity.PURCHASE_SELECTED_DATA);
        if (selectedDataObj != null && selectedDataObj instanceof ArrayList<?>) {
            purchase_arraylist = (ArrayList<PurchaseListDto>) selectedDataObj;
        }

        iv_back = findViewById(R.id.iv_back);
        desname_spnr = findViewById(R.id.desname_spnr);
        warehouse_spnr = findViewById(R.id.warehouse_spnr);
        qty_ed = findViewById(R.id.qty_ed);
        free_qty_ed = findViewById(R.id.free_qty_ed);
        price_ed = findViewById(R.id.price_ed);
        save_tv = findViewById(R.id.save_tv);
        layout_progress = findViewById(R.id.layout_progress);

        // Back finishes this screen, so the PurchaseActivity beneath shows again unchanged.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValues();
            }
        });

        // Offline, neither spinner gets an adapter, so selected_text returns "" and a save attempt
        // stops at "Please Select Description".
        if (isNetworkAvailable()) {
            getdescription_details_API();
            getWarehouse_Value_API();
        }
    }

    /**
     * An adapter whose first entry (the placeholder) shows as the closed spinner's value but is
     * hidden in the drop-down, so it cannot be picked from the list.
     */
    private ArrayAdapter<String> placeholder_adapter(List<String> categories) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ADDPurchaseItemActivity.this, android.R.layout.simple_spinner_item, categories) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Hide the placeholder item
                if (position == 0) {
                    TextView tv = new TextView(ADDPurchaseItemActivity.this);
                    tv.setVisibility(View.GONE);
                    return tv;
                } else {
                    // Passing null instead of convertView stops a recycled, hidden placeholder
                    // view from being reused for a real row.
                    return super.getDropDownView(position, null, parent);
                }
            }
        };
        // The closed spinner uses simple_spinner_item and the open list uses this drop-down
        // layout.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return dataAdapter;
    }

    /**
     * Shows the re-login popup; OK clears the login session and the purchase being built and
     * opens the login screen.
     */
    private void token_popup() {
        View viewInflated = LayoutInflater.from(ADDPurchaseItemActivity.this).inflate(R.layout.token_popup, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(ADDPurchaseItemActivity.this);
        builder.setView(viewInflated);
        builder.setCancelable(false);

        Button ok_btn = viewInflated.findViewById(R.id.ok_btn);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup is dismissed before the activity finishes.
                alert.dismiss();
                Intent intent = new Intent(ADDPurchaseItemActivity.this, LoginNewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                session.AllClear();
                // Both purchase keys are removed, so the next login starts with no lines and no
                // header.
                DataSession.getInstance().removeAttribute(PurchaseActivity.PURCHASE_SELECTED_DATA);
                DataSession.getInstance().removeAttribute(PurchaseActivity.PURCHASE_HEADER);
                startActivity(intent);
                // finish also removes this screen; the new-task flags clear the rest of the task.
                finish();
            }
        });

        alert = builder.create();
        alert.show();
    }

    /**
     * Loads the purchase item list. Selecting an entry records its code and units for the line
     * being built.
     */
    private void getdescription_details_API() {
        layout_progress.setVisibility(View.VISIBLE);

        PDescriptionValue getdescvalue = new PDescriptionValue();
        getdescvalue.setClient(client);

        // The body carries only the client.
        ApiClient.createService(ApiInterface.class).GetPurchaseDescDetails(Token, getdescvalue).enqueue(new Callback<PDescriptionSuccess>() {
            @Override
            public void onResponse(Call<PDescriptionSuccess> call, Response<PDescriptionSuccess> response) {
                layout_progress.setVisibility(View.GONE);

                List<String> categories = new ArrayList<String>();
                // Each branch below that sets an adapter includes this placeholder, so the spinner
                // never opens empty after a reply.
                categories.add(0, "-Select-");
                if (response.code() == 200 && response.body() != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if ("Success".equals(status)) {
                        // The list is rebuilt on each reply, which keeps it in step with the
                        // spinner entries.
                        descriptionSuccessData = new ArrayList<>();
                        List<PDescriptionSuccessData> items = response.body().getDescriptionSuccessData();
                        if (items != null && items.size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                // For example, items [A, null, B] give the spinner "-Select-", A,
                                // B and a stored list of [A, B].
                                if (items.get(i).getDescription() != null) {
                                    descriptionSuccessData.add(items.get(i));
                                    categories.add(items.get(i).getDescription());
                                }
                            }
                        }
                        desname_spnr.setAdapter(placeholder_adapter(categories));
                        // The listener also fires for the first selection at position 0, which
                        // clears the code and units.
                        desname_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Maps the visible description back to its code and units. The
                                // placeholder matches nothing and clears them.
                                selected_cd_code = null;
                                selected_units = null;
                                String selected = desname_spnr.getSelectedItem().toString();
                                // The lookup is by text and stops at the first match, so two items
                                // with the same description both map to the first one's code and
                                // units.
                                for (int j = 0; j < descriptionSuccessData.size(); j++) {
                                    if (selected.equals(descriptionSuccessData.get(j).getDescription())) {
                                        selected_cd_code = descriptionSuccessData.get(j).getCode();
                                        selected_units = descriptionSuccessData.get(j).getCunits();
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } else if ("Fail".equals(status)) {
                        // A Fail reply still sets a placeholder-only adapter, so a save attempt
                        // reports the missing description.
                        desname_spnr.setAdapter(placeholder_adapter(categories));
                        if (message != null && message.equalsIgnoreCase("Invalid token.Please login again")) {
                            token_popup();
                        } else {
                            Toast.makeText(ADDPurchaseItemActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A non-200 reply or a null body leaves only the placeholder and shows no
                    // message.
                    desname_spnr.setAdapter(placeholder_adapter(categories));
                }
            }

            @Override
            public void onFailure(Call<PDescriptionSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));

                // On a transport failure no adapter is set, so the spinner keeps whatever list it
                // had before, or none on first load.
                layout_progress.setVisibility(View.GONE);
                Toast.makeText(ADDPurchaseItemActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads every warehouse, with no farm filter, into warehouse_spnr: the same request the
     * bird-sale line screen makes.
     */
    private void getWarehouse_Value_API() {
        layout_progress.setVisibility(View.VISIBLE);

        ShedValue getwarehouseValue = new ShedValue();
        getwarehouseValue.setToken(Token);
        getwarehouseValue.setUser(user);
        getwarehouseValue.setClient(client);
        getwarehouseValue.setPhone(phone);
        getwarehouseValue.setEmployeename(employee_name);
        getwarehouseValue.setEmployeeid(employee_id);
        getwarehouseValue.setTypeof("withallwh");
        getwarehouseValue.setFarmcode("");

        ApiClient.createService(ApiInterface.class).getShed(getwarehouseValue).enqueue(new Callback<ShedSuccess>() {
            @Override
            public void onResponse(Call<ShedSuccess> call, Response<ShedSuccess> response) {
                layout_progress.setVisibility(View.GONE);

                List<String> categories = new ArrayList<String>();
                categories.add(0, "-Select Warehouse-");
                if (response.code() == 200 && response.body() != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if ("Success".equals(status)) {
                        shedSuccessData = response.body().getShedSuccessData();
                        if (shedSuccessData != null) {
                            for (int i = 0; i < shedSuccessData.size(); i++) {
                                if (shedSuccessData.get(i).getShedcode() != null) {
                                    // The shed code is both the text shown and the value saved as
                                    // the line's warehouse.
                                    categories.add(shedSuccessData.get(i).getShedcode());
                                }
                            }
                        }
                        warehouse_spnr.setAdapter(placeholder_adapter(categories));
                    } else if ("Fail".equals(status)) {
                        warehouse_spnr.setAdapter(placeholder_adapter(categories));
                        if (message != null && message.equalsIgnoreCase("Invalid token.Please login again")) {
                            token_popup();
                        } else {
                            Toast.makeText(ADDPurchaseItemActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    warehouse_spnr.setAdapter(placeholder_adapter(categories));
                }
            }

            @Override
            public void onFailure(Call<ShedSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));

                layout_progress.setVisibility(View.GONE);
                Toast.makeText(ADDPurchaseItemActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The text of the spinner's selected entry, or "" while the spinner has no list.
     */
    private String selected_text(Spinner spinner) {
        Object selected = spinner.getSelectedItem();
        return selected == null ? "" : selected.toString();
    }

    /**
     * A quantity or price as typed: a plain decimal number, or -1 for anything else.
     */
    private double to_number(String text) {
        try {
            // For example, " 2.5 " gives 2.5 and "abc" gives -1; a typed "-1" is
            // indistinguishable, but every caller already rejects negative values.
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Checks run in order, and the first failing one shows its message and stops.
     */
    private void checkValues() {
        String des_name = selected_text(desname_spnr);
        String warehouse = selected_text(warehouse_spnr);
        String qty = qty_ed.getText().toString().trim();
        String free_qty = free_qty_ed.getText().toString().trim();
        String price = price_ed.getText().toString().trim();

        // An empty string means the spinner has no list; the placeholder means nothing was picked.
        if (des_name.length() == 0 || des_name.equals("-Select-")) {
            Toast.makeText(getApplicationContext(), "Please Select Description", Toast.LENGTH_SHORT).show();
        } else if (qty.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Quantity", Toast.LENGTH_SHORT).show();
        } else if (to_number(qty) <= 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Valid Quantity", Toast.LENGTH_SHORT).show();
        } else if (free_qty.length() != 0 && to_number(free_qty) < 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Valid Free Quantity", Toast.LENGTH_SHORT).show();
        } else if (price.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Price", Toast.LENGTH_SHORT).show();
        } else if (to_number(price) < 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Valid Price", Toast.LENGTH_SHORT).show();
        } else if (warehouse.length() == 0 || warehouse.equals("-Select Warehouse-")) {
            Toast.makeText(getApplicationContext(), "Please Select Warehouse", Toast.LENGTH_SHORT).show();
        } else if (is_added(des_name, warehouse)) {
            // The same item into the same warehouse is one line; it is not added twice.
            Toast.makeText(getApplicationContext(), "Item already added for this warehouse", Toast.LENGTH_SHORT).show();
        } else {
            // The trimmed texts are passed on and stored as text, not as parsed numbers.
            get_Value(des_name, qty, free_qty, price, warehouse);
        }
    }

    /**
     * True when a line with this description and warehouse is already in the list.
     */
    private boolean is_added(String des_name, String warehouse) {
        // Matching uses both description text and warehouse code, so the same item may be added
        // once for WH1 and once for WH2.
        for (int i = 0; i < purchase_arraylist.size(); i++) {
            PurchaseListDto line = purchase_arraylist.get(i);
            if (des_name.equals(line.getDescription()) && warehouse.equals(line.getWarehouse())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the line, appends it to the list kept in DataSession and reopens PurchaseActivity.
     */
    private void get_Value(String des_name, String qty, String free_qty, String price, String warehouse) {
        PurchaseListDto purchaseListDto = new PurchaseListDto();
        purchaseListDto.setDescription(des_name);
        // Code and units come from the spinner listener and match the description chosen from the
        // list.
        purchaseListDto.setCode(selected_cd_code);
        purchaseListDto.setCunits(selected_units);
        purchaseListDto.setQty(qty);
        // Free quantity defaults to 0 when left empty.
        purchaseListDto.setFree_qty(free_qty.length() != 0 ? free_qty : "0");
        purchaseListDto.setPriceperunit(price);
        purchaseListDto.setWarehouse(warehouse);

        purchase_arraylist.add(purchaseListDto);
        // Storing the list is needed when it was created fresh in initialize; otherwise the same
        // object is stored again.
        DataSession.getInstance().setAttribute(PurchaseActivity.PURCHASE_SELECTED_DATA, purchase_arraylist);

        // The list screen is started fresh and this one finished, so the list screen rereads the
        // lines.
        startActivity(new Intent(this, PurchaseActivity.class));
        finish();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network and it reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
