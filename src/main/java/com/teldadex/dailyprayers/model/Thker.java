package com.teldadex.dailyprayers.model;

// Model class

public class Thker {
    String text;
    int row;

    /**
     * Text and row fixed at construction. Unlike Athkar, there is no setter.
     */
    public Thker(String txt, int row) {
        this.text = txt;
        this.row = row;

    }

    public String getText() {
        return text;
    }

    public int getRow() {
        return row;
    }
}
