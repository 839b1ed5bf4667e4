/*
 * Shows search results as a grid of member cells, taking the count and each element from abstract
 * methods that subclasses back with their own result list. getCount and getItem both route through
 * getSearchCount and getSearchInfo, and getItem returns null for any position outside the range.
 * getView reuses a recycled cell only when its tag holds a ViewHolder; otherwise it inflates a new
 * cell. It then binds the item only when it is a MemberInfo. Binding turns the member's codes into
 * area, height and occupation text through the master data held by LoginManager, and shows the
 * not-set string when a value is missing.
 */
package com.bellavia.android.matching.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavia.android.matching.util.ProfileStringUtils;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.entity.search.SearchInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import org.apache.commons.lang3.StringUtils;

/**
 * 検索結果グリッドの共通アダプター。件数と要素はサブクラスが持つ一覧から取る。
 * 1セルに会員のメイン写真、年齢と居住地、身長と職業、プレミアムと新着の印を出す。
 */
public abstract class AbsSearchGridAdapter extends BaseAdapter {

    /**
     * Used both to inflate cells and to look up strings while binding.
     */
    protected Context context;

    public AbsSearchGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Read by getCount and by the range check in getItem, so both stay in step with the subclass's
     * list.
     */
    abstract int getSearchCount();

    /**
     * Called only with a position already checked against getSearchCount.
     */
    abstract SearchInfo getSearchInfo(int position);

    @Override
    public int getCount() {
        return getSearchCount();
    }

    @Override
    public SearchInfo getItem(int position) {
        // ヘッダー分を引いた位置が範囲外なら null
        if (position < 0 || position >= getSearchCount()) {
            return null;
        }
        return getSearchInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // 差し込み枠は tag を null にした使い捨ての View なので再利用しない
        if (view == null || !(view.getTag() instanceof ViewHolder)) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_item_search_grid, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null item (position out of range) or one that is not a MemberInfo is returned without
        // being bound.
        final SearchInfo item = getItem(position);
        if (item instanceof MemberInfo) {
            bindMember(holder, (MemberInfo) item);
        }
        return view;
    }

    private void bindMember(ViewHolder holder, MemberInfo memberInfo) {
        if (memberInfo.getMainPhotoInfo() != null) {
            holder.mainPhoto.load(memberInfo.getMainPhotoInfo().getPath());
        } else {
            // Resource 0 clears the drawable, so a reused cell does not keep showing the previous
            // member's photo.
            holder.mainPhoto.setImageResource(0);
        }

        // INVISIBLE rather than GONE keeps the badge's space, so the cell layout stays the same
        // whether or not the badge shows.
        holder.labelPremium.setVisibility(memberInfo.getPremiumProfileFlag() ? View.VISIBLE : View.INVISIBLE);
        holder.newImage.setVisibility(memberInfo.getNewFlag() ? View.VISIBLE : View.INVISIBLE);
        holder.userInformationArea.setVisibility(View.VISIBLE);
        holder.userInformationSubArea.setVisibility(View.VISIBLE);

        // 年齢と居住地
        final String age = ProfileStringUtils.convertWithAgeUnit(context, memberInfo.getAge());
        // Stays null when master data is not loaded, and then only the age is shown. With age text
        // A and area text B the line reads "A B"; with an empty area it is just A, with no
        // trailing space.
        String area = null;
        if (LoginManager.getInstance().getMasterInfo() != null) {
            area = LoginManager.getInstance().getMasterInfo().getArea(memberInfo.getCountry(), memberInfo.getArea());
        }
        holder.ageAndAreaText.setText(age + (StringUtils.isEmpty(area) ? "" : " " + area));

        // 身長と職業（どちらも空なら未設定の表示をひとつ）
        String height = null;
        String occupation = null;
        if (LoginManager.getInstance().getMasterInfo() != null) {
            height = LoginManager.getInstance().getMasterInfo().getHeight(memberInfo.getHeight());
            occupation = LoginManager.getInstance().getMasterInfo().getOccupation(memberInfo.getOccupation());
        }
        // If one value is empty, only that side is replaced by the not-set string, and the two
        // sides are joined with the CommonSpace string. For example, a height of H and no
        // occupation gives H, then the space, then the not-set text.
        if (StringUtils.isEmpty(height) && StringUtils.isEmpty(occupation)) {
            holder.heightAndOccupationText.setText(R.string.CommonNotSet);
        } else {
            holder.heightAndOccupationText.setText(
                    (StringUtils.isEmpty(height) ? context.getString(R.string.CommonNotSet) : height)
                            + context.getString(R.string.CommonSpace)
                            + (StringUtils.isEmpty(occupation) ? context.getString(R.string.CommonNotSet) : occupation));
        }
    }

    /**
     * Holds each child view, looked up once per inflated cell, so that rebinding a recycled cell
     * does not search the view tree again.
     */
    private static class ViewHolder {
        final ProfilePhotoImageView mainPhoto;
        final View labelPremium;
        final View newImage;
        final View userInformationArea;
        final View userInformationSubArea;
        final TextView ageAndAreaText;
        final TextView heightAndOccupationText;

        ViewHolder(View view) {
            mainPhoto = view.findViewById(R.id.main_photo);
            labelPremium = view.findViewById(R.id.label_premium);
            newImage = view.findViewById(R.id.new_image);
            userInformationArea = view.findViewById(R.id.user_information_area);
            userInformationSubArea = view.findViewById(R.id.user_information_sub_area);
            ageAndAreaText = view.findViewById(R.id.age_and_area_text);
            heightAndOccupationText = view.findViewById(R.id.height_and_occupation_text);
        }
    }
}
