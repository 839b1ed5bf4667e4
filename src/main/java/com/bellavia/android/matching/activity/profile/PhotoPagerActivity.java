/*
 * Shows a list of photos in a full-screen swipeable pager, with a "current/total" counter in the
 * toolbar. The photos arrive as one JSON string in the launching Intent, and the pager opens at a
 * chosen index. The static factories build that Intent: one takes photo entities directly, the
 * other takes chat messages and keeps only image messages that did not fail. When the screen
 * closes, the index on screen is returned as the result. onCreate decodes the photos before the
 * toolbar and pager are set up, because both read them.
 */
package com.bellavia.android.matching.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.adapter.profile.PhotoPagerAdapter;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.widget.function.PhotoDetailViewPager;
import com.bellavia.spmodel.constant.SendMessageStatus;
import com.bellavia.spmodel.constant.SendMessageType;
import com.bellavia.spmodel.entity.MessageInfo;
import com.omiai_jp.R;

import entity.member.partial.PhotoEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerActivity extends BaseActivity {

    private Toolbar toolbar;
    private PhotoDetailViewPager viewPager;
    /**
     * The 1-based page number shown in the title, kept equal to the pager's current item plus one.
     */
    private int pageNo = 1;
    /**
     * Photos decoded from the "photo_entity" extra; both the title counter and the adapter read
     * this list.
     */
    private List<PhotoEntity> entities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fade is set here when the screen opens and again in finish when it closes, so
        // entering and leaving both fade.
        ActivityTransitionUtils.overrideFadeTransition(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);

        int position = 0;
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Gson needs a TypeToken to keep the generic element type; with a raw List the items
            // would not be deserialized as PhotoEntity.
            Type type = new TypeToken<List<PhotoEntity>>() {
            }.getType();
            Gson g = new Gson();
            String myJson = args.getString("photo_entity");
            entities = g.fromJson(myJson, type);
            // Negative positions are clamped to the first page, such as the -1 from indexOf when
            // the selected message was filtered out.
            position = Math.max(0, args.getInt("selected_position", 0));
        }
        // Example: position 2 gives page 3, shown as "3/5" when there are five photos.
        pageNo = position + 1;

        initToolbar();
        setHackyViewPager(position);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void finish() {
        // A result is set only once the pager exists; otherwise the screen closes with no result
        // data.
        if (viewPager != null) {
            Intent data = new Intent();
            // The incoming position used this same key, so the caller can read back where the user
            // stopped.
            data.putExtra("selected_position", viewPager.getCurrentItem());
            setResult(RESULT_OK, data);
        }
        super.finish();
        // Applied after super.finish so the closing animation fades.
        ActivityTransitionUtils.overrideFadeTransition(this);
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.photoPagerActionbar);
        // The default title is cleared because the counter is drawn in its own TextView inside the
        // toolbar.
        toolbar.setTitle("");
        setTitle();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Raises the toolbar above its sibling views so the pager does not cover it.
        toolbar.bringToFront();
    }

    /**
     * Rebuilds the "page/total" label, for example "1/4"; it runs once at startup and again on
     * each page change.
     */
    void setTitle() {
        ((TextView) toolbar.findViewById(R.id.photoPagerTitle)).setText(pageNo + "/" + entities.size());
    }


    private void setHackyViewPager(int position) {
        viewPager = findViewById(R.id.photoPagerView);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Recomputes the 1-based page from the pager's current item, then redraws the
                // counter.
                pageNo = viewPager.getCurrentItem() + 1;
                setTitle();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The adapter is set before setCurrentItem because the pager cannot move to an index
        // without pages.
        viewPager.setAdapter(new PhotoPagerAdapter(this, entities));
        viewPager.setCurrentItem(position);
    }

    /**
     * The list is serialized to JSON so all the photos travel in a single String extra.
     */
    public static Intent createIntent(Context context, List<PhotoEntity> photoEntities, int position) {
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        Gson gson = new Gson();
        intent.putExtra("photo_entity", gson.toJson(photoEntities));
        intent.putExtra("selected_position", position);
        return intent;
    }

    /**
     * Converts chat messages into pager input. It keeps image messages whose status is not FAILED,
     * then finds the selected message's index within that filtered list.
     */
    public static Intent createIntent(Context context, ArrayList<MessageInfo> entities, MessageInfo selectedMessage) {
        ArrayList<MessageInfo> messageInfos = new ArrayList<>();
        for (MessageInfo message : entities) {
            if (message.getMessageType() == SendMessageType.IMAGE && message.getStatus() != SendMessageStatus.FAILED) {
                messageInfos.add(message);
            }
        }
        // Gives -1 when the selected message was filtered out or is absent; onCreate clamps that
        // to 0.
        int position = messageInfos.indexOf(selectedMessage);
        ArrayList<PhotoEntity> photoEntities = new ArrayList<>();
        for (MessageInfo messageInfo: messageInfos) {
            PhotoEntity photoEntity = new PhotoEntity();
            // Only the photo path is copied; the other PhotoEntity fields keep their defaults.
            photoEntity.path = messageInfo.getPhotographPath();
            photoEntities.add(photoEntity);
        }
        return createIntent(context, photoEntities, position);
    }
}
