// Stand-in for the MaterialSearchView library (not served by any registry): only what this app calls.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/** A search box (hidden until made visible) with optional matching suggestions listed under it. */
public class MaterialSearchView extends FrameLayout {
    private static final int MAX_SUGGESTIONS = 5;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText input;
    private final LinearLayout suggestionList;
    private OnQueryTextListener listener;
    private String[] suggestions = new String[0];
    private boolean voiceSearch;
    private int cursorDrawable;
    private boolean ellipsize;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setHint("搜索");
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showMatchingSuggestions(s.toString());
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                submit();
                return true;
            }
            return false;
        });
        suggestionList = new LinearLayout(context);
        suggestionList.setOrientation(LinearLayout.VERTICAL);
        column.addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(suggestionList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /** Kept only: this stand-in has no voice button. */
    public void setVoiceSearch(boolean voiceSearch) {
        this.voiceSearch = voiceSearch;
    }

    /** Applied to the search box on API 29+, otherwise only kept. */
    public void setCursorDrawable(int drawableRes) {
        cursorDrawable = drawableRes;
        if (Build.VERSION.SDK_INT >= 29) {
            input.setTextCursorDrawable(drawableRes);
        }
    }

    /** Long suggestions end with "…" when true. */
    public void setEllipsize(boolean ellipsize) {
        this.ellipsize = ellipsize;
    }

    public void setSuggestions(String[] suggestions) {
        this.suggestions = suggestions == null ? new String[0] : suggestions.clone();
        showMatchingSuggestions(input.getText().toString());
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setQuery(CharSequence query, boolean submit) {
        input.setText(query);
        if (query != null) {
            input.setSelection(input.length());
        }
        if (submit) {
            submit();
        }
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void closeSearch() {
        input.setText(null);
        setVisibility(GONE);
    }

    /**
     * The listener's return value is ignored here, so the box keeps its text and stays open after
     * a submit; in the library, a false return, or no listener at all, closes the search and
     * clears the text.
     */
    private void submit() {
        String query = input.getText().toString();
        if (listener != null && !TextUtils.isEmpty(query.trim())) {
            listener.onQueryTextSubmit(query);
        }
    }

    private void showMatchingSuggestions(String text) {
        suggestionList.removeAllViews();
        String needle = text.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            return;
        }
        for (String suggestion : suggestions) {
            if (suggestionList.getChildCount() >= MAX_SUGGESTIONS) {
                break;
            }
            if (suggestion == null || suggestion.equals(text)
                    || !suggestion.toLowerCase(Locale.ROOT).contains(needle)) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(suggestion);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setSingleLine(true);
            if (ellipsize) {
                row.setEllipsize(TextUtils.TruncateAt.END);
            }
            row.setOnClickListener(v -> setQuery(suggestion, false));
            suggestionList.addView(row);
        }
    }
}
