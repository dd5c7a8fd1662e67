// Stand-in for the PagerBottomTabStrip library (not served by any registry): only what this app calls.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectListener;

/**
 * A bottom row of equally wide tabs (icon over text). build() adds one child per tab; the first tab starts
 * selected and shows its selected colour, the others are grey. Listeners receive the tab's text as tag.
 */
public class PagerBottomTabLayout extends LinearLayout {
    private static final int UNSELECTED_COLOR = 0xFF888888;

    private final List<TabItemBuilder> tabs = new ArrayList<>();
    private final List<OnTabItemSelectListener> listeners = new ArrayList<>();
    private int selected = -1;

    public PagerBottomTabLayout(Context context) {
        this(context, null);
    }

    public PagerBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Builder builder() {
        return new Builder(this);
    }

    public static class Builder {
        private final PagerBottomTabLayout layout;
        private final List<TabItemBuilder> items = new ArrayList<>();

        Builder(PagerBottomTabLayout layout) {
            this.layout = layout;
        }

        public Builder addTabItem(TabItemBuilder item) {
            items.add(item);
            return this;
        }

        public Builder addTabItem(int drawableRes, String text, int selectedColor) {
            return addTabItem(new TabItemBuilder(layout.getContext()).create()
                    .setDefaultIcon(drawableRes).setText(text).setSelectedColor(selectedColor).build());
        }

        public Controller build() {
            layout.setTabs(items);
            return new Controller() {
                @Override
                public void addTabItemClickListener(OnTabItemSelectListener listener) {
                    layout.listeners.add(listener);
                }

                @Override
                public void setSelect(int index) {
                    layout.select(index);
                }
            };
        }
    }

    private void setTabs(List<TabItemBuilder> items) {
        removeAllViews();
        tabs.clear();
        tabs.addAll(items);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            TabItemBuilder item = tabs.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setClickable(true);
            int pad = Math.round(4 * density);
            tab.setPadding(pad, pad, pad, pad);
            ImageView icon = new ImageView(getContext());
            if (item.icon != 0) {
                icon.setImageResource(item.icon);
            }
            int size = Math.round(24 * density);
            tab.addView(icon, new LayoutParams(size, size));
            TextView text = new TextView(getContext());
            text.setText(item.text);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setGravity(Gravity.CENTER);
            tab.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            tab.setOnClickListener(v -> onTabClicked(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        selected = tabs.isEmpty() ? -1 : 0;
        for (int i = 0; i < tabs.size(); i++) {
            paint(i);
        }
    }

    private void onTabClicked(int index) {
        String tag = tabs.get(index).text;
        if (index == selected) {
            for (OnTabItemSelectListener l : new ArrayList<>(listeners)) {
                l.onRepeatClick(index, tag);
            }
            return;
        }
        select(index);
        for (OnTabItemSelectListener l : new ArrayList<>(listeners)) {
            l.onSelected(index, tag);
        }
    }

    private void select(int index) {
        int old = selected;
        selected = index;
        paint(old);
        paint(index);
    }

    /** Tints tab i's icon and text with its selected colour or grey. */
    private void paint(int i) {
        if (i < 0 || i >= getChildCount()) {
            return;
        }
        LinearLayout tab = (LinearLayout) getChildAt(i);
        int color = i == selected ? tabs.get(i).selectedColor : UNSELECTED_COLOR;
        ((ImageView) tab.getChildAt(0)).setColorFilter(color);
        ((TextView) tab.getChildAt(1)).setTextColor(color);
        tab.setSelected(i == selected);
    }
}
