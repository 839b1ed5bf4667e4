/*
 * Base for screens that slide up from the bottom and close when dragged down. It inflates the
 * subclass layout, plays the enter and exit slide animations, then in onViewCreated calls
 * setLayout before attaching a touch listener to the view chosen by getFlickViewId. The listener
 * records Y on press and finishes the host activity when the release lands more than 150 pixels
 * lower.
 */
package com.bellavia.android.matching.fragment.interest_message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.omiai_jp.R;

abstract public class AbsJumpUpFragment extends AbsCompatibilityFragment {

    @LayoutRes
    abstract int getLayoutId();

    /**
     * Y of the last ACTION_DOWN in the touched view's coordinates, read on ACTION_UP.
     */
    private float beforeY;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return enter ?
                AnimationUtils.loadAnimation(getContext(), R.anim.fragment_enter_from_bottom) :
                AnimationUtils.loadAnimation(getContext(), R.anim.fragment_exit_to_bottom);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setLayout runs before the touch listener is attached and before subclass code that
        // follows its super call.
        setLayout(view);
        view.findViewById(getFlickViewId()).setOnTouchListener(touchListener);
    }

    abstract void setLayout(View view);

    @IdRes
    abstract int getFlickViewId();

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    beforeY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if(isFlickToBottom(event.getY())) {
                        getActivity().finish();
                    }
                    v.performClick();
                    break;
            }
            // Consuming every event makes the view receive the ACTION_UP for its ACTION_DOWN.
            return true;
        }
    };

    private boolean isFlickToBottom(float after) {
        // Down at 100 and up at 260 gives 160, so the activity finishes; up at 250 gives exactly
        // 150 and does not.
        return (after > beforeY && (after - beforeY) > 150);
    }
}
