/*
 * Carries a name and a directory path together as one event value.
 */
package com.melvovia.siyue.module.event;

public class PetAniEvent {
    public String name;
    public String dirPath;

    public PetAniEvent(String name, String dirPath) {
        this.name = name;
        this.dirPath = dirPath;
    }
}
