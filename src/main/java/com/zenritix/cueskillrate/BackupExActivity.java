/*
 * Hosts the backup and restore buttons and the two launchers through which their document requests
 * return. Each launcher hands its result to a BackupResultListener, kind 0 for backup and 1 for
 * restore. readAll loads a chosen document into a string for the restore path to use.
 */
package com.zenritix.cueskillrate;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.torvibex.support.BackupClickListener;
import app.torvibex.support.BackupResultListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Backup and restore: creates a document holding the encoded save data, or restores one.
 */
public class BackupExActivity extends AppCompatActivity {
    public static int REQUEST_CODE = 5001;

    public Globals app;
    public ActivityResultLauncher createLauncher;
    public ActivityResultLauncher openLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        app = (Globals) getApplication();

        // registerForActivityResult has to run before the activity is started, which is why both
        // launchers are set up in onCreate.
        createLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackupResultListener(this, 0));
        openLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackupResultListener(this, 1));

        // Listener kinds: 0 backup, 1 restore, 3 back.
        findViewById(R.id.btnBackup).setOnClickListener(new BackupClickListener(this, 0));
        findViewById(R.id.btnRestore).setOnClickListener(new BackupClickListener(this, 1));
        findViewById(R.id.btnBack).setOnClickListener(new BackupClickListener(this, 3));

        // A banner is requested only when ads are enabled; otherwise layAd stays empty.
        if (app.adsEnabled) {
            app.loadBanner(getString(R.string.ADMOB_BANER_ID), Globals.createAdRequest(), findViewById(R.id.layAd));
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so closing also uses the fade instead of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Reads the whole document as UTF-8 text. */
    public final String readAll(Uri uri) throws IOException {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // openInputStream may return null, and this turns that into the same IOException a
            // failed read gives.
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The whole document is held in memory. A malformed byte sequence is replaced rather
            // than raising an error.
            return out.toString("UTF-8");
        }
    }
}
