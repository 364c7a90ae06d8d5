/*
 * A RecyclerView that can be inflated from layout XML; it adds no behaviour of its own.
 */
package com.jalrinor.metro.lib.views.general;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class Win8RecyclerView extends RecyclerView {

    public Win8RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
