package androidx.appcompat.app;

/**
 * Stand-in for AndroidX's ActionBar (no registry reached here serves it).
 */
public abstract class ActionBar {
}
