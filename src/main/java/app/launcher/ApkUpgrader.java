/*
 * Drives the launcher's start-up sequence: self-upgrade first, then batch app provisioning, then
 * navigation to the agreement or home screen. checkUpgrade asks the server for an upgrade record
 * and stores its only-download flag in ConfigPrefs. It passes a qualifying APK to showPrompt,
 * which downloads through downloadApk either at once or after a confirm dialog. The downloaded
 * file's MD5 is checked before installing, and a mismatch re-runs checkUpgrade once. Every failure
 * or decline falls through to checkBatchInstall, which always ends in enterHome.
 * checkUpgradeManual applies the same rules but only shows toasts instead of navigating.
 */
package app.launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.callback.ConfirmListener;
import app.callback.ValueListener;
import app.dialog.BatchDownloadDialog;
import app.dialog.ConfirmDialog;
import app.download2.ApkInstaller;
import app.download2.DownloadHelper;
import app.util.DeviceUtil;
import app.util.Logger;
import app.util.Md5Util;
import app.util.StringUtils;
import app.util.ThreadPoolManager;
import app.util.ToastUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.activity.AgreementActivity;
import com.evdevo.tvhome.activity.MainHomeActivity;
import com.evdevo.tvhome.bean.ConfigureAPKBean;
import com.evdevo.tvhome.bean.UpgradeBean;
import com.evdevo.tvhome.config.App;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activity used for dialogs, strings and navigation, plus a retry counter. Both live as
 * long as this instance, so the retry limit applies per ApkUpgrader and not per download.
 */
public class ApkUpgrader {

    /**
     * Counts MD5-check attempts. It starts at 1, and onSuccess retries only while it is below 2,
     * so at most one retry happens. Nothing in this class resets it.
     */
    public int retryCount = 1;

    public Activity activity;

