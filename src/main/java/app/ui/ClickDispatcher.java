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
import androidx.lifecycle.ViewModelKt;

import app.database.DatabaseHelper;
import app.dialog.ConfirmDialogFragment;
import live.category.LiveCategoryDialogFragment;
import app.download.DownloadFileTask;
import app.fragment.violations.UiThreadRunnable;
import app.home.Homefragment;
import app.home.LoginFragment;
import app.home.UpdateParentalPasswordFragment;
import app.jobs.UpdateParentalPasswordCoroutine;
import app.listener.ImportDownloadListener;
import app.openvpn.VpnConnectionManager;
import app.openvpn.VpnController;
import app.player.PlayerActivity;
import app.player.PlayerDialogFragment;
import app.repository.AppRepository;
import app.speedtest.SpeedTestThread;
import app.task.RunnableDispatcher;
import app.util.AppUtilsKt;
import app.util.CustomToast;
import app.util.ProgressDialogHelper;
import app.util.StoragePermissionHelper;
import app.util.StorageUtils;
import app.util.SupportMailer;
import app.view.ViewUtils;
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

import kotlin.jvm.internal.Intrinsics;
import xyz.velbevel.openvpn.VPNModel;

/**
 * A dispatcher for click view.
 */
public final class ClickDispatcher implements View.OnClickListener {

