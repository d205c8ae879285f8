/*
 * A value for one child row of the quality list.
 */
package unnamed;

import com.elvoro.iVMS.ui.control.playback.quality.PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum;

/**
 * One choice of a custom quality group: its position in the device's list and its label.
 */
public class QualityItem {
    public final PlaybackQualityGroupTypeEnum type;
    public final int index;
    public final String name;
    /**
     * The only mutable field; it starts false, and the adapter reads it to check the row.
     */
    public boolean selected;

    public QualityItem(PlaybackQualityGroupTypeEnum type, int index, String name) {
        this.type = type;
        this.index = index;
        this.name = name;
    }
}
