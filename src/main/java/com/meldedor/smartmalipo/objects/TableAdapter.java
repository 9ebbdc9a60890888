/*
 * Feeds a TableView's list one view per entry of table.data, reading the column count, widths and
 * row colours from the table on every call, so changes there show on the next redraw.
 */
package com.meldedor.smartmalipo.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rows of a TableView: each data row is a String[] shown as columnCount cells of the column
 * widths, on the row's colour when rowColors holds one.
 */
class TableAdapter extends BaseAdapter {
	final TableView table;

	TableAdapter(TableView table) {
		this.table = table;
	}

	@Override
	public int getCount() {
		return table.data == null ? 0 : table.data.size();
	}

	@Override
	public Object getItem(int position) {
		return table.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String[] row = (String[]) table.data.get(position);
		LinearLayout rowView = new LinearLayout(table.getContext());
		// Each row needs at least columnCount entries, and columnWidths at least columnCount
		// widths, or the indexing throws.
		for (int i = 0; i < table.columnCount; i++) {
			TextView cell = table.createCellView(table.columnWidths[i]);
			cell.setText(row[i]);
			rowView.addView(cell);
		}
		// Colours apply by position: with three colours, rows 3 and beyond get no background.
		if (table.rowColors != null && position < table.rowColors.length) {
			rowView.setBackgroundColor(table.rowColors[position]);
		}
		return rowView;
	}
}
