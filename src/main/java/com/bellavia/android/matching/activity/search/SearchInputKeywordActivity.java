/*
 * Shows a keyword field inside the toolbar above a SearchInputKeywordFragment, pre-filled from the
 * KEY_SELECTED_KEYWORD extra. When the keyboard's search action fires, the text is trimmed by
 * AppTextUtils.trimProhibitedString. If anything is left, it goes through
 * OnStartSearchKeywordResult to whatever fragment is in the container. A clear icon empties the
 * field, and finish plays a slide-out transition.
 */
package com.bellavia.android.matching.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.search.SearchInputKeywordFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.AppTextUtils;
import com.bellavia.android.matching.util.WindowUtils;
import com.omiai_jp.R;

import org.apache.commons.lang3.StringUtils;

public class SearchInputKeywordActivity extends BaseActivity {

    /**
     * Extra key for the starting keyword; SearchKeywordResultActivity reads the same key from the
     * data it gets back.
     */
    public static final String KEY_SELECTED_KEYWORD = "selected_keyword";

    /**
     * Implemented by the container's fragment to receive a trimmed, non-empty keyword from the
     * toolbar's search action.
     */
    public interface OnStartSearchKeywordResult {
        void onStartSearchKeywordResult(String keyword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays null when there is no intent; isNotEmpty treats null like an empty string, so the
        // field starts blank.
        String keyword = null;
        final Intent intent = getIntent();
        if (intent != null) {
            keyword = intent.getStringExtra(KEY_SELECTED_KEYWORD);
        }
        setContentView(R.layout.activity_common);
        ActionBarUtils.initializeWithCustomBackButton(this);
        setTitle("");

        // Created on every onCreate but added to the container only on a first launch.
        final SearchInputKeywordFragment fragment = SearchInputKeywordFragment.newInstance();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // Inflated with the toolbar as parent but not attached, so it gets toolbar layout params;
        // addView further down attaches it.
        final View toolbarItem = LayoutInflater.from(this).inflate(R.layout.search_keyword_toolbar_item, toolbar, false);
        final EditText editText = (EditText) toolbarItem.findViewById(R.id.search_keyword);
        if (StringUtils.isNotEmpty(keyword)) {
            editText.setText(keyword);
        }
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setCursorVisible(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = editText.getText().toString();
                    keyword = AppTextUtils.trimProhibitedString(keyword);
                    // Looked up when the event fires rather than using the local fragment, so
                    // after recreation the restored instance is the one reached.
                    final Fragment current = SearchInputKeywordActivity.this.getSupportFragmentManager().findFragmentById(R.id.container);
                    // A keyword that trims to empty, such as text made only of removed characters,
                    // is dropped without any call.
                    if (StringUtils.isNotEmpty(keyword) && current instanceof  OnStartSearchKeywordResult) {
                        ((OnStartSearchKeywordResult) current).onStartSearchKeywordResult(keyword);
                    }
                }
                // Returns true for every action id, so no editor action falls through to default
                // handling.
                return true;
            }
        });
        // Setting the minimum width to the whole window makes the field stretch across the
        // toolbar.
        editText.setMinWidth(WindowUtils.getWindowWidth(this));
        final ImageView deleteIcon = (ImageView) toolbarItem.findViewById(R.id.search_keyword_clear);
        deleteIcon.setVisibility(View.VISIBLE);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getEditableText().clear();
            }
        });
        toolbar.addView(toolbarItem);

        // 初期表示時キーボード自動起動
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Skipped on recreation because the fragment manager restores the earlier fragment.
        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-out replaces the default exit animation.
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    public static Intent createIntent(Context context, String keyword) {
        final Intent intent = new Intent(context, SearchInputKeywordActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_SELECTED_KEYWORD, keyword);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent createIntent(Context context) {
        // An empty keyword leaves the field blank, because onCreate only sets non-empty text.
        final String keyword = "";
        return createIntent(context, keyword);
    }
}
