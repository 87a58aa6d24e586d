/*
 * Builds the start menu: onCreate sets the layout, then link gives each of the eight buttons a
 * listener that starts its screen class with an explicit Intent from this activity.
 */
package com.galsavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Start screen: each button opens one calculator and leaves this menu on the back stack.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before the link calls, because each one finds its button in this content view.
		setContentView(R.layout.activity_main);

		link(R.id.But_Compare, Compare.class);
		link(R.id.But_Defense, CompareDefence.class);
		link(R.id.but_TroopsXdefence, Troops_x_Defence.class);
		link(R.id.But_Clan, Clan.class);
		link(R.id.But_WalBreakers, WallBreakers.class);
		link(R.id.But_TrainingCost, TrainingCost_Menu.class);
		link(R.id.But_Resources, CompareResources.class);
		link(R.id.But_Assest, Assest.class);
	}

	/**
	 * screen is final so the anonymous listener can capture it.
	 */
	private void link(int buttonId, final Class<?> screen) {
		Button button = (Button) findViewById(buttonId);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent myIntent = new Intent(MainActivity.this, screen);
				startActivity(myIntent);
			}
		});
	}
}
