/*
 * Shows one row per Assessment score: the type name, earned, possible and note text, the weight
 * and a comment. When showWeights is set, a "score x weight% = weighted" breakdown is added. Rows
 * are inflated once, and their views are cached in a ScoreDetailHolder tag. A null list counts as
 * empty.
 */
package com.britenex.melredor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melredor.R;
import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;

import java.util.List;

public final class ScoreDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;
    private boolean showWeights;
    
    public ScoreDetailAdapter(Context context, List items, boolean showWeights) {
        inflater = LayoutInflater.from(context);
    	this.items = items;
    	this.showWeights = showWeights;
    }

    @Override
	public final int getCount() {
        return items == null ? 0 : items.size();
    }
            
    @Override
	public final Object getItem(int position) {
    	// getItem returns the position, while getItemId returns the Assessment's own id.
    	return position;
    }
       
    @Override	
    public final long getItemId(int position) {
    	final Assessment item = (Assessment) items.get(position);
    	return Long.valueOf(item.id);
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        if (MyApp.debug) Log.e("BaseAdapterListScore", "getView");
    	
        ScoreDetailHolder holder;
    	
    	// Views are looked up only for a freshly inflated row; a recycled row reuses the holder
    	// from its tag.
    	if (row == null) {
    		row = inflater.inflate(R.layout.list_score_detail, parent, false);
    		final ScoreDetailHolder holder2 = new ScoreDetailHolder();

    		holder2.typeView = (TextView) row.findViewById(R.id.tv_type);
    		holder2.scoreEarnedView = (TextView) row.findViewById(R.id.tv_scoree);
    		holder2.scorePossibleView = (TextView) row.findViewById(R.id.tv_scorep);
    		holder2.scoreNoteView = (TextView) row.findViewById(R.id.tv_scorel);
    		holder2.weightView = (TextView) row.findViewById(R.id.tv_weight);
    		holder2.commentView = (TextView) row.findViewById(R.id.tv_comment);
    		holder2.weightedView = (TextView) row.findViewById(R.id.tv_weighted);
    		
    		// Grey text is set only at inflation, so recycled rows keep it.
    		holder2.commentView.setTextColor(0xFF888888);
    		holder2.weightedView.setTextColor(0xFF888888);
    		
    		row.setTag(holder2);
    		holder = holder2;
    	} else {
    		holder = (ScoreDetailHolder) row.getTag();
    	}

    	final Assessment item = (Assessment) items.get(position);
    	final float pointsEarned = item.score;
    	// The weight is a percentage, so dividing by 100 gives the factor applied to the score.
    	final float weight = item.weight / 100;
    	final float pointsWeighted = weight * pointsEarned;
    	String scoreWeighted = "";
    	// item.type must be a valid index into EventTypes.eventTypeNames.
    	final String type = EventTypes.eventTypeNames[item.type];
    	// The breakdown appears only when weights are shown and the product is non-zero, so a zero
    	// score or a zero weight leaves it blank.
    	if (showWeights && pointsWeighted != 0) {
    	    scoreWeighted = item.scoreText 
    	            + " x " + item.weightText + "% = " 
    	            + MyApp.shortFormat.format(pointsWeighted);
    	}
    	
    	holder.typeView.setText(type);
    	holder.scoreNoteView.setText(item.scoreNoteText);

    	holder.scoreEarnedView.setText(item.scoreText);
    	// With weights shown, the possible score and the weight fill their own columns and a zero
    	// weight shows blank. Without them, the max score moves into the weight column and the
    	// possible column is cleared.
    	if (showWeights) {
    	    holder.scorePossibleView.setText(item.maxScoreText);
    	    if (item.weight == 0) {
    	        holder.weightView.setText("");
    	    } else {
    	        holder.weightView.setText(item.weightText + "%");
    	    }
    	} else {
    	    holder.scorePossibleView.setText("");
    	    holder.weightView.setText(item.maxScoreText + " ");
    	}
    	// The comment column is filled from the item's startText.
    	holder.commentView.setText(item.startText); // comment
    	holder.weightedView.setText(scoreWeighted + " ");

        return row;
    }
}
