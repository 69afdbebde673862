/*
 * Holds one game record: a titled, dated list of racks with a per-rack shot limit, a target game
 * count and a sort mode. Counts, averages and finish checks are worked out on each call by walking
 * racks, so nothing is cached between calls.
 */
package app.torvibex.support;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public final class GameRecord {
    public String title = "";
    public int shotsPerRack = 10;
    public int maxGames = 10;
    public boolean noMaxGame = false;
    public int sortMode = 1;
    public ArrayList<Rack> racks = new ArrayList<>();
    public boolean opened = false;
    public Calendar date = Calendar.getInstance();

    /** 打数を返す */
    public final int countShots() {
        int num = 0;
        for (Rack rack : racks) {
            num += rack.shots.size();
        }
        return num;
    }

    /** 完了したラック数を返す */
    public final int gameCount() {
        int num = 0;
        for (Rack rack : racks) {
            if (rack.isFull()) num++;
        }
        return num;
    }

    /** 自分以外の打数を返す */
    public final int countOtherShots(Rack excluded) {
        int num = 0;
        for (Rack rack : racks) {
            // Rack does not override equals, so this skips only the excluded instance itself, not
            // another rack with equal fields.
            if (rack.equals(excluded)) continue;
            num += rack.shots.size();
        }
        return num;
    }

    /** 自分以外の合計点を返す */
    public final int sumOtherPoints(Rack excluded) {
        int num = 0;
        for (Rack rack : racks) {
            if (rack.equals(excluded)) continue;
            num += rack.getTotal();
        }
        return num;
    }

    /** 平均点を返す （アクセスメソッド） */
    public final float average() {
        int shotNum = countShots();
        if (shotNum == 0) {
            return 0;
        }
        int points = 0;
        for (Rack rack : racks) {
            points += rack.getTotal();
        }
        // The mean is taken over all shots of all racks, not over rack averages: 10 points over 2
        // shots plus 30 over 8 gives 40/10 = 4.0.
        return (float) points / shotNum;
    }

    /**
     * Finished once maxGames racks are full. Before that, it is finished only when noMaxGame is set
     * and at least one rack is full.
     */
    public final boolean isFinished() {
        boolean anyFull = false;
        if (noMaxGame) {
            for (Rack rack : racks) {
                if (rack.isFull()) anyFull = true;
            }
        }
        // Example: maxGames 10 with 3 full racks returns anyFull, which can be true only when
        // noMaxGame is set; with 10 full racks it returns true.
        boolean isFinished = gameCount() < maxGames
                ? anyFull
                : true;
        return isFinished;
    }

    /** ラックをソートする */
    public final void sortRacks() {
        switch (sortMode) {
            case 0:
                // sortMode values 0 to 3 map to comparator arguments 4 to 7; any other value
                // leaves the order unchanged.
                Collections.sort(this.racks, new sorting.GameComparator(4));
                break;
            case 1:
                Collections.sort(this.racks, new sorting.GameComparator(5));
                break;
            case 2:
                Collections.sort(this.racks, new sorting.GameComparator(6));
                break;
            case 3:
                Collections.sort(this.racks, new sorting.GameComparator(7));
                break;
        }
    }
}
