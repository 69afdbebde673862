/*
 * Shows a name-editing screen whose text field starts with the "strName" string extra from the
 * launching intent, and whose OK and cancel buttons get NameChangeClickListener instances told
 * apart by an action number. Opening and closing both fade.
 */
package com.zenritix.cueskillrate;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.torvibex.support.NameChangeClickListener;

public class ChangeNameActivity extends AppCompatActivity {

	public Globals app;

	@Override
	public final void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public final void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_change_name);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		app = (Globals) this.getApplication();

		//intentの取得
		Intent intent = getIntent();
		// Null when the extra is absent, and setText then leaves the field empty.
		String strName = intent.getStringExtra("strName");

		//listenerの設定
		findViewById(R.id.btnOk).setOnClickListener(new NameChangeClickListener(this, 0));
		findViewById(R.id.btnCancel).setOnClickListener(new NameChangeClickListener(this, 1));
		findViewById(R.id.btnCancel).setOnClickListener(new NameChangeClickListener(this, 2));

		//textを設定。
		EditText editText = (EditText) findViewById(R.id.etName);
		editText.setText(strName);
	}

}
