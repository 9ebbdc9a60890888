/*
 * Lays out a table that scrolls sideways: a header row of fixed-width cells sits above a ListView
 * inside one vertical container. setHeaders builds the header cells. setData stores the rows and
 * attaches a new TableAdapter, which is given this view. setRowColors and reset notify that
 * adapter so the list redraws. createCellView uses the same padding and width rule as a header, so
 * a cell built with a matching width lines up under its header.
 */
package com.meldedor.smartmalipo.objects;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldedor.smartmalipo.R;

import java.util.ArrayList;

public class TableView extends HorizontalScrollView {
	LinearLayout headerRow = null;
	ListView listView = null;
	String headers[] = null;
	ArrayList data = null;
	int columnCount = 0;
	TableAdapter adapter;
	int[] columnWidths = null;
	public TableView(Context context) {
		super(context);
		buildLayout();
	}
	public TableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout();
	}
	TextView createCellView(int columnWidth) {
		TextViewRoboto cellView = new TextViewRoboto(this.getContext());
		// light font
		cellView.setFont(0);
		cellView.setTextColor(Color.parseColor("#000000"));
		cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getContext().getResources().getDimension(R.dimen.table_text_size));
		int padding = (int) this.getContext().getResources().getDimension(R.dimen.table_row_padding);
		cellView.setPadding(padding, padding, padding, padding);
		// The width is fixed to the column width passed in, so text that does not fit wraps inside
		// the cell instead of widening the column.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
		cellView.setGravity(Gravity.CENTER);
		cellView.setLayoutParams(lp);
		return cellView;
	}
	
	TextView createHeaderView(String text, int columnWidth) {
		TextViewRoboto headerView = new TextViewRoboto(this.getContext());
		// regular font
		headerView.setFont(2);
		headerView.setTextColor(Color.parseColor("#808080"));
		headerView.setBackgroundColor(Color.parseColor("#eeeeee"));
		headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getContext().getResources().getDimension(R.dimen.table_header_text_size));
		int padding = (int) this.getContext().getResources().getDimension(R.dimen.table_row_padding);
		headerView.setPadding(padding, padding, padding, padding);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
		headerView.setText(text);
		headerView.setGravity(Gravity.CENTER);
		headerView.setLayoutParams(lp);

		return headerView;
	}
	/**
	 * Clears the header views and drops the data, colours, widths and column count; an attached
	 * adapter is told to refresh.
	 */
	public void reset() {
		headerRow.removeAllViews();
		this.data = null;
		this.rowColors = null;
		this.columnCount = 0;
		this.columnWidths = null;
		if(this.adapter!=null)this.adapter.notifyDataSetChanged();
	}
	/**
	 * columnWidths needs at least one entry per header, or indexing it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setHeaders(String headers[], int[] columnWidths) {
		this.headers = headers;
		this.columnWidths = columnWidths;
		headerRow.removeAllViews();
		for (int i = 0; i < headers.length; i++) {
			headerRow.addView(createHeaderView(headers[i], this.columnWidths[i]));
		}
	}

	void buildLayout() {
		this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setHorizontalScrollBarEnabled(true);
		this.setVerticalScrollBarEnabled(true);
		LinearLayout container = new LinearLayout(this.getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		headerRow = new LinearLayout(this.getContext());
		headerRow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerRow.setGravity(Gravity.CENTER_VERTICAL);
		// The header row is added before the list so it sits on top.
		container.addView(headerRow);{
			listView = new ListView(this.getContext());
			listView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			container.addView(listView);
		}
		this.addView(container);
	}
	/**
	 * Each call builds a new adapter and replaces the old one on the list.
	 */
	public void setData(ArrayList data) {
		this.data = data;
		this.adapter = new TableAdapter(this);
		this.listView.setAdapter(adapter);
	}
	/**
	 * Only stores the count; nothing is rebuilt here.
	 */
	public void setNumberOfColumns(int columnCount) {
		this.columnCount = columnCount;
		
	}
	int[] rowColors = null;
	/**
	 * An existing adapter is notified so the rows redraw with the new colours.
	 */
	public void setRowColors(int[] rowColors) {
		this.rowColors = rowColors;
		if(this.adapter!=null)this.adapter.notifyDataSetChanged();
	}
}
