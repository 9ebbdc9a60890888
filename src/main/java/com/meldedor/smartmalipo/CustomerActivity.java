/*
 * Shows a grid of featured services for customer lookups. Each id from
 * ServiceFactory.getFeaturedServiceIds becomes a Biller through buildLookupService, and the list
 * is bound to the grid by ServiceAdapter. Taps go to CustomerItemClickListener, which receives
 * this activity.
 */
package com.meldedor.smartmalipo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.meldedor.smartmalipo.adapters.ServiceAdapter;
import com.meldedor.smartmalipo.objects.Biller;
import com.meldedor.smartmalipo.objects.ServiceFactory;

import java.util.ArrayList;

public class CustomerActivity extends Activity {

    /**
     * Filled once in onCreate in the order of the featured ids, so a grid position matches the id
     * at that index.
     */
    ArrayList<Biller> serviceItems = new ArrayList<Biller>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        GridView gridView = (GridView) findViewById(R.id.gridViewServices);

        int[] detailServices = ServiceFactory.getFeaturedServiceIds();
        for (int i = 0; i < detailServices.length; i++) {
            serviceItems.add(ServiceFactory.buildLookupService(detailServices[i], this));
        }

        gridView.setAdapter(new ServiceAdapter(this, serviceItems));
        gridView.setOnItemClickListener(new CustomerItemClickListener(this));
    }

}
