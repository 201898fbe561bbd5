/*
 * Drives the main settings screen for edge gestures. A master switch sends "start" or "end"
 * commands to FluidService_Nav. Three edge rows (bottom, right, left) each open a bottom sheet
 * that toggles that edge and links to an editor for its quick and hold actions. The master state
 * is stored under "enable" in the "data" preferences, and each edge's settings live in their own
 * preference singletons. onResume checks the stored switch against accessibility status and
 * whether the service is running. Overlay and accessibility permissions come from system settings
 * screens opened with request codes 2, 3 and 100, and onActivityResult handles what comes back.
 */
package com.welridor.xbarnavigation;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welridor.xbarnavigation.adsmob.AdmobController;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotEnable_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftEnable_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightEnable_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightQuick_Navigation;
import com.google.android.gms.ads.AdView;

import company.librate.RateDialog;

/**
 * All views, dialogs and the preference editor are fields so that anonymous listeners built in
 * onCreate and lsClick can still reach them after the method that built them returns.
 */
public class MainActivity extends AppCompatActivity {
    private AdView adView;
    /**
     * The three edge icons are tinted pink when their edge is enabled and gray when it is not;
     * swOn shows the on or off drawable for the master switch.
     */
    private ImageView imRight, imBot,imLeft,swOn,imPolicy;
    /**
     * A new sheet is built on every tap of an edge row; the field lets that sheet's own row
     * listeners dismiss it.
     */
    private BottomSheetDialog dialogRight, dialogBot, dialogLeft;
    /**
     * Holds the accessibility permission dialog, reassigned on each call to showDialogPermission
     * so the OK listener dismisses the current one.
     */
    private Dialog dialog;
    /**
     * Backed by the "data" preferences file; the editor is created once in onCreate and reused,
     * and each write uses commit, which is synchronous.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private RelativeLayout lyBot, lyRight, lyLeft;
    /**
     * Mirrors the master switch: reread from "enable" in onResume, flipped by swOn, and checked by
     * the edge toggles to decide whether to send a per-edge command to the service.
     */
    private boolean isEnable = false;
    /**
     * Shown while the countdown timers in onActivityResult wait for overlay permission to be
     * reported after returning from settings.
     */
    private ProgressDialog progressDialog;
    private RateDialog rateDialog;
    /**
     * Each shows a "quick , hold" summary of one edge's actions, filled in by initData.
     */
    private TextView tvContentBot,tvContentLeft,tvContentRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The editor must exist before the swOn listener can fire, because that listener writes
        // "enable" through it.
        editor = preferences.edit();

