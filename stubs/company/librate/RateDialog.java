/*
 * Stand-in for the company.librate rate dialog, which no registry serves. It asks the user to rate
 * the app: "Rate" opens the app's store page and is remembered, so isRate() answers true from then
 * on; "Not now" lets the user go without rating.
 */
package company.librate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateDialog {
    private static final String KEY_RATED = "rated";
    private Context context;
    private boolean finishOnLater;

    /**
     * The String is kept as the caller passes it; this stand-in has no use for it. With
     * finishOnLater, "Not now" closes the activity the dialog was built with.
     */
    public RateDialog(Context context, String text, boolean finishOnLater) {
        this.context = context;
        this.finishOnLater = finishOnLater;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
    }

    public boolean isRate() {
        return preferences().getBoolean(KEY_RATED, false);
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you like this app, please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences().edit().putBoolean(KEY_RATED, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishOnLater && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .show();
    }
}
