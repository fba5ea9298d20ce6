/*
 * Holds the decoded order-draft reply. The outer object wraps an OrderMainBean with totals, given
 * points and one OrderAppListBean per warehouse group, plus a flat list of StoreListBean shops.
 * Each group holds its items and its offered receiving days next to three fields the caller writes
 * through setters.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of toMakeOrder: the order draft per warehouse and the shops where it can be picked up.
 * kuaidi, receiverDates and zitiStoreId are set locally by the user's choices.
 */
public class UploadOrderGsonFormat {

    private String flag;
    private String message;
    private OrderMainBean orderMain;
    private List<StoreListBean> storeList;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public OrderMainBean getOrderMain() {
        return orderMain;
    }

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public static class OrderMainBean {

        /**
         * totalPrice and productPrice come separately from the reply; nothing here recomputes one
         * from the other or from the groups' yunfei and item money.
         */
        private double totalPrice;
        private double productPrice;
        private int pointGiven;
        private List<OrderAppListBean> orderAppList;

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public int getPointGiven() {
            return pointGiven;
        }

        public List<OrderAppListBean> getOrderAppList() {
            return orderAppList;
        }

        public static class OrderAppListBean {

            private String busiType;
            private String wareHouseCode;
            private String wareHouseName;
            private double yunfei;
            /**
             * kuaidi is false until set or received, since a boolean field defaults to false.
             */
            private boolean kuaidi;
            /**
             * Both zitiStoreId and StoreListBean.id are strings, so a chosen store's id can be
             * stored here without conversion; it stays null until set.
             */
            private String zitiStoreId;
            /**
             * receiverDates is a single string and null until set, so a choice taken from
             * orderReceiverDateList has to be turned into text to fit it.
             */
            private String receiverDates;
            private List<OrderItemAppListBean> orderItemAppList;
            private List<OrderReceiverDateListBean> orderReceiverDateList;

            public String getBusiType() {
                return busiType;
            }

            public String getWareHouseCode() {
                return wareHouseCode;
            }

            public String getWareHouseName() {
                return wareHouseName;
            }

            public double getYunfei() {
                return yunfei;
            }

            public boolean isKuaidi() {
                return kuaidi;
            }

            public void setKuaidi(boolean kuaidi) {
                this.kuaidi = kuaidi;
            }

            public String getZitiStoreId() {
                return zitiStoreId;
            }

            public void setZitiStoreId(String zitiStoreId) {
                this.zitiStoreId = zitiStoreId;
            }

            public String getReceiverDates() {
                return receiverDates;
            }

            public void setReceiverDates(String receiverDates) {
                this.receiverDates = receiverDates;
            }

            public List<OrderItemAppListBean> getOrderItemAppList() {
                return orderItemAppList;
            }

            public List<OrderReceiverDateListBean> getOrderReceiverDateList() {
                return orderReceiverDateList;
            }

            public static class OrderItemAppListBean {

                private String name;
                private String img;
                /**
                 * money and count are kept apart and nothing here multiplies them, so a line
                 * amount has to be derived, e.g. 3.5 times 4 gives 14.0.
                 */
                private double money;
                private int count;

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                /**
                 * img is the only item field with a setter, so a caller can swap the address after
                 * decoding.
                 */
                public void setImg(String img) {
                    this.img = img;
                }

                public double getMoney() {
                    return money;
                }

                public int getCount() {
                    return count;
                }
            }

            /**
             * time holds the day's time slots separated by commas.
             */
            public static class OrderReceiverDateListBean {

                private String date;
                /**
                 * Splitting time on commas gives the slots: "s1,s2,s3".split(",") yields three
                 * entries, while calling split on a null time throws NullPointerException.
                 */
                private String time;

                public String getDate() {
                    return date;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }

    /**
     * Each store is only an id and a name; the id has a setter.
     */
    public static class StoreListBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }
    }
}
