package com.melvovia.siyue.widget.magicindicator.abs;

/**
 * What a MagicIndicator shows: it is told of the pager's scroll and selection.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
