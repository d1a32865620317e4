/*
 * A mutable holder filled through setters. The Path is kept by reference, so later edits to that
 * Path object show in the stroke, and brushType is 0 until set.
 */
package fantasy.nameartonsand.Subfile;

import android.graphics.Path;

/** A finished stroke of the drawing: its path and the brush it was drawn with. */
public class Stroke {
    private Path path;
    private int brushType;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public int getBrushType() {
        return brushType;
    }

    public void setBrushType(int brushType) {
        this.brushType = brushType;
    }
}
