/*
 * Each execute reads the region list from the assets, drops hidden provinces and, if asked, the
 * whole-province cities, then opens a linkage picker and passes the picked items to the callback.
 * Options must be set before execute, as they are read during loading.
 */
package com.melvovia.siyue.widget;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvovia.siyue.widget.framework.entity.City;
import com.melvovia.siyue.widget.framework.entity.County;
import com.melvovia.siyue.widget.framework.entity.Province;
import com.melvovia.siyue.widget.framework.picker.LinkagePicker;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the region list (the asset city.json: provinces with their cities and counties) and shows
 * it in a province / city (/ county) picker. Named provinces can be left out, and so can the
 * "全省" (whole province) city entries.
 */
public class AddressPickTask {
    private static final String ASSET = "city.json";
    private static final String ALL_PROVINCE = "全省";
    private final Activity activity;
    /**
     * Matched against each province's area name; a name added twice has no further effect.
     */
    private final List<String> hiddenProvinces = new ArrayList<>();
    /**
     * When set, the picker is built without its third, county column.
     */
    private boolean hideCounty;
    private boolean hiddenAllProvince;
    private Callback callback;

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** Leaves the province of this name out; each call adds one. */
    public void setHideProvince(String name) {
        hiddenProvinces.add(name);
    }

    public void setHiddenAllProvince(boolean hidden) {
        hiddenAllProvince = hidden;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows the picker, starting on the province, city and county of these names. */
    public void execute(String... names) {
        // The asset is read and filtered again on each call, so options changed between calls take
        // effect.
        List<Province> provinces = load();
        // An unreadable asset, invalid JSON or an empty list all end here with
        // onAddressInitFailed.
        if (provinces == null || provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        LinkagePicker<Province, City, County> picker = new LinkagePicker<>(activity, provinces, !hideCounty);
        // Missing names become null, e.g. execute("A") selects "A", null, null.
        picker.setSelectedItem(name(names, 0), name(names, 1), name(names, 2));
        picker.setOnPickListener(new LinkagePicker.OnPickListener<Province, City, County>() {
            @Override
            public void onPicked(Province province, City city, County county) {
                if (callback != null) {
                    callback.onAddressPicked(province, city, county);
                }
            }
        });
        picker.show();
    }

    /**
     * Guards both a null varargs array and an index past its end.
     */
    private static String name(String[] names, int index) {
        return names != null && index < names.length ? names[index] : null;
    }

    private List<Province> load() {
        List<Province> provinces;
        // Any failure while opening or parsing, not only IO errors, gives null.
        try (InputStream in = activity.getAssets().open(ASSET)) {
            provinces = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Province>>() {
                    }.getType());
        } catch (Exception e) {
            return null;
        }
        // Gson returns null rather than throwing for empty input.
        if (provinces == null) {
            return null;
        }
        // Iterator removal lets entries be dropped from the list while it is walked.
        for (Iterator<Province> it = provinces.iterator(); it.hasNext(); ) {
            Province province = it.next();
            if (province == null || hiddenProvinces.contains(province.getAreaName())) {
                it.remove();
                continue;
            }
            // Null city and county lists are replaced with empty ones, so the picker always
            // receives lists.
            if (province.cities == null) {
                province.cities = new ArrayList<>();
            }
            for (Iterator<City> cities = province.cities.iterator(); cities.hasNext(); ) {
                City city = cities.next();
                // Only the "全省" city entries are removed; counties are never filtered.
                if (hiddenAllProvince && ALL_PROVINCE.equals(city.getAreaName())) {
                    cities.remove();
                } else if (city.counties == null) {
                    city.counties = new ArrayList<>();
                }
            }
        }
        return provinces;
    }
}
