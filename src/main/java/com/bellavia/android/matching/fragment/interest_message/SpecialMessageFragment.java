/*
 * Runs the confirmation step for sending a special interest. It fills the hooks of
 * AbsInterestMessageFragment from a DisplayData passed in the fragment arguments. onCreate must
 * load that data first, because every override dereferences it. The cost text is two styled lines:
 * one from the ticket figures and one from the point figures in the invoice. After a send it shows
 * a snack bar, sets RESULT_OK and closes the host activity two seconds later.
 */
package com.bellavia.android.matching.fragment.interest_message;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellavia.android.matching.widget.function.InterestSendFinishSnackBar;
import com.bellavia.spmodel.provider.InterestSender;
import com.omiai_jp.R;

import entity.account.InvoiceEntity;
import entity.constant.InterestAction;

public class SpecialMessageFragment extends AbsInterestMessageFragment {
	private DisplayData data;

	private int BUTTON_TYPE_SPECIAL = 0x2;

	/**
	 * The only path that sets the arguments onCreate reads, so the "key_display_data" key must
	 * match on both sides.
	 */
	public static SpecialMessageFragment newInstance(@NonNull DisplayData displayData) {
		SpecialMessageFragment fragment = new SpecialMessageFragment();
		Bundle b = new Bundle();
		b.putSerializable("key_display_data", displayData);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() is null for an instance not built by newInstance, and this line would
		// then throw before the check below.
		DisplayData displayData = (DisplayData) getArguments().getSerializable("key_display_data");
		data = displayData;
		// Failing here means every getter below can use data without a null check.
		if (data == null || data.isEmpty()) {
			throw new IllegalStateException("ダイアログ表示に表示に必要なデータが不十分です");
		}
	}

	@Override
	String getTitleContent() {
		return getString(R.string.SpecialMessageDialogTitle, data.nickname);
	}

	@Override
	String getImageUrl() {
		return data.photoPath;
	}

	@Override
	int getButtonText() {
		return R.string.SpecialMessageButtonText;
	}

	@Override
	SpannableStringBuilder getCostMessage(InvoiceEntity invoice) {
		// The second line is joined with "\n", so the message always has a ticket line followed by
		// a point line.
		SpannableStringBuilder message =
				getLikeSpend(R.string.SpecialMessageDownText, invoice);
		message.append("\n")
				.append(getPointSpend(R.string.InsertBreakDownText, invoice));
		return message;
	}

	@Override
	int getButtonType() {
		return BUTTON_TYPE_SPECIAL;
	}

	@Override
	InterestSender getInterestSender() {
		// The action code is turned into a string before InterestAction.of parses it. usePoint()
		// marks this send as paid with points.
		return new InterestSender()
				.setUserId(data.userId)
				.setAction(InterestAction.of(String.valueOf(data.actionCode)))
				.usePoint();
	}

	@Override
	void onSendFinish() {
		// The send callback may arrive after the fragment has left its activity.
		if (getActivity() == null) {
			return;
		}
		InterestSendFinishSnackBar.Companion.showSpecialInterest(getActivity());
		// The result is set before the delayed finish, so the caller receives RESULT_OK when the
		// activity closes after the snack bar has been visible for 2000 ms.
		getActivity().setResult(Activity.RESULT_OK);
		new Handler().postDelayed(() -> {
			// Checked again because the fragment can detach during the two-second wait.
			if (getActivity() != null) {
				getActivity().finish();
			}
		}, 2000);
	}

	/**
	 * Formats the message with the ticket cost and remaining tickets, then bolds and accents the
	 * PartLike text formatted with the same cost. That text must appear verbatim inside the full
	 * message, because indexOf returns -1 otherwise and setSpan rejects the range.
	 */
	public SpannableStringBuilder getLikeSpend(int content, InvoiceEntity invoice) {
		int remainTicketsNum = invoice.wallet.tickets;
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		String longMessage = getResources().getString(content, invoice.cost.tickets, remainTicketsNum);
		String targetPart = getResources().getString(R.string.PartLike, invoice.cost.tickets);
		StyleSpan b = new StyleSpan(Typeface.BOLD);

		spannableStringBuilder.append(longMessage);
		spannableStringBuilder.setSpan(b, longMessage.indexOf(targetPart), longMessage.indexOf(targetPart) + targetPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new TextAppearanceSpan(getContext(), R.style.AccentBoldText), longMessage.indexOf(targetPart), longMessage.indexOf(targetPart) + targetPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableStringBuilder;
	}

	/**
	 * Works like getLikeSpend, but uses the point cost, the usable points and the PartPoint text
	 * as the highlighted part.
	 */
	public SpannableStringBuilder getPointSpend(int content, InvoiceEntity invoice) {
		int remainPoint = invoice.wallet.pointsUsable;
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		String longMessage = getResources().getString(content, invoice.cost.points, remainPoint);
		String targetPart = getResources().getString(R.string.PartPoint, invoice.cost.points);
		StyleSpan b = new StyleSpan(Typeface.BOLD);

		spannableStringBuilder.append(longMessage);
		spannableStringBuilder.setSpan(b, longMessage.indexOf(targetPart), longMessage.indexOf(targetPart) + targetPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new TextAppearanceSpan(getContext(), R.style.AccentBoldText), longMessage.indexOf(targetPart), longMessage.indexOf(targetPart) + targetPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableStringBuilder;
	}
}
