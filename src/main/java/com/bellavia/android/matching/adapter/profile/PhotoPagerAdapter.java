/*
 * Supplies ViewPager pages, one per PhotoEntity, each loading its photo asynchronously over a
 * placeholder back image. instantiateItem inflates and adds a page, then returns the view itself
 * as the page key. isViewFromObject compares that key by identity, and destroyItem removes it. The
 * entity list is used as given, so its size and order define the pages.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bellavia.android.library.photo_view.PhotoView;
import com.bellavia.android.matching.connection.ImageLoader;
import com.omiai_jp.R;

import entity.member.partial.PhotoEntity;

import java.util.List;

/**
 * プロフィール画面で使用するViewPagerAdapterクラス.<br>
 *
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private List<PhotoEntity> entities;
    private Context context;

    public PhotoPagerAdapter(Context context, List<PhotoEntity> entities) {
        this.entities = entities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.adapter_item_photo_detail, null);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
        final ImageView backImage = (ImageView) view.findViewById(R.id.backImage);
        // Clears the photo so nothing shows over the placeholder until loading finishes.
        photoView.setImageBitmap(null);
        ImageLoader loader = new ImageLoader();
        loader.loadBitmap(context, entities.get(position).path, new ImageLoader.ImageLoadListener() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                // A null bitmap leaves the placeholder visible and the photo empty.
                if (bitmap == null) {
                    return;
                }
                // Fades the photo in while the placeholder fades out and is then hidden.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.load_image);
                photoView.startAnimation(animation);

                Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.load_image_out);
                backImage.startAnimation(animation2);
                backImage.setVisibility(View.GONE);

                photoView.setImageBitmap(bitmap);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
