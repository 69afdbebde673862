/*
 * Shows the rank for an average passed in the "ave" extra. It draws the rank icon, a five-cell bar
 * marking where the average falls inside that rank's range, and a table with the matching row
 * highlighted. Nothing is saved; the return button's listener receives code 8.
 */
package com.zenritix.cueskillrate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import base.ButtonClickListener;

public class RankActivity extends AppCompatActivity {
	public float averageScore = 0f;

	/**
	 * One left and one right view per table row, seven each. Index i must be the row for rank
	 * index i so that the highlight lands on the right row.
	 */
	public final int[] tvLeftIds = new int[]{
			R.id.tvRank00Left,
			R.id.tvRank01Left,
			R.id.tvRank02Left,
			R.id.tvRank03Left,
			R.id.tvRank04Left,
			R.id.tvRank05Left,
			R.id.tvRank06Left
	};
	
	public final int[] tvRightIds = new int[]{
			R.id.tvRank00Right,
			R.id.tvRank01Right,
			R.id.tvRank02Right,
			R.id.tvRank03Right,
			R.id.tvRank04Right,
			R.id.tvRank05Right,
			R.id.tvRank06Right
	};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState );
		setContentView(R.layout.activity_rank);
    	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	//フェードイン


	    //取得データの復帰
	    Intent intent = getIntent(); 
	    // A missing extra gives an average of 0, which then shows the lowest rank.
	    averageScore = intent.getFloatExtra ("ave",0);

	    findViewById(R.id.btnReturn).setOnClickListener(new ButtonClickListener(8, this));

	    //アベレージ
	    String tmpStr = String.format("%.2f", averageScore);
		TextView textView = findViewById(R.id.tvAve);
		textView.setText(tmpStr);
	    
		// ランクイメージ
        ImageView iv = findViewById(R.id.ivRank);
		int rankIdx = Globals.rankIndex(averageScore);
        iv.setImageResource(Globals.rankIcons[rankIdx]);
        
        // ランクの位置を表すイメージの表示を設定する ImageView*ランクあたりの数
        final int w = 0;
        final int h = (int) (10f * getResources().getDisplayMetrics().density);
        final int margin = (int) (1f * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        lp.setMargins(margin, 0, 0, 0);
        lp.weight = 1;
        

        //現在のランクのイメージ
        ViewGroup layRankDetail = findViewById(R.id.layRankDetail);
        layRankDetail.removeAllViews();
        
        //ランク位置
        rankIdx = Globals.rankIndex(averageScore);
		// The range runs from the previous rank's threshold up to this rank's threshold, and the
		// lowest rank starts at 0.
		int borderMax = Globals.pointThresholds[rankIdx];
        int borderMin = 0;
        if(rankIdx > 0) {
        	borderMin = Globals.pointThresholds[rankIdx-1];
        }
        
        //ランク幅の刻み幅
        float tickW = (borderMax - borderMin) / 5.0f;
        
        //ランク内の位置
        int rank = 0;
		// The last of the five ticks that the average exceeds is marked. With bounds 20 and 30,
		// tickW is 2, so an average of 25 passes 20, 22 and 24 and marks cell 2.
		for(int i=0; i< 5; i++) {
        	if( averageScore > borderMin + tickW * i ) {
        		rank = i;
        	}
        }
        
        //ランク位置表示用バー
        for(int i=0; i< 5; i++) {
        	// iv is reused here, so after this loop it no longer refers to the rank icon.
        	iv = new ImageView(this);
        	iv.setScaleType(ImageView.ScaleType.FIT_XY);
        	
        	iv.setImageResource(i == rank ? R.drawable.lay_able_blue : R.drawable.lay_disable );
        	
        	iv.setLayoutParams(lp);
        	layRankDetail.addView(iv);
        }
        
        int rankArrayIdx = Globals.rankIndex(averageScore); 
 
        for(int i=0; i< tvLeftIds.length; i++) {
        	// TextView取得
        	TextView tvLeft = (TextView)findViewById(tvLeftIds[i]);
        	TextView tvRight = (TextView)findViewById(tvRightIds[i]);
        	// Only the row matching the rank index is yellow, and all the others are reset to
        	// white.
        	tvLeft.setBackgroundColor(i == rankArrayIdx ? Color.YELLOW : Color.WHITE);
        	tvRight.setBackgroundColor(i == rankArrayIdx ? Color.YELLOW : Color.WHITE);
        }
	}
	
	@Override
	public final void finish() {
		super.finish();
		//フェードアウト
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
