/*
 * Computes training cost, damage and housing space for seven troop rows from the troop tables read
 * through DataBaseHelper, and keeps each strategy's inputs in the "galsavik" preferences. The
 * spinner and quantity listeners set up in onCreate all bump the shared StartCalc counter, and
 * startCalculate runs from them only once the counter passes 13, so the burst of events while rows
 * are being filled does not recalculate half-loaded rows. Picking a strategy stores it, then
 * loadSettings fills every row from that strategy's keys, resets the counter and recalculates.
 * startCalculate reads the Level_n fields and the quantity fields, queries two tables per row, and
 * writes each row's cost and the three grand totals. The save button writes the current rows back
 * under the active strategy.
 */
package com.galsavik;

import android.app.Activity;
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
 * Calculator screen for seven troop rows. Each row has a level spinner and a quantity field, and
 * results are saved per strategy in the "galsavik" preferences.
 */
public class TrainingCost_Dark extends Activity {
	/**
	 * Level spinners, one per row; onCreate gives them 6, 5, 4, 5, 2, 40 and 40 entries for rows 1
	 * to 7.
	 */
	Spinner Spin_1;
    Spinner Spin_2;
    Spinner Spin_3;
    Spinner Spin_4;
    Spinner Spin_5;
    Spinner Spin_6;
    Spinner Spin_7;

	/**
	 * Quantity fields; startCalculate parses their text, while saveSettings stores it exactly as
	 * typed.
	 */
	EditText et_Qty_1;
	EditText et_Qty_2;
	EditText et_Qty_3;
	EditText et_Qty_4;
	EditText et_Qty_5;
	EditText et_Qty_6;
	EditText et_Qty_7;

	/**
	 * 1-based level chosen in each row, set from spinner position + 1 or from preferences;
	 * startCalculate and saveSettings read these fields rather than the spinners.
	 */
	int Level_1 = 1;
    int Level_2 = 2;
    int Level_3 = 3;
    int Level_4 = 4;
    int Level_5 = 5;
    int Level_6 = 6;
    int Level_7 = 7;

    /**
     * Active strategy, 1-based, used to build preference keys; for example, strategy 2 row 3 uses
     * "d_qty_s2_3" and "d_lvl_s2_3".
     */
    int strategy = 1;
    
    TrainingCost_Dark activity = null;
    
    /**
     * Event counter gating recalculation: each spinner selection and each non-empty quantity
     * change increments it, and the listeners only call startCalculate once it exceeds 13.
     */
    int StartCalc = 0;
    /**
     * Value StartCalc is reset to in loadSettings; it is 7 wherever it is set here, so after a
     * reset the seven quantity setText calls take the counter from 7 to 14, and only the last of
     * them triggers a calculation.
     */
    int secondCalc = 7;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		setContentView(R.layout.activity_trainingcost_dark);
		
		activity = this;
		
		Spin_1 = (Spinner) findViewById(R.id.spinner_1);
        Spin_2 = (Spinner) findViewById(R.id.spinner_2);
        Spin_3 = (Spinner) findViewById(R.id.spinner_3);
        Spin_4 = (Spinner) findViewById(R.id.spinner_4);
        Spin_5 = (Spinner) findViewById(R.id.spinner_5);
        Spin_6 = (Spinner) findViewById(R.id.spinner_6);
        Spin_7 = (Spinner) findViewById(R.id.spinner_7);
        
        et_Qty_1 = (EditText) findViewById(R.id.eT_Qty_1); 
		et_Qty_2 = (EditText) findViewById(R.id.eT_Qty_2); 
		et_Qty_3 = (EditText) findViewById(R.id.eT_Qty_3); 
		et_Qty_4 = (EditText) findViewById(R.id.eT_Qty_4);
		et_Qty_5 = (EditText) findViewById(R.id.eT_Qty_5);
		et_Qty_6 = (EditText) findViewById(R.id.eT_Qty_6);
		et_Qty_7 = (EditText) findViewById(R.id.eT_Qty_7); 

		// Opened here only to read the saved strategy further down.
		SharedPreferences gameSettings = getSharedPreferences("galsavik",MODE_PRIVATE);
		
