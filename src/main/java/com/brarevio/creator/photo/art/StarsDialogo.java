/*
 * Shows a rating prompt as an untitled activity whose texts come from string resources. Rate opens
 * the app's store page and then closes the prompt. No simply closes it. Outside touches, on API 11
 * and up, and key presses do not close it, so one of the two buttons must be used.
 */
package com.brarevio.creator.photo.art;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class StarsDialogo extends Activity implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private Button rateButton;
    private Button noButton;

    private String questionText = "";
    private String rateText = "";
    private String noText;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setFinishOnTouchOutside exists only from Honeycomb (API 11), hence the version check and
        // the NewApi suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }

        setContentView(R.layout.starsdialogo);

        questionText = getResources().getString(R.string.pregunta);
        rateText = getResources().getString(R.string.rate);
        noText = getResources().getString(R.string.no);

        titleView = (TextView) findViewById(R.id.titulo);
        contentView = (TextView) findViewById(R.id.contenido);
        contentView.setTypeface(Typeface.createFromAsset(getAssets(), "roboto.ttf"));
        rateButton = (Button) findViewById(R.id.btn_rate);
        noButton = (Button) findViewById(R.id.btn_no);

        contentView.setText(questionText);
        rateButton.setText(rateText);
        noButton.setText(noText);

        rateButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rate:
                // Rate app
                rateApp();
                break;
            case R.id.btn_no:
                // Never rate
                finish();
                break;
        }
    }

    public void rateApp() {
        try {
            // The market: scheme is handled by an installed store app, which opens this package's
            // listing.
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.brarevio.creator.photo.art")));
        } catch (ActivityNotFoundException e) {
            // No store app on the device: there is no page to open, and the dialog still closes.
        }
        // Runs whether or not the store opened, so the prompt always closes after Rate.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so Activity's default key handling does
        // not run here, Back included, and keys cannot close the prompt.
        return false;
    }

}
