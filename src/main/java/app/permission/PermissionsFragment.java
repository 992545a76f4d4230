/*
 * Delivers the system's answers to the subjects RxPermissions left in pending, keyed by permission
 * name, and removes each entry as it is answered. setRetainInstance keeps this instance, and so
 * the pending map, across configuration changes while the dialog is up.
 */
package app.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.AsyncSubject;

/**
 * A fragment without a view that RxPermissions adds to the activity, so that the system's answer
 * to a permission request comes back here and is handed to the waiting subscriber.
 */
public class PermissionsFragment extends Fragment {
    /**
     * RxPermissions passes this code to requestPermissions; results with any other code are
     * ignored.
     */
    static final int REQUEST_CODE = 42;
    final Map<String, AsyncSubject<Permission>> pending = new HashMap<>();

    public PermissionsFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Empty arrays mean the request was cancelled, so every pending name is answered as
        // denied.
        if (permissions.length == 0 || grantResults.length == 0) {
            // Copying and clearing before emitting leaves in the map any new request that a
            // subscriber starts from onComplete.
            Map<String, AsyncSubject<Permission>> interrupted = new HashMap<>(pending);
            pending.clear();
            for (Map.Entry<String, AsyncSubject<Permission>> entry : interrupted.entrySet()) {
                entry.getValue().onNext(new Permission(entry.getKey(), false,
                        shouldShowRequestPermissionRationale(entry.getKey())));
                entry.getValue().onComplete();
            }
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            AsyncSubject<Permission> subject = pending.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            // Rationale is asked only for denials: results [GRANTED, DENIED] for CAMERA and
            // RECORD_AUDIO give (CAMERA, true, false) and (RECORD_AUDIO, false, the system's
            // rationale).
            subject.onNext(new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
