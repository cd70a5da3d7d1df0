package app.util;

public class RapidClickChecker {
    public static long lastClickTime;

    // A call within 100 ms of the last accepted one counts as rapid and is not recorded.
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long rapidTime = currentTime - lastClickTime;
        // A zero or negative gap, from the same millisecond or the clock moving back, counts as
        // not rapid and is recorded.
        boolean isRapid = 0 < rapidTime && rapidTime < 100;
        if (!isRapid) {
            lastClickTime = currentTime;
        }
        return isRapid;
    }
}
