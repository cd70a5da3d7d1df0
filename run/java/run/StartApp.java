/*
 * Runs the app under Robolectric as a TV host would. start() grants the requested permissions,
 * points external storage at target/tv-storage, makes every media source a fixed-length clip,
 * installs the fake apps, launches an activity built from run.args and then loops over stdin
 * commands. Each command becomes a key event, typed text, a broadcast or a USB mount. Every round
 * ends in settle(), which advances the main looper, lets follow() turn recorded starts into
 * activity and service controllers on its own back stack, hands window focus to the top window and
 * finally calls print(). The stack, focusedRoot and gone are shared by all of these steps, and
 * gone stops every loop.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Hosts the app as a 1080p TV would (run/start.sh). Robolectric has created the manifest's
 * Application; this plays the TV's own part (its installed apps, storage, uninstaller, boot, USB
 * stick, media player and window manager), starts the launcher activity (or the one the arguments
 * name, with their extras and services), reads remote keys and commands from standard input and
 * after each line prints the screen and writes target/screens/NNN.png. It only hosts and drives:
 * every screen, reply and navigation comes from the app's own classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Remote key names accepted on stdin, mapped to key codes; digits, text and the other commands
     * are parsed separately in start().
     */
    private static final Map<String, Integer> KEYS = Map.of("up", KeyEvent.KEYCODE_DPAD_UP,
            "down", KeyEvent.KEYCODE_DPAD_DOWN, "left", KeyEvent.KEYCODE_DPAD_LEFT,
            "right", KeyEvent.KEYCODE_DPAD_RIGHT, "ok", KeyEvent.KEYCODE_DPAD_CENTER,
            "back", KeyEvent.KEYCODE_BACK, "menu", KeyEvent.KEYCODE_MENU);

    /** The apps the TV ships: package, label, icon colour, and "system" for a system app. */
    private static final String[][] INSTALLED = {
            {"com.example.demo.vod", "点播", "#2E7D32", ""},
            {"com.example.tv.weather", "天气预报", "#1565C0", ""},
            {"com.example.tv.karaoke", "K歌", "#AD1457", ""},
            {"com.example.tv.browser", "浏览器", "#EF6C00", ""},
            {"com.example.tv.source", "信号源", "#546E7A", "system"}};

    /** How long the TV's media player plays any source. */
    private static final int CLIP_MS = 4000;

    /**
     * Back stack of hosted activities, bottom first; the last entry is the top activity whose
     * windows are shown and receive keys, and only follow() and bringBack() change it.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * One controller per service class name, so a second start of the same service reuses the
     * created instance and only delivers another startCommand.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Every media player the app creates, in creation order; print() numbers them from 1 in that
     * order.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Application app;
    /**
     * View root currently told it has window focus; focusTop() compares against it so focus
     * callbacks fire only when the top window really changes.
     */
    private ViewRootImpl focusedRoot;
    /**
     * Absolute path of the mounted USB folder, or null when no stick is in.
     */
    private String stick;
    /**
     * Set when the app uninstalls itself; it ends settle(), follow() and the command loop.
     */
    private boolean gone;
    /**
     * How many of the recorded toasts have already been printed, so each toast is printed once.
     */
    private int toasts;
    /**
     * Number of the last PNG written; it is bumped before writing, so files run 001.png, 002.png
     * and onward.
     */
    private int screens;
    /**
     * Start id handed to each onStartCommand, rising from 1 across all services.
     */
    private int startId;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        String pkg = app.getPackageName();
        System.out.println("application " + app.getClass().getName() + " (" + pkg + ")");
        // A TV has no touch screen, and the person taps "allow" for every permission asked for.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Grants every permission the app's manifest requests, so the app's own permission checks
        // succeed.
        shadowOf(app).grantPermissions(pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
        Path storage = Paths.get("target/tv-storage").toAbsolutePath();
        storage.toFile().mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        System.out.println("TV storage: " + storage);
        // Every data source reports a duration of CLIP_MS with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The fourth column marks a system app only when it is exactly "system".
        for (String[] installed : INSTALLED) {
            install(installed[0], installed[1], installed[2], installed[3].equals("system"));
        }

        Intent first = null;
        Intent extras = new Intent();
        List<String> named = new ArrayList<>();
        // run.args holds one argument per line: NAME=VALUE becomes an extra, the first name
        // matching an activity picks the start activity, names matching a service are started
        // after it, and anything else aborts the run.
        for (String arg : System.getProperty("run.args", "").split("\n")) {
            int equals = arg.indexOf('=');
            String activity = find(pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities, arg);
            String service = find(pm.getPackageInfo(pkg, PackageManager.GET_SERVICES).services, arg);
            if (arg.isEmpty()) {
                continue;
            } else if (equals > 0) {
                String value = arg.substring(equals + 1);
                if (value.contains(",")) {
                    extras.putStringArrayListExtra(arg.substring(0, equals), new ArrayList<>(Arrays.asList(value.split(","))));
                } else {
                    extras.putExtra(arg.substring(0, equals), value);
                }
            } else if (activity != null && first == null) {
                first = new Intent().setClassName(pkg, activity);
            } else if (service != null) {
                named.add(service);
            } else {
                throw new IllegalArgumentException("no such activity or service in the manifest: " + arg);
            }
        }
        // Without a named activity the package's launch intent is used; NEW_TASK is required
        // because the start comes from the application context, not an activity.
        Intent launch = (first == null ? pm.getLaunchIntentForPackage(pkg) : first).putExtras(extras)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Robolectric only records this start; the activity is built later when settle() calls
        // follow().
        safely(() -> app.startActivity(launch));
        for (String service : named) {
            safely(() -> app.startService(new Intent().setClassName(pkg, service)));
        }
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Reading stops at end of input, at a line that trims to quit, or once the app has
        // uninstalled itself.
        while (!gone && (line = in.readLine()) != null && !line.trim().equals("quit")) {
            String command = line.trim();
            System.out.println("> " + command);
            if (command.startsWith("text ")) {
                type(command.substring(5));
            } else if (command.matches("\\d")) {
                press(KeyEvent.KEYCODE_0 + command.charAt(0) - '0');
            } else if (KEYS.containsKey(command)) {
                press(KEYS.get(command));
            } else if (command.equals("boot")) {
                safely(() -> app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)));
            } else if (command.equals("usb") || command.startsWith("usb ")) {
                // substring(3) drops "usb", so a bare usb leaves an empty folder, which takes the
                // stick out.
                usb(command.substring(3).trim());
            } else if (!command.isEmpty()) {
                System.out.println("  keys: up down left right ok back menu 0-9, text ..., boot, usb PATH, usb, quit");
            }
            // Every line, even an unknown or empty one, is followed by a settle and a fresh screen
            // report.
            settle();
        }
    }

    /** The manifest name of the component that arg names in full or by its simple name. */
    private static String find(ComponentInfo[] infos, String arg) {
        // A null array means the manifest declares no such components; matching a suffix after a
        // dot lets a simple class name find its full name, and the first match in manifest order
        // wins.
        for (ComponentInfo info : infos == null ? new ComponentInfo[0] : infos) {
            if (info.name.equals(arg) || info.name.endsWith("." + arg)) {
                return info.name;
            }
        }
        return null;
    }

    /** An app on the TV: its package with a label, an icon and one MAIN/LAUNCHER activity PACKAGE.Main. */
    private void install(String packageName, String label, String colour, boolean system) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        ColorDrawable icon = new ColorDrawable(android.graphics.Color.parseColor(colour));
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        // The icon is registered as the application icon and as the drawable for that package's
        // icon id, so either lookup returns the coloured square.
        pm.setApplicationIcon(packageName, icon);
        pm.addDrawableResolution(packageName, info.applicationInfo.icon, icon);
        // The MAIN/LAUNCHER filter lets launcher queries list the package and gives it a launch
        // intent.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The system's uninstaller, once the person confirms: the package goes and PACKAGE_REMOVED is sent. */
    private void uninstall(String packageName) {
        // An unknown package only prints a message; nothing is removed or broadcast.
        try {
            app.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("  uninstaller: " + packageName + " is not installed");
            return;
        }
        // Removing the hosted app itself is not simulated: gone is set and all loops stop.
        if (packageName.equals(app.getPackageName())) {
            System.out.println("  uninstalled " + packageName + ", the launcher itself: the run ends");
            gone = true;
            return;
        }
        shadowOf(app.getPackageManager()).deletePackage(packageName);
        // The data is a package: uri, from which receivers read the removed package name.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", packageName, null)));
        System.out.println("  uninstalled " + packageName);
    }

    /** Plugs a USB stick holding the folder in, or with no folder takes the one in out. */
    private void usb(String folder) {
        if (folder.isEmpty()) {
            if (stick == null) {
                System.out.println("  no USB stick is in");
                return;
            }
            // The uri is built before stick is cleared so the unmount broadcast names the folder
            // that was in.
            Uri path = Uri.fromFile(new File(stick));
            stick = null;
            safely(() -> app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, path)));
        } else if (!new File(folder).isDirectory()) {
            System.out.println("  no such folder: " + folder);
        } else {
            stick = new File(folder).getAbsolutePath();
            Uri path = Uri.fromFile(new File(stick));
            safely(() -> app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, path)));
        }
    }

    /** A remote key, down and up, through the focused window's view root (which also moves focus). */
    private void press(int keyCode) {
        // Down and up share one timestamp and go out separately, each through send().
        long now = SystemClock.uptimeMillis();
        send(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        send(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    private void send(KeyEvent event) {
        // Refocusing before each event lets the up half reach a window the down half opened or
        // closed.
        focusTop();
        if (focusedRoot != null) {
            safely(() -> {
                focusedRoot.dispatchInputEvent(event);
                // Idling after dispatch runs what the key posted to the main looper before the
                // next event goes out.
                shadowOf(Looper.getMainLooper()).idle();
            });
        }
    }

    private void type(String text) {
        // A focused EditText gets the text appended directly, with no key events.
        View focused = topDecor() == null ? null : topDecor().findFocus();
        if (focused instanceof EditText) {
            safely(() -> ((EditText) focused).append(text));
            return;
        }
        // Not a text field (e.g. a number pad taking key codes): each character as its key.
        KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
        for (KeyEvent event : events == null ? new KeyEvent[0] : events) {
            send(event);
        }
    }

    /** Lets the app run 1.5 s (its background threads about 2 s real time), following what it starts. */
    private void settle() throws InterruptedException {
        // Fifteen rounds of 100 ms main-looper time plus a 100 ms real sleep give the app 1.5 s,
        // and the sleeps let its background threads progress; starts are hosted and focus moved
        // after every round, so a screen opened midway also gets its time.
        for (int i = 0; i < 15 && !gone; i++) {
            safely(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
            Thread.sleep(100);
            follow();
            focusTop();
        }
        print();
    }

    private void follow() {
        Intent intent;
        // Drains every activity start recorded since the last round, in order.
        while (!gone && (intent = shadowOf(app).getNextStartedActivity()) != null) {
            // Delete and uninstall intents go to the simulated uninstaller; the package name is
            // the scheme-specific part of a package: uri, and a missing uri gives an empty name
            // that is reported as not installed.
            if (Intent.ACTION_DELETE.equals(intent.getAction()) || Intent.ACTION_UNINSTALL_PACKAGE.equals(intent.getAction())) {
                uninstall(intent.getData() == null ? "" : intent.getData().getSchemeSpecificPart());
                continue;
            }
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            // Only activities of the hosted package are built; starts of other packages are
            // printed and dropped.
            if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
                System.out.println("  started outside the app (not hosted here): "
                        + (info == null ? "" : info.activityInfo.packageName + " ") + intent);
                continue;
            }
            Intent started = intent;
            safely(() -> {
                Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                int mode = info.activityInfo.launchMode;
                // Searches the stack from the top for an instance of the same class; at ends at -1
                // if there is none.
                int at = stack.size() - 1;
                while (at >= 0 && stack.get(at).get().getClass() != type) {
                    at--;
                }
                // singleTask and singleInstance reuse an instance anywhere on the stack, singleTop
                // only when it is the top, and any other mode always pushes a new one; e.g. a
                // singleTop activity second from the top gets a new instance.
                if (at >= 0 && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                        || mode == ActivityInfo.LAUNCH_SINGLE_TOP && at == stack.size() - 1)) {
                    bringBack(at, started);
                    return;
                }
                if (!stack.isEmpty()) {
                    // The old top is paused and stopped before the new one is set up, so only one
                    // activity is resumed.
                    stack.get(stack.size() - 1).pause().stop();
                }
                stack.add(Robolectric.buildActivity(type, started));
                // setup() takes the new activity through to resumed and visible.
                stack.get(stack.size() - 1).setup();
            });
        }
        // Service starts are drained the same way; an intent that resolves to no service is only
        // printed.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            Intent started = intent;
            System.out.println("  service started: " + (info == null ? "(not found) " + intent : info.serviceInfo.name));
            if (info != null) {
                safely(() -> {
                    ServiceController<? extends Service> service = services.get(info.serviceInfo.name);
                    if (service == null) {
                        service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), started).create();
                        services.put(info.serviceInfo.name, service);
                    }
                    // withIntent makes this start's intent the one onStartCommand sees; flags are
                    // 0 and the id keeps rising.
                    service.withIntent(started).startCommand(0, ++startId);
                });
            }
        }
        // Walks top-down removing every activity that called finish(): a finished top is paused
        // and stopped before destroy and the one beneath is restarted and resumed, while lower
        // finished ones are destroyed directly; e.g. with A, B, C and C finishing, C is destroyed
        // and B comes back.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                stack.remove(i);
                safely(() -> (top ? controller.pause().stop() : controller).destroy());
                if (top && !stack.isEmpty()) {
                    safely(() -> stack.get(stack.size() - 1).restart().resume().topActivityResumed(true));
                }
            }
        }
    }

    /**
     * As Android does for a singleTop activity already on top or a singleTask one anywhere in the
     * task: the activities above it finish, and it gets the intent in onNewIntent and comes back.
     */
    private void bringBack(int at, Intent intent) {
        ActivityController<? extends Activity> target = stack.get(at);
        // Already on top: only pause, new intent and resume, as for singleTop.
        if (at == stack.size() - 1) {
            target.pause().newIntent(intent).resume().topActivityResumed(true);
            return;
        }
        // Otherwise the current top is paused, the target restarts with the intent, then
        // everything above it is finished and destroyed from the top down; only the former top was
        // still started, so only it needs stop() before destroy().
        stack.get(stack.size() - 1).pause();
        target.restart().newIntent(intent).resume().topActivityResumed(true);
        int last = stack.size() - 1;
        for (int i = last; i > at; i--) {
            boolean top = i == last;
            ActivityController<? extends Activity> above = stack.remove(i);
            above.get().finish();
            safely(() -> (top ? above.stop() : above).destroy());
        }
    }

    /** As the window manager does: the top focusable window gets the input focus, the one before loses it. */
    private void focusTop() {
        View top = topDecor();
        ViewRootImpl root = top == null ? null : top.getViewRootImpl();
        ViewRootImpl old = focusedRoot;
        // The old root loses focus before the new one gains it, and the looper then runs what
        // those callbacks posted.
        if (root != old) {
            focusedRoot = root;
            safely(() -> {
                if (old != null) {
                    old.windowFocusChanged(false);
                }
                if (root != null) {
                    root.windowFocusChanged(true);
                }
                shadowOf(Looper.getMainLooper()).idle();
            });
        }
    }

    private Activity topActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * The windows shown, bottom to top: the top activity's window, its dialogs and pop-ups in the
     * order they came, then the windows the app lays over every screen (overlays).
     */
    private List<View> windows() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> shown = new ArrayList<>();
        // A window is kept when visible and either owned by the top activity or, with no owning
        // activity, of a system window type; windows of activities lower in the stack are left
        // out.
        for (View window : all) {
            Activity owner = owner(window, all);
            if (window.getVisibility() == View.VISIBLE && (owner != null ? owner == topActivity()
                    : attributes(window).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW)) {
                shown.add(window);
            }
        }
        // A stable sort into three bands, the activity's base window, then other application
        // windows such as dialogs and pop-ups, then system windows, keeps the window manager's
        // order within each band.
        shown.sort(Comparator.comparingInt(window -> attributes(window).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                ? 0 : attributes(window).type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW ? 1 : 2));
        return shown;
    }

    private static WindowManager.LayoutParams attributes(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /** The activity a window belongs to: its own, a dialog's (whose context made it), or a pop-up's parent's. */
    private Activity owner(View window, List<View> all) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getWindow().peekDecorView() == window) {
                return controller.get();
            }
        }
        // Checks run in order: an activity's decor, then a shown dialog, then a pop-up's parent
        // window.
        Dialog dialog = dialogOf(window);
        if (dialog != null) {
            // The dialog's context may wrap the activity, so wrappers are unwrapped until an
            // Activity or a non-wrapper is reached.
            Context context = dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        }
        for (View parent : all) {
            // A pop-up's layout token is its parent window's token, so the search recurses into
            // that parent; null tokens are skipped so token-less windows match nothing.
            if (parent != window && attributes(window).token != null && parent.getWindowToken() == attributes(window).token) {
                return owner(parent, all);
            }
        }
        return null;
    }

    private static Dialog dialogOf(View window) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matches by decor identity against the dialogs Robolectric recorded as shown.
            if (dialog.getWindow().peekDecorView() == window) {
                return dialog;
            }
        }
        return null;
    }

    /** The window that takes the keys: the top one that can take focus. */
    private View topDecor() {
        List<View> windows = windows();
        // Scans from the top band down for the first window without FLAG_NOT_FOCUSABLE; null when
        // nothing can take focus.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if ((attributes(windows.get(i)).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return windows.get(i);
            }
        }
        return null;
    }

    private void print() {
        Activity activity = topActivity();
        View decor = topDecor();
        Dialog dialog = decor == null ? null : dialogOf(decor);
        // other marks a focused window that is neither the top activity's nor a dialog, e.g. a
        // pop-up; its title is printed.
        boolean other = decor != null && dialog == null && (activity == null || decor != activity.getWindow().peekDecorView());
        System.out.println("screen: " + (activity == null ? "(no activity)" : activity.getClass().getName())
                + (dialog == null ? "" : " + dialog " + dialog.getClass().getName())
                + (other ? " + window " + attributes(decor).getTitle() : ""));
        if (decor != null) {
            System.out.println("  texts: " + String.join(" | ", texts(decor, new ArrayList<>())));
            View focused = decor.findFocus();
            System.out.println("  focused: " + (focused == null ? "none" : focused.getClass().getName() + " "
                    + idName(focused) + " \"" + String.join(" | ", texts(focused, new ArrayList<>())) + "\""));
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        // Prints only toasts shown since the last report, advancing the count of those already
        // printed.
        for (; toasts < shown.size(); toasts++) {
            View view = shown.get(toasts).getView();
            // A toast without a view falls back to the latest toast text.
            System.out.println("  toast: " + (view != null ? String.join(" | ", texts(view, new ArrayList<>()))
                    : ShadowToast.getTextOfLatestToast()));
        }
        for (int i = 0; i < players.size(); i++) {
            ShadowMediaPlayer player = players.get(i);
            // Only started players are listed, numbered by creation order.
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                System.out.println("  video " + (i + 1) + ": playing at " + player.getCurrentPositionRaw() + " of " + CLIP_MS + " ms");
            }
        }
        // No PNG is written while no window is shown.
        if (!windows().isEmpty()) {
            safely(() -> System.out.println("  png: " + screenshot(activity)));
        }
    }

    /** Texts of the visible views, an empty field's hint in brackets. */
    private static List<String> texts(View view, List<String> out) {
        // A hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Line breaks become spaces so each screen report stays on one output line.
            if (text.getText().length() > 0) {
                out.add(text.getText().toString().replace('\n', ' '));
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                out.add("(" + text.getHint() + ")");
            }
        }
        // Depth-first over children, so texts come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static String idName(View view) {
        try {
            // An id with no resource entry makes getResourceEntryName throw; then the raw number
            // is printed.
            return view.getId() == View.NO_ID ? "(no id)" : "@id/" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "(id " + view.getId() + ")";
        }
    }

    /**
     * Each shown window where the window manager puts it, over the top activity's; the text each
     * overlay draws (custom views draw theirs themselves) is printed as it is drawn.
     */
    private String screenshot(Activity activity) throws Exception {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics give the full display size, used both for the bitmap and as the frame
        // windows are placed in.
        app.getSystemService(WindowManager.class).getDefaultDisplay().getRealMetrics(metrics);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        TextCanvas canvas = new TextCanvas(bitmap);
        for (View window : windows()) {
            WindowManager.LayoutParams attrs = attributes(window);
            // The dim goes over everything drawn so far, before the dimming window itself; e.g.
            // dimAmount 0.6 gives alpha 153 in black.
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor((int) (attrs.dimAmount * 255) << 24);
            }
            Rect at = new Rect();
            // Places a window of its laid-out size inside the screen with its x/y offsets; e.g. a
            // centred 400x200 window on 1920x1080 with no offset lands at left 760, top 440.
            Gravity.apply(attrs.gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, metrics.widthPixels, metrics.heightPixels), attrs.x, attrs.y, at);
            // Cleared per window so each overlay line lists only its own texts.
            canvas.drawn.clear();
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
            // Only system-type windows print their drawn texts as overlay lines.
            if (attrs.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                canvas.drawn.removeIf(String::isEmpty);
                System.out.println("  overlay: " + String.join(" | ", canvas.drawn));
            }
        }
        File file = new File("target/screens", String.format("%03d.png", ++screens));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A canvas that keeps the texts drawn on it. */
    private static final class TextCanvas extends Canvas {
        /**
         * Texts drawn since the last clear, in drawing order.
         */
        final List<String> drawn = new ArrayList<>();

        TextCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            // Only the start..end slice is recorded, matching what is drawn.
            drawn.add(text.subSequence(start, end).toString());
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            drawn.add(new String(text, index, count));
            super.drawText(text, index, count, x, y, paint);
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                float x, float y, boolean isRtl, Paint paint) {
            // Only start..end is drawn; the context range serves shaping, so it is not recorded.
            drawn.add(text.subSequence(start, end).toString());
            super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
        }
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so safely() can wrap reflective and
     * I/O steps.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** An app crash is printed and the run goes on. */
    private static void safely(Step step) {
        try {
            step.run();
        } catch (Throwable e) {
            System.out.println("  app exception:");
            e.printStackTrace(System.out);
        }
    }
}
