/*
 * A PopupWindow that shows a drawable looked up by the stampId name, centred on a tapped view and
 * pushed back inside a parent view; a click on it passes the stampId to the registered listener.
 * show stores the parent and tapped view so that updateByParentViewResize can dismiss the popup
 * and show it again using the parent's new size. The image height is 100 dp, reduced when the
 * parent is shorter than that.
 */
package com.bellavia.android.matching.widget.function;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.omiai_jp.R;

public class StampPopup extends PopupWindow {

    private static final String TAG = "StampPopup";

    private Context context;

    private ImageView imageStamp;

    /**
     * Used as a drawable resource name; getIdentifier returns 0 when no drawable has that name.
     */
    private String stampId;

    /**
     * Parent and tapView stay null until show is called, so updateByParentViewResize works only
     * after a first show.
     */
    private View parent;

    private View tapView;

    private OnPopupStampClickListener listener;

    public void setOnPopupStampClickListener(OnPopupStampClickListener listener) {
        this.listener = listener;
    }


    public StampPopup(final Context context, final String stampId) {
        super(context);
        init(context, stampId);
    }

    private void init(final Context context, final String stampId) {
        this.context = context;
        this.stampId = stampId;
        // Layoutを設定
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_stamp, null, false);
        imageStamp = view.findViewById(R.id.image_stamp);
        int resourceId = context.getResources().getIdentifier(stampId, "drawable", context.getPackageName());
        imageStamp.setImageResource(resourceId);
        // The listener field is read at click time, so it can be set after the popup is built or
        // replaced later.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPopupStampClick(stampId);
                }
            }
        });
        setContentView(view);

        // 背景色を設定
        Drawable background = ContextCompat.getDrawable(context, R.drawable.shape_bg_stamp_popup);
        setBackgroundDrawable(background);
    }

    /**
     * タップしたViewの中心付近に表示
     */
    public void show(final View parent, final View tapView) {
        this.parent = parent;
        this.tapView = tapView;
        // The 100 dp width is used only to compute the position; the window itself is
        // WRAP_CONTENT.
        int popupWidth = ViewUtils.convertDipToPixels(context, 100);
        int popupHeight = getHeightForParentView(parent);

        // ポップアップを表示
        imageStamp.getLayoutParams().height = popupHeight;
        imageStamp.invalidate();
        int[] location = findShowLocationInWindow(parent, tapView, popupWidth, popupHeight);
        // With NO_GRAVITY the coordinates are the popup's top-left corner in window coordinates.
        this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    public String getStampId() {
        return stampId;
    }

    /**
     * Centres the popup on the tapped view's centre, then moves it to within the parent with a 4
     * dp margin (6 dp at the bottom). For example, with tap centre x 50 and width 300, x is -100;
     * a parent at x 0 pulls it to 4 dp. Because the right-edge check runs after the left one, the
     * right edge wins when the popup is wider than the parent.
     */
    private int[] findShowLocationInWindow(final View parent, final View tapView, final int popupWidth, final int popupHeight) {

        int[] popupLocation = new int[2];
        int[] tapCenter = new int[2];
        int[] tapLocation = new int[2];
        tapView.getLocationInWindow(tapLocation);
        tapCenter[0] = tapLocation[0] + tapView.getWidth() / 2;
        tapCenter[1] = tapLocation[1] + tapView.getHeight() / 2;
        popupLocation[0] = tapCenter[0] - popupWidth / 2;
        popupLocation[1] = tapCenter[1] - popupHeight / 2;


        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        LogUtils.d(TAG, "parentLocation(x,y) = (" + parentLocation[0] + "," + parentLocation[1] + ")");
        LogUtils.d(TAG, "popupLocation(x,y) = (" + popupLocation[0] + "," + popupLocation[1] + ")");

        if(parentLocation[0] >= popupLocation[0]){
            popupLocation[0] = parentLocation[0] + ViewUtils.convertDipToPixels(context, 4);
        }
        if(parentLocation[0] + parent.getWidth() <= popupLocation[0] + popupWidth){
            // Overflow past the parent's right edge; a parent at 0 with width 1080 and a popup at
            // 900 with width 300 gives 120, so x becomes 780 minus 4 dp.
            int offset = popupLocation[0] + popupWidth - (parentLocation[0] + parent.getWidth());
            popupLocation[0] = popupLocation[0] - offset - ViewUtils.convertDipToPixels(context, 4);
        }
        if(parentLocation[1] > popupLocation[1]){
            popupLocation[1] = parentLocation[1] + ViewUtils.convertDipToPixels(context, 4);
        }
        if(parentLocation[1] + parent.getHeight() < popupLocation[1] + popupHeight){
            int offset = popupLocation[1] + popupHeight - (parentLocation[1] + parent.getHeight());
            popupLocation[1] = popupLocation[1] - offset - ViewUtils.convertDipToPixels(context, 6);
        }

        return popupLocation;
    }

    /**
     * スタンプの貼り付け先の親Viewがリサイズしたタイミングでの対応
     */
    public void updateByParentViewResize() {
        dismiss();
        show(parent, tapView);
    }

    private int getHeightForParentView(final View parent) {
        int expectedHeight = ViewUtils.convertDipToPixels(context, 100);
        // Returns 100 dp, or the parent height minus 10 dp when the parent is shorter; a parent of
        // 80 dp gives 70 dp.
        return expectedHeight > parent.getHeight() ? parent.getHeight() - ViewUtils.convertDipToPixels(context, 10) : expectedHeight;
    }

    public interface OnPopupStampClickListener {
        void onPopupStampClick(final String stampId);
    }
}
