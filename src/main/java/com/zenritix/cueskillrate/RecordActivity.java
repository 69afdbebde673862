/*
 * Shows the current record book's games as a draggable list and hosts a side menu, a version
 * label, an optional banner and, for some locales, a consent screen. Shared state lives in the
 * Globals application object. onSaveInstanceState writes the data file and stores book, record,
 * rack and shot indices in a Preferences object. After recreation, onCreate reloads the file and
 * resolves those indices again. Row removal is confirmed through onIntPair, which edits
 * app.currentBook.games, redraws the adapter and saves through a BackgroundTask, while onStartDrag
 * hands a row to the ItemTouchHelper built in initViews.
 */
package com.zenritix.cueskillrate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.torvibex.support.BackgroundTask;
import app.torvibex.support.ConsentLoadCallback;
import app.torvibex.support.IntPairCallback;
import app.torvibex.support.MenuClickListener;
import app.torvibex.support.NewRecordResultListener;
import app.torvibex.support.Preferences;
import app.torvibex.support.RankListAdapter;
import app.torvibex.support.RecordResultListener;
import app.torvibex.support.RowClearCallback;

import app.network.CacheFiles;

import task.TaskListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import recycler.ListScrollListener;

import w2.f_2;

public class RecordActivity extends AppCompatActivity implements ConsentLoadCallback, IntPairCallback {

