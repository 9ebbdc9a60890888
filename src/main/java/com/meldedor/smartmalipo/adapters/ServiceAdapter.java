/*
 * Builds grid tiles from a list of Biller objects, one tile per list entry, and uses the position
 * as the item id.
 */
package com.meldedor.smartmalipo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldedor.smartmalipo.objects.Biller;
import com.meldedor.smartmalipo.objects.TextViewRoboto;

import java.util.ArrayList;

/**
 * Grid tiles of billers: icon above label, on the biller's colour (getCode). A code of -1 is
 * Color.WHITE, so a biller without one shows white.
 */
public class ServiceAdapter extends BaseAdapter {
	final Context context;
	final ArrayList<Biller> services;

	public ServiceAdapter(Context context, ArrayList<Biller> services) {
		this.context = context;
		this.services = services;
	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new tile is built on every call and convertView is never reused, so nothing from a
		// tile shown earlier for another biller carries over.
		Biller service = services.get(position);
		LinearLayout tile = new LinearLayout(context);
		tile.setOrientation(LinearLayout.VERTICAL);
		tile.setGravity(Gravity.CENTER);
		// Converts 8 density-independent pixels to pixels: density 1.5 gives 12 px, and the cast
		// drops any fraction, so density 1.33 gives 10 px rather than 10.64.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		tile.setPadding(padding, padding, padding, padding);
		tile.setBackgroundColor(service.getCode());
		ImageView icon = new ImageView(context);
		icon.setImageResource(service.getIconRes());
		tile.addView(icon);
		TextViewRoboto label = new TextViewRoboto(context);
		label.setGravity(Gravity.CENTER);
		label.setText(service.getLabel());
		// Black on a white strip, readable on every tile colour.
		label.setTextColor(Color.BLACK);
		label.setBackgroundColor(Color.WHITE);
		tile.addView(label);
		return tile;
	}
}
