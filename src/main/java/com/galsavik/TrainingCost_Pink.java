/*
 * Drives a fifteen-row calculator screen in which each row pairs a level spinner with a quantity
 * field. It looks up per-level figures in a bundled database and writes a per-row cost plus three
 * totals. onCreate binds every control, and the strategy spinner's listener stores the choice and
 * calls loadSettings, which fills the rows from preferences and then runs startCalculate. The
 * selection and text listeners share the StartCalc counter and recalculate only once it passes 29,
 * while secondCalc sets where that counter restarts on each reload. saveSettings writes the same
 * per-strategy keys that loadSettings reads, and the Level fields hold each spinner's position
 * plus one for both methods.
 */
package com.galsavik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Activity for a ten-troop, five-spell training calculator. For each row it multiplies a quantity
 * by database values for the chosen level and shows the cost, then shows totals for cost, damage
 * and housing. Each strategy keeps its own levels and quantities in the "galsavik"
 * preferences.
 */
public class TrainingCost_Pink extends Activity {
	
	/**
	 * Selected levels for troop rows 1 to 10, always the spinner position plus one. They are set
	 * by the spinner listeners and by loadSettings, and read by startCalculate and saveSettings.
	 */
	int Level_1 = 1;
	int Level_2 = 1;
	int Level_3 = 1;
	int Level_4 = 1;
	int Level_5 = 1;
	int Level_6 = 1;
	int Level_7 = 1;
	int Level_8 = 1;
	int Level_9 = 1;
	int Level_10 = 1;
	
	/**
	 * Selected levels for the spell rows, which are stored under key indices 11 to 15.
	 */
	int Level_spell_1 = 1;
	int Level_spell_2 = 1;
	int Level_spell_3 = 1;
	int Level_spell_4 = 1;
	int Level_spell_5 = 1;
	/**
	 * One-based strategy index chosen in the strategy spinner. It is built into every per-row
	 * preference key, so strategy 2, row 3 uses p_lvl_s2_3 and p_qty_s2_3.
	 */
	int strategy = 1;
	
	TrainingCost_Pink activity = null;
	
	/**
	 * Counts level selections and non-empty quantity edits; the listeners recalculate only when it
	 * exceeds 29. Fifteen spinners plus fifteen fields make thirty controls, so starting from 0,
	 * the 30th counted event is the first one that triggers a calculation.
	 */
	int StartCalc = 0;
	/**
	 * Starting value that loadSettings copies into StartCalc. It is 0 until startCalculate first
	 * runs and 15 afterwards, so after the first calculation a reload needs only 15 counted
	 * events, not 30, before the listeners recalculate again.
	 */
	int secondCalc = 0;
	
	Spinner Spin_1;
	Spinner Spin_2;
	Spinner Spin_3;
	Spinner Spin_4;
	Spinner Spin_5;
	Spinner Spin_6;
	Spinner Spin_7;
	Spinner Spin_8;
	Spinner Spin_9;
	Spinner Spin_10;
	
	Spinner Spin_spell_1 ;
	Spinner Spin_spell_2;
	Spinner Spin_spell_3;
	Spinner Spin_spell_4;
	Spinner Spin_spell_5;
	
	EditText et_Qty_1;
	EditText et_Qty_2;
	EditText et_Qty_3;
	EditText et_Qty_4;
	EditText et_Qty_5;
	EditText et_Qty_6;
	EditText et_Qty_7;
	EditText et_Qty_8;
	EditText et_Qty_9;
	EditText et_Qty_10;
	
	EditText et_Qty_spell_1;
	EditText et_Qty_spell_2 ;
	EditText et_Qty_spell_3;
	EditText et_Qty_spell_4;
	EditText et_Qty_spell_5;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every id looked up below must exist in this layout, because the results are dereferenced
		// directly.
		setContentView(R.layout.activity_trainingcost_pink);
		activity = this;
		
