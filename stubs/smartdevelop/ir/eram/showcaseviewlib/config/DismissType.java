package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * Stand-in for the showcase guide's DismissType (the library is not served here).
 * Declaration order sets ordinal() and values() order, so reordering changes each constant's
 * ordinal.
 */
public enum DismissType {
    outside,
    anywhere,
    targetView
}
