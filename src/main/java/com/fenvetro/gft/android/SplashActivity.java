package com.fenvetro.gft.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.fenvetro.gft.android.format.Formats;

public class SplashActivity extends Activity {
    private final Handler handler = new Handler();
    private Runnable navigator;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // A 32-bit window format, used together with dithering of the splash background below.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        DealBookApplication app = (DealBookApplication) getApplication();
        ConnectionState state = app.getSessionMonitor().getState();
        // finish() does not end onCreate, so the layout below is still set before the activity
        // closes.
        if (ConnectionState.CONNECTED == state) {
            startActivity(new Intent(this, DealBookActivity.class));
            finish();
        }
        setContentView(R.layout.splash);
        findViewById(R.id.splash_bg).getBackground().setDither(true);

        TextView copyright = (TextView) findViewById(R.id.copyrightText);
        copyright.setText(Formats.formatWithYear(this.getResources().getString(R.string.authenticate_copyright)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh navigator is posted on every resume. onPause removes it, so leaving within 2000
        // ms cancels navigation and returning restarts the full delay.
        navigator = new SplashNavigator(this);
        handler.postDelayed(navigator, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (navigator != null) {
            handler.removeCallbacks(navigator);
        }
    }
}
