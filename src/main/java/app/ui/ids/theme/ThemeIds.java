/*
 * Four int constants inlined wherever used; changing one requires recompiling every class that
 * reads it.
 */
package app.ui.ids.theme;

public final class ThemeIds {
    public static final int themeBackground = 2131230841;
    public static final int themeSurface = 2131230852;
    public static final int themeAccent = 2131230853;
    public static final int themeOutline = 2131230929;
}
