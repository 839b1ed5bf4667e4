/*
 * Builds a horizontal row of keyword items, each with a caption and an image loaded from the
 * entity's path. Taps are passed to the caller's listener with the item's keyword.
 * addRecommendKeyword clears the row and rebuilds it from the list in order, so each call replaces
 * the previous content.
 */
package com.bellavia.android.matching.widget.function.keyword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.image_view.LoadImageView;
import com.omiai_jp.R;

import entity.list.RecommendKeywordEntity;

import java.util.List;

public class RecommendKeywordView extends LinearLayout {

	public interface onRecommendKeywordItemClick {
		public void OnClick(String tag);
	}

	private LayoutInflater inflater;

	private int margin;

	private onRecommendKeywordItemClick listener;

	/**
	 * Overloads View's setter with this class's own callback type; taps reach it only through
	 * buttonClickListener.
	 */
	public void setOnClickListener(onRecommendKeywordItemClick listener) {
		this.listener = listener;
	}

	public RecommendKeywordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecommendKeywordView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflater = LayoutInflater.from(context);
		// The 15 dp gap is converted to pixels once and used for every item in the row.
		margin = ViewUtils.convertDipToPixels(context, 15.0f);
	}

	public void addRecommendKeyword(List<RecommendKeywordEntity> list) {
		removeAllViews();
		for (RecommendKeywordEntity entity : list) {
			addKeywordAndImage(entity);
		}
	}

	private void addKeywordAndImage(RecommendKeywordEntity entity) {
		View view = inflater.inflate(R.layout.recommend_keyword_item, this, false);
		view.setTag(entity.keyword);
		view.setOnClickListener(buttonClickListener);

		TextView textView = (TextView) view.findViewById(R.id.keyword_text);
		textView.setText(entity.keyword);

		LoadImageView imageView = (LoadImageView) view.findViewById(R.id.keyword_photo);
		imageView.load(entity.path);

		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the first item gets a left margin and every item gets a right one, so three items
		// lay out as 15 dp, item, 15 dp, item, 15 dp, item, 15 dp, with no doubled gaps.
		if (getChildCount() == 0) {
			layoutParams.leftMargin = margin;
		}
		layoutParams.rightMargin = margin;
		view.setLayoutParams(layoutParams);

		addView(view);
	}

	private OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.OnClick((String) v.getTag());
			}
		}
	};
}
