/*
 * Maps the collected-products response: a status pair and rows of id, name, image and price.
 */
package zalrario.com.zalrario.fragment;

import java.util.List;

/**
 * Response of productList: the products the user has collected.
 */
public class MyProductGsonFormat {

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
         * The id is a string here, while the product beans elsewhere use int ids, so it can't be
         * passed where an int is expected without parsing it.
         */
        private String id;
        private String name;
        private String img;
        private double price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        /**
         * This lets a caller replace the image URL after parsing, for example to change it before
         * loading; the other row fields stay as parsed.
         */
        public void setImg(String img) {
            this.img = img;
        }

        public double getPrice() {
            return price;
        }
    }
}