        // Row 1 lists levels 1 to 6; position 0 maps to level 1.
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, buildArray(6));
        Spin_1.setAdapter(adapter);
        Spin_1.setOnItemSelectedListener(new OnItemSelectedListener() {
        	@Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
        		Level_1 = position+1;
        		
        		// Shares the counter with the other six spinners and the seven quantity fields;
        		// see StartCalc.
        		StartCalc++;
        		if(StartCalc > 13){
        			startCalculate();
        		}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        
        ArrayAdapter adapter_2 = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, buildArray(5));
        Spin_2.setAdapter(adapter_2);
        Spin_2.setOnItemSelectedListener(new OnItemSelectedListener() {
        	@Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
        		Level_2 = position+1;
        		
        		StartCalc++;
        		if(StartCalc > 13){
        			startCalculate();
        		}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        
        ArrayAdapter adapter_3 = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, buildArray(4));
        Spin_3.setAdapter(adapter_3);
        Spin_3.setOnItemSelectedListener(new OnItemSelectedListener() {
        	@Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
        		Level_3 = position+1;
        		
        		StartCalc++;
        		if(StartCalc > 13){
        			startCalculate();
        		}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        
        ArrayAdapter adapter_4 = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, buildArray(5));
        Spin_4.setAdapter(adapter_4);
        Spin_4.setOnItemSelectedListener(new OnItemSelectedListener() {
        	@Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
        		Level_4 = position+1;
        		
        		StartCalc++;
        		if(StartCalc > 13){
        			startCalculate();
        		}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        
        // Row 5 offers only two levels.
        ArrayAdapter adapter_5 = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, buildArray(2));
        Spin_5.setAdapter(adapter_5);
        Spin_5.setOnItemSelectedListener(new OnItemSelectedListener() {
        	@Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
        		Level_5 = position+1;
        		
        		StartCalc++;
        		if(StartCalc > 13){
        			startCalculate();
        		}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        
        // Rows 6 and 7 offer 40 levels each.
        ArrayAdapter adapter_6 = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, buildArray(40));
        Spin_6.setAdapter(adapter_6);
        Spin_6.setOnItemSelectedListener(new OnItemSelectedListener() {
        	@Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
        		Level_6 = position+1;
        		
        		StartCalc++;
        		if(StartCalc > 13){
        			startCalculate();
        		}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        
        ArrayAdapter adapter_7 = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, buildArray(40));
        Spin_7.setAdapter(adapter_7);
        Spin_7.setOnItemSelectedListener(new OnItemSelectedListener() {
        	@Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
        		Level_7 = position+1;
        		
        		StartCalc++;
        		if(StartCalc > 13){
        			startCalculate();
        		}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        
        // Only afterTextChanged acts. Clearing a field to empty does not count as an event, so the
        // last totals stay on screen until another edit or selection.
        et_Qty_1.addTextChangedListener(new TextWatcher(){
  	      public void afterTextChanged(Editable s) {
  	    	  if(s.length()>0){
	  	        StartCalc++;
  	    		if(StartCalc > 13){
  	    			startCalculate();
  	    		}
  	    	  }
  	      }
  	      public void beforeTextChanged(CharSequence s, int start, int count, int after){}
  	      public void onTextChanged(CharSequence s, int start, int before, int count){}

  	    });
        
        et_Qty_2.addTextChangedListener(new TextWatcher(){
  	      public void afterTextChanged(Editable s) {
  	    	  if(s.length()>0){
   	  	        StartCalc++;
  	    		if(StartCalc > 13){
  	    			startCalculate();
  	    		}
  	    	  }
  	      }
  	      public void beforeTextChanged(CharSequence s, int start, int count, int after){}
  	      public void onTextChanged(CharSequence s, int start, int before, int count){}

  	    });
        
        et_Qty_3.addTextChangedListener(new TextWatcher(){
  	      public void afterTextChanged(Editable s) {
  	    	  if(s.length()>0){
    	  	        StartCalc++;
    	    		if(StartCalc > 13){
    	    			startCalculate();
    	    		}
  	    	  }
  	      }
  	      public void beforeTextChanged(CharSequence s, int start, int count, int after){}
  	      public void onTextChanged(CharSequence s, int start, int before, int count){}

  	    });
        
        et_Qty_4.addTextChangedListener(new TextWatcher(){
  	      public void afterTextChanged(Editable s) {
  	    	  if(s.length()>0){
     	  	        StartCalc++;
    	    		if(StartCalc > 13){
    	    			startCalculate();
    	    		}
  	    	  }
  	      }
  	      public void beforeTextChanged(CharSequence s, int start, int count, int after){}
  	      public void onTextChanged(CharSequence s, int start, int before, int count){}

  	    });
        
        et_Qty_5.addTextChangedListener(new TextWatcher(){
  	      public void afterTextChanged(Editable s) {
  	    	  if(s.length()>0){
       	  	        StartCalc++;
    	    		if(StartCalc > 13){
    	    			startCalculate();
    	    		}
  	    	  }
  	      }
  	      public void beforeTextChanged(CharSequence s, int start, int count, int after){}
  	      public void onTextChanged(CharSequence s, int start, int before, int count){}

  	    });
        
        et_Qty_6.addTextChangedListener(new TextWatcher(){
  	      public void afterTextChanged(Editable s) {
  	    	  if(s.length()>0){
       	  	        StartCalc++;
    	    		if(StartCalc > 13){
    	    			startCalculate();
    	    		}
  	    	  }
  	      }
  	      public void beforeTextChanged(CharSequence s, int start, int count, int after){}
  	      public void onTextChanged(CharSequence s, int start, int before, int count){}

  	    });
        
        et_Qty_7.addTextChangedListener(new TextWatcher(){
  	      public void afterTextChanged(Editable s) {
  	    	if(s.length()>0){
     	  	        StartCalc++;
    	    		if(StartCalc > 13){
    	    			startCalculate();
    	    		}
  	    	  }
  	      }
  	      public void beforeTextChanged(CharSequence s, int start, int count, int after){}
  	      public void onTextChanged(CharSequence s, int start, int before, int count){}

  	    });
        
        // Saving writes the current rows under whichever strategy is active when the button is
        // clicked.
        Button SaveButton = (Button) findViewById(R.id.but_saveDark);
		SaveButton.setOnClickListener(new OnClickListener() {
		
		
			public void onClick(View view) {
				saveSettings();
			}
		});
        
        // The stored strategy is 1-based, so "3" selects position 2; with nothing stored, the
        // default "1" selects the first entry.
        Spinner Spin_strategy = (Spinner) findViewById(R.id.spin_strategy);
        String position = gameSettings.getString("strategyDark","1");
        int pos = Integer.parseInt(position); 
        Spin_strategy.setSelection(pos-1);
        
        Spin_strategy.setOnItemSelectedListener(new OnItemSelectedListener() {
        	@Override    		
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
        		
        		// Persisted at once, so the next launch restores this strategy.
        		setSettings("strategyDark", String.valueOf(position+1));
        		
        		strategy = position + 1;
        		
        		// Must follow the assignment to strategy, because loadSettings builds every key
        		// from it.
        		loadSettings();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
	}
    
    /**
     * Restores the levels and quantities of the active strategy, clears the per-row result labels,
     * then recalculates. Missing level keys default to "1" and missing quantity keys to "0".
     */
    private void loadSettings(){
    	
    	// Reset before the seven setText calls below, which each bump the counter; see secondCalc.
    	StartCalc = secondCalc;
    	
    	SharedPreferences gameSettings = getSharedPreferences("galsavik",MODE_PRIVATE);
    	
    	String position = gameSettings.getString("d_lvl_s"+strategy+"_1","1");
    	// A stored level of 4 becomes position 3. Level_1 is also set directly, so the
    	// startCalculate call at the end does not depend on when the spinner's listener runs.
    	Spin_1.setSelection(Integer.parseInt(position)-1);
    	Level_1 = Integer.parseInt(position);
    	position = gameSettings.getString("d_lvl_s"+strategy+"_2","1");
    	Spin_2.setSelection(Integer.parseInt(position)-1);
    	Level_2 = Integer.parseInt(position);
    	position = gameSettings.getString("d_lvl_s"+strategy+"_3","1");
    	Spin_3.setSelection(Integer.parseInt(position)-1);
    	Level_3 = Integer.parseInt(position);
    	position = gameSettings.getString("d_lvl_s"+strategy+"_4","1");
    	Spin_4.setSelection(Integer.parseInt(position)-1);
    	Level_4 = Integer.parseInt(position);
    	position = gameSettings.getString("d_lvl_s"+strategy+"_5","1");
    	Spin_5.setSelection(Integer.parseInt(position)-1);
    	Level_5 = Integer.parseInt(position);
    	position = gameSettings.getString("d_lvl_s"+strategy+"_6","1");
    	Spin_6.setSelection(Integer.parseInt(position)-1);
    	Level_6 = Integer.parseInt(position);
    	position = gameSettings.getString("d_lvl_s"+strategy+"_7","1");
    	Spin_7.setSelection(Integer.parseInt(position)-1);
    	Level_7 = Integer.parseInt(position);
    	
    	// Non-empty text fires this field's watcher, which increments StartCalc.
    	et_Qty_1.setText(gameSettings.getString("d_qty_s"+strategy+"_1", "0"));
    	et_Qty_2.setText(gameSettings.getString("d_qty_s"+strategy+"_2", "0"));
    	et_Qty_3.setText(gameSettings.getString("d_qty_s"+strategy+"_3", "0"));
    	et_Qty_4.setText(gameSettings.getString("d_qty_s"+strategy+"_4", "0"));
    	et_Qty_5.setText(gameSettings.getString("d_qty_s"+strategy+"_5", "0"));
    	et_Qty_6.setText(gameSettings.getString("d_qty_s"+strategy+"_6", "0"));
    	et_Qty_7.setText(gameSettings.getString("d_qty_s"+strategy+"_7", "0"));

    	((TextView) findViewById(R.id.tV_1)).setText("");
    	((TextView) findViewById(R.id.tV_2)).setText("");
    	((TextView) findViewById(R.id.tV_3)).setText("");
    	((TextView) findViewById(R.id.tV_4)).setText("");
    	((TextView) findViewById(R.id.tV_5)).setText("");
    	((TextView) findViewById(R.id.tV_6)).setText("");
    	((TextView) findViewById(R.id.tV_7)).setText("");

    	// Runs regardless of the counter, so the totals match the rows just loaded.
    	startCalculate();
    }

	/**
	 * For each of rows 1 to 7, stores the quantity text as typed (even empty or non-numeric) and
	 * the current level under the active strategy. Each key is committed separately through
	 * setSettings.
	 */
	private void saveSettings(){
    	EditText et_Qty = null;
    	int Level = 1;

    	// i is the 1-based row number used as the key suffix.
    	for(int i = 1;i<8;i++){
    		if(i == 1){
    			et_Qty = (EditText) findViewById(R.id.eT_Qty_1); 		
    			Level = Level_1;
    		}else if(i == 2){
    			et_Qty = (EditText) findViewById(R.id.eT_Qty_2); 		
    			Level = Level_2;
    		}else if(i == 3){
    			et_Qty = (EditText) findViewById(R.id.eT_Qty_3); 		
    			Level = Level_3;
    		}else if(i == 4){
    			et_Qty = (EditText) findViewById(R.id.eT_Qty_4); 		
    			Level = Level_4;
    		}else if(i == 5){
    			et_Qty = (EditText) findViewById(R.id.eT_Qty_5); 		
    			Level = Level_5;
    		}else if(i == 6){
    			et_Qty = (EditText) findViewById(R.id.eT_Qty_6); 		
    			Level = Level_6;
    		}else if(i == 7){
    			et_Qty = (EditText) findViewById(R.id.eT_Qty_7); 		
    			Level = Level_7;
    		}
    		
    		setSettings("d_qty_s"+strategy+"_"+String.valueOf(i), et_Qty.getText().toString());
    		setSettings("d_lvl_s"+strategy+"_"+String.valueOf(i), String.valueOf(Level));
    	}
    	
    	showToast(getString(R.string.Saved));
	}

	/**
	 * Shows msg inside the inflated toastcustom layout instead of the default toast view.
	 */
	void showToast(CharSequence msg) {
		LayoutInflater inflater = getLayoutInflater();
		View layouttoast = inflater.inflate(R.layout.toastcustom, (ViewGroup) findViewById(R.id.toastcustom));

		TextView text = (TextView) layouttoast.findViewById(R.id.texttoast);
		text.setText(msg);

		Toast mytoast = new Toast(getBaseContext());
		mytoast.setView(layouttoast);
		mytoast.setDuration(Toast.LENGTH_SHORT); // 0 =LENGTH_SHORT  1 =LENGTH_LONG
		mytoast.show();
	}//end showToast()

    /**
     * For each row, looks up per-unit damage and training cost at the row's level and per-unit
     * housing space, multiplies them by the quantity, and sums all three across rows. Only cost is
     * shown per row; the totals go to the three total labels.
     */
    private void startCalculate(){
    	// Keeps the value loadSettings resets the counter to at 7.
    	secondCalc = 7;
    	EditText et_Qty = null;
    	TextView tv_Result = null;
    	int Level = 1;
    	long Cost = 0;
    	long Total_Cost = 0;
    	long Damage = 0;
    	long Total_Damage = 0;
    	long Total_Hausing = 0;
    	long Hausing = 0;

    	DataBaseHelper myDbHelper = new DataBaseHelper(this);

    		// Rows 1 to 7 run i from 10 to 16; Troop_Code below is each row's troop code.
    		for(int i = 10;i<17;i++){
    			if(i == 10){
    				et_Qty = (EditText) findViewById(R.id.eT_Qty_1);
    				tv_Result = (TextView) findViewById(R.id.tV_1);
        			Level = Level_1;
    			}else if(i == 11){
    				et_Qty = (EditText) findViewById(R.id.eT_Qty_2); 
    				tv_Result = (TextView) findViewById(R.id.tV_2); 		
        			Level = Level_2;
    			}else if(i == 12){
    				et_Qty = (EditText) findViewById(R.id.eT_Qty_3); 
    				tv_Result = (TextView) findViewById(R.id.tV_3); 		
        			Level = Level_3;
    			}else if(i == 13){
    				et_Qty = (EditText) findViewById(R.id.eT_Qty_4); 
    				tv_Result = (TextView) findViewById(R.id.tV_4); 		
        			Level = Level_4;
    			}else if(i == 14){
    				et_Qty = (EditText) findViewById(R.id.eT_Qty_5);
    				tv_Result = (TextView) findViewById(R.id.tV_5); 		
        			Level = Level_5;
    			}else if(i == 15){
    				et_Qty = (EditText) findViewById(R.id.eT_Qty_6); 
    				tv_Result = (TextView) findViewById(R.id.tV_6); 		
        			Level = Level_6;
    			}else if(i == 16){
    				et_Qty = (EditText) findViewById(R.id.eT_Qty_7); 
    				tv_Result = (TextView) findViewById(R.id.tV_7); 		
        			Level = Level_7;
    			}


		try {
			// Opened and closed once per row, inside the loop.
			myDbHelper.openDataBase();

			// Empty text skips both lookups, so the row adds 0 and its label keeps whatever it
			// last showed.
			if(et_Qty.getText().toString().length() > 0){

				// For example, "12" passes, while "12a" or "9999999999" (beyond int range) fails
				// and shows the QtyError text instead.
				if(tryParseInt(et_Qty.getText().toString()) == true){

					int Troop_Qty = Integer.parseInt(
							et_Qty.getText().toString());
					
					
					// A negative quantity or one over 9999999 is skipped without a message:
					// nothing is added and the row label is not updated.
					if(Troop_Qty >= 0 && Troop_Qty <= 9999999){                               
						// the last two rows are the heroes, one code higher (15 is the Lava Hound)
						int Troop_Code;
						// Row 6 (i 15) queries code 16 and row 7 (i 16) queries code 17, while
						// rows 1 to 5 use i directly, so code 15 is never queried.
						if(i==15){
							Troop_Code = i+1;
						}else if(i==16){
							Troop_Code = i+1;
						}else{
							Troop_Code = i;
						}
							
						
						// Code and Level are matched as quoted text. Column 0 is DamageSeconds and
						// column 1 is TrainingCost; both are read as strings and parsed.
						Cursor QuestCursor =
								myDbHelper.SelectRows(
										"SELECT DamageSeconds, TrainingCost " +
												"FROM troops_detay " +
												"WHERE Code = '" + Integer.toString(Troop_Code) + "' " +
												"AND Level = '" + Integer.toString(Level) + "'");
						QuestCursor.moveToFirst();
						
						// If several rows match, the loop overwrites Cost and Damage each time, so
						// the last row wins. For example, TrainingCost "150" with Troop_Qty 4
						// gives Cost 600.
						if (QuestCursor != null && 
								QuestCursor.getCount() > 0) {
							do {
								Cost = Long.parseLong(QuestCursor.getString(1)) 
										* Troop_Qty;
								Damage = Long.parseLong(QuestCursor.getString(0)) 
										* Troop_Qty;
								
							} while (QuestCursor.moveToNext());
						    						  
							// The per-row label shows the raw number without grouping, unlike the
							// totals.
							tv_Result.setText(String.valueOf(Cost));
						}else{
							// No matching level shows 0 for the row.
							Cost = 0;
							Damage = 0;
							tv_Result.setText(String.valueOf(Cost));

						}
						
						QuestCursor.close();

						// Housing space per unit is keyed by the same troop code and does not
						// depend on level.
						Cursor QuestCursorTwo =
								myDbHelper.SelectRows(
										"SELECT HousingSpace " +
												"FROM troops " +
												"WHERE Code = '" + Integer.toString(Troop_Code) + "'");
						QuestCursorTwo.moveToFirst();
						
						if (QuestCursorTwo != null && 
								QuestCursorTwo.getCount() > 0) {
							do {
								// As above, the last matching row wins; with no match, Hausing
								// stays 0 from the previous row's reset.
								Hausing = Integer.parseInt(QuestCursorTwo.getString(0)) 
										* Troop_Qty;
								
							} while (QuestCursorTwo.moveToNext());
						    						  
						}
						QuestCursorTwo.close();

					}



				}else{
					tv_Result.setText(getResources().getString(R.string.QtyError));
				}
			}


			// Added for every row, even a skipped one, which then adds 0 because the three values
			// are zeroed after each row.
			Total_Cost = Total_Cost + Cost;
			Total_Damage = Total_Damage + Damage;
			Total_Hausing = Total_Hausing + Hausing;
			// Reset so that a later skipped row does not add this row's values again.
			Hausing = 0;
			Cost = 0;
			Damage = 0;

			myDbHelper.close();

		} catch (SQLException sqle) {

			// Rethrown unchanged, so a database failure ends the calculation and reaches the
			// listener or method that triggered it.
			throw sqle;
		}


	}
		
		 // Totals use US grouping; for example, 1234567 shows as "1,234,567".
		 TextView tv_TotalCost =
		 (TextView)findViewById(R.id.tv_TotalCost);
		 tv_TotalCost.setText(
		 NumberFormat.getNumberInstance(Locale.US).format(Total_Cost));
		 
		 TextView tv_TotalDamage = (TextView)
		 findViewById(R.id.tv_TotalDamage);
		 tv_TotalDamage.setText(NumberFormat.getNumberInstance(Locale.US).format(Total_Damage));
		 
		TextView tv_TotalHausing = (TextView) findViewById(R.id.tv_TotalHausing);
		tv_TotalHausing.setText(NumberFormat.getNumberInstance(Locale.US).format(Total_Hausing));
		
	
    }

    /**
     * Stores one string and commits synchronously, so each call finishes writing before it
     * returns; saveSettings makes fourteen such calls per save.
     */
    private void setSettings(final String Key, final String Value){
		   SharedPreferences gameSettings = getSharedPreferences("galsavik",MODE_PRIVATE);
		   SharedPreferences.Editor prefEditor = gameSettings.edit();

		   prefEditor.putString(Key, Value);
		   prefEditor.commit();
		}
    
    /**
     * Reports whether Integer.parseInt accepts the text. "-3" gives true, and the range check in
     * startCalculate then rejects it; "" or "1.5" give false.
     */
    boolean tryParseInt(String string) {
		boolean result = false;
		try {
			Integer.parseInt(string);
			result = true;
		} catch (NumberFormatException nfe) {
		}
		return result;
	}

	/**
	 * Builds num spinner labels, each made of the R.string.Level text, a space and a 1-based
	 * number, so position p shows level p+1.
	 */
	String[] buildArray(int num){
        String[] array_spinner = new String[num];
        
        for(int i=0;i<num;i++){
        	array_spinner[i] = getResources().getString(R.string.Level) + " " + String.valueOf(i+1);
        }
        
        return array_spinner;
	}
}
