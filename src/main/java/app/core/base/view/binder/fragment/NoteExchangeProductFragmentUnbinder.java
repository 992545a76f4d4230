/*
 * Assigns the fragment's single RecyclerView field from source and nulls it in unbind(), which
 * then clears target so that a repeated call throws IllegalStateException. The finder throws if
 * recycler_note_recording is absent or is not a RecyclerView.
 */
package app.core.base.view.binder.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.fragment.NoteExchangeProductFragment;

/**
 * Binds the views and click handlers of NoteExchangeProductFragment; unbind() clears them and may run only once.
 */
public class NoteExchangeProductFragmentUnbinder<T extends NoteExchangeProductFragment> implements Unbinder {
  public T target;

  public NoteExchangeProductFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerNoteRecording = finder.findRequiredViewAsType(source, R.id.recycler_note_recording, "field 'mRecyclerNoteRecording'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerNoteRecording = null;

    this.target = null;
  }
}
