/*
 * A plain EditText subclass that adds no behaviour and is built only through its XML-inflation
 * constructor.
 */
package com.syretix.obdelor.fit_edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The login e-mail field.
 */
public class AutoResizeEditText extends EditText {

	public AutoResizeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
