package com.teldadex.dailyprayers.model;

// Model class

public class Thker {
    String text;
    int count;

    /**
     * Text and count fixed at construction. Unlike Athkar, there is no setter.
     */
    public Thker(String txt, int count) {
        this.text = txt;
        this.count = count;

    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }
}
