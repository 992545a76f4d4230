/*
 * Carries one int position, set through the constructor and publicly mutable.
 */
package com.melvovia.siyue.module.bean;

public class DeleteTrendEvent {
    public int position;

    public DeleteTrendEvent(int position) {
        this.position = position;
    }
}
