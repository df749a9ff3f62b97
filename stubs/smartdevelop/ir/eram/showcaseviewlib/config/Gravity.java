package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * Stand-in for the showcase guide's Gravity (the library is not served here): the guide's text
 * starts at the target's left edge (auto) or is centred on the target (center).
 */
public enum Gravity {
    auto,
    center
}
