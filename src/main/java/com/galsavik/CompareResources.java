/*
 * Shows the fill time and gold capacity of one resource building at a chosen level. Picking a
 * building past position 0 rebuilds the level spinner through buildResourcesLevel and runs
 * startCalculate, and picking a level reruns it while a building is chosen. Both spinners write
 * the shared fields SelectedResource and SelectedLevel, which startCalculate turns into one query
 * on the resources table.
 */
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

public class CompareResources extends Activity{

    CustomAdapter_Resources adapter_Resources;

    public ArrayList<SpinnerModel> CustomListViewValuesArr_Resources = new ArrayList<SpinnerModel>();

    CompareResources activity = null;
    /**
     * SelectedResource is the building spinner position and also the Code in the query; 0 means
     * nothing chosen. SelectedLevel is the level spinner position + 1.
     */
    int SelectedResource=0;
    int SelectedLevel=1;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);

        activity=this;

        final Spinner SpinnerLevel = (Spinner) findViewById(R.id.spinner_LevelOne);
        SpinnerLevel.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id)
            {
                SelectedLevel=(position+1);

                if(SelectedResource>0)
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
        setListData_Resources();


        Resources res = getResources();
        adapter_Resources = new CustomAdapter_Resources( activity, R.layout.spinner_rows, CustomListViewValuesArr_Resources,res );

        SpinnerOne.setAdapter(adapter_Resources);
        SpinnerOne.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                SelectedResource = position;

                // The level list is swapped before calculating, but SelectedLevel keeps its
                // previous value until the level spinner reports a new selection.
                if (SelectedResource > 0) {
                    ArrayAdapter levelAdapter = new ArrayAdapter(CompareResources.this, android.R.layout.simple_spinner_item, buildResourcesLevel(SelectedResource));
                    SpinnerLevel.setAdapter(levelAdapter);
                }
                if (SelectedResource > 0)
                {
                    startCalculate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
	}


    public void setListData_Resources()
    {
        String [] NameArray = getString(R.string.ResouresNames).split("#");
        for (int i = 0; i < NameArray.length; i++)
        {
            final SpinnerModel sched = new SpinnerModel();

            sched.setCompanyName(NameArray[i]);
            // Row 3 uses the resource_6 image instead of resource_3; every other row uses its own
            // position.
            if (i==3)
            {
                sched.setImage("resource_6");
            }
            else
            {
                sched.setImage("resource_"+i);
            }



            CustomListViewValuesArr_Resources.add(sched);
        }

    }

    // Build the entries of the level spinner
    String[] buildResourcesLevel(int num)
    {

        // Max level of each resource building
        int[] tables = new int[]{11,11,6};
        // num is a building spinner position from 1 to 3, so num - 1 indexes the table; num 3
        // gives six entries, "Level 1" to "Level 6".
        int Level = tables[num - 1];

        // Make array
        String[] array_spinner = new String[Level];
        for (int i = 0; i < Level; i++)
        {
            array_spinner[i] = getResources().getString(R.string.Level) + " " + String.valueOf(i + 1);
        }


        return array_spinner;
    }

    /**
     * Loads TimetoFill and CapacityGold for the chosen Code and Level and writes them as-is into
     * the two text views. With no matching row both values stay null; with several rows the last
     * one wins.
     */
    private void startCalculate()
    {
        String TimeToFill = null,Capacity = null;
        String SQL = "SELECT TimetoFill, CapacityGold FROM resources WHERE Code = '"+SelectedResource+"' AND Level = '"+SelectedLevel+"'";
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        try {
            myDbHelper.openDataBase();

            Cursor QuestCursor =myDbHelper.SelectRows(SQL);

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
            // Database errors propagate unchanged, leaving the views as they were.
            throw sqle;
        }

        TextView tv_TimeToFill = (TextView) findViewById(R.id.textV_TimeToFill);
        TextView tv_Capacity = (TextView) findViewById(R.id.textV_Capacity);

        tv_TimeToFill.setText(TimeToFill);
        tv_Capacity.setText(Capacity);

    }
}
