/*
 * Carries one boolean becomeGod, supplied at construction.
 */
package com.melvovia.siyue.module.event;

public class BecomeGodEvent {
    public boolean becomeGod;

    public BecomeGodEvent(boolean becomeGod) {
        this.becomeGod = becomeGod;
    }
}