	public RecyclerView recyclerView;
	public Globals app;
	public Preferences savedData = new Preferences();
	public RankListAdapter adapter;
	public FloatingActionButton fabAdd;
	/**
	 * Index into app.currentBook.games of the row that onIntPair removes when key 1051 comes with
	 * value 2; it is saved and restored across recreation.
	 */
	public int selectedPosition;
	/**
	 * All four launchers are registered in onCreate, before the activity reaches STARTED, as the
	 * Activity Result API requires; consentLauncher is then launched later in that same onCreate.
	 */
	public ActivityResultLauncher menuLauncher, recordLauncher, settingLauncher;
	public ItemTouchHelper itemTouchHelper;
	public ActivityResultLauncher consentLauncher;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		app = (Globals) getApplication();
		// On recreation the data file written by onSaveInstanceState is reloaded first, because
		// the saved indices only mean something against that reloaded app.books list.
		if (savedInstanceState != null) {
			app.initData();
			app.loadData();
			savedData = (Preferences) savedInstanceState.getSerializable("SavedData");
			app.currentBook = app.books.get(savedData.bookIndex);
			// -1: no record had been opened.
			if (savedData.recordIndex != -1)
				app.currentRecord = app.currentBook.games.get(savedData.recordIndex);
			// The row a delete dialog that survives the recreation asks about.
			selectedPosition = savedInstanceState.getInt("selectedPosition");
		}
		menuLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new NewRecordResultListener(this, 0));
		recordLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RecordResultListener(this, 1));
		settingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CacheFiles(28, this));
		consentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RecordResultListener(this, 0));
		// initViews reads app.currentBook.games, so it has to run after the restore block has set
		// currentBook.
		initViews();
		//バージョン表示
		{
			Context context = app;
			String packageName = context.getPackageName();
			PackageManager packageManager = context.getPackageManager();
			String version;
			try {
				// The app looks up its own package, so NameNotFoundException is not expected; if
				// it happens it is rethrown unchecked and onCreate fails.
				version = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				throw new RuntimeException(e);
			}
			((TextView) findViewById(R.id.tvVersion)).setText(version);
		}

		findViewById(R.id.tvTorviBexRaitingSystem).setOnClickListener(new MenuClickListener(this, 1));
		findViewById(R.id.vwMenu).setOnClickListener(new MenuClickListener(this, 2));
		findViewById(R.id.btnMenu).setOnClickListener(new MenuClickListener(this, 3));
		findViewById(R.id.layReviewMain).setOnClickListener(new MenuClickListener(this, 4));
		findViewById(R.id.layHelpMain).setOnClickListener(new MenuClickListener(this, 5));
		findViewById(R.id.laySettingMain).setOnClickListener(new MenuClickListener(this, 6));
		setMenuVisible(false);
		// The add button spins only on a first launch with an empty book, starting 1000 ms after
		// the animation is applied; a recreated activity skips it even if the book is still empty.
		if (app.currentBook.games.size() == 0 && savedInstanceState == null) {
			var animCursor = AnimationUtils.loadAnimation(this, R.anim.fab_rotate);
			animCursor.setStartOffset(1000);
			findViewById(R.id.fabAdd).startAnimation(animCursor);
		}
		// With adsEnabled off, layAd is left untouched and no request is built.
		if (app.adsEnabled) {
			f_2 adRequest = Globals.createAdRequest();
			app.loadBanner(getString(R.string.ADMOB_BANER_ID), adRequest, findViewById(R.id.layAd));
		}
		//EEA consent
		{

			// Matches the first locale's country code against the list. For example, a device set
			// to de_DE gives "DE" and sets isEEA; any code not in the list leaves it false.
			boolean isEEA = false;
			//EEAリスト
			String EEA[] = {"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "LI", "IS", "NO", "GB", "CH",};
			Log.d("app_consent", getResources().getConfiguration().getLocales().get(0).getCountry());
			for (String code : EEA) {
				if (code.equals(getResources().getConfiguration().getLocales().get(0).getCountry())) {
					isEEA = true;
					break;
				}
			}
			// For a listed country the consent screen opens on every onCreate, recreations
			// included, and btnConsent is shown with a click listener; for any other country the
			// button is hidden.
			if (isEEA) {
				Log.d("app_consent", "isEEA true");
				var intent = new Intent(getApplicationContext(), ConsentActivity.class);
				intent.putExtra("isReset", false);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				consentLauncher.launch(intent);
				findViewById(R.id.btnConsent).setVisibility(View.VISIBLE);
				findViewById(R.id.btnConsent).setOnClickListener(new MenuClickListener(this, 7));
			} else {
				findViewById(R.id.btnConsent).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Data.txt gets what is in memory now, so the reload on recreation finds what the indices point at.
		app.saveDataFile(false);
		// bookIndex is always written, but each deeper index is only refreshed when its parent
		// object exists, so a null currentBook, currentRecord or rack leaves the older value in
		// savedData in place.
		savedData.bookIndex = app.indexOfCurrentBook();
		if (app.currentBook != null) {
			savedData.recordIndex = app.indexOfCurrentRecord(app.currentBook);
		}
		if (app.currentRecord != null) {
			savedData.rackIndex = app.indexOfCurrentRack(app.currentRecord);
		}
		if (app.rack != null) {
			savedData.shotIndex = app.indexOfCurrentShot(app.rack);
		}
		outState.putSerializable("SavedData", savedData);
		outState.putInt("selectedPosition", selectedPosition);
	}


	//--------------------
	//UI
	//--------------------

	public final void setMenuVisible(boolean on_off) {
		ViewGroup layMenu = findViewById(R.id.layMenu);
		View viewMenu = findViewById(R.id.vwMenu);
		// The scrim view vwMenu and every child of layMenu always share one visibility, either
		// VISIBLE or GONE.
		if (on_off) {
			viewMenu.setVisibility(View.VISIBLE);
			for (int i = 0; i < layMenu.getChildCount(); i++) {
				View view = layMenu.getChildAt(i);
				view.setVisibility(View.VISIBLE);
			}
		} else {
			viewMenu.setVisibility(View.GONE);
			for (int i = 0; i < layMenu.getChildCount(); i++) {
				View view = layMenu.getChildAt(i);
				view.setVisibility(View.GONE);
			}
		}
		// The three progress bars are hidden whichever way the menu is switched.
		findViewById(R.id.pbHelp).setVisibility(View.GONE);
		findViewById(R.id.pbReview).setVisibility(View.GONE);
		findViewById(R.id.pbSetting).setVisibility(View.GONE);
	}

	public final void initViews() {
		recyclerView = findViewById(R.id.rvListCustom);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		// The adapter is built over app.currentBook.games, so initViews needs currentBook set;
		// RowClearCallback and the ItemTouchHelper both act on this same adapter.
		adapter = new RankListAdapter(app.currentBook.games, this, this);
		RowClearCallback callback = new RowClearCallback(1, adapter);
		// Kept in a field because onStartDrag needs it to start drags by hand.
		itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(dividerItemDecoration);

		fabAdd = findViewById(R.id.fabAdd);
		fabAdd.setOnClickListener(new MenuClickListener(this, 8));
		recyclerView.addOnScrollListener(new ListScrollListener(2, this));
		findViewById(R.id.ivIcon).setOnClickListener(new MenuClickListener(this, 0));
	}

	// dialog 1051: 2 confirms removal of the selected row, 3 cancels
	@Override
	public final void onIntPair(int key, int value) {
		Log.d("mydialog", "onDialogEvent");
		switch (key) {
			case 1051:
				switch (value) {
					case 3:
						Log.d("mydialog", "Dialog_yes_no_no");
						break;
					case 2:
						Log.d("mydialog", "Dialog_yes_no_yes");
						// selectedPosition must be a valid index into games, because remove(int)
						// throws IndexOutOfBoundsException otherwise. The row leaves the list
						// before the adapter redraws it, and forceSave is set before the background
						// task starts.
						app.currentBook.games.remove(selectedPosition);
						adapter.notifyDataSetChanged();
						app.showSaveMessage(findViewById(android.R.id.content));
						var recordDeleteTask = new TaskListener(app);
						app.forceSave = true;
						BackgroundTask backgroundTask = new BackgroundTask();
						backgroundTask.listener = recordDeleteTask;
						backgroundTask.execute(app);
						break;
				}
				break;
		}
	}

	//--------------------
	//overrides
	//--------------------

	@Override
	public final void onStartDrag(RecyclerView.ViewHolder holder) {
		// Works only after initViews has created itemTouchHelper; before that the field is null.
		itemTouchHelper.startDrag(holder);
	}


}
