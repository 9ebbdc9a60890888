/*
 * Opens the pay screen for the tapped service, passing the service's type as the templateId extra;
 * type 7 shows a not-available toast instead. The position indexes the fragment's services list,
 * which also backs the grid's adapter.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meldedor.smartmalipo.c.AppUtils;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final ServiceListFragment fragment;
	
	ServiceItemClickListener(ServiceListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int type = fragment.services.get(position).getType();	
		if (type == 7) {
			AppUtils.showToast(fragment.getActivity(), "This service is currently not available.");
		} else {
			Intent i = new Intent(fragment.getActivity(), PayActivity.class);
			i.putExtra("templateId", type);
			fragment.startActivity(i);
		}
	}

}
