package a.b.c;

/**
 * Stand-in for AndroidX's ActionBar under its obfuscated name (no registry reached here serves
 * it).
 */
public abstract class a_2 {
}
