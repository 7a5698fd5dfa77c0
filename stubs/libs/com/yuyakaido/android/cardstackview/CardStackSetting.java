// Stand-in for CardStackView's CardStackSetting (com.yuyakaido.android:card-stack-view), not the
// library: the settings CardStackLayoutManager's setters change, with the library's defaults.
package com.yuyakaido.android.cardstackview;

import java.util.List;

class CardStackSetting {
    /**
     * These two are fixed constants here, while the library's layout manager setters can change
     * both.
     */
    static final float SWIPE_THRESHOLD = 0.3f;
    static final float MAX_DEGREE = 20.0f;

    StackFrom stackFrom = StackFrom.None;
    int visibleCount = 3;
    float translationInterval = 8.0f;
    float scaleInterval = 0.95f;
    List<Direction> directions = Direction.HORIZONTAL;
    boolean canScrollHorizontal = true;
    boolean canScrollVertical = true;
}
