/*
 * Maps the nearby-shops response: a status pair and a list of shops, each with its distance and
 * coordinates.
 */
package zalrario.com.zalrario.bean;

import java.util.List;

/**
 * Response of store: shops near a position.
 */
public class NearShopBean {

    private String flag;
    private String message;
    private List<ListBean> list;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * These are rows filled by Gson through reflection. Only id has a setter; the other values
     * stay as parsed.
     */
    public static class ListBean {

        private String id;
        private String name;
        private String showImage;
        private double distance;
        /**
         * The coordinates are doubles straight from the response; a missing key leaves 0.0.
         */
        private double latitude;
        private double longitude;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getShowImage() {
            return showImage;
        }

        public double getDistance() {
            return distance;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
