package com.brabeza.spv;

/**
 * A paper of the page setup's list: its name and size in points.
 */
public class PaperSize {
    private final String id;
    private final String name;
    private final int width;
    private final int height;

    public PaperSize(String id, String name, int width, int height) {
        this.id = id;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
