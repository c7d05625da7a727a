/*
 * Holds the file path of one photo shown in a list.
 */
package models;

public class PhotoItem {
    public String path;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
