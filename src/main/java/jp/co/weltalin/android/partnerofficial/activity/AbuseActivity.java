package jp.co.weltalin.android.partnerofficial.activity;

import android.os.Bundle;

import app.handlers.ActivityClickListener;

import jp.co.weltalin.android.partnerofficial.R;

/**
 * Suspended-account screen, shown when the account was found abusing the service. It offers no
 * way on: its only button sends the app to the background.
 */
public final class AbuseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abuse);
        findViewById(R.id.abuse_close_button).setOnClickListener(new ActivityClickListener(this, 0));
    }
}
