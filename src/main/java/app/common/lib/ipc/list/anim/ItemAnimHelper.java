package app.common.lib.ipc.list.anim;

import android.view.View;
import android.view.ViewGroup;

/**
 * Card gallery sizing for a horizontal list: each card is 3/4 of the list's width, cards are
 * spaced apart, and the first and last card get the margin that lets them sit in the middle.
 */
public class ItemAnimHelper {
    private static final float CARD_SCALE = 0.75f;
    private int parentWidth;
    private int cardWidth;

    public void onCreateView(ViewGroup parent, View itemView) {
        parentWidth = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        cardWidth = (int) (parentWidth * CARD_SCALE);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = cardWidth;
        itemView.setLayoutParams(lp);
    }

    public void animate(View itemView, int position, int itemCount) {
        if (!(itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        int gap = (int) (8 * itemView.getResources().getDisplayMetrics().density);
        int edge = (parentWidth - cardWidth) / 2;
        lp.leftMargin = position == 0 ? edge : gap / 2;
        lp.rightMargin = position == itemCount - 1 ? edge : gap / 2;
        itemView.setLayoutParams(lp);
    }
}
