/*
 * Each subscription to requestEach checks every name against what the app already holds, registers
 * the rest in the shared PermissionsFragment's pending map and asks for them in one
 * requestPermissions call. Answers come back through the fragment's AsyncSubjects, which keep
 * their value after completing, so concatenating the per-name answers still yields them in the
 * given order. request reduces that stream to one Boolean.
 */
package app.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.AsyncSubject;

/**
 * Runtime permissions as streams. Permissions already held are answered at once; the others are
 * asked of the user in one system dialog and answered when the user replies. Call on the main
 * thread.
 */
public class RxPermissions {
    /**
     * Fragment tag used to find the one PermissionsFragment already added to the activity.
     */
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One item: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        // toList waits for every answer; an empty permissions array gives an empty list and so
        // true. Example: CAMERA granted and RECORD_AUDIO denied gives false.
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> answers) {
                for (Permission p : answers) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    /** One Permission per name, in the order given. */
    public Observable<Permission> requestEach(final String... permissions) {
        // defer runs the check when subscribed, not when requestEach is called, and runs it again
        // for each new subscriber.
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Observable<Permission>> answers = new ArrayList<>();
                List<String> ask = new ArrayList<>();
                PermissionsFragment fragment = null;
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                        answers.add(Observable.just(new Permission(name, true, false)));
                        continue;
                    }
                    if (fragment == null) {
                        fragment = fragment();
                    }
                    // A name still pending from an earlier, unanswered request, or listed twice
                    // here, reuses that subject and is not asked again, so every waiting
                    // subscriber gets the same answer.
                    AsyncSubject<Permission> subject = fragment.pending.get(name);
                    if (subject == null) {
                        subject = AsyncSubject.create();
                        fragment.pending.put(name, subject);
                        ask.add(name);
                    }
                    answers.add(subject);
                }
                // fragment is non-null whenever ask has an entry, since a name is added to ask
                // only after fragment() ran.
                if (!ask.isEmpty()) {
                    fragment.requestPermissions(ask.toArray(new String[0]), PermissionsFragment.REQUEST_CODE);
                }
                return Observable.concat(answers);
            }
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached before requestPermissions is called on
            // it.
            fm.executePendingTransactions();
        }
        return fragment;
    }
}
