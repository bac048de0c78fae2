/*
 * A yes/no dialog that reports the choice to a ConfirmListener and also shows a Facebook native
 * ad. The caller constructs it with an Activity, calls setup with the message and listener, and
 * then shows it. onCreate reads both values, so setup must come first. Either button calls the
 * matching listener method and then closes the dialog.
 */
package com.garririx.krishna.suitmaker.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.utils.AdManager;

public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener{

    TextView yesButton, noButton;
    TextView messageText;
    ConfirmListener listener;
    String message;
    Activity activity;

    int screenHeight, screenWidth;

    public ConfirmDialog(Context context) {
        super(context);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
    }

    /**
     * Must run before the dialog is first shown; a null listener makes either button click throw
     * in onClick.
     */
    public void setup(String message, ConfirmListener listener){
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yes:
                listener.onConfirm();
                break;
            case R.id.no:
                listener.onCancel();
                break;
        }
        // Runs after whichever listener method was called, so the dialog closes on both buttons.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_custom);

        yesButton = (TextView)findViewById(R.id.yes);
        noButton = (TextView)findViewById(R.id.no);
        messageText = (TextView)findViewById(R.id.msg);

        // onCreate runs when the dialog is first shown, so calling setup later does not change the
        // text already displayed.
        messageText.setText(message);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        final AdManager adManager = new AdManager(activity);
        FacebookSdk.sdkInitialize(activity);
        AppEventsLogger.activateApp(activity);
        com.facebook.ads.AdSettings.addTestDevice(adManager.adSource);
        adManager.showFacebookNative((RelativeLayout) findViewById(R.id.fb_native));
    }

    public interface ConfirmListener{
        public void onConfirm();
        public void onCancel();
    }
}
