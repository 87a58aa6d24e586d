/*
 * Forwards all constructor arguments unchanged to CustomAdapter; with no fields or overrides of
 * its own, rows render as CustomAdapter's.
 */
package com.galsavik;

import android.app.Activity;
import android.content.res.Resources;

import java.util.ArrayList;

/**
 * CustomAdapter under the name that CompareDefence uses.
 */
public class CustomAdapter_Defence_x extends CustomAdapter {

	public CustomAdapter_Defence_x(Activity activity, int rowLayout, ArrayList<SpinnerModel> data, Resources res) {
		super(activity, rowLayout, data, res);
	}
}
