/*
 * Inflates the home layout, then, once the view exists, finds the content container and action bar
 * and runs four overridable hooks in a fixed order before attaching the swipe adapter to the
 * scroller. The hooks are empty here, so a subclass must create swipeAdapter in initSwipeAdapter
 * for swipes and taps to be seen. The inner adapter turns a finished touch into either an upward
 * swipe from the bottom edge or a tap.
 */
package com.jalrinor.metro.lib.views.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrinor.metro.lib.R;

/** The favourites beside a row of tile groups; products fill the init hooks. */
public class MetroHomeFragment extends Fragment {

    /**
     * The container for tile group views, found in the inflated layout.
     */
    protected LinearLayout homeContent;
    /**
     * The activity's framework action bar.
     */
    protected ActionBar appBar;
    /**
     * Created by a subclass hook; while null, the scroller gets no touch listener.
     */
    protected MetroHomeSwipeAdapter swipeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_metro_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeContent = view.findViewById(R.id.homeContent);
        appBar = getActivity().getActionBar();
        // Runs first, so the later hooks and the listener below can use swipeAdapter.
        initSwipeAdapter();
        initCharmbar();
        initCategoryAppViews();
        updateWatch();
        // Attached last, after every hook has run.
        view.findViewById(R.id.homeScroller).setOnTouchListener(swipeAdapter);
    }

    protected void initSwipeAdapter() {
    }

    protected void initCharmbar() {
    }

    protected void initCategoryAppViews() {
    }

    protected void updateWatch() {
    }

    /** A swipe up from an enabled bottom edge calls onBottomToTopSwipe, a tap hideViews. */
    protected class MetroHomeSwipeAdapter implements View.OnTouchListener {

        /**
         * Off by default; bottom swipes count only once it is set.
         */
        private boolean botEnabled;
        private float downX;
        private float downY;

        protected MetroHomeSwipeAdapter() {
            // Calls the overridable init from the constructor, before any subclass field
            // initializers have run.
            init();
        }

        protected void init() {
        }

        public void setBotEnabled(boolean botEnabled) {
            this.botEnabled = botEnabled;
        }

        public void onBottomToTopSwipe() {
        }

        public void hideViews() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only down and up matter; moves in between are ignored and the start point is kept
            // from the down event.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // The edge band is a tenth of the view height: with height 1000 the edge is 100,
                // so a press must start below y 900 and rise more than 100 to count as a swipe.
                int edge = v.getHeight() / 10;
                if (botEnabled && downY > v.getHeight() - edge && downY - event.getY() > edge) {
                    onBottomToTopSwipe();
                } else if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    hideViews();
                }
            }
            // Returns false so the scroller still gets every event and keeps scrolling.
            return false;
        }
    }
}
