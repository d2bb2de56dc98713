/*
 * Shows a language picker with seven tappable rows and switches the app's display locale to the
 * row the user picks. onCreate reads the saved code from the "language" entry of the MyPrefsFile
 * preferences, wires up the rows, icons and close buttons, and paints the row that matches the
 * saved code as selected. A tap repaints the rows and hands a two-letter code to setLocale.
 * setLocale compares that code with currentLanguage, saves it through the editor made in onCreate,
 * updates the resource configuration and starts HomeActivity. The system back press also leads to
 * HomeActivity, while the two close icons only finish this screen.
 */
package com.cyvario.skm.view.Language;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvario.skm.R;
import com.cyvario.skm.view.home.HomeActivity;

import java.util.Locale;

/**
 * Acts as its own click listener for the seven language rows, so one onClick handles every row
 * tap, while the back and cancel icons get separate anonymous listeners.
 */
public class SettingRectangleActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * currentLanguage starts as "en" but onCreate overwrites it from the launching intent, or
     * from the saved language when the intent has no such extra.
     * setLocale compares each tap against this value.
     */
    String currentLanguage = "en",currentLang;
    /**
     * Holds the Locale most recently built by setLocale, and stays null until a tap picks a
     * language other than currentLanguage.
     */
    Locale myLocale;
    /**
     * Tap targets, one per language. onClick tells them apart by object identity, so each must
     * keep the exact view found in onCreate.
     */
    RelativeLayout rl_hindi,rl_english,rl_kannada,rl_telugu,rl_bengali,rl_marathi,rl_tamil;
    GridView languageGV;
    /**
     * Flag icons whose tint marks selection: white on the chosen row and black on the rest.
     * clickBack is the back icon, which only finishes this activity.
     */
    ImageView img_eng,img_tel,img_hindi,img_kannada,img_bengali,img_marathi,img_tamil,clickBack;
    /**
     * editor is created once in onCreate and reused by setLocale, so setLocale relies on onCreate
     * having run first. PREFS_NAME names the preferences file that both read and write go to.
     */
    SharedPreferences.Editor editor;    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Background containers that show selection: the chosen one gets rounded_button_new and the
     * others get rounded_edittext_black.
     */
    RelativeLayout rl_hindi_bg,rl_english_bg,rl_kannada_bg,rl_telugu_bg,rl_bengali_bg,rl_marathi_bg,rl_tamil_bg;
    /**
     * Cancel icon, which behaves like clickBack and only closes this screen.
     */
    ImageView clickcancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null
        // and the listener wiring would throw.
        setContentView(R.layout.setting_rectangle_activity);
        getSupportActionBar().hide();

        this.getSharedPreferences(PREFS_NAME, 0);
        // Opened in private mode (0), the same file that setLocale writes into through editor.
        SharedPreferences sharedPreferences = this.getSharedPreferences(PREFS_NAME, 0);
        // ln is the saved language code, or an empty string when nothing has been saved yet. An
        // empty or unknown value matches none of the branches below, so the final else highlights
        // English.
        editor = sharedPreferences.edit();    editor.apply();  String ln = sharedPreferences.getString("language", "");

        // If the intent has no such extra, currentLanguage falls back to the saved language.
        currentLanguage = getIntent().getStringExtra(currentLang);
        if (currentLanguage == null) currentLanguage = ln;

        // Finds the seven tappable rows. Their ids have to exist in setting_rectangle_activity or
        // the setOnClickListener calls below throw.
        rl_hindi = (RelativeLayout)findViewById(R.id.rl_hindi);       rl_english= (RelativeLayout)findViewById(R.id.rl_english);
        rl_kannada = (RelativeLayout)findViewById(R.id.rl_kannada);       rl_telugu= (RelativeLayout)findViewById(R.id.rl_telugu);
        rl_bengali = (RelativeLayout)findViewById(R.id.rl_bengali);       rl_marathi= (RelativeLayout)findViewById(R.id.rl_marathi);
        rl_tamil = (RelativeLayout)findViewById(R.id.rl_tamil);

        // Every row shares this activity as its listener, which is why onClick has to compare the
        // view against each field.
        rl_hindi.setOnClickListener(this);       rl_english.setOnClickListener(this);
        rl_kannada.setOnClickListener(this);       rl_telugu.setOnClickListener(this);
        rl_bengali.setOnClickListener(this);       rl_marathi.setOnClickListener(this);
        rl_tamil.setOnClickListener(this);

        // These _bg containers are the views whose drawable changes, separate from the tappable
        // rows registered above.
        rl_hindi_bg = (RelativeLayout)findViewById(R.id.rl_hindi_bg);       rl_english_bg= (RelativeLayout)findViewById(R.id.rl_english_bg);
        rl_kannada_bg = (RelativeLayout)findViewById(R.id.rl_kannada_bg);       rl_telugu_bg= (RelativeLayout)findViewById(R.id.rl_telugu_bg);
        rl_bengali_bg = (RelativeLayout)findViewById(R.id.rl_bengali_bg);       rl_marathi_bg= (RelativeLayout)findViewById(R.id.rl_marathi_bg);
        rl_tamil_bg = (RelativeLayout)findViewById(R.id.rl_tamil_bg);

        // Finds the seven flag icons, which are tinted with setColorFilter to mirror the
        // background selection.
        img_eng = (ImageView)findViewById(R.id.img_eng);       img_tel = (ImageView)findViewById(R.id.img_tel); img_hindi = (ImageView)findViewById(R.id.img_hindi);
        img_kannada = (ImageView)findViewById(R.id.img_kannada);       img_bengali = (ImageView)findViewById(R.id.img_bengali); img_marathi = (ImageView)findViewById(R.id.img_marathi);
        img_tamil = (ImageView)findViewById(R.id.img_tamil);

        // Back only finishes this activity and, unlike onBackPressed, starts nothing new.
        clickBack = (ImageView)findViewById(R.id.click_back_setting); clickBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingRectangleActivity.this.finish();
            }
        });      clickcancel = (ImageView)findViewById(R.id.cancel_entry); clickcancel.setOnClickListener(new View.OnClickListener() {
            // Cancel does the same as back: it just finishes this activity without saving or
            // launching anything.
            @Override
            public void onClick(View view) {
                SettingRectangleActivity.this.finish();
            }
        });

        // The first highlight follows the saved preference ln, not currentLanguage, so a language
        // passed in the intent changes what setLocale compares against but not which row starts
        // selected. Every branch sets all seven backgrounds and all seven tints, so none depends
        // on a drawable the layout set earlier.
        if (ln.equals("hi"))
        {
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
        }
        else if (ln.equals("en"))
        {
            // Saved "en" gives the same result as the final else branch: the English row is
            // selected and the other six are reset.
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
        }
        else if (ln.equals("kn"))
        {
            // Saved "kn" selects the Kannada row; the other six backgrounds turn to
            // rounded_edittext_black and their icons turn black.
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
        }
        else if (ln.equals("te"))
        {
            // Saved "te" selects the Telugu row and resets the other six in the same way.
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
        }
        else if (ln.equals("bn"))
        {
            // Saved "bn" selects the Bengali row and resets the other six.
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
        }
        else if (ln.equals("mr"))
        {
            // Saved "mr" selects the Marathi row and resets the other six.
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
        }
        else if (ln.equals("ta"))
        {
            // Saved "ta" selects the Tamil row and resets the other six.
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
        }
        else
        {
            // Fallback for an empty or unrecognised saved code, for example on first launch before
            // any choice is stored: English is shown as selected.
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
        }

    }

    /**
     * Each branch first repaints all fourteen views and then calls setLocale with that row's code.
     * Because the repaint comes before setLocale, tapping the row that is already current still
     * repaints it and then shows the "already selected" toast.
     */
    @Override
    public void onClick(View view) {

        // These are separate ifs rather than else-if. A view equals at most one row field, so at
        // most one branch runs, and a view that matches none does nothing.
        if(view == rl_hindi)
        {
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
            // Passes "hi". setLocale decides whether this is a real change or a repeat of
            // currentLanguage.
            setLocale("hi");
        }

        // English branch. It repaints exactly like the English path in onCreate, so a tap and a
        // saved "en" look the same.
        if(view == rl_english)
        {
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
            // Example: on a fresh install currentLanguage is the empty string, so even tapping
            // English here differs, saves "en" and launches HomeActivity.
            setLocale("en");
        }

        // Kannada branch. It selects rl_kannada_bg and resets the other six before switching to
        // "kn".
        if(view == rl_kannada)
        {
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
            // Passes "kn". If the last successful switch on this screen was also "kn", setLocale
            // shows the toast instead.
            setLocale("kn");
        }

        // Telugu branch, with the same repaint-then-switch order.
        if(view == rl_telugu)
        {
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
            // Passes "te" to setLocale.
            setLocale("te");
        }

        // Bengali branch, with the same repaint-then-switch order.
        if(view == rl_bengali)
        {
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
            // Passes "bn" to setLocale.
            setLocale("bn");
        }

        // Marathi branch, with the same repaint-then-switch order.
        if(view == rl_marathi)
        {
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.black));
            // Passes "mr" to setLocale.
            setLocale("mr");
        }

        // Tamil branch, the last row checked. A tap on any other view has already been handled or
        // ignored by now.
        if(view == rl_tamil)
        {
            rl_tamil_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_button_new));
            img_tamil.setColorFilter(getApplication().getResources().getColor(R.color.white));
            rl_hindi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_english_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_kannada_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_telugu_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_bengali_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            rl_marathi_bg.setBackground(getApplication().getDrawable(R.drawable.rounded_edittext_black));
            img_eng.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_tel.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_hindi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_kannada.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_bengali.setColorFilter(getApplication().getResources().getColor(R.color.black));
            img_marathi.setColorFilter(getApplication().getResources().getColor(R.color.black));
            // Passes "ta". Example: with currentLanguage "en", this stores "ta", sets the locale
            // to "ta" and starts HomeActivity.
            setLocale("ta");
        }
    }

    /**
     * Applies a language code only when it differs from currentLanguage. The code is persisted,
     * the app Resources are reconfigured and HomeActivity is started, and none of these steps
     * finish this activity. lang must be non-null, because equals is called on it.
     */
    public void setLocale(String lang) {

        // Equal codes take the toast branch, so a repeated tap neither writes preferences nor
        // restarts HomeActivity.
        if(!lang.equals(currentLanguage)) {
            // The code is written under the same "language" key that onCreate reads, so the next
            // time this screen opens, that row is highlighted.
            editor.putString("language", lang);
            editor.apply();
            // Updating currentLanguage right away means a second tap on the same row in this
            // instance reaches the toast branch, even though HomeActivity has already been
            // started.
            currentLanguage = lang;

            // Builds a Locale from the bare language code, with no country part, such as "hi" or
            // "ta".
            myLocale = new Locale(lang);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            // Changes the locale on the shared Configuration object and pushes it into Resources
            // with the current display metrics, so resources loaded afterwards resolve strings for
            // the new language.
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
            // HomeActivity is started after the configuration update so that its layout loads with
            // the new locale.
            Intent refresh = new Intent(this, HomeActivity.class);
            // The code is sent under the currentLang key, the same key onCreate reads the extra
            // with.
            refresh.putExtra(currentLang, lang);
            startActivity(refresh);
        }else {
            // Shown only when the tapped code equals currentLanguage; nothing is saved or
            // launched.
            Toast.makeText(this, "Language already selected!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // The default handling runs first; the explicit finish() below makes sure this screen is
        // closed either way.
        super.onBackPressed();
        // Built with no extras, so HomeActivity gets no language code from this path and relies on
        // what setLocale already saved and applied.
        Intent back = new Intent(this,HomeActivity.class);
        // finish() is called before startActivity; the start still goes through because the
        // activity is only marked as finishing at this point.
        finish();
        startActivity(back);
    }
}