		// Ids follow row order: spinner_n goes with eT_Qty_n and tV_n, and spin_spell_n goes with
		// eT_Qty_spell_n and tV_spell_n.
		Spin_1 = (Spinner)findViewById(R.id.spinner_1);
		Spin_2 = (Spinner)findViewById(R.id.spinner_2);
		Spin_3 = (Spinner)findViewById(R.id.spinner_3);
		Spin_4 = (Spinner)findViewById(R.id.spinner_4);
		Spin_5 = (Spinner)findViewById(R.id.spinner_5);
		Spin_6 = (Spinner)findViewById(R.id.spinner_6);
		Spin_7 = (Spinner)findViewById(R.id.spinner_7);
		Spin_8 = (Spinner)findViewById(R.id.spinner_8);
		Spin_9 = (Spinner)findViewById(R.id.spinner_9);
		Spin_10 = (Spinner)findViewById(R.id.spinner_10);
		
		Spin_spell_1 = (Spinner)findViewById(R.id.spin_spell_1);
		Spin_spell_2 = (Spinner)findViewById(R.id.spin_spell_2);
		Spin_spell_3 = (Spinner)findViewById(R.id.spin_spell_3);
		Spin_spell_4 = (Spinner)findViewById(R.id.spin_spell_4);
		Spin_spell_5 = (Spinner)findViewById(R.id.spin_spell_5);
		
		et_Qty_1 = (EditText)findViewById(R.id.eT_Qty_1);
		et_Qty_2 = (EditText)findViewById(R.id.eT_Qty_2);
		et_Qty_3 = (EditText)findViewById(R.id.eT_Qty_3);
		et_Qty_4 = (EditText)findViewById(R.id.eT_Qty_4);
		et_Qty_5 = (EditText)findViewById(R.id.eT_Qty_5);
		et_Qty_6 = (EditText)findViewById(R.id.eT_Qty_6);
		et_Qty_7 = (EditText)findViewById(R.id.eT_Qty_7);
		et_Qty_8 = (EditText)findViewById(R.id.eT_Qty_8);
		et_Qty_9 = (EditText)findViewById(R.id.eT_Qty_9);
		et_Qty_10 = (EditText)findViewById(R.id.eT_Qty_10);
		
		et_Qty_spell_1 = (EditText)findViewById(R.id.eT_Qty_spell_1);
		et_Qty_spell_2 = (EditText)findViewById(R.id.eT_Qty_spell_2);
		et_Qty_spell_3 = (EditText)findViewById(R.id.eT_Qty_spell_3);
		et_Qty_spell_4 = (EditText)findViewById(R.id.eT_Qty_spell_4);
		et_Qty_spell_5 = (EditText)findViewById(R.id.eT_Qty_spell_5);
		
