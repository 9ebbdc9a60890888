/*
 * A single callback that receives a field's complete current text on each change.
 */
package com.meldedor.smartmalipo.objects;

/**
 * Told the new text of a FormField whenever it changes.
 */
public interface OnTextChangedListener {
	void onTextChanged(String text);
}
