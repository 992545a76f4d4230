/*
 * An abstract source of views: a count, a view for each position that may reuse convertView, and a
 * title that is empty unless overridden.
 */
package app.base.ui.scroll;

import android.view.View;

/**
 * 提供View
 */
abstract public class ViewProvider {

    public abstract int getCount();

    public abstract View getView(int position, View convertView);

    public String getTitle(int position) {
        return "";
    }
}
