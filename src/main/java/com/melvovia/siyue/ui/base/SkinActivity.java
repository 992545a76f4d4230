/*
 * Common parent of the base activities. It fetches the shared ApiService on create, collects RxBus
 * subscriptions and other disposables in one lazily created composite that is disposed in
 * onDestroy, and offers intent launch helpers that run on the UI thread. Across process recreation
 * it copies static session fields of MsApplication into the saved-state bundle and reads them back
 * under matching keys.
 */
package com.melvovia.siyue.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.melvovia.siyue.app.MsApplication;

import app.data.remote.ApiService;
import app.share.LogUtils;
import app.share.rx.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.yokeyword.fragmentation.SupportActivity;

public class SkinActivity extends SupportActivity {
    public ApiService apiService;
    public static final String TAG = "SkinActivity";

    public CompositeDisposable disposables;
    /**
     * The composite is created lazily on the first subscription, and every subscription added here
     * ends together in onDestroy.
     */
    public <U> void subscribeEvent(Class<U> event, Consumer<U> c) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        Disposable disposable = RxBus.getDefault().subscribe(event, c);
        disposables.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void focusEditText(EditText view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Asks the window to keep the soft keyboard visible, in addition to moving focus into the
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    public void launchActivity(Intent intent) {
        launchActivityAnim(intent, false);
    }

    public void launchActivityForResult(Intent intent, int requestCode) {
        launchActivityInternal(intent, requestCode, false);
    }

    // A negative requestCode starts the activity without waiting for a result
    public void launchActivityInternal(final Intent intent, final int requestCode, final boolean anim) {
        if (intent == null) {
            return;
        }
        // Posting through runOnUiThread lets callers launch from any thread. A null intent is
        // ignored before anything is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: launchActivity passes -1 and anim false, giving a plain startActivity
                // with no transition. launchActivityForResult(intent, 100) reaches
                // startActivityForResult(intent, 100).
                if (requestCode < 0) {
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, requestCode);
                }
                if (anim) {
                    // The fade transition replaces the default animation and must follow the start
                    // call to apply to it.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
    }

    public void launchActivityAnim(Intent intent, boolean anim) {
        launchActivityInternal(intent, -1, anim);
    }

    public void clearDisposables() {
        if (disposables != null) {
            // dispose, unlike the clear used by SimpleFragment, also finishes the composite
            // itself, matching its single call from onDestroy.
            disposables.dispose();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity and SimpleActivity call super.onCreate before their init hooks, so
        // apiService is already set when those hooks run.
        apiService = MsApplication.getAppComponent().getApiService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDisposables();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.log(TAG, "onRestoreInstanceState called.");
        // Static fields are lost if the process is killed while the activity is in the background.
        // These reads restore them from keys written in onSaveInstanceState, so each key string
        // must match its counterpart there exactly.
        MsApplication.userId = savedInstanceState.getString("sCallId");
        MsApplication.customerId = savedInstanceState.getString("sCustomId");
        MsApplication.token = savedInstanceState.getString("sToken");
        MsApplication.networkType = savedInstanceState.getString("sCurrentNet");
        MsApplication.isMale = savedInstanceState.getBoolean("sIsMale");
        MsApplication.imToken = savedInstanceState.getString("tokenIM");
        MsApplication.appKey = savedInstanceState.getString("mRegId");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each session field is stored under the key that onRestoreInstanceState reads back.
        outState.putString("sCallId", MsApplication.userId);
        outState.putString("sCustomId", MsApplication.customerId);
        outState.putString("sToken", MsApplication.token);
        outState.putString("sCurrentNet", MsApplication.networkType);
        outState.putBoolean("sIsMale", MsApplication.isMale);
        outState.putString("tokenIM", MsApplication.imToken);
        outState.putString("mRegId", MsApplication.appKey);
        LogUtils.log(TAG, "onRestoreInstanceState called.");
    }
}
