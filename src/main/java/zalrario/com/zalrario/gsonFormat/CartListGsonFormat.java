/*
 * Maps the cart response: a server total plus warehouse groups, each holding item rows. Both
 * levels also carry a checked flag that is settable after parsing, so the same beans hold the
 * parsed data and the selection state.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of cartList: the cart grouped by warehouse. The checked flags are local state the
 * adapter keeps in the beans.
 */
public class CartListGsonFormat {

    private String flag;
    private String message;
    /**
     * This total comes from the response; this class does not recompute it when the checked flags
     * change.
     */
    private double totalPrice;
    private List<CartShowAppListBean> cartShowAppList;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public List<CartShowAppListBean> getCartShowAppList() {
        return cartShowAppList;
    }

    /**
     * Holds one warehouse group; its checked flag and the flags of its items are separate fields,
     * and nothing here keeps them in sync.
     */
    public static class CartShowAppListBean {

        private String wareHouseName;
        /**
         * If the response has no such key, Gson leaves false, so a freshly parsed group starts
         * unchecked.
         */
        private boolean wareChecked;
        private List<CartItemListBean> cartItemList;

        public String getWareHouseName() {
            return wareHouseName;
        }

        public boolean isWareChecked() {
            return wareChecked;
        }

        public void setWareChecked(boolean wareChecked) {
            this.wareChecked = wareChecked;
        }

        public List<CartItemListBean> getCartItemList() {
            return cartItemList;
        }

        public static class CartItemListBean {

            private int productId;
            private String productName;
            private String thumbnail;
            private double price;
            /**
             * The line price is parsed as sent and is not computed from price and quantity here.
             */
            private double subPrice;
            private int quantity;
            /**
             * This starts false when absent from the response and changes only through the setter.
             */
            private boolean shopChecked;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public double getPrice() {
                return price;
            }

            public double getSubPrice() {
                return subPrice;
            }

            public int getQuantity() {
                return quantity;
            }

            public boolean isShopChecked() {
                return shopChecked;
            }

            public void setShopChecked(boolean shopChecked) {
                this.shopChecked = shopChecked;
            }
        }
    }
}
