/*
 * Lets the user pick two defences and a level for each, then reads their stats from the bundled
 * database and shows side-by-side percentage comparisons. Four spinners feed shared fields. The
 * defence spinners set SelectedDefence_One and SelectedDefence_Two and rebuild the matching level
 * spinner through buildDefenceLevel, while the level spinners set SelectedLevel_One and
 * SelectedLevel_Two. Any change calls startCalculate once both defences are past position 0; it
 * queries the defence and defence_detay tables and hands each stat pair to FillBigGood or
 * FillSmallGood, depending on whether the larger or the smaller value wins.
 */
package com.galsavik;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class CompareDefence extends Activity {
	/**
	 * Defence names from a resource string split on "#", indexed by spinner position, so
	 * NameArray[i] labels row i and is the name used in result texts.
	 */
	String[] NameArray;
	CustomAdapter_Defence_x adapter;
	/**
	 * One row per NameArray entry; both defence spinners show this same list through one shared
	 * adapter.
	 */
	public ArrayList<SpinnerModel> CustomListViewValuesArr = new ArrayList<SpinnerModel>();
	CompareDefence activity = null;
	/**
	 * Position chosen in each defence spinner, also used as the Code in the queries; 0 means no
	 * defence picked and blocks startCalculate.
	 */
	int SelectedDefence_One = 0;
	int SelectedDefence_Two = 0;
	/**
	 * Level chosen in each level spinner, stored as position + 1 so the first entry is level 1;
	 * stays 1 until a level spinner reports a selection.
	 */
	int SelectedLevel_One = 1;
	int SelectedLevel_Two = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defences);
		
		activity = this;
		final Spinner SpinnerLevelOne = (Spinner) findViewById(R.id.spinner_LevelOne);
		SpinnerLevelOne.setOnItemSelectedListener(new OnItemSelectedListener() {

			
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
					int position, long id) {
				// Only records the level until both defences are chosen, then recalculates with
				// it.
				SelectedLevel_One = position + 1;
				if (SelectedDefence_Two > 0 && SelectedDefence_One > 0)
				{
					startCalculate();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			
			}
		});
		
		final Spinner SpinnerLevelTwo = (Spinner) findViewById(R.id.Spinner_LevelTwo);
		SpinnerLevelTwo.setOnItemSelectedListener(new OnItemSelectedListener() {

			
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
					int position, long id) {
				SelectedLevel_Two = position + 1;
				if (SelectedDefence_Two > 0 && SelectedDefence_One > 0)
				{
					startCalculate();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			
			}
		});
		final Spinner SpinnerOne = (Spinner) findViewById(R.id.spinner_One);
		// Must run before setListData and before any selection, since both index NameArray by
		// spinner position.
		NameArray = getString(R.string.Defence_Names).split("#");
		setListData();
		Resources res = getResources();
		adapter = new CustomAdapter_Defence_x(activity, R.layout.spinner_rows, CustomListViewValuesArr,res);
		
		SpinnerOne.setAdapter(adapter);

		
		SpinnerOne.setOnItemSelectedListener(new OnItemSelectedListener() {

			
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
					int position, long id) {
				// A real defence rebuilds the first level spinner with that defence's level count;
				// position 0 leaves the old level list in place.
				SelectedDefence_One = position;
				if (SelectedDefence_One > 0)
				{
					ArrayAdapter levelAdapter = new ArrayAdapter(CompareDefence.this, android.R.layout.simple_spinner_item, buildDefenceLevel(SelectedDefence_One));
					SpinnerLevelOne.setAdapter(levelAdapter);
				}
				if (SelectedDefence_Two > 0 && SelectedDefence_One > 0)
				{
					startCalculate();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
		
			}
		});
		
		
		final Spinner SpinnerTwo = (Spinner) findViewById(R.id.spinner_Two);
		// Same adapter as the first spinner, so both lists show the same rows in the same order
		// and positions mean the same defence.
		SpinnerTwo.setAdapter(adapter);

		
		SpinnerTwo.setOnItemSelectedListener(new OnItemSelectedListener() {

			
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
					int position, long id) {
				SelectedDefence_Two = position;
				if (SelectedDefence_Two > 0)
				{
					ArrayAdapter levelAdapter = new ArrayAdapter(CompareDefence.this, android.R.layout.simple_spinner_item, buildDefenceLevel(SelectedDefence_Two));
					SpinnerLevelTwo.setAdapter(levelAdapter);
				}
				if (SelectedDefence_Two > 0 && SelectedDefence_One > 0)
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


		// The image name is "defence_" plus the position, so picture i pairs with NameArray[i] and
		// with Code i in the database.
		for (int i = 0; i < NameArray.length; i++) 
        {
            final SpinnerModel sched = new SpinnerModel();

			sched.setCompanyName(NameArray[i]);
            sched.setImage("defence_"+i);
            CustomListViewValuesArr.add(sched);
        }
		
	}
	/**
	 * Reads both defences' stats and fills every comparison row. For each side it reads range and
	 * attack speed from defence by Code, then damage per second, hit points, cost and build time
	 * from defence_detay by Code and Level. If a side has no detail row for its level, LevelError
	 * takes that defence's name, and the second side overwrites the first when both lack one.
	 */
	public void startCalculate()
	{
		String Name_One=NameArray[SelectedDefence_One];
		String Name_Two=NameArray[SelectedDefence_Two];
		String SQL = "SELECT `Range `, Attackpeed FROM defence WHERE Code = '"+SelectedDefence_One+"'";
		float Range_One = 0,Range_Two=0, AttackSpeed_One = 0,AttackSpeed_Two = 0, Damage_One = 0,Damage_Two=0, HitPoints_One = 0,HitPoints_Two=0, Cost_One = 0,Cost_Two=0;
		String BuildTime_One = "",BuildTime_Two="",LevelError="false";
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
 		try {
 			myDbHelper.openDataBase();	
 				
			Cursor QuestCursor =myDbHelper.SelectRows(SQL);
			
			// Walks every matching row and keeps the last one's values; with no row the stats stay
			// 0.
			for( QuestCursor.moveToFirst(); !QuestCursor.isAfterLast();)
			{	
				Range_One = Float.parseFloat(QuestCursor.getString(0));
				AttackSpeed_One = Float.parseFloat(QuestCursor.getString(1));
				QuestCursor.moveToNext();
			}
			QuestCursor.close();
			SQL =  "SELECT DamageSecond, Hitpoints, Cost, BuildTime FROM defence_detay WHERE Code = '"+SelectedDefence_One+"' AND Level = '"+SelectedLevel_One+"'";
			QuestCursor =myDbHelper.SelectRows(SQL); 
			while (!QuestCursor.isAfterLast())
			{	
				Damage_One = Float.parseFloat(QuestCursor.getString(0));
				HitPoints_One = Float.parseFloat(QuestCursor.getString(1));
				Cost_One= Float.parseFloat(QuestCursor.getString(2));
				BuildTime_One = QuestCursor.getString(3);
				QuestCursor.moveToNext();
			}

			// No detail row means the chosen level does not exist for this defence.
			if(QuestCursor.getCount() <= 0)
			{
				LevelError = Name_One;	
			}
			
			
			SQL =  "SELECT `Range `, Attackpeed FROM defence WHERE Code = '"+SelectedDefence_Two+"'";
			Cursor QuestCursor_Two =myDbHelper.SelectRows(SQL);
			for( QuestCursor_Two.moveToFirst(); !QuestCursor_Two.isAfterLast();)
			{	
				Range_Two = Float.parseFloat(QuestCursor_Two.getString(0));
				AttackSpeed_Two = Float.parseFloat(QuestCursor_Two.getString(1));
				QuestCursor_Two.moveToNext();
			}
			QuestCursor_Two.close();
			SQL =  "SELECT DamageSecond, Hitpoints, Cost, BuildTime FROM defence_detay WHERE Code = '"+SelectedDefence_Two+"' AND Level = '"+SelectedLevel_Two+"'";
			QuestCursor_Two =myDbHelper.SelectRows(SQL);
			while (!QuestCursor_Two.isAfterLast())
			{	
				Damage_Two = Float.parseFloat(QuestCursor_Two.getString(0));
				HitPoints_Two = Float.parseFloat(QuestCursor_Two.getString(1));
				Cost_Two= Float.parseFloat(QuestCursor_Two.getString(2));
				BuildTime_Two = QuestCursor_Two.getString(3);
				QuestCursor_Two.moveToNext();
			}

			
			if(QuestCursor_Two.getCount() <= 0)
			{
				LevelError = Name_Two;	
			}
			
			QuestCursor.close();
			QuestCursor_Two.close();
			myDbHelper.close();
 		}
		catch (SQLException sqle)
		{		    
			// A database error is rethrown unchanged, so the method ends before any view is
			// touched.
			throw sqle;
		}
			 TextView tv_BuildTime_One = (TextView) findViewById(R.id.textV_Training_One);
			 TextView tv_BuildTime_Two = (TextView) findViewById(R.id.textV_Training_Two);
			 TextView tv_BuildTime = (TextView) findViewById(R.id.tv_Trainingtxt);
			 TextView tv_Cost_One = (TextView) findViewById(R.id.textV_TrainingCost_One);
			 TextView tv_Cost_Two = (TextView) findViewById(R.id.textV_TrainingCost_Two);
			 TextView tv_Cost = (TextView) findViewById(R.id.tv_TrainingCosttxt);
			 TextView tv_HitPoints_One = (TextView) findViewById(R.id.textV_HitPoints_One);
			 TextView tv_HitPoints_Two = (TextView) findViewById(R.id.textV_HitPoints_Two);
			 TextView tv_HitPoints = (TextView) findViewById(R.id.tv_HitPointstxt);
			 TextView tv_Range_One = (TextView) findViewById(R.id.textV_MovSpeed_One);
			 TextView tv_Range_Two = (TextView) findViewById(R.id.textV_MovSpeed_Two);
			 TextView tv_Range = (TextView) findViewById(R.id.tv_Movementtxt);
			 TextView tv_AttackSpeed_One = (TextView) findViewById(R.id.textV_AttackSpeed_One);
			 TextView tv_AttackSpeed_Two = (TextView) findViewById(R.id.textV_AttackSpeed_Two);
			 TextView tv_AttackSpeed = (TextView) findViewById(R.id.tv_Attacktxt);

			 TextView tv_Damage_One = (TextView) findViewById(R.id.textV_Hausing_One);
			 TextView tv_Damage_Two = (TextView) findViewById(R.id.textV_Hausing_Two);
			 TextView tv_Damage = (TextView) findViewById(R.id.tv_Hausingtxt);

			 tv_Damage_One.setText("");
			 tv_Damage_Two.setText("");
			 tv_Damage.setTextColor(Color.BLACK);
			// On a missing level, every row is blanked and only the damage label speaks, in
			// magenta, naming the defence that lacks the level.
			if (LevelError != "false")
			{
				 tv_Damage.setTextColor(Color.MAGENTA);
				 tv_Damage.setText(LevelError+" "+getResources().getString(R.string.LevelError));
				 tv_HitPoints.setText("");
				 tv_HitPoints_One.setText("");
				 tv_HitPoints_Two.setText("");
				 tv_Range.setText("");
				 tv_Range_One.setText("");
				 tv_Range_Two.setText("");
				 tv_AttackSpeed.setText("");
				 tv_AttackSpeed_One.setText("");
				 tv_AttackSpeed_Two.setText("");
				 tv_BuildTime.setText("");
				 tv_BuildTime_One.setText("");
				 tv_BuildTime_Two.setText("");
				 tv_Cost.setText("");
				 tv_Cost_One.setText("");
				 tv_Cost_Two.setText("");
			}
			else
			{
				// The views keep the troop comparison's ids: damage per second shows in the housing
				// ids, build time in the training ids, cost in the training-cost ids and range in
				// the movement-speed ids.
				FillBigGood(tv_Damage_One, tv_Damage_Two, tv_Damage, Damage_One, Damage_Two, Name_One, Name_Two);
				tv_BuildTime.setTextColor(Color.BLACK);
				
				// Build times are text such as "3 hours" and become minutes: minute times 1, hour
				// times 60, day times 60 times 24, so "2 days" gives 2880. A unit matching none of
				// these leaves the time at 1, and the text must contain a space so that element 1
				// exists.
				float Time_One=1,Time_Two=1;
				String[] BuildTime_One_arr = BuildTime_One.split(" ");
				String[] BuildTime_Two_arr = BuildTime_Two.split(" ");
				
				if(BuildTime_One_arr[1].equalsIgnoreCase("minute") || BuildTime_One_arr[1].equalsIgnoreCase("minutes"))
				{
					Time_One = Float.parseFloat(BuildTime_One_arr[0]);
					
				}		
				else if(BuildTime_One_arr[1].equalsIgnoreCase("hour") || BuildTime_One_arr[1].equalsIgnoreCase("hours"))
				{
					Time_One =  Float.parseFloat(BuildTime_One_arr[0]);
					Time_One = Time_One*60;
				}
				else if(BuildTime_One_arr[1].equalsIgnoreCase("day") || BuildTime_One_arr[1].equalsIgnoreCase("days"))
				{
					Time_One =  Float.parseFloat(BuildTime_One_arr[0]);
					Time_One = Time_One * 60;
					Time_One = Time_One*24;
				}
				if(BuildTime_Two_arr[1].equalsIgnoreCase("minute")|| BuildTime_Two_arr[1].equalsIgnoreCase("minutes") )
				{
					Time_Two =  Float.parseFloat(BuildTime_Two_arr[0]);
				}		
				else if(BuildTime_Two_arr[1].equalsIgnoreCase("hour")|| BuildTime_Two_arr[1].equalsIgnoreCase("hours"))
				{
					Time_Two =  Float.parseFloat(BuildTime_Two_arr[0]);
					Time_Two = Time_Two*60;
				}
				else if(BuildTime_Two_arr[1].equalsIgnoreCase("day") || BuildTime_Two_arr[1].equalsIgnoreCase("days"))
				{
					Time_Two =  Float.parseFloat(BuildTime_Two_arr[0]);
					Time_Two = Time_Two * 60;
					Time_Two = Time_Two*24;
				}
				FillSmallGood(tv_BuildTime_One, tv_BuildTime_Two, tv_BuildTime, Time_One, Time_Two, Name_One, Name_Two);
				tv_Cost.setTextColor(Color.BLACK);
				// Cost is compared only when both codes fall on the same side of 8 (both at most 8
				// or both above); a mixed pair shows the CostError text in magenta instead.
				if (SelectedDefence_One <= 8 && SelectedDefence_Two <= 8)
				{
					FillSmallGood(tv_Cost_One, tv_Cost_Two, tv_Cost, Cost_One, Cost_Two, Name_One, Name_Two);
				}
				else if (SelectedDefence_One > 8 && SelectedDefence_Two > 8)
				{
					FillSmallGood(tv_Cost_One, tv_Cost_Two, tv_Cost, Cost_One, Cost_Two, Name_One, Name_Two);
				}
				else{
					tv_Cost_One.setText("");
					tv_Cost_Two.setText("");
					tv_Cost.setTextColor(Color.MAGENTA);
					tv_Cost.setText(R.string.CostError);
				}
				// Hit points and range count larger as better, attack speed smaller as better.
				FillBigGood(tv_HitPoints_One, tv_HitPoints_Two, tv_HitPoints, HitPoints_One, HitPoints_Two, Name_One, Name_Two);
				FillBigGood(tv_Range_One, tv_Range_Two, tv_Range, Range_One, Range_Two, Name_One, Name_Two);
				FillSmallGood(tv_AttackSpeed_One, tv_AttackSpeed_Two, tv_AttackSpeed, AttackSpeed_One, AttackSpeed_Two, Name_One, Name_Two);
			}
			 
			 
	}
	/**
	 * Compares two values where the smaller one wins. The winner's view gets "%" plus how much
	 * larger the other value is, 100 * other / winner - 100 rounded to a whole number, and tv_txt
	 * states the ratio. Example: 2 and 3 gives 100 * 3 / 2 - 100 = 50, so tv_One shows "%50" and
	 * tv_txt "1 A = 1.5 B". Equal values put "%0" on both sides and "1 A = 1 B".
	 */
	public void FillSmallGood(TextView tv_One,TextView tv_Two, TextView tv_txt,float value_One, float value_Two, String Name_One, String Name_Two)
	{
		 // Both side views are cleared first so only the winning side keeps a percentage from a
		 // previous call.
		 tv_One.setText("");
		 tv_Two.setText("");

		
		 if (value_One<value_Two)
		 {
			 float OneGoodValue = ((100*value_Two / value_One) - 100);
			 tv_One.setText("%"+String.format("%.0f",OneGoodValue));
			 String value_One_txt = "1 "+Name_One+" = "+String.format("%.1f",((OneGoodValue/100)+1))+" "+Name_Two;
			 tv_txt.setText(value_One_txt);
		 }		
		 else if(value_One>value_Two)
		 {
			 float TwoGoodValue = ((100*value_One / value_Two)-100);
			 tv_Two.setText("%"+String.format("%.0f",TwoGoodValue));
			 String value_One_txt = String.format("%.1f",((TwoGoodValue/100)+1))+" "+Name_One+" = 1 "+Name_Two;
			 tv_txt.setText(value_One_txt);			 
		 }
		 else
		 {
			 tv_One.setText("%"+String.format("%.0f",0.0f));
			 tv_Two.setText("%"+String.format("%.0f",0.0f));
			 String value_One_txt = "1 "+Name_One+" = 1 "+Name_Two;
			 tv_txt.setText(value_One_txt);	
		 }
	}
	/**
	 * Counterpart of FillSmallGood where the larger value wins, so the percentage goes to the
	 * larger side's view. Example: 200 and 300 gives 100 * 300 / 200 - 100 = 50, so tv_Two shows
	 * "%50" and tv_txt "1.5 A = 1 B", meaning one and a half of the first match one of the second.
	 */
	public void FillBigGood(TextView tv_One,TextView tv_Two, TextView tv_txt,float value_One, float value_Two, String Name_One, String Name_Two)
	{
			 tv_One.setText("");
			 tv_Two.setText("");
		 if (value_One < value_Two)
     	{
			 float OneGoodValue = (((100*value_Two / value_One) - 100));
			 
			 tv_Two.setText("%"+String.format("%.0f",OneGoodValue));
			 String value_One_txt = String.format("%.1f",((OneGoodValue/100)+1))+" "+Name_One+" = 1 "+Name_Two;
			 tv_txt.setText(value_One_txt);
     	}		 
		 else if(value_One > value_Two)
     	{
			 float TwoGoodValue = ((100*value_One / value_Two)-100);
			 tv_One.setText("%"+String.format("%.0f",TwoGoodValue));
			 String value_One_txt = "1 "+Name_One+" = "+String.format("%.1f",((TwoGoodValue/100)+1))+" "+Name_Two;
			 tv_txt.setText(value_One_txt);	
     	}
		 else
		 {
			 tv_One.setText("%"+String.format("%.0f",0.0f));
			 tv_Two.setText("%"+String.format("%.0f",0.0f));
			 String value_One_txt = "1 "+Name_One+" = 1 "+Name_Two;
			 tv_txt.setText(value_One_txt);	
		 }
	}

		/**
		 * Builds the level entries for the defence at spinner position num, which must run from 1
		 * to 10 to index the ten-entry table. Index num - 1 picks the level count, so num 9 yields
		 * 40 entries, "Level 1" to "Level 40", with the localized Level word.
		 */
		String[] buildDefenceLevel(int num)
	    {

	        // Max level of each defence
	        int[] tables = new int[]{12,12,8,8,8,7,4,2,40,40};
	        int Level = tables[num - 1];

	        // Make array
	        String[] array_spinner = new String[Level];
	        for (int i = 0; i < Level; i++)
             {
                  array_spinner[i] = getResources().getString(R.string.Level) + " " + String.valueOf(i + 1);
             }


         return array_spinner;
	    }

}
