// Stand-in for the SwipeMenuListView library (not served by any registry): only what this app calls.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
