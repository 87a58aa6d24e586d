package com.galsavik;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows fill time and gold capacity for one resource building at one level. Position 0 of the type
 * spinner counts as no choice, so nothing is calculated for it.
 */
public class CompareResources extends Activity{

    CustomAdapter_Resources adapter_Troops;

    public ArrayList<SpinnerModel> CustomListViewValuesArr_Troops = new ArrayList<SpinnerModel>();

    CompareResources activity = null;
    int SelectedTroop=0;
    int SelectedLevel_Troops=1;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);

        activity=this;

        final Spinner SpinnerLevelTroops = (Spinner) findViewById(R.id.spinner_LevelOne);
        SpinnerLevelTroops.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id)
            {
                // Spinner positions start at 0, while levels in the table start at 1.
                SelectedLevel_Troops=(position+1);

                if(SelectedTroop>0)
                {
                    startCalculate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {



            }
        });

        final Spinner SpinnerOne = (Spinner) findViewById(R.id.spinner_One);
        setListData_Troops();


        Resources res = getResources();
        adapter_Troops = new CustomAdapter_Resources( activity, R.layout.spinner_rows, CustomListViewValuesArr_Troops,res );

        SpinnerOne.setAdapter(adapter_Troops);
        SpinnerOne.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                SelectedTroop = position;

                if (SelectedTroop > 0) {
                    // Each type change rebuilds the level list to that building's maximum level.
                    ArrayAdapter levelAdapter = new ArrayAdapter(CompareResources.this, android.R.layout.simple_spinner_item, buildTroopsLevel(SelectedTroop));
                    SpinnerLevelTroops.setAdapter(levelAdapter);
                }
                if (SelectedTroop > 0)
                {
                    startCalculate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
	}


    public void setListData_Troops()
    {
        String [] NameArray = getString(R.string.ResouresNames).split("#");
        for (int i = 0; i < NameArray.length; i++)
        {
            final SpinnerModel sched = new SpinnerModel();

            sched.setCompanyName(NameArray[i]);
            // Entry 3 takes the image resource_6, while every other entry i uses resource_i, so a
            // drawable of each such name must exist.
            if (i==3)
            {
                sched.setImage("resource_6");
            }
            else
            {
                sched.setImage("resource_"+i);
            }



            CustomListViewValuesArr_Troops.add(sched);
        }

    }

    // Build the entries of the level spinner
    String[] buildTroopsLevel(int num)
    {

        // Max level of each resource building
        int[] tables = new int[]{11,11,6};
        // num is a type spinner position from 1 to 3; position 1 reads tables[0].
        int Level = tables[num - 1];

        // Make array
        String[] array_spinner = new String[Level];
        for (int i = 0; i < Level; i++)
        {
            array_spinner[i] = getResources().getString(R.string.Level) + " " + String.valueOf(i + 1);
        }


        return array_spinner;
    }

    private void startCalculate()
    {
        // Both stay null when no row matches this code and level.
        String TimeToFill = null,Capacity = null;
        String SQL = "SELECT TimetoFill, CapacityGold FROM resources WHERE Code = '"+SelectedTroop+"' AND Level = '"+SelectedLevel_Troops+"'";
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        try {
            myDbHelper.openDataBase();

            Cursor QuestCursor =myDbHelper.SelectRows(SQL);

            // The loop has no increment step; moveToNext in the body advances the cursor, and the
            // last matching row wins.
            for( QuestCursor.moveToFirst(); !QuestCursor.isAfterLast();)
            {
                TimeToFill = QuestCursor.getString(0);
                Capacity = QuestCursor.getString(1);
                QuestCursor.moveToNext();
            }

            QuestCursor.close();
            myDbHelper.close();

        }
        catch (SQLException sqle)
        {
            throw sqle;
        }

        TextView tv_TimeToFill = (TextView) findViewById(R.id.textV_TimeToFill);
        TextView tv_Capacity = (TextView) findViewById(R.id.textV_Capacity);

        tv_TimeToFill.setText(TimeToFill);
        tv_Capacity.setText(Capacity);

    }
}
