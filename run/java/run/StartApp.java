package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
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
 * Hosts the app as a TV would (run/start.sh): Robolectric has created the manifest's Application;
 * this starts the launcher activity (or the one named by -Drun.activity), then reads remote keys
 * from standard input and after each line prints the screen and writes target/screens/NNN.png.
 * Screens, replies and navigation all come from the app's own classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final Map<String, Integer> KEYS = Map.of("up", KeyEvent.KEYCODE_DPAD_UP,
            "down", KeyEvent.KEYCODE_DPAD_DOWN, "left", KeyEvent.KEYCODE_DPAD_LEFT,
            "right", KeyEvent.KEYCODE_DPAD_RIGHT, "ok", KeyEvent.KEYCODE_DPAD_CENTER,
            "back", KeyEvent.KEYCODE_BACK, "menu", KeyEvent.KEYCODE_MENU);

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private int toasts;
    private int screens;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        String pkg = app.getPackageName();
        System.out.println("application " + app.getClass().getName() + " (" + pkg + ")");
        // The person taps "allow" for everything the manifest asks for.
        String[] wanted = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (wanted != null) {
            shadowOf(app).grantPermissions(wanted);
        }
        Intent first = pm.getLaunchIntentForPackage(pkg);
        String name = System.getProperty("run.activity", "");
        if (!name.isEmpty()) {
            first = null;
            for (ActivityInfo info : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.equals(name) || info.name.endsWith("." + name)) {
                    first = new Intent().setClassName(pkg, info.name);
                }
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
            if (command.isEmpty()) {
                continue;
            }
            System.out.println("> " + command);
            if (command.startsWith("text ")) {
                type(command.substring(5));
            } else if (command.matches("\\d")) {
                press(KeyEvent.KEYCODE_0 + command.charAt(0) - '0');
            } else if (KEYS.containsKey(command)) {
                press(KEYS.get(command));
            } else {
                System.out.println("  unknown: up down left right ok back menu 0-9, text ..., quit");
                continue;
            }
            settle();
        }
    }

    /** A remote key: down and up through the top window's view root (focus moves as on a TV). */
    private void press(int keyCode) {
        long now = SystemClock.uptimeMillis();
        send(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        send(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    private void send(KeyEvent event) {
        View decor = topDecor();
        if (decor == null) {
            System.out.println("  no window to take the key");
            return;
        }
        ViewRootImpl root = decor.getViewRootImpl();
        safely(() -> {
            root.windowFocusChanged(true);
            root.dispatchInputEvent(event);
            shadowOf(Looper.getMainLooper()).idle();
        });
    }

    private void type(String text) {
        View decor = topDecor();
        View focused = decor == null ? null : decor.findFocus();
        if (focused instanceof EditText) {
            safely(() -> ((EditText) focused).append(text));
            return;
        }
        KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
        if (events == null) {
            System.out.println("  cannot type: " + text);
            return;
        }
        for (KeyEvent event : events) {
            send(event);
        }
    }

    /** Lets the app run about 1.5 s, following the activities and services it starts. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            safely(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
            Thread.sleep(60);
            follow();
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
            if (info == null) {
                System.out.println("  service not found: " + intent);
                continue;
            }
            Intent started = intent;
            safely(() -> Robolectric.buildService(Class.forName(info.serviceInfo.name)
                    .asSubclass(android.app.Service.class), started).create().startCommand(0, 1));
            System.out.println("  service started: " + info.serviceInfo.name);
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

    private Activity topActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The last shown dialog that is still showing over the top activity, if any. */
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
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = topActivity();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    private void print() {
        Activity activity = topActivity();
        Dialog dialog = topDialog();
        System.out.println("screen: " + (activity == null ? "(no activity)" : activity.getClass().getName())
                + (dialog == null ? "" : " + dialog " + dialog.getClass().getName()));
        View decor = topDecor();
        if (decor != null) {
            List<String> texts = new ArrayList<>();
            texts(decor, texts);
            System.out.println("  texts: " + String.join(" | ", texts));
            View focused = decor.findFocus();
            System.out.println("  focused: " + (focused == null ? "none" : focused.getClass().getName() + " "
                    + idName(focused) + (focused instanceof TextView ? " \"" + ((TextView) focused).getText() + "\"" : "")));
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Toast toast = shown.get(toasts);
            List<String> texts = new ArrayList<>();
            if (toast.getView() != null) {
                texts(toast.getView(), texts);
            } else if (toasts == shown.size() - 1) {
                texts.add(ShadowToast.getTextOfLatestToast());
            }
            System.out.println("  toast: " + String.join(" | ", texts));
        }
        if (decor != null) {
            safely(() -> System.out.println("  png: " + screenshot(activity, dialog)));
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                out.add("(" + text.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "(no id)" : "@id/" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }

    /** The activity's window and, over it, a showing dialog's window at its place on the screen. */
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
            if ((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor((int) (dialog.getWindow().getAttributes().dimAmount * 255) << 24);
            }
            int[] at = new int[2];
            decor.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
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
            System.out.println("  app exception: " + e);
            for (StackTraceElement element : e.getStackTrace()) {
                if (element.getClassName().startsWith("com.evdevo") || element.getClassName().startsWith("app.")) {
                    System.out.println("    at " + element);
                }
            }
            if (e.getCause() != null) {
                System.out.println("    caused by " + e.getCause());
            }
        }
    }
}
