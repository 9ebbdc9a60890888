/*
 * Stores payments in a single SQLite table, one row per save, and rebuilds Transaction objects
 * from the rows. Params are flattened into one text column joined by newlines and split apart
 * again on reading; the date is kept as epoch milliseconds. save and getTransactions each open and
 * close the database themselves.
 */
package com.meldedor.smartmalipo.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.meldedor.smartmalipo.objects.Transaction;

import java.util.ArrayList;
import java.util.Date;

/**
 * The payments kept on the device. Lists come back in the order the payments were saved.
 */
public class TransactionDb extends SQLiteOpenHelper {

	public TransactionDb(Context context) {
		super(context, "transactions.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is AUTOINCREMENT, so ids only grow and ordering by _id gives insertion order.
		db.execSQL("CREATE TABLE transactions (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "transaction_id TEXT, operator TEXT, status INTEGER, date INTEGER, "
				+ "balance TEXT, message TEXT, params TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void save(Transaction t) {
		ContentValues values = new ContentValues();
		values.put("transaction_id", t.getTransactionId());
		values.put("operator", t.getOperator());
		values.put("status", t.getStatus());
		values.put("date", t.getDate().getTime());
		values.put("balance", t.getBalance());
		values.put("message", t.getMessage());
		// Params are Transaction's "title!text" strings, one per line; an empty list becomes "",
		// which getTransactions reads back as no params.
		values.put("params", TextUtils.join("\n", t.getParams()));
		SQLiteDatabase db = getWritableDatabase();
		db.insert("transactions", null, values);
		db.close();
	}

	/** An empty operator means all payments. */
	public ArrayList<Transaction> getTransactions(String operator) {
		ArrayList<Transaction> list = new ArrayList<Transaction>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = operator.equals("")
				? db.rawQuery("SELECT * FROM transactions ORDER BY _id", null)
				: db.rawQuery("SELECT * FROM transactions WHERE operator = ? ORDER BY _id", new String[] { operator });
		while (c.moveToNext()) {
			Transaction t = new Transaction(c.getString(c.getColumnIndexOrThrow("transaction_id")),
					c.getString(c.getColumnIndexOrThrow("operator")),
					c.getInt(c.getColumnIndexOrThrow("status")),
					new Date(c.getLong(c.getColumnIndexOrThrow("date"))));
			t.setBalance(c.getString(c.getColumnIndexOrThrow("balance")));
			t.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
			String params = c.getString(c.getColumnIndexOrThrow("params"));
			if (!params.equals("")) {
				for (String p : params.split("\n")) {
					// Each line splits at its first '!', so a title must not contain '!' but the
					// text may: "Ref!A!B" gives title "Ref" and text "A!B".
					int i = p.indexOf('!');
					t.addParam(p.substring(0, i), p.substring(i + 1));
				}
			}
			list.add(t);
		}
		c.close();
		db.close();
		return list;
	}

	public ArrayList<Transaction> getAllTransactions() {
		return getTransactions("");
	}
}
