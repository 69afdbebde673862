/*
 * Drives the scoring screen for one rack of up to ten shots, using the current book, record, rack
 * and shot held on the Globals application object. It shows each recorded shot's points in its own
 * row, the buttons that fit the rack's status, a message on the points needed for the next rank,
 * and a rank panel with the points needed to move up or down. A chronometer shows the rack's
 * elapsed time; stopping it folds that time back into rack.lastUpdated so a later start resumes
 * from it. Before the activity is destroyed, onSaveInstanceState writes the data file and stores
 * list indices, which onCreate resolves again after reloading.
 */
package com.zenritix.cueskillrate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.appcompat.app.AppCompatActivity;

import anim.ViewAnimatorListener;

import callback.ActionCallback;

import app.torvibex.support.GameClickListener;
import app.torvibex.support.Preferences;
import app.torvibex.support.RackClickListener;

public class GameActivity extends AppCompatActivity {

	public Globals app;
	/**
	 * These three arrays run in parallel: the same index names the layout, title and points views
	 * of one row, for rows 0 to 9.
	 */
	public final int[] layIds = new int[]{ R.id.lay01, R.id.lay02, R.id.lay03, R.id.lay04, R.id.lay05, R.id.lay06, R.id.lay07, R.id.lay08, R.id.lay09, R.id.lay10 };
	public final int[] titleIds = new int[]{ R.id.tvTitle01, R.id.tvTitle02, R.id.tvTitle03, R.id.tvTitle04, R.id.tvTitle05, R.id.tvTitle06, R.id.tvTitle07, R.id.tvTitle08, R.id.tvTitle09, R.id.tvTitle10 };
	public final int[] pointIds = new int[]{ R.id.tvPoint01, R.id.tvPoint02, R.id.tvPoint03, R.id.tvPoint04, R.id.tvPoint05, R.id.tvPoint06, R.id.tvPoint07, R.id.tvPoint08, R.id.tvPoint09, R.id.tvPoint10 };
	/**
	 * After updateRows this is true unless all ten rows already hold shots, because its last loop
	 * pass that assigns it is the red row.
	 */
	public boolean isCurrentRow;
	public boolean timerRunning = false, hasFinished = false;
	/**
	 * Reused holder for the book, record, rack and shot indices and flags, serialized into the
	 * bundle under "SavedData".
	 */
	public Preferences savedState = new Preferences();

