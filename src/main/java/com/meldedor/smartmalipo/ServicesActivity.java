/*
 * Hosts service category pages in a ViewPager with a row of tab TextViews, and keeps the title
 * showing the stored balance. On creation it wires the tabs, sets up the pager, selects the first
 * tab and requests the balance. A response saves the new balance only when responseCode is 0, but
 * the title is refreshed from preferences in every case. The options menu goes home, shares a
 * link, or asks for confirmation before logging out.
 */
package com.meldedor.smartmalipo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnetra.response.PaymentService;
import com.calnetra.response.TransactionResponse;
import com.meldedor.smartmalipo.adapters.CategoryPagerAdapter;
import com.meldedor.smartmalipo.c.PrefsHelper;

import java.util.ArrayList;

public class ServicesActivity extends BaseFragmentActivity implements View.OnClickListener {
	TextView otherTab,favoritesTab, umemeTab, vocTab, tvTab,kodiTab, pesaTab, majiTab, pensionTab;
	ArrayList<String[]>items = new ArrayList<String[]>();
	ViewPager viewPager = null; 
	CategoryPagerAdapter pagerAdapter = null;
	HorizontalScrollView tabScrollView = null;
	LinearLayout tabLayout = null;
	/**
	 * Left empty, so the balance request shows no progress dialog.
	 */
	@Override
	public void onRequestStart() {
	}

	@Override
	public void onError(Exception ex) {
		hideProgress();
		// On failure a ServicesRefreshRunnable is posted to the UI thread.
		runOnUiThread(new ServicesRefreshRunnable(this));
	}

	@Override
	public void onUpdate(String service, Object response) {
		hideProgress();
		TransactionResponse res = (TransactionResponse) response;
		
		if(res.responseCode == 0){
			PrefsHelper.saveBalance(this, res.currentBalance);
		}
		updateBalanceTitle();
	}

	void requestBalance() {
		PaymentService service = new PaymentService(this);
		// The title is set from the cached balance before the request, so the last saved value
		// shows while waiting.
		updateBalanceTitle();
		try {
			service.getBalanceAsync("ssteam", PrefsHelper.getPassword(this));
		} catch (Exception ex) {
			ex.printStackTrace();
			// If starting the call throws, the title keeps the cached balance.
			updateBalanceTitle();
		}
	}
	
	void updateBalanceTitle(){
		setTitle(String.format(getString(R.string.strBalanceAmount), PrefsHelper.getBalance(this)));
	}


	@Override
	public void onClick(View view) {
		
		// Tab views are compared by reference and map to fixed page indices 0 to 8, favorites
		// first and other last. Any other view changes nothing.
		if(view == favoritesTab)
			viewPager.setCurrentItem(0);
		else if(view == umemeTab)
			viewPager.setCurrentItem(1);
		else if(view == vocTab)
			viewPager.setCurrentItem(2);
		else if(view == tvTab)
			viewPager.setCurrentItem(3);
		else if(view == kodiTab)
			viewPager.setCurrentItem(4);
		else if(view == pesaTab)
			viewPager.setCurrentItem(5);
		else if(view == majiTab)
			viewPager.setCurrentItem(6);
		else if(view == pensionTab)
			viewPager.setCurrentItem(7);
		else if(view == otherTab)
			viewPager.setCurrentItem(8);
	
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_services);
		tabScrollView = (HorizontalScrollView)findViewById(R.id.scrollViewTabs);
		tabLayout = (LinearLayout)findViewById(R.id.linearLayoutTabs);
		favoritesTab = (TextView)findViewById(R.id.textViewFav);
		favoritesTab.setOnClickListener(this);
		umemeTab = (TextView)findViewById(R.id.textViewUMEME);
		umemeTab.setOnClickListener(this);
		vocTab = (TextView)findViewById(R.id.textViewVoc);
		vocTab.setOnClickListener(this);
		tvTab = (TextView)findViewById(R.id.textViewTV);
		tvTab.setOnClickListener(this);
		kodiTab = (TextView)findViewById(R.id.textViewKodi);
		kodiTab.setOnClickListener(this);
		pesaTab = (TextView)findViewById(R.id.textViewPesa);
		pesaTab.setOnClickListener(this);
		majiTab = (TextView)findViewById(R.id.textViewMaji);
		majiTab.setOnClickListener(this);
		pensionTab = (TextView)findViewById(R.id.textViewPension);
		pensionTab.setOnClickListener(this);
		otherTab = (TextView)findViewById(R.id.textViewOther);
		otherTab.setOnClickListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.vpPager);
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every page alive once created, so
        // switching tabs does not recreate the pages.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        
        // Attach the page change listener
        viewPager.setOnPageChangeListener(new ServicesPageChangeListener(this));
        viewPager.setCurrentItem(0);
        // Only the first tab's selected state is set here, matching page 0.
        favoritesTab.setSelected(true);
        requestBalance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Reuses an existing HomeActivity through BROUGHT_TO_FRONT and SINGLE_TOP, then closes
		// this screen.
		if (item.getItemId() == R.id.home) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
		// This is a separate if from the home check. Share and logout are mutually exclusive, and
		// every path still reaches the super call.
		if (item.getItemId() == R.id.share) {
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(android.content.Intent.ACTION_SEND);
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.meldedor.smartmalipo");
			sharingIntent.setType("text/plain");
			startActivity(sharingIntent);
		} else if (item.getItemId() == R.id.logOut) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage("Are you sure to Logout?");
			builder.setPositiveButton("Yes", new ServicesExitClickListener(this));
			// A null listener makes "No" just close the dialog.
			builder.setNegativeButton("No", null);
			builder.show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the stored balance on every resume, so the title reflects any value saved while
		// this screen was paused.
		updateBalanceTitle();
	}

}
