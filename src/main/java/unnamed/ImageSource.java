/*
 * Exposes only the width and height of something drawn as an image.
 */
package unnamed;

/**
 * Something drawn as an image of a known size.
 */
public interface ImageSource {

    int getWidth();

    int getHeight();
}
