package com.yj.yanjiu.ui.recycleutils;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid of the bubble feed: spanCount columns, cards of different heights.
 */
public class NewGridLayoutManager extends StaggeredGridLayoutManager {

    public NewGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
