/*
 * Holds a tag name with accessors; media_name has no accessors.
 */
package com.melbetra.search.model;

public class TagData {
   String name;
    int media_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
