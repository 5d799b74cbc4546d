package a.h.b;

/**
 * Stand-in for AndroidX's NotificationCompat.Action under its obfuscated name (no registry reached
 * here serves it). The app builds its notification with no actions.
 */
public class h {
}
