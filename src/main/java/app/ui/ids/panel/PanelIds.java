/*
 * Four fixed int constants; code compiled against them keeps copies, so changed values need
 * recompiling.
 */
package app.ui.ids.panel;

public final class PanelIds {
    public static final int panelHeader = 2131296678;
    public static final int panelBody = 2131296679;
    public static final int panelFooter = 2131296785;
    public static final int panelFooterAction = 2131296786;
}
