/*
 * Shows report tables in a TableView: remote day, monthly and deposit summaries, plus a
 * transaction list read from local storage. The request methods start asynchronous PaymentService
 * calls with this activity as the callback, which then receives onRequestStart, onUpdate or
 * onError. onUpdate chooses both the response cast and the table layout from reportType. Every
 * table gets a 1-based serial number column and fixed pixel column widths.
 */
package com.meldedor.smartmalipo;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Spinner;

import com.calnetra.response.DayReportSummary;
import com.calnetra.response.DepositEntry;
import com.calnetra.response.DepositSummary;
import com.calnetra.response.MonthlyReportSummary;
import com.calnetra.response.PaymentService;
import com.calnetra.response.ReportEntry;
import com.meldedor.smartmalipo.objects.TableView;
import com.meldedor.smartmalipo.objects.Transaction;
import com.meldedor.smartmalipo.c.AppUtils;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.TransactionDb;

import java.util.ArrayList;

public class ReportDetailActivity extends BaseActivity {
	/**
	 * Taken from the launching intent. 1 means day, 2 monthly and 3 deposit; 0 or any other value
	 * makes onUpdate only hide the progress.
	 */
	int reportType=0;
	TableView tableView=null;
	Spinner reportTypeSpinner = null;
	Spinner operatorSpinner =null;
	
	@Override
	public void onRequestStart() {
		showProgress(getString(R.string.msgLoadingReport));
	}

	@Override
	public void onError(Exception ex) {
		hideProgress();
		// Posted through runOnUiThread, so the error is shown on the UI thread whichever thread
		// reported it.
		runOnUiThread(new ReportDetailErrorRunnable(this, ex));
	}

	@Override
	public void onUpdate(String service, Object response) {
		hideProgress();
		// Each case casts the response to the type matching reportType. A response of any other
		// type would throw ClassCastException.
		switch(reportType){
			case 1:
				DayReportSummary rep = (DayReportSummary) response;
				if(rep.responseCode == 0){
					ArrayList<String []>data = new ArrayList<String[]>();
					for(int i = 0; i < rep.dayReport.size(); i++){
						ReportEntry entry = rep.dayReport.get(i);
						// Rows are numbered from 1, so the entry at index 0 shows "1".
						data.add(new String[]{ (i + 1) + "", entry.vendorShortName, entry.noOfTransactions, entry.transactionsAmount});
					}
					tableView.setNumberOfColumns(4);
					tableView.setHeaders(new String[]{"Sr No", "Operator", "No Of Tran", "Total Amount"}, new int[]{
							AppUtils.toPixels(50),AppUtils.toPixels(100),AppUtils.toPixels(100),AppUtils.toPixels(150) });
					tableView.setData(data);
					// The day report also shows responseMessage on success, which the monthly and
					// deposit cases do not.
					showErrorMessage(rep.responseMessage);
				}else{
					showErrorMessage(rep.responseMessage);
				}
				break;
			case 2:
				MonthlyReportSummary monRep = (MonthlyReportSummary) response;
				if(monRep.responseCode == 0){
					ArrayList<String []>data = new ArrayList<String[]>();
					for(int i = 0; i < monRep.monthlyReport.size(); i++){
						ReportEntry entry = monRep.monthlyReport.get(i);
						data.add(new String[]{ (i + 1) + "", entry.vendorShortName, entry.noOfTransactions, entry.transactionsAmount});
					}
					tableView.setNumberOfColumns(4);
					tableView.setHeaders(new String[]{"Sr No", "Operator", "No Of Tran", "Total Amount"}, new int[]{
							AppUtils.toPixels(50),AppUtils.toPixels(100),AppUtils.toPixels(100),AppUtils.toPixels(150) });
					tableView.setData(data);
				}else{
					showErrorMessage(monRep.responseMessage);
				}
				break;
			case 3:
				DepositSummary dep = (DepositSummary) response;
				if(dep.responseCode == 0){
					ArrayList<String []>data = new ArrayList<String[]>();
					for(int i = 0; i < dep.deposits.size(); i++){
						DepositEntry entry = dep.deposits.get(i);
						data.add(new String[]{ (i + 1) + "", entry.depositAmount, entry.depositDate});
					}
					tableView.setNumberOfColumns(3);
					tableView.setHeaders(new String[]{"Sr No", "Amount", "Date"}, new int[]{
							AppUtils.toPixels(50),AppUtils.toPixels(150),AppUtils.toPixels(150) });
					tableView.setData(data);
				}else{
					showErrorMessage(dep.responseMessage);
				}
				break;
		}
		
	}

