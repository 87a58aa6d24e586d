/*
 * Menu screen with two buttons, each of which opens a calculator activity: But_Pink starts
 * TrainingCost_Pink and But_Dark starts TrainingCost_Dark. Each click starts the activity on top
 * of this one.
 */
package com.galsavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class TrainingCost_Menu extends Activity {
	
	TrainingCost_Menu activity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_trainingcost_menu);
		
		activity = this;
		
		Button PinkButton = (Button) findViewById(R.id.But_Pink);
		PinkButton.setOnClickListener(new OnClickListener() {
	         @Override
	         public void onClick(View view) {
	        	 Intent myIntent = new Intent(TrainingCost_Menu.this,
						 TrainingCost_Pink.class);
	        	 startActivity(myIntent);
	         }
	    });

		Button DarkButton = (Button) findViewById(R.id.But_Dark);
		DarkButton.setOnClickListener(new OnClickListener() {
	         @Override
	         public void onClick(View view) {
	        	 // No extras are passed; TrainingCost_Dark restores its strategy and rows from
	        	 // preferences itself.
	        	 Intent myIntent = new Intent(TrainingCost_Menu.this,
						 TrainingCost_Dark.class);
	        	 startActivity(myIntent);
	         }
	    });

	}
}
