/*
 * Shows one spinner of wall levels 0 to 11 and one of wall breaker levels 0 to 6. When both
 * choices are nonzero, it looks up a number in the wall_matrix table and shows it. The two
 * selection listeners store the spinner positions in shared fields and call startCalculate.
 * startCalculate uses the wall level to pick the column and the breaker level to pick the row.
 */
package com.galsavik;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class WallBreakers extends Activity {
	public ArrayList<SpinnerModel> CustomListViewValuesArr = new ArrayList<SpinnerModel>();
	public ArrayList<SpinnerModel> CustomListViewValuesArr_WallBreakers = new ArrayList<SpinnerModel>();
	WallBreakers activity = null;
	CustomAdapter_Walls adapter;
	CustomAdapter_WallBreakers adapterwallbreakers;
	/**
	 * Spinner positions, which equal level numbers because both lists start at level 0; a value of
	 * 0 keeps the other listener from starting a lookup.
	 */
	int SelectedWallLvl = 0,SelectedBreakerLvl =0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallbreaker);	
		activity = this;
		
		TextView tv_txt = (TextView) findViewById(R.id.textView_min);
		tv_txt.setText(getResources().getString(R.string.Minimum)+ " "+ getResources().getString(R.string.WallBreakers));
		
		Spinner SpinnerOne= (Spinner) findViewById(R.id.spinner_Walls);	
		setListData();		
		Resources res = getResources();
		adapter = new CustomAdapter_Walls( activity, R.layout.spinner_rows, CustomListViewValuesArr,res );
					
		SpinnerOne.setAdapter(adapter);
		SpinnerOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
	        	// A calculation starts only once both spinners hold a nonzero level, so selecting
	        	// level 0 leaves the shown value unchanged.
	        	SelectedWallLvl = position;
	        	if (SelectedBreakerLvl > 0)
	    		{
	    			startCalculate();
	    		}
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> parentView) {
	        }
	    });
		
		Spinner SpinnerLevelOne= (Spinner) findViewById(R.id.spinner_WallBreakerLevel);	
		setListDataWallBreakers();		
		adapterwallbreakers = new CustomAdapter_WallBreakers( activity, R.layout.spinner_rows, CustomListViewValuesArr_WallBreakers,res );
		SpinnerLevelOne.setAdapter(adapterwallbreakers);
		SpinnerLevelOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
	        	SelectedBreakerLvl = position;
	        	if (SelectedWallLvl > 0)
	    		{
	    			startCalculate();
	    		}
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> parentView) {
	        }
	    });
	        	
		
	}
	
	public void setListData()
	{
	    // Builds 12 rows, where position i is wall level i and its image name is "walls_" followed
	    // by i.
	    for (int i = 0; i < 12; i++) 
	    {
	        final SpinnerModel sched = new SpinnerModel();
	        sched.setCompanyName(getResources().getString(R.string.Level)+String.valueOf(i)); 
	        sched.setImage("walls_"+i);
	        CustomListViewValuesArr.add( sched );
	    }
	}
	
	public void setListDataWallBreakers()
	{
	    for (int i = 0; i < 7; i++) 
	    {
	        final SpinnerModel sched = new SpinnerModel();
	        sched.setCompanyName(getResources().getString(R.string.Level)+String.valueOf(i)); 
	        // Every breaker level row shows the same image; only the label changes.
	        sched.setImage("troops_5");
	        CustomListViewValuesArr_WallBreakers.add( sched );
	    }
	} 
	
	public void startCalculate()
	{
		// Shown as is when the query returns no row.
		String MinWallBreaker = "1";
		DataBaseHelper myDbHelper = new DataBaseHelper(this);			
		 	
			if (SelectedWallLvl>0)
			{
				try 
				{
					myDbHelper.openDataBase();
					// For example, wall level 5 with breaker level 3 runs SELECT _5 FROM
					// wall_matrix WHERE _id = '3'.
					Cursor QuestCursor = myDbHelper.SelectRows("SELECT _" +SelectedWallLvl +" FROM wall_matrix WHERE _id = '"+ SelectedBreakerLvl+"'" );				
					QuestCursor.moveToFirst();
					if(QuestCursor != null&& QuestCursor.getCount() > 0)
					{
						// If several rows match, the loop keeps the value from the last one.
						do
						{		
					
							MinWallBreaker = QuestCursor.getString(0);				
					
						}while(QuestCursor.moveToNext());
					}
					QuestCursor.close();
					myDbHelper.close();
				} 
				catch(SQLException sqle)
				{
					throw sqle;			
				}
			}
			// Updated on every call, so it shows either the fetched value or the default.
			TextView tv_MinWallBreakers = (TextView) findViewById(R.id.textV_MinWallBreakers);		
			tv_MinWallBreakers.setText(MinWallBreaker);
	}
				
		
	
	}
