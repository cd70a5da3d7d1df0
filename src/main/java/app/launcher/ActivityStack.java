/*
 * Keeps a shared static list of activities and starts other apps. addActivity and removeActivity
 * change the list only while ConfigPrefs.getAgreement() is false. finishAll finishes every listed
 * activity that is not already finishing but leaves the entries in the list. launchApp and
 * launchComponent each start an activity in a new task, print any exception and do nothing for an
 * empty package name.
 */
package app.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    /**
     * Shared by every caller; entries leave it only through removeActivity, never through
     * finishAll.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // While the agreement flag is true, activities are neither added nor removed.
        if (ConfigPrefs.getAgreement()) {
            return;
        }
        activities.add(activity);
    }

    public static void finishAll() {
        if (null == activities || activities.size() <= 0) {
            return;
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void removeActivity(Activity activity) {
        if (ConfigPrefs.getAgreement()) {
            return;
        }
        activities.remove(activity);
    }

    public static void launchApp(Context context, String pkgName) {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            Intent intent = new Intent(context.getPackageManager().getLaunchIntentForPackage(pkgName));
            // setFlags replaces every flag the launch intent carried with NEW_TASK, which a
            // non-activity Context needs in order to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchComponent(Context context, String pkgName, String activityName, String extra) {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // CLEAR_TASK only takes effect together with NEW_TASK, so both are set and any
            // existing task of the target is cleared before the component starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(pkgName, activityName));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
