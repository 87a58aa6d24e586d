/*
 * Passes each constructor argument straight to CustomAdapter and adds no fields or overrides, so
 * its rows draw exactly as CustomAdapter's.
 */
package com.galsavik;

import android.app.Activity;
import android.content.res.Resources;

import java.util.ArrayList;

/**
 * CustomAdapter under the name that WallBreakers uses.
 */
public class CustomAdapter_WallBreakers extends CustomAdapter {

	public CustomAdapter_WallBreakers(Activity activity, int rowLayout, ArrayList<SpinnerModel> data, Resources res) {
		super(activity, rowLayout, data, res);
	}
}
