/*
 * Stand-in for the AMap search SDK (com.amap.api:search; the served jar searches on AMap's
 * servers). It searches the small list of places shipped as the class-path resource
 * "/places.txt" (stubs/data/places.txt): places inside the search bound (nearest first), whose
 * name, type or address contains one of the "|"-separated keywords (an empty keyword matches all)
 * and whose type contains one of the "|"-separated categories (an empty category matches all).
 * The city is not used. Pages are counted from 1 (page 0 is the first page too). The answer
 * comes on the main thread with AMap's success code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /** AMap's result code for a successful search. */
    private static final int CODE_SUCCESS = 1000;

    private static List<Place> sPlaces;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.category = ctgr;
            this.city = city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int num) {
            pageNum = num;
        }

        /** Accepted; the shipped places have no sub-places. */
        public void requireSubPois(boolean require) {
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void searchPOIAsyn() {
        final Query query = mQuery;
        final SearchBound bound = mBound;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(new PoiResult(search(query, bound)), CODE_SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query, final SearchBound bound) {
        String[] keywords = terms(query.query);
        String[] categories = terms(query.category);
        List<Place> found = new ArrayList<>();
        for (Place place : places()) {
            if (bound != null && distance(bound.center, place.point) > bound.radiusInMeters) {
                continue;
            }
            if (matches(keywords, place.title, place.type, place.address)
                    && matches(categories, place.type)) {
                found.add(place);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(distance(bound.center, a.point), distance(bound.center, b.point));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int size = Math.max(1, query.pageSize);
        int from = (Math.max(1, query.pageNum) - 1) * size;
        for (int i = from; i < found.size() && i < from + size; i++) {
            Place place = found.get(i);
            page.add(new PoiItem(place.id, place.point, place.title, place.address));
        }
        return page;
    }

    private static String[] terms(String text) {
        List<String> terms = new ArrayList<>();
        if (text != null) {
            for (String term : text.split("\\|")) {
                if (term.trim().length() > 0) {
                    terms.add(term.trim());
                }
            }
        }
        return terms.toArray(new String[0]);
    }

    private static boolean matches(String[] terms, String... fields) {
        if (terms.length == 0) {
            return true;
        }
        for (String term : terms) {
            for (String field : fields) {
                if (field.contains(term)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Reads "/places.txt" once: one place a line, "latitude TAB longitude TAB type TAB name TAB
     * address"; blank lines and lines starting with # are skipped.
     */
    private static synchronized List<Place> places() {
        if (sPlaces != null) {
            return sPlaces;
        }
        List<Place> places = new ArrayList<>();
        InputStream in = PoiSearch.class.getResourceAsStream("/places.txt");
        if (in != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")));
                String line;
                int number = 0;
                while ((line = reader.readLine()) != null) {
                    number++;
                    if (line.trim().length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\t");
                    if (f.length < 5) {
                        continue;
                    }
                    try {
                        LatLonPoint point = new LatLonPoint(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()));
                        places.add(new Place("P" + number, point, f[2].trim(), f[3].trim(), f[4].trim()));
                    } catch (NumberFormatException e) {
                        // A line without numeric coordinates is skipped.
                    }
                }
            } catch (IOException e) {
                // Whatever was read so far is used.
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // Nothing more to do.
                }
            }
        }
        sPlaces = places;
        return places;
    }

    private static final class Place {
        final String id;
        final LatLonPoint point;
        final String type;
        final String title;
        final String address;

        Place(String id, LatLonPoint point, String type, String title, String address) {
            this.id = id;
            this.point = point;
            this.type = type;
            this.title = title;
            this.address = address;
        }
    }
}
