/*
 * Builds the container for one category of app tiles on the home screen: init makes it a vertical,
 * wrap-content LinearLayout and creates a CategoryAppGridView as its single child, stored in the
 * inherited gridView field. The three constructors only forward to the base class.
 */
package com.jalrinor.metro10.launcher.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalrinor.metro.lib.views.home.CategoryAppGridView;
import com.jalrinor.metro.lib.views.home.CategoryAppGridViewContainer;

public class Category10AppGridViewContainer extends CategoryAppGridViewContainer {


    public Category10AppGridViewContainer(Context context) {
        super(context);
    }

    public Category10AppGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Category10AppGridViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(paramsLayout);

        // getContext() is used, so the grid shares this container's context.
        gridView = new CategoryAppGridView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(gridView, params);
    }
}
