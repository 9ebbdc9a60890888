/*
 * Holds one biller's form setup: its type, code, label, description, icon resource, allowed amount
 * range and its input fields keyed by tag. Fields keep their insertion order and are read back by
 * tag. Several named getters are aliases for fixed tags: the control number for optionalParam2,
 * the pay type for optionalParam3 and the reference for subId. The amount and the subscriber id
 * are read from the text of their fields.
 */
package com.meldedor.smartmalipo.objects;

import com.meldedor.smartmalipo.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class Biller {
	int iconRes = R.drawable.service_airtel;
	int code = -1;
	int type = -1;

	String label = "";
	String description = "";	

	/**
	 * Keyed by each field's tag as a string; adding a field whose tag is already present replaces
	 * it but keeps the first position.
	 */
	LinkedHashMap<String, FormField> fields = new LinkedHashMap<String, FormField>();
	double minAmount = 1;
	double maxAmount = 0;

	/**
	 * code stays -1 until setCode.
	 */
	public Biller(int type) {
		this.type = type;
	} 
	
	/**
	 * A missing field reads as the empty string, so callers need no null check.
	 */
	public static String textOf(FormField field) {
		return field==null ? "" : field.getText();
	}
	
	public int getCode() {
		return this.code;
	}
	
	public void setMinAmount(double minAmount) {
		this.minAmount = minAmount;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public void addField(FormField field) {
		this.fields.put(field.getTag().toString(), field);
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public int getType() {
		return this.type;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	public void setMaxAmount(double maxAmount) {
		this.maxAmount = maxAmount;
	}
	public void setIconRes(int resId) {
		this.iconRes = resId;
	}
	public FormField getField(String tag) {
		return fields.get(tag);
	}
	public String getLabel() {
		return this.label;
	}
	public String getDescription() {
		return this.description;
	}
	
	public FormField getOptionalParam1() {
		return fields.get("optionalParam1");
	}
	public FormField getOptionalParam2() {
		return fields.get("optionalParam2");
	}
	public FormField getOptionalParam3() {
		return fields.get("optionalParam3");
	}	
	public FormField getOptionalParam4() {
		return fields.get("optionalParam4");
	}	
	public FormField getOptionalParam5() {
		return fields.get("optionalParam5");
	}	
	public FormField getOptionalParam6() {
		return fields.get("optionalParam6");
	}	
	public FormField getOptionalParam7() {
		return fields.get("optionalParam7");
	}	
	public FormField getOptionalParam8() {
		return fields.get("optionalParam8");
	}	
	public FormField getOptionalParam9() {
		return fields.get("optionalParam9");
	}	
	public FormField getOptionalParam10() {
		return fields.get("optionalParam10");
	}
	public FormField getControlNumberField() {
		return getOptionalParam2();
	}
	public FormField getPayTypeField() {
		return getOptionalParam3();
	}
	public FormField getReferenceField() {
		return getField("subId");
	}
	public double getAmount() {
		String amountString = textOf(this.getField("amount"));
		// A missing or empty amount field gives 0; other text that is not a number makes
		// parseDouble throw NumberFormatException.
		return amountString.equals("") ? 0 : Double.parseDouble(amountString);
	}
	
	public double getMinAmount() {
		return this.minAmount;
	}
	
	public double getMaxAmount() {
		return this.maxAmount;
	}
	
	/**
	 * Returns the live map, so changes made through it affect this biller.
	 */
	public HashMap<String, FormField> getFields() {
		return this.fields;
	}
	public String getSubId() {
		return textOf(this.getField("subId"));
	}
	
	public int getIconRes() {
		return this.iconRes;
	}
	
}
