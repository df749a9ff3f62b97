package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * Stand-in for the showcase guide's Gravity (the library is not served here).
 * valueOf() matches these lowercase names exactly, so renaming changes which strings resolve.
 */
public enum Gravity {
    auto,
    center
}
