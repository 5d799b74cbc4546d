package androidx.core.app;

/**
 * Stand-in for AndroidX's NotificationCompat (no registry reached here serves it): its Action, of
 * which the app builds its notification with none.
 */
public class NotificationCompat {
    /**
     * Empty here; AndroidX's Action holds an icon, a title and an intent.
     */
    public static class Action {
    }
}
