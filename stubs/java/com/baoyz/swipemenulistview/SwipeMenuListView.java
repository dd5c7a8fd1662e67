// Stand-in for the SwipeMenuListView library (not served by any registry): only what this app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows reveal a menu (built by a SwipeMenuCreator) when swiped to the left. Each row is the
 * adapter's view plus its menu, which is GONE until the row is opened. Only one row is open at a time; a swipe
 * to the right, a tap elsewhere or a data change closes it. Taps without a swipe reach OnItemClickListener.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private ListAdapter observed;
    private final DataSetObserver closer = new DataSetObserver() {
        @Override
        public void onChanged() {
            closeOpenRow();
        }

        @Override
        public void onInvalidated() {
            closeOpenRow();
        }
    };
    private Row openRow;
    // current gesture
    private float downX;
    private float downY;
    private Row downRow;
    private boolean swiping;
    private boolean scrolling;
    private boolean swallowing;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
        closeOpenRow();
        if (getAdapter() != null) {
            invalidateViews(); // rows rebuild their menus in getView
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeOpenRow();
        if (observed != null) {
            observed.unregisterDataSetObserver(closer);
        }
        observed = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(closer);
        }
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downRow = rowAt(ev.getX(), ev.getY());
                swiping = false;
                scrolling = false;
                swallowing = false;
                if (openRow != null && !(downRow == openRow && openRow.isOnMenu(ev.getX()))) {
                    // a touch outside the open menu only closes it (a swipe may still open another row)
                    closeOpenRow();
                    swallowing = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && !scrolling) {
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        startSwipe(ev);
                    } else if (Math.abs(dy) > touchSlop) {
                        scrolling = true;
                    }
                }
                if (swiping || swallowing) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!swiping && !scrolling && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startSwipe(ev);
                }
                if (swiping) {
                    swiping = false;
                    if (dx < 0 && downRow != null) {
                        openRow(downRow);
                    } else {
                        closeOpenRow();
                    }
                    return true;
                }
                if (swallowing) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                if (swallowing) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The list stops tracking the gesture (no scroll, press or item click) once it is a horizontal swipe. */
    private void startSwipe(MotionEvent ev) {
        swiping = true;
        if (!swallowing) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    }

    private Row rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof Row ? (Row) child : null;
    }

    private void openRow(Row row) {
        if (row != openRow) {
            closeOpenRow();
        }
        if (row.menuView.getChildCount() > 0) {
            row.setOpen(true);
            openRow = row;
        }
    }

    private void closeOpenRow() {
        if (openRow != null) {
            openRow.setOpen(false);
            openRow = null;
        }
    }

    private void onMenuItemClicked(Row row, int index) {
        if (menuListener != null) {
            menuListener.onMenuItemClick(row.position, row.menu, index);
        }
        row.setOpen(false);
        if (openRow == row) {
            openRow = null;
        }
    }

    /** A row: the adapter's view, with the menu (GONE while closed) at its right edge. */
    private final class Row extends FrameLayout {
        final View content;
        final LinearLayout menuView;
        SwipeMenu menu;
        SwipeMenuCreator builtWith;
        int position;

        Row(Context context, View content) {
            super(context);
            this.content = content;
            fitContent();
            addView(content);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            menuView.setVisibility(GONE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            buildMenu();
        }

        /** The app's view keeps its height but spans the row (it may have list params from inflation). */
        void fitContent() {
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            if (!(lp instanceof LayoutParams)) {
                int height = lp == null || lp.height == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : lp.height;
                content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
        }

        void buildMenu() {
            builtWith = creator;
            menu = new SwipeMenu(getContext());
            if (creator != null) {
                creator.create(menu);
            }
            menuView.removeAllViews();
            List<SwipeMenuItem> items = menu.getMenuItems();
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setGravity(Gravity.CENTER);
                button.setPadding(pad, 0, pad, 0);
                if (item.getBackground() != 0) {
                    button.setBackgroundResource(item.getBackground());
                }
                final int index = i;
                button.setOnClickListener(v -> onMenuItemClicked(this, index));
                int width = item.getWidth() > 0 ? item.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
                menuView.addView(button, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        void setOpen(boolean open) {
            menuView.setVisibility(open ? VISIBLE : GONE);
            if (open) {
                menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            // the content slides left by the menu's width; the menu sits over the right edge
            content.setTranslationX(open ? -menuView.getMeasuredWidth() : 0);
        }

        /** x in list coordinates. */
        boolean isOnMenu(float x) {
            return menuView.getVisibility() == VISIBLE && x >= getLeft() + getWidth() - menuView.getMeasuredWidth();
        }
    }

    /** Wraps the app's adapter; its views become Rows. Observers go to the app's adapter itself. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = inner.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                row = new Row(parent.getContext(), content);
            } else if (row.builtWith != creator) {
                row.buildMenu();
            }
            row.fitContent();
            if (row == openRow && row.position != position) {
                closeOpenRow();
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
