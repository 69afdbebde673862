/*
 * Keeps the app's shared state (record books, the selected book, game, rack and shot) and stores
 * it in the private file Data.txt as one value per line. buildSaveData, writeGame and writeBook
 * flatten the state into lines, and saveDataFile writes them. loadData reads the lines back and
 * hands them to parseData, which with readBook and readGame walks them through the shared cursor
 * readIndex, so fields must be read in exactly the order they were written. The class also shows
 * the save snackbar, starts the background task, sizes and adds ad banners, and provides rank
 * lookup, date formatting and a click debounce.
 */
package com.zenritix.cueskillrate;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import task.TaskListener;

import com.google.android.gms.internal.ads.bi;
import com.google.android.gms.internal.ads.dj;
import com.google.android.gms.internal.ads.ro;
import com.google.android.material.snackbar.SnackbarContentLayout;

import d3.b3_2;
import d3.m2_2;
import d3.n2_2;
import d3.o2_2;
import d3.r_2;

import h3.b_2;
import h3.i_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import com.google.android.material.snackbar.Snackbar;

import app.torvibex.support.BackgroundTask;
import app.torvibex.support.GameRecord;
import support.InitCallback;
import app.torvibex.support.Rack;
import app.torvibex.support.RecordBook;
import app.torvibex.support.Shot;

import w2.j_2;

public class Globals extends Application {
    /**
     * Final, so every screen sees the same list object; parseData clears and refills it rather
     * than replacing it.
     */
    public final ArrayList<RecordBook> books;
    public Rack rack;
    public GameRecord currentRecord;
    public Shot currentShot;
    public RecordBook currentBook;
    public boolean backLight;
    public boolean skipSave = false;
    public boolean saving;
    /**
     * Parallel to rankIcons. Both must keep the same length, since getRankIndex returns an index
     * used for either.
     */
    public static final int[] pointThresholds = {3, 6, 9, 12, 16, 18, 20};

    /**
     * Seven icons, one for each of the seven thresholds, so every value rankIndex can return (0 to
     * 6) is a valid index here.
     */
    public static final int[] rankIcons = {
            R.drawable.rank_beg,
            R.drawable.rank_c,
            R.drawable.rank_b,
            R.drawable.rank_a,
            R.drawable.rank_sa,
            R.drawable.rank_pro,
            R.drawable.rank_top_pro,

    };

    public final boolean initialized = true;

    /** Where true, each screen adds a banner to its layAd. */
    public boolean adsEnabled = true;

    /**
     * Static, so one debounce window covers every caller of isClickBlocked. Starting at 0 means
     * the first click is never blocked.
     */
    public static long lastClickTime = 0;

    /**
     * backLight starts true here; initData later replaces it with the stored setting.
     */
    public Globals() {
        books = new ArrayList<>();
        forceSave = false;
        saving = false;
        backLight = true;
    }



    /**
     * Layout: version, package name, the mode word "all", the current game, the book count, then
     * each book. parseData checks the first three lines, in that order, before reading anything
     * else.
     */
    public final ArrayList<String> buildSaveData() {
        ArrayList<String> resultList = new ArrayList();

        // parseData reads the saved current game and the books only under version 1, so this
        // number must match that branch.
        int ver = 1;
        resultList.add(Integer.toString(ver));
        resultList.add(getPackageName());
        resultList.add("all");

        // A fresh GameRecord is stored here as well as written, so after a save currentRecord is
        // never null.
        if (currentRecord == null) {
            currentRecord = new GameRecord();
        }

        writeGame(resultList,currentRecord);

        int n = books.size();
        resultList.add(Integer.toString(n));
        for (int i = 0; i < n; i++) {
            RecordBook book = books.get(i);
            writeBook(resultList,book);
        }

        return resultList;
    }

    /**
     * Writes the escaped name, then the game count, then each game through writeGame. readBook and
     * the version 1 branch of parseData read this same sequence back.
     */
    public static void writeBook(ArrayList resultList, RecordBook book) {
        // Escape commas and line breaks so the value stays on one line
        String outS = book.name;
        outS = outS.replaceAll(",","@comma@");
        // "\r\n" is replaced before "\n" and "\r", so a two-character line break becomes one
        // marker instead of two.
        outS = outS.replaceAll("\r\n","@ret@");
        outS = outS.replaceAll("\n","@ret@");
        outS = outS.replaceAll("\r","@ret@");
        resultList.add(outS);

            int nGame = book.games.size();
            resultList.add(Integer.toString(nGame));
            for (int i = 0; i < nGame; i++) {
                GameRecord game = book.games.get(i);
                writeGame(resultList,game);

            }

    }

