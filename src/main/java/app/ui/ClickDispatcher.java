/*
 * Routes clicks from many screens, dialogs and fragments through one View.OnClickListener. Each
 * instance pairs a target object with an integer kind fixed at construction. onClick switches on
 * that kind, casts the target to the matching type and runs that screen's action. Actions include
 * navigation, back presses, form checks with error display, VPN certificate import and connection
 * setup, and a speed test start. Any kind without a case goes to ClickTarget.handleClick.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.database.DatabaseHelper;
import app.dialog.ConfirmDialogFragment;
import live.category.LiveCategoryDialogFragment;
import app.download.DownloadFileTask;
import app.fragment.violations.UiThreadRunnable;
import app.home.CategoryFragment2;
import app.home.LoginFragment;
import app.home.UpdateParentalPasswordFragment;
import app.jobs.UpdateParentalPasswordCoroutineKt;
import app.vpn.DownloadCompleteHandler;
import vpn.VpnConnectionManager;
import app.player.PlayerActivity;
import app.player.PlayerDialogFragment;
import app.repository.AppRepository;
import speedtest.SpeedTestTask;
import app.util.AppUtilsKt;
import app.util.CustomToast;
import app.util.ProgressDialogHelper;
import app.util.StoragePermissionHelper;
import app.util.StorageUtils;
import app.util.SupportMailer;
import app.ui.click.ErrorLogger;
import app.widget.ClickTarget;
import com.velbevel.devplayer.activities.AboutActivity;
import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.AppUpdateActivity;
import com.velbevel.devplayer.activities.EnterActivity;
import com.velbevel.devplayer.activities.M3uLoginActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.activities.OtherAppActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.activities.PlayerSelectionActivity;
import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity;
import com.velbevel.devplayer.viewmodels.StreamCatViewModel;
import com.velbevel.devplayer.vpn.activties.AddedVpnCertificateActivity;
import com.velbevel.devplayer.vpn.activties.ConnectVpnActivity;
import com.velbevel.devplayer.vpn.activties.ImportVpnActivity;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;
import com.velbevel.devplayer.vpn.activties.VpnLoginActivity;
import com.velbevel.devplayer.vpn.models.VpnModel;
import com.velbevel.ndplayer.activities.MainActivity;
import com.lplay.lplayer.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.MarkedItemList;
import com.github.angads25.filepicker.view.FilePickerDialog;

import java.util.Arrays;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import xyz.velbevel.openvpn.VPNModel;

/**
 * A dispatcher for click view.
 */
public final class ClickDispatcher implements View.OnClickListener {

    // Selects which handler in onClick runs for the target.
    public final int kind;
    /**
     * The object the chosen handler acts on; its runtime type must match what the case for kind
     * casts it to.
     */
    public final Object target;

