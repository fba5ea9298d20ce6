/*
 * Holds one decoded reply of the shop list: a flag and message, plus a list of shops with id,
 * name, picture and map position. The outer object and each ListBean only hand values out; id is
 * the one field a caller can overwrite.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of storeList: the shops the user has collected.
 */
public class MyStoreGsonFormat {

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

    public static class ListBean {

        private String id;
        private String name;
        private String showImage;
        /**
         * Plain doubles, so a missing coordinate reads 0.0 rather than null, and a position of 0,0
         * cannot be told apart from an absent one.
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

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
