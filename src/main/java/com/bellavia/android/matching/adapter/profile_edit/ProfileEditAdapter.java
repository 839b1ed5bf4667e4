/*
 * Backs the profile-edit list with an ordered list of ProfileEditAdapterItem objects, each of
 * which builds its own row. updateView stores the account and tweet-photo providers and rebuilds
 * the whole list through createListData; until it is called the list is empty and getCount is
 * zero. Accounts whose sex equals Sex.MALE get a tab item, and its listener replaces everything
 * after the tab with the profile section or the tweet-photo section, then notifies the list. The
 * owner fragment is handed to each item as its click listener.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.material.tabs.TabLayout;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.TweetPhotoInfo;
import com.bellavia.spmodel.provider.AccountDetailProvider;
import com.bellavia.spmodel.provider.TweetPhotoProvider;

import java.util.ArrayList;
import java.util.List;

public class ProfileEditAdapter extends BaseAdapter{

    private Context context;
    private AbsCompatibilityFragment ownerFragment;
    private ArrayList<ProfileEditAdapterItem> itemList;
    /**
     * Set only in the male branch of createListData, the only place a TabSelectedListener is
     * created, so onTabSelected finds it set.
     */
    private TabItem tabItem;

    /**
     * 0 selects the profile section and 1 the tweet-photo section; it survives rebuilds, so
     * updateView restores the chosen tab.
     */
    private int selectedTabIndex;

    /**
     * 以降全タブ情報を削除します（フォーカス中タブを除く）
     */
    private void removeItemAfterTab() {

        // Example: for [ranking, picture, tab, a, b] the tab is at index 2, so startIndex is 3 and
        // indexes 4 then 3 are removed, leaving the tab last. With no TabItem, startIndex stays 0
        // and every item is removed.
        int size = itemList.size();
        int startIndex = 0;

        for (int i = 0; i < size; i++) {
            if (itemList.get(i) instanceof TabItem) {
                startIndex = i + 1;
                break;
            }
        }

        // Removing from the end keeps the indexes still to visit valid while the list shrinks.
        for (int i = size -1; i >= startIndex; i--) {
            itemList.remove(i);
        }

    }

    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            removeItemAfterTab();

            // The tab's tag must be an Integer, since the cast unboxes it.
            selectedTabIndex = (int) tab.getTag();
            tabItem.setSelectedTabIndex(selectedTabIndex);

            // An index other than 0 or 1 leaves only the items up to and including the tab.
            if (selectedTabIndex == 0) {
                itemList.addAll(createProfileData());
            } else if (selectedTabIndex == 1) {
                itemList.addAll(createTweetPhotoData(tweetPhotoProvider));
            }

            notifyDataSetChanged();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    private AccountDetailProvider accountDetailProvider;
    private TweetPhotoProvider tweetPhotoProvider;


    /**
     * No items are built here; the list stays empty until updateView supplies the providers.
     */
    public ProfileEditAdapter(Context context, AbsCompatibilityFragment ownerFragment, int selectedTabIndex) {


        this.context = context;
        this.ownerFragment = ownerFragment;
        itemList = new ArrayList<ProfileEditAdapterItem>();

        this.selectedTabIndex = selectedTabIndex;

    }

    /**
     * Builds the list in display order: a ranking item if the account has a ranking, a banner for
     * male accounts, the photo row, then the profile section directly or, for male accounts, the
     * tab item plus the section for selectedTabIndex, where any value other than 1 gives profile.
     * Requires accountDetailProvider to be set.
     */
    private ArrayList<ProfileEditAdapterItem> createListData() {

        ArrayList<ProfileEditAdapterItem> itemList = new ArrayList<ProfileEditAdapterItem>();

        // ランキング表示
        if (accountDetailProvider.accountEntity.ranking != null) {
            RankinItem rankinItem = new RankinItem();
            if (ownerFragment instanceof RankinItem.OnClickListener) {
                rankinItem.setOnClickListener((RankinItem.OnClickListener) ownerFragment);
            }
            itemList.add(rankinItem);
        }

        // ノックの案内
        if (accountDetailProvider.accountEntity.summary.sex == Sex.MALE.getValue()) {
            ProfilePictureKnackItem profilePictureKnackItem = new ProfilePictureKnackItem();
            if (ownerFragment instanceof ProfilePictureKnackItem.OnClickListener) {
                profilePictureKnackItem.setOnClickListener((ProfilePictureKnackItem.OnClickListener) ownerFragment);
            }
            itemList.add(profilePictureKnackItem);
        }

        // 写真
        final PictureItem pictureItem = new PictureItem();
        pictureItem.setAccountDetailProvider(accountDetailProvider);
        if (ownerFragment instanceof PictureItem.OnClickListener) {
            pictureItem.setOnClickListener((PictureItem.OnClickListener) ownerFragment);
        }
        itemList.add(pictureItem);

        // タブ
        if (accountDetailProvider.accountEntity.summary.sex != Sex.MALE.getValue()) {
            itemList.addAll(createProfileData());
        } else {
            tabItem = new TabItem(selectedTabIndex, new TabSelectedListener());
            itemList.add(tabItem);
            if (selectedTabIndex == 1) {
                itemList.addAll(createTweetPhotoData(tweetPhotoProvider));
            } else {
                itemList.addAll(createProfileData());
            }
        }

        return itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public ProfileEditAdapterItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The adapter keeps BaseAdapter's single view type, so convertView may come from any item;
        // each item's getView checks the tag before reusing it.
        ProfileEditAdapterItem adapterItem = getItem(position);
        return adapterItem.getView(context, position, convertView, parent);

    }

    /**
     * 内部Viewの再描画
     * 内部Viewの描画を最新の状態に更新する時に呼び出す
     */
    public void updateView(AccountDetailProvider accountDetailProvider, TweetPhotoProvider tweetPhotoProvider) {

        this.accountDetailProvider = accountDetailProvider;
        this.tweetPhotoProvider = tweetPhotoProvider;
        if (itemList != null) {
            itemList = null;
        }
        // The list is replaced whole, so items built earlier, a previous tab item included, are
        // dropped.
        itemList = createListData();
        notifyDataSetChanged();
    }


    public ArrayList<ProfileEditAdapterItem> createProfileData() {
        ArrayList<ProfileEditAdapterItem> itemList = new ArrayList<ProfileEditAdapterItem>();
        itemList.add(new DividerItem(0, 20, 0, 0));

        // ownerFragment must implement the keyword, self-introduction and detail-profile listener
        // interfaces, because it is cast to each without a check and a mismatch throws
        // ClassCastException.
        ProfileItemKeyword profileItemKeyword=new ProfileItemKeyword(context,
                (ProfileItemKeyword.OnClickListener) ownerFragment);
        profileItemKeyword.setAccountDetailProvider(accountDetailProvider);
        itemList.add(profileItemKeyword);
        // The same divider instance is added after each of the three profile items.
        DividerItem dividerItem=new DividerItem(15, 0, 0, 0);
        itemList.add(dividerItem);
        ProfileItemSelfIntroduction profileItemSelfIntroduction=new ProfileItemSelfIntroduction(context,
                (ProfileItemSelfIntroduction.OnClickListener) ownerFragment);
        profileItemSelfIntroduction.setAccountDetailProvider(accountDetailProvider);
        itemList.add(profileItemSelfIntroduction);
        itemList.add(dividerItem);
        ProfileItemDetailProfile profileItemDetailProfile=new ProfileItemDetailProfile(context,
                (ProfileItemDetailProfile.OnClickListener) ownerFragment);

        profileItemDetailProfile.setAccountDetailProvider(accountDetailProvider);
        itemList.add(profileItemDetailProfile);
        itemList.add(dividerItem);
        itemList.add(new DividerItem());
        // ボタン
        ProfileButtonItem profileButtonItem = new ProfileButtonItem();
        if (ownerFragment instanceof ProfileButtonItem.OnClickListener) {
            profileButtonItem.setOnClickListener((ProfileButtonItem.OnClickListener) ownerFragment);

        }
        itemList.add(profileButtonItem);

        return itemList;
    }

    /**
     * Example with two photos: title, divider, list title, divider, photo, divider, photo,
     * divider, eight items; a null or empty list gives one empty item instead. tweetPhotoProvider
     * must be non-null since getList is called on it.
     */
    public ArrayList<ProfileEditAdapterItem> createTweetPhotoData(TweetPhotoProvider tweetPhotoProvider) {

        ArrayList<ProfileEditAdapterItem> itemList = new ArrayList<ProfileEditAdapterItem>();

        // ツイートとは？
        TweetPhotoTitleItem tweetPhotoTitleItem = new TweetPhotoTitleItem();
        if (ownerFragment instanceof TweetPhotoTitleItem.OnClickListener) {
            tweetPhotoTitleItem.setOnClickListener(
                    (TweetPhotoTitleItem.OnClickListener) ownerFragment);
        }
        itemList.add(tweetPhotoTitleItem);

        // タイトル
        DividerItem divider = new DividerItem();
        itemList.add(divider);

        TweetPhotoListTitleItem tweetPhotoListTitleItem = new TweetPhotoListTitleItem(tweetPhotoProvider);

        itemList.add(tweetPhotoListTitleItem);

        itemList.add(divider);

        // ツイート写真一覧
        List<TweetPhotoInfo> list = tweetPhotoProvider.getList();
        if (null == list || 0 == list.size()) {
            TweetPhotoEmptyItem tweetPhotoEmptyItem = new TweetPhotoEmptyItem();
            itemList.add(tweetPhotoEmptyItem);
        } else {
            for (TweetPhotoInfo tweetPhotoInfo : list) {

                TweetPhotoItem tweetPhotoItem = new TweetPhotoItem(tweetPhotoInfo);
                if (ownerFragment instanceof TweetPhotoItem.OnClickListener) {
                    tweetPhotoItem.setOnClickListener(
                            (TweetPhotoItem.OnClickListener) ownerFragment);
                }
                itemList.add(tweetPhotoItem);

                // 仕切り
                itemList.add(new DividerItem(15, 15, 0, 0));

            }
        }

        return itemList;
    }

}
