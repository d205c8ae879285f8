// Stand-in for the iVMS play stack's VideoResolution (named unnamed.VideoResolution by the code): the picture size of a play.
package unnamed;

public class VideoResolution {
    public final int width;
    public final int height;

    public VideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
