package app.permission.request;

import android.app.Activity;

import app.permission.RxPermissions;

/** RxPermissions for the call screens (request(...) gives true when all are granted). */
public class PermissionRequester extends RxPermissions {
    public PermissionRequester(Activity activity) {
        super(activity);
    }
}
