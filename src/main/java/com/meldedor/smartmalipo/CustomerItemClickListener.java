/*
 * Opens SearchCustomerActivity when a service in the customer list is tapped, passing the type of
 * the matching serviceItems entry as the templateId extra. Nothing else on the customer screen
 * changes.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CustomerItemClickListener implements AdapterView.OnItemClickListener {
	
	final CustomerActivity activity;
	
	CustomerItemClickListener(CustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(activity, SearchCustomerActivity.class);
		// Position indexes serviceItems directly, so the list's order must match the adapter's.
		intent.putExtra("templateId", activity.serviceItems.get(position).getType());
		activity.startActivity(intent);
		
	}
	
}
