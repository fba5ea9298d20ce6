/*
 * Maps one shop's product list: a status pair and rows of id, name, image and price.
 */
package zalrario.com.zalrario.bean;

import java.util.List;

/**
 * Response of getStoreProductInfo: the products of one shop.
 */
public class NearShopProductGsonFormat {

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

        /**
         * The id is a number here, unlike the string ids of the shop beans, so the JSON value must
         * parse as an int.
         */
        private int id;
        private String name;
        private String image;
        /**
         * The price is kept as a double exactly as parsed; a missing key gives 0.0.
         */
        private double price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public double getPrice() {
            return price;
        }
    }
}
