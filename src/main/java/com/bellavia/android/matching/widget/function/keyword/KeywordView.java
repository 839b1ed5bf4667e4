/*
 * Shows keyword chips in a wrapping flexbox and reports taps on them. The constructor reads
 * styling attributes once and builds the flexbox. addKeyword then inflates one chip per new
 * keyword and records it in an insertion-ordered set. Removal, enabling and disabling check that
 * set first, then find the chip by its displayed text. One shared click listener passes the chip's
 * keyword tag to the caller's OnClickListener, and in toggle mode it disables the tapped chip
 * first.
 */
package com.bellavia.android.matching.widget.function.keyword;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.bellavia.android.matching.util.AppTextUtils;
import com.omiai_jp.R;

import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class KeywordView extends RelativeLayout {

	private Context context;

	private FlexboxLayout flexboxLayout;

	/**
	 * Duplicate-free and in insertion order; addKeyword refuses any keyword already here, and the
	 * other keyword methods check membership before touching a chip.
	 */
	private LinkedHashSet<String> keywordList;

	private OnClickListener listener;

	public interface OnClickListener {
		void onKeywordClick(String s);
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	private LayoutInflater inflater;

	/**
	 * Type 0 hides the mark, and types 1 and 2 set different mark glyphs. Types 2 and 3 use the
	 * highlight layout for the special keyword, and type 3 leaves the inflated mark text as it is.
	 */
	private int keywordButtonType;
	private boolean keywordButtonToggle;
	private int keywordButtonMarginLeft;
	private int keywordButtonMarginTop;
	private int keywordButtonMarginRight;
	private int keywordButtonMarginBottom;
	private int keywordButtonTextSize;

	/**
	 * Read only when a chip is built, so setting it later leaves existing chips unchanged.
	 */
	private String searchWord;

	public KeywordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KeywordView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		// Attribute indices within the KeywordView styleable
		TypedArray array = context.obtainStyledAttributes(attrs,
				com.bellavia.android.matching.R.styleable.KeywordView, defStyleAttr, 0);
		keywordButtonType = array.getInt(6, 0);
		keywordButtonToggle = array.getBoolean(5, false);
		keywordButtonMarginLeft = array.getDimensionPixelSize(1, 0);
		keywordButtonMarginTop = array.getDimensionPixelSize(3, 0);
		keywordButtonMarginRight = array.getDimensionPixelSize(2, 0);
		keywordButtonMarginBottom = array.getDimensionPixelSize(0, 0);
		// Defaults to 34 px when the attribute is absent, and is applied in pixels to both the
		// mark and the keyword text.
		keywordButtonTextSize = array.getDimensionPixelSize(4, 34);
		int justify = array.getInt(7, 0);

		inflater = LayoutInflater.from(context);
		flexboxLayout = new FlexboxLayout(getContext());
		flexboxLayout.setFlexWrap(FlexWrap.WRAP);
		flexboxLayout.setJustifyContent(justify);
		addView(flexboxLayout);
		// Adding the flexbox without params gives it this RelativeLayout's default params, which
		// are then set to fill this view.
		LayoutParams flexboxLayoutParam = (LayoutParams) flexboxLayout.getLayoutParams();
		flexboxLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
		flexboxLayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
		keywordList = new LinkedHashSet<>();

		array.recycle();
	}

	public boolean addKeyword(String keyword) {
		if (this.keywordList.contains(keyword)) {
			return false;
		}

		// Made visible again because removeKeyword hides the view once the last chip is gone.
		setVisibility(VISIBLE);
		this.keywordList.add(keyword);
		boolean isCorona = keyword.equals(context.getString(R.string.keyword_tag_corona));
		int layout = ((keywordButtonType == 2 || keywordButtonType == 3) && isCorona)
				? R.layout.keyword_view_item_with_highlight
				: R.layout.keyword_view_item;
		// Inflating against the flexbox without attaching gives the chip FlexboxLayout params,
		// which the margin code below casts to.
		View view = inflater.inflate(layout, flexboxLayout, false);
		// The tag holds the raw keyword, so clicks report it even when the visible text carries
		// highlight markup.
		view.setTag(keyword);
		view.setOnClickListener(buttonClickListener);
		final TextView mark = (TextView) view.findViewById(R.id.mark);
		mark.setTextSize(TypedValue.COMPLEX_UNIT_PX, keywordButtonTextSize);
		if (keywordButtonType == 0) {
			mark.setVisibility(GONE);
		} else if (keywordButtonType == 1) {
			mark.setText("\u00d7");
		} else if (keywordButtonType == 2) {
			mark.setText("\uff0b");
		}

		final TextView keywordText = (TextView) view.findViewById(R.id.keyword);
		// String.replace swaps every occurrence of searchWord for the markup AppTextUtils builds
		// from it, so with "cafe cafe" and "ca" both occurrences are marked up.
		if (StringUtils.isNotEmpty(searchWord)) {
			keywordText.setText(AppTextUtils.fromHtml(keyword.replace(searchWord,
					AppTextUtils.convertStringWithHtmlBoldColorTag(context, searchWord, R.color.AccentColor))));
		} else {
			keywordText.setText(keyword);
		}
		keywordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, keywordButtonTextSize);

		flexboxLayout.addView(view);
		FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) view.getLayoutParams();
		params.leftMargin = keywordButtonMarginLeft;
		params.topMargin = keywordButtonMarginTop;
		params.rightMargin = keywordButtonMarginRight;
		params.bottomMargin = keywordButtonMarginBottom;

		return true;
	}

	public void addKeywords(List<String> list) {
		for (String keyword : list) {
			addKeyword(keyword);
		}
	}

	private View findViewByKeyword(String keyword) {
		for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
			View view = flexboxLayout.getChildAt(i);
			TextView tv = (TextView) view.findViewById(R.id.keyword);
			if (tv.getText().toString().equals(keyword)) {
				return view;
			}
		}
		return null;
	}

	public void removeKeyword(String keyword) {
		// Only a keyword still in the set has its chip removed, but the check below runs either
		// way, so an empty view is hidden even on a miss.
		if (keywordList.remove(keyword)) {
			final View view = findViewByKeyword(keyword);
			flexboxLayout.removeView(view);
		}
		if (flexboxLayout.getChildCount() == 0) {
			setVisibility(GONE);
		}
	}

	public void enableKeyword(String keyword) {
		if (keywordList.contains(keyword)) {
			View view = findViewByKeyword(keyword);
			if (view == null) {
				return;
			}
			view.setOnClickListener(buttonClickListener);
			view.setSelected(false);
		}
	}

	public void disableKeyword(String keyword) {
		if (!keywordList.contains(keyword)) {
			return;
		}
		final View view = findViewByKeyword(keyword);
		if (view == null) {
			return;
		}

		disableKeyword(view);
	}

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The chip is disabled before the callback runs, so the callback sees it already
			// selected, and later taps do nothing until enableKeyword restores the listener.
			if (keywordButtonToggle) {
				disableKeyword(v);
			}
			if (listener != null) {
				listener.onKeywordClick((String) v.getTag());
			}
		}
	};

	public void disableKeyword(View v) {
		v.setOnClickListener(null);
		v.setSelected(true);
	}

	public LinkedHashSet<String> getKeywordList() {
		return keywordList;
	}

	public int getKeywordSize() {
		return keywordList.size();
	}

	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}
}
