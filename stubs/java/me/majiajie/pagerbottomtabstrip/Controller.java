// Stand-in for the PagerBottomTabStrip library (not served by any registry): only what this app calls.
package me.majiajie.pagerbottomtabstrip;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectListener;

/** Returned by PagerBottomTabLayout's builder once the tabs are built. */
public interface Controller {
    void addTabItemClickListener(OnTabItemSelectListener listener);

    /** Marks tab index as the selected one. */
    void setSelect(int index);
}
