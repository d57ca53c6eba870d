/*
 * Collects a feedback title and description and hands them to an email app picked through a system
 * chooser. onCreate sets the layout and status bar colour, binds the views in initUI and then
 * attaches the button handlers, which read those bound fields. When the chooser starts, setRated
 * stores a flag in private preferences and the screen closes. The soft keyboard is kept hidden
 * when the screen opens.
 */
package com.zenrevo.screencast.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevo.screencast.R;
import com.zenrevo.screencast.classes.Constants;

public class FeedbackActivity extends AppCompatActivity {
    public Button btn_SendEmail;
    public EditText et_TextDescription;
    public EditText et_TextTitle;
    public ImageView imgapp_bg;
    public ImageView btn_back;
    /**
     * Name of the private SharedPreferences file that setRated writes to.
     */
    public static final String VIDEO_PLAYER_2020 = "VIDEO_PLAYER_2020";
    private void clickListener() {
        this.btn_back.setOnClickListener(v -> onBackPressed());
        this.btn_SendEmail.setOnClickListener(v -> {
            // The title is checked first, so if both fields are empty only the title message
            // appears; text made of spaces passes.
            if (et_TextTitle.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(FeedbackActivity.this, FeedbackActivity.this.getResources().getString(R.string.TITLE_TEXT_SET_PRE_CONDITION), 0).show();
            } else if (et_TextDescription.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(FeedbackActivity.this, FeedbackActivity.this.getResources().getString(R.string.DESCRIPTION_TEXT_SET_PRE_CONDITION), 0).show();
            } else {
                // SENDTO with bare mailto: data limits the handlers to email apps; the recipient,
                // subject and body travel as extras.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
                // The subject joins the app label and the title, e.g. "Cast" and "Crash" give
                // "Cast: Crash".
                intent.putExtra("android.intent.extra.SUBJECT", Constants.getAppLable(FeedbackActivity.this) + ": " + FeedbackActivity.this.et_TextTitle.getText().toString());
                intent.putExtra("android.intent.extra.TEXT", FeedbackActivity.this.et_TextDescription.getText().toString());
                try {
                    // If no app can handle the chooser, ActivityNotFoundException skips the flag
                    // and the finish below.
                    startActivity(Intent.createChooser(intent, "Send Email"));
                    // The flag is stored once the chooser starts, whether or not the user actually
                    // sends the mail.
                    FeedbackActivity.setRated(FeedbackActivity.this, true);
                    FeedbackActivity.this.finish();
                    Toast.makeText(FeedbackActivity.this, "Successfully Add.", 0).show();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // On failure the screen stays open, so the typed text is kept for another try.
                    Toast.makeText(FeedbackActivity.this, FeedbackActivity.this.getResources().getString(R.string.NO_EMAIL_FOUND_ERROR), 0).show();
                }
            }
        });
    }

    private void closeKeyboard() {
        try {
            // With no focused view there is no window token and nothing to hide.
            View view = getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    private void initUI() {
        this.et_TextTitle = (EditText) findViewById(R.id.TextTitle);
        this.et_TextDescription = (EditText) findViewById(R.id.TextDescription);
        this.btn_SendEmail = (Button) findViewById(R.id.SendEmail);
        this.btn_back = (ImageView) findViewById(R.id.btn_back);
        this.imgapp_bg = (ImageView) findViewById(R.id.imgapp_bg);
    }


    private void removeFocus() {
        // The keyboard stays down when the screen
        // opens even though an EditText may take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Static, so any Context can record the flag without this screen being open.
     */
    public static void setRated(Context context, boolean rated) {
        // apply() writes to disk in the background, so the value is
        // visible in memory at once and the caller does not wait.
        SharedPreferences.Editor edit = context.getSharedPreferences(VIDEO_PLAYER_2020, Context.MODE_PRIVATE).edit();
        edit.putBoolean("is_rated_2", rated);
        edit.apply();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly rather than deferring to the default back handling.
        finish();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set before
        // setStatusBarColor, or the colour is not drawn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.navigationbar));
        this.initUI();
        // Handlers go on after initUI, because they use the fields it assigns.
        this.clickListener();
        this.removeFocus();
        this.closeKeyboard();
    }
}
