/*
 * Lets the user pick a town-hall level, a category, an item and an item level, and keeps counts of
 * the chosen items in a user database. It redraws icon rows for each category and prices the whole
 * set from a second catalogue database. The spinners cascade: town hall, then category, then item
 * (Main), then level. The add button either raises the hut count stored in shared preferences or
 * increments a column in the user database. Each icon's remove button undoes one unit. Every
 * change ends in createLayouts, which rebuilds the icon containers and then calls costCalculate to
 * refresh the resource, time, gem and cash labels. The Selected_* fields, actualNum, maxNum and
 * actualHutNum are shared between the listeners and must match the spinners and stored
 * preferences.
 */
package com.galsavik;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Assest extends Activity {
	
	/**
	 * The category and TH adapters are built once in onCreate. The Main adapter is replaced each
	 * time a category is selected.
	 */
	CustomAdapter_TH adapter_TH;
	CustomAdapter_Category adapter_Category;
	CustomAdapter_Main adapter_Main;
	
	/**
	 * Backing lists for the three image spinners. The Main list is cleared and refilled by
	 * setListData_Main, while the TH list is only appended to, so setListData_TH runs once.
	 */
	public ArrayList<SpinnerModel> CustomListViewValuesArr_TH = new ArrayList<SpinnerModel>();
	public ArrayList<SpinnerModel> CustomListViewValuesArr_Category = new ArrayList<SpinnerModel>();
	public ArrayList<SpinnerModel> CustomListViewValuesArr_Main = new ArrayList<SpinnerModel>();
	
	/**
	 * Holds this activity so the anonymous listeners can pass it to the adapter constructors.
	 */
	Assest activity = null;
	
	Button addButton;
	
	/**
	 * Selected_TH is 1-based (spinner position + 1) and stays 0 until the TH listener reports a
	 * selection. Selected_Category is 0 for huts and 1 to 4 for the four tables. Selected_Main is
	 * the 0-based item index and doubles as the _N column suffix in the th_ and us_ tables.
	 */
	int Selected_TH = 0;
	int Selected_Category = 0;
	int Selected_Main = 0;
	/**
	 * 1-based level taken from the level spinner and passed to incrementColumn when an item is
	 * added.
	 */
	int SelectedLevel = 1;
	
	/**
	 * actualNum is the stored count of the selected item and maxNum is its catalogue limit, both
	 * set by buildLevel. The add button stays enabled only while actualNum < maxNum.
	 */
	int actualNum = 0;
	int maxNum = 0;
	/**
	 * Mirrors the "Hut" preference. The add and remove handlers keep it between 1 and 5.
	 */
	int actualHutNum = 0;
	
	/**
	 * Indexed by Selected_TH - 1, each entry is the highest Main index offered in that category at
	 * that town-hall level. setListData_Main loops inclusively, so TH 7 in the army category gives
	 * 6 + 1 = 7 items. A value of -1 makes the loop run zero times, leaving the Main spinner
	 * empty.
	 */
	int[] TH_resource_arr = {3,3,3,3,3,3,4,5,5,5};
	int[] TH_army_arr = {1,1,3,3,4,4,6,6,7,7};
	int[] TH_defence_arr = {0,2,4,5,7,8,10,10,11,12};
	int[] TH_lab_arr = {-1,-1,3,7,8,8,13,16,18,19};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assest);
		
		activity = this;
		SharedPreferences gameSettings = getSharedPreferences("galsavik", MODE_PRIVATE);
		String hut_str = gameSettings.getString("Hut","1");
		// parseInt throws NumberFormatException if the stored value is not numeric. The default
		// "1" avoids that on first run.
		actualHutNum = Integer.parseInt(hut_str);
		
		// Create Spinner SpinnerLevel
		final Spinner Spinner_Level = (Spinner) findViewById(R.id.spinnerLevel);
		Spinner_Level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
				// The level list starts at "Level 1", so position 0 maps to level 1.
				SelectedLevel = position+1;
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		// Create Spinner Main
		final Spinner Spinner_Main = (Spinner) findViewById(R.id.spinnerMain);
		Spinner_Main.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
				Selected_Main = position;
				
				// For a real item category, buildLevel refreshes actualNum and maxNum, sets the
				// add button state, and supplies the level labels. The hut category has no levels,
				// so only the hut limit of 5 decides the button.
				if (Selected_Category>0) {
					ArrayAdapter<?> adapter_Level = new ArrayAdapter<Object>(Assest.this, android.R.layout.simple_spinner_item,buildLevel());
					Spinner_Level.setAdapter(adapter_Level);
				} else {
					if (actualHutNum < 5) {
						addButton_enable();
					} else { 
						addButton_disable();
					}
				}
				
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		// The category list must be filled before its adapter is created. Its five entries line up
		// with Selected_Category values 0 to 4.
		setListData_Category();
		Resources res =getResources();
		// Create Spinner Category
		final Spinner Spinner_Category = (Spinner) findViewById(R.id.spinner_Category);
		adapter_Category = new CustomAdapter_Category(activity, R.layout.ass_spinner_rows, CustomListViewValuesArr_Category,res);
		Spinner_Category.setAdapter(adapter_Category);
		Spinner_Category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
				Selected_Category = position;
				
				// Rebuilding the Main list depends on Selected_TH already being set, because
				// setListData_Main indexes the TH arrays with Selected_TH - 1.
				setListData_Main();
				
				
				// A fresh adapter over the rebuilt list makes the Main spinner report a selection
				// again, which in turn refreshes the level spinner and add button.
				adapter_Main = new CustomAdapter_Main(activity, R.layout.ass_spinner_rows, CustomListViewValuesArr_Main,res);
				Spinner_Main.setAdapter(adapter_Main);
				
				
				
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
		
		// Create Spinner TH
		Spinner SpinnerTH = (Spinner) findViewById(R.id.spinnerTH);
		setListData_TH();
		adapter_TH = new CustomAdapter_TH(activity, R.layout.ass_spinner_rows, CustomListViewValuesArr_TH,res);
		SpinnerTH.setAdapter(adapter_TH);
		
		String TownHallLevel = gameSettings.getString("TownHall","1");
		// The stored level is 1-based and spinner positions are 0-based, so level 3 selects
		// position 2. This runs before the listener is attached.
		SpinnerTH.setSelection(Integer.parseInt(TownHallLevel) - 1);
		
		SpinnerTH.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
				
				Selected_TH = position+1;
				// Persists the 1-based level so the next launch restores the same spinner
				// position.
				setSettings("TownHall", String.valueOf(Selected_TH));
				
				// Moves the category spinner back to its first entry, the hut category.
				Spinner_Category.setSelection(0);
				
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
		
		
		addButton = (Button) findViewById(R.id.but_Add);
		addButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			
				// In the hut category the button adds a hut directly to preferences. Disabling it
				// once the count reaches 5 is what keeps this path from going past 5.
				if (Selected_Category==0) {
					actualHutNum = actualHutNum + 1;
					setSettings("Hut", String.valueOf(actualHutNum));
					
					if (actualHutNum < 5) {
						addButton_enable();
					} else {
						addButton_disable();
					}
					
					// Redraws so the hut label and hut gem cost reflect the new count.
					createLayouts();
				} else {
					addNoHUT();
				}
				
			}
		});
		
		// Initial draw of all containers and totals from the stored data.
		createLayouts();
		
	}
	
	public void addButton_enable() {
		addButton.setEnabled(true);
		// The enabled and disabled states use different images, so the look follows the state.
		addButton.setBackgroundResource(R.drawable.add_120);
	}
	
	public void addButton_disable() {
		addButton.setEnabled(false);
		addButton.setBackgroundResource(R.drawable.add_120_f);
	}
	
	/**
	 * Adds one unit of the selected item at the selected level to the user table for the current
	 * category. The table name stays empty for category 0, but this path is only reached when the
	 * category is not 0.
	 */
	public void addNoHUT() {
		
		String table = "";
		
		// Create Table
		if (Selected_Category==1){
			table = "us_resource";
		} else if (Selected_Category==2) {
			table = "us_army";
		} else if (Selected_Category==3) {
			table = "us_defence";
		} else if (Selected_Category==4){
			table ="us_lab";
		}
		
		userDataBaseHelper myDbHelper = new userDataBaseHelper(this);

		try {
			myDbHelper.openDataBase_Writeable();
			// The item index becomes the column suffix and the level becomes the row key given to
			// incrementColumn.
			Cursor QuestCursor = myDbHelper.incrementColumn(table, String.valueOf(Selected_Main), String.valueOf(SelectedLevel));
			// actualNum is advanced locally rather than re-read. With maxNum 3 and actualNum 2, it
			// becomes 3 and the button is then disabled.
			actualNum = actualNum + 1;
			QuestCursor.close();

		} catch (SQLException sqle) {
			throw sqle;
		}
		myDbHelper.close();
		
		if (actualNum >= maxNum) {
			addButton_disable();
		}
		
		createLayouts();
		
	}
	
	/**
	 * Rebuilds all four icon containers from the user tables, then recomputes the totals. Each
	 * table is scanned column by column. Row 1 of each column holds a "prefix#number" code string,
	 * and every later row with a count above zero becomes one icon. The loop limits 6, 8, 13 and
	 * 20 equal the lengths of the matching Main data arrays.
	 */
	public void createLayouts() {
		
		LinearLayout rl1 = (LinearLayout) findViewById(R.id.LL_ResourceCointainer);
		rl1.removeAllViews();
		LinearLayout rl2 = (LinearLayout) findViewById(R.id.LL_ArmyCointainer);
		rl2.removeAllViews();
		LinearLayout rl3 = (LinearLayout) findViewById(R.id.LL_DefenceCointainer);
		rl3.removeAllViews();
		LinearLayout rl4 = (LinearLayout) findViewById(R.id.LL_LabCointainer);
		rl4.removeAllViews();
		
		// Puts the hut icon first in the resource container, so resource icons are appended after
		// it.
		createHutImages();
		
		String code = "";
		int i;
		userDataBaseHelper myDbHelper = new userDataBaseHelper(this);

		try {
			myDbHelper.openDataBase();
			
			// Resource
			int tag_table = 200000;
			for (i=0;i<6;i++) {
				Cursor QuestCursor = myDbHelper.SelectRows("SELECT _" + i + " FROM us_resource WHERE rowid = '1'");
				QuestCursor.moveToFirst();
			    
			    if (QuestCursor != null && QuestCursor.getCount() > 0) {
				    do {
				    	// code keeps the last value read. If row 1 yields no row, code still holds
				    	// the previous column's value.
				    	code = QuestCursor.getString(0);
				    } while (QuestCursor.moveToNext());
			    }
			    
				QuestCursor.close();
				
				Cursor QuestCursorTwo = myDbHelper.SelectRows("SELECT Level, _"+ i +" FROM us_resource WHERE _" + i + " > '0' AND rowid > '1'");
				QuestCursorTwo.moveToFirst();

				if (QuestCursorTwo != null && QuestCursorTwo.getCount() > 0) {
					do {
				    	
						int Level = QuestCursorTwo.getInt(0);
						String numItem = QuestCursorTwo.getString(1);
						
						// Tags encode table, item and level so subImage can reverse them. For
						// example, resource column 2 at level 7 gives 200000 + 300 + 7 = 200307.
						// Levels must stay below 100 so they do not spill into the item digits.
						int tag = (i+1)*100 + tag_table + Level;
						
						createImages(rl1, code, String.valueOf(tag), numItem, String.valueOf(Level));
				    	
				    } while (QuestCursorTwo.moveToNext());
			    }
				QuestCursorTwo.close();
			}
			
			// Army
			tag_table = 300000;
			for (i=0;i<8;i++) {
				Cursor QuestCursor = myDbHelper.SelectRows("SELECT _" + i + " FROM us_army WHERE rowid = '1'");
				QuestCursor.moveToFirst();
			    
			    if (QuestCursor != null && QuestCursor.getCount() > 0) {
				    do {
				    	code = QuestCursor.getString(0);
				    } while (QuestCursor.moveToNext());
			    }
				QuestCursor.close();
				
				Cursor QuestCursorTwo = myDbHelper.SelectRows("SELECT Level, _"+ i +" FROM us_army WHERE _" + i + " > '0' AND rowid > '1'");
				QuestCursorTwo.moveToFirst();
				
				if (QuestCursorTwo != null && QuestCursorTwo.getCount() > 0) {
					do {
						
				    	int Level = QuestCursorTwo.getInt(0);
				    	String numItem = QuestCursorTwo.getString(1);
						
						int tag = (i+1)*100 + tag_table + Level;
						
				    	createImages(rl2, code, String.valueOf(tag), numItem, String.valueOf(Level));
				    	
				    } while (QuestCursorTwo.moveToNext());
			    }
				QuestCursorTwo.close();
			}
			
			// Defence
			tag_table = 400000;
			for (i=0;i<13;i++) {
				Cursor QuestCursor = myDbHelper.SelectRows("SELECT _" + i + " FROM us_defence WHERE rowid = '1'");
				QuestCursor.moveToFirst();
			    
			    if (QuestCursor != null && QuestCursor.getCount() > 0) {
				    do {
				    	code = QuestCursor.getString(0);
				    } while (QuestCursor.moveToNext());
			    }
				QuestCursor.close();
				
				Cursor QuestCursorTwo = myDbHelper.SelectRows("SELECT Level, _"+ i +" FROM us_defence WHERE _" + i + " > '0' AND rowid > '1'");
				QuestCursorTwo.moveToFirst();
				
				if (QuestCursorTwo != null && QuestCursorTwo.getCount() > 0) {
					do {
				    	
						int Level = QuestCursorTwo.getInt(0);
						String numItem = QuestCursorTwo.getString(1);
						
						int tag = (i+1)*100 + tag_table + Level;
						
				    	createImages(rl3, code, String.valueOf(tag), numItem, String.valueOf(Level));
				    	
				    } while (QuestCursorTwo.moveToNext());
			    }
				QuestCursorTwo.close();
			}
			
			// LAB
			tag_table = 500000;
			for (i=0;i<20;i++) {
				Cursor QuestCursor = myDbHelper.SelectRows("SELECT _" + i + " FROM us_lab WHERE rowid = '1'");
				QuestCursor.moveToFirst();
			    
			    if (QuestCursor != null && QuestCursor.getCount() > 0) {
				    do {
				    	code = QuestCursor.getString(0);
				    } while (QuestCursor.moveToNext());
			    }
				QuestCursor.close();
				
				Cursor QuestCursorTwo = myDbHelper.SelectRows("SELECT Level, _"+ i +" FROM us_lab WHERE _" + i + " > '0' AND rowid > '1'");
				QuestCursorTwo.moveToFirst();
				
				if (QuestCursorTwo != null && QuestCursorTwo.getCount() > 0) {
					do {
				    	
						int Level = QuestCursorTwo.getInt(0);
						String numItem = QuestCursorTwo.getString(1);
						
						int tag = (i+1)*100 + tag_table + Level;
						
				    	// Lab icons are drawn with an empty quantity label, unlike the other three
				    	// tables.
				    	createImages(rl4, code, String.valueOf(tag), "", String.valueOf(Level));
				    	
				    } while (QuestCursorTwo.moveToNext());
			    }
				QuestCursorTwo.close();
			}

			
		} catch (SQLException sqle) {
			throw sqle;
		}
		myDbHelper.close();
		
		// Totals are recomputed after every redraw, so each add or remove updates the cost labels
		// too.
		costCalculate();
		
	}
	
	/**
	 * Totals every counted item into Pink, Gold and Dark amounts and build minutes, then converts
	 * them to gems and cash. For each user-table column it reads the code from row 1. It then
	 * looks up CumCost and CumTime in the catalogue for that code and each stored level, and
	 * multiplies them by the stored count. Hut gems, resource gems, dark gems and time gems are
	 * added into Total_Gem.
	 */
	public void costCalculate() {
		
		int Dark_Dark = 0;
		
		int Dark_Gem = 0;
		int PinkGold_Gem = 0;
		int hut_Gem = 0;
		int Total_Gem = 0;
		
		int BuildTime_BuildTime = 0;
		int BuildTime_Gem = 0;
		
		
		int Pink = 0; 
		int Gold = 0;
		int PinkGold_PinkGold = 0;
		
		int i;
		
		String code = "";
		
		// hut
		if (actualHutNum == 2) { hut_Gem = 250;
		} else if (actualHutNum == 3) { hut_Gem = 750;
		} else if (actualHutNum == 4) { hut_Gem = 1750;
		} else if (actualHutNum == 5) { hut_Gem = 3750;
		}
		
		userDataBaseHelper userDbHelper = new userDataBaseHelper(this);
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		
		try {
			userDbHelper.openDataBase();
			
			// Resource
			for (i=0;i<6;i++) {
				Cursor QuestCursor = userDbHelper.SelectRows("SELECT _" + i + " FROM us_resource WHERE rowid = '1'");
				QuestCursor.moveToFirst();
			    
			    if (QuestCursor != null && QuestCursor.getCount() > 0) {
				    do {
				    	code = QuestCursor.getString(0);
				    } while (QuestCursor.moveToNext());
			    }
				QuestCursor.close();
				
			    QuestCursor = userDbHelper.SelectRows("SELECT Level, _"+ i +" FROM us_resource WHERE _" + i + " > '0' AND rowid > '1'");
			    QuestCursor.moveToFirst();
				
				if (QuestCursor != null && QuestCursor.getCount() > 0) {
					do {
						
				    	String Level = QuestCursor.getString(0);
				    	int numItem = QuestCursor.getInt(1);
				    	
						try {
							// The catalogue database is opened and closed once per user row,
							// inside the user-database loop.
							myDbHelper.openDataBase();
							String[] code_arr = code.split("#");
							// Resource items always read the fixed "resources" table and use only
							// the number after "#".
							Cursor QuestCursorTwo = myDbHelper.SelectRows("SELECT CumCost, CumTime FROM resources WHERE Code = '" + code_arr[1] + "' AND Level = '" + Level + "'");
							QuestCursorTwo.moveToFirst();
							
						    if (QuestCursorTwo != null && QuestCursorTwo.getCount() > 0) {
							    do {
							    	
							    	// Codes 1, 3, 4 and 6 count as Pink and the rest as Gold. Both
							    	// also feed PinkGold_PinkGold. For example, CumCost 1000 with
							    	// 3 items adds 3000.
							    	if (code_arr[1].contentEquals("1") || code_arr[1].contentEquals("3") || code_arr[1].contentEquals("4") || code_arr[1].contentEquals("6")) {
							    		Pink = Pink + (QuestCursorTwo.getInt(0)*numItem);
							    	} else {
							    		Gold = Gold + (QuestCursorTwo.getInt(0)*numItem);
							    	}
							    	
							    	PinkGold_PinkGold = PinkGold_PinkGold + (QuestCursorTwo.getInt(0)*numItem);
							    	BuildTime_BuildTime = BuildTime_BuildTime + (QuestCursorTwo.getInt(1)*numItem);
							    		
							    } while (QuestCursorTwo.moveToNext());
						    }
							QuestCursorTwo.close();
							

						} catch (SQLException sqle) {
							throw sqle;
						}
						myDbHelper.close();

						
						
				    } while (QuestCursor.moveToNext());
			    }
				QuestCursor.close();
			}
			
			// Army
			for (i=0;i<8;i++) {
				Cursor QuestCursor = userDbHelper.SelectRows("SELECT _" + i + " FROM us_army WHERE rowid = '1'");
				QuestCursor.moveToFirst();
			    
			    if (QuestCursor != null && QuestCursor.getCount() > 0) {
				    do {
				    	code = QuestCursor.getString(0);
				    } while (QuestCursor.moveToNext());
			    }
				QuestCursor.close();
				
			    QuestCursor = userDbHelper.SelectRows("SELECT Level, _"+ i +" FROM us_army WHERE _" + i + " > '0' AND rowid > '1'");
			    QuestCursor.moveToFirst();
				
				if (QuestCursor != null && QuestCursor.getCount() > 0) {
					do {
						
				    	String Level = QuestCursor.getString(0);
				    	int numItem = QuestCursor.getInt(1);
				    	
				    	
						try {
							myDbHelper.openDataBase();
							String[] code_arr = code.split("#");
							// Army items read the table named by the code prefix plus "_detay".
							Cursor QuestCursorTwo = myDbHelper.SelectRows("SELECT CumCost, CumTime FROM " + code_arr[0] + "_detay WHERE Code = '" + code_arr[1] + "' AND Level = '" + Level + "'");
							QuestCursorTwo.moveToFirst();
							
						    if (QuestCursorTwo != null && QuestCursorTwo.getCount() > 0) {
							    do {
							    	
							    	// Codes 16 and 17 go to Dark only and are left out of
							    	// PinkGold_PinkGold. Every other army code counts as Pink.
							    	if (code_arr[1].contentEquals("16") || code_arr[1].contentEquals("17")) {
							    		Dark_Dark = Dark_Dark + (QuestCursorTwo.getInt(0)*numItem);
							    	} else {
							    		Pink = Pink + (QuestCursorTwo.getInt(0)*numItem);
							    		PinkGold_PinkGold = PinkGold_PinkGold + (QuestCursorTwo.getInt(0)*numItem);
							    	}
							    	
							    	BuildTime_BuildTime = BuildTime_BuildTime + (QuestCursorTwo.getInt(1)*numItem);
							    	
							    } while (QuestCursorTwo.moveToNext());
						    }
						    
							QuestCursorTwo.close();

						} catch (SQLException sqle) {
							throw sqle;
						}
						myDbHelper.close();

						
						
				    } while (QuestCursor.moveToNext());
			    }
				QuestCursor.close();
			}
			
			//  Defence
			for (i=0;i<13;i++) {
				Cursor QuestCursor = userDbHelper.SelectRows("SELECT _" + i + " FROM us_defence WHERE rowid = '1'");
				QuestCursor.moveToFirst();
			    
			    if (QuestCursor != null && QuestCursor.getCount() > 0) {
				    do {
				    	code = QuestCursor.getString(0);
				    } while (QuestCursor.moveToNext());
			    }
				QuestCursor.close();
				
			    QuestCursor = userDbHelper.SelectRows("SELECT Level, _"+ i +" FROM us_defence WHERE _" + i + " > '0' AND rowid > '1'");
			    QuestCursor.moveToFirst();
				
				if (QuestCursor != null && QuestCursor.getCount() > 0) {
					do {
						
				    	String Level = QuestCursor.getString(0);
				    	int numItem = QuestCursor.getInt(1);
				    	
				    	
				    	
						try {
							myDbHelper.openDataBase();
							String[] code_arr = code.split("#");
							
							Cursor QuestCursorTwo;
							
							// Walls use the bare prefix as the table name, and other defence items
							// use the "_detay" table. Every defence cost counts as Gold.
							if (code_arr[0].contentEquals("walls")) {
								QuestCursorTwo = myDbHelper.SelectRows("SELECT CumCost, CumTime FROM " + code_arr[0] + " WHERE Code = '" + code_arr[1] + "' AND Level = '" + Level + "'");
							} else {
								QuestCursorTwo = myDbHelper.SelectRows("SELECT CumCost, CumTime FROM " + code_arr[0] + "_detay WHERE Code = '" + code_arr[1] + "' AND Level = '" + Level + "'");
							}
							
							QuestCursorTwo.moveToFirst();
							
							if (QuestCursorTwo != null && QuestCursorTwo.getCount() > 0) {
							    do {
							    	
							    	Gold = Gold + (QuestCursorTwo.getInt(0)*numItem);
							    	PinkGold_PinkGold = PinkGold_PinkGold + (QuestCursorTwo.getInt(0)*numItem);
							    	BuildTime_BuildTime = BuildTime_BuildTime + (QuestCursorTwo.getInt(1)*numItem);
							    	
							    } while (QuestCursorTwo.moveToNext());
						    }
							QuestCursorTwo.close();

						} catch (SQLException sqle) {
							throw sqle;
						}
						myDbHelper.close();

						
						
				    } while (QuestCursor.moveToNext());
			    }
				QuestCursor.close();
			}
			
			//  Lab
			for (i=0;i<20;i++) {
				Cursor QuestCursor = userDbHelper.SelectRows("SELECT _" + i + " FROM us_lab WHERE rowid = '1'");
				QuestCursor.moveToFirst();
			    
			    if (QuestCursor != null && QuestCursor.getCount() > 0) {
				    do {
				    	code = QuestCursor.getString(0);
				    } while (QuestCursor.moveToNext());
			    }
				QuestCursor.close();
				
			    QuestCursor = userDbHelper.SelectRows("SELECT Level, _"+ i +" FROM us_lab WHERE _" + i + " > '0' AND rowid > '1'");
			    QuestCursor.moveToFirst();
				
				if (QuestCursor != null && QuestCursor.getCount() > 0) {
					do {
						
				    	String Level = QuestCursor.getString(0);
				    	int numItem = QuestCursor.getInt(1);
				    	
						try {
							myDbHelper.openDataBase();
							String[] code_arr = code.split("#");
							// Lab items read the table named by the prefix alone.
							Cursor QuestCursorTwo = myDbHelper.SelectRows("SELECT CumCost, CumTime FROM " + code_arr[0] + " WHERE Code = '" + code_arr[1] + "' AND Level = '" + Level + "'");
							QuestCursorTwo.moveToFirst();
							
						    if (QuestCursorTwo != null && QuestCursorTwo.getCount() > 0) {
							    do {
							    	
							    	// Codes 10 to 15 count as Dark and every other lab code as
							    	// Pink.
							    	if (code_arr[1].contentEquals("10") || code_arr[1].contentEquals("11") || code_arr[1].contentEquals("12") || code_arr[1].contentEquals("13") || code_arr[1].contentEquals("14") || code_arr[1].contentEquals("15")) {
							    		Dark_Dark = Dark_Dark + (QuestCursorTwo.getInt(0)*numItem);
							    	} else {
							    		Pink = Pink + (QuestCursorTwo.getInt(0)*numItem);
							    		PinkGold_PinkGold = PinkGold_PinkGold + (QuestCursorTwo.getInt(0)*numItem);
							    	}
							    	
							    	BuildTime_BuildTime = BuildTime_BuildTime + (QuestCursorTwo.getInt(1)*numItem);
							    	
							    } while (QuestCursorTwo.moveToNext());
						    }
						    
							QuestCursorTwo.close();

						} catch (SQLException sqle) {
							throw sqle;
						}
						myDbHelper.close();

						
						
				    } while (QuestCursor.moveToNext());
			    }
				QuestCursor.close();
			}
			
		} catch (SQLException sqle) {
			throw sqle;
		}
		userDbHelper.close();
		
		// TextView Total
		TextView _lbl_Total_Dark = (TextView) findViewById(R.id._lbl_Total_Dark);
		TextView _lbl_Total_Gem = (TextView) findViewById(R.id._lbl_Total_Gem);
		TextView _lbl_Total_USD = (TextView) findViewById(R.id._lbl_Total_USD);
		// Text View BuidTime
		TextView _lbl_BuidTime_BuidTime = (TextView) findViewById(R.id._lbl_BuidTime_BuidTime);
		TextView _lbl_BuidTime_Gem = (TextView) findViewById(R.id._lbl_BuidTime_Gem);
		TextView _lbl_BuidTime_USD = (TextView) findViewById(R.id._lbl_BuidTime_USD);
		// TXT View Pink&Gold (Pink+Gold)
		TextView _lbl_PinkGold_Gem = (TextView) findViewById(R.id._lbl_PinkGold_Gem);
		TextView _lbl_PinkGold_USD = (TextView) findViewById(R.id._lbl_PinkGold_USD);
		// TXT View Dark
		TextView _lbl_Dark_Dark = (TextView) findViewById(R.id._lbl_Dark_Dark);
		TextView _lbl_Dark_Gem = (TextView) findViewById(R.id._lbl_Dark_Gem);
		TextView _lbl_Dark_USD = (TextView) findViewById(R.id._lbl_Dark_USD);
		// TXT Cost
		TextView _lbl_Total_Pink = (TextView) findViewById(R.id._lbl_Total_Pink);
		TextView _lbl_Total_Gold = (TextView) findViewById(R.id._lbl_Total_Gold);
		TextView _lbl_PinkGold_Pink = (TextView) findViewById(R.id._lbl_PinkGold_Pink);
		TextView _lbl_PinkGold_Gold = (TextView) findViewById(R.id._lbl_PinkGold_Gold);
		
		// Set Text Empty
		_lbl_Total_Dark.setText("");
		_lbl_Total_Gem.setText("");
		_lbl_Total_USD.setText("");
		
		_lbl_BuidTime_Gem.setText("");
		_lbl_BuidTime_USD.setText("");
		
		_lbl_PinkGold_Gem.setText("");
		_lbl_PinkGold_USD.setText("");
		
		_lbl_Dark_Dark.setText("");
		_lbl_Dark_Gem.setText("");
		_lbl_Dark_USD.setText("");

		_lbl_Total_Pink.setText("");
		_lbl_Total_Gold.setText("");
		_lbl_PinkGold_Pink.setText("");
		_lbl_PinkGold_Gold.setText("");
		
		// US number format groups thousands, so 1234567 shows as "1,234,567".
		_lbl_Total_Pink.setText(NumberFormat.getNumberInstance(Locale.US).format(Pink));
		_lbl_Total_Gold.setText(NumberFormat.getNumberInstance(Locale.US).format(Gold));
		_lbl_PinkGold_Pink.setText(NumberFormat.getNumberInstance(Locale.US).format(Pink));
		_lbl_PinkGold_Gold.setText(NumberFormat.getNumberInstance(Locale.US).format(Gold));
		
		_lbl_BuidTime_BuidTime.setText(convertMinute(BuildTime_BuildTime));
		
		_lbl_Total_Dark.setText(NumberFormat.getNumberInstance(Locale.US).format(Dark_Dark));
		_lbl_Dark_Dark.setText(NumberFormat.getNumberInstance(Locale.US).format(Dark_Dark));
		
		// Calculate Resource
		PinkGold_Gem = CalcResourceToGems(PinkGold_PinkGold);
		Dark_Gem = CalcDarkResourceToGems(Dark_Dark);
		
		
		// Calculate TimeToGems
		BuildTime_Gem = calcTimeToGems(BuildTime_BuildTime);
		
		// Total Gem
		Total_Gem = hut_Gem + PinkGold_Gem + Dark_Gem + BuildTime_Gem;
			
		_lbl_Dark_Gem.setText(NumberFormat.getNumberInstance(Locale.US).format(Dark_Gem));
		_lbl_PinkGold_Gem.setText(NumberFormat.getNumberInstance(Locale.US).format(PinkGold_Gem));
		_lbl_BuidTime_Gem.setText(NumberFormat.getNumberInstance(Locale.US).format(BuildTime_Gem));
		_lbl_Total_Gem.setText(NumberFormat.getNumberInstance(Locale.US).format(Total_Gem));
		
		// Calculate Money
		float PinkGold_USD = CalcGemToCash(PinkGold_Gem);
		float Dark_USD = CalcGemToCash(Dark_Gem);
		float BuildTime_USD = CalcGemToCash(BuildTime_Gem);
		// The total is priced from Total_Gem as a whole. Because pricing is tiered, it need not
		// equal the sum of the three part prices.
		float Total_USD = CalcGemToCash(Total_Gem);
		
		_lbl_PinkGold_USD.setText(NumberFormat.getNumberInstance(Locale.US).format(PinkGold_USD) + "$");
		_lbl_Dark_USD.setText(NumberFormat.getNumberInstance(Locale.US).format(Dark_USD) + "$");
		_lbl_BuidTime_USD.setText(NumberFormat.getNumberInstance(Locale.US).format(BuildTime_USD) + "$");
		_lbl_Total_USD.setText(NumberFormat.getNumberInstance(Locale.US).format(Total_USD) + "$");
		
		
	}
	
	/**
	 * Formats a minute count with the localized abbreviations, showing only the largest needed
	 * units. 525600 is 365 × 1440, so a year is only split out above exactly 365 days. For
	 * example, 1500 minutes gives 1 day, 1 hour, 0 minutes, and exactly 60 minutes stays as 60
	 * minutes.
	 */
	public String convertMinute (int minute) {
		
		String out = "";
		
		if (minute > 525600) {
			
			int year = minute/525600;
			minute = minute-(year*525600);
			
			int day = minute/1440;
			minute = minute-(day*1440);
			
			int hour = minute/60;
			minute = minute-(hour*60);
			
			out = year + getString(R.string.Abb_Year)+ " " + day + getString(R.string.Abb_Day) + " " + hour + getString(R.string.Abb_Hour) + " " + minute + getString(R.string.Abb_Min);
			
		} else if (minute >= 1440) {
			int day = minute/1440;
			minute = minute-(day*1440);
			
			int hour = minute/60;
			minute = minute-(hour*60);
			
			out = day + getString(R.string.Abb_Day) + " " + hour + getString(R.string.Abb_Hour) + " " + minute + getString(R.string.Abb_Min);
			
		} else if (minute > 60) {
			int hour = minute/60;
			minute = minute-(hour*60);
			
			out = hour + getString(R.string.Abb_Hour) + " " + minute + getString(R.string.Abb_Min);
			
		} else {
			out = minute + getString(R.string.Abb_Min);
		}
		
		return out;
	}
	
	/**
	 * Converts a resource amount to gems. Up to 100 costs 1 gem. Larger amounts up to 8001000 are
	 * interpolated, and beyond that the amount is cut into full 8001000 chunks plus a remainder.
	 * For example, 20000000 gives 2 × doCalc(8001000) + doCalc(3998000).
	 */
	public int CalcResourceToGems (int resources) {
		
		int storagemax = 8001000;
		int out = 0;
		
		if (resources < 1) {
			out = 0;
		} else if (resources <= 100) {
			out = 1;
		} else if (resources <= storagemax) {
			out = doCalcResourceToGems(resources);
		} else {
			int storagemax_num = resources / storagemax;
			int rest_resource = resources - (storagemax_num * storagemax);
			out = (storagemax_num * doCalcResourceToGems(storagemax)) + doCalcResourceToGems(rest_resource);
		} 
		return out;
	}
	
	/**
	 * Linear interpolation between the breakpoint pairs. For 5500 the loop stops at the 10000
	 * point: (5500 - 1000) / ((10000 - 1000) / (25 - 5)) + 5 = 4500 / 450 + 5 = 15. A remainder of
	 * 0 from the chunked caller gives (int)(-100 / 225 + 1) = 0.
	 */
	public int doCalcResourceToGems (int resources) {
		
		int out = 0;
		int storagemax = 8001000;
		
		float[] ranges = { 100,1000,10000,100000,1000000,10000000 };
		float[] gems =   {  1,   5,   25,   125,   600,   3000 };
		
		for (int i=1; i<5; i++) {
			if (resources <=  ranges[i]) {
				out = (int)((resources - ranges[i-1])/((ranges[i]-ranges[i-1])/(gems[i]-gems[i-1])) + gems[i-1]);
				return out;
			}
		}
		
		// Above the last listed range up to the storage limit
		if (resources <= storagemax) {
			// Amounts above 1000000 use the 1000000 to 10000000 slope up to the storage limit. For
			// 8001000 that is (7001000 / 3750) + 600, which truncates to 2466. Anything above
			// 8001000 returns 0 here, which is why the caller splits large amounts first.
			out = (int)((resources - ranges[4])/((ranges[5]-ranges[4])/(gems[5]-gems[4])) + gems[4]);
		}
		
		return out;
	}

	/**
	 * Same chunking as CalcResourceToGems with a 200000 limit. An amount of exactly 1 costs 1 gem,
	 * and 0 or below costs nothing.
	 */
	public int CalcDarkResourceToGems (int resources) {
		
		int out = 0;
		int storagemax = 200000;
		
		if (resources < 1) {
			out = 0;
		} else if (resources <= 1) {
			out = 1;
		} else if (resources <= storagemax) {
			out = doCalcDarkResourceToGems(resources);
		} else {
			int storagemax_num = resources / storagemax;
			int rest_resource = resources - (storagemax_num * storagemax);
			out = (storagemax_num * doCalcDarkResourceToGems(storagemax)) + doCalcDarkResourceToGems(rest_resource);
		}
		return out;
	}
	
	/**
	 * For 50 the loop stops at the 100 point: (50 - 10) / ((100 - 10) / (25 - 5)) + 5 = 40 / 4.5 +
	 * 5 = 13.89, truncated to 13. Past 10000 the last slope runs up to 200000, giving (190000 /
	 * 37.5) + 600 = 5666.
	 */
	public int doCalcDarkResourceToGems (int resources) {
		
		int out = 0;
		int storagemax = 200000;
		
		float[] ranges = {    1,   10,  100, 1000, 10000, 100000};
		float[] gems =   {    1,    5,   25,  125,   600,   3000};
		
		for (int i=1; i<5; i++) {
			if (resources <=  ranges[i]) {
				out = (int)((resources - ranges[i-1])/((ranges[i]-ranges[i-1])/(gems[i]-gems[i-1])) + gems[i-1]);
				return out;
			}
		}
		
		// Above the last listed range up to the storage limit
		if (resources <= storagemax) {
			out = (int)((resources - ranges[4])/((ranges[5]-ranges[4])/(gems[5]-gems[4])) + gems[4]);
		}
		
		return out;
	}
	
	/**
	 * Prices gems in chunks of 14000. For example, 30000 gems is 2 × 99.99 + doCalcGemToCash(2000)
	 * = 2 × 99.99 + 19.99 = 219.97.
	 */
	public float CalcGemToCash (int gemsinput) {
		
		int storagemax = 14000;
		
		float out = 0;
		
		if (gemsinput <= storagemax) {
			out = doCalcGemToCash(gemsinput);
		} else {
			int storagemax_num = gemsinput / storagemax;
			int rest_resource = gemsinput - (storagemax_num * storagemax);
			out = (storagemax_num * doCalcGemToCash(storagemax)) + doCalcGemToCash(rest_resource);
		}
		return out;
	}
	
	/**
	 * Tiered lookup, not interpolation. The scan runs from the top tier down and takes the price
	 * of the next tier above the first gem count exceeded. For example, 3000 exceeds 2500 and
	 * gives 49.99, while 1 to 500 gives 4.99. Zero or negative input returns 0.
	 */
	public float doCalcGemToCash (int gemsinput) {
		
		float out = 0;
		
		float[] cost = {4.99f,  9.99f, 19.99f,  49.99f, 99.99f};
		float[] gems = { 500f,   1200,    2500,   6500,   14000};
		
		for(int i=3; i>=0; i--) {
			if (gemsinput > gems[i]) {
				out = cost[i+1];
				break;
			}
		}
		
		if (gemsinput > 0 && gemsinput <= 500) {out = cost[0];}
		
		return out;	
	}
	
	public int calcTimeToGems(int minute) {
		int out = 0;
		
		float[] ranges = {   60, 3600,  86400, 604800};
		float[] gems =   {   1,   20,    260,   1000};
		
		// Breakpoints are in seconds, so minutes are converted first.
		int seconds = minute*60;
		
		if (seconds == 0) {
			out = 0;
		} else if (seconds <= ranges[0]) {
			out = 1;
		} else if (seconds <= ranges[1]){
			// For 120 minutes (7200 s): (7200 - 3600) / (82800 / 240) + 20 = 3600 / 345 + 20 =
			// 30.43, truncated to 30.
			out = (int)((seconds - ranges[0])/((ranges[1]-ranges[0])/(gems[1]-gems[0])) + gems[0]);
		} else if(seconds <= ranges[2]){
			out = (int)((seconds - ranges[1])/((ranges[2]-ranges[1])/(gems[2]-gems[1])) + gems[1]);
		} else {
			// Beyond 86400 seconds the last slope keeps extending, with no cap at the 604800
			// point.
			out = (int)((seconds - ranges[2])/((ranges[3]-ranges[2])/(gems[3]-gems[2])) + gems[2]);
		}
		
		return out;
	}
	
	/**
	 * Adds one icon tile to the given container. The tile's background comes from a drawable
	 * chosen by the code string. Its button carries the encoded tag and quantity, and a label
	 * underneath shows the level with a "*".
	 */
	public void createImages (LinearLayout layout, String code, String tag, String qty, String Level) {
		
		String[] code_arr = code.split("#");
		
		String Source = ""; 
		
		// "resources" drops its final letter to form the drawable prefix. The number is remapped
		// so the image differs from the database code, for example code 3 shows image 6 and code 4
		// shows image 3.
		if (code_arr[0].contentEquals("resources")) {
			Source = code_arr[0].substring(0, code_arr[0].length() - 1);
			
			
			if (code_arr[1].contentEquals("3")) {
				code_arr[1] = "6";
			} else if (code_arr[1].contentEquals("4")) {
				code_arr[1] = "3";
			} else if (code_arr[1].contentEquals("5")){
				code_arr[1] = "4";
			} else if (code_arr[1].contentEquals("6")) {
				code_arr[1] = "5";
			}
			
			
		} else if (code_arr[0].contentEquals("troops_detay")) {
			// Removing six characters strips "_detay", so "troops_detay" becomes "troops".
			Source = code_arr[0].substring(0, code_arr[0].length() - 6);
		} else if (code_arr[0].contentEquals("spell_detay")){
			Source = code_arr[0].substring(0, code_arr[0].length() - 6);
		} else {
			Source = code_arr[0];
		}
		
		LinearLayout LL = new LinearLayout(this);
		// getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
		// then leaves the tile without a background.
		LL.setBackgroundResource(getFlagResource(Source + "_" + code_arr[1]));
		LL.setOrientation(LinearLayout.VERTICAL);
		
		// LL Layout Parameters
		LayoutParams LLParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LLParams.width = getResources().getDimensionPixelSize(R.dimen.Assets_Img_Size);
		LLParams.height = getResources().getDimensionPixelSize(R.dimen.Assets_Img_Size);
		LLParams.setMargins(getResources().getDimensionPixelSize(R.dimen.Assets_Img_Size_Mrg), 5, getResources().getDimensionPixelSize(R.dimen.Assets_Img_Size_Mrg), 0); 
		LL.setLayoutParams(LLParams);
		
		// Create the Button
		Button btn = new Button(this);
		// The tag is read back in the click handler, so each button knows which table, item and
		// level it stands for.
		btn.setTag(tag);
	    btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	    btn.setGravity(Gravity.TOP | Gravity.LEFT);
		btn.setPadding(-1, -2, 0, 0);
		btn.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
		btn.setTypeface(null, Typeface.BOLD);
		btn.setTextColor(getResources().getColor(android.R.color.black));
		btn.setText(qty);
		btn.setShadowLayer(6, 1, 2, Color.WHITE);
		
		// Remove icon
		Drawable img = getResources().getDrawable( R.drawable.redx_32 );
		img.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.Assets_Img_x_Size), getResources().getDimensionPixelSize(R.dimen.Assets_Img_x_Size));
		// setCompoundDrawables needs bounds set on the drawable first, which the previous line
		// does.
		btn.setCompoundDrawables(null, null, img, null);
		
		// Button Parameters
		LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.height = getResources().getDimensionPixelSize(R.dimen.Assets_btn_height);
	    lp.gravity = Gravity.TOP | Gravity.LEFT;
		
		// set ClickListener to the button 
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tag = (String) v.getTag();
				// Removing one unit redraws the whole screen through subImage.
				subImage(tag);
			}
		});
	    
		LL.addView(btn, lp);
	    
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.LEFT);
		tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
		tv.setText(Level + "*");
		tv.setShadowLayer(6, 1, 2, Color.WHITE);
		LinearLayout.LayoutParams lp_tv =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_tv.setMargins(0, getResources().getDimensionPixelSize(R.dimen.OutputWindow_starTopMrgn), 0, 0);
		LL.addView(tv, lp_tv);
		
	    layout.addView(LL);
	}
	
	/**
	 * Reverses the tag built in createLayouts, removes one unit from the user table, and redraws.
	 * Tag 300305 decodes to item 305 / 100 = 3 and level 305 - 300 = 5. The stored column is item
	 * - 1 = 2, because createLayouts added 1 when building the tag.
	 */
	public void subImage (String tag_in) {
		
		String table = null;
		int tag = Integer.parseInt(tag_in);
		int tag_item = 0;
		int tag_level = 0;
		int actual_cat_check = 0;
		
		// The ranges are exclusive, and the hut tag "100000" never reaches this method because hut
		// buttons call subHut.
		if ( tag>500000 && tag<600000 ) {
			table = "us_lab";
			tag_item = (tag-500000)/100;
			tag_level = tag - 500000 - (tag_item*100);
			actual_cat_check = 4;
		} else if ( tag>400000 && tag<500000 ) {
			table = "us_defence";
			tag_item = (tag-400000)/100;
			tag_level = tag - 400000 - (tag_item*100);
			actual_cat_check = 3;
		} else if ( tag>300000 && tag<400000 ) {
			table = "us_army";
			tag_item = (tag-300000)/100;
			tag_level = tag - 300000 - (tag_item*100);
			actual_cat_check = 2;
		} else if ( tag>200000 && tag<300000 ) {
			table = "us_resource";
			tag_item = (tag-200000)/100;
			tag_level = tag - 200000 - (tag_item*100);
			actual_cat_check = 1;
		}
	
		userDataBaseHelper myDbHelper = new userDataBaseHelper(this);

		try {
			myDbHelper.openDataBase_Writeable();
			Cursor QuestCursor = myDbHelper.decrementColumn(table, String.valueOf(tag_item-1), String.valueOf(tag_level));
			QuestCursor.close();

		} catch (SQLException sqle) {
			throw sqle;
		}
		myDbHelper.close();

		// actualNum only tracks the item currently selected, so it changes only when the removed
		// icon is that item.
		if (actual_cat_check==Selected_Category && (tag_item-1)==Selected_Main) {
			actualNum = actualNum - 1;
			if (actualNum < maxNum) {addButton_enable(); }else { addButton_disable(); }
		}
		
		createLayouts();
		
		
	}

	/**
	 * Draws the hut tile in the resource container, clearing it first. The label text comes from
	 * the stored "Hut" preference rather than the field. The fixed tag "100000" lies outside every
	 * range subImage decodes.
	 */
	public void createHutImages () {
		
		SharedPreferences gameSettings = getSharedPreferences("galsavik", MODE_PRIVATE);
		String hut_str = gameSettings.getString("Hut","1");
		
		LinearLayout rl1 = (LinearLayout) findViewById(R.id.LL_ResourceCointainer);
		rl1.removeAllViews();
		
		LinearLayout LL = new LinearLayout(this);
		LL.setBackgroundResource(getFlagResource("hut"));
		LL.setOrientation(LinearLayout.VERTICAL);
		
		// LL Layout Parameters
		LayoutParams LLParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LLParams.width = getResources().getDimensionPixelSize(R.dimen.Assets_Img_Size);
		LLParams.height = getResources().getDimensionPixelSize(R.dimen.Assets_Img_Size);
		LLParams.setMargins(getResources().getDimensionPixelSize(R.dimen.Assets_Img_Size_Mrg), 5, getResources().getDimensionPixelSize(R.dimen.Assets_Img_Size_Mrg), 0); 
		LL.setLayoutParams(LLParams);
		
		// Create the Button
		Button btn = new Button(this);
		btn.setTag("100000");
	    btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	    btn.setGravity(Gravity.TOP | Gravity.LEFT);
		btn.setPadding(-1, -2, 0, 0);
		btn.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
		btn.setTypeface(null, Typeface.BOLD);
		btn.setTextColor(getResources().getColor(android.R.color.black));
		btn.setText(hut_str + "x");
		btn.setShadowLayer(6, 1, 2, Color.WHITE);
		
		// Remove icon
		Drawable img = getResources().getDrawable( R.drawable.redx_32 );
		img.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.Assets_Img_x_Size), getResources().getDimensionPixelSize(R.dimen.Assets_Img_x_Size));
		btn.setCompoundDrawables(null, null, img, null);
		
		// Button Parameters
		LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.height = getResources().getDimensionPixelSize(R.dimen.Assets_btn_height);
	    lp.gravity = Gravity.TOP | Gravity.LEFT;
		
		// set ClickListener to the button 
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tag = (String) v.getTag();
				subHut(tag);
			}
		});
	    
		LL.addView(btn, lp);
		    
	    rl1.addView(LL);
		
	}
	
	private void subHut(String tag) {
		
		// The hut count never drops below 1, even when removal is pressed at 1.
		if (actualHutNum > 1) {
			actualHutNum = actualHutNum -1;
		} else {
			actualHutNum =1;
		}
		
		setSettings("Hut", String.valueOf(actualHutNum));
		
		// + adds a hut only in the hut category; elsewhere it adds the selected item.
		if (Selected_Category==0 && actualHutNum <5) {
			addButton_enable();
		} else if (Selected_Category==0) {
			addButton_disable();
		}
	
		createLayouts();
		
	}
	
	/**
	 * Returns 0 when no drawable of that name exists in the "com.galsavik" package.
	 */
	public int getFlagResource (String name) {
		int resId= getResources().getIdentifier(name , "drawable", "com.galsavik");
		return resId;
	}
	
	// Data TH
	public void setListData_TH() {
		
		// Ten town-hall entries, so spinner position p stands for level p + 1.
		for (int i = 1; i <= 10; i++) {
			final SpinnerModel sched = new SpinnerModel();

			sched.setImage("townhall_" + i);

			CustomListViewValuesArr_TH.add(sched);
		}
		
	}
	
	// Data Category
	public void setListData_Category() {
		
		String[] Data = {
				"hut",
				"resource_1",
				"army_1",
				"defence_1",
				"army_4"
		};

		for (int i = 0; i < Data.length; i++) {
			final SpinnerModel sched = new SpinnerModel();

			sched.setImage(Data[i]);

			CustomListViewValuesArr_Category.add(sched);
		}
		
	}
	
	// Data Main
	public void setListData_Main() {
		
		// Cleared first because this runs on every category selection.
		CustomListViewValuesArr_Main.clear();
		
		String[] ResourceData = {
			"resource_1",
			"resource_2",
			"resource_3",
			"resource_4",
			"resource_5",
			"resource_6"	
		};
		
		String[] ArmyData = {
			"army_2",
			"army_1",
			"army_4",
			"others_1",
			"army_5",
			"army_3",
			"troops_16",
			"troops_17"
		};	
		
		String[] DefenceData = {
			"defence_1",
			"defence_2",
			"walls_1",
			"defence_3",
			"others_2",
			"defence_4",
			"defence_5",
			"others_3",
			"others_4",
			"others_5",
			"defence_6",
			"defence_7",
			"defence_8"
		};
		
		String[] LabData = {
			"troops_1",
			"troops_2",
			"troops_3",
			"spell_1",
			"troops_4",
			"troops_5",
			"troops_6",
			"spell_2",
			"troops_7",
			"spell_3",
			"troops_18",
			"troops_8",
			"troops_10",
			"troops_11",
			"troops_9",
			"troops_12",
			"troops_13",
			"troops_14",
			"spell_4",
			"spell_5",
		};
		
		
		// Each list index is also the _N column number in the th_ and us_ tables, so the array
		// order must match the column order.
		if (Selected_Category==0) {
			final SpinnerModel sched = new SpinnerModel();
			sched.setImage("hut");
			CustomListViewValuesArr_Main.add(sched);
		} else if (Selected_Category==1){
			// Requires Selected_TH of at least 1, otherwise the index is -1.
			for (int i = 0; i <= TH_resource_arr[ Selected_TH - 1 ]; i++) {
				final SpinnerModel sched = new SpinnerModel();
				sched.setImage(ResourceData[i]);
				CustomListViewValuesArr_Main.add(sched);
			}
		} else if (Selected_Category==2){
			for (int i = 0; i <= TH_army_arr[ Selected_TH - 1 ]; i++) {
				final SpinnerModel sched = new SpinnerModel();
				sched.setImage(ArmyData[i]);
				CustomListViewValuesArr_Main.add(sched);
			}
		} else if (Selected_Category==3){
			for (int i = 0; i <= TH_defence_arr[ Selected_TH - 1 ]; i++) {
				final SpinnerModel sched = new SpinnerModel();
				sched.setImage(DefenceData[i]);
				CustomListViewValuesArr_Main.add(sched);
			}
		} else if (Selected_Category==4){
			for (int i = 0; i <= TH_lab_arr[ Selected_TH - 1 ]; i++) {
				final SpinnerModel sched = new SpinnerModel();
				sched.setImage(LabData[i]);
				CustomListViewValuesArr_Main.add(sched);
			}
		}
		
	}
	
	/**
	 * Reads the selected item's catalogue entry for the current town-hall level, and the user's
	 * current count of that item. It sets maxNum and actualNum, updates the add button, and
	 * returns one "Level n" label for each allowed level.
	 */
	String[] buildLevel() {
		
		// Create Table
		String table = "";
		String table_us = "";
		if (Selected_Category==1){
			table = "th_resource";
			table_us = "us_resource";
		} else if (Selected_Category==2) {
			table = "th_army";
			table_us = "us_army";
		} else if (Selected_Category==3) {
			table = "th_defence";
			table_us = "us_defence";
		} else if (Selected_Category==4){
			table ="th_lab";
			table_us = "us_lab";
		}
		
		String dataout = "";
		
		actualNum = 0;
		
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		try {
			Cursor QuestCursor;
			myDbHelper.openDataBase();
			// The catalogue value is a "#"-separated string. Field 2 is the maximum count and
			// field 3 is the maximum level.
			QuestCursor = myDbHelper.SelectRows("SELECT _" + Selected_Main + " FROM " + table + " WHERE _id = '"+ Selected_TH + "'");
			QuestCursor.moveToFirst();
		    
		    if (QuestCursor != null && QuestCursor.getCount() > 0) {
			    do {
					dataout = QuestCursor.getString(0);
			    } while (QuestCursor.moveToNext());
		    }
		    
			QuestCursor.close();
		} catch (SQLException sqle) {
			throw sqle;
		}
		myDbHelper.close();
		
		userDataBaseHelper userDbHelper = new userDataBaseHelper(this);

		try {
			Cursor QuestCursor;
			userDbHelper.openDataBase();
			// Totals the item's column over every level row, skipping row 1, which holds the code
			// string.
			QuestCursor = userDbHelper.SelectRows("SELECT sum(_" + Selected_Main + ") FROM " + table_us + " WHERE rowid > '1'");
			QuestCursor.moveToFirst();
		    
		    if (QuestCursor != null && QuestCursor.getCount() > 0) {
			    do {
			    	actualNum = QuestCursor.getInt(0);
			    } while (QuestCursor.moveToNext());
		    }
		    
			QuestCursor.close();
		} catch (SQLException sqle) {
			throw sqle;
		}
		userDbHelper.close();
		
		
		String[] separated = dataout.split("#");
		// Needs at least four fields with numeric values at positions 2 and 3, or Integer.valueOf
		// throws.
		maxNum = Integer.valueOf(separated[2]);
		
		int MaxLvl = Integer.valueOf(separated[3]); 
		
		if (actualNum < maxNum) {addButton_enable(); }else { addButton_disable(); }
		
		// With a maximum level of 4, the spinner offers "Level 1" to "Level 4".
		String[] array_spinner = new String[MaxLvl];
        for(int i=0; i < MaxLvl; i++)
        {
        	array_spinner[i]= getResources().getString(R.string.Level) + " " + String.valueOf(i+1);
        }

		return array_spinner;
	}
	
	private void setSettings (String Key, String Value) {
		
		SharedPreferences gameSettings = getSharedPreferences("galsavik", MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = gameSettings.edit();
		prefEditor.putString(Key, Value); 
		// commit writes synchronously, so the value is on disk before the next read of the
		// preference.
		prefEditor.commit();
		
	}
	
	/**
	 * Replaces the TH list with entries named from the "#"-separated Defence_Names string
	 * resource. Images are "troops_" plus the 0-based index.
	 */
	public void changeData() {
		
	    // get names from the string resource
		String[] NameArray=getString(R.string.Defence_Names).split("#");
		
		CustomListViewValuesArr_TH.clear();
		
		for (int i = 0; i < NameArray.length; i++) {

			final SpinnerModel sched = new SpinnerModel();

			/******* Firstly take data in model object ******/
			sched.setCompanyName(NameArray[i]);
			
			sched.setImage(
				"troops_" + i
			);
			/******** Take Model Object in ArrayList **********/
			CustomListViewValuesArr_TH.add(sched);
		}
		
	}

}
