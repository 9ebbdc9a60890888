/*
 * Holds one payment's fields together with its params, which are stored as joined strings and read
 * back by prefix or in full through getParams.
 */
package com.meldedor.smartmalipo.objects;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A payment kept on the device. Status: 0 sent, 1 failed, 2 paid. Each param is "title!text".
 */
public class Transaction {
	private final String transactionId;
	private final String operator;
	private int status;
	private final Date date;
	private String balance;
	private String message;
	/**
	 * getParams returns this list itself, so TransactionDb joins exactly what addParam stored.
	 */
	private final ArrayList<String> params = new ArrayList<String>();

	public Transaction(String transactionId, String operator, int status, Date date) {
		this.transactionId = transactionId;
		this.operator = operator;
		this.status = status;
		this.date = date;
	}

	public void addParam(String title, String text) {
		params.add(title + "!" + text);
	}

	public ArrayList<String> getParams() {
		return params;
	}

	/** The text of the param whose title starts with "Amount". */
	public String getAmount() {
		for (String p : params) {
			// The first match wins, and the match is on the start of the whole string, so "Amount
			// Paid!5000" yields "5000".
			if (p.startsWith("Amount")) {
				return p.substring(p.indexOf('!') + 1);
			}
		}
		return "";
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getOperator() {
		return operator;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getDate() {
		return date;
	}

	public String getDateString() {
		// Formats in the device's default time zone with a 24-hour clock.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
