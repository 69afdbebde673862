/*
 * Shows an about screen whose title is the app name plus the installed version name, with many
 * link views passed through nested ViewBinder.bind calls, each with its own action number. openUrl
 * is a static helper that tries to view a URL in another app, shows a short toast if starting it
 * throws, and closes this screen in both cases. Opening and closing the screen both use fade
 * animations.
 */
package com.zenritix.cueskillrate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import binder.ViewBinder;

import androidx.appcompat.app.AppCompatActivity;

import app.torvibex.support.AboutClickListener;

public class AboutActivity extends AppCompatActivity {

	/**
	 * Set in onCreate to the application object; openUrl reads it for its toast, so onCreate must
	 * have run before openUrl is called.
	 */
	public Globals app;

	// URLを開き、開けなければメッセージを出す。どちらの場合も画面を閉じる
	public static void openUrl(AboutActivity activity, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
		} catch (Exception e) {
			Globals globals = activity.app;
			String message = activity.getResources().getString(R.string.can_not_open);
			// The toast uses the application object as its context, not the activity that is about
			// to finish.
			Toast.makeText(globals, message, Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}

	@Override
	public final void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_about);
		// Fades in when the screen opens; finish below applies the same fade when it closes.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		app = (Globals) this.getApplication();
		// The calls are nested, so each bind receives the result of the inner one. Only the value
		// returned by the outermost call, layEasyTravelPhoto, gets action 18 below.
		ViewBinder.bind(this, 17,
				ViewBinder.bind(this, 16,
				ViewBinder.bind(this, 15,
				ViewBinder.bind(this, 14,
				ViewBinder.bind(this, 13,
				ViewBinder.bind(this, 12,
				ViewBinder.bind(this, 11,
				ViewBinder.bind(this, 9,
				ViewBinder.bind(this, 8,
				ViewBinder.bind(this, 7,
				ViewBinder.bind(this, 6,
				ViewBinder.bind(this, 5,
				ViewBinder.bind(this, 4,
				ViewBinder.bind(this, 3,
				ViewBinder.bind(this, 2,
				ViewBinder.bind(this, 1,
				ViewBinder.bind(this, 0,
				ViewBinder.bind(this, 26,
				ViewBinder.bind(this, 25,
				ViewBinder.bind(this, 24,
				ViewBinder.bind(this, 23,
				ViewBinder.bind(this, 22,
				ViewBinder.bind(this, 21,
				ViewBinder.bind(this, 20,
				ViewBinder.bind(this, 19, ViewBinder.bind(this, 10, findViewById(R.id.tvHelp), R.id.tvPrivacy), R.id.tvPlayStore),
				R.id.tvPlayQr), R.id.ivIcon), R.id.layLeagueMaker), R.id.layHistPersons), R.id.layGakusyuUkraine),
				R.id.layRepeatCards), R.id.layJapan9), R.id.layPriceComp), R.id.layOnePool), R.id.layGakusyuS1s1),
				R.id.layGakusyuS2s1), R.id.layGakusyuS3s1), R.id.layGakusyuS0e1), R.id.layCushionSystems),
				R.id.layCount9), R.id.layDriveEco), R.id.layFourteenOne), R.id.layBowlard), R.id.layTaxCalc),
				R.id.layPaster), R.id.layMySchedule), R.id.layAgeMemo), R.id.laySmaTan), R.id.layEasyTravelPhoto)
				.setOnClickListener(new AboutClickListener(this, 18));

		//タイトル
		String strTitle = getResources().getString(R.string.app_name_new);
		// If the package lookup fails, the catch throws a RuntimeException, so the screen is never
		// shown with a title that lacks a version.
		String versionName = "";
		try {
			Context context = app;
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		// The title reads as the app name, three spaces, then "Ver. " followed by the version
		// name.
		strTitle += "   Ver. " + versionName;

		TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText(strTitle);
	}

	/**
	 * Overridden so every close, including the one inside openUrl, fades out.
	 */
	@Override
	public final void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}


}
