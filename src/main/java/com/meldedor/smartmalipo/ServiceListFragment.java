/*
 * Shows one category of services in a grid. newInstance stores the category type in the arguments,
 * and onCreateView builds the grid once and then reuses it. onActivityCreated fills the services
 * list from the ServiceFactory ids for that category. The adapter and the click listener read the
 * same list, so a grid position matches a list index.
 */
package com.meldedor.smartmalipo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.meldedor.smartmalipo.adapters.ServiceAdapter;
import com.meldedor.smartmalipo.objects.Biller;
import com.meldedor.smartmalipo.objects.ServiceFactory;

import java.util.ArrayList;

public class ServiceListFragment extends android.support.v4.app.Fragment {
	GridView gridView;
	ArrayList<Biller> services = new ArrayList<Biller>();

	public static ServiceListFragment newInstance(int type) {
		ServiceListFragment f = new ServiceListFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (gridView == null) {
			gridView = (GridView)inflater.inflate(R.layout.fragment_service, null);
			gridView.setAdapter(new ServiceAdapter(getActivity(), services));
			gridView.setOnItemClickListener(new ServiceItemClickListener(this));
		} else {
			// Reuse the grid: detach it from its previous parent first
			ViewGroup parent = (ViewGroup) gridView.getParent();
	        // A reused grid is still attached to its old parent and must be removed before it is
	        // returned, because a view can have only one parent.
	        parent.removeView(gridView);
		}
		return gridView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		int type = getArguments().getInt("type");
		int[] ids = ServiceFactory.getServiceIdsByCategory(type);
		for (int i = 0; i < ids.length; i++) {
			Biller service = ServiceFactory.buildService(ids[i], getActivity());
			services.add(service);
		}
	}
}
