/*
 * Factory with one method that supplies an object of the type parameter Holder.
 */
package com.melvovia.siyue.widget.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
