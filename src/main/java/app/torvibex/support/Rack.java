/*
 * Holds one rack of shots with a shot limit and an open flag. Its total, average, score and status
 * are derived from the shots list on each call.
 */
package app.torvibex.support;

import com.zenritix.cueskillrate.Globals;

import java.util.ArrayList;
import java.util.Calendar;

public final class Rack {

    /** 連番 */
    public int number;
    /** 打数上限 */
    public int shotLimit;
    /** 終了フラグ */
    public boolean open;
    /** 最終更新日時 （ミリ秒） */
    public long lastUpdated;
    /** 打球リスト */
    public ArrayList<Shot> shots;
    /** 更新フラグ */
    public boolean modified;
    /** カレンダー */
    public Calendar calendar;

    public Rack() {
        open = true;
        lastUpdated = 0L;
        calendar = Calendar.getInstance();
        shots = new ArrayList<>();
        modified = false;
    }

    /** フィールドを初期化しないコンストラクタ */
    public Rack(int dummy) {
    }

    /** 平均点を返す （アクセスメソッド） */
    public final float getAverage() {
        int shotNum = shots.size();
        return shotNum == 0 ? 0 : (float) getTotal() / shotNum;
    }

    /** 得点を返す （アクセスメソッド） */
    public final int getScore() {
        return Globals.rankIndex(getAverage());

    }

    /** ステータスを返す */
    public final int getStatus() {
        // No shots: open gives 0 if lastUpdated is 0, else 2, and not open gives 1. With shots, a
        // full rack gives 3 before open is checked. Example: 10 of 10 shots gives 3.
        return shots.size() == 0
                ? open ? lastUpdated == 0 ? 0 : 2 : 1
                : isFull() ? 3 : open ? 2 : 1;
    }

    /** データ登録の可否を返す */
    public final boolean isFull() {
        return shots.size() >= shotLimit;
    }

    /** 得点を集計して返す （アクセスメソッド） */
    public final int getTotal() {
        int total = 0;
        for (Shot shot : shots) {
            total += shot.points;
        }

        return total;
    }
}