	void requestDayReport() {
		PaymentService service = new PaymentService(this);
		try {
			service.dayReportAsync("ssteam", PrefsHelper.getPassword(this));
		} catch (Exception ex) {
			ex.printStackTrace();
			showErrorMessage(ex.getMessage());
		}
	}
	void fillTransactionTable(String operator){
		ArrayList<String []>data = new ArrayList<String[]>();
		TransactionDb db = new TransactionDb(this);
		// Reads from the local TransactionDb rather than the network, so there is no progress
		// dialog and no callback.
		ArrayList<Transaction> trans = db.getTransactions(operator);
		int [] colors = new int [trans.size()];
		for(int i = 0; i < trans.size(); i++){
			Transaction transn = trans.get(i);
			String paramStr = "";
			for(String param :transn.getParams()){
				// Parameters starting with "Amount" are dropped because the amount has its own
				// column. The others have "!" turned into "=" and appear one per line, so
				// "Meter!123" becomes "Meter=123".
				if(!param.startsWith("Amount"))
				paramStr += param.replace("!", "=") + "\n";
			}
			
			data.add(new String[]{ (i + 1) + "",transn.getTransactionId(), transn.getOperator(), paramStr,
				transn.getBalance(), transn.getDateString(), transn.getAmount(), transn.getMessage()});
			// The row colour depends on status: 2 is green, 1 is translucent red and anything else
			// is white. colors uses the same index as the data rows.
			colors[i] = transn.getStatus() == 2? Color.parseColor("#00FF92"):((transn.getStatus() == 1)?Color.parseColor("#AAFF0000"):Color.WHITE);
		}
		tableView.setNumberOfColumns(8);
		tableView.setHeaders(new String[]{"Sr No", "Transaction Id", "Operator", "Parameters", "Balance", "Date", "Amount", "Message"}, new int[]{
				AppUtils.toPixels(50),AppUtils.toPixels(120),AppUtils.toPixels(100),
				AppUtils.toPixels(150),AppUtils.toPixels(100),AppUtils.toPixels(100),
				AppUtils.toPixels(150),AppUtils.toPixels(200) });
		tableView.setData(data);
		tableView.setRowColors(colors);
		
	}

	void requestDepositReport() {
		PaymentService service = new PaymentService(this);
		try {
			service.depositReportAsync("ssteam", PrefsHelper.getPassword(this));
		} catch (Exception ex) {
			ex.printStackTrace();
			showErrorMessage(ex.getMessage());
		}
	}

	void requestMonthlyReport() {
		PaymentService service = new PaymentService(this);
		try {
			service.monthlyReportAsync("ssteam", PrefsHelper.getPassword(this));
		} catch (Exception ex) {
			ex.printStackTrace();
			showErrorMessage(ex.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_detail);
		// Defaults to 0 when the extra is missing, which leaves onUpdate rendering nothing.
		reportType = getIntent().getIntExtra("reportType", 0);
		 tableView =(TableView) findViewById(R.id.tableViewData);
		 reportTypeSpinner = (Spinner) findViewById(R.id.spinnerReportType);
		 operatorSpinner = (Spinner) findViewById(R.id.spinnerOperators);
		 operatorSpinner.setOnItemSelectedListener(new OperatorSpinnerListener(this));
		 reportTypeSpinner.setOnItemSelectedListener(new ReportTypeSpinnerListener(this));
	}

}
