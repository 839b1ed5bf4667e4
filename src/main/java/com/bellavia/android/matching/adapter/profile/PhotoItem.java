/*
 * Builds the registered-photos row. One thumbnail view is inflated for each photo and appended to
 * the container in list order, and tapping a thumbnail hands that photo to onPhotoClick.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bellavia.android.matching.widget.common.image_view.LoadImageView;
import com.omiai_jp.R;

import entity.member.partial.PhotoEntity;

import java.util.List;

/**
 * 登録写真のサムネイル一覧を表すアダプタアイテムクラス.<br>
 * タップした写真を onPhotoClick で渡す。
 */
class PhotoItem extends AdapterItem {
    private List<PhotoEntity> photos;

    PhotoItem(List<PhotoEntity> photos) {
        this.photos = photos;
    }

    @Override
    View createView(Context context, final OnProfileClickListener listener) {
        View view = View.inflate(context, R.layout.profile_detail_photo_list, null);
        LinearLayout photoList = view.findViewById(R.id.photoList);

        // An empty list gives the row with no thumbnails, and a null list throws here.
        for (final PhotoEntity photo : photos) {
            View thumbnailView = View.inflate(context, R.layout.profile_detail_photo_thumbnail, null);
            LoadImageView thumbnail = thumbnailView.findViewById(R.id.thumbnail);
            // 一覧用のサムネイルがなければ詳細用の画像を使う
            thumbnail.load(photo.thumb != null ? photo.thumb : photo.path);
            // Each listener captures its own final photo, so a tap reports the photo it was made
            // for. A null listener makes the tap do nothing.
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPhotoClick(photo);
                    }
                }
            });
            // Appending keeps the thumbnails in the same order as the photos list.
            photoList.addView(thumbnailView);
        }
        return view;
    }
}
