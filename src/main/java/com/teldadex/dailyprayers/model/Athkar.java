/*
 * Text paired with a mutable count; MenuAdapter shows a zero count with a separate drawable and
 * other values as numArray labels.
 */
package com.teldadex.dailyprayers.model;

public class Athkar {

    // fields
    String text = "";
    int count = 0;

    // constructors
    public Athkar(String text, int count) {

        this.text = text;
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
