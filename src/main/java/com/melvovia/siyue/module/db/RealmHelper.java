package com.melvovia.siyue.module.db;

/**
 * The local-database handle the DI graph hands to presenters and screens. The records themselves
 * are read and written through DbManager; no holder of this handle calls into it.
 */
public class RealmHelper {
}
