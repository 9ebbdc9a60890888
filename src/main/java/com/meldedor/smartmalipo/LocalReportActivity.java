/*
 * Builds a six-column table of every transaction stored in the local TransactionDb. Each row is a
 * String array in header order: a serial number starting at 1, then id, operator, date string,
 * amount and message.
 */
package com.meldedor.smartmalipo;

import android.app.Activity;
import android.os.Bundle;

import com.meldedor.smartmalipo.objects.TableView;
import com.meldedor.smartmalipo.objects.Transaction;
import com.meldedor.smartmalipo.c.TransactionDb;

import java.util.ArrayList;

public class LocalReportActivity extends Activity {

    TableView reportTable = null;
    
    // OTHER METHODS
    
    void loadReport() {
        
        // A raw list of String[] rows, in the form setData receives.
        ArrayList rows = new ArrayList();
        ArrayList<Transaction> items = new TransactionDb(this).getAllTransactions();
        
        for (int i = 0; i < items.size(); i++) {
            Transaction item = items.get(i);
            // The serial number is the index plus one, so the first item (i = 0) is numbered 1.
            String[] params = new String[] { 
                (i + 1) + "", item.getTransactionId(), item.getOperator(), 
                item.getDateString(), item.getAmount(), item.getMessage()};
            rows.add(params);            
        }
        
        reportTable.setNumberOfColumns(6);
        reportTable.setHeaders(new String[] {
            "Sr No", "Transaction Id", "Operator", "Date", "Amount", "Message"}, new int[] {
                25, 25, 25, 25, 25, 25});
        reportTable.setData(rows);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_report);       
        
        reportTable = (TableView) findViewById(R.id.tableViewData);
        loadReport();
    }

}