    /**
     * Appends one game as consecutive lines: title, shotsPerRack, maxGames, noMaxGame, sortMode, date
     * millis and rack count. Each rack then adds number, shotLimit, open, lastUpdated,
     * calendar millis, shot count and one line per shot's points. A game with one rack of two
     * shots takes 7 + 6 + 2 = 15 lines. readGame and readBook consume this exact order.
     */
    public static void writeGame(ArrayList resultList, GameRecord game) {
        // Escape commas and line breaks so the value stays on one line
        String outS = game.title;
        outS = outS.replaceAll(",","@comma@");
        outS = outS.replaceAll("\r\n","@ret@");
        outS = outS.replaceAll("\n","@ret@");
        outS = outS.replaceAll("\r","@ret@");
        resultList.add(outS);

        // Numbers and booleans are written with toString and cannot contain commas or line breaks,
        // so only the title needs escaping.
        resultList.add(Integer.toString(game.shotsPerRack));
        resultList.add(Integer.toString(game.maxGames));
        resultList.add(Boolean.toString(game.noMaxGame));
        resultList.add(Integer.toString(game.sortMode));
        // A null date is written as 0, and parseCalendar turns 0 into a Calendar set to
        // millisecond 0, not null.
        long  millis = 0;
        if (game.date != null) {
            millis = game.date.getTimeInMillis();
        }

        resultList.add(Long.toString(millis));
        int nRacks = game.racks.size();
        resultList.add(Integer.toString(nRacks));
        for (int i = 0; i < nRacks; i++) {
            Rack rack = game.racks.get(i);
            resultList.add(Integer.toString(rack.number));
            resultList.add(Integer.toString(rack.shotLimit));
            resultList.add(Boolean.toString(rack.open));
            resultList.add(Long.toString(rack.lastUpdated));

            millis = 0;
            if (rack.calendar != null) {
                millis = rack.calendar.getTimeInMillis();
            }
            resultList.add(Long.toString(millis));

            int nShots = rack.shots.size();
            resultList.add(Integer.toString(nShots));
            for (int j = 0; j < nShots; j++) {
                Shot shot = rack.shots.get(j);
                resultList.add(Integer.toString(shot.points));
            }

        }
    }

    /**
     * Cursor into the line list, shared by parseData, readBook and readGame. Each field read
     * advances it by one, so it must be reset before every parse; parseData sets it to 2.
     */
    public int readIndex;

    /**
     * Returns null for a line that is not a valid long, including null, because Long.parseLong
     * throws NumberFormatException in those cases. Any number, including 0, gives a Calendar.
     */
    public static Calendar parseCalendar(String s) {
        Calendar d = null;
        try {
            Long l = Long.parseLong(s);
            d = Calendar.getInstance();
            d.setTimeInMillis(l);
        } catch (NumberFormatException e) {

        }
        return d;
    }