    // Selects which handler in onClick runs for the target.
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AboutActivity activity = (AboutActivity) this.target;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://t.me/"));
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
                activity.onLoginClick();
                return;
            }
            case 5: {
                MultiUserActivity activity = (MultiUserActivity) this.target;
                activity.startActivity(new Intent(activity, EnterActivity.class));
                return;
            }
            case 6: {
                OtherAppActivity activity = (OtherAppActivity) this.target;
                SupportMailer.Companion.sendMailTo(activity, activity.mailAddress);
                return;
            }
            case 7: {
                ParentalControlActivity activity = (ParentalControlActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 8: {
                PlayerSelectionActivity activity = (PlayerSelectionActivity) this.target;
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
                Button testButton = (Button) activity.findCachedViewById(R.id.test_button);
                if (testButton != null) {
                    testButton.setEnabled(false);
                }
                try {
                    if (activity.speedTestThread == null) {
                        (activity.speedTestThread = new SpeedTestThread()).start();
                    }
                    ((LinearLayout) activity.findCachedViewById(R.id.graph_chart)).setVisibility(0);
                    DecimalFormat format = new DecimalFormat("#.##");
                    new Thread(new RunnableDispatcher(activity, format, 2)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    if (message != null && message.length() != 0) {
                        CustomToast.Companion.makeText(activity, message, 3000, 3).show();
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
                Context context = fragment.getContext();
                if (context != null) {
                    SupportMailer.Companion.sendMail(context, true);
                }
                return;
            }
            case 15: {
                Homefragment fragment = (Homefragment) this.target;
                AppCompatEditText searchText = (AppCompatEditText) fragment.findCachedViewById(R.id.etSearchText);
                if (searchText != null) {
                    searchText.setText("");
                }
                fragment.onSearch("");
                ConstraintLayout searchAppbar = (ConstraintLayout) fragment.findCachedViewById(R.id.searchAppbar);
                if (searchAppbar != null) {
                    ViewUtils.hide(searchAppbar, true);
                }
                return;
            }
            case 16: {
                UpdateParentalPasswordFragment fragment = (UpdateParentalPasswordFragment) this.target;
                EditText oldPasswordText = (EditText) fragment.findCachedViewById(R.id.etOldPassword);
                String oldPassword = String.valueOf(oldPasswordText != null ? oldPasswordText.getText() : null);
                EditText newPasswordText = (EditText) fragment.findCachedViewById(R.id.etNewPassword);
                String newPassword = String.valueOf(newPasswordText != null ? newPasswordText.getText() : null);
                EditText confirmPasswordText = (EditText) fragment.findCachedViewById(R.id.etConfirmPassword);
                String confirmPassword = String.valueOf(confirmPasswordText != null ? confirmPasswordText.getText() : null);
                if (TextUtils.isEmpty(oldPassword)) {
                    EditText field = (EditText) fragment.findCachedViewById(R.id.etOldPassword);
                    String message = fragment.getString(R.string.required);
                    fragment.showError(field, message);
                } else if (TextUtils.isEmpty(newPassword)) {
                    EditText field = (EditText) fragment.findCachedViewById(R.id.etNewPassword);
                    String message = fragment.getString(R.string.required);
                    fragment.showError(field, message);
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    EditText field = (EditText) fragment.findCachedViewById(R.id.etConfirmPassword);
                    String message = fragment.getString(R.string.required);
                    fragment.showError(field, message);
                } else if (!Intrinsics.areEqual(newPassword, confirmPassword)) {
                    EditText field = (EditText) fragment.findCachedViewById(R.id.etConfirmPassword);
                    String message = fragment.getString(R.string.mismatch);
                    fragment.showError(field, message);
                } else {
                    StreamCatViewModel viewModel = (StreamCatViewModel) fragment.viewModelDelegate.getValue();
                    AppRepository repository = viewModel.repository;
                    if (!Intrinsics.areEqual(oldPassword, repository.sharedPrefs.getParentalPassword())) {
                        EditText field = (EditText) fragment.findCachedViewById(R.id.etOldPassword);
                        String message = fragment.getString(R.string.invalid_password);
                        fragment.showError(field, message);
                    } else {
                        StreamCatViewModel updateViewModel = (StreamCatViewModel) fragment.viewModelDelegate.getValue();
                        ld.d_2.c(ViewModelKt.getViewModelScope(updateViewModel), new UpdateParentalPasswordCoroutine(updateViewModel, newPassword, null));
                        String message = fragment.getString(R.string.password_update_success_message);
                        CustomToast.Companion toast = CustomToast.Companion;
                        ToastHelper.show(AppActivity.contextRef, toast, message, 3000, 1);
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
                activity.onPlayerButtonClick();
                return;
            }
            case 18: {
                PlayerDialogFragment dialog = (PlayerDialogFragment) this.target;
                dialog.w0(false, false);
                return;
            }
            case 19: {
                ConfirmDialogFragment dialog = (ConfirmDialogFragment) this.target;
                ConfirmDialogFragment.Listener listener = dialog.listener;
                if (listener != null) {
                    listener.onConfirm();
                }
                Dialog shownDialog = dialog.n0;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                return;
            }
            case 20: {
                LiveCategoryDialogFragment dialog = (LiveCategoryDialogFragment) this.target;
                int selected = dialog.selectedIndex;
                // Wraps back to the first entry once the list size is reached
                if (selected == PlayerActivity.categoryList.size()) {
                    dialog.selectedIndex = 0;
                } else {
                    dialog.selectedIndex++;
                }
                dialog.updateSelection();
                return;
            }
            case 21: {
                AddedVpnCertificateActivity activity = (AddedVpnCertificateActivity) this.target;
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
                if (StoragePermissionHelper.hasPermission(activity)) {
                    if (((RadioButton) activity.findCachedViewById(R.id.radio_url)).isChecked()) {
                        EditText urlText = (EditText) activity.findCachedViewById(R.id.editTextUrl);
                        String url = String.valueOf(urlText != null ? urlText.getText() : null);
                        if (TextUtils.isEmpty(url)) {
                            EditText errorField = (EditText) activity.findCachedViewById(R.id.editTextUrl);
                            if (errorField != null) {
                                errorField.setError(activity.getString(R.string.required));
                            }
                            EditText shakeField = (EditText) activity.findCachedViewById(R.id.editTextUrl);
                            if (shakeField != null) {
                                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                                shakeField.startAnimation(animation);
                            }
                            EditText focusField = (EditText) activity.findCachedViewById(R.id.editTextUrl);
                            if (focusField != null) {
                                focusField.requestFocus();
                            }
                            EditText touchFocusField = (EditText) activity.findCachedViewById(R.id.editTextUrl);
                            if (touchFocusField != null) {
                                touchFocusField.requestFocusFromTouch();
                            }
                            String message = activity.getString(R.string.required);
                            CustomToast.Companion toast = CustomToast.Companion;
                            ToastHelper.show(AppActivity.contextRef, toast, message, 3000, 3);
                        } else if (!kd.k_2.n(url, "http", false)) {
                            EditText shakeField = (EditText) activity.findCachedViewById(R.id.editTextUrl);
                            if (shakeField != null) {
                                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                                shakeField.startAnimation(animation);
                            }
                            EditText focusField = (EditText) activity.findCachedViewById(R.id.editTextUrl);
                            if (focusField != null) {
                                focusField.requestFocus();
                            }
                            EditText touchFocusField = (EditText) activity.findCachedViewById(R.id.editTextUrl);
                            if (touchFocusField != null) {
                                touchFocusField.requestFocusFromTouch();
                            }
                            String message = activity.getString(R.string.url_not_valid);
                            CustomToast.Companion toast = CustomToast.Companion;
                            ToastHelper.show(AppActivity.contextRef, toast, message, 3000, 3);
                        } else {
                            ProgressDialogHelper.show(activity);
                            EditText downloadText = (EditText) activity.findCachedViewById(R.id.editTextUrl);
                            String downloadUrl = String.valueOf(downloadText != null ? downloadText.getText() : null);
                            String savePath = StorageUtils.getStoragePath() + "/vpncertificate.zip";
                            File file = new File(savePath);
                            if (file.exists()) {
                                file.deleteOnExit();
                            }
                            new DownloadFileTask(savePath, activity, new ImportDownloadListener(activity)).execute(new String[]{downloadUrl});
                        }
                    } else {
                        TextView pathView = (TextView) activity.findCachedViewById(R.id.tvPath);
                        String path = String.valueOf(pathView != null ? pathView.getText() : null);
                        if (path.length() == 0) {
                            String message = activity.getString(R.string.please_select_file);
                            CustomToast.Companion toast = CustomToast.Companion;
                            ToastHelper.show(AppActivity.contextRef, toast, message, 3000, 3);
                        } else {
                            List list = kd.o_2.H(path, new String[]{"/"});
                            String name = kd.k_2.l((String) list.get(list.size() - 1), ".ovpn", "");
                            VpnModel model = new VpnModel();
                            model.userName = path;
                            model.vpnName = name;
                            DatabaseHelper databaseHelper = new DatabaseHelper(activity);
                            databaseHelper.addVpn(model);
                            activity.setResult(-1, new Intent());
                            activity.finish();
                        }
                    }
                }
                return;
            }
            case 24: {
                VPNConnectActivity activity = (VPNConnectActivity) this.target;
                if (StoragePermissionHelper.hasPermission(activity)) {
                    if (activity.isConnected) {
                        VpnController controller = activity.vpnController;
                        if (controller != null) {
                            controller.disconnect();
                        }
                    } else {
                        EditText urlText = (EditText) activity.findCachedViewById(R.id.editTextUrl);
                        String path = kd.o_2.L(String.valueOf(urlText != null ? urlText.getText() : null)).toString();
                        EditText usernameText = (EditText) activity.findCachedViewById(R.id.editTextUsername);
                        String username = kd.o_2.L(String.valueOf(usernameText != null ? usernameText.getText() : null)).toString();
                        EditText passwordText = (EditText) activity.findCachedViewById(R.id.editTextPassword);
                        String password = kd.o_2.L(String.valueOf(passwordText != null ? passwordText.getText() : null)).toString();
                        if (path.length() == 0) {
                            String message = activity.getString(R.string.please_select_file_or_url);
                            activity.runOnUiThread(new UiThreadRunnable(activity, message, 1));
                        } else if (!kd.k_2.n(path, "http", false) && !path.endsWith(".ovpn")) {
                            activity.runOnUiThread(new UiThreadRunnable(activity, "invalid path", 1));
                        } else {
                            VPNModel newModel = new VPNModel();
                            VPNConnectActivity.vpnModel = newModel;
                            newModel.path = path;
                            newModel.name = path;
                            newModel.packageName = "com.lplay.lplayer";
                            if (kd.k_2.n(path, "http", false)) {
                                VPNModel model = VPNConnectActivity.vpnModel;
                                if (model != null) {
                                    model.certificateType = "url";
                                }
                                SharedPreferences.Editor editor = activity.getSharedPreferences("vpn_sharedpref", 0)
                                        .edit();
                                editor.putString("certificateType", "url");
                                editor.apply();
                            } else {
                                VPNModel model = VPNConnectActivity.vpnModel;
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
                                VpnConnectionManager.saveBoolean(activity, Boolean.FALSE);
                                if (AppUtilsKt.requiresFileUri() && activity.fileUri == null) {
                                    String message = activity.getString(R.string.please_select_file_or_url);
                                    activity.runOnUiThread(new UiThreadRunnable(activity, message, 1));
                                    return;
                                }
                            }
                            SharedPreferences.Editor editor = activity.getSharedPreferences("vpn_sharedpref", 0).edit();
                            editor.putString("path", path);
                            editor.apply();
                            RadioButton radioYes = (RadioButton) activity.findCachedViewById(R.id.radio_yes);
                            if (radioYes != null && radioYes.isChecked()) {
                                if (username.length() == 0) {
                                    activity.showRequiredError((EditText) activity.findCachedViewById(R.id.editTextUsername));
                                } else if (password.length() == 0) {
                                    activity.showRequiredError((EditText) activity.findCachedViewById(R.id.editTextPassword));
                                } else {
                                    VPNModel model = VPNConnectActivity.vpnModel;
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
                                        model.authType = 2;
                                    }
                                    VpnConnectionManager.saveVpnModel(activity, model);
                                    activity.connectVpn();
                                }
                            } else {
                                RadioButton radioPrivateKey = (RadioButton) activity.findCachedViewById(R.id.radioPrivateKey);
                                if (radioPrivateKey != null && radioPrivateKey.isChecked()) {
                                    if (password.length() == 0) {
                                        activity.showRequiredError((EditText) activity.findCachedViewById(R.id.editTextPassword));
                                    } else {
                                        VPNModel model = VPNConnectActivity.vpnModel;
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
                                        activity.connectVpn();
                                    }
                                } else {
                                    VPNModel model = VPNConnectActivity.vpnModel;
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
                                    activity.connectVpn();
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 25: {
                VpnLoginActivity activity = (VpnLoginActivity) this.target;
                activity.login(true);
                return;
            }
            case 26: {
                com.github.angads25.filepicker.view.a_2 dialog = (com.github.angads25.filepicker.view.a_2) this.target;
                Set<String> keys = o5.c_2.a.keySet();
                String[] paths = new String[keys.size()];
                int index = 0;
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    paths[index] = iterator.next();
                    index++;
                }
                m5.a_2 listener = dialog.l;
                if (listener != null) {
                    listener.c(paths);
                }
                dialog.dismiss();
                return;
            }
            case 27: {
                com.google.android.exoplayer2.ui.d_2.f_2 holder = (com.google.android.exoplayer2.ui.d_2.f_2) this.target;
                com.google.android.exoplayer2.ui.d_2 controlView = holder.this$0;
                int position = holder.f();
                if (position == 0) {
                    controlView.f(controlView.q0);
                } else if (position == 1) {
                    controlView.f(controlView.v0);
                } else {
                    controlView.r0.dismiss();
                }
                return;
            }
            default:
                ClickTarget.handleClick((ClickTarget) this.target, view);
        }
    }

}
