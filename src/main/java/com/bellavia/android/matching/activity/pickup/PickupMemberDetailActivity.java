/*
 * Attention board detail screen for free members. createIntent serializes the member with Gson and
 * puts it, together with the selected photo, into the extras. onCreate hands both to
 * PickupMemberDetailFragment and keeps a reference to it, which back presses later use. The
 * toolbar is hidden.
 */
package com.bellavia.android.matching.activity.pickup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.pickup.PickupMemberDetailFragment;
import com.omiai_jp.R;

import entity.member.MemberEntity;

//注目度ボード詳細画面（無料会員用）
public class PickupMemberDetailActivity extends BaseActivity {

    /**
     * Assigned in onCreate both on first creation and on restore, because onBackPressed calls into
     * it.
     */
    private PickupMemberDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_common);
        findViewById(R.id.toolbar_actionbar).setVisibility(View.GONE);
        // Intent
        Intent intent = getIntent();
        String selectedPhoto = intent.getStringExtra("bundle_key_selected_photo");
        String memberEntityJson = intent.getStringExtra("bundle_key_member_entity");
        // 画面
        if (null == savedInstanceState) {
            // A new fragment is made only on first launch. On restore, the else branch reads it
            // back from the container, because this field does not survive recreation.
            fragment = PickupMemberDetailFragment.newInstance(memberEntityJson, selectedPhoto);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            // 復元時は既存の Fragment を参照
            fragment = (PickupMemberDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the fragment with a null view and super is not called, so the activity
        // does not finish here by default.
        fragment.onClickWithAction(null);
    }

    public static Intent createIntent(Context context, MemberEntity memberEntity, String selectedPhoto) {
        Intent intent = new Intent(context, PickupMemberDetailActivity.class);
        Bundle bundle = new Bundle();

        String memberEntityJson = new Gson().toJson(memberEntity);
        bundle.putString("bundle_key_member_entity", memberEntityJson);
        bundle.putString("bundle_key_selected_photo", selectedPhoto);
        intent.putExtras(bundle);
        return intent;
    }
}
