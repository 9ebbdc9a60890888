/*
 * Builds a vertical row with a title view above either an EditText or a Spinner; exactly one of
 * textBox and choice is set, and every method branches on which. Values go out through getText,
 * which returns the box text or the value at the spinner position, and come in through setText.
 * setTextBoxListener forwards each change as the new text, so callers get the same kind of value
 * from both field types. minLength and active are only stored and read back here.
 */
package com.meldedor.smartmalipo.objects;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

/**
 * A titled input row: a text box, or a Spinner of choices. The tag given to the constructor is
 * the view's tag, which Biller uses as the field's key.
 */
public class FormField extends LinearLayout {
	String title;
	int minLength = 0;
	boolean active = true;
	EditText textBox = null;
	Spinner choice = null;
	/** For a choice, the texts getText returns, by position. */
	String[] values = null;

	/**
	 * A text box. inputType 1 digits, 4 decimal amount, 5 phone number, anything else text.
	 */
	public FormField(Context ctx, String tag, String title, int inputType, int minLength, int maxLength) {
		super(ctx);
		init(tag, title);
		this.minLength = minLength;
		textBox = new EditText(ctx);
		switch (inputType) {
		case 1:
			textBox.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 4:
			textBox.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			break;
		case 5:
			textBox.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		default:
			textBox.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}
		// LengthFilter drops typed or pasted characters beyond maxLength; with 10, an eleventh
		// character is not accepted.
		textBox.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		addView(textBox);
	}

	/**
	 * A choice whose text is the chosen option.
	 */
	public FormField(Context ctx, String tag, String title, String[] options) {
		// Labels and values are the same array, so the text returned is exactly the option shown.
		this(ctx, tag, title, options, options);
	}

	/**
	 * A choice showing labels, whose text is the value at the chosen label's position.
	 */
	public FormField(Context ctx, String tag, String title, String[] labels, String[] values) {
		super(ctx);
		init(tag, title);
		// values must be at least as long as labels, because getText indexes it by the spinner
		// position of a label.
		this.values = values;
		choice = new Spinner(ctx);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, labels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		choice.setAdapter(adapter);
		addView(choice);
	}

	void init(String tag, String title) {
		setOrientation(VERTICAL);
		setTag(tag);
		this.title = title;
		TextViewRoboto titleView = new TextViewRoboto(getContext());
		titleView.setText(title);
		addView(titleView);
	}

	public String getTitle() {
		return title;
	}

	public int getMinLength() {
		return minLength;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Only a flag: PayActivity shows active fields, PayButtonClickListener checks only those.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	public String getText() {
		if (textBox != null) {
			return textBox.getText().toString();
		}
		// With labels {"Daily","Weekly","Monthly"}, values {"D","W","M"} and position 2 selected,
		// this returns "M".
		return values[choice.getSelectedItemPosition()];
	}

	/**
	 * On a choice, selects the entry whose text this is; other text leaves it as it is.
	 */
	public void setText(String text) {
		if (textBox != null) {
			textBox.setText(text);
			return;
		}
		// Compares against values, not labels, so setText accepts the same text that getText
		// returns.
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(text)) {
				choice.setSelection(i);
				return;
			}
		}
	}

	public void setTextBoxListener(final OnTextChangedListener listener) {
		if (textBox != null) {
			textBox.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				public void afterTextChanged(Editable s) {
					// Runs after every change to the box, including one made by setText, and
					// passes the whole current text rather than just the change.
					listener.onTextChanged(s.toString());
				}
			});
		} else {
			choice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Reports getText, so the listener receives the value for the chosen position,
					// not the label shown; a setText that changes the position also reaches this
					// callback.
					listener.onTextChanged(getText());
				}
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}
}
