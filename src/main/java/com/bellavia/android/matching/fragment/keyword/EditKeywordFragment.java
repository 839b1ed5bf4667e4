/*
 * Edits the account's keyword list using two KeywordViews kept in step. Keywords already
 * registered are disabled in the popular list, and tapping a registered one moves it back.
 * Keywords typed by hand are also tracked in a set that decides a flag in the result. On view
 * creation the current and popular keywords are fetched, and the fetched list becomes the baseline
 * for change detection. Save sends the registered list and finishes with RESULT_OK. Back or
 * toolbar-up with unsaved changes shows a discard dialog, whose positive result finishes the
 * activity.
 */
package com.bellavia.android.matching.fragment.keyword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;

import com.bellavia.android.matching.activity.profile_edit.ProfileEditPreviewActivity;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.OnKeyDownCallback;
import com.bellavia.android.matching.listener.OnSupportNavigateUpCallback;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.AppTextUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.widget.common.button.OmiaiButton;
import com.bellavia.android.matching.widget.function.SimpleSnackBar;
import com.bellavia.android.matching.widget.function.keyword.KeywordView;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.AccountKeywordEditProvider;
import com.bellavia.spmodel.provider.AccountKeywordProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import entity.account.KeywordEditEntity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EditKeywordFragment extends AbsCompatibilityFragment
		implements OnKeyDownCallback, OnSupportNavigateUpCallback{
	private static final String TAG = "EditKeywordFragment";

	/**
	 * Request code of the discard dialog; onActivityResult matches it to finish the activity.
	 */
	private static final int DIALOG_NON_COMPLETION = 20000;

	/**
	 * Receives the fragment's resume, pause and destroy calls, and every progress, error and
	 * confirmation dialog here goes through it.
	 */
	private DialogFragmentController dialogFragmentController;

	private KeywordView popularKeywordView;
	private KeywordView registerKeywordView;

	/**
	 * Stays null until the keyword load succeeds; isEdit treats null as "nothing registered
	 * before".
	 */
	private List<String> originalKeywords;
	/**
	 * Holds typed keywords that are still registered. If it is non-empty at save time, the
	 * completion-dialog flag in the result is true.
	 */
	private HashSet<String> freeInputList;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		LogUtils.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		dialogFragmentController = new DialogFragmentController(getChildFragmentManager());

		setHasOptionsMenu(true);
		freeInputList = new HashSet<>();
	}

	@Override
	public void onResume() {
		dialogFragmentController.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		dialogFragmentController.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		dialogFragmentController.onDestroy();
		super.onDestroy();
	}

	/**
	 * initialization
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_edit_keyword, container, false);
	}

	/**
	 * Layout initialize property
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		LogUtils.d(TAG, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		registerKeywordView = view.findViewById(R.id.register_keyword);
		registerKeywordView.setOnClickListener(new KeywordView.OnClickListener() {
			@Override
			public void onKeywordClick(String keyword) {
				// Removing a registered keyword re-enables it in the popular list and drops it
				// from the typed set, so a later save no longer counts it as typed.
				registerKeywordView.removeKeyword(keyword);
				popularKeywordView.enableKeyword(keyword);
				freeInputList.remove(keyword);
			}
		});
		EditText editKeyword = view.findViewById(R.id.edit_keyword);
		OmiaiButton addButton = view.findViewById(R.id.add_button);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is cleared before any check, so rejected text is discarded rather than
				// left for the user to correct.
				String text = AppTextUtils.trimProhibitedString(editKeyword.getText().toString());
				editKeyword.setText("");
				if(StringUtils.isEmpty(text)) {
					return;
				}
				// Registration is capped at 20 keywords; at the cap the error snack bar appears
				// after 200 ms and nothing is added.
				if (registerKeywordView.getKeywordSize() >= 20) {
					new Handler().postDelayed(() -> {
						SimpleSnackBar.Companion.showError(getActivity(), R.string.EditKeywordUpperBound);
					}, 200);
					return;
				}
				if(!registerKeywordView.addKeyword(text)) {
					//already added.
					return;
				}
				// Reached only for a newly added keyword. Disabling its popular copy stops the
				// same word from being added a second time from that list.
				freeInputList.add(text);
				popularKeywordView.disableKeyword(text);
			}
		});

		popularKeywordView = view.findViewById(R.id.popular_keyword);
		popularKeywordView.setOnClickListener(new KeywordView.OnClickListener() {
			@Override
			public void onKeywordClick(String keyword) {
				// Same 20-keyword cap as typed input. Here the tapped keyword is enabled again in
				// the popular list instead of being added.
				if (registerKeywordView.getKeywordSize() >= 20) {
					SimpleSnackBar.Companion.showError(getActivity(), R.string.EditKeywordUpperBound);
					popularKeywordView.enableKeyword(keyword);
					return;
				}
				// Popular picks are not put in freeInputList, so they never set the
				// completion-dialog flag.
				registerKeywordView.addKeyword(keyword);
			}
		});
		Button saveButton = view.findViewById(R.id.save_button);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text still in the field is cleared and not saved; only keywords already in the
				// registered view are sent.
				editKeyword.setText("");
				updateKeyword(registerKeywordView.getKeywordList());
			}
		});
		requestAccountKeyword();
	}

	/**
	 * Option Menu
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_keyword_input, menu);
		MenuItem previewItem = menu.findItem(R.id.keyword_preview);
		MenuItemCompat.setActionView(previewItem, R.layout.edit_menu_preview);
		TextView buttonPreview = MenuItemCompat.getActionView(previewItem).findViewById(R.id.button_preview);
		buttonPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The registered keywords are copied into an ArrayList for the intent and sent
				// with the logged-in user id as a string.
				ArrayList<String> keywords = new ArrayList<>(registerKeywordView.getKeywordList());
				Intent intent = ProfileEditPreviewActivity.createIntent(getContext(), String.valueOf(LoginManager.getInstance().getAccountEntity().basis.userId), null, keywords);
				startActivity(intent);
				ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
			}
		});
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Result callback
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than OK go straight to the superclass and never finish the activity.
		if (resultCode != Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		switch (requestCode) {
			case DIALOG_NON_COMPLETION:
				onActivityResultForNonCompletion();
			// There is no break, so after the discard path the superclass still receives the
			// result.
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void onActivityResultForNonCompletion() {
		getActivity().finish();

	}

	private void showNonCompletionDialog() {
		ConfirmationDialogFragment dialog = new ConfirmationDialogFragment.Builder(getContext())
				.setBody(R.string.EditKeywordDiscardMessage)
				.setHasCheck(false)
				.setHasNegativeButton(true)
				.setPositiveLabel(R.string.EditKeywordDiscard)
				.setRequestCode(DIALOG_NON_COMPLETION)
				.create();
		dialogFragmentController.show(dialog, "tag_dialog_non_completion");
	}

	/**
	 * 戻るボタンの処理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only when the discard dialog was shown; other keys and unchanged lists
		// return false.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return onKeyBackCommon();
		}
		return false;
	}

	/**
	 * back key listener only toolbar
	 */
	@Override
	public boolean onSupportNavigateUp() {
		return onKeyBackCommon();
	}

	/**
	 * The comparison depends on order. For example, an original [a, b] against a current [b, a]
	 * counts as edited. With no baseline, any registered keyword counts as an edit.
	 */
	private boolean isEdit() {
		AbstractCollection<String> html5Keywords = registerKeywordView.getKeywordList();
		if (originalKeywords == null) {
			return html5Keywords.size() > 0;
		}
		if (html5Keywords.size() != originalKeywords.size()) {
			return true;
		}

		// The sizes are already equal here, so iterator.next() runs once per original keyword and
		// never runs past the end.
		Iterator<String> iterator = html5Keywords.iterator();
		for (String original : originalKeywords) {
			if (!original.equals(iterator.next())) {
				return true;
			}
		}
		return false;
	}

	public boolean onKeyBackCommon() {
		if (isEdit()) {
			showNonCompletionDialog();
			return true;
		}
		return false;
	}

	private void requestAccountKeyword() {
		// The progress dialog opened here is dismissed in both callbacks, unless the fragment has
		// detached.
		ProgressDialogFragment.show(dialogFragmentController);
		new AccountKeywordProvider().request(new AccountKeywordProvider.ResponseListener() {
			@Override
			public void onResponse(AccountKeywordProvider provider) {
				if (getActivity() == null) {
					return;
				}
				ProgressDialogFragment.dismiss(dialogFragmentController);
				KeywordEditEntity response = provider.getResponse();
				registerKeywordView.addKeywords(response.keywords);
				// The fixed tag string is added to the popular list before the server's popular
				// keywords.
				popularKeywordView.addKeyword(getString(R.string.keyword_tag_corona));
				popularKeywordView.addKeywords(response.populars);
				// Registered keywords are disabled in the popular list so they cannot be picked
				// twice.
				for (String data : response.keywords) {
					popularKeywordView.disableKeyword(data);
				}
				// Set last, after the views are filled, so the baseline matches what the
				// registered view shows.
				originalKeywords = response.keywords;
			}

			@Override
			public void onErrorResponse(ApiError e) {
				if (getActivity() == null) {
					return;
				}
				ProgressDialogFragment.dismiss(dialogFragmentController);
				ApiErrorDialogFragment.show(e, dialogFragmentController);
			}
		});
	}

	private void updateKeyword(LinkedHashSet<String> keywords) {
		ProgressDialogFragment.show(dialogFragmentController);
		// The encryption setting is looked up by this endpoint's path before the request is sent.
		boolean needEncrypt = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("account/keyword/edit");
		new AccountKeywordEditProvider().request(needEncrypt, keywords, new AccountKeywordEditProvider.ResponseListener() {
			@Override
			public void onResponse(AccountKeywordEditProvider provider) {
				if (getActivity() == null) {
					return;
				}
				ProgressDialogFragment.dismiss(dialogFragmentController);
				Intent i = new Intent();
				// Compare the flag with the cap and removal logic above: only typed keywords still
				// registered at save time make it true.
				if (freeInputList.size() > 0) {
					i.putExtra("bundle_key_show_completion_dialog", true);
				} else {
					i.putExtra("bundle_key_show_completion_dialog", false);
				}
				freeInputList.clear();
				getActivity().setResult(Activity.RESULT_OK, i);
				getActivity().finish();
			}

			@Override
			public void onErrorResponse(ApiError e) {
				// On error the screen stays open with its edits, and the API error dialog is shown
				// so the user can save again.
				if (getActivity() == null) {
					return;
				}
				ProgressDialogFragment.dismiss(dialogFragmentController);
				ApiErrorDialogFragment.show(e, dialogFragmentController);
			}
		});
	}
}
