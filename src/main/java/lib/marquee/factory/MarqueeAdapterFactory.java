package lib.marquee.factory;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;

/**
 * Marquee items of the music wall's notice bar: one white single-line text per entry, cut with
 * an ellipsis when too long.
 */
public class MarqueeAdapterFactory<E> extends MarqueeFactory<TextView, E> {

    public MarqueeAdapterFactory(Context context) {
        super(context);
    }

    @Override
    protected TextView generateMarqueeItemView(E data) {
        TextView view = new TextView(mContext);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.WHITE);
        view.setText(String.valueOf(data));
        return view;
    }
}