    /**
     * Returns false and shows a toast when the first line is missing or is not an integer. A file
     * with fewer lines than its counts promise makes a list lookup throw; loadData catches that
     * and shows its load-error toast.
     */
    public final boolean parseData(ArrayList resultList) {

        boolean blnRet = false;

        int ver = -1;
        if ((resultList.size() >= 1)
                && isInteger((String) resultList.get(0))) {
            ver = Integer.parseInt((String) resultList.get(0));
        }
        if (ver == -1) {
            Toast.makeText(this, this.getString(R.string.msg_cant_read_file), Toast.LENGTH_SHORT).show();
            return false;
        }
        readIndex = 2;

        // Lines from a file whose second line is not this app's package name are rejected with
        // false and no toast.
        if (((String) resultList.get(1)).equals(getPackageName())) {
            blnRet = true;
            // The mode word is consumed here. A word other than "one" or "all", or a version that
            // neither branch handles, leaves blnRet true with nothing loaded.
            switch ((String) resultList.get(readIndex++)) {
                case "one":
                    if (ver == 0) {
                        RecordBook book = currentBook;
                        blnRet = readBook(resultList,book);
                    }
                    break;
                case "all":
                    if (ver == 0) {
                        String sN = (String) resultList.get(readIndex++);
                        if (isInteger(sN)) {
                            int nBook = Integer.parseInt(sN);
                            // The list is cleared before reading, so if a book fails to parse,
                            // only the books read before it remain.
                            books.clear();
                            for (int i = 0; i < nBook; i++) {
                                RecordBook book = new RecordBook();
                                blnRet = readBook(resultList,book);
                                if (!blnRet) {
                                    break;
                                }
                                // currentBook ends up as the last book that parsed.
                                currentBook = book;
                                books.add(book);

                            }
                        } else {
                            blnRet = false;
                        }
                    } else {
                        // Version 1 follows buildSaveData's order: the current game first, then
                        // the book count and the books.
                        if (ver == 1) {
                            currentRecord = readGame(resultList);
                            // A current game that fails to parse is replaced by an empty
                            // GameRecord, and loading continues.
                            if (currentRecord == null) {
                                currentRecord = new GameRecord();
                            }
                            String sN = (String) resultList.get(readIndex++);
                            if (isInteger(sN)) {
                                blnRet = true;
                                int nBook = Integer.parseInt(sN);
                                books.clear();
                                for (int i = 0; i < nBook; i++) {
                                    RecordBook book = new RecordBook();

                                    // Decoding reverses writeBook: "@ret@" becomes the platform
                                    // line separator and "@comma@" becomes a comma.
                                    String retSeparator = System.getProperty("line.separator");
                                    book.name = ((String)resultList.get(readIndex++)).replaceAll("@ret@",retSeparator).replaceAll("@comma@",",");

                                    book.games = new ArrayList();
                                    String sNGame = (String) resultList.get(readIndex++);
                                    if (isInteger(sNGame)) {
                                        int numGame = Integer.parseInt(sNGame);
                                        for (int j = 0; j < numGame; j++) {
                                            GameRecord game = readGame(resultList);
                                            // A game that fails to parse is added as an empty
                                            // GameRecord, so the book keeps its stated game count.
                                            if (game == null) {
                                                game = new GameRecord();
                                            }
                                            book.games.add(game);

                                        }
                                        blnRet = true;
                                    } else {
                                        blnRet = false;
                                    }
                                    if (!blnRet) {
                                        break;
                                    }
                                    currentBook = book;
                                    books.add(book);

                                }
                            } else {
                                blnRet = false;
                            }
                        }
                    }
                    break;
            }
        }
        return blnRet;
    }

