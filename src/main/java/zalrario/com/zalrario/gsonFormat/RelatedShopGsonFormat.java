/*
 * Holds the decoded list of products tied to a recipe, each ListBean carrying productId, name,
 * image, price and sales count. Only productId can be reassigned after decoding.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of menuProducts: the products that go with a recipe.
 */
public class RelatedShopGsonFormat {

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
         * Unlike the String ids of the shop and recipe lists, this id is an int; convert one side
         * before comparing it with those.
         */
        private int productId;
        private String name;
        private String image;
        private double price;
        private int sales;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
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

        public int getSales() {
            return sales;
        }
    }
}
