/*
 * Fills a horizontal strip with member cards from a list and forwards card taps to a listener. The
 * constructor inflates the container layout into this view and keeps its scroll_area child.
 * updateView clears that child, builds one card per member through createItemVew, and shows the
 * strip; an empty list hides it instead. Each card is tagged with the member's userId as a Long,
 * so the listener can identify the member from the tapped view alone. Area, height and occupation
 * text comes from the logged-in MasterInfo.
 */
package com.bellavia.android.matching.widget.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellavia.android.matching.constant.InterestTheme;
import com.bellavia.android.matching.util.ProfileStringUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import entity.member.MemberBasisEntity;
import entity.member.MemberEntity;
import entity.member.partial.PhotoEntity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * ブーストユーザーを並べるヘッダー
 */
public class BoostAreaHeaderView extends LinearLayout {

    public interface OnBoostItemClickListener {
        void onBoostItemClick(View view);
    }

    private LinearLayout itemParentView;
    private int itemMargin;

    private OnBoostItemClickListener listener;

    private Context context;
    private LayoutInflater inflater;

    public BoostAreaHeaderView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoostAreaHeaderView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // 10 dp gap placed to the left of every card except the first.
        itemMargin = ViewUtils.convertDipToPixels(context, 10.0F);

        inflater = LayoutInflater.from(context);

        // 親となるViewをインフレートする
        ViewGroup parentScroll = (ViewGroup) inflater.inflate(R.layout.boost_area_header_view, this);
        // inflate with a root returns that root, so parentScroll is this view, and the lookup
        // searches the children just inflated into it.
        itemParentView = (LinearLayout) parentScroll.findViewById(R.id.scroll_area);
    }

    public void setOnBoostItemClickListener(OnBoostItemClickListener listener) {
        this.listener = listener;
    }

    public void updateView(List<MemberEntity> list) {
        // An empty list hides the strip without clearing it, so earlier cards stay attached but
        // are not seen.
        if (list.size() <= 0) {
            this.setVisibility(View.GONE);
            return;
        }

        // Clearing first stops repeated calls from stacking cards from earlier lists.
        itemParentView.removeAllViews();

        // ユーザーを並べる
        for (int i = 0; i < list.size(); i++) {
            View view = createItemVew(i, list.get(i));
            itemParentView.addView(view);
        }

        this.setVisibility(View.VISIBLE);
    }

    private View createItemVew(int position, MemberEntity entity) {
        // 子Viewをインフレートする
        View itemView = inflater.inflate(R.layout.boost_area_header_item, itemParentView, false);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        // Example: for three members the left margins are 0, 10 dp and 10 dp.
        params.setMargins(position == 0 ? 0 : itemMargin, 0, 0, 0);
        itemView.setLayoutParams(params);

        ProfilePhotoImageView imageView = (ProfilePhotoImageView) itemView.findViewById(R.id.photo);
        ImageView msgIconView = (ImageView) itemView.findViewById(R.id.message_icon);
        TextView interestThemeLabel = (TextView) itemView.findViewById(R.id.interestTheme);
        TextView ageAddrLabel = (TextView) itemView.findViewById(R.id.age_address);
        TextView heightLabel = (TextView) itemView.findViewById(R.id.height);
        TextView occupationLabel = (TextView) itemView.findViewById(R.id.occupation);

        // メイン写真設定
        PhotoEntity photoEntity = entity.basis.getMainPhoto();
        String path = (photoEntity != null) ? photoEntity.path : null;
        // When there is no main photo or no path, the image view is left as inflated.
        if (path != null) {
            imageView.load(path);
        }

        // メッセージアイコンの出し分け
        if (entity.special != null) {
            msgIconView.setVisibility(View.VISIBLE);
        } else {
            msgIconView.setVisibility(View.GONE);
        }

        entity.constant.InterestTheme interestThemeEntity = entity.relation.InterestTheme;

        InterestTheme interestTheme = null;
        if (interestThemeEntity != null) {
            // The entity's code is mapped to the app's InterestTheme; a missing entity or the
            // DEFAULT theme hides the label below.
            interestTheme = InterestTheme.of(interestThemeEntity.getCode());
        }

        // 趣味、お相手への希望表示
        if (interestTheme == null || interestTheme.equals(InterestTheme.DEFAULT)) {
            interestThemeLabel.setVisibility(View.GONE);
        } else {
            interestThemeLabel.setVisibility(View.VISIBLE);
            interestThemeLabel.setText(interestTheme.resourceId);
        }

        // ------------
        // 年齢・住所表示
        // ------------
        String age = ProfileStringUtils.convertWithAgeUnit(context, String.valueOf(entity.basis.age));
        MasterInfo master = LoginManager.getInstance().getMasterInfo();

        MemberBasisEntity basis = entity.basis;
        String addr = master.getArea(basis.addressCountry , basis.addressArea);

        // N歳 + 住所の設定
        ageAddrLabel.setText(age + " "+ (StringUtils.isEmpty(addr) ? "" : " " + addr));

        // 身長
        String height = master.getHeight(String.valueOf(entity.basis.height));

        // お仕事
        String occupation = master.getOccupation(String.valueOf(entity.basis.occupation));

        // いずれも未設定の場合は、双方とも空表示とする
        if (StringUtils.isEmpty(height) && StringUtils.isEmpty(occupation)) {
            heightLabel.setText("");
            occupationLabel.setText("");
        } else {
            heightLabel.setText((StringUtils.isEmpty(height) ? context.getString(R.string.CommonNotSet) : height));
            occupationLabel.setText((StringUtils.isEmpty(occupation) ? context.getString(R.string.CommonNotSet) : occupation));
        }

        // The userId tag is how the listener tells which member was tapped.
        itemView.setTag(Long.valueOf(entity.basis.userId));
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBoostItemClick(view);
                }
            }
        });
        return itemView;
    }
}