    /**
     * Reads one book in writeBook's order into the given book and returns false at the first
     * numeric field that does not parse. Fields and games filled before that point stay on the
     * book, and readIndex stays where reading stopped.
     */
    public final boolean readBook(ArrayList resultList, RecordBook book) {
        String retSeparator = System.getProperty("line.separator");
        book.name = ((String)resultList.get(readIndex++)).replaceAll("@ret@",retSeparator).replaceAll("@comma@",",");

        book.games = new ArrayList();
        String sn = (String) resultList.get(readIndex++);
        if (!isInteger(sn)) {
            return false;
        }
        int n = Integer.parseInt(sn);


        for (int i = 0; i < n; i++) {

            GameRecord game = new GameRecord();

            retSeparator = System.getProperty("line.separator");
            game.title = ((String)resultList.get(readIndex++)).replaceAll("@ret@",retSeparator).replaceAll("@comma@",",");

            sn = (String) resultList.get(readIndex++);
            if (!isInteger(sn)) {
                return false;
            }
            game.shotsPerRack = Integer.parseInt(sn);
            sn = (String) resultList.get(readIndex++);
            if (!isInteger(sn)) {
                return false;
            }
            game.maxGames = Integer.parseInt(sn);
            // Boolean.parseBoolean gives false for any text other than "true" (ignoring case), so
            // this field cannot fail the read.
            game.noMaxGame = Boolean.parseBoolean((String) resultList.get(readIndex++));
            sn = (String) resultList.get(readIndex++);
            if (!isInteger(sn)) {
                return false;
            }
            game.sortMode = Integer.parseInt(sn);
            game.date = parseCalendar((String) resultList.get(readIndex++));


            game.racks = new ArrayList();
            sn = (String) resultList.get(readIndex++);
            if (!isInteger(sn)) {
                return false;
            }

            int ra = Integer.parseInt(sn);
            for (int j = 0; j < ra; j++) {
                Rack rack = new Rack();
                sn = (String) resultList.get(readIndex++);
                if (!isInteger(sn)) {
                    return false;
                }
                rack.number = Integer.parseInt(sn);
                sn = (String) resultList.get(readIndex++);
                if (!isInteger(sn)) {
                    return false;
                }
                rack.shotLimit = Integer.parseInt(sn);
                rack.open = Boolean.parseBoolean((String) resultList.get(readIndex++));

                // lastUpdated is a long and may be outside int range, so isInteger cannot check
                // it; this trial parse checks it first.
                sn = (String) resultList.get(readIndex++);
                try {
                    Long l = Long.parseLong(sn);
                } catch (NumberFormatException e) {
                    return false;
                }
                rack.lastUpdated = Long.parseLong(sn);

                rack.calendar = parseCalendar((String) resultList.get(readIndex++));


                rack.shots = new ArrayList();
                sn = (String) resultList.get(readIndex++);
                if (!isInteger(sn)) {
                    return false;
                }
                int shot = Integer.parseInt(sn);
                for (int k = 0; k < shot; k++) {
                    Shot shotPoint = new Shot();

                    sn = (String) resultList.get(readIndex++);
                    if (!isInteger(sn)) {
                        return false;
                    }
                    shotPoint.points = Integer.parseInt(sn);
                    rack.shots.add(shotPoint);

                }
                game.racks.add(rack);

            }
            book.games.add(game);

        }
        return true;
    }

    /**
     * Reads one game in writeGame's order. It returns null at the first integer or long field that
     * does not parse and leaves readIndex at that point. Date and boolean lines never cause a
     * failure.
     */
    public final GameRecord readGame(ArrayList resultList) {
        GameRecord game = new GameRecord();
        String retSeparator = System.getProperty("line.separator");
        game.title = ((String)resultList.get(readIndex++)).replaceAll("@ret@",retSeparator).replaceAll("@comma@",",");

        String sn = (String) resultList.get(readIndex++);
        if (!isInteger(sn)) {
            return null;
        }
        game.shotsPerRack = Integer.parseInt(sn);
        sn = (String) resultList.get(readIndex++);
        if (!isInteger(sn)) {
            return null;
        }
        game.maxGames = Integer.parseInt(sn);
        game.noMaxGame = Boolean.parseBoolean((String) resultList.get(readIndex++));
        sn = (String) resultList.get(readIndex++);
        if (!isInteger(sn)) {
            return null;
        }
        game.sortMode = Integer.parseInt(sn);

        game.date = parseCalendar((String) resultList.get(readIndex++));


        game.racks = new ArrayList();
        sn = (String) resultList.get(readIndex++);
        if (!isInteger(sn)) {
            return null;
        }

        int ra = Integer.parseInt(sn);
        for (int j = 0; j < ra; j++) {
            Rack rack = new Rack();
            sn = (String) resultList.get(readIndex++);
            if (!isInteger(sn)) {
                return null;
            }
            rack.number = Integer.parseInt(sn);
            sn = (String) resultList.get(readIndex++);
            if (!isInteger(sn)) {
                return null;
            }
            rack.shotLimit = Integer.parseInt(sn);
            rack.open = Boolean.parseBoolean((String) resultList.get(readIndex++));

            sn = (String) resultList.get(readIndex++);
            try {
                Long l = Long.parseLong(sn);
            } catch (NumberFormatException e) {
                return null;
            }
            rack.lastUpdated = Long.parseLong(sn);

            rack.calendar = parseCalendar((String) resultList.get(readIndex++));


            rack.shots = new ArrayList();
            sn = (String) resultList.get(readIndex++);
            if (!isInteger(sn)) {
                return null;
            }
            int shot = Integer.parseInt(sn);
            for (int k = 0; k < shot; k++) {
                Shot shotPoint = new Shot();

                sn = (String) resultList.get(readIndex++);
                if (!isInteger(sn)) {
                    return null;
                }
                shotPoint.points = Integer.parseInt(sn);
                rack.shots.add(shotPoint);

            }
            game.racks.add(rack);

        }
        return game;
    }

