// Stand-in for the PagerBottomTabStrip library (not served by any registry): only what this app calls.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;

/** One tab: icon, text and the colour it takes while selected. */
public class TabItemBuilder {
    int icon;
    String text = "";
    int selectedColor = 0xFF009688;

    public TabItemBuilder(Context context) {
    }

    public Config create() {
        return new Config(this);
    }

    public static class Config {
        private final TabItemBuilder item;

        Config(TabItemBuilder item) {
            this.item = item;
        }

        public Config setDefaultIcon(int drawableRes) {
            item.icon = drawableRes;
            return this;
        }

        public Config setText(String text) {
            item.text = text;
            return this;
        }

        public Config setSelectedColor(int color) {
            item.selectedColor = color;
            return this;
        }

        public TabItemBuilder build() {
            return item;
        }
    }
}
