/*
 * Shows the rack list of the current game record with a summary header, and lets the user delete
 * rows. onCreate rebuilds the app-wide selection from saved indices when the activity is
 * recreated, wires the list, spinner and buttons to helper listeners, and then draws the header.
 * Deleting a row takes two steps: selectedPosition is set before the yes/no dialog opens, and
 * onIntPair acts on the answer by removing the rack, renumbering the remaining racks and redrawing
 * the header and the add button. The adapter holds the record's racks list itself, so every change
 * to that list must be followed by notifyDataSetChanged.
 */
package com.zenritix.cueskillrate;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.torvibex.support.ConsentLoadCallback;
import app.torvibex.support.GameListAdapter;
import app.torvibex.support.GameRecord;
import app.torvibex.support.IntPairCallback;
import app.torvibex.support.ListGameClickListener;
import app.torvibex.support.NewRecordResultListener;
import app.torvibex.support.Preferences;
import app.torvibex.support.RowClearCallback;
import app.torvibex.support.Rack;
import app.network.CacheFiles;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

import listeners.SpinnerSelectionListener;

import recycler.ListScrollListener;

import sorting.GameComparator;

/**
 * Shows the games of app.currentRecord with a rank header. Delete confirmations arrive through
 * onIntPair, and onStartDrag starts a row drag.
 */
public class ListGameActivity extends AppCompatActivity implements ConsentLoadCallback, IntPairCallback {

    public Globals		app;
    public RecyclerView recyclerView;
    public GameListAdapter adapter;
    public ItemTouchHelper	touchHelper;