    /**
     * Both values are final, so one instance always runs the same handler on the same target for
     * its whole life.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each case casts target to one concrete type, so a dispatcher built with a kind whose case
     * expects another type throws ClassCastException on the first click. The view argument is read
     * only by the default branch.
     */
    @Override
    public final void onClick(View view) {
        // Kinds 0 to 27 have their own cases and each ends with return. Every other value,
        // negative ones included, falls to default.
        switch (this.kind) {
            case 0: {
                AboutActivity activity = (AboutActivity) this.target;
                try {
                    // The action string is the standard ACTION_VIEW, so the system picks an app
                    // that can open the parsed URI.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://t.me/"));
                    // startActivity can throw when no app handles the intent; the catch only
                    // prints the trace, so the click then does nothing visible.
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                AccountInfoActivity activity = (AccountInfoActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 2: {
                AddedExternalPlayerActivity activity = (AddedExternalPlayerActivity) this.target;
                activity.onAddPlayerClick();
                return;
            }
            case 3: {
                AppUpdateActivity activity = (AppUpdateActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 4: {
                M3uLoginActivity activity = (M3uLoginActivity) this.target;
                activity.submitLogin();
                return;
            }
            case 5: {
                MultiUserActivity activity = (MultiUserActivity) this.target;
                // Opens EnterActivity on top of the current one without finishing it, so back
                // returns to MultiUserActivity.
                activity.startActivity(new Intent(activity, EnterActivity.class));
                return;
            }
            case 6: {
                OtherAppActivity activity = (OtherAppActivity) this.target;
                // Passes the activity's mediaPlayerPackage field straight to SupportMailer, which
                // receives the package to show in the store.
                SupportMailer.INSTANCE.openPlayStore(activity, activity.mediaPlayerPackage);
                return;
            }
            case 7: {
                ParentalControlActivity activity = (ParentalControlActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 8: {
                PlayerSelectionActivity activity = (PlayerSelectionActivity) this.target;
                // Opens the external player list on top of the selection screen; the selection
                // screen stays on the back stack.
                activity.startActivity(new Intent(activity, ShowExternalPlayerListActivity.class));
                return;
            }
            case 9: {
                RecordingActivity activity = (RecordingActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 10: {
                ShowExternalPlayerListActivity activity = (ShowExternalPlayerListActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 11: {
                SpeedTestActivity activity = (SpeedTestActivity) this.target;
                // The view lookup goes through the activity's cached finder, which may return
                // null, so every use below is null-checked except the chart layout.
                Button testButton = (Button) activity.findCachedViewById(R.id.test_button);
                if (testButton != null) {
                    // Disabling the button first keeps repeated taps from starting the same work
                    // twice while the test runs.
                    testButton.setEnabled(false);
                }
                try {
                    // The task is created and started only when the field is null, so later clicks
                    // reuse the running or finished task rather than start another. The chart
                    // layout is then made visible with 0, View.VISIBLE.
                    if (activity.speedTestTask == null) {
                        (activity.speedTestTask = new SpeedTestTask()).start();
                    }
                    ((LinearLayout) activity.findCachedViewById(R.id.graph_chart)).setVisibility(0);
                    // "#.##" prints at most two decimals and drops trailing zeros, so 3.14159
                    // prints as 3.14 and 5.0 prints as 5.
                    DecimalFormat format = new DecimalFormat("#.##");
                    // A plain background thread runs the UiThreadRunnable with mode 2, handing it
                    // the activity and the shared formatter.
                    new Thread(new UiThreadRunnable(activity, format, 2)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a non-empty message is shown as a toast. An exception with a null or
                    // empty message is printed to the log and nothing else.
                    String message = e.getMessage();
                    if (message != null && message.length() != 0) {
                        CustomToast.factory.makeText(activity, message, 3000, 3).show();
                    }
                }
                return;
            }
            case 12: {
                StreamActivity activity = (StreamActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 13: {
                WelcomeActivity activity = (WelcomeActivity) this.target;
                activity.startActivity(new Intent(activity, MainActivity.class));
                return;
            }
            case 14: {
                LoginFragment fragment = (LoginFragment) this.target;
                // getContext returns null when the fragment is not attached, and then the support
                // email is skipped.
                Context context = fragment.getContext();
                if (context != null) {
                    SupportMailer.INSTANCE.sendSupportEmail(context, true);
                }
                return;
            }
            case 15: {
                CategoryFragment2 fragment = (CategoryFragment2) this.target;
                // Clearing the field and then calling filterCategories with an empty string resets
                // the list to its unfiltered state before the search bar is hidden.
                AppCompatEditText searchText = (AppCompatEditText) fragment.findViewCached(R.id.etSearchText);
                if (searchText != null) {
                    searchText.setText("");
                }
                fragment.filterCategories("");
                ConstraintLayout searchAppbar = (ConstraintLayout) fragment.findViewCached(R.id.searchAppbar);
                if (searchAppbar != null) {
                    // The search app bar is passed to ErrorLogger.hide with true once the text and
                    // filter have been cleared.
                    ErrorLogger.hide(searchAppbar, true);
                }
                return;
            }
            case 16: {
                UpdateParentalPasswordFragment fragment = (UpdateParentalPasswordFragment) this.target;
                EditText oldPasswordText = (EditText) fragment.findCachedViewById(R.id.etOldPassword);
                // String.valueOf on a null Editable gives the four-letter text "null", not an
                // empty string, so a field that cannot be found still passes the empty check
                // below.
                String oldPassword = String.valueOf(oldPasswordText != null ? oldPasswordText.getText() : null);
                EditText newPasswordText = (EditText) fragment.findCachedViewById(R.id.etNewPassword);
                String newPassword = String.valueOf(newPasswordText != null ? newPasswordText.getText() : null);
                EditText confirmPasswordText = (EditText) fragment.findCachedViewById(R.id.etConfirmPassword);
                String confirmPassword = String.valueOf(confirmPasswordText != null ? confirmPasswordText.getText() : null);
                // The checks run in a fixed order and only the first failing one shows an error:
                // old password, then new, then confirm, then that new equals confirm. Example: old
                // "1234", new "abcd", confirm "abce" passes the three empty checks and stops at
                // the mismatch, marking the confirm field.
                if (TextUtils.isEmpty(oldPassword)) {
                    EditText field = (EditText) fragment.findCachedViewById(R.id.etOldPassword);
                    String message = fragment.getString(R.string.required);
                    fragment.showFieldErrorWithMessage(field, message);
                } else if (TextUtils.isEmpty(newPassword)) {
                    EditText field = (EditText) fragment.findCachedViewById(R.id.etNewPassword);
                    String message = fragment.getString(R.string.required);
                    fragment.showFieldErrorWithMessage(field, message);
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    EditText field = (EditText) fragment.findCachedViewById(R.id.etConfirmPassword);
                    String message = fragment.getString(R.string.required);
                    fragment.showFieldErrorWithMessage(field, message);
                } else if (!Intrinsics.areEqual(newPassword, confirmPassword)) {
                    EditText field = (EditText) fragment.findCachedViewById(R.id.etConfirmPassword);
                    String message = fragment.getString(R.string.mismatch);
                    fragment.showFieldErrorWithMessage(field, message);
                } else {
                    StreamCatViewModel viewModel = fragment.getViewModelProvider();
                    AppRepository repository = viewModel.repository;
                    // The old password is checked against the stored parental password only after
                    // all form checks pass, so an empty or mismatched form never reaches the
                    // repository.
                    if (!Intrinsics.areEqual(oldPassword, repository.parentDatabase.getPassword())) {
                        EditText field = (EditText) fragment.findCachedViewById(R.id.etOldPassword);
                        String message = fragment.getString(R.string.invalid_password);
                        fragment.showFieldErrorWithMessage(field, message);
                    } else {
                        StreamCatViewModel updateViewModel = fragment.getViewModelProvider();
                        // Hands the new password to the coroutine helper with the view model. The
                        // success toast and field clearing below follow straight after this call
                        // returns.
                        UpdateParentalPasswordCoroutineKt.updateParentalPasswordCoroutine(updateViewModel, newPassword);
                        String message = fragment.getString(R.string.password_update_success_message);
                        CustomToast.Companion toast = CustomToast.Companion;
                        // The toast is built from the app-wide context held by AppActivity rather
                        // than the fragment, with a 3000 duration and style 1.
                        ToastHelper.show(AppActivity.AppContextHolder, toast, message, 3000, 1);
                        // All three fields are cleared after success so the same change cannot be
                        // resubmitted by tapping again.
                        EditText oldField = (EditText) fragment.findCachedViewById(R.id.etOldPassword);
                        if (oldField != null) {
                            oldField.setText("");
                        }
                        EditText newField = (EditText) fragment.findCachedViewById(R.id.etNewPassword);
                        if (newField != null) {
                            newField.setText("");
                        }
                        EditText confirmField = (EditText) fragment.findCachedViewById(R.id.etConfirmPassword);
                        if (confirmField != null) {
                            confirmField.setText("");
                        }
                    }
                }
                return;
            }
            case 17: {
                StreamLivePlayerExoActivity activity = (StreamLivePlayerExoActivity) this.target;
                activity.showChannelListDialog();
                return;
            }
            case 18: {
                PlayerDialogFragment dialog = (PlayerDialogFragment) this.target;
                dialog.dismiss();
                return;
            }
            case 19: {
                ConfirmDialogFragment dialog = (ConfirmDialogFragment) this.target;
                // The listener is optional; when none is set the click only dismisses the dialog.
                ConfirmDialogFragment.Listener listener = dialog.listener;
                if (listener != null) {
                    listener.onConfirm();
                }
                // The confirm callback runs before dismissal, so the listener still sees the
                // dialog as shown. getDialog can be null when no dialog is attached, and then
                // dismissal is skipped.
                Dialog shownDialog = dialog.getDialog();
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                return;
            }
            case 20: {
                LiveCategoryDialogFragment dialog = (LiveCategoryDialogFragment) this.target;
                // Next category (categoryIndex over PlayerActivity.categories), wrapping back to the first entry
                dialog.refreshStreams(true, false);
                return;
            }
            case 21: {
                AddedVpnCertificateActivity activity = (AddedVpnCertificateActivity) this.target;
                // Request code 300 is the value the certificate screen gets back in
                // onActivityResult. ImportVpnActivity sets RESULT_OK (-1) when it saves a
                // file-based entry.
                activity.startActivityForResult(new Intent(activity, ImportVpnActivity.class), 300);
                return;
            }
            case 22: {
                ConnectVpnActivity activity = (ConnectVpnActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 23: {
                ImportVpnActivity activity = (ImportVpnActivity) this.target;
                // When permissions are not yet granted the helper requests them and returns false,
                // and this click does nothing more.
                if (StoragePermissionHelper.INSTANCE.checkAndRequestStoragePermissions(activity)) {
                    // The radio_url button picks the source: checked means download from a URL,
                    // unchecked means use the file path shown in tvPath.
                    if (((RadioButton) activity.findViewById(R.id.radio_url)).isChecked()) {
                        EditText urlText = (EditText) activity.findViewById(R.id.editTextUrl);
                        // Like the password fields, a missing view gives the text "null", which is
                        // not empty and does not start with "http".
                        String url = String.valueOf(urlText != null ? urlText.getText() : null);
                        // An empty URL marks the field with an error, shakes it, focuses it, also
                        // by touch, and shows a toast. The URL is not downloaded.
                        if (TextUtils.isEmpty(url)) {
                            EditText errorField = (EditText) activity.findViewById(R.id.editTextUrl);
                            if (errorField != null) {
                                errorField.setError(activity.getString(R.string.required));
                            }
                            EditText shakeField = (EditText) activity.findViewById(R.id.editTextUrl);
                            if (shakeField != null) {
                                // Each step looks the field up again with findViewById and skips
                                // the step when the view is null.
                                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                                shakeField.startAnimation(animation);
                            }
                            EditText focusField = (EditText) activity.findViewById(R.id.editTextUrl);
                            if (focusField != null) {
                                focusField.requestFocus();
                            }
                            EditText touchFocusField = (EditText) activity.findViewById(R.id.editTextUrl);
                            if (touchFocusField != null) {
                                touchFocusField.requestFocusFromTouch();
                            }
                            String message = activity.getString(R.string.required);
                            CustomToast.Companion toast = CustomToast.Companion;
                            ToastHelper.show(AppActivity.AppContextHolder, toast, message, 3000, 3);
                        } else if (!StringsKt.startsWith(url, "http", false)) {
                            EditText shakeField = (EditText) activity.findViewById(R.id.editTextUrl);
                            if (shakeField != null) {
                                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                                shakeField.startAnimation(animation);
                            }
                            EditText focusField = (EditText) activity.findViewById(R.id.editTextUrl);
                            if (focusField != null) {
                                focusField.requestFocus();
                            }
                            EditText touchFocusField = (EditText) activity.findViewById(R.id.editTextUrl);
                            if (touchFocusField != null) {
                                touchFocusField.requestFocusFromTouch();
                            }
                            String message = activity.getString(R.string.url_not_valid);
                            CustomToast.Companion toast = CustomToast.Companion;
                            ToastHelper.show(AppActivity.AppContextHolder, toast, message, 3000, 3);
                        } else {
                            // The progress dialog goes up before the download starts; it is left
                            // to the task and its completion handler afterwards.
                            ProgressDialogHelper.INSTANCE.showProgressDialog(activity);
                            EditText downloadText = (EditText) activity.findViewById(R.id.editTextUrl);
                            String downloadUrl = String.valueOf(downloadText != null ? downloadText.getText() : null);
                            // Every URL download is saved under one fixed name in the app
                            // directory, so a new download replaces the earlier archive.
                            String savePath = StorageUtils.INSTANCE.getAppDirectory() + "/vpncertificate.zip";
                            File file = new File(savePath);
                            if (file.exists()) {
                                file.deleteOnExit();
                            }
                            // The download runs as an asynchronous task on the URL read from the
                            // field. DownloadCompleteHandler, built with the activity, is given to
                            // the task for completion.
                            new DownloadFileTask(savePath, activity, new DownloadCompleteHandler(activity)).execute(new String[]{downloadUrl});
                        }
                    } else {
                        TextView pathView = (TextView) activity.findViewById(R.id.tvPath);
                        String path = String.valueOf(pathView != null ? pathView.getText() : null);
                        // An empty path means no file has been chosen yet, so a toast asks for one
                        // and nothing is saved.
                        if (path.length() == 0) {
                            String message = activity.getString(R.string.please_select_file);
                            CustomToast.Companion toast = CustomToast.Companion;
                            ToastHelper.show(AppActivity.AppContextHolder, toast, message, 3000, 3);
                        } else {
                            // The path is split on "/" and the last piece is kept. For
                            // "/storage/vpn/office.ovpn" the pieces end with "office.ovpn".
                            List list = StringsKt.split(path, new String[]{"/"}, false, 0);
                            // Every ".ovpn" in that last piece is removed, case-sensitively, so
                            // "office.ovpn" gives "office". A path ending in "/" gives an empty
                            // name.
                            String name = StringsKt.replace((String) list.get(list.size() - 1), ".ovpn", "", false);
                            VpnModel model = new VpnModel();
                            // The full file path goes into the model's username field and the
                            // derived name into its server field before the entry is stored
                            // through DatabaseHelper.addVpn.
                            model.setUsername(path);
                            model.setServer(name);
                            DatabaseHelper databaseHelper = new DatabaseHelper(activity);
                            databaseHelper.addVpn(model);
                            // Result -1 is RESULT_OK; the caller that started this screen with
                            // request code 300 receives it once finish closes the screen.
                            activity.setResult(-1, new Intent());
                            activity.finish();
                        }
                    }
                }
                return;
            }
            case 24: {
                VPNConnectActivity activity = (VPNConnectActivity) this.target;
                if (StoragePermissionHelper.INSTANCE.checkAndRequestStoragePermissions(activity)) {
                    // When a connection is up, the same button disconnects and skips all form
                    // handling. The controller may be null, and then the click does nothing.
                    if (activity.connected) {
                        VpnConnectionManager controller = activity.connection;
                        if (controller != null) {
                            controller.disconnect();
                        }
                    } else {
                        EditText urlText = (EditText) activity.findCachedViewById(R.id.editTextUrl);
                        // All three inputs are trimmed, so a field holding only spaces counts as
                        // empty in the length checks below.
                        String path = StringsKt.trim((CharSequence) String.valueOf(urlText != null ? urlText.getText() : null)).toString();
                        EditText usernameText = (EditText) activity.findCachedViewById(R.id.editTextUsername);
                        String username = StringsKt.trim((CharSequence) String.valueOf(usernameText != null ? usernameText.getText() : null)).toString();
                        EditText passwordText = (EditText) activity.findCachedViewById(R.id.editTextPassword);
                        String password = StringsKt.trim((CharSequence) String.valueOf(passwordText != null ? passwordText.getText() : null)).toString();
                        // Messages are posted through runOnUiThread with UiThreadRunnable mode 1,
                        // even though a click already runs on the UI thread.
                        if (path.length() == 0) {
                            String message = activity.getString(R.string.please_select_file_or_url);
                            activity.runOnUiThread(new UiThreadRunnable(activity, message, 1));
                        } else if (!StringsKt.startsWith(path, "http", false) && !path.endsWith(".ovpn")) {
                            activity.runOnUiThread(new UiThreadRunnable(activity, "invalid path", 1));
                        } else {
                            // The new model is stored in the static VPNConnectActivity.model
                            // field, shared through the class and reached by the code that reads
                            // it later. Name and path both start as the entered path.
                            VPNModel newModel = new VPNModel();
                            VPNConnectActivity.model = newModel;
                            newModel.path = path;
                            newModel.name = path;
                            newModel.packageName = "com.lplay.lplayer";
                            // The same prefix test picks the certificate type, and the choice is
                            // written both to the model and to the "vpn_sharedpref" preferences;
                            // mode 0 is MODE_PRIVATE.
                            if (StringsKt.startsWith(path, "http", false)) {
                                VPNModel model = VPNConnectActivity.model;
                                if (model != null) {
                                    model.certificateType = "url";
                                }
                                SharedPreferences.Editor editor = activity.getSharedPreferences("vpn_sharedpref", 0)
                                        .edit();
                                editor.putString("certificateType", "url");
                                editor.apply();
                            } else {
                                VPNModel model = VPNConnectActivity.model;
                                if (model != null) {
                                    model.fileUri = activity.fileUri;
                                }
                                if (model != null) {
                                    model.certificateType = "file";
                                }
                                SharedPreferences.Editor editor = activity.getSharedPreferences("vpn_sharedpref", 0)
                                        .edit();
                                editor.putString("certificateType", "file");
                                editor.apply();
                                // The file branch also stores a false flag through
                                // VpnConnectionManager.saveBoolean before checking the file URI.
                                VpnConnectionManager.saveBoolean(activity, Boolean.FALSE);
                                // When AppUtilsKt.requiresFileUri is true, a file path alone is
                                // not enough and a picked file URI must exist. Without one the
                                // click returns early, before the path is saved to preferences.
                                if (AppUtilsKt.requiresFileUri() && activity.fileUri == null) {
                                    String message = activity.getString(R.string.please_select_file_or_url);
                                    activity.runOnUiThread(new UiThreadRunnable(activity, message, 1));
                                    return;
                                }
                            }
                            // The path is saved only after the type checks pass, and before the
                            // credential checks below, so a later missing username still leaves
                            // the new path stored.
                            SharedPreferences.Editor editor = activity.getSharedPreferences("vpn_sharedpref", 0).edit();
                            editor.putString("path", path);
                            editor.apply();
                            RadioButton radioYes = (RadioButton) activity.findCachedViewById(R.id.radio_yes);
                            // The radio buttons pick the auth mode. radio_yes needs both username
                            // and password and sets authType 2; radioPrivateKey needs only the
                            // password and sets authType 3; otherwise authType 1 with empty
                            // credentials.
                            if (radioYes != null && radioYes.isChecked()) {
                                if (username.length() == 0) {
                                    activity.showFieldError((EditText) activity.findCachedViewById(R.id.editTextUsername));
                                } else if (password.length() == 0) {
                                    activity.showFieldError((EditText) activity.findCachedViewById(R.id.editTextPassword));
                                } else {
                                    VPNModel model = VPNConnectActivity.model;
                                    if (model != null) {
                                        model.username = username;
                                    }
                                    if (model != null) {
                                        model.password = password;
                                    }
                                    if (model != null) {
                                        model.path = path;
                                    }
                                    if (model != null) {
                                        model.fileUri = activity.fileUri;
                                    }
                                    if (model != null) {
                                        // The model is persisted with saveVpnModel before
                                        // startConnection, so the saved copy holds the credentials
                                        // and auth type used for this attempt.
                                        model.authType = 2;
                                    }
                                    VpnConnectionManager.saveVpnModel(activity, model);
                                    activity.startConnection();
                                }
                            } else {
                                RadioButton radioPrivateKey = (RadioButton) activity.findCachedViewById(R.id.radioPrivateKey);
                                // Under the private key option an empty username is allowed; only
                                // the password is required.
                                if (radioPrivateKey != null && radioPrivateKey.isChecked()) {
                                    if (password.length() == 0) {
                                        activity.showFieldError((EditText) activity.findCachedViewById(R.id.editTextPassword));
                                    } else {
                                        VPNModel model = VPNConnectActivity.model;
                                        if (model != null) {
                                            model.username = username;
                                        }
                                        if (model != null) {
                                            model.password = password;
                                        }
                                        if (model != null) {
                                            model.path = path;
                                        }
                                        if (model != null) {
                                            model.fileUri = activity.fileUri;
                                        }
                                        if (model != null) {
                                            model.authType = 3;
                                        }
                                        VpnConnectionManager.saveVpnModel(activity, model);
                                        activity.startConnection();
                                    }
                                } else {
                                    // Without authentication the stored username and password are
                                    // blanked, so values typed earlier are not kept on the model.
                                    VPNModel model = VPNConnectActivity.model;
                                    if (model != null) {
                                        model.username = "";
                                    }
                                    if (model != null) {
                                        model.password = "";
                                    }
                                    if (model != null) {
                                        model.authType = 1;
                                    }
                                    if (model != null) {
                                        model.fileUri = activity.fileUri;
                                    }
                                    // This branch calls startConnection straight after setting the
                                    // fields on the shared static model, without a saveVpnModel
                                    // call.
                                    activity.startConnection();
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 25: {
                VpnLoginActivity activity = (VpnLoginActivity) this.target;
                // Passes true to saveProfile; the click does nothing else.
                activity.saveProfile(true);
                return;
            }
            case 26: {
                FilePickerDialog dialog = (FilePickerDialog) this.target;
                // MarkedItemList's map is private: its keys are read through getSelectedPaths()
                Set<String> keys = new LinkedHashSet<>(Arrays.asList(MarkedItemList.getSelectedPaths()));
                // The LinkedHashSet drops repeated paths while keeping selection order, so the
                // array is sized to the distinct count and the loop fills every slot. Selecting
                // "/a", "/b", "/a" gives an array of two, "/a" then "/b".
                String[] paths = new String[keys.size()];
                int index = 0;
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    paths[index] = iterator.next();
                    index++;
                }
                // FilePickerDialog.callbacks is private in filepicker 1.1.1:
                // DialogSelectionListener listener = dialog.callbacks;
                // if (listener != null) {
                //     listener.onSelectedFilePaths(paths);
                // }
                dialog.dismiss();
                // The picker dialog is dismissed once the selected paths have been copied into the
                // array.
                return;
            }
            // Kind 27 has no active statements; the click is consumed and onClick returns with no
            // effect.
            case 27: {
                // StyledPlayerControlView.SettingViewHolder and the members below are private in ExoPlayer 2.19.1:
                // StyledPlayerControlView.SettingViewHolder holder = (StyledPlayerControlView.SettingViewHolder) this.target;
                // StyledPlayerControlView controlView = holder.this$0;
                // int position = holder.getAdapterPosition();
                // if (position == 0) {
                //     controlView.displaySettingsWindow(controlView.playbackSpeedAdapter);
                // } else if (position == 1) {
                //     controlView.displaySettingsWindow(controlView.audioTrackSelectionAdapter);
                // } else {
                //     controlView.settingsWindow.dismiss();
                // }
                return;
            }
            // Any kind without its own case is passed on, with the clicked view, to
            // ClickTarget.handleClick, so the target must then be a ClickTarget or the cast fails.
            default:
                ClickTarget.handleClick((ClickTarget) this.target, view);
        }
    }

}
