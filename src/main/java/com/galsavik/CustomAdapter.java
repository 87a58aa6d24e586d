package com.galsavik;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter whose rows, closed and dropped down, show a SpinnerModel's picture and name in
 * the given row layout. The picture is the drawable named by the model; a name with no drawable
 * (such as troops_0, "nothing chosen yet") shows no picture.
 */
public class CustomAdapter extends ArrayAdapter<SpinnerModel> {

	private final Activity activity;
	private final int rowLayout;
	private final Resources res;

	public CustomAdapter(Activity activity, int rowLayout, ArrayList<SpinnerModel> data, Resources res) {
		super(activity, rowLayout, data);
		this.activity = activity;
		this.rowLayout = rowLayout;
		this.res = res;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	private View getCustomView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = activity.getLayoutInflater().inflate(rowLayout, parent, false);
		}
		SpinnerModel item = getItem(position);
		ImageView image = (ImageView) row.findViewById(R.id.image);
		image.setImageResource(res.getIdentifier(item.getImage(), "drawable", "com.galsavik"));
		TextView name = (TextView) row.findViewById(R.id.company);
		name.setText(item.getCompanyName());
		return row;
	}
}
