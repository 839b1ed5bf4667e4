/*
 * Shows a tabbed stamp picker: a recent-history tab plus one tab per stamp list resource, all
 * sharing one GridView whose adapter is swapped on each tab change. Tapping or long-pressing a
 * stamp opens a StampPopup over a dimmed background. Tapping the stamp inside the popup records it
 * in the history, refreshes the history tab once the write finishes, closes the popup and passes
 * the id to the host activity. Keyboard and edit-text size events resize the stamp area and
 * reposition an open popup. Adapters are built in onCreate before onViewCreated reads them, and
 * the arguments are expected to come from createArgumentWithStampId.
 */
package com.bellavia.android.matching.fragment.message;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.bellavia.android.matching.adapter.message.StampListAdapter;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.listener.StampCheckListener;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.view_group.DetectableKeyboardEventLayout;
import com.bellavia.android.matching.widget.function.EditTextForMsgDetail;
import com.bellavia.android.matching.widget.function.StampPopup;
import com.bellavia.spmodel.provider.StampHistoryProvider;
import com.omiai_jp.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class StampTabFragment extends AbsCompatibilityFragment implements DetectableKeyboardEventLayout.KeyboardListener, StampCheckListener, EditTextForMsgDetail.OnSizeChangeListener {

    private static final String TAG = StampTabFragment.class.getSimpleName();

    /**
     * Builds the arguments that onViewCreated reads to choose the opening tab and grid position; a
     * null or unlisted id opens the history tab at its top.
     */
    public static Bundle createArgumentWithStampId(String stampId) {
        Bundle ret = new Bundle();
        ret.putString("bundle_selected_stamp_id", stampId);
        return ret;
    }

    /**
     * Set only when the attached context implements it, so other hosts get no callbacks.
     */
    public interface OnStampClickListener {
        /**
         * Listener to detect hide keyboard and stamp collection
         */
        void onOutSideStampAreaClick();

        /**
         * Listener to detect click stamp
         * @param stampId stamp id
         */
        void onStampClick(String stampId);
    }

    /**
     * Index 0 holds the history adapter and indices 1 to 6 follow arrayStampIds in order, so a tab
     * index is also an adapter index.
     */
    private ArrayList<StampListAdapter> adapters = new ArrayList<StampListAdapter>();
    private LinearLayout stampBaseLayer;
    /**
     * Dim layer shown while a popup is open and hidden by dismissStampPopupIfShowing.
     */
    private View stampPopupBackground;
    private GridView gridView;
    private TabWidget tabWidget;
    private View indicator;

    private StampPopup stampPopup;
    private OnStampClickListener stampClickListener;
    private StampHistoryProvider stampHistoryProvider;

    /**
     * findSelectedTab adds 1 to an index here to get its tab, so this order must match the adapter
     * order and the tab images.
     */
    private static final int [] arrayStampIds = new int[] {
            R.array.stamp_list_1,
            R.array.stamp_list_2,
            R.array.stamp_list_3,
            R.array.stamp_list_4,
            R.array.stamp_list_5,
            R.array.stamp_list_6,
    };

    @Override
    public void onAfterAttach(Context context) {
        if (context instanceof OnStampClickListener) {
            stampClickListener = (OnStampClickListener)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stampHistoryProvider = StampHistoryProvider.getInstance();
        // Added first so it sits at tab 0, which the history write callback refreshes through
        // adapters.get(0).
        adapters.add(new StampListAdapter(getActivity(), stampHistoryProvider.getHistoryList()));
        for (int i = 0; i < arrayStampIds.length; i++) {
            adapters.add(new StampListAdapter(getActivity(), arrayStampIds[i]));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stamp_tab, null);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout baseLayer = (LinearLayout)view.findViewById(R.id.base_layer);
        // Receives clicks not taken by the stamp views, so the host can close the keyboard and the
        // stamp area.
        baseLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != stampClickListener) {
                    stampClickListener.onOutSideStampAreaClick();
                }
            }
        });

        stampBaseLayer = (LinearLayout)view.findViewById(R.id.stamp_base_layer);
        stampPopupBackground = view.findViewById(R.id.stamp_check_background);
        gridView = (GridView)view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(onItemClickListener);
        gridView.setOnItemLongClickListener(onItemLongClickListener);
        gridView.setOnScrollListener(
            new GridView.OnScrollListener() {
                @Override public void onScrollStateChanged(AbsListView v, int scrollState) {
                    // An open popup closes as soon as dragging or flinging starts; going back to
                    // idle does not reopen it.
                    if (scrollState != SCROLL_STATE_IDLE) {
                        dismissStampPopupIfShowing();
                    }
                    LogUtils.d(TAG, "onScrollStateChanged scroll_state = " + scrollState);
                }
                @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            }
        );

        final TabHost host = (TabHost)view.findViewById(R.id.tabhost);
        // A TabHost found by id needs setup() before any tab is added.
        host.setup();
        LayoutInflater tabListInflator = LayoutInflater.from(getActivity());
        int [] stampTabImage = {
                R.drawable.stamp_recent_category_on,
                R.drawable.stamp1_category_on,
                R.drawable.stamp2_category_on,
                R.drawable.stamp3_category_on,
                R.drawable.stamp4_category_on,
                R.drawable.stamp5_category_on,
                R.drawable.stamp6_category_on,
        };

        int [] stampTabImageOff = {
                R.drawable.stamp_recent_category_off,
                R.drawable.stamp1_category_off,
                R.drawable.stamp2_category_off,
                R.drawable.stamp3_category_off,
                R.drawable.stamp4_category_off,
                R.drawable.stamp5_category_off,
                R.drawable.stamp6_category_off,
        };

        // Seven tabs: history plus six lists. They all share android.R.id.tabcontent because the
        // single grid is refilled by hand rather than per tab.
        for (int i = 0; i < stampTabImage.length; i++) {
            TabHost.TabSpec spec = host.newTabSpec("stamp" + i);
            View tabItem = tabListInflator.inflate(R.layout.tab_item_stamp_list, null);
            final View imageView = tabItem.findViewById(R.id.tab_item_image);
            imageView.setBackground(ViewUtils.createStateListDrawableForTabImage(getActivity(), stampTabImage[i], stampTabImageOff[i]));
            spec.setIndicator(tabItem);
            spec.setContent(android.R.id.tabcontent);
            host.addTab(spec);
        }
        tabWidget = host.getTabWidget();
        host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The same index drives both the indicator and the adapter list.
                final int index = host.getCurrentTab();

                updateIndicatorPosition(index);
                gridView.setAdapter(adapters.get(index));
                dismissStampPopupIfShowing();

            }
        });

        tabWidget.setDividerDrawable(null);
        indicator = view.findViewById(R.id.indicator);

        // Tab views have zero width before their first layout, so the indicator is placed and
        // shown only after the current tab is laid out.
        ViewUtils.doOnlyOnceOnGlobalLayout(tabWidget.getChildTabViewAt(host.getCurrentTab()), new Runnable() {
            @Override
            public void run() {
                updateIndicatorPosition(host.getCurrentTab());
                indicator.setVisibility(View.VISIBLE);
            }
        });

        Bundle arg = getArguments();
        String beforeStampId = arg.getString("bundle_selected_stamp_id");

        // For example, an id at position 4 of the second list gives {2, 4}, that is tab 2 and grid
        // item 4.
        int[] tabAndPosition = findSelectedTab(beforeStampId);
        // TabHost ignores setCurrentTab for the tab already current, so for tab 0 no change event
        // fires; the adapter is therefore also set directly below.
        host.setCurrentTab(tabAndPosition[0]);
        gridView.setAdapter(adapters.get(tabAndPosition[0]));
        gridView.setSelection(tabAndPosition[1]);

        // Applies the keyboard state present at creation, since the keyboard callbacks only report
        // later changes.
        updateByKeyboardEvent(ViewUtils.isKeyboardShowing(view));

    }

    private void updateIndicatorPosition(int tabPosition) {
        // Treats all tabs as equal width: the left margin is width times index, so 60px tabs at
        // index 3 give margin 180 and width 60.
        int tabWidth = tabWidget.getChildTabViewAt(tabPosition).getWidth();
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) indicator.getLayoutParams();
        params.width = tabWidth;
        params.setMargins(tabWidth * tabPosition, 0, 0, 0);
        indicator.setLayoutParams(params);
    }

    /**
     * Clearing the reference makes isShownStampPopup false and getStampId null afterwards.
     */
    private void dismissStampPopupIfShowing() {
        if (stampPopup != null && stampPopup.isShowing()) {
            stampPopup.dismiss();
            stampPopup = null;
            stampPopupBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the popup before its anchor views go away.
        dismissStampPopupIfShowing();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        stampClickListener = null;
        super.onDetach();
    }

    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // A long press acts exactly like a tap; returning true consumes it so no extra click
            // follows.
            onItemClickListener.onItemClick(parent, view, position, id);
            return true;
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            // Items are stamp ids as strings; a null or empty id opens no popup.
            String key = (String) parent.getAdapter().getItem(position);
            if (StringUtils.isEmpty(key)) return;

            // The previous popup is dismissed directly and its reference replaced below, so the
            // background stays visible.
            if (stampPopup != null && stampPopup.isShowing()) {
                stampPopup.dismiss();
            }

            stampPopupBackground.setVisibility(View.VISIBLE);
            stampPopup = new StampPopup(getActivity(), key);

            stampPopup.setOnPopupStampClickListener(new StampPopup.OnPopupStampClickListener() {
                @Override
                public void onPopupStampClick(final String stampId) {
                    // The history adapter is refreshed only inside the write callback, so tab 0
                    // changes after the write finishes, not at this point.
                    stampHistoryProvider.addHistory(stampId, new StampHistoryProvider.WriteListener() {
                        @Override
                        public void onWriteFinished(StampHistoryProvider provider) {
                            adapters.get(0).refreshData(provider.getHistoryList());
                        }
                    });

                    // The popup closes before the host is told, so during onStampClick
                    // isShownStampPopup is false and getStampId returns null.
                    dismissStampPopupIfShowing();

                    if (null != stampClickListener) {
                        stampClickListener.onStampClick(stampId);
                    }
                }
            });

            // ポップアップ表示
            stampPopup.show(parent, view);
        }
    };

    private int[] findSelectedTab(String stampId) {

        Resources res = getResources();

        LogUtils.d(TAG, "findSelectedTab stampId = " + stampId);

        int tabPosition = 0;
        int gridPosition = 0;

        // Every list is scanned without stopping early, so when an id appears more than once the
        // last match wins. A null or unmatched id leaves {0, 0}.
        for(int i = 0; i < arrayStampIds.length; i++) {
            String [] stampList = res.getStringArray(arrayStampIds[i]);
            for(int j = 0; j < stampList.length; j++) {

                String id = stampList[j];

                if(id.equals(stampId)) {
                    tabPosition = i + 1;
                    gridPosition = j;
                }
            }
        }

        int [] tabAndStampPosition = {tabPosition, gridPosition};

        return tabAndStampPosition;
    }

    @Override public void onKeyboardShown() { updateByKeyboardEvent(true); }

    @Override public void onKeyboardHidden() { updateByKeyboardEvent(false); }

    @Override
    public void onSizeChangeEditText() {
        updateStampPopup();
    }

    private void updateStampPopup() {
        // Without a visible popup there is nothing to reposition.
        if (stampPopup == null || !stampPopup.isShowing()) return;

        // Waits for the grid's next layout so the popup measures against the resized parent.
        ViewUtils.doOnlyOnceOnGlobalLayout(gridView, new Runnable() {
            @Override public void run() {
                stampPopup.updateByParentViewResize();
            }
        });
    }

    private void updateByKeyboardEvent(boolean isKeyboardShowing) {
        updateStampPopup();
        ViewGroup.LayoutParams params = stampBaseLayer.getLayoutParams();
        // With the keyboard shown the area fills its parent; otherwise it is fixed at 300dp
        // converted to pixels for this display.
        params.height = isKeyboardShowing ? ViewGroup.LayoutParams.MATCH_PARENT : ViewUtils.convertDipToPixels(getActivity(), 300.0F);
        stampBaseLayer.setLayoutParams(params);
        stampBaseLayer.invalidate();
    }

    @Override
    public boolean isShownStampPopup() {
        return null != stampPopup && stampPopup.isShowing();
    }

    @Override
    public String getStampId() {
        // Unlike isShownStampPopup this does not check isShowing, so it returns the id as long as
        // the reference has not been cleared.
        if (null != stampPopup) return stampPopup.getStampId();
        return null;
    }
}
