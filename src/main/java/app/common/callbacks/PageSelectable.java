/*
 * Lets an implementing object be told whether it is currently the selected page.
 */
package app.common.callbacks;

public interface PageSelectable {
    void setSelected(boolean z);
}
