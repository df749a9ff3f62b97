package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * Stand-in for the showcase guide's DismissType (the library is not served here): which tap
 * closes a guide, one outside its text, any tap, or one on its target view.
 */
public enum DismissType {
    outside,
    anywhere,
    targetView
}
