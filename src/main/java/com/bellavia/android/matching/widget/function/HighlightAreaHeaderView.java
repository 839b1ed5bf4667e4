/*
 * Shows a fixed row of photo slots and, for a male account, a countdown in the first slot until a
 * highlight expires. The constructor reads maxItems (default 5), inflates that many equally sized
 * items and keeps them in itemView. updateView resets every slot and hides the row when there are
 * no members. It then fills slot 0 with the account's own photo for male accounts and fills the
 * remaining slots with members. timerRunnable ticks once a second on the shared handler until
 * expireAt passes; updateView and detaching both cancel pending ticks.
 */
package com.bellavia.android.matching.widget.function;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellavia.android.matching.util.WindowUtils;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.SearchHighlightProvider;
import com.omiai_jp.R;

import entity.list.HighlightEntity;
import entity.member.MemberBasisEntity;
import entity.member.MemberEntity;
import entity.member.partial.PhotoEntity;

import java.util.Date;
import java.util.List;

public class HighlightAreaHeaderView extends LinearLayout {

    public interface OnHighlightItemClickListener {
        void onHighlightItemClick(View view);

    }

    private OnHighlightItemClickListener listener;

    /**
     * One shared click listener for every slot; it forwards the tapped view, whose tag is the
     * member's userId, or null for the own slot.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onHighlightItemClick(view);
            }
        }
    };

    public HighlightAreaHeaderView(Context context) {
        this(context, null);
    }

    public HighlightAreaHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighlightAreaHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, com.bellavia.android.matching.R.styleable.HighlightAreaHeaderView, defStyleAttr, 0);
        // Index 0 is the first attribute of the styleable; when that attribute is absent the row
        // has 5 slots.
        maxItems = ta.getInt(0, 5);

        ta.recycle();

        itemView = new View[maxItems];

        LayoutInflater inflater = LayoutInflater.from(context);

        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.header_highlight_area, this);
        LinearLayout itemLayout = (LinearLayout) layout.findViewById(R.id.highlight_area);

        final int windowWidth = WindowUtils.getWindowWidth(getContext());

        // Example: a 1080 px window with 5 slots gives 216 px, and that value minus the left
        // margin dimension becomes each item's height.
        int splitVal = windowWidth / maxItems;
        final int marregin = (int) getResources().getDimension(R.dimen.highlight_area_item_left_margin);

        for (int i = 0; i < maxItems; i++) {
            View itemLayoutView = inflater.inflate(R.layout.header_highlight_area_item, itemLayout, false);
            LinearLayout.LayoutParams params = (LayoutParams) itemLayoutView.getLayoutParams();
            params.height = splitVal - marregin;
            itemLayoutView.setLayoutParams(params);
            itemView[i] = itemLayoutView;

            itemLayout.addView(itemLayoutView);
        }

    }

    public void setOnHighlightItemClickListener(OnHighlightItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        handler.removeCallbacks(timerRunnable);
    }

    private int maxItems;
    private View[] itemView;

    public void updateView(SearchHighlightProvider provider) {
        for (int i = 0; i < maxItems; i++) {
            // Every slot is cleared and made INVISIBLE rather than GONE, so unused slots keep
            // their space and stay blank.
            ProfilePhotoImageView mainPhoto = itemView[i].findViewById(R.id.main_photo);
            mainPhoto.setImageResource(0);

            itemView[i].setTag(null);
            itemView[i].setOnClickListener(null);

            itemView[i].setVisibility(View.INVISIBLE);
        }

        HighlightEntity highlightEntity = provider.getResponse();
        List<MemberEntity> list = highlightEntity.members;

        // Cancels any countdown from an earlier call before deciding whether to start a new one.
        handler.removeCallbacks(timerRunnable);

        if (list == null || list.size() == 0) {
            setVisibility(View.GONE);
            return;
        }

        this.setVisibility(View.VISIBLE);

        {
            MemberBasisEntity accountEntity = LoginManager.getInstance().getAccountEntity().basis;

            int index = 0;

            // 男性のみダミー追加
            if (accountEntity.sex == Sex.MALE.getValue()) {

                // 写真設定
                PhotoEntity mainPhotoEntity = accountEntity.getMainPhoto();
                if (mainPhotoEntity != null) {
                    ProfilePhotoImageView mainPhotoImageView = itemView[index] .findViewById(R.id.main_photo);
                    mainPhotoImageView.load(mainPhotoEntity.path);
                }

                itemView[index].setTag(null);
                View grayLayerView = itemView[index].findViewById(R.id.main_photo_gray_layer);
                ImageView plusView = itemView[index].findViewById(R.id.highlight_plus);
                TextView timerView = itemView[index].findViewById(R.id.highlight_time);
                grayLayerView.setVisibility(View.VISIBLE);
                // With no expiry, the plus icon shows; with an expiry, the countdown starts one
                // second later and expireAt holds epoch milliseconds.
                if (highlightEntity.expiredAt == null) {
                    plusView.setVisibility(View.VISIBLE);
                    timerView.setVisibility(View.GONE);

                } else {
                    plusView.setVisibility(View.GONE);

                    timerView.setVisibility(View.VISIBLE);

                    expireAt = highlightEntity.expiredAt.getTime();
                    // タイマー起動
                    handler.postDelayed(timerRunnable, 1000);
                }

                itemView[index].setOnClickListener(itemClickListener);

                itemView[index].setVisibility(View.VISIBLE);

                index++;
            }

            // Members that do not fit in the slots left after the own slot are not shown.
            for (int i = index; i < list.size() + index && i < maxItems; i++) {
                MemberEntity member = list.get(i - index);

                // 写真設定
                PhotoEntity photoEntity = member.basis.getMainPhoto();
                if (photoEntity != null) {
                    ProfilePhotoImageView imageView = itemView[i].findViewById(R.id.main_photo);
                    imageView.load(photoEntity.path);
                }

                itemView[i].setTag(Long.valueOf(member.basis.userId));
                itemView[i].setOnClickListener(itemClickListener);

                itemView[i].setVisibility(View.VISIBLE);
            }
        }
    }

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {

            long at = new Date().getTime();

            long rest = expireAt - at;

            // These lookups search the whole row and use the first matching view.
            ImageView plusView = findViewById(R.id.highlight_plus);
            TextView timerView = findViewById(R.id.highlight_time);

            // Once the time has passed, the plus icon returns and ticking stops; otherwise the
            // remaining time is redrawn and the next tick is queued.
            if (rest <= 0) {
                plusView.setVisibility(View.VISIBLE);
                timerView.setVisibility(View.GONE);
                handler.removeCallbacks(this);

                // クリックを有効にする
                itemView[0].setOnClickListener(itemClickListener);
            } else {
                // Example: 3,725,000 ms left gives 1 hour, 2 minutes and 5 seconds, shown as
                // 01:02:05; hours are not wrapped at 24.
                timerView.setText(String.format("%02d:%02d:%02d", rest / 1000 / 60 / 60, (rest / 1000 / 60) % 60, (rest / 1000) % 60));
                handler.postDelayed(this, 1000);
            }

        }
    };

    private long expireAt = 0;

    /**
     * Created during construction on the constructing thread's looper, so ticks run on that
     * thread.
     */
    private Handler handler = new Handler();
}
