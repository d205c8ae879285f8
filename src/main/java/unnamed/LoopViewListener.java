/*
 * A single callback that the wheel calls with the index of its resting item.
 */
package unnamed;

/**
 * Told which item a {@link com.videogo.widget.loopview.LoopView} wheel came to rest on.
 */
public interface LoopViewListener {
    void onItemSelected(int item);
}
