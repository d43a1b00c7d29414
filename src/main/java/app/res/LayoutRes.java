/*
 * Integer layout resource identifier for the update dialog, kept as a constant.
 */
package app.res;

public final class LayoutRes {
    public static final int updateDialogLayoutRes           = 2131427375;
}
