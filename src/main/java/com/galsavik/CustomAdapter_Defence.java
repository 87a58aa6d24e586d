/*
 * Hands every constructor argument unchanged to CustomAdapter and adds no state or overrides, so
 * rows look exactly like CustomAdapter's.
 */
package com.galsavik;

import android.app.Activity;
import android.content.res.Resources;

import java.util.ArrayList;

/**
 * CustomAdapter under the name that Troops_x_Defence uses.
 */
public class CustomAdapter_Defence extends CustomAdapter {

	public CustomAdapter_Defence(Activity activity, int rowLayout, ArrayList<SpinnerModel> data, Resources res) {
		super(activity, rowLayout, data, res);
	}
}