        // initView has to run before the ad banner call below, which uses the adView it looks up.
        initView();
        // At startup on API 23+, prompts for overlay permission if it is missing; "Yes" opens
        // settings with request code 2.
        checkOverlay();
        AdmobController.adBanner(adView, getResources().getString(R.string.appID), this);
        swOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching off delivers an "end" action through startService, so the running
                // service receives it as a start command rather than being stopped directly.
                if (isEnable) {
                    isEnable = false;
                    Intent intent = new Intent(MainActivity.this, FluidService_Nav.class);
                    intent.setAction("end");
                    startService(intent);
                    swOn.setImageResource(R.drawable.off);
                } else {
                    isEnable = true;
                    // On API 23 and above, overlay permission is checked before accessibility;
                    // below 23, only accessibility is checked. With both granted, the gestures
                    // start. The icon turns on and true is stored even while a permission dialog
                    // is still pending.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(MainActivity.this))
                            checkOverlayEdit();
                        else if (!AppUtil_Navigation.isAccessibilitySettingsOn(MainActivity.this)) {
                            showDialogPermission();
                        } else {
                            startService(new Intent(MainActivity.this, FluidService_Nav.class).setAction("start"));
                        }
                    } else if (!AppUtil_Navigation.isAccessibilitySettingsOn(MainActivity.this)) {
                        showDialogPermission();
                    } else {
                        startService(new Intent(MainActivity.this, FluidService_Nav.class).setAction("start"));
                    }
                    swOn.setImageResource(R.drawable.on);
                }
                // Written in both branches, so the stored flag always matches the icon; onResume
                // may later force it back to false.
                editor.putBoolean("enable", isEnable);
                editor.commit();
            }
        });
    }
    /**
     * One listener is shared by the three edge rows and the policy icon and dispatches on the view
     * id. Each edge case inflates dialog_bot into a new sheet. The bottom case keeps the layout's
     * own title, while the right and left cases overwrite it.
     */
    private View.OnClickListener lsClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.lyBot:
                    dialogBot = new BottomSheetDialog(MainActivity.this);
                    dialogBot.setContentView(R.layout.dialog_bot);
                    final ImageView imSwitch = dialogBot.findViewById(R.id.imSwitch);
                    // A one-element array lets the anonymous switch listener flip the value, since
                    // captured locals must be effectively final; it starts from the stored
                    // bottom-edge flag.
                    final boolean[] isEnableBot = {SharePreBotEnable_Navigation.getInstance(MainActivity.this).getAction()};
                    if (isEnableBot[0]) {
                        imSwitch.setImageResource(R.drawable.on);
                    } else {
                        imSwitch.setImageResource(R.drawable.off);
                    }
                    imSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The main-screen icon tint and the stored flag change whatever the
                            // master switch is; a service command is sent only while isEnable is
                            // true.
                            if (isEnableBot[0]) {
                                isEnableBot[0] = false;
                                imSwitch.setImageResource(R.drawable.off);
                                imBot.setColorFilter(Color.GRAY);
                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService_Nav.class);
                                    intent.setAction("end_bot");
                                    startService(intent);
                                }

                            } else {
                                isEnableBot[0] = true;
                                imSwitch.setImageResource(R.drawable.on);
                                imBot.setColorFilter(getResources().getColor(R.color.pink));
                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService_Nav.class);
                                    intent.setAction("start_bot");
                                    startService(intent);
                                }
                            }
                            // The bottom toggle saves its new state but is not followed by
                            // resetService, unlike the right and left toggles.
                            SharePreBotEnable_Navigation.getInstance(MainActivity.this).addAction(isEnableBot[0]);
                        }
                    });
                    LinearLayout lyQuick, lyHold;
                    lyQuick = dialogBot.findViewById(R.id.lyQuick);
                    lyHold = dialogBot.findViewById(R.id.lyHold);
                    TextView tvHold, tvQuick;
                    tvHold = dialogBot.findViewById(R.id.tvHold);
                    tvQuick = dialogBot.findViewById(R.id.tvQuick);
                    // Any stored action that contains "com." is treated as a package name and
                    // shown as that app's name; anything else is shown as stored.
                    String textQuick = SharePreBotQuick_Navigation.getInstance(MainActivity.this).getAction();
                    if (textQuick.contains("com.")) {
                        textQuick = AppUtil_Navigation.getAppName(MainActivity.this, textQuick);
                    }
                    String textHold = SharePreBotHold_Navigation.getInstance(MainActivity.this).getAction();
                    if (textHold.contains("com.")) {
                        textHold = AppUtil_Navigation.getAppName(MainActivity.this, textHold);
                    }
                    tvHold.setText(textHold);
                    tvQuick.setText(textQuick);
                    // The quick and hold rows open EditActionActivity_Nav with extras type
                    // ("typequick" or "typehold") and position ("bottom", "right" or "left"). The
                    // sheet is dismissed, and on return onResume calls initData, so the main
                    // summaries show the edited values.
                    lyQuick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, EditActionActivity_Nav.class);
                            intent.putExtra("type", "typequick");
                            intent.putExtra("position", "bottom");
                            startActivity(intent);
                            dialogBot.dismiss();
                        }
                    });
                    lyHold.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, EditActionActivity_Nav.class);
                            intent.putExtra("type", "typehold");
                            intent.putExtra("position", "bottom");
                            startActivity(intent);
                            dialogBot.dismiss();
                        }
                    });
                    dialogBot.show();
                    break;
                case R.id.lyRight:
                    // The right edge follows the bottom flow with its own preference singletons,
                    // the "start_right"/"end_right" commands and a "RIGHT EDGE" title.
                    dialogRight = new BottomSheetDialog(MainActivity.this);
                    dialogRight.setContentView(R.layout.dialog_bot);
                    final ImageView imSwitch1 = dialogRight.findViewById(R.id.imSwitch);
                    // Read fresh from preferences each time the sheet opens, so the switch
                    // reflects any change made the last time it was shown.
                    final boolean[] isEnableRight = {SharePreRightEnable_Navigation.getInstance(MainActivity.this).getAction()};
                    if (isEnableRight[0]) {
                        imSwitch1.setImageResource(R.drawable.on);
                    } else {
                        imSwitch1.setImageResource(R.drawable.off);
                    }
                    imSwitch1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isEnableRight[0]) {
                                isEnableRight[0] = false;
                                imSwitch1.setImageResource(R.drawable.off);
                                imRight.setColorFilter(Color.GRAY);
                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService_Nav.class);
                                    intent.setAction("end_right");
                                    startService(intent);
                                }
                            } else {
                                isEnableRight[0] = true;
                                imSwitch1.setImageResource(R.drawable.on);
                                imRight.setColorFilter(getResources().getColor(R.color.pink));
                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService_Nav.class);
                                    intent.setAction("start_right");
                                    startService(intent);
                                }
                            }
                            SharePreRightEnable_Navigation.getInstance(MainActivity.this).addAction(isEnableRight[0]);
                            // After storing the new right-edge state, the service is brought in
                            // line with the main switch.
                            resetService();
                        }
                    });
                    LinearLayout lyQuick1, lyHold1;
                    lyQuick1 = dialogRight.findViewById(R.id.lyQuick);
                    lyHold1 = dialogRight.findViewById(R.id.lyHold);
                    TextView tvTextRight = dialogRight.findViewById(R.id.tvTitle);
                    // The bottom, right and left sheets all use the same layout, so only this
                    // title text tells the user which edge is open.
                    tvTextRight.setText("RIGHT EDGE");
                    TextView tvHold1, tvQuick1;
                    tvHold1 = dialogRight.findViewById(R.id.tvHold);
                    tvQuick1 = dialogRight.findViewById(R.id.tvQuick);
                    String textQuick1 = SharePreRightQuick_Navigation.getInstance(MainActivity.this).getAction();
                    if (textQuick1.contains("com.")) {
                        textQuick1 = AppUtil_Navigation.getAppName(MainActivity.this, textQuick1);
                    }
                    String textHold1 = SharePreRightHold_Navigation.getInstance(MainActivity.this).getAction();
                    if (textHold1.contains("com.")) {
                        textHold1 = AppUtil_Navigation.getAppName(MainActivity.this, textHold1);
                    }
                    tvHold1.setText(textHold1);
                    tvQuick1.setText(textQuick1);
                    lyQuick1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, EditActionActivity_Nav.class);
                            intent.putExtra("type", "typequick");
                            intent.putExtra("position", "right");
                            startActivity(intent);
                            dialogRight.dismiss();
                        }
                    });
                    lyHold1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, EditActionActivity_Nav.class);
                            intent.putExtra("type", "typehold");
                            intent.putExtra("position", "right");
                            startActivity(intent);
                            dialogRight.dismiss();
                        }
                    });
                    dialogRight.show();
                    break;
                case R.id.lyLeft:
                    // The left edge repeats the right-edge flow with the left singletons and the
                    // "start_left"/"end_left" commands; here the rows are looked up before the
                    // switch, which changes nothing.
                    dialogLeft = new BottomSheetDialog(MainActivity.this);
                    dialogLeft.setContentView(R.layout.dialog_bot);
                    LinearLayout lyQuick2, lyHold2;
                    lyQuick2 = dialogLeft.findViewById(R.id.lyQuick);
                    lyHold2 = dialogLeft.findViewById(R.id.lyHold);
                    final ImageView imSwitch2 = dialogLeft.findViewById(R.id.imSwitch);
                    final boolean[] isEnableLeft = {SharePreLeftEnable_Navigation.getInstance(MainActivity.this).getAction()};
                    if (isEnableLeft[0]) {
                        imSwitch2.setImageResource(R.drawable.on);
                    } else {
                        imSwitch2.setImageResource(R.drawable.off);
                    }
                    imSwitch2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isEnableLeft[0]) {
                                isEnableLeft[0] = false;
                                imSwitch2.setImageResource(R.drawable.off);
                                imLeft.setColorFilter(Color.GRAY);
                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService_Nav.class);
                                    intent.setAction("end_left");
                                    startService(intent);
                                }
                            } else {
                                isEnableLeft[0] = true;
                                imSwitch2.setImageResource(R.drawable.on);
                                imLeft.setColorFilter(getResources().getColor(R.color.pink));
                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService_Nav.class);
                                    intent.setAction("start_left");
                                    startService(intent);
                                }
                            }
                            SharePreLeftEnable_Navigation.getInstance(MainActivity.this).addAction(isEnableLeft[0]);
                            // As on the right edge, the service is brought in line with the master
                            // switch after the left state is stored.
                            resetService();
                        }
                    });
                    TextView tvLeftTitle = dialogLeft.findViewById(R.id.tvTitle);
                    tvLeftTitle.setText("LEFT EDGE");
                    TextView tvHold2, tvQuick2;
                    tvHold2 = dialogLeft.findViewById(R.id.tvHold);
                    tvQuick2 = dialogLeft.findViewById(R.id.tvQuick);
                    String textQuick2 = SharePreLeftQuick_Navigation.getInstance(MainActivity.this).getAction();
                    if (textQuick2.contains("com.")) {
                        textQuick2 = AppUtil_Navigation.getAppName(MainActivity.this, textQuick2);
                    }
                    String textHold2 = SharePreLeftHold_Navigation.getInstance(MainActivity.this).getAction();
                    if (textHold2.contains("com.")) {
                        textHold2 = AppUtil_Navigation.getAppName(MainActivity.this, textHold2);
                    }
                    tvHold2.setText(textHold2);
                    tvQuick2.setText(textQuick2);
                    lyQuick2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, EditActionActivity_Nav.class);
                            intent.putExtra("type", "typequick");
                            intent.putExtra("position", "left");
                            startActivity(intent);
                            dialogLeft.dismiss();
                        }
                    });
                    lyHold2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, EditActionActivity_Nav.class);
                            intent.putExtra("type", "typehold");
                            intent.putExtra("position", "left");
                            startActivity(intent);
                            dialogLeft.dismiss();
                        }
                    });
                    dialogLeft.show();
                    break;
                case R.id.imPolicy:
                    // Opens the policy string resource as a URI with ACTION_VIEW, handing it to
                    // whichever app handles that link.
                    Uri uri = Uri.parse(getResources().getString(R.string.policy));
                    Intent intentLink = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intentLink);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the summaries pick up actions changed in EditActionActivity_Nav.
        initData();
        // Without accessibility the feature cannot run: the stored flag is cleared, a running
        // service is stopped, and the switch shows off.
        if (!AppUtil_Navigation.isAccessibilitySettingsOn(this)) {
            editor.putBoolean("enable", false);
            editor.commit();
            // Class.toString returns "class " plus the fully qualified name, so stripping that
            // prefix gives "com.welridor.xbarnavigation.FluidService_Nav", which checkService
            // compares with the running services.
            if (checkService(FluidService_Nav.class.toString().replace("class ", ""))) {
                stopService(new Intent(this, FluidService_Nav.class));
            }
            isEnable = false;
            swOn.setImageResource(R.drawable.off);
        } else {
            // Accessibility is on but the service is not running, so the stored flag is cleared;
            // the field itself is updated just below from preferences.
            if (!checkService(FluidService_Nav.class.toString().replace("class ", ""))) {
                swOn.setImageResource(R.drawable.off);
                editor.putBoolean("enable", false);
                editor.commit();
            }
        }
        // The final switch state comes from preferences after both branches above. Example: with
        // accessibility on and the service running, nothing was cleared, so the value from the
        // last toggle is kept.
        isEnable = preferences.getBoolean("enable", false);
        if (isEnable) {
            swOn.setImageResource(R.drawable.on);
        } else {
            swOn.setImageResource(R.drawable.off);
        }
        // Edge tints follow each edge's stored flag on its own, whether or not the master switch
        // is on.
        if (SharePreBotEnable_Navigation.getInstance(MainActivity.this).getAction()) {
            imBot.setColorFilter(getResources().getColor(R.color.pink));
        } else {
            imBot.setColorFilter(Color.GRAY);
        }
        if (SharePreRightEnable_Navigation.getInstance(MainActivity.this).getAction()) {
            imRight.setColorFilter(getResources().getColor(R.color.pink));
        } else {
            imRight.setColorFilter(Color.GRAY);
        }
        if (SharePreLeftEnable_Navigation.getInstance(MainActivity.this).getAction()) {
            imLeft.setColorFilter(getResources().getColor(R.color.pink));
        } else {
            imLeft.setColorFilter(Color.GRAY);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 comes from checkOverlay. If permission is not yet reported on return, the
        // screen polls once a second for up to 15 seconds, stopping as soon as it is granted. If
        // it is still denied at the end, it prompts again. If permission is already granted on
        // return, nothing is shown.
        if (requestCode == 2 && !Settings.canDrawOverlays(MainActivity.this)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            CountDownTimer countDownTimer = new CountDownTimer(15000, 1000) {
                @Override
                public void onTick(long l) {
                    if (Settings.canDrawOverlays(MainActivity.this)) {
                        cancel();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    if (!Settings.canDrawOverlays(MainActivity.this))
                        checkOverlay();
                }
            };
            countDownTimer.start();
        }
        // Request code 3 comes from checkOverlayEdit, reached from the master switch. The timer
        // runs even when permission is already granted, and on a tick that sees permission it goes
        // on with the switch-on path: the accessibility dialog if needed, otherwise "start".
        if (requestCode == 3) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            CountDownTimer countDownTimer = new CountDownTimer(15000, 1000) {
                @Override
                public void onTick(long l) {
                    if (Settings.canDrawOverlays(MainActivity.this)) {
                        cancel();
                        progressDialog.dismiss();
                        if (!AppUtil_Navigation.isAccessibilitySettingsOn(MainActivity.this)) {
                            showDialogPermission();
                        } else {
                            Intent intent = new Intent(MainActivity.this, FluidService_Nav.class);
                            intent.setAction("start");
                            startService(intent);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    // Timeout without permission goes back to the startup prompt, whose request
                    // code 2 leads to the first branch above rather than continuing the switch-on
                    // path.
                    if (!Settings.canDrawOverlays(MainActivity.this))
                        checkOverlay();
                }
            };
            countDownTimer.start();
        }
        // Request code 100 comes from the accessibility dialog. Only RESULT_CANCELED is handled;
        // any other result code does nothing.
        if (requestCode == 100) {
            if (resultCode == RESULT_CANCELED) {
                if (AppUtil_Navigation.isAccessibilitySettingsOn(this)) {
                    Intent intent = new Intent(MainActivity.this, FluidService_Nav.class);
                    intent.setAction("start");
                    startService(intent);
                } else {
                    Toast.makeText(MainActivity.this, "Permission to be denied", Toast.LENGTH_SHORT).show();
                    // Showing the non-cancelable dialog again keeps the user cycling between it
                    // and settings until accessibility is enabled.
                    showDialogPermission();
                }
            }
        }
    }

    /**
     * Builds a titleless dialog with a transparent window background so only the layout's own
     * content shows. Because it cannot be cancelled, back or an outside touch will not close it;
     * tvOk is its only exit, and it opens accessibility settings with request code 100.
     */
    private void showDialogPermission() {
        dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_permission);
        dialog.setCancelable(false);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivityForResult(intent, 100);
            }
        });
        dialog.show();
    }

    /**
     * Builds each edge's "quick , hold" summary from its two stored actions, replacing
     * package-like values with app names; for example, a quick label stored as text and a hold
     * package name give "label , app name".
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        String textLeftQuick=SharePreLeftQuick_Navigation.getInstance(MainActivity.this).getAction();
        if (textLeftQuick.contains("com.")) {
            textLeftQuick = AppUtil_Navigation.getAppName(MainActivity.this, textLeftQuick);
        }
        String textLeftHold=SharePreLeftHold_Navigation.getInstance(MainActivity.this).getAction();
        if (textLeftHold.contains("com.")) {
            textLeftHold = AppUtil_Navigation.getAppName(MainActivity.this, textLeftHold);
        }
        tvContentLeft.setText(textLeftQuick+" , "+textLeftHold);

        String textRightQuick=SharePreRightQuick_Navigation.getInstance(MainActivity.this).getAction();
        if (textRightQuick.contains("com.")) {
            textRightQuick = AppUtil_Navigation.getAppName(MainActivity.this, textRightQuick);
        }
        String textRightHold=SharePreRightHold_Navigation.getInstance(MainActivity.this).getAction();
        if (textRightHold.contains("com.")) {
            textRightHold = AppUtil_Navigation.getAppName(MainActivity.this, textRightHold);
        }
        tvContentRight.setText(textRightQuick+" , "+textRightHold);

        String textBotQuick=SharePreBotQuick_Navigation.getInstance(MainActivity.this).getAction();
        if (textBotQuick.contains("com.")) {
            textBotQuick = AppUtil_Navigation.getAppName(MainActivity.this, textBotQuick);
        }
        String textBotHold=SharePreBotHold_Navigation.getInstance(MainActivity.this).getAction();
        if (textBotHold.contains("com.")) {
            textBotHold = AppUtil_Navigation.getAppName(MainActivity.this, textBotHold);
        }
        tvContentBot.setText(textBotQuick+" , "+textBotHold);
    }

    /**
     * Does nothing below API 23 or when overlay permission is already granted. "No" only closes
     * the prompt and leaves the permission off.
     */
    private void checkOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(MainActivity.this)) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Notification")
                        .setCancelable(false)
                        .setMessage("Application need manager overlay permission, you can turn on this permission ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 2);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Same check as checkOverlay but used from the master switch: "Yes" uses request code 3 so the
     * result continues the switch-on path, and "No" finishes the activity.
     */
    private void checkOverlayEdit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(MainActivity.this)) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Notification")
                        .setCancelable(false)
                        .setMessage("Permission SYSTEM_ALERT has rejected. Click YES to Please add this permission or Click No to edit app!")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 3);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                MainActivity.this.finish();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated activity_main layout;
     * it also registers lsClick on the three edge rows and the policy icon.
     */
    private void initView(){
        adView=findViewById(R.id.ad_view);
        imPolicy=findViewById(R.id.imPolicy);
        // Created here so onBackPressed can check isRate; it is built with an empty string and
        // true.
        rateDialog=new RateDialog(this,"",true);
        imRight = findViewById(R.id.imRight);
        imBot = findViewById(R.id.imBot);
        imLeft = findViewById(R.id.imLeft);
        swOn = findViewById(R.id.swOn);
        lyBot = findViewById(R.id.lyBot);
        lyRight = findViewById(R.id.lyRight);
        lyLeft = findViewById(R.id.lyLeft);
        tvContentBot = findViewById(R.id.tvContentBot);
        tvContentLeft = findViewById(R.id.tvContentLeft);
        tvContentRight = findViewById(R.id.tvContentRight);
        lyBot.setOnClickListener(lsClick);
        lyRight.setOnClickListener(lsClick);
        lyLeft.setOnClickListener(lsClick);
        imPolicy.setOnClickListener(lsClick);
    }

    /**
     * Returns true on the first running service whose class name matches, ignoring case, and false
     * if none match or the list is empty; Integer.MAX_VALUE asks for the full list.
     */
    public boolean checkService(String serviceName) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (runningServiceInfo.service.getClassName().toUpperCase().equals(serviceName.toUpperCase()))
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Until the rate dialog reports it has been rated, back shows it instead of leaving; after
        // that back works normally.
        if(!rateDialog.isRate()){
            rateDialog.show();
        }else {
            super.onBackPressed();
        }
    }
    /**
     * Brings the service in line with the main switch after an edge's own command: while the
     * switch is off a listed service is stopped; while it is on, a service that is not listed is
     * started with an intent that carries no action.
     */
    private void resetService() {
        // Both conditions read isEnable when the method runs, so at most one of the two branches
        // acts on a given call.
        if (!isEnable && checkService(FluidService_Nav.class.toString().replace("class ", ""))) {
            stopService(new Intent(MainActivity.this, FluidService_Nav.class));
        }
        if (isEnable && !checkService(FluidService_Nav.class.toString().replace("class ", ""))) {
            startService(new Intent(MainActivity.this, FluidService_Nav.class));
        }
    }
}