	/**
	 * Opens the rank screen with the rack's average as the "ave" extra; FLAG_ACTIVITY_CLEAR_TOP
	 * reuses a RankActivity already in the task and drops the activities above it.
	 */
	public static void showRank(GameActivity activity) {
		Intent intent = new Intent(activity.getApplicationContext(), RankActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ave", activity.app.rack.getAverage());
		activity.startActivity(intent);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		app = (Globals) getApplication();

		// On a fresh start the chronometer shows the rack's stored time but stays stopped; a
		// lastUpdated of 90000 ms displays 1:30.
		if (savedInstanceState == null) { 
			Chronometer timer = (Chronometer) findViewById(R.id.chronometer);
			timer.setBase(SystemClock.elapsedRealtime() - app.rack.lastUpdated);
			timer.stop();
		} else {
			// Restore global data
			app.loadData();
			app.initData();

			// Restore value of members from saved state
			savedState = (Preferences) savedInstanceState.getSerializable("SavedData");
			// The indices are nested, so a -1 at any level ends the lookup and the deeper objects
			// are not reassigned here.
			int bookIdx = savedState.bookIndex;
			if (bookIdx != -1) {
				app.currentBook = app.books.get(bookIdx);
				int recIdx = savedState.recordIndex;
				if (recIdx != -1) {
					app.currentRecord = app.currentBook.games.get(recIdx);
					int rckIdx = savedState.rackIndex;
					if (rckIdx != -1) {
						app.rack = app.currentRecord.racks.get(rckIdx);
						int shtIdx = savedState.shotIndex;
						if (shtIdx != -1) app.currentShot = app.rack.shots.get(shtIdx);
					}
				}
			}

			isCurrentRow = savedState.isCurrentRow;
			hasFinished = savedState.hasFinished;
			timerRunning = savedState.timerRunning;
			// A running chronometer goes on from the base it had before the rebuild; a stopped one
			// shows the rack's stored time again.
			Chronometer timer = (Chronometer) findViewById(R.id.chronometer);
			timer.setBase(timerRunning ? savedInstanceState.getLong("chronoBase") : SystemClock.elapsedRealtime() - app.rack.lastUpdated);
			if (timerRunning) timer.start();
		}

		UtilsBasic.getInstance().initialize(this, new ActionCallback(28, this));
		LottieAnimationView animationView = (LottieAnimationView) findViewById(R.id.ltFireworks);
		
		ViewAnimatorListener listener = new ViewAnimatorListener(this, 2, animationView);
		animationView.addAnimatorListener(listener);

		// The five views share one listener class and are told apart only by the index passed with
		// this activity.
		findViewById(R.id.btnStart).setOnClickListener(new GameClickListener(this, 0));
		findViewById(R.id.btnEnd).setOnClickListener(new GameClickListener(this, 1));
		findViewById(R.id.btnRest).setOnClickListener(new GameClickListener(this, 2));
		findViewById(R.id.btnReStart).setOnClickListener(new GameClickListener(this, 3));
		findViewById(R.id.layRank).setOnClickListener(new GameClickListener(this, 4));

		updateRows();
		// updateRows marks the red row current; a restored edit of an earlier shot keeps its own.
		if (savedInstanceState != null) isCurrentRow = savedState.isCurrentRow;
		updateButtons();
		updateScreenMessage();
		updateRankInfo();

		app.rack.modified = true;

		// The banner is requested only when ads are enabled; it is placed into the layAd
		// container.
		if ( app.adsEnabled ) {
			// load banner ad
			w2.f_2 adRequest = Globals.createAdRequest();
			app.loadBanner(getString(R.string.ADMOB_BANER_ID), adRequest, (ViewGroup)findViewById(R.id.layAd));
		}
	}

	@Override
	public final void finish() {
		super.finish();
		// Closing uses the same fade pair as opening.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The keep-screen-on flag is checked on every resume, so a changed backLight setting takes
		// effect when the user returns.
		if (app.backLight) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Data.txt gets what is in memory now, so the reload on recreation finds what the indices point at.
		app.saveDataFile(false);

		// A child index is computed only when its parent object exists, since each lookup searches
		// inside that parent.
		savedState.bookIndex = app.indexOfCurrentBook();
		if (app.currentBook != null)
			savedState.recordIndex = app.indexOfCurrentRecord(app.currentBook);
		if (app.currentRecord != null)
			savedState.rackIndex = app.indexOfCurrentRack(app.currentRecord);
		if (app.rack != null)
			savedState.shotIndex = app.indexOfCurrentShot(app.rack);
		savedState.isCurrentRow = isCurrentRow;
		savedState.hasFinished = hasFinished;
		savedState.timerRunning = timerRunning;

		outState.putSerializable("SavedData", savedState);
		// The base is stored every time, but onCreate reads it only when the timer was running.
		outState.putLong("chronoBase", ((Chronometer) findViewById(R.id.chronometer)).getBase());
	}

	/**
	 * The base is moved back by the stored elapsed time so the display resumes from it; the guard
	 * keeps a second call from resetting the base.
	 */
	public final void startChrono() {
		if (!timerRunning) {
			Chronometer timer = (Chronometer) findViewById(R.id.chronometer);
			timer.setBase(SystemClock.elapsedRealtime() - app.rack.lastUpdated);
			timer.start();
			timerRunning = true;
		}
	}

	public final void stopChrono() {
		if (timerRunning) {
			timerRunning = false;
			Chronometer timer = (Chronometer) findViewById(R.id.chronometer);
			timer.stop();
			// Elapsed time is now minus base; with a base of 1000 and now at 61000 this stores
			// 60000 ms for the next startChrono.
			app.rack.lastUpdated = SystemClock.elapsedRealtime() - timer.getBase();
		}
	}

	/**
	 * Status 2 is the only case that shows the restart button and returns early; cases 0, 1 and 3
	 * fall through to hide it, and any other status leaves every button as it was.
	 */
	public final void updateButtons() {
		switch (app.rack.getStatus()) {
		case 0:
			findViewById(R.id.btnStart).setVisibility(View.VISIBLE);
			findViewById(R.id.btnEnd).setVisibility(View.GONE);
			findViewById(R.id.btnRest).setVisibility(View.GONE);
			break;
		case 1:
			findViewById(R.id.btnStart).setVisibility(View.GONE);
			findViewById(R.id.btnEnd).setVisibility(View.VISIBLE);
			findViewById(R.id.btnRest).setVisibility(View.VISIBLE);
			break;
		case 2:
			findViewById(R.id.btnStart).setVisibility(View.GONE);
			findViewById(R.id.btnEnd).setVisibility(View.VISIBLE);
			findViewById(R.id.btnRest).setVisibility(View.GONE);
			findViewById(R.id.btnReStart).setVisibility(View.VISIBLE);
			return;
		case 3:
			findViewById(R.id.btnStart).setVisibility(View.GONE);
			findViewById(R.id.btnEnd).setVisibility(View.VISIBLE);
			findViewById(R.id.btnRest).setVisibility(View.GONE);
			break;
		default:
			return;
		}
		findViewById(R.id.btnReStart).setVisibility(View.GONE);
	}

	public final void updateRows() {
		if (app.rack == null) return;
		// A rack limited to five shots hides the layGame10 block.
		if (app.rack.shotLimit == 5) findViewById(R.id.layGame10).setVisibility(View.GONE);
		else findViewById(R.id.layGame10).setVisibility(View.VISIBLE);
		// With three shots recorded, rows 0 to 2 turn blue and show points, row 3 turns red and is
		// clickable without points, and rows 4 to 9 turn grey and cannot be clicked.
		int recorded = app.rack.shots.size();
		for (int i = 0; i < 10; i++) {
			ViewGroup lay = (ViewGroup) findViewById(layIds[i]);
			TextView tvTitle = (TextView) findViewById(titleIds[i]);
			TextView tvPoint = (TextView) findViewById(pointIds[i]);
			if (i <= recorded) {
				tvTitle.setBackgroundColor(i == recorded ? Color.RED : Color.BLUE);
				isCurrentRow = i == recorded;
				lay.setClickable(true);
				// Each listener gets the row index and the recorded count so it can tell an
				// earlier shot from the next one.
				lay.setOnClickListener(new RackClickListener(this, i, recorded));
			} else {
				lay.setClickable(false);
				tvTitle.setBackgroundColor(Color.LTGRAY);
			}
			if (i < recorded) {
				tvPoint.setVisibility(View.VISIBLE);
				tvPoint.setText(Integer.toString(app.rack.shots.get(i).points));
			} else {
				tvPoint.setVisibility(View.GONE);
			}
		}
	}

	public final void updateScreenMessage() {
		int remainingGames = app.currentRecord.maxGames - app.currentRecord.gameCount();
		int gameReqPoints = 0;
		float gameProgress = 0;
		int otherShots = app.currentRecord.countOtherShots(app.rack);
		// With no other shots the average is 0 rather than a division by zero.
		float otherAverage = otherShots == 0 ? 0 : (float)app.currentRecord.sumOtherPoints(app.rack)/otherShots;
		int nextScore = Globals.rankIndex(otherAverage);
		// Rank 6 has no higher threshold to reach, so the required points stay 0 and no message is
		// shown.
		if ( nextScore < 6 ) {
			int nextLimit = Globals.pointThresholds[nextScore];
			otherShots = app.currentRecord.countOtherShots(app.rack);
			int otherPoints = app.currentRecord.sumOtherPoints(app.rack);
			// Total points needed over the next shotsPerRack so the combined average exceeds
			// nextLimit. Example: otherShots 10, shotsPerRack 5, nextLimit 8, otherPoints 70 gives
			// 15*8+1-70 = 51, i.e. 10.2 per rack, which is shown because it is at most 20.
			gameReqPoints = (otherShots + app.currentRecord.shotsPerRack)*nextLimit + 1 - otherPoints;
			gameProgress = (float)gameReqPoints / app.currentRecord.shotsPerRack;
		}
		TextView tvScreen = (TextView) findViewById(R.id.tvScreen);
		TextView tvNext = (TextView) findViewById(R.id.tvMsgNextRankUp);
		TextView tvRemain = (TextView) findViewById(R.id.tvRemainGames);

		switch (app.rack.getStatus()) {
		case 0:
			// The next-rank message appears only when the per-shot need is at most 20 and the
			// record already has a game.
			if (gameProgress <= 20 && nextScore < 6 && app.currentRecord.gameCount() > 0) {
				tvNext.setVisibility(View.VISIBLE);
				tvNext.setText(getString(R.string.game_msg01) + Integer.toString(gameReqPoints) + getString(R.string.game_msg02));
			} else
				tvNext.setVisibility(View.GONE);
			if (app.currentRecord.noMaxGame) {
				tvRemain.setVisibility(View.GONE);
			} else {
				tvRemain.setVisibility(View.VISIBLE);
				String str = "";
				// One game left gets its own message; before the first game the text is empty.
				if (remainingGames == 1)
					str = getString(R.string.game_msg03);
				else if (app.currentRecord.gameCount() < 1) {
					str = "";
				} else
					str = getString(R.string.game_msg04) + Integer.toString(remainingGames) + getString(R.string.game_msg05);
				tvRemain.setText(str);
			}
			setTextById(getString(R.string.game_msg06), R.id.tvScreen);
			findViewById(R.id.layScreen).setVisibility(View.VISIBLE);
			break;
		case 1:
			findViewById(R.id.layScreen).setVisibility(View.GONE);
			break;
		case 2:
			if (gameProgress <= 20 && nextScore < 6 && app.currentRecord.gameCount() > 0) {
				tvNext.setVisibility(View.VISIBLE);
				tvNext.setText(getString(R.string.game_msg01) + Integer.toString(gameReqPoints) + getString(R.string.game_msg02));
			} else
				tvNext.setVisibility(View.GONE);
			tvRemain.setVisibility(View.GONE);
			setTextById(getString(R.string.game_msg07), R.id.tvScreen);
			findViewById(R.id.layScreen).setVisibility(View.VISIBLE);
			break;
		case 3:
			findViewById(R.id.layScreen).setVisibility(View.GONE);
			break;
		}
	}

	public final void updateRankInfo() {
		// The rack number is zero-based, so one is added for display.
		setTextById(Integer.toString(app.rack.number+1), R.id.tvId);
		setTextById(Integer.toString(app.rack.getTotal()), R.id.tvTotal);
		setTextById(String.format("%.1f", app.rack.getAverage()), R.id.tvAve);
		ImageView img = (ImageView) findViewById(R.id.ivRank);
		img.setImageResource(Globals.rankIcons[app.rack.getScore()]);

		switch (app.rack.getStatus()) {
		case 0:
			findViewById(R.id.layRank).setVisibility(View.INVISIBLE);
			findViewById(R.id.layRankNext).setVisibility(View.GONE);
			break;
		case 3:
			findViewById(R.id.layRank).setVisibility(View.VISIBLE);
			findViewById(R.id.layRankNext).setVisibility(View.INVISIBLE);
			break;
		default:
			findViewById(R.id.layRank).setVisibility(View.VISIBLE);
			findViewById(R.id.layRankNext).setVisibility(View.VISIBLE);
		}
		// With no shots the panel is hidden whatever the status set above.
		if (app.rack.shots.size() == 0) {
			findViewById(R.id.layRank).setVisibility(View.INVISIBLE);
			findViewById(R.id.layRankNext).setVisibility(View.GONE);
		}

		int offset = 0;
		int tmp = (app.rack.shots.size()+1);
		int rackScore = app.rack.getScore();
		if (rackScore < 6) {
			offset = rackScore < 6 ? Globals.pointThresholds[rackScore] : 20;
			// Points needed on the next shot so the average over shots+1 exceeds the threshold: 3
			// shots totalling 20 with threshold 8 give 4*8-20+1 = 13. The value is capped at 20,
			// and the icon shows the rank that total would reach.
			offset = (tmp * offset) - app.rack.getTotal() + 1;
		} else
			offset = 20;
		if (offset > 20) offset = 20;
		int nextScore = Globals.rankIndex(((float)(app.rack.getTotal()+offset))/(app.rack.shots.size()+1));
		setTextById(Integer.toString(offset), R.id.tvNextUp);
		img = (ImageView) findViewById(R.id.ivRankUp);
		img.setImageResource(Globals.rankIcons[nextScore]);

		offset = 0;
		tmp = (app.rack.shots.size()+1);
		rackScore = app.rack.getScore();
		if (rackScore != 0) {
			// Points that would bring the total to exactly the lower threshold over shots+1,
			// floored at 0: 3 shots totalling 20 with lower threshold 6 give 4*6-20 = 4. Rank 0
			// has no lower threshold, so it shows 0.
			offset = (tmp * Globals.pointThresholds[rackScore-1]) - app.rack.getTotal();
			offset = (offset <= 0 ?  0 : offset);
		} else 
			offset = 0;
		nextScore = Globals.rankIndex(((float)(app.rack.getTotal()+offset))/(app.rack.shots.size()+1));
		setTextById(Integer.toString(offset), R.id.tvNextDown);
		img = (ImageView) findViewById(R.id.ivRankDown);
		img.setImageResource(Globals.rankIcons[nextScore]);

		float scale = getResources().getDisplayMetrics().density;
		// One params object, 10 dp tall with a 1 dp left margin and equal weight, is shared by all
		// five segments.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (10 * scale));
		params.setMargins((int)(1*scale), 0, 0, 0);
		params.weight = 1.0f;
		LinearLayout layParent = (LinearLayout) findViewById(R.id.layRankDetail);
		layParent.removeAllViews();
		int indexR = app.rack.getScore();
		int lower = indexR > 0 ? Globals.pointThresholds[indexR-1] : 0;
		int higher = Globals.pointThresholds[indexR];
		// The span between the rank's lower and upper thresholds is cut into five; with 5 and 8
		// the step is 0.6, and an average of 6.4 passes 5, 5.6 and 6.2, lighting segment 2. An
		// average at or below the lower bound lights segment 0.
		float step = ((higher - lower)/5f);
		float rankAvg = app.rack.getAverage();
		// pick the fifth of the rank range the average falls into
		int defIndex = 0;
		for (int i = 0; i < 5; i++) {
			if (rankAvg > lower+(i*step)) defIndex = i;
		}
		for (int i = 0; i < 5; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(i == defIndex ? R.drawable.lay_able_blue : R.drawable.lay_disable);
			iv.setLayoutParams(params);
			layParent.addView(iv);
		}
	}

	/**
	 * The view with this id is cast to TextView, so the id must name one.
	 */
	public final void setTextById(String data, int id) {
		((TextView)findViewById(id)).setText(data);
	}

}