		// Read here only to restore the strategy spinner; the per-row values are read in
		// loadSettings.
		SharedPreferences gameSettings = getSharedPreferences("galsavik", Context.MODE_PRIVATE);
		
		
		// Six labels, so positions 0 to 5 map to levels 1 to 6. Each troop and spell spinner gets
		// its own adapter sized to the level count for that row.
		ArrayAdapter<?> adapter = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(6)); 
		Spin_1.setAdapter(adapter);
		
		Spin_1.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			// Same pattern for every level spinner: store the one-based level, count the event,
			// and recalculate only once the shared counter is past 29. Events before that only
			// count up.
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_1 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			// Nothing to do; the Level field keeps its last value.
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });
		
		ArrayAdapter<?> adapter_2 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(6)); 
		Spin_2.setAdapter(adapter_2);
		
		Spin_2.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_2 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });
		
		ArrayAdapter<?> adapter_3 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(6)); 
		Spin_3.setAdapter(adapter_3);
		
		Spin_3.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_3 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });
		
		ArrayAdapter<?> adapter_4 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(6)); 
		Spin_4.setAdapter(adapter_4);
		
		Spin_4.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_4 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });
		
		ArrayAdapter<?> adapter_5 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(6)); 
		Spin_5.setAdapter(adapter_5);
		
		Spin_5.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_5 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });
		
		ArrayAdapter<?> adapter_6 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(6)); 
		Spin_6.setAdapter(adapter_6);
		
		Spin_6.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_6 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });
		
		ArrayAdapter<?> adapter_7 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(6)); 
		Spin_7.setAdapter(adapter_7);
		
		Spin_7.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_7 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });
		
		// Rows 8 to 10 offer only four levels, positions 0 to 3.
		ArrayAdapter<?> adapter_8 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(4)); 
		Spin_8.setAdapter(adapter_8);
		
		Spin_8.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_8 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });
		
		ArrayAdapter<?> adapter_9 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(4)); 
		Spin_9.setAdapter(adapter_9);
		
		Spin_9.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_9 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });
		
		ArrayAdapter<?> adapter_10 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(4)); 
		Spin_10.setAdapter(adapter_10);
		
		Spin_10.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_10 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });
		
		// Spell rows use their own level counts: six for spells 1 and 2, five for spells 3 and 5,
		// and two for spell 4.
		ArrayAdapter<?> adapter_spell_1 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(6)); 
		Spin_spell_1.setAdapter(adapter_spell_1);
		
		Spin_spell_1.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_spell_1 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });
		
		ArrayAdapter<?> adapter_spell_2 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(6)); 
		Spin_spell_2.setAdapter(adapter_spell_2);
		
		Spin_spell_2.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_spell_2 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });	
		
		ArrayAdapter<?> adapter_spell_3 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(5)); 
		Spin_spell_3.setAdapter(adapter_spell_3);
		
		Spin_spell_3.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_spell_3 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });	
		
		ArrayAdapter<?> adapter_spell_4 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(2)); 
		Spin_spell_4.setAdapter(adapter_spell_4);
		
		Spin_spell_4.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_spell_4 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });	
		
		ArrayAdapter<?> adapter_spell_5 = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item, buildArray(5)); 
		Spin_spell_5.setAdapter(adapter_spell_5);
		
		Spin_spell_5.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			{
				Level_spell_5 = position + 1;
				
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
			}
			
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}
        });	
		
		// Quantity watchers count only non-empty text, so clearing a field neither counts nor
		// recalculates. Any non-empty edit counts and may trigger a pass, even one that does not
		// parse.
		et_Qty_1.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_2.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_3.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_4.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_5.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_6.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_7.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_8.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_9.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_10.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_spell_1.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_spell_2.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_spell_3.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_spell_4.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
		
		et_Qty_spell_5.addTextChangedListener(new TextWatcher() {			 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) 
            {
            	if (s.length() > 0) 
				{
				StartCalc++;
				if(StartCalc > 29)
					startCalculate();
				}
            }});
			
		
		// Edits change only the display; values reach preferences for later reloads only through
		// this button.
		Button SaveButton = (Button)findViewById(R.id.but_savePink);
	

		SaveButton.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View view) 
			{
				saveSettings();
			}
		});
		
		Spinner Spin_strategy = (Spinner)findViewById(R.id.spin_strategy);
	
		// The stored strategy is a one-based decimal string, and subtracting one gives the
		// zero-based spinner position, so the default "1" selects the first entry. parseInt throws
		// if the stored value is not a decimal integer.
		Spin_strategy.setSelection(Integer.parseInt(gameSettings.getString("strategyPink", "1"))-1);
		
		Spin_strategy.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			 public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) 
			 {
				 // Persisted at once, so the chosen strategy is restored on the next start even if
				 // nothing is saved.
				 setSettings("strategyPink",String.valueOf(position+1));
				 strategy = position + 1;
				 
				// loadSettings is reached only through this listener, so the rows are filled
				// whenever the strategy spinner reports a selection, including the first one after
				// setup.
				loadSettings();
			 }
			 
			 public void onNothingSelected(AdapterView<?> arg0) 
			 {
				 
			 }
        });
	
	}
	
	/**
	 * Restores the fifteen rows of the current strategy from preferences and recalculates. Levels
	 * default to 1 and quantities to "0" when a key is absent. Both the spinner position and the
	 * Level field are set, so the closing startCalculate sees the loaded levels without waiting
	 * for the spinner listeners.
	 */
	private void loadSettings()
	{
		// Restarts the event counter at 0 before the first calculation and at 15 after it.
		StartCalc = secondCalc;
		
		SharedPreferences gameSettings = getSharedPreferences("galsavik", Context.MODE_PRIVATE);
		
		String Spinner_Position;		

		// The key is p_lvl_s{strategy}_{row}; with strategy 1 and row 1 this reads p_lvl_s1_1. A
		// stored "3" selects position 2 and sets level 3.
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_1", "1");
		Spin_1.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_1 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_2", "1");
		Spin_2.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_2 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_3", "1");
		Spin_3.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_3 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_4", "1");
		Spin_4.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_4 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_5", "1");
		Spin_5.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_5 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_6", "1");
		Spin_6.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_6 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_7", "1");
		Spin_7.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_7 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_8", "1");
		Spin_8.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_8 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_9", "1");
		Spin_9.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_9 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_10", "1");
		Spin_10.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_10 = Integer.parseInt(Spinner_Position);
		
		// Spell rows continue the numbering at 11, matching the indices saveSettings writes.
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_11", "1");
		Spin_spell_1.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_spell_1 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_12", "1");
		Spin_spell_2.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_spell_2 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_13", "1");
		Spin_spell_3.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_spell_3 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_14", "1");
		Spin_spell_4.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_spell_4 = Integer.parseInt(Spinner_Position);
		
		Spinner_Position = gameSettings.getString("p_lvl_s"+strategy+"_15", "1");
		Spin_spell_5.setSelection(Integer.parseInt(Spinner_Position)-1);
		Level_spell_5 = Integer.parseInt(Spinner_Position);
		
		// Each setText raises that field's watcher, so filling these fields also advances
		// StartCalc, by one for each non-empty value.
		et_Qty_1.setText(gameSettings.getString("p_qty_s"+strategy+"_1", "0"));
		et_Qty_2.setText(gameSettings.getString("p_qty_s"+strategy+"_2", "0"));
		et_Qty_3.setText(gameSettings.getString("p_qty_s"+strategy+"_3", "0"));
		et_Qty_4.setText(gameSettings.getString("p_qty_s"+strategy+"_4", "0"));
		et_Qty_5.setText(gameSettings.getString("p_qty_s"+strategy+"_5", "0"));
		et_Qty_6.setText(gameSettings.getString("p_qty_s"+strategy+"_6", "0"));
		et_Qty_7.setText(gameSettings.getString("p_qty_s"+strategy+"_7", "0"));
		et_Qty_8.setText(gameSettings.getString("p_qty_s"+strategy+"_8", "0"));
		et_Qty_9.setText(gameSettings.getString("p_qty_s"+strategy+"_9", "0"));
		et_Qty_10.setText(gameSettings.getString("p_qty_s"+strategy+"_10", "0"));
		
		et_Qty_spell_1.setText(gameSettings.getString("p_qty_s"+strategy+"_11", "0"));
		et_Qty_spell_2.setText(gameSettings.getString("p_qty_s"+strategy+"_12", "0"));
		et_Qty_spell_3.setText(gameSettings.getString("p_qty_s"+strategy+"_13", "0"));
		et_Qty_spell_4.setText(gameSettings.getString("p_qty_s"+strategy+"_14", "0"));
		et_Qty_spell_5.setText(gameSettings.getString("p_qty_s"+strategy+"_15", "0"));
		
		// Every row's result is cleared first, because startCalculate writes a row's text only
		// when its quantity is non-empty. Rows that are empty or out of range are left blank.
		TextView tv_Result_1;
		tv_Result_1 = (TextView)findViewById(R.id.tV_1);
		tv_Result_1.setText("");		
		
		TextView tv_Result_2;
		tv_Result_2 = (TextView)findViewById(R.id.tV_2);
		tv_Result_2.setText("");		
		
		TextView tv_Result_3;
		tv_Result_3 = (TextView)findViewById(R.id.tV_3);
		tv_Result_3.setText("");		
		
		TextView tv_Result_4;
		tv_Result_4 = (TextView)findViewById(R.id.tV_4);
		tv_Result_4.setText("");		
		
		TextView tv_Result_5;
		tv_Result_5 = (TextView)findViewById(R.id.tV_5);
		tv_Result_5.setText("");		
		
		TextView tv_Result_6;
		tv_Result_6 = (TextView)findViewById(R.id.tV_6);
		tv_Result_6.setText("");		
		
		TextView tv_Result_7;
		tv_Result_7 = (TextView)findViewById(R.id.tV_7);
		tv_Result_7.setText("");		
		
		TextView tv_Result_8;
		tv_Result_8 = (TextView)findViewById(R.id.tV_8);
		tv_Result_8.setText("");		
		
		TextView tv_Result_9;
		tv_Result_9 = (TextView)findViewById(R.id.tV_9);
		tv_Result_9.setText("");		
		
		TextView tv_Result_10;
		tv_Result_10 = (TextView)findViewById(R.id.tV_10);
		tv_Result_10.setText("");		
		
		TextView tv_Result_11;
		tv_Result_11 = (TextView)findViewById(R.id.tV_spell_1);
		tv_Result_11.setText("");		
		
		TextView tv_Result_12;
		tv_Result_12 = (TextView)findViewById(R.id.tV_spell_2);
		tv_Result_12.setText("");		
		
		TextView tv_Result_13;
		tv_Result_13 = (TextView)findViewById(R.id.tV_spell_3);
		tv_Result_13.setText("");		
		
		TextView tv_Result_14;
		tv_Result_14 = (TextView)findViewById(R.id.tV_spell_4);
		tv_Result_14.setText("");		
		
		TextView tv_Result_15;
		tv_Result_15 = (TextView)findViewById(R.id.tV_spell_5);
		tv_Result_15.setText("");		
		
		// Runs unconditionally so the totals match the loaded values, whatever the counter
		// reached.
		startCalculate();	
		
	}
	
	/**
	 * Writes the quantity text and level of rows 1 to 15 under the current strategy's keys, using
	 * the numbering loadSettings reads, then confirms with a toast. The quantity is stored exactly
	 * as typed, without parsing, so whatever text is in the field is what loadSettings puts back.
	 */
	private void saveSettings()
	{	
		EditText et_Qty = null;
		int Level = 1;
		// Row index i picks the field and level: 1 to 10 are the troop rows, and 11 to 15 are
		// spells 1 to 5.
		for(int i = 1; i < 16; i++)
		{
			if(i==1)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_1);
				Level = Level_1;
			}else
			if(i==2)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_2);
				Level = Level_2;
			}else
			if(i==3)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_3);
				Level = Level_3;
			}else
			if(i==4)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_4);
				Level = Level_4;
			}else
			if(i==5)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_5);
				Level = Level_5;
			}else
			if(i==6)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_6);
				Level = Level_6;
			}else
			if(i==7)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_7);
				Level = Level_7;
			}else
			if(i==8)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_8);
				Level = Level_8;
			}else
			if(i==9)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_9);
				Level = Level_9;
			}else
			if(i==10)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_10);
				Level = Level_10;
			}else
			if(i==11)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_spell_1);
				Level = Level_spell_1;
			}else
			if(i==12)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_spell_2);
				Level = Level_spell_2;
			}else
			if(i==13)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_spell_3);
				Level = Level_spell_3;
			}else
			if(i==14)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_spell_4);
				Level = Level_spell_4;
			}else
			if(i==15)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_spell_5);
				Level = Level_spell_5;
			}
			
			// Each setSettings call commits on its own, so one save performs thirty separate
			// commits.
			setSettings("p_qty_s"+strategy+"_"+String.valueOf(i), et_Qty.getText().toString());
			setSettings("p_lvl_s"+strategy+"_"+String.valueOf(i), String.valueOf(Level));
		}

		showToast(getString(R.string.Saved));	
		
	}

	
	/**
	 * Shows msg in a short toast built from the toastcustom layout rather than the default toast
	 * view.
	 */
	void showToast(CharSequence msg) 
	{
		LayoutInflater inflater = getLayoutInflater();
		  	View layouttoast = inflater.inflate(R.layout.toastcustom,(ViewGroup) findViewById(R.id.toastcustom));
		  
		  	// The message goes into the texttoast view inside the inflated layout, not into the
		  	// activity's views.
		  	TextView tv = (TextView) layouttoast.findViewById(R.id.texttoast);
		  	tv.setText(msg);
		  
		  	Toast mytoast = new Toast(getBaseContext());
		  	mytoast.setView(layouttoast);
		  	mytoast.setDuration(Toast.LENGTH_SHORT);
		  	mytoast.show();
	}
	
	/**
	 * Recomputes every row and the three totals from the quantity fields, the Level fields and
	 * database lookups. For each row it resolves the field, result view and level by index, reads
	 * cost, damage and housing, multiplies them by the quantity and adds them to the totals. Rows
	 * whose quantity is empty or outside 1 to 9999999 add zero.
	 */
	private void startCalculate() 
	{
		// Marks that a calculation has run, so later reloads restart the counter at 15.
		secondCalc = 15;
		
		int Qty = 0;
		EditText et_Qty = null;
		TextView tv_Result = null;
		int Level = 1;
		
		// Per-row values are cleared after each row, so a row that assigns nothing adds nothing to
		// the totals.
		long Cost = 0;
		long Total_Cost = 0;
		long Damage = 0;
		long Total_Damage = 0;
		long Total_Hausing = 0;
		long Hausing = 0;
		
		// One helper serves all rows; the database is opened and closed once per row inside the
		// loop.
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		
		for(int i = 1; i < 16; i++)
		{
			if(i==1)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_1);
				tv_Result = (TextView)findViewById(R.id.tV_1);
				Level = Level_1;
			}else
			if(i==2)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_2);
				tv_Result = (TextView)findViewById(R.id.tV_2);
				Level = Level_2;
			}else
			if(i==3)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_3);
				tv_Result = (TextView)findViewById(R.id.tV_3);
				Level = Level_3;
			}else
			if(i==4)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_4);
				tv_Result = (TextView)findViewById(R.id.tV_4);
				Level = Level_4;
			}else
			if(i==5)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_5);
				tv_Result = (TextView)findViewById(R.id.tV_5);
				Level = Level_5;
			}else
			if(i==6)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_6);
				tv_Result = (TextView)findViewById(R.id.tV_6);
				Level = Level_6;
			}else
			if(i==7)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_7);
				tv_Result = (TextView)findViewById(R.id.tV_7);
				Level = Level_7;
			}else
			if(i==8)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_8);
				tv_Result = (TextView)findViewById(R.id.tV_8);
				Level = Level_8;
			}else
			if(i==9)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_9);
				tv_Result = (TextView)findViewById(R.id.tV_9);
				Level = Level_9;
			}else
			if(i==10)
			{
				et_Qty = (EditText)findViewById(R.id.eT_Qty_10);
				tv_Result = (TextView)findViewById(R.id.tV_10);
				Level = Level_10;
			}else
				if(i==11)
				{
					et_Qty = (EditText)findViewById(R.id.eT_Qty_spell_1);
					tv_Result = (TextView)findViewById(R.id.tV_spell_1);
					Level = Level_spell_1;
				}else
				if(i==12)
				{
					et_Qty = (EditText)findViewById(R.id.eT_Qty_spell_2);
					tv_Result = (TextView)findViewById(R.id.tV_spell_2);
					Level = Level_spell_2;
				}else
				if(i==13)
				{
					et_Qty = (EditText)findViewById(R.id.eT_Qty_spell_3);
					tv_Result = (TextView)findViewById(R.id.tV_spell_3);
					Level = Level_spell_3;
				}else
				if(i==14)
				{
					et_Qty = (EditText)findViewById(R.id.eT_Qty_spell_4);
					tv_Result = (TextView)findViewById(R.id.tV_spell_4);
					Level = Level_spell_4;
				}else
				if(i==15)
				{
					et_Qty = (EditText)findViewById(R.id.eT_Qty_spell_5);
					tv_Result = (TextView)findViewById(R.id.tV_spell_5);
					Level = Level_spell_5;
				}
				
             	// Covers opening the database and every query for this row.
             	try {
             		myDbHelper.openDataBase();			
             			
             		// An empty field skips the row without touching its result text.
             		if(et_Qty.getText().toString().length() > 0)
             		{
             			// Text that is not a whole number, or is beyond int range, shows QtyError
             			// instead of a cost.
             			if( tryParseInt(et_Qty.getText().toString()) ) 
             			{
             				Qty = Integer.parseInt(et_Qty.getText().toString());
             				
             				// Zero, negative and over-9999999 quantities are ignored: the row adds
             				// zero and its text stays as it was.
             				if((Qty <= 0) || (Qty > 9999999))
             				{
             					
             				}else
             				{
             			        int j;
	             				// Row 10 is looked up as troop code 18. Rows 1 to 9 use their own
	             				// index as the code, and rows 11 to 15 keep theirs for the spell
	             				// branch.
	             				if(i==10)
	    	             			j = 18;
	    	             		else
	    	             			j = i;
	             				
	                 			// j from 11 to 17 selects the spell table. Only 11 to 15 occur
	                 			// here, and code j-10 gives spells 1 to 5.
	                 			if((j>10) && (j<18))
	                 			{
	                 				// Code and level are whole numbers placed into the query as
	                 				// quoted strings; row 13 at level 2 queries Code '3' and Level
	                 				// '2'.
	                 				Cursor QuestCursor = myDbHelper.SelectRows("SELECT Cost FROM spell_detay WHERE Code = '" + Integer.toString(j-10) + "' AND Level = '" + Integer.toString(Level) + "'");
	                 				QuestCursor.moveToFirst();	                 				
	                 				
	                 				if (QuestCursor != null && QuestCursor.getCount() > 0)
	                 				{		                       
	                 					// Assignment, not addition: with several matching rows,
	                 					// the last row's cost is used. Spells add no damage and
	                 					// never set housing.
	                 					do 
	                 					{         
	                 						// A long times an int is computed in long, so a Cost
	                 						// of "150" with quantity 4 gives 600.
	                 						Cost = Long.parseLong(QuestCursor.getString(0)) * Qty;
	                 						Damage = 0;
	                 						
	                 					}while(QuestCursor.moveToNext());		                           
	                 					
	                 					tv_Result.setText(String.valueOf(Cost));
	                 				}else
	                 				{
	                 					// No row for this code and level, so the row contributes
	                 					// nothing and shows LevelError.
	                 					Cost = 0;
	                 					Damage = 0;
	                 					tv_Result.setText(getResources().getString(R.string.LevelError));
	                 				}
	                 				
	                 				// The cursor is closed before the row's values are added; the
	                 				// database itself closes at the end of each row.
	                 				QuestCursor.close();
	                 				
	                 			}else
	                 			{                			
		                 			// Column 0 is DamageSeconds and column 1 is TrainingCost, in
		                 			// the order selected.
		                 			Cursor QuestCursor = myDbHelper.SelectRows("SELECT DamageSeconds, TrainingCost FROM troops_detay WHERE Code = '" + Integer.toString(j) + "' AND Level = '" + Integer.toString(Level) + "'");
		                 			QuestCursor.moveToFirst();
		                 			
		                 			if (QuestCursor != null && QuestCursor.getCount() > 0)
		                 			{		                       
		                 				do 
		                 				{         
		                 					// With TrainingCost "25", DamageSeconds "8" and
		                 					// quantity 10, this gives Cost 250 and Damage 80.
		                 					Cost = Long.parseLong(QuestCursor.getString(1)) * Qty;
		                 					Damage = Long.parseLong(QuestCursor.getString(0)) * Qty;
		                 					
		                 				}while(QuestCursor.moveToNext());		                           
		                 				
		                 				tv_Result.setText(String.valueOf(Cost));
		                 			}else
		                 			{
		                 				Cost = 0;
		                 				Damage = 0;
		                 				tv_Result.setText(getResources().getString(R.string.LevelError));
		                 			}
		                 			
		                 			QuestCursor.close();	                 			
		                 			
		                 			// Housing per unit comes from the troops table by code alone,
		                 			// not level, so it is looked up even when the level query
		                 			// found nothing.
		                 			Cursor QuestCursorTwo = myDbHelper.SelectRows("SELECT HousingSpace FROM troops WHERE Code = '" + Integer.toString(j) + "'");
		                 			QuestCursorTwo.moveToFirst();	               			
		                 			
		                 			if (QuestCursorTwo != null && QuestCursorTwo.getCount() > 0)
		                 			{		                       
		                 				do 
		                 				{         
		                 					// An int product widened to long; HousingSpace "5"
		                 					// times quantity 6 gives 30.
		                 					Hausing = Integer.parseInt(QuestCursorTwo.getString(0)) * Qty;
		                 					
		                 				}while(QuestCursorTwo.moveToNext());		                           
		                 			
		                 			}
		                 			
		                 			QuestCursorTwo.close();
		                 			
		                 			// For row 10, a fixed 14 per unit replaces the table value, so
		                 			// quantity 3 gives 42 whatever the query returned.
		                 			if(j == 18)
		                 			{
		                 				Hausing = Qty * 14;
		                 			}                			
	                 			}
             				}	
             			}else
             			{
             				tv_Result.setText(getResources().getString(R.string.QtyError));
             			}
	         		}
             		
             		// Reached for every row, including skipped ones, whose values are zero at this
             		// point.
             		Total_Cost = Total_Cost + Cost;
             		Total_Damage = Total_Damage + Damage;
             		Total_Hausing = Total_Hausing + Hausing;
             		
             		// Cleared so the next row starts from zero, since a skipped row never assigns
             		// these.
             		Cost = 0;
             		Damage = 0;
             		Hausing = 0;
             		 
             		myDbHelper.close();
             	}
             	catch (SQLException sqle){
             		// Database errors are rethrown unchanged, which ends the calculation.
             		throw sqle;
             	}            	
             	
		}		
		
		TextView tv_TotalCost;
		tv_TotalCost = (TextView)findViewById(R.id.tv_TotalCost);
		// Totals use US digit grouping, so 1234567 shows as 1,234,567, while row results show
		// plain digits.
		tv_TotalCost.setText(NumberFormat.getNumberInstance(Locale.US).format(Total_Cost));
		
		TextView tv_TotalDamage;
		tv_TotalDamage = (TextView)findViewById(R.id.tv_TotalDamage);
		tv_TotalDamage.setText(NumberFormat.getNumberInstance(Locale.US).format(Total_Damage));
		
		TextView tv_TotalHausing;
		tv_TotalHausing = (TextView)findViewById(R.id.tv_TotalHausing);
		tv_TotalHausing.setText(NumberFormat.getNumberInstance(Locale.US).format(Total_Hausing));
}
	
	/**
	 * Stores one string preference and commits it synchronously before returning.
	 */
	private void setSettings(String Key, String Value)
	  {	
	    SharedPreferences gameSettings = getSharedPreferences("galsavik", Context.MODE_PRIVATE);	   			
	    SharedPreferences.Editor prefEditor = gameSettings.edit();

	    prefEditor.putString(Key, Value);
	    prefEditor.commit();
	  }
	
	/**
	 * True only when Integer.parseInt accepts the whole string: "42" and "-7" pass, while "4.2",
	 * "" and "3000000000" fail.
	 */
	boolean tryParseInt(String value) 
	{  
	     boolean result = false;
	     
	     try 
	     {  
	          Integer.parseInt(value);
	          result = true;
	     } catch(NumberFormatException e) {
	         
	     }
	     
	     return result;
	}
	
	/**
	 * Builds num spinner labels, each the Level string, a space and a number from 1 to num, so
	 * position p means level p+1. num 0 gives an empty array.
	 */
	String[] buildArray(int num) 
	{
		int index = 0;
		String[] array_spinner = new String[num];
		
		for(int i=1;i< num+ 1; i++)
		{
			array_spinner[index] = getResources().getString(R.string.Level) + " " + String.valueOf(i);
			index++;
		}
		
		return array_spinner;
	}
	


}
