/*
 * Entry screen that loads the saved data, makes sure a current book exists, and then hands off at
 * once to RecordActivity.
 */
package com.zenritix.cueskillrate;

import android.content.Intent;
import android.os.Bundle;

import app.torvibex.support.RecordBook;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    public Globals 	app;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        app = (Globals) getApplication();

        app.initData();
        app.loadData();

        // On a fresh start the first book is selected, or an empty one is created and stored; on
        // recreation the current book is left as it is.
        if(savedInstanceState == null) {
            if(app.books.size() == 0) {
                app.currentBook = new RecordBook();
                app.books.add(app.currentBook);
            } else {
                app.currentBook = app.books.get(0);
            }
        }

        //  Record Listへ
        Intent intent = new Intent(this, RecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here keeps this screen off the back stack.
        finish();
    }
}
