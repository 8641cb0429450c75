/*
 * Stand-in for Crosswalk's navigation history (the engine is not served here): a list of the
 * loaded URLs with the current index.
 */
package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

public class XWalkNavigationHistory {
    private final List<XWalkNavigationItem> mItems = new ArrayList<>();
    private int mCurrentIndex = -1;

    void add(String url) {
        // A new load drops the entries after the current one, as a browser does.
        while (mItems.size() > mCurrentIndex + 1) {
            mItems.remove(mItems.size() - 1);
        }
        mItems.add(new XWalkNavigationItem(url));
        mCurrentIndex = mItems.size() - 1;
    }

    public int size() {
        return mItems.size();
    }

    public boolean canGoBack() {
        return mCurrentIndex > 0;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public XWalkNavigationItem getItemAt(int index) {
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    public XWalkNavigationItem getCurrentItem() {
        return getItemAt(mCurrentIndex);
    }

    public void clear() {
        mItems.clear();
        mCurrentIndex = -1;
    }
}
