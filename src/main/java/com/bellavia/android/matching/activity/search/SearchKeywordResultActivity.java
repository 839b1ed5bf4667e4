/*
 * Shows search results for the keyword in the selected_keyword extra, with that keyword in a
 * toolbar field that works as a button. Tapping the field or its area opens
 * SearchInputKeywordActivity with the current text. A RESULT_OK reply updates the field and asks
 * the SearchKeywordResultFragment in the container to search again. It also records the keyword in
 * SearchKeywordHistoryProvider. A DialogFragmentController follows this activity's resume, pause
 * and destroy callbacks, and finish logs a back-link analytics event.
 */
package com.bellavia.android.matching.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.fragment.keyword.SearchKeywordResultFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.WindowUtils;
import com.bellavia.spmodel.provider.SearchKeywordHistoryProvider;
import com.omiai_jp.R;

public class SearchKeywordResultActivity extends BaseActivity {

    /**
     * Created in onCreate; the resume, pause and destroy methods below forward to it before
     * calling super.
     */
    private DialogFragmentController dialogController;
    /**
     * The toolbar's keyword field. It is read when opening the input screen and rewritten with
     * each new keyword.
     */
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ActionBarUtils.initializeWithCustomBackButton(this);
        setTitle("");

        // The fragment searches the same keyword that the field displays.
        String search_word = getIntent().getExtras().getString("selected_keyword");
        final SearchKeywordResultFragment fragment = SearchKeywordResultFragment.newInstance(search_word);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // Inflated with the toolbar as parent, so its layout params are Toolbar.LayoutParams and
        // the cast on the next line holds; that line zeroes the right margin.
        final View toolbarItem = LayoutInflater.from(this).inflate(R.layout.search_keyword_toolbar_item, toolbar, false);
        ((Toolbar.LayoutParams) toolbarItem.getLayoutParams()).rightMargin = 0;
        editText = (EditText) toolbarItem.findViewById(R.id.search_keyword);
        editText.setText(getIntent().getExtras().getString("selected_keyword"));
        final int windowWidth = WindowUtils.getWindowWidth(this);
        editText.setMinWidth(windowWidth);
        toolbar.addView(toolbarItem);
        final LinearLayout actionbarArea = (LinearLayout) toolbarItem.findViewById(R.id.actionbar_area);
        actionbarArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearchInputKeywordActivity();
            }
        });
        // Runs after addView, so the toolbar item is already in the view hierarchy being searched.
        // Both this field and the surrounding area open the input screen.
        final EditText keywordEdit = (EditText) findViewById(R.id.search_keyword);
        keywordEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearchInputKeywordActivity();
            }
        });

        dialogController = new DialogFragmentController(getSupportFragmentManager());

        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, fragment);
            fragmentTransaction.commit();
        }

        // Recorded only on a first launch, so recreating the screen does not add the keyword
        // again; later keywords are recorded in onActivityResultForSearchInputKeyword.
        if (savedInstanceState == null) {
            final SearchKeywordHistoryProvider historyProvider = SearchKeywordHistoryProvider.getInstance();
            historyProvider.addKeywordToHistory(editText.getText().toString());
        }
    }

    private void startSearchInputKeywordActivity() {
        final Intent intent = SearchInputKeywordActivity.createIntent(
                this,
                editText.getText().toString()
        );

        // Request code 1001 routes the reply through onActivityResult; the switch to the input
        // screen runs with no animation.
        startActivityForResult(intent, 1001);
        ActivityTransitionUtils.overrideNoAnimTransition(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes go only to the super call.
        switch (requestCode) {
            case 1001:
                onActivityResultForSearchInputKeyword(resultCode, data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onActivityResultForSearchInputKeyword(int resultCode, Intent data) {
        // A canceled or other code leaves the field, the results and the history unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        final String keyword = data.getStringExtra(SearchInputKeywordActivity.KEY_SELECTED_KEYWORD);
        editText.setText(keyword);

        // The null check covers an empty container; the field text and history are updated either
        // way.
        final SearchKeywordResultFragment fragment = (SearchKeywordResultFragment)getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.reSearchKeyword(keyword);
        }

        final SearchKeywordHistoryProvider historyProvider = SearchKeywordHistoryProvider.getInstance();
        historyProvider.addKeywordToHistory(keyword);
    }

    @Override
    protected void onResume() {
        // The controller is notified before the activity's own super call in each lifecycle method
        // here.
        dialogController.onResume();

        super.onResume();
    }

    @Override
    protected void onPause() {
        dialogController.onPause();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dialogController.onDestroy();

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Sent on every finish, including up navigation, which also goes through here.
        FirebaseAnalyticsUtils.AnalyticsSelectContent.BackLink.send(this);
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    public static Intent createIntent(Context context, String keyword) {
        final Intent intent = new Intent(context, SearchKeywordResultActivity.class);
        intent.putExtra("selected_keyword", keyword);

        return intent;
    }

    /**
     * Only changes the displayed text; it neither searches again nor touches history.
     */
    public void setTitleKeyword(String keyword) {
        editText.setText(keyword);
    }
}
