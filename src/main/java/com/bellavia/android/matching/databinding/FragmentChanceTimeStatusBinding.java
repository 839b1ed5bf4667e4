/*
 * Abstract chance time status binding that holds the scrolling persons text and the time text,
 * which a subclass supplies once; it declares no binding variables.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.widget.common.AutoVerticalScrollTextView;

public abstract class FragmentChanceTimeStatusBinding extends ViewDataBinding {
	@NonNull
	public final AutoVerticalScrollTextView chanceTimeStatusPersons;
	@NonNull
	public final TextView chanceTimeStatusTime;

	/**
	 * Arguments follow field order: the persons view first, then the time text.
	 */
	protected FragmentChanceTimeStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
	, AutoVerticalScrollTextView chanceTimeStatusPersons, TextView chanceTimeStatusTime
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.chanceTimeStatusPersons = chanceTimeStatusPersons;
		this.chanceTimeStatusTime = chanceTimeStatusTime;
	}
}