    public ApkUpgrader(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a horizontal progress dialog scaled 0–100 and then branches on upgrade_type. Types 1
     * and 2 start the download immediately with no prompt. Any other value asks the user first,
     * and declining skips the upgrade and goes on to checkBatchInstall. The same dialog instance
     * is passed into downloadApk, which shows it.
     */
    public final void showPrompt(final String apk_url, final String apk_md5, final boolean onlyDownload, final int upgrade_type) {
            final  ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(activity.getString(R.string.upgrading_msg));
            progressDialog.setMax(100);
            if (upgrade_type == 1 || upgrade_type == 2) {
                downloadApk(apk_url, apk_md5, onlyDownload, upgrade_type, progressDialog);
            } else
                new ConfirmDialog(activity, activity.getString(R.string.text_new_version),
                    activity.getString(R.string.newapk_upgrade),
                    activity.getString(R.string.upgrade_new_btn),
                    activity.getString(R.string.cancel),
                    new ConfirmListener() {
                        @Override
                        public void onConfirm(Context context) {
                            // 确定下载
                            downloadApk(apk_url, apk_md5, onlyDownload, upgrade_type, progressDialog);
                        }

                        @Override
                        public void onCancel(Context context) {
                            // 取消下载
                            checkBatchInstall();
                        }
                    }, false).show();
           }


    /**
     * Empties the APK download directory on a pooled background thread unless the stored
     * only-download flag is set; in that case the downloaded file is left in place. It is called
     * from enterHome, so it runs each time the flow moves to the next screen. Any exception is
     * logged and swallowed.
     */
    public final void deleteApk() {
         if(!ConfigPrefs.isOnlyDownload()) {
            Logger.debug("evdevo", "deleteApk 需要删除");
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File directory = DeviceUtil.getApkDownloadDir(activity);
                        if (directory.exists()) {
                            File[] files = directory.listFiles();
                            for (File file : files) {
                                file.delete();
                            }
                        }

                    } catch (Exception e) {
                        Logger.debugTagged("evdevo", "deleteApk exception e=" + e.getMessage());
                    }
                }
            });

        }else {
            Logger.debug("evdevo", "deleteApk 不需要删除下载的应用");
        }
    }

    public final void downloadApk(final String apkUrl, final String apkMd5, final boolean onlyDownload, final int upgradeType, final ProgressDialog progressDialog) {
        final File apkDownloadDir = DeviceUtil.getApkDownloadDir(activity);
        //获取apk的名字
        String fileName = apkUrl.substring(apkUrl.lastIndexOf(File.separator));
        //文件夹不存在   新建文件夹
        if (!apkDownloadDir.exists()) {
            DeviceUtil.mkdirsRecursively(apkDownloadDir);
        } else {
            // Every existing file is removed, so only the APK being fetched sits in the directory
            // and no earlier file with the same name can be picked up later.
            File[] files = apkDownloadDir.listFiles();
            for (File file : files) {
                //删除文件夹
                file.delete();
            }
        }
        progressDialog.show();
        DownloadHelper.getInstance().download(activity, apkMd5, onlyDownload, upgradeType, apkUrl, apkDownloadDir.getAbsolutePath(), fileName, progressDialog, new DownloadHelper.DownloadCallback() {
            // A failed download closes the dialog and skips the upgrade, continuing with batch
            // provisioning. Unlike an MD5 mismatch, this path makes no retry.
            @Override
            public void onError(ProgressDialog progressDialog) {
                Logger.debugTagged("evdevo", "下载失败");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                checkBatchInstall();
            }

            // Rebuilds the target path with the same directory and URL rule used to start the
            // download, changes the file's mode, then verifies it. When apkMd5 is null nothing
            // after the chmod runs, so there is neither an install nor any navigation. Both check
            // methods only reach here with a non-blank MD5.
            @Override
            public void onSuccess(String apkUrl, String apkMd5, boolean onlyDownload, int upgradeType, ProgressDialog progressDialog) {
                Logger.debugTagged("evdevo", "下载成功");
                if(progressDialog!=null) {
                    progressDialog.dismiss();
                }
                final String apkDownloadPath = DeviceUtil.getApkDownloadDir(activity).getAbsolutePath();
                String fileName = apkUrl.substring(apkUrl.lastIndexOf(File.separator));
                File finalFile = new File(apkDownloadPath, fileName);
                //添加读的权限 (owner write only: no other app may replace the file before install)
                Logger.debugTagged("evdevo", "downLoadApk changeMode");
                DeviceUtil.chmodPath(finalFile.getAbsolutePath());
                // Besides DeviceUtil.chmodPath, this starts a separate chmod 644 process, making
                // the file owner-writable and readable by everyone. exec returns without waiting
                // for that process, and its exit status is never checked.
                try {
                    String[] command = {"chmod", "644", finalFile.getAbsolutePath()};
                    Runtime runtime = Runtime.getRuntime();
                    // 没有任何的返回值。
                    runtime.exec(command);
                } catch (IOException e) {
                    Logger.debugTagged("evdevo", "downLoadApk chmod 644");
                    e.printStackTrace();
                }
                // The comparison ignores case, so a hex hash from the server matches Md5Util's
                // result whether either side uses upper or lower case.
                if (apkMd5 !=null){
                    /**
                     * 多重验证
                     */
                    String localApkMd5 =   Md5Util.getFileMd5(finalFile.getAbsolutePath());
                    Logger.debugTagged("evdevo","MD5Util_new"+ localApkMd5);
                    Logger.debugTagged("evdevo","MD5Util_old"+ apkMd5);
                    if (apkMd5.equalsIgnoreCase(localApkMd5)) {
                        Logger.debugTagged("evdevo", "校验正常开始升级");
                        // The install decision reads the value stored by checkUpgrade, not the
                        // onlyDownload argument. checkUpgradeManual does not store it, so for
                        // manual checks the flag saved by the last automatic check applies.
                        if (!ConfigPrefs.isOnlyDownload()) {
                            Logger.debug("evdevo", "APK文件下载并且安装" );
                            // After handing the verified file to ApkInstaller this branch does not
                            // call enterHome, so the flow does not move on by itself here.
                            ApkInstaller.install(activity,finalFile);
                        }else {  //只下载不安装
                            Logger.debug("evdevo", "APK文件只下载不安装" );
                           // runOnUiThread posts the toast to the main thread whichever thread
                           // delivers the callback. This branch does not navigate onward either.
                           activity.runOnUiThread(() -> Toast.makeText(activity,"桌面应用下载完成",Toast.LENGTH_LONG).show());
                        }
                    } else {
                        Logger.debugTagged("evdevo", "校验失败重新下载:md5:" + apkMd5);
                        // The mismatched file is deleted before retrying; the next downloadApk
                        // call would also clear the directory.
                        finalFile.delete();//删除错误文件
                        //当下载失败时再次下载
                        Logger.debugTagged("evdevo", "下载次数" + retryCount);
                        // Example: on the first mismatch retryCount is 1, so 1 < 2 holds; it
                        // becomes 2 and the server is queried again, possibly returning a new URL
                        // or hash. On a second mismatch 2 < 2 fails and the flow gives up on the
                        // upgrade.
                        if(retryCount < 2) {
                            retryCount++;
                            checkUpgrade();

                        } else {
                            Logger.debugTagged("evdevo", "超过下载次数=" + retryCount);
                            checkBatchInstall();
                        }
                    }
                }
            }

            // Progress goes straight into the dialog, whose maximum is 100, so DownloadHelper's
            // values are shown as percentages.
            @Override
            public void onProgress(int progress, ProgressDialog progressDialog) {
                if (progressDialog != null) {
                    progressDialog.setProgress(progress);

                }
            }
        });
    }


    /**
     * Final step of every navigating branch. It clears downloads (subject to the only-download
     * flag), opens AgreementActivity until the stored agreement flag is true, and otherwise opens
     * MainHomeActivity. Because ConfigPrefs.clearAll wipes that flag, a cleared device goes back
     * through the agreement screen.
     */
    public final void enterHome(){
        deleteApk();
        if(!ConfigPrefs.getAgreement()){
            launchActivity(AgreementActivity.class, "", "");
        }else{
            launchActivity(MainHomeActivity.class, "", "");
        }
    }
    /**
     * Fetches the server's boot-time app configuration and acts on its type: 1 lists apps to
     * install, 2 lists packages to remove. Any other type, a null result or a request error leads
     * to enterHome.
     */
    public final void checkBatchInstall() {
        //检测服务器上批量下载应用信息
        TvHomeApi.getInstance().fetchConfigureApk(new ValueListener<ConfigureAPKBean>() {
            @Override
            public void onError(String msg) {
                enterHome();
            }

            @Override
            public void onResult(ConfigureAPKBean kaiJiBatchApkBean) {
                        if(kaiJiBatchApkBean!=null && kaiJiBatchApkBean.getType()==1) {
                            ArrayList<ConfigureAPKBean.DataBean> notInstallListApkList = new ArrayList<>();
                            // For type 1 an entry is kept only if its name, URL and MD5 are all
                            // non-blank and its package is not installed. Example: of three
                            // entries, one installed and one lacking an MD5, one remains. The
                            // dialog then receives that one-item list plus the full count of
                            // three.
                            if (kaiJiBatchApkBean != null && kaiJiBatchApkBean.getData() != null && kaiJiBatchApkBean.getData().size() > 0) {
                                for (int i = 0; i < kaiJiBatchApkBean.getData().size(); i++) {
                                    //检测
                                    if (StringUtils.isBlank(kaiJiBatchApkBean.getData().get(i).getApk_name())
                                            || StringUtils.isBlank(kaiJiBatchApkBean.getData().get(i).getApk_url())
                                            || StringUtils.isBlank(kaiJiBatchApkBean.getData().get(i).getApk_md5())
                                            || ApkInstaller.isInstalled(activity, kaiJiBatchApkBean.getData().get(i).getApk_packname())) {
                                        //保证apk_name不为空，apk_url不为空，apk_md5不为空，packname已安装
                                    } else {
                                        Logger.debugTagged("evdevo", "开机批量待下载应用--名称--"
                                                + kaiJiBatchApkBean.getData().get(i).getApk_name() + "--包名=" + kaiJiBatchApkBean.getData().get(i).getApk_packname());
                                        notInstallListApkList.add(kaiJiBatchApkBean.getData().get(i));
                                    }
                                }

                                if (notInstallListApkList.size() > 0) {
                                    String title = activity.getString(R.string.number_apk_noinstall);
                                    // This listener does nothing but log on confirm, so from this
                                    // dialog it reaches enterHome only through cancel.
                                    BatchDownloadDialog batchDownloadDialog = new BatchDownloadDialog(activity, notInstallListApkList,
                                            kaiJiBatchApkBean.getData().size(), title,
                                            activity.getString(R.string.install_app_ok),
                                            activity.getString(R.string.cancel),
                                            new ConfirmListener() {
                                                @Override
                                                public void onConfirm(Context context) {
                                                    Logger.debugTagged("evdevo", "应用下载----");

                                                }

                                                @Override
                                                public void onCancel(Context context) {
                                                    //取消下载
                                                    Logger.debugTagged("evdevo", "用户选择需求批量下载安装应用");
                                                    enterHome();
                                                }
                                            }, false);
                                    batchDownloadDialog.show();
                                } else {
                                    enterHome();
                                }

                            } else {
                                enterHome();
                            }
                        }else  if(kaiJiBatchApkBean!=null && kaiJiBatchApkBean.getType()==2){

                            // For type 2 a package is collected only if its name is non-blank and
                            // it is currently installed. Whatever is found, every type 2 outcome
                            // ends in enterHome.
                            List<String> unInstallListApkList = new ArrayList<>();
                            if (kaiJiBatchApkBean!=null && kaiJiBatchApkBean.getUnistallapp()!=null && kaiJiBatchApkBean.getUnistallapp().size()>0){
                                    for (int i=0;i<kaiJiBatchApkBean.getUnistallapp().size();i++){
                                            if (StringUtils.isBlank(kaiJiBatchApkBean.getUnistallapp().get(i)) || !ApkInstaller.isInstalled(activity, kaiJiBatchApkBean.getUnistallapp().get(i)))
                                            {
                                            } else {   //已安装
                                                Logger.debugTagged("evdevo", "开机批量待卸载应用--包名=" + kaiJiBatchApkBean.getUnistallapp().get(i));
                                                unInstallListApkList.add(kaiJiBatchApkBean.getUnistallapp().get(i));
                                            }
                                        }
                                    if(unInstallListApkList.size()>0) {
                                    }else{
                                        //进入处理
                                    }
                                    enterHome();
                                }else {
                                //进入处理
                                enterHome();
                            }

                        }else{
                            //进入处理
                            enterHome();
                        }
            }
        });
    }


    /**
     * checkUpgrade
     */
    public void checkUpgrade() {
        // Automatic start-up check. The only-download flag is saved before any other test, even
        // when no upgrade follows, so later deleteApk and install decisions follow the server's
        // latest value. An upgrade is offered only when the URL and MD5 are non-blank, PushChecker
        // reports a newer version, and the record's package name matches this app's, ignoring
        // case. Every other outcome goes directly to enterHome and skips batch provisioning,
        // including a failed request.
        TvHomeApi.getInstance().fetchUpgrade(new ValueListener<UpgradeBean>() {
            @Override
            public void onError(String msg) {
                Logger.debugTagged("evdevo", "检测升级，请求失败");
                enterHome();

            }

            @Override
            public void onResult(UpgradeBean upgradeBean) {
                if (upgradeBean!=null && upgradeBean.getData()!=null ){
                    ConfigPrefs.setOnlyDownload(upgradeBean.getData().isOnlydowload());
                }

                if (upgradeBean != null && upgradeBean.getData() != null && !StringUtils.isBlank(upgradeBean.getData().getApkUrl())) {
                    boolean updateRequired = PushChecker.isUpdateRequired(upgradeBean.getData().getVersion(), upgradeBean.getData().getVersioname());
                    if (updateRequired) {
                        Logger.debugTagged("evdevo", "requestLauncherUpgrade and hasnewVerison");
                        if (!StringUtils.isBlank(upgradeBean.getData().getApkUrl())
                                && !StringUtils.isBlank(upgradeBean.getData().getFileMd5())
                                && App.getApplicationInstance().getPackageName().equalsIgnoreCase(upgradeBean.getData().getPackagename())) {
                            String apkUrl = upgradeBean.getData().getApkUrl();
                            String apkMd5 = upgradeBean.getData().getFileMd5();
                           final boolean onlyDownload = upgradeBean.getData().isOnlydowload();
                           final int upgradetype = upgradeBean.getData().getType();
                            showPrompt(apkUrl, apkMd5,onlyDownload,upgradetype);
                        } else {
                            enterHome();
                            Logger.debugTagged("evdevo", "升级接口有数据，没有高版本，---md5=" + upgradeBean.getData().getFileMd5() + "---upgradetype=" + upgradeBean.getData().getType() + "---getPackageName=" + upgradeBean.getData().getPackagename());
                        }
                    } else {
                        enterHome();
                        Logger.debugTagged("evdevo", "没有高版本");
                    }
                } else {
                    //没有升级
                    enterHome();
                    Logger.debugTagged("evdevo", "未检测到新版本需要升级");
                }
            }
        });
    }

    /**
     * Starts the target on top of the hosting activity with one string extra. The hosting activity
     * is not finished here, so it stays on the back stack.
     */
    public void launchActivity(Class<? extends Activity> targetClass, String key, String value) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }

    /**
     * User-triggered version of checkUpgrade, using the same qualifying rules and the same
     * showPrompt path. A failed request or no newer version only shows a long toast and never
     * navigates. It does not store the only-download flag. If the download is declined or fails,
     * showPrompt still continues into checkBatchInstall and then enterHome.
     */
    public void checkUpgradeManual() {
        TvHomeApi.getInstance().fetchUpgrade(new ValueListener<UpgradeBean>() {
            @Override
            public void onError(String msg) {
                Toast.makeText(activity, "已经是最新版本", Toast.LENGTH_LONG).show();
                Logger.debugTagged("evdevo", "检测升级，请求失败");
            }

            @Override
            public void onResult(UpgradeBean upgradeBean) {
                if (upgradeBean != null && upgradeBean.getData() != null && !StringUtils.isBlank(upgradeBean.getData().getApkUrl())) {
                    boolean updateRequired = PushChecker.isUpdateRequired(upgradeBean.getData().getVersion(), upgradeBean.getData().getVersioname());
                    if (updateRequired) {
                        Logger.debugTagged("evdevo", "requestLauncherUpgrade and hasnewVerison");
                        if (!StringUtils.isBlank(upgradeBean.getData().getApkUrl())
                                && !StringUtils.isBlank(upgradeBean.getData().getFileMd5())
                                && App.getApplicationInstance().getPackageName().equalsIgnoreCase(upgradeBean.getData().getPackagename())) {
                            String apkUrl = upgradeBean.getData().getApkUrl();
                            String apkMd5 = upgradeBean.getData().getFileMd5();
                            final boolean onlyDownload = upgradeBean.getData().isOnlydowload();
                            final int upgradetype = upgradeBean.getData().getType();
                            showPrompt(apkUrl, apkMd5, onlyDownload, upgradetype);
                        } else {
                            ToastUtils.getInstance().show(activity, "已经是最新版本",Toast.LENGTH_LONG);
                            Logger.debugTagged("evdevo", "升级接口有数据，没有高版本，---md5=" + upgradeBean.getData().getFileMd5() + "---upgradetype=" + upgradeBean.getData().getType() + "---getPackageName=" + upgradeBean.getData().getPackagename());
                        }
                    } else {
                        ToastUtils.getInstance().show(activity, "已经是最新版本",Toast.LENGTH_LONG);

                        Logger.debugTagged("evdevo", "没有高版本");
                    }
                } else {
                    ToastUtils.getInstance().show(activity, "已经是最新版本",Toast.LENGTH_LONG);
                    Logger.debugTagged("evdevo", "未检测到新版本需要升级");
                }
            }
        });
    }
}
