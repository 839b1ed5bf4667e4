/*
 * Installs the layout's R.id.toolbar_actionbar Toolbar as an activity's support action bar. There
 * are three variants: with the default up button, with the ic_back icon as the up button, or with
 * no button enabled. Each throws RuntimeException if the toolbar is missing or no action bar
 * results, so it must be called after the content view is set.
 */
package com.bellavia.android.matching.util;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.omiai_jp.R;

public class ActionBarUtils {
    public static void initializeWithBackButton(AppCompatActivity activity) {
        final Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        if (toolbar == null) {
            throw new RuntimeException("レイアウトに R.id.toolbar_actionbar があるか、" +
                    "確認して下さい。");
        }
        activity.setSupportActionBar(toolbar);
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            throw new RuntimeException("Couldn't load ActionBar.");
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public static void initializeWithCustomBackButton(AppCompatActivity activity) {
        final Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        if (toolbar == null) {
            throw new RuntimeException("レイアウトに R.id.toolbar_actionbar があるか、" +
                    "確認して下さい。");
        }
        // The icon is placed on the Toolbar before it is installed, and home-as-up is enabled
        // afterwards, so this icon takes the place of the default up arrow.
        toolbar.setNavigationIcon(R.drawable.ic_back);
        activity.setSupportActionBar(toolbar);
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            throw new RuntimeException("Couldn't load ActionBar.");
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Leaves home-as-up at its default; the null check only confirms that installation succeeded.
     */
    public static void initializeWithoutButton(AppCompatActivity activity) {
        final Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        if (toolbar == null) {
            throw new RuntimeException("レイアウトに R.id.toolbar_actionbar があるか、" +
                    "確認して下さい。");
        }
        activity.setSupportActionBar(toolbar);
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            throw new RuntimeException("Couldn't load ActionBar.");
        }
    }

}
