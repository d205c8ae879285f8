/*
 * A single callback with no arguments that signals a change without passing the new item.
 */
package unnamed;

/**
 * Told each time a {@link com.elvoro.iVMS.ui.component.wheel.NumberPicker} changes its item.
 */
public interface PickerChangeListener {
    void onValueChanged();
}
