/*
 * A subclass of the platform Button that adds no behaviour and is made only from XML attributes.
 */
package com.syretix.obdelor.material.button;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The TV forms' button.
 */
public class Button extends android.widget.Button {

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