    /**
     * Replaced by the bundle copy on recreation and refilled from the app's current selection in
     * onSaveInstanceState.
     */
    public Preferences savedState = new Preferences();
    public ActivityResultLauncher gameLauncher;
    public ActivityResultLauncher nameLauncher;
    public FloatingActionButton fabAdd;
    public int selectedPosition;
    /** The row that was opened or added, scrolled to on return. */
    public int position;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_game);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        app = (Globals) getApplication();

        if(savedInstanceState != null) {
            app.loadData();
            app.initData();

            // Data is reloaded before the indices are resolved, so each get() below indexes into
            // the freshly loaded lists.
            savedState = (Preferences) savedInstanceState.getSerializable("SavedData");
            // The row a delete dialog that survives the recreation asks about.
            selectedPosition = savedInstanceState.getInt("selectedPosition");

            // -1 means nothing was selected at that level, so each deeper lookup runs only if the
            // one above it was restored.
            if (savedState.bookIndex != -1) {
                app.currentBook = app.books.get(savedState.bookIndex);
                if (savedState.recordIndex != -1) {
                    app.currentRecord = app.currentBook.games.get(savedState.recordIndex);
                    if (savedState.rackIndex != -1) {
                        app.rack = app.currentRecord.racks.get(savedState.rackIndex);
                        if (savedState.shotIndex != -1) {
                            app.currentShot = app.rack.shots.get(savedState.shotIndex);
                        }
                    }
                }
            }
        }

        gameLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new NewRecordResultListener(this, 1));
        nameLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CacheFiles(27, this));

        recyclerView = findViewById(R.id.rvListGame);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        // The adapter is given the record's own racks list, not a copy, so removals in onIntPair
        // show up as soon as the adapter is notified.
        adapter = new GameListAdapter(app.currentRecord.racks, this, this);
        RowClearCallback callback = new RowClearCallback(0, adapter);
        // The touch helper is kept in a field because onStartDrag uses it to begin a drag from a
        // row.
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        //FloatingActionButton
        fabAdd = findViewById(R.id.fabAdd);
        // FABにOnClickListenerを設定
        fabAdd.setOnClickListener(new ListGameClickListener(this, 0));

        recyclerView.addOnScrollListener(new ListScrollListener(1, this));

        findViewById(R.id.btnBack).setOnClickListener(new ListGameClickListener(this, 1));
        findViewById(R.id.tvTitle).setOnClickListener(new ListGameClickListener(this, 2));
        findViewById(R.id.layRank).setOnClickListener(new ListGameClickListener(this, 3));

        //ソート順のスピナーを設定
        Spinner spGameMode = findViewById(R.id.spSort);
        String[] startIds = getResources().getStringArray(R.array.spinner_sort);

        // This local adapter shadows the field for the rest of onCreate; the field still refers to
        // the game list adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_sort);
        adapter.setDropDownViewResource( R.layout.spinner_dropdown_item );
        for(int i = 0; i < startIds.length; i++) {
            adapter.add(startIds[i]);
        }
        spGameMode.setAdapter(adapter);
        // The record's sortMode is used directly as the spinner position, so the order of
        // spinner_sort must match the sort codes.
        spGameMode.setSelection(app.currentRecord.sortMode);
        spGameMode.setOnItemSelectedListener(new SpinnerSelectionListener(2, this));

        // Sorting runs on the same list the adapter shows, so the rows appear in this order from
        // the first layout.
        app.currentRecord.sortRacks();

        //スコアボードの表示の設定
        refreshHeader();

        ViewGroup   layTitle = findViewById(R.id.layTitle);
        ViewGroup   layContents = findViewById(R.id.layContents);

        // Game Mode によって背景色を変える
        if( app.currentRecord.shotsPerRack == 5 ) {
            layTitle.setBackgroundResource(R.drawable.toolbar_list_game_red);
            layContents.setBackgroundResource(R.drawable.waku_record_red);
        }
        else {
            layTitle.setBackgroundResource(R.drawable.toolbar_list_game_blue);
            layContents.setBackgroundResource(R.drawable.waku_record);
        }

        app.currentRecord.opened = true;

        // The add button is hidden once a limited record has reached its maximum game count.
        updateFabVisibility();

        //何も記録されていない場合は、Fabのアニメーションを行う
        if(app.currentRecord.racks.size() == 0 && savedInstanceState == null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fab_up);
            animation.setStartOffset(1000);
            findViewById(R.id.fabAdd).startAnimation(animation);
        }

        if(app.adsEnabled) {
            w2.f_2 adRequest = Globals.createAdRequest();

            ViewGroup adView = findViewById(R.id.layAd);

            app.loadBanner(getString(R.string.ADMOB_BANER_ID), adRequest, adView);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Data.txt gets what is in memory now, so the reload on recreation finds what the indices point at.
        app.saveDataFile(false);

        savedState.bookIndex = app.indexOfCurrentBook();
        if (app.currentBook != null) {
            savedState.recordIndex = app.indexOfCurrentRecord(app.currentBook);
        }
        if (app.currentRecord != null) {
            savedState.rackIndex = app.indexOfCurrentRack(app.currentRecord);
        }
        if (app.rack != null) {
            savedState.shotIndex = app.indexOfCurrentShot(app.rack);
        }

        outState.putSerializable("SavedData", savedState);
        outState.putInt("selectedPosition", selectedPosition);
    }

    @Override
    public final void finish() {
        super.finish();

        //フェードアウト
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Redraws the whole header from app.currentRecord, so it must run after every change to the
     * racks. The views it builds are removed first, which makes repeated calls safe.
     */
    public final void refreshHeader() {
        String name = app.currentRecord.title;
        // プレイヤ名
        TextView textView = findViewById(R.id.tvTitle);
        textView.setText(name);

        if(app.currentRecord.noMaxGame) {
            findViewById(R.id.layCnt).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layCnt).setVisibility(View.VISIBLE);

            // ゲーム数の消化イメージの表示を設定する
            int w = 0;
            // Cell height is 25 dp converted to pixels; with width 0 and weight 1, the cells split
            // the row evenly.
            int h = (int) (25f * getResources().getDisplayMetrics().density);
            int margin = (int) (1f * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            lp.setMargins(margin, 0, 0, 0);
            lp.weight = 1;


            ViewGroup layPage = findViewById(R.id.layPage);
            layPage.removeAllViews();
            // The strip has one cell per game, sized to the larger of the limit and the actual
            // count. For example, maxGames 10 with 12 games played gives 12 filled cells.
            int cnt = app.currentRecord.maxGames;
            if(cnt < app.currentRecord.gameCount() ) {
                cnt = app.currentRecord.gameCount();
            }
            for(int i=0; i< cnt; i++) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // A played game whose shotsPerRack is neither 5 nor 10 gets no image, and its cell
                // is left blank.
                if(i < app.currentRecord.gameCount()) {
                    if(app.currentRecord.shotsPerRack == 5) {
                        iv.setImageResource(R.drawable.lay_able_blue);
                    }
                    else if(app.currentRecord.shotsPerRack == 10) {
                        iv.setImageResource(R.drawable.lay_able_red);
                    }
                }
                else {
                    iv.setImageResource(R.drawable.lay_disable);
                }
                iv.setLayoutParams(lp);
                layPage.addView(iv);
            }
        }

        // データ総数
        String tmpStr = Integer.toString(app.currentRecord.gameCount());
        textView = (TextView)findViewById(R.id.tvCntGame);
        textView.setText(tmpStr);

        // 設定総ゲーム数
        tmpStr = "/" + Integer.toString(app.currentRecord.maxGames);
        textView = (TextView)findViewById(R.id.tvCntGameMax);
        textView.setText(tmpStr);

        // アベレージ
        tmpStr = String.format("%.1f", app.currentRecord.average());
        textView = (TextView)findViewById(R.id.tvAve);
        textView.setText(tmpStr);

        // ランクイメージ
        ImageView iv = findViewById(R.id.ivRank);
        // rankIndex gives the position used in both rankIcons and pointThresholds.
        int rankIdx = Globals.rankIndex(app.currentRecord.average());
        iv.setImageResource(Globals.rankIcons[rankIdx]);

        // ランクの位置を表すイメージの表示を設定する ImageView*ランクあたりの数
        int w = 0;
        int h = (int) (10f * getResources().getDisplayMetrics().density);
        int margin = (int) (1f * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        lp.setMargins(margin, 0, 0, 0);
        lp.weight = 1;


        //現在のランクのイメージ
        ViewGroup layRankDetail = findViewById(R.id.layRankDetail);
        layRankDetail.removeAllViews();

        //ランク位置
        rankIdx = Globals.rankIndex(app.currentRecord.average());
        // The current rank's threshold is its upper bound, and the previous rank's threshold is
        // its lower bound; the lowest rank starts at 0.
        int borderMax = Globals.pointThresholds[rankIdx];
        int borderMin = 0;
        if(rankIdx > 0) {
            borderMin = Globals.pointThresholds[rankIdx-1];
        }

        //ランク幅の刻み幅
        float tickW = (borderMax - borderMin) / 5.0f;

        //ランク内の位置
        int rank = 0;
        float ave = app.currentRecord.average();
        // The last tick that the average passes wins. With bounds 0 and 10, tickW is 2, and an
        // average of 5 passes 0, 2 and 4 but not 6, so rank is 2.
        for(int i=0; i< 5; i++) {
            if( ave > borderMin + tickW * i ) {
                rank = i;
            }
        }

        //ランク位置表示用バー
        for(int i=0; i< 5; i++) {
            ImageView ivBar = new ImageView(this);
            ivBar.setScaleType(ImageView.ScaleType.FIT_XY);

            if(i == rank) {
                ivBar.setImageResource(R.drawable.lay_able_green);
            } else {
                ivBar.setImageResource(R.drawable.lay_disable);
            }
            ivBar.setLayoutParams(lp);
            layRankDetail.addView(ivBar);
        }

		// The rank icon and bar are dimmed to 40% until the record counts as finished.
		if(app.currentRecord.isFinished()) {
			iv.setAlpha(1.0f);
			findViewById(R.id.layRankDetail).setAlpha(1.0f);
		}
		else {
            iv.setAlpha(0.4f);
			findViewById(R.id.layRankDetail).setAlpha(0.4f);
		}

        // INVISIBLE, unlike GONE, keeps the space the rank views take, so the header does not
        // shift when the first game is added.
        if(app.currentRecord.gameCount() == 0) {
            iv.setVisibility(View.INVISIBLE);
            findViewById(R.id.layRankDetail).setVisibility(View.INVISIBLE);
        }
        else {
            iv.setVisibility(View.VISIBLE);
            findViewById(R.id.layRankDetail).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whether the button is now shown. An unlimited record always shows it.
     */
    public final boolean updateFabVisibility() {
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabAdd);
        boolean fabVisible = false;
        if (app.currentRecord.noMaxGame || app.currentRecord.gameCount() < app.currentRecord.maxGames) {
            fabVisible = true;
            // 表示
            fab.setVisibility(View.VISIBLE);
        } else {
            // 非表示
            fab.setVisibility(View.GONE);
        }
        return fabVisible;
    }

    @Override
    public final void onIntPair(int eventNo, int buttonId) {
        Log.d("mydialog", "onDialogEvent");

        switch (eventNo) {
            // Event 1051 is the delete confirmation; button 2 means yes and button 3 means no. Any
            // other values are ignored.
            case 1051:
                switch (buttonId) {
                    case 2:
                        Log.d("mydialog", "Dialog_yes_no_yes");

                        GameRecord gr = app.currentRecord;
                        int num = selectedPosition;
                        // The removal is skipped if the list no longer holds that position, but
                        // the display is still refreshed.
                        if (num < gr.racks.size()) {
                            gr.racks.remove(num);

                            // ゲームリストを並べ替える
                            Collections.sort(gr.racks, new GameComparator(4));

                            // 連番を再設定する
                            for (int i = 0; i < gr.racks.size(); i++) {
                                // Numbers are reassigned from 0 in the comparator's order, so they
                                // stay contiguous after a removal.
                                gr.racks.get(i).number = i;
                            }
                            app.currentRecord.sortRacks();
                        }

                        //表示を更新
                        adapter.notifyDataSetChanged();
                        refreshHeader();

                        //FABの有効無効を設定
                        updateFabVisibility();

                        //ゲーム数が上限を1つ下回った場合は、FABのアニメーション表示を行う
                        if(!app.currentRecord.noMaxGame && app.currentRecord.gameCount() == app.currentRecord.maxGames -1) {
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fab_up);
                            animation.setStartOffset(1000);
                            findViewById(R.id.fabAdd).startAnimation(animation);
                        }

                        app.refreshView(findViewById(android.R.id.content));
                        break;

                    case 3:
                        Log.d("mydialog", "Dialog_yes_no_no");
                        break;
                }
                break;
        }
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder holder)
    {
        touchHelper.startDrag(holder);
    }
}
