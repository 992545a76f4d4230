package com.melvovia.siyue.greendao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One table of local records, kept in its own SharedPreferences file: each record as JSON under
 * its key, so a second record with the same key replaces the first; a record without a key is
 * not kept. Writes are committed before they return.
 */
public abstract class RecordDao<T> {
    private static final Gson GSON = new Gson();
    private final SharedPreferences table;
    private final Class<T> type;

    protected RecordDao(Context context, String name, Class<T> type) {
        this.table = context.getSharedPreferences("db_" + name, Context.MODE_PRIVATE);
        this.type = type;
    }

    /** The key that identifies the record in this table. */
    protected abstract String keyOf(T record);

    public void insertOrReplace(T record) {
        String key = keyOf(record);
        if (key != null) {
            table.edit().putString(key, GSON.toJson(record)).commit();
        }
    }

    public void insertOrReplaceInTx(List<T> records) {
        SharedPreferences.Editor editor = table.edit();
        for (T record : records) {
            String key = keyOf(record);
            if (key != null) {
                editor.putString(key, GSON.toJson(record));
            }
        }
        editor.commit();
    }

    /** The record stored under key, or null. */
    public T load(String key) {
        String json = key == null ? null : table.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public List<T> loadAll() {
        List<T> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : table.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                records.add(GSON.fromJson((String) entry.getValue(), type));
            }
        }
        return records;
    }

    public void deleteByKey(String key) {
        if (key != null) {
            table.edit().remove(key).commit();
        }
    }

    public void deleteAll() {
        table.edit().clear().commit();
    }

    public long count() {
        return table.getAll().size();
    }
}
