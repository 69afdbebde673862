/*
 * Edit form for app.currentRecord: title, date, game mode, maximum game count and the no-limit
 * flag. onCreate fills each field from the record, and the click, spinner and checkbox listeners
 * receive this activity with a code telling them which control fired. updateMaxGameField keeps the
 * maximum-game field in step with the no-limit flag.
 */
package com.zenritix.cueskillrate;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.torvibex.support.NewRecordClickListener;

import androidx.appcompat.app.AppCompatActivity;

import listeners.SpinnerSelectionListener;

import listeners.CheckedChangeListener;

public class NewRecordActivity extends AppCompatActivity {
	public Globals app;


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_record);
    	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	//フェードイン

	    app = (Globals) getApplication();

	    //各オブジェクトにクリックイベントリスナーを設定
	    findViewById(R.id.btnBack).setOnClickListener(new NewRecordClickListener(this, 0));
	    findViewById(R.id.btnOk).setOnClickListener(new NewRecordClickListener(this, 1));
	    findViewById(R.id.tvCalStart).setOnClickListener(new NewRecordClickListener(this, 2));

	    ((CheckBox) findViewById(R.id.cbNoMaxGame)).setChecked(app.currentRecord.noMaxGame);
	    ((CheckBox) findViewById(R.id.cbNoMaxGame)).setOnCheckedChangeListener(new CheckedChangeListener(3, this));

		findViewById(R.id.tvNoMaxGame).setOnClickListener(new NewRecordClickListener(this, 3));

	    
	    //Game Modeのスピナーを設定
	    Spinner spForm = (Spinner) findViewById(R.id.spGameMode);
	    String[] startIds = getResources().getStringArray(R.array.spinner_rack);
	    
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_game_mode);
	    adapter.setDropDownViewResource( R.layout.spinner_dropdown_item );
	    for(int i = 0; i < startIds.length; i++) {
            adapter.add(startIds[i]);
        }
	    spForm.setAdapter(adapter);

		// Maps shots per rack to a spinner position: 5 is position 0 and 10 is position 1. Any
		// other value leaves the spinner at its default position.
		switch (app.currentRecord.shotsPerRack) {
			case 5:
				spForm.setSelection(0);
				break;
			case 10:
				spForm.setSelection(1);
				break;
		}
        // リスナー登録
        spForm.setOnItemSelectedListener(new SpinnerSelectionListener(3, this));

		
		String name = app.currentRecord.title;
	    // An empty title is shown with the new-record placeholder; only the text field is set
	    // here, and the record itself is not changed.
	    if(name.equals("")) {
	    	name = getString(R.string.new_record);
	    }
	    ((EditText)findViewById(R.id.etName)).setText(name);

	    // 日付
	    String startDataStr;
	    startDataStr = Globals.formatDate(app.currentRecord.date);
	    ((TextView)findViewById(R.id.tvCalStart)).setText(startDataStr);

		// ゲーム数
		String maxGameStr = Integer.toString(app.currentRecord.maxGames);
		((EditText)findViewById(R.id.etMaxGame)).setText(maxGameStr);
		// Called once here so the field matches the checkbox state the record was loaded with.
		updateMaxGameField();

	    if(app.adsEnabled) {
			w2.f_2 adRequest = Globals.createAdRequest();

			ViewGroup adView = (ViewGroup)findViewById(R.id.layAd);
	    	app.loadBanner(getString(R.string.ADMOB_BANER_ID), adRequest, adView);
	    }
	}

	@Override
	public final void finish() {
		super.finish();

		//フェードアウト
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * With no limit, the maximum-game field is dimmed to 0.3 and disabled while the no-limit label
	 * is fully shown; otherwise the field is enabled and the label is dimmed to 0.5.
	 */
	public final void updateMaxGameField() {
		if( ((app.currentRecord.noMaxGame)) ) {
			((EditText)findViewById(R.id.etMaxGame)).setAlpha(0.3f);
			findViewById(R.id.tvNoMaxGame).setAlpha(1.0f);
			findViewById(R.id.etMaxGame).setEnabled(false);
		} else {
			((EditText)findViewById(R.id.etMaxGame)).setAlpha(1.0f);
			findViewById(R.id.tvNoMaxGame).setAlpha(0.5f);
			findViewById(R.id.etMaxGame).setEnabled(true);
		}
	}
}
