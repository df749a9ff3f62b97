package app.ui.layout;

/**
 * valueOf() matches these lowercase names exactly, so renaming changes which strings resolve.
 */
public enum Alignment {
    auto,
    center
}
