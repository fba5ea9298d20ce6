/*
 * Maps the orders response, where each order row carries its status strings, totals and a list of
 * ordered items. The class computes nothing: amounts, counts and statuses arrive as the server
 * sent them.
 */
package zalrario.com.zalrario.fragment;

import java.util.List;

/**
 * Response of memberOrders: the user's orders; the status strings decide how a row is shown.
 */
public class OrderGsonFormat {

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
         * A missing id leaves 0, so 0 cannot be told apart from an absent value.
         */
        private int id;
        private String sn;
        private String weAreFamily;
        private String warehouseName;
        /**
         * The three statuses are separate strings with no enum, so any value the server sends
         * passes through unchecked and the display code must match the exact text.
         */
        private String orderStatus;
        private String paymentStatus;
        private String shippingStatus;
        /**
         * num is read as a plain int from the response and is not computed here from the item
         * quantities.
         */
        private int num;
        private double amount;
        /**
         * Freight and amount are separate doubles; this class never adds them together.
         */
        private double freight;
        /**
         * This is null when the key is missing, so a caller iterating it must check first.
         */
        private List<OrderItemListBean> orderItemList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSn() {
            return sn;
        }

        public String getWeAreFamily() {
            return weAreFamily;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getShippingStatus() {
            return shippingStatus;
        }

        public int getNum() {
            return num;
        }

        public double getAmount() {
            return amount;
        }

        public double getFreight() {
            return freight;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        /**
         * Holds one ordered item; price and quantity are kept apart, and no line total is derived
         * here.
         */
        public static class OrderItemListBean {

            private String name;
            private String thumbnail;
            private double price;
            private int quantity;

            public String getName() {
                return name;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public double getPrice() {
                return price;
            }

            public int getQuantity() {
                return quantity;
            }
        }
    }
}
