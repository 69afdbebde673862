/*
 * Lets the user go back, open the backup screen, ask for a reset and toggle a back-light switch,
 * all against the shared Globals data. A reset confirmed through onIntPair replaces every record
 * book with one empty book and saves it. A backup screen that returns OK with ReStart set is
 * opened again.
 */
package com.zenritix.cueskillrate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import app.torvibex.support.IntPairCallback;
import app.torvibex.support.RecordBook;
import app.torvibex.support.SettingClickListener;

import androidx.appcompat.app.AppCompatActivity;

import w2.f_2;

import listeners.CheckedChangeListener;

public class SettingActivity extends AppCompatActivity implements IntPairCallback {
	public Globals app;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		app = (Globals) getApplication();
		// Data is loaded only when no book is current, so state already held in memory is kept as
		// it is.
		if (app.currentBook == null) {
			app.loadData();
		}
		findViewById(R.id.btnBack).setOnClickListener(new SettingClickListener(this, 0));
		findViewById(R.id.btnBackup).setOnClickListener(new SettingClickListener(this, 1));
		findViewById(R.id.btnInit).setOnClickListener(new SettingClickListener(this, 2));
		((SwitchCompat) findViewById(R.id.swBackLight)).setOnCheckedChangeListener(new CheckedChangeListener(4, this));
		((SwitchCompat) findViewById(R.id.swBackLight)).setChecked(app.backLight);
		if (app.adsEnabled) {
			f_2 adRequest = Globals.createAdRequest();
			app.loadBanner(getString(R.string.ADMOB_BANER_ID), adRequest, findViewById(R.id.layAd));
		}
	}

	@Override
	public final void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}


	// dialog 5003: 2 confirms resetting all record books
	@Override
	public final void onIntPair(int key, int value) {
		if (key == 5003) {
			switch (value) {
				case 3:
					break;
				case 2:
					// The list is cleared and refilled with one new RecordBook made current, so
					// currentBook never points at a removed book; saveDataFile(true) then writes
					// that state.
					app.books.clear();
					app.currentBook = new RecordBook();
					app.books.add(app.currentBook);
					app.saveDataFile(true);
					break;
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BackupExActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// getBooleanExtra defaults to false, so a result without ReStart ends here; each
			// ReStart relaunches the backup screen with the same request code, so this repeats
			// until one comes back without it.
			if (data != null && data.getBooleanExtra("ReStart", false)) {
				Intent intent = new Intent(getApplicationContext(), BackupExActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, BackupExActivity.REQUEST_CODE);
			}
		}
	}
}
