/*
 * Abstract code creation binding that holds twelve view references, which a subclass passes in
 * once. They are seven text views, an image, a background view, a spacer and two buttons. It
 * declares no binding variables, so it exposes views only, with no data-driven updates.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.widget.common.button.OmiaiButton;

public abstract class FragmentCodeCreateBinding extends ViewDataBinding {
	@NonNull
	public final View background;
	@NonNull
	public final ImageView codeEyeCatch;
	@NonNull
	public final TextView codeMainText;
	@NonNull
	public final TextView codeNotes;
	@NonNull
	public final TextView codeNotesTitle;
	@NonNull
	public final OmiaiButton etcButton;
	@NonNull
	public final TextView invitationCode;
	@NonNull
	public final TextView invitationCodeGuideMain;
	@NonNull
	public final TextView invitationCodeGuideSub;
	@NonNull
	public final TextView invitationCodeTitle;
	@NonNull
	public final OmiaiButton mailButton;
	@NonNull
	public final Space margin;

	/**
	 * Parameters follow the field names in alphabetical order. Seven share the TextView type, so
	 * passing them in the wrong order compiles but assigns the wrong view.
	 */
	protected FragmentCodeCreateBinding(Object _bindingComponent, View _root, int _localFieldCount
	, View background, ImageView codeEyeCatch, TextView codeMainText, TextView codeNotes
	, TextView codeNotesTitle, OmiaiButton etcButton, TextView invitationCode
	, TextView invitationCodeGuideMain, TextView invitationCodeGuideSub, TextView invitationCodeTitle
	, OmiaiButton mailButton, Space margin) {
		super(_bindingComponent, _root, _localFieldCount);
		this.background = background;
		this.codeEyeCatch = codeEyeCatch;
		this.codeMainText = codeMainText;
		this.codeNotes = codeNotes;
		this.codeNotesTitle = codeNotesTitle;
		this.etcButton = etcButton;
		this.invitationCode = invitationCode;
		this.invitationCodeGuideMain = invitationCodeGuideMain;
		this.invitationCodeGuideSub = invitationCodeGuideSub;
		this.invitationCodeTitle = invitationCodeTitle;
		this.mailButton = mailButton;
		this.margin = margin;
	}
}
