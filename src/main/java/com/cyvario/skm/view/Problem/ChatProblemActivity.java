/*
 * Shows one problem's chat thread and lets the employee post a message, mark the problem resolved,
 * or play the problem's recorded audio. onCreate builds the custom action bar and then calls
 * initialize, which reads the login fields from the session and binds the views. When a network is
 * up, initialize also takes the problem ID from the intent extras and loads the thread. A load
 * fills the header, chooses between the message box and the resolved banner from the issue status,
 * and keeps the Base64 audio that the play button later decodes into a temp file. A sent message
 * triggers a reload, a resolved problem returns to the list screen, and each of the three requests
 * handles an invalid-token reply with a popup that clears the session and opens login.
 */
package com.cyvario.skm.view.Problem;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.Problem.Chat.SaveChatSuccess;
import com.cyvario.skm.model.Problem.Chat.SaveChatValue;
import com.cyvario.skm.model.Problem.ChatView.ChatViewSubmessage;
import com.cyvario.skm.model.Problem.ChatView.ChatViewSuccess;
import com.cyvario.skm.model.Problem.ChatView.ChatViewValueRequest;
import com.cyvario.skm.model.Problem.ResolveIssue.ResolveProblemSuccess;
import com.cyvario.skm.model.Problem.ResolveIssue.ResolveProblemValue;
import com.cyvario.skm.view.Adapters.ChatViewAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatProblemActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView rv_chatView;
    EditText edt_chat;
    ImageView iv_paper, iv_audi_play;
    LinearLayout ll_enter_Chat, ll_chatBoat, ll_already_resolved;
    TextView tv_chatView_date, tv_chatView_priority, tv_chatView_desc, tv_resolveIssue;
    /**
     * Replaced wholesale by the list from each successful load; a new adapter is built only when
     * that list is non-null and non-empty, so an empty reply leaves the earlier rows on screen.
     */
    private List<ChatViewSubmessage> chatViewSubmessages = new ArrayList<>();
    ChatViewAdapter chatViewAdapter;
    /**
     * Holds the most recently shown token popup; the popup's own button dismisses it through this
     * field, which is assigned by builder.create() before show(), so it is set before the button
     * can be tapped.
     */
    AlertDialog alert;
    /**
     * Assigned to this activity in onCreate and cleared in its onDestroy, so it refers to the most
     * recently created live instance.
     */
    public static Context context;
    private String TAG = "ChatProblemActivity";
    // Session Manager Class
    SessionManager session;

    private HashMap<String, String> loginuser;
    /**
     * Filled from the session map in initialize; problem_ID comes from the "ID" intent extra and
     * stays null when the intent has no extras or the device was offline at start.
     */
    String db, user, client, phone, employee_name, employee_id, sector_type, Token, problem_ID, active;
    private ProgressDialog progressDialog;
    /**
     * Set by each successful thread load; while it is null or empty the play button only shows a
     * toast.
     */
    String audioBase64;

    /**
     * Issue status from the last load: 0 shows the message box, and any other value shows the
     * resolved banner instead.
     */
    int ChatIssueStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_problem);
        context = ChatProblemActivity.this;
        getSupportActionBar().setElevation(0);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        // Inflated with a null parent because the action bar, not a view group here, hosts it
        // through setCustomView below.
        View v = inflator.inflate(R.layout.custom_action_bar, null);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView back = v.findViewById(R.id.back);
        // Starts a new list screen rather than finishing, so this chat screen stays on the back
        // stack beneath it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // going previous page
                Intent intent = new Intent(ChatProblemActivity.this, DisplayProblemActivity.class);
                startActivity(intent);
            }
        });
        TextView titleTxtView = (TextView) v.findViewById(R.id.detail_tv);
        titleTxtView.setText("Chat Details");
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        // Runs after setContentView because it looks up views from activity_chat_problem.
        initialize();
    }

    public void initialize() {
        // Session class instance
        session = new SessionManager(getApplicationContext());

        // get user data from session
        loginuser = session.getLoginDetails();
        // Each value is read by key from the session map; a key the session lacks yields null and
        // is sent as null in every request.
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        Log.e("DBMY", "DB--> " + db);
        Log.e("DBMY", "User--> " + user);
        Log.e("DBMY", "Client--> " + client);
        Log.e("DBMY", "Phone--> " + phone);
        Log.e("DBMY", "SectorType--> " + sector_type);
        Log.e("DBMY", "EMP Name--> " + employee_name);
        Log.e("DBMY", "EmpId--> " + employee_id);

        rv_chatView = (RecyclerView) findViewById(R.id.rv_chatView);
        edt_chat = (EditText) findViewById(R.id.edt_chat);
        iv_paper = (ImageView) findViewById(R.id.iv_paper);
        ll_enter_Chat = (LinearLayout) findViewById(R.id.ll_enter_Chat);
        ll_enter_Chat.setOnClickListener(this);
        tv_chatView_date = (TextView) findViewById(R.id.tv_chatView_date);
        tv_chatView_priority = (TextView) findViewById(R.id.tv_chatView_priority);
        tv_chatView_desc = (TextView) findViewById(R.id.tv_chatView_desc);
        ll_chatBoat = (LinearLayout) findViewById(R.id.ll_chatBoat);
        ll_already_resolved = (LinearLayout) findViewById(R.id.ll_already_resolved);
        tv_resolveIssue = (TextView) findViewById(R.id.tv_resolveIssue);
        tv_resolveIssue.setOnClickListener(this);

        iv_audi_play = findViewById(R.id.iv_audi_play);


        // Decoding and playback happen only on tap, using whatever audioBase64 the latest load
        // stored.
        iv_audi_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioBase64 != null && !audioBase64.equals("")) {
                    playAudioFromBase64();
                } else {
                    Toast.makeText(ChatProblemActivity.this, "Audio Not Available ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Recolors the send icon on every edit, so its color always tracks the current text.
        edt_chat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // No action needed here
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                changeImageColor();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // No action needed here
            }
        });

        // When offline at start, the problem ID is never read and nothing loads, and no message
        // tells the user; later reloads check the network again themselves.
        if (isNetworkAvailable()) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                problem_ID = extras.getString("ID");
                Log.e("ChatID", "ProblemID--> " + problem_ID);
            }
            Call_APIChatViewList();
        }
    }

    /**
     * The test trims the text, so whitespace-only input counts as empty and keeps the icon black;
     * any other text turns it white. SRC_IN replaces the icon's colors while keeping its
     * transparency.
     */
    private void changeImageColor() {
        int color;
        if (edt_chat.getText().toString().trim().isEmpty()) {
            color = getResources().getColor(android.R.color.black);
        } else {
            color = getResources().getColor(android.R.color.white);
        }
        iv_paper.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onClick(View view) {
        // The two checks are independent ifs, each matching the clicked view by identity against
        // the bound views.
        if (view == ll_enter_Chat) {
            // This check does not trim, so a message of only spaces, such as "   ", is sent even
            // though the icon stays black.
            if (!edt_chat.getText().toString().isEmpty()) {
                Call_ChatApi();
            } else {
                Toast.makeText(this, "Chat boat is empty..!", Toast.LENGTH_SHORT).show();
            }

        }
        if (view == tv_resolveIssue) {
            CallAPi_ResolveProblem();
        }
    }

    /**
     * Builds the save request from the session fields, the problem ID and the raw input text, then
     * enqueues it; Retrofit on Android delivers the callbacks on the main thread, so they can
     * touch views directly.
     */
    private void Call_ChatApi() {
        SaveChatValue apiValue = new SaveChatValue();
        apiValue.setClient(client);
        apiValue.setDes(edt_chat.getText().toString());
        apiValue.setProblemid(problem_ID);
        apiValue.setEmployeeid(employee_id);
        apiValue.setEmployeename(employee_name);
        apiValue.setToken(Token);
        String apiResponse = new Gson().toJson(apiValue);
        Log.d(TAG, "SAVE_PROBLEM_CHAT" + new Gson().toJson(apiValue));


        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<SaveChatSuccess> callUser = apiService.save_Chat(apiValue);
        callUser.enqueue(new Callback<SaveChatSuccess>() {
            @Override
            public void onResponse(Call<SaveChatSuccess> call, Response<SaveChatSuccess> response) {
                int statusCode = response.code();
                // A response without a parsed body, such as a non-2xx reply whose content goes to
                // the error body, ends here with no message.
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                // Only code 200 is handled; other successful codes and any status other than
                // "Success" or "Fail" are ignored.
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        // Clearing the input also fires the text watcher, turning the icon back to
                        // black before the thread reloads.
                        edt_chat.getText().clear();
                        Call_APIChatViewList();
                    } else if (status.equals("Fail")) {
                        // The message must match this text exactly apart from letter case; any
                        // other failure text is shown as a toast.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View view = LayoutInflater.from(ChatProblemActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChatProblemActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            Button yes = (Button) view.findViewById(R.id.ok_btn);

                            yes.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                    Intent intent = new Intent(ChatProblemActivity.this, LoginNewActivity.class);
                                    // NEW_TASK together with CLEAR_TASK empties the current task,
                                    // so Back cannot return to this screen; NO_HISTORY keeps the
                                    // login screen itself off the stack once the user leaves it.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // The session is cleared before login starts, so the next
                                    // screen sees no stored user or token.
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            alert = builder.create();
                            alert.show();
                        } else {
                            Toast.makeText(ChatProblemActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SaveChatSuccess> call, Throwable t) {
                // Called for network errors or a body that cannot be parsed; the throwable's
                // message is shown as it is.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                Toast.makeText(ChatProblemActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Reloads the whole thread on each call, at start and after every sent message; when offline
     * it returns without any request or message.
     */
    private void Call_APIChatViewList() {

        if (isNetworkAvailable()) {
            ChatViewValueRequest apiValue = new ChatViewValueRequest();
            apiValue.setClient(client);
            apiValue.setProblemid(problem_ID);
            apiValue.setEmployeeid(employee_id);
            apiValue.setEmployeename(employee_name);
            apiValue.setToken(Token);
            String apiResponse = new Gson().toJson(apiValue);
            Log.d(TAG, "NOTIFICATION_DETAILS-->" + new Gson().toJson(apiValue));


            ApiInterface apiService = ApiClient.createService(ApiInterface.class);
            Call<ChatViewSuccess> call = apiService.ChatView_Value(apiValue);
            call.enqueue(new Callback<ChatViewSuccess>() {
                @Override
                public void onResponse(Call<ChatViewSuccess> call, Response<ChatViewSuccess> response) {
                    int statusCode = response.code();
                    if (response.body() == null) {
                        return;
                    }
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();

                    if (response.code() == 200) {
                        if (status.equals("Success")) {
                            // The header date, priority, description, audio and status all come
                            // from the same issue object in one response.
                            String date = response.body().getChatViewData().getChatViewIssue().getDate();
                            String priority = response.body().getChatViewData().getChatViewIssue().getPriority();
                            String desciption = response.body().getChatViewData().getChatViewIssue().getDesciption();
                            audioBase64 = response.body().getChatViewData().getChatViewIssue().getAudio();
                            ChatIssueStatus = response.body().getChatViewData().getChatViewIssue().getStatus();

                            // 0-Not yet Resolved, 1-resolved
                            Log.e("ChatIssueStatus", "ChatIssueStatus--> " + ChatIssueStatus);
                            // Only status 0 keeps the input area; after a resolve, any later load
                            // hides it and shows the resolved banner.
                            if (ChatIssueStatus == 0) {
                                ll_chatBoat.setVisibility(View.VISIBLE);
                                ll_already_resolved.setVisibility(View.GONE);
                            } else {
                                ll_chatBoat.setVisibility(View.GONE);
                                ll_already_resolved.setVisibility(View.VISIBLE);
                            }

                            tv_chatView_date.setText(date);
                            tv_chatView_priority.setText(priority);
                            tv_chatView_desc.setText(desciption);

                            chatViewSubmessages = response.body().getChatViewData().getChatViewSubmessageList();

                            // Each load creates a new adapter and layout manager rather than
                            // updating the old ones, so the list is redrawn from the start.
                            if (chatViewSubmessages != null && chatViewSubmessages.size() > 0) {
                                chatViewAdapter = new ChatViewAdapter(chatViewSubmessages, ChatProblemActivity.this);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                rv_chatView.setLayoutManager(layoutManager);
                                // fill data to recyclerview
                                rv_chatView.setAdapter(chatViewAdapter);
                            }
                        } else if (status.equals("Fail")) {
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                View view = LayoutInflater.from(ChatProblemActivity.this).inflate(R.layout.token_popup, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(ChatProblemActivity.this);
                                builder.setView(view);
                                builder.setCancelable(false);
                                Button yes = (Button) view.findViewById(R.id.ok_btn);

                                yes.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        alert.dismiss();
                                        Intent intent = new Intent(ChatProblemActivity.this, LoginNewActivity.class);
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
                                Toast.makeText(ChatProblemActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChatViewSuccess> call, Throwable t) {
                    // A failed reload is only logged, and the screen keeps whatever it showed
                    // before.
                    Log.d("152Error", String.valueOf(t.getMessage()));

                }
            });
        }
    }

    private void CallAPi_ResolveProblem() {
        // The non-cancelable spinner blocks taps until a callback dismisses it, so the resolve
        // request cannot be sent twice from this dialog.
        progressDialog = new ProgressDialog(ChatProblemActivity.this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // show() runs first because the dialog installs its own layout when it is first created;
        // setting the custom layout afterwards replaces that one.
        progressDialog.setContentView(R.layout.progressdialog);
        ResolveProblemValue apiValue = new ResolveProblemValue();
        apiValue.setClient(client);
        apiValue.setProblemid(problem_ID);
        apiValue.setEmployeeid(employee_id);
        apiValue.setEmployeename(employee_name);
        apiValue.setToken(Token);
        String apiResponse = new Gson().toJson(apiValue);
        Log.d(TAG, "SAVE_PROBLEM_CHAT" + new Gson().toJson(apiValue));

        ApiInterface apiService = ApiClient.createService(ApiInterface.class);
        Call<ResolveProblemSuccess> callResolve = apiService.Resolve_problem(apiValue);
        callResolve.enqueue(new Callback<ResolveProblemSuccess>() {
            @Override
            public void onResponse(Call<ResolveProblemSuccess> call, Response<ResolveProblemSuccess> response) {
                // The spinner is dismissed before any body check, so even a null body or non-200
                // reply clears it; the field is nulled in finally so a later dismissal attempt
                // finds nothing to close.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                } finally {
                    progressDialog = null;
                }

                int statusCode = response.code();
                if (response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();

                if (response.code() == 200) {
                    // On success the toast is shown, the list screen opens, and finish() removes
                    // this chat so Back does not return to a resolved problem.
                    if (status.equals("Success")) {
                        Intent intent = new Intent(ChatProblemActivity.this, DisplayProblemActivity.class);
                        Toast.makeText(ChatProblemActivity.this, message, Toast.LENGTH_SHORT).show();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                        // going previous page
                    } else if (status.equals("Fail")) {
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            View view = LayoutInflater.from(ChatProblemActivity.this).inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChatProblemActivity.this);
                            builder.setView(view);
                            builder.setCancelable(false);
                            Button yes = (Button) view.findViewById(R.id.ok_btn);

                            yes.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                    Intent intent = new Intent(ChatProblemActivity.this, LoginNewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            alert = builder.create();
                            alert.show();
                        } else {
                            Toast.makeText(ChatProblemActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResolveProblemSuccess> call, Throwable t) {
                Log.d("99addressError", String.valueOf(t.getMessage()));
                // A failed request clears the spinner the same way as a response does before
                // showing the error.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (final Exception e) {
                } finally {
                    progressDialog = null;
                }
                Toast.makeText(ChatProblemActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * At most one player exists at a time: the next tap and onDestroy both release it before
     * anything else.
     */
    private MediaPlayer mediaPlayer;
    /** The file the player reads; deleted on the next tap and at onDestroy. */
    private File tempAudioFile;

    /**
     * Decodes the stored Base64 audio into a temp file in the cache dir and plays it from that
     * path. Each tap writes a new file, named with an "audio_temp" prefix and a ".3gp" suffix, and
     * deletes the one before.
     */
    private void playAudioFromBase64() {
        // Release any existing MediaPlayer instance before initializing a new one
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.e("Base64", "63" + audioBase64);

        try {
            // DEFAULT decoding accepts input with or without line breaks, so wrapped Base64 from
            // the server decodes the same.
            byte[] audioBytes = Base64.decode(audioBase64, Base64.DEFAULT);

            // The previous tap's player was released above, so its file is no longer read.
            if (tempAudioFile != null) {
                tempAudioFile.delete();
            }
            // Create a temporary file to save the decoded audio data
            tempAudioFile = File.createTempFile("audio_temp", ".3gp", getCacheDir());

            // Write the decoded audio data to the temporary file
            // The stream is closed before setDataSource, so the whole file is written before the
            // player opens it.
            try (FileOutputStream fos = new FileOutputStream(tempAudioFile)) {
                fos.write(audioBytes);
            }

            mediaPlayer.setDataSource(tempAudioFile.getAbsolutePath()); // Provide the absolute path of the audio file
            // prepare() runs synchronously, so start() is reached only after the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // An IOException from writing, setDataSource or prepare lands here; the unused player
            // stays allocated until the next tap or onDestroy releases it.
            e.printStackTrace();
            // Handle the IOException, e.g., show an error message to the user.
            Toast.makeText(this, "Error playing audio!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the player frees its native resources and stops any playback still running
        // when the screen closes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (tempAudioFile != null) {
            tempAudioFile.delete();
        }
        // Clears the shared reference only if it still points at this instance, so a newer
        // instance created before this one's onDestroy keeps its own reference.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }



}
