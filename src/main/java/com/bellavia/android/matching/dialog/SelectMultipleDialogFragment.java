/*
 * Shows a full-screen list in which the user toggles any number of items, optionally up to a cap,
 * and hands the chosen keys back to the parent fragment. Callers pass a Contents holding a title,
 * a key-to-label map and the keys already selected. onCreateDialog restores it from saved state or
 * the arguments and builds the list adapter from it. Each tap toggles one row in the adapter. The
 * decide button copies the adapter's selection into Contents.selected and calls the parent
 * fragment's onActivityResult with the stored request code, and the static getters read the same
 * keys back out of that result Intent.
 */
package com.bellavia.android.matching.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.adapter.profile_edit.SelectMultipleListAdapter;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.dialog.internal.InnerDialog;
import com.omiai_jp.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * リストから1つ以上選択して選択された内容を受け取るための機能を提供するダイアログ.
 *
 * 複数の選択肢をユーザーが選び、その結果を親Fragmentの onActivityResult で受け取ります。
 */
public class SelectMultipleDialogFragment extends AbsCompatibilityDialogFragment {
    /**
     * The same keys serve the arguments, the saved state and the result Intent, which is what lets
     * getContents and getExtra read the result.
     */
    private static final String KEY_CONTENTS = "key_contents";
    private static final String KEY_EXTRA = "key_extra";
    private static final String KEY_SELECT_UPPER_LIMIT = "key_select_upper_limit";
    private SelectMultipleListAdapter adapter;
    private Contents contents;
    private String extra;
    /**
     * -1 means no upper limit and selects the adapter constructor without one. Only the
     * four-argument factory sets it, on the instance and in the arguments.
     */
    private int selectUpperLimit = -1;

    /**
     * Passed whole through bundles and the result Intent, so the map and list instances it holds
     * must themselves be serializable when the bundle is written.
     */
    public static class Contents implements Serializable {
        public String title;
        public Map<String, String> items;
        public List<String> selected;
    }

    /**
     *{@link SelectMultipleDialogFragment} を生成します.
     *
     * @param contents      選択肢を含むモデル
     * @param requestCode   選択結果を受け取るためのリクエストコード
     * @param extra         リクエストの識別ID
     * @return              生成したダイアログ
     */
    public static SelectMultipleDialogFragment createInstance(Contents contents, int requestCode, String extra) {
        SelectMultipleDialogFragment f = new SelectMultipleDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_CONTENTS, contents);
        // A null or empty extra leaves the key absent, so getExtra later returns null.
        if (StringUtils.isNotEmpty(extra)) {
            args.putString(KEY_EXTRA, extra);
        }

        f.setArguments(args);
        // Records only the request code, with no target fragment. getTargetRequestCode returns
        // that code when the result is sent, but the result itself goes to the parent fragment.
        f.setTargetFragment(null, requestCode);

        return f;
    }

    /**
     *{@link SelectMultipleDialogFragment} を生成します.
     *
     * @param contents      選択肢を含むモデル
     * @param requestCode   選択結果を受け取るためのリクエストコード
     * @param extra         リクエストの識別ID
     * @param selectUpperLimit  選択できる項目数の上限
     * @return              生成したダイアログ
     */
    public static SelectMultipleDialogFragment createInstance(Contents contents, int requestCode, String extra, int selectUpperLimit) {
        SelectMultipleDialogFragment f = new SelectMultipleDialogFragment();
        // Set both on the field and in the arguments. onCreateDialog rereads the arguments, so a
        // fragment re-created without the field value still keeps its limit.
        f.selectUpperLimit = selectUpperLimit;

        Bundle args = new Bundle();
        args.putSerializable(KEY_CONTENTS, contents);
        args.putInt(KEY_SELECT_UPPER_LIMIT, selectUpperLimit);
        if (StringUtils.isNotEmpty(extra)) {
            args.putString(KEY_EXTRA, extra);
        }

        f.setArguments(args);
        f.setTargetFragment(null, requestCode);

        return f;
    }

    /**
     * このダイアログでの選択結果を取得します.
     *
     * @param data   選択結果を格納したIntent.
     * @return       選択結果を格納したモデル.
     */
    public static Contents getContents(Intent data) {
        // Returns null if the Intent lacks this key; otherwise the Contents carries the selected
        // keys written by the decide button.
        return (Contents) data.getSerializableExtra(KEY_CONTENTS);
    }

    /**
     * リクエストの識別IDを取得します.
     *
     * @param data   選択結果を格納したIntent.
     * @return       リクエストの識別ID.
     */
    public static String getExtra(Intent data) {
        return data.getStringExtra(KEY_EXTRA);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state takes precedence so that contents and extra survive re-creation; the
        // arguments only seed the first launch.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            contents = (Contents) savedInstanceState.getSerializable(KEY_CONTENTS);
            extra = savedInstanceState.getString(KEY_EXTRA);
        }

        if (getArguments() != null) {
            // Read from the arguments each time because onSaveInstanceState does not store the
            // limit. A missing key gives -1, which selects the unlimited adapter.
            selectUpperLimit = getArguments().getInt(KEY_SELECT_UPPER_LIMIT, -1);
        }

        Dialog dialog = new InnerDialog(getActivity(), R.layout.dialog_select_multiple, null);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Tapping outside or pressing back closes the dialog without delivering any result.
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);

        setContents(dialog, contents);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_CONTENTS, contents);
        outState.putString(KEY_EXTRA, extra);
        super.onSaveInstanceState(outState);
    }

    /**
     * ダイアログに表示する内容を変更. リスト項目のタップ時にチェック状態に変更.
     * */
    private void setContents(Dialog dialog, final Contents contents) {
        dialog.findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalyticsUtils.AnalyticsSelectContent.BackLink.send(getActivity());
                dismiss();
            }
        });

        dialog.findViewById(R.id.button_decide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then builds the result. The selected keys come from the adapter
                // and replace the list that was passed in.
                dismiss();

                Fragment fragment = getParentFragment();
                Intent data = new Intent();
                contents.selected = getSelected();
                data.putExtra(KEY_CONTENTS, contents);
                data.putExtra(KEY_EXTRA, extra);

                // With no parent fragment the result is dropped, and the hosting activity is not
                // notified.
                if (fragment != null) {
                    fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                }
            }
        });

        // The buttons are wired before this check, so they exist even when no contents arrived. In
        // that case the title and list stay empty and the adapter stays null.
        if (contents == null) {
            return;
        }

        ((TextView)dialog.findViewById(R.id.title)).setText(contents.title);

        // Example: a limit of -1 from the three-argument factory takes the first constructor,
        // while a limit of 3, or even 0, takes the capped one.
        if (selectUpperLimit < 0) {
            adapter = new SelectMultipleListAdapter(getActivity(), contents.items, contents.selected);
        } else {
            adapter = new SelectMultipleListAdapter(getActivity(), contents.items, contents.selected, selectUpperLimit);
        }

        ListView listView = (ListView)dialog.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the selection state, and notifyDataSetChanged redraws the rows
                // so they reflect the toggle.
                adapter.toggleSelect(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * アダプター参照から選択されたキーをリストで取得する.
     *
     * @return キーリスト. アダプター未設定の場合は null.
     */
    private List<String> getSelected() {
        // Returns null when setContents never built an adapter, which leaves Contents.selected
        // null in the result.
        if (adapter == null) {
            return null;
        }

        return adapter.getSelected();
    }
}
