/*
 * Public int constants that Java inlines into compiled callers as compile-time values.
 */
package app.ui.ids;

public final class ToolbarIds {
    public static final int toolbarRoot = 2131296461;
    public static final int toolbarTitle = 2131296716;
    public static final int toolbarAction = 2131296837;
}
