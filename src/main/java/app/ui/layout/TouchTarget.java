package app.ui.layout;

/**
 * Declaration order sets ordinal() and values() order, so reordering changes each constant's
 * ordinal.
 */
public enum TouchTarget {
    outside,
    anywhere,
    targetView
}
