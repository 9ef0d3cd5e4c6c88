/*
 * Stores app settings and saved lists in one private preferences file, obtained through the
 * application instance. Simple values are written with their own typed setters and anything else
 * as Gson JSON. Lists are written whole as a JSON array string and read back element by element.
 * The history, collection and POI-search helpers each read the whole list, check for a duplicate,
 * append and write the whole list back, so every change rewrites the full list under its key.
 */
package com.garnorix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.garnorix.ZCBusApplication;
import com.garnorix.model.DoublePoiInfo;
import com.garnorix.model.LineInfo;
import com.garnorix.model.PoiSearchInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenceUtils {

    private static final String APP_PREFS = "com.garnorix.PrefsFile";

    private static final String PK_HISTORY_SEARCH_LINE_INFO = "com.garnorix.PK_HISTORY_SEARCH_LINE_INFO";
    private static final String PK_MY_COLLECTION = "com.garnorix.PK_MY_COLLECTION";
    /**
     * Stored key strings must not change, or lists already saved under them are no longer found.
     */
    private static final String PK_POI_SEARCH_SIGNLE = "com.garnorix.PK_POI_SEARCH_SIGNLE";
    private static final String PK_POI_SEARCH_DOUBLE = "com.garnorix.PK_POI_SEARCH_DOUBLE";

    public static SharedPreferences getPrefs() {
        return ZCBusApplication.getInstance()
                .getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
    }

    public static Editor getEditor() {
        return ZCBusApplication.getInstance()
                .getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).edit();
    }

    /**
     * Strings, ints, booleans, floats and longs use the matching setter; any other object,
     * including null, is stored as its Gson JSON. commit writes synchronously before returning.
     */
    public static void putValue(String key, Object object) {
        Editor editor = getEditor();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            Gson gson = new Gson();
            editor.putString(key, gson.toJson(object));
        }

        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static Object getObject(String key, Object defaultObject, Type type) {
        // A missing key yields the text null, which Gson parses to null, so defaultObject is
        // returned; the same happens for a stored JSON null.
        String json = getPrefs().getString(key, "null");
        Gson gson = new Gson();
        Object obj = gson.fromJson(json, type);
        return obj != null ? obj : defaultObject;
    }

    public static void removeValue(String key) {
        getEditor().remove(key).commit();
    }

    /**
     * The JSON string goes through putValue's String branch, so it is stored as is rather than
     * encoded twice.
     */
    public static <T> void putList(String key, List<T> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        PreferenceUtils.putValue(key, json);
    }

    /**
     * A missing key gives an empty list. The stored text must be a JSON array, and each element is
     * parsed separately into classOfT.
     */
    public static <T> List<T> getList(String key, Class<T> classOfT) {
        SharedPreferences sharedPreferences = getPrefs();
        String json = sharedPreferences.getString(key, null);
        List<T> objects = new ArrayList<T>();
        if (json != null) {
            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();

            Gson gson = new Gson();
            for (JsonElement e : jsonArray) {
                T object = gson.fromJson(e, classOfT);
                objects.add(object);
            }
        }
        return objects;
    }

    /**
     * Skips the add when a saved line has the same lineindexcode, so the first saved copy is kept;
     * new lines go at the end.
     */
    public static void addHistorySearchLine(LineInfo lineInfo) {
        List<LineInfo> lineInfos = getHistorySearchLines();
        for (LineInfo item : lineInfos) {
            if (TextUtils.equals(item.getLineindexcode(), lineInfo.getLineindexcode())) {
                return;
            }
        }
        lineInfos.add(lineInfo);
        putList(PK_HISTORY_SEARCH_LINE_INFO, lineInfos);
    }

    public static List<LineInfo> getHistorySearchLines() {
        return getList(PK_HISTORY_SEARCH_LINE_INFO, LineInfo.class);
    }

    /**
     * Removing the key makes later reads return an empty list.
     */
    public static void clearHistorySearchLines() {
        removeValue(PK_HISTORY_SEARCH_LINE_INFO);
    }

    public static void addMyCollection(LineInfo lineInfo) {
        List<LineInfo> lineInfos = getMyCollections();
        for (LineInfo item : lineInfos) {
            if (TextUtils.equals(item.getLineindexcode(), lineInfo.getLineindexcode())) {
                return;
            }
        }
        lineInfos.add(lineInfo);
        putList(PK_MY_COLLECTION, lineInfos);
    }

    /**
     * Removes only the first line with a matching lineindexcode; if none matches, target stays
     * null and remove(null) leaves the saved lines in place before the list is written back.
     */
    public static void removeMyCollection(LineInfo lineInfo) {
        List<LineInfo> lineInfos = getMyCollections();
        LineInfo target = null;
        for (LineInfo item : lineInfos) {
            if (TextUtils.equals(item.getLineindexcode(), lineInfo.getLineindexcode())) {
                target = item;
                break;
            }
        }
        lineInfos.remove(target);
        putList(PK_MY_COLLECTION, lineInfos);
    }

    public static List<LineInfo> getMyCollections() {
        return getList(PK_MY_COLLECTION, LineInfo.class);
    }

    public static void addSinglePoiSearch(PoiSearchInfo poiSearchInfo) {
        List<PoiSearchInfo> poiSearchInfos = getSinglePoiSearches();
        for (PoiSearchInfo item : poiSearchInfos) {
            // Duplicates are judged by name alone, so of two places with the same name only the
            // first is kept.
            if (TextUtils.equals(item.getName(), poiSearchInfo.getName())) {
                return;
            }
        }
        poiSearchInfos.add(poiSearchInfo);
        putList(PK_POI_SEARCH_SIGNLE, poiSearchInfos);
    }

    public static List<PoiSearchInfo> getSinglePoiSearches() {
        return getList(PK_POI_SEARCH_SIGNLE, PoiSearchInfo.class);
    }

    public static void addDoublePoiSearch(DoublePoiInfo doublePoiInfo) {
        List<DoublePoiInfo> doublePoiInfos = getDoublePoiSearches();
        for (DoublePoiInfo item : doublePoiInfos) {
            // A pair counts as a duplicate only when both the start and end names match; the start
            // and end POIs of both entries must be non-null.
            if (TextUtils.equals(item.getStartPoi().getName(), doublePoiInfo.getStartPoi().getName())
                    && TextUtils.equals(item.getEndPoi().getName(), doublePoiInfo.getEndPoi().getName())) {
                return;
            }
        }
        doublePoiInfos.add(doublePoiInfo);
        putList(PK_POI_SEARCH_DOUBLE, doublePoiInfos);
    }

    public static List<DoublePoiInfo> getDoublePoiSearches() {
        return getList(PK_POI_SEARCH_DOUBLE, DoublePoiInfo.class);
    }

    /**
     * true clears the single-place history, and false clears the start/end pair history.
     */
    public static void clearPoiSearches(boolean isSingle) {
        removeValue(isSingle ? PK_POI_SEARCH_SIGNLE : PK_POI_SEARCH_DOUBLE);
    }

}