    /**
     * Integer.parseInt decides: null, empty text, decimals and values beyond int range such as
     * "2147483648" all give false.
     */
    public static boolean isInteger(String s) {
        boolean blnRet;
        try {
            Integer.parseInt(s);
            blnRet = true;
        } catch (NumberFormatException e) {
            blnRet = false;
        }
        return blnRet;
    }

    public boolean forceSave;

    /**
     * Holds the most recent snackbar from showSaveMessage. That snackbar is indefinite, so it
     * stays on screen until code dismisses it through this field.
     */
    public Snackbar snackbar;

    /**
     * A null view returns without showing anything. A view with no suitable ancestor throws
     * IllegalArgumentException.
     */
    public final void showSaveMessage(View view) {
        android.util.Log.d("hay_test","dspMsgSave");

        if (view == null) {
            return;
        }
        final String text = getResources().getString(R.string.msg_save);

        // Walk up to a CoordinatorLayout or the content frame, otherwise keep the last FrameLayout seen
        ViewGroup targetParent = null;
        View current = view;
        while (current != null) {
            if (current instanceof CoordinatorLayout) {
                targetParent = (ViewGroup) current;
                break;
            }
            // A FrameLayout is remembered but the climb goes on, so without a CoordinatorLayout or
            // the content frame, the highest FrameLayout found is used.
            if (current instanceof FrameLayout) {
                targetParent = (ViewGroup) current;
                if (current.getId() == android.R.id.content) {
                    break;
                }
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        if (targetParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        // -2: shown until dismissed
        Snackbar snackbar = Snackbar.make(targetParent, text, Snackbar.LENGTH_INDEFINITE);

        this.snackbar = snackbar;

        // A translucent black tint, set on the snackbar's root view.
        int backgroundColor = Color.parseColor("#a0000000");
        ColorStateList backgroundTint = ColorStateList.valueOf(backgroundColor);

        snackbar.getView().setBackgroundTintList(backgroundTint);

        // Hand the snackbar to the manager so it gets shown
        snackbar.show();
    }


    @Override
    public final void onCreate() {
        super.onCreate();
    }

    /**
     * A missing file returns quietly and leaves the current state as it is. parseData's boolean
     * result is not checked here; only an exception it throws leads to the load-error toast.
     */
    public final void loadData() {
        File file;
        file = getFileStreamPath("Data.txt");
        if (!file.exists()) {
            return;
        }


        final ArrayList resultList = new ArrayList();

        try {
            FileInputStream in = new FileInputStream(file);
            InputStreamReader isr = null;
            // Lines are decoded as UTF-8, matching the writer in saveDataFile. Any IOException
            // while reading returns without parsing.
            isr = new InputStreamReader(in, "UTF8");

            final BufferedReader br = new BufferedReader(isr);
            String inS;
            while ((inS = br.readLine()) != null) {
                resultList.add(inS);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }


        try {
            parseData(resultList);
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, this.getString(R.string.msg_load_error), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Reads "isBackLight" from the private "SettingData" preferences. When the key is absent,
     * backLight is set to true.
     */
    public final void initData() {
        SharedPreferences prefs = this.getSharedPreferences(
                "SettingData", Context.MODE_PRIVATE);
        boolean bln = prefs.getBoolean("isBackLight", true);
        backLight = bln;
    }

    /**
     * Linear search with equals. When nothing matches, the loop ends at size() and the result
     * becomes -1; the same holds when currentBook is null.
     */
    public final int indexOfCurrentBook() {
        int index;
        for (index = 0; index < books.size(); index++) {
            if (books.get(index).equals(currentBook)) {
                break;
            }
        }
        if (index >= books.size()) {
            index = -1;
        }
        return index;
    }

    public final int indexOfCurrentRecord(RecordBook book) {
        int index;
        for (index = 0; index < book.games.size(); index++) {
            if (book.games.get(index).equals(currentRecord)) {
                break;
            }
        }
        if (index >= book.games.size()) {
            index = -1;
        }
        return index;
    }

    /**
     * Compares against the rack field, not against a rack passed in. The game must not be null.
     */
    public final int indexOfCurrentRack(GameRecord game) {
        int index;
        for (index = 0; index < game.racks.size(); index++) {
            if (game.racks.get(index).equals(rack)) {
                break;
            }
        }
        if (index >= game.racks.size()) {
            index = -1;
        }
        return index;
    }

    public final int indexOfCurrentShot(Rack rack) {
        int index;
        for (index = 0; index < rack.shots.size(); index++) {
            if (rack.shots.get(index).equals(currentShot)) {
                break;
            }
        }
        if (index >= rack.shots.size()) {
            index = -1;
        }
        return index;
    }

    /**
     * Passing true clears skipSave. Passing false with no books sets skipSave, which then blocks
     * every save until a call passes true.
     */
    public final void saveDataFile(boolean blnNotSkip) {
        if (blnNotSkip) {
            skipSave = false;
        } else {
            if (books.size() == 0) {
                skipSave = true;
            }
        }
        // A save already in progress makes this call return without writing.
        if (saving == true) {
            return;
        }
        if (skipSave == true) {
            return;
        }
        saving = true;
        android.util.Log.d("hay_save","saveDataFile 本体");
        // The whole state is rebuilt and the file rewritten on each save; openFileOutput in
        // MODE_PRIVATE replaces the earlier contents.
        ArrayList resultList = buildSaveData();
        try {
            FileOutputStream out;
            out = openFileOutput("Data.txt", Context.MODE_PRIVATE);
            // A failed write, such as a full disk, throws to the catch below.
            OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
            for (Object value : resultList) {
                writer.append(value + "\n");
            }
            writer.close();
        } catch (IOException e) {
            // エラー発生時の処理: shown on the main thread, since the background save ends here too
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show());
        }
        // Reached after a successful write or a caught IOException, so saving is cleared after
        // either of them.
        saving = false;
    }

    /**
     * The snackbar is shown before the task starts. The task gets a TaskListener bound to this
     * application and this application as its parameter.
     */
    public final void refreshView(View view) {
        showSaveMessage(view);
        TaskListener listener = new TaskListener(this);
        forceSave = false;
        BackgroundTask task = new BackgroundTask();
        task.listener = listener;
        task.execute(this);
    }

    /**
     * Adds a banner for the given ad unit to view, sized from the screen, and passes it the
     * request ar. The first call also runs a one-time start-up under two locks before the banner
     * is created.
     */
    public final void loadBanner(String id, w2.f_2 ar, ViewGroup view) {
        InitCallback listener = new InitCallback();
        o2_2 settingManager = o2_2.e();

        // Register the listener; only the first caller starts the initialization
        boolean startInit = false;
        synchronized (settingManager.a) {
            if (settingManager.c) {
                settingManager.b.add(listener);
            } else if (!settingManager.d) {
                settingManager.c = true;
                settingManager.b.add(listener);
                startInit = true;
            } else {
                settingManager.d();
            }
        }
        // The start-up work runs outside the first lock, under a second one, so other callers can
        // still enter the first lock and register while it runs.
        if (startInit) {
            synchronized (settingManager.e) {
                try {
                    settingManager.c(this);
                    settingManager.f.w2(new n2_2(settingManager));
                    settingManager.f.B0(new ro());
                    w2.o_2 config = settingManager.g;
                    if (config.a != -1 || config.b != -1) {
                        try {
                            settingManager.f.Y2(new b3_2(config));
                        } catch (RemoteException e) {
                            i_2.e("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e) {
                    i_2.h("MobileAdsSettingManager initialization failed", e);
                }
                bi.a(this);
                // Two branches post the start-up work to executors on other threads; the last
                // branch runs it on the calling thread.
                if ((Boolean) dj.a.k() && (Boolean) r_2.d.c.a(bi.Ka)) {
                    i_2.b("Initializing on bg thread");
                    b_2.a.execute(new m2_2(settingManager, this, 0));
                } else if ((Boolean) dj.b.k() && (Boolean) r_2.d.c.a(bi.Ka)) {
                    b_2.b.execute(new m2_2(settingManager, this, 1));
                } else {
                    i_2.b("Initializing on calling thread");
                    settingManager.b(this);
                }
            }
        }

        j_2 adView = new w2.h_2(this);
        adView.setAdUnitId(id);
        view.addView(adView);
        Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        disp.getMetrics(outMetrics);

        float webdensity = outMetrics.density;
        // Holds the screen width in dp, not pixels: 1080 px at density 3.0 gives 360.
        int adWidthPixels = (int) (outMetrics.widthPixels / webdensity);

        // Screen height in dp, or -1 when it cannot be read
        Resources resources = (getApplicationContext() != null ? getApplicationContext() : this).getResources();
        int screenHeight;
        DisplayMetrics displayMetrics;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }

        w2.g_2 adSize;
        if (screenHeight == -1) {
            adSize = w2.g_2.k;
        } else {
            // Banner height follows the width, capped at 15% of the screen and never under 50
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int adHeight;
            // For 360 dp wide and 720 dp high: 360 is at most 432, so the height is round(360 /
            // 320 × 50) = 56, and maxHeight is min(90, 108) = 90.
            if (adWidthPixels > 655) {
                adHeight = Math.round((adWidthPixels / 728.0F) * 90.0F);
            } else if (adWidthPixels > 632) {
                adHeight = 81;
            } else if (adWidthPixels > 526) {
                adHeight = Math.round((adWidthPixels / 468.0F) * 60.0F);
            } else if (adWidthPixels > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round((adWidthPixels / 320.0F) * 50.0F);
            }
            // When the screen is under about 333 dp high, maxHeight falls below 50 and the lower
            // limit of 50 wins.
            adHeight = Math.max(Math.min(adHeight, maxHeight), 50);
            adSize = new w2.g_2(adWidthPixels, adHeight);
        }
        adSize.d = true;
        adView.setAdSize(adSize);
        adView.a(ar);
    }

    /**
     * Builds a request from a builder with nothing added to it.
     */
    public static w2.f_2 buildAdRequest() {
        w2.e_2 builder = new w2.e_2();
        return new w2.f_2(builder);
    }

    /**
     * The Japan locale and every other locale both get their request from buildAdRequest.
     */
    public static w2.f_2 createAdRequest() {
        w2.f_2 blnRet;
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            blnRet = buildAdRequest();
        } else {
            blnRet = buildAdRequest();
        }
        return blnRet;
    }

    /**
     * Returns the first index whose threshold is at least averagePoints, clamped to the last
     * index. 10.5 gives 3 (threshold 12) and 25 gives 6. NaN also gives 6, because every
     * comparison with it is false. The result indexes rankIcons as well.
     */
    public static int rankIndex(float averagePoints) {
        int index;
        for (index = 0; index < pointThresholds.length; index++) {
            if (averagePoints <= pointThresholds[index]) {
                break;
            }
        }
        if (index >= pointThresholds.length) {
            index = pointThresholds.length - 1;
        }
        return index;
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. Hours use the 24-hour field, and each field is
     * zero-padded, giving "yyyy-MM-dd HH:mm". A null date throws.
     */
    public static String formatDateTime(Calendar date) {
        String formattedString;
        formattedString = String.format("%04d", date.get(Calendar.YEAR)) + "-";
        formattedString += String.format("%02d", date.get(Calendar.MONTH)+1) + "-";
        formattedString += String.format("%02d", date.get(Calendar.DATE)) + " ";
        formattedString += String.format("%02d", date.get(Calendar.HOUR_OF_DAY)) + ":";
        formattedString += String.format("%02d", date.get(Calendar.MINUTE));
        return formattedString;
    }

    /**
     * Same as formatDateTime without the time part, giving "yyyy-MM-dd".
     */
    public static String formatDate(Calendar date) {
        String formattedString;
        formattedString = String.format("%04d", date.get(Calendar.YEAR)) + "-";
        formattedString += String.format("%02d", date.get(Calendar.MONTH)+1) + "-";
        formattedString += String.format("%02d", date.get(Calendar.DATE));
        return formattedString;
    }

    /**
     * A blocked click does not update lastClickTime, so the 700 ms window counts from the last
     * accepted click. If a click is accepted at 1000, a click at 1500 is blocked and one at 1800
     * is accepted.
     */
    public static boolean isClickBlocked() {
        boolean blnRet;
        long time = System.currentTimeMillis();
        if (time - lastClickTime <= 700) {
            blnRet = true;
        } else {
            lastClickTime = time;
            blnRet = false;
        }
        return blnRet;
    }
}
