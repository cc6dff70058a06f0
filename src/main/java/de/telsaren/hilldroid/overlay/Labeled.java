/*
 * Gives an overlay a text label, which TextDialogAction reads as the dialog title.
 */
package de.telsaren.hilldroid.overlay;

public interface Labeled {
    String getLabel();
    void setLabel(String label);
}
