/*
 * Shows a preview of the user's own profile by hosting ProfileDetailFragment with a PreviewInfo
 * that carries unsaved edits, either an introduction or keywords. The createIntent overloads all
 * end in the PreviewInfo version, which stores the user id and the preview; the keyword overload
 * can also add a detail type code. onCreate requires the extras and a user id, maps the type code
 * to a MemberDetailProvider.Type with a DEFAULT fallback, and adds the fragment once.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile.ProfileDetailFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.spmodel.provider.MemberDetailProvider;
import com.omiai_jp.R;

import java.io.Serializable;
import java.util.List;

/**
 * プロフィールプレビュー画面
 */
public class ProfileEditPreviewActivity extends BaseActivity implements ProfileDetailFragment.KeywordClickListener {

    /**
     * Carries the edited values to preview; a field left null is passed to the fragment as null.
     */
    public static class PreviewInfo implements Serializable{
        public String introduction;
        public List<String> keywords;
    }

    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_PREVIEW_INFO = "key_preview_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit_preview);
        ActionBarUtils.initializeWithBackButton(this);

        // The activity fails fast if it is started without extras, because the user id below is
        // required.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            throw new NullPointerException("Bundleは必須");
        }

        String userId = bundle.getString(KEY_USER_ID);
        // A missing user id throws NullPointerException instead of creating a fragment with no
        // user.
        if (userId == null) {
            throw new NullPointerException("userIdは必須");
        }

        // getInt returns 0 when no type was put, so an Intent without a type relies on Type.of; if
        // that gives null, DEFAULT is used.
        MemberDetailProvider.Type type = MemberDetailProvider.Type.of(bundle.getInt(KEY_TYPE));
        if(type == null){
            type = MemberDetailProvider.Type.DEFAULT;
        }

        // May be null if the extra was absent; it is passed on to the fragment without checks.
        PreviewInfo previewInfo = (PreviewInfo) bundle.getSerializable(KEY_PREVIEW_INFO);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ProfileDetailFragment.newInstance(userId, type, null, null, previewInfo))
                    .commit();
        }

        // An empty title leaves the action bar with only the back button.
        setTitle("");
    }

    /**
     * プロフィール編集確認画面遷移インテント生成
     *
     * @param context
     * @param userId ユーザーID
     * @return
     */
    public static Intent createIntent(Context context, String userId) {
        // Delegates to the keyword overload with no type and no keywords, so the preview carries a
        // PreviewInfo whose fields are both null.
        return createIntent(context, userId, null, null);
    }

    /**
     * プロフィール編集確認画面遷移インテント生成
     *
     * @param context
     * @param userId ユーザーID
     * @return
     */
    public static Intent createIntent(Context context, String userId, MemberDetailProvider.Type type, List<String> keywords) {
        PreviewInfo previewInfo = new PreviewInfo();
        previewInfo.keywords = keywords;
        Intent intent = createIntent(context, userId, previewInfo);
        // The type code is stored only when a type is given; otherwise onCreate falls back to
        // DEFAULT.
        if (type != null) {
            intent.putExtra(KEY_TYPE, type.code);
        }
        return intent;
    }

    /**
     * プロフィール総評編集確認画面遷移インテント生成
     *
     * @param context
     * @param userId ユーザーID
     * @return
     */
    public static Intent createIntent(Context context, String userId, String introduction) {
        PreviewInfo previewInfo = new PreviewInfo();
        // A null introduction becomes an empty string, so the preview still carries an
        // introduction rather than null.
        previewInfo.introduction = introduction == null ? "" : introduction;
        return createIntent(context, userId, previewInfo);
    }

    /**
     * プロフィール編集確認画面遷移インテント生成
     *
     * @param context
     * @param userId ユーザーID
     * @return
     */
    public static Intent createIntent(Context context, String userId, PreviewInfo previewInfo) {
        // Every other overload ends here, so the extra keys used by onCreate are written in one
        // place.
        Intent intent = new Intent(context, ProfileEditPreviewActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_PREVIEW_INFO, previewInfo);
        return intent;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    /**
     * Keyword taps are ignored because this screen only previews the profile.
     */
    @Override
    public void onKeywordClick(String keyword) {
        // 何もしない
    }
}
