/*
 * Shows an AlertDialog whose single-line field is prefilled with MsApplication.hostUrl and, on OK,
 * saves the trimmed text to the preferences; hostUrl in memory is not changed here.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.melvovia.siyue.app.MsApplication;

/**
 * Hidden tool: edits the server address stored under "url_formal". The app reads it at start, so
 * a new address takes effect on the next launch.
 */
public class ChooseAddressDialog {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialog show() {
            final EditText input = new EditText(context);
            input.setSingleLine();
            input.setText(MsApplication.hostUrl);
            // The title is the preference key itself.
            return new AlertDialog.Builder(context)
                    .setTitle("url_formal")
                    .setView(input)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = input.getText().toString().trim();
                            // Blank or whitespace-only input is ignored, leaving the stored
                            // address as it was; Cancel saves nothing.
                            if (!TextUtils.isEmpty(url)) {
                                MsApplication.getPreferences().putString("url_formal", url);
                            }
                        }
                    })
                    .show();
        }
    }
}
