package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Hosts the app as a 1080p TV would (run/start.sh). Robolectric has created the manifest's
 * Application; this starts the launcher activity (or the one -Drun.activity names), reads remote
 * keys from standard input and after each line prints the screen and writes target/screens/NNN.png.
 * It only hosts and drives: every screen, reply and navigation comes from the app's own classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final Map<String, Integer> KEYS = Map.of("up", KeyEvent.KEYCODE_DPAD_UP,
            "down", KeyEvent.KEYCODE_DPAD_DOWN, "left", KeyEvent.KEYCODE_DPAD_LEFT,
            "right", KeyEvent.KEYCODE_DPAD_RIGHT, "ok", KeyEvent.KEYCODE_DPAD_CENTER,
            "back", KeyEvent.KEYCODE_BACK, "menu", KeyEvent.KEYCODE_MENU);

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private ViewRootImpl focusedRoot;
    private int toasts;
    private int screens;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        String pkg = app.getPackageName();
        System.out.println("application " + app.getClass().getName() + " (" + pkg + ")");
        // A TV has no touch screen, and the person taps "allow" for every permission asked for.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        shadowOf(app).grantPermissions(pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
        String name = System.getProperty("run.activity", "");
        Intent first = name.isEmpty() ? pm.getLaunchIntentForPackage(pkg) : null;
        for (ActivityInfo info : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
            if (!name.isEmpty() && (info.name.equals(name) || info.name.endsWith("." + name))) {
                first = new Intent().setClassName(pkg, info.name);
            }
        }
        if (first == null) {
            throw new IllegalArgumentException("no such activity in the manifest: " + name);
        }
        Intent launch = first.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safely(() -> app.startActivity(launch));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String command = line.trim();
            System.out.println("> " + command);
            if (command.startsWith("text ")) {
                type(command.substring(5));
            } else if (command.matches("\\d")) {
                press(KeyEvent.KEYCODE_0 + command.charAt(0) - '0');
            } else if (KEYS.containsKey(command)) {
                press(KEYS.get(command));
            } else if (!command.isEmpty()) {
                System.out.println("  keys: up down left right ok back menu 0-9, text ..., quit");
            }
            settle();
        }
    }

    /** A remote key, down and up, through the top window's view root (which also moves focus). */
    private void press(int keyCode) {
        long now = SystemClock.uptimeMillis();
        send(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        send(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    private void send(KeyEvent event) {
        focusTop();
        if (focusedRoot != null) {
            safely(() -> {
                focusedRoot.dispatchInputEvent(event);
                shadowOf(Looper.getMainLooper()).idle();
            });
        }
    }

    private void type(String text) {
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
        for (int i = 0; i < 15; i++) {
            safely(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
            Thread.sleep(100);
            follow();
            focusTop();
        }
        print();
    }

    private void follow() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
                System.out.println("  started outside the app (not hosted here): " + intent);
                continue;
            }
            Intent started = intent;
            safely(() -> {
                Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                stack.add(Robolectric.buildActivity(type, started));
                stack.get(stack.size() - 1).setup();
            });
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            Intent started = intent;
            System.out.println("  service started: " + (info == null ? "(not found) " + intent : info.serviceInfo.name));
            if (info != null) {
                safely(() -> Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class),
                        started).create().startCommand(0, 1));
            }
        }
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

    /** As the window manager does: the top window gets the input focus, the one before loses it. */
    private void focusTop() {
        ViewRootImpl root = topDecor() == null ? null : topDecor().getViewRootImpl();
        ViewRootImpl old = focusedRoot;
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

    /** The last shown dialog still showing over the top activity, if any. */
    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == topActivity())) {
                return dialog;
            }
        }
        return null;
    }

    private View topDecor() {
        Dialog dialog = topDialog();
        Activity activity = topActivity();
        return dialog != null ? dialog.getWindow().getDecorView() : activity == null ? null : activity.getWindow().getDecorView();
    }

    private void print() {
        Activity activity = topActivity();
        Dialog dialog = topDialog();
        View decor = topDecor();
        System.out.println("screen: " + (activity == null ? "(no activity)" : activity.getClass().getName())
                + (dialog == null ? "" : " + dialog " + dialog.getClass().getName()));
        if (decor != null) {
            System.out.println("  texts: " + String.join(" | ", texts(decor, new ArrayList<>())));
            View focused = decor.findFocus();
            System.out.println("  focused: " + (focused == null ? "none" : focused.getClass().getName() + " "
                    + idName(focused) + " \"" + String.join(" | ", texts(focused, new ArrayList<>())) + "\""));
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            View view = shown.get(toasts).getView();
            System.out.println("  toast: " + (view != null ? String.join(" | ", texts(view, new ArrayList<>()))
                    : ShadowToast.getTextOfLatestToast()));
        }
        if (decor != null) {
            safely(() -> System.out.println("  png: " + screenshot(activity, dialog)));
        }
    }

    /** Texts of the visible views, an empty field's hint in brackets. */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString().replace('\n', ' '));
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                out.add("(" + text.getHint() + ")");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "(no id)" : "@id/" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "(id " + view.getId() + ")";
        }
    }

    /** The activity's window and over it a showing dialog's, where the window manager puts it. */
    private String screenshot(Activity activity, Dialog dialog) throws Exception {
        DisplayMetrics metrics = new DisplayMetrics();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getRealMetrics(metrics);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (activity != null) {
            activity.getWindow().getDecorView().draw(canvas);
        }
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor((int) (attrs.dimAmount * 255) << 24);
            }
            Rect at = new Rect();
            Gravity.apply(attrs.gravity, decor.getWidth(), decor.getHeight(),
                    new Rect(0, 0, metrics.widthPixels, metrics.heightPixels), attrs.x, attrs.y, at);
            canvas.translate(at.left, at.top);
            decor.draw(canvas);
        }
        File file = new File("target/screens", String.format("%03d.png", ++screens));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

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
