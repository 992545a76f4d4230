/*
 * Holds a dialog's root view, either inflated from a layout or given through setRootView, and
 * caches view lookups by id as weak references. With the one-argument constructor, setRootView
 * must run before findView, or getRootView returns null and the lookup throws. setText and
 * setOnClickListener skip ids that find no view.
 */
package app.base.ui.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.lang.ref.WeakReference;

/**
 * View缓存
 */


public class ViewHolder {

    private Context context;
    private View rootView;
    private SparseArray<WeakReference<View>> viewCache = new SparseArray<>();

    public ViewHolder(Context context, @LayoutRes int layoutRes) {
        this.context = context;
        // Inflating with a null parent drops the layout_ attributes on the layout's root element.
        this.rootView = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public ViewHolder(Context context) {
        this.context = context;
    }

    public <T extends View> T findView(@IdRes int id) {
        WeakReference<View> weak = viewCache.get(id);
        if (weak != null) {
            // A cached reference whose view has been garbage-collected returns null, and the tree
            // is not searched again.
            return (T) weak.get();
        }
        View view = getRootView().findViewById(id);
        // Ids that find no view are not cached, so each call for them searches the tree again.
        if (view != null) {
            viewCache.put(id, new WeakReference<View>(view));
        }
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }

    public void setOnClickListener(int viewId, View.OnClickListener clickListener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setText(int viewId, CharSequence text) {
        // The view is cast to TextView when assigned, so an id whose view is not a TextView throws
        // ClassCastException.
        TextView textView = findView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

}
