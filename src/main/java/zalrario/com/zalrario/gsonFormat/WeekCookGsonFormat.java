/*
 * Holds the decoded weekly product list as ListBean entries, each with a text id, an int
 * productId, name, main picture, price, a levelToString string and two attribute strings. Only id
 * and productId can be changed after decoding.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of getWeekFoodList: the week's products. attributeValue0 is the difficulty and
 * attributeValue1 the minutes, both as text.
 */
public class WeekCookGsonFormat {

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
        /**
         * The entry id is a String while productId is an int, so the two are not interchangeable.
         */
        private int productId;
        private String productName;
        private String mainPic;
        private double price;
        private String levelToString;
        private String attributeValue0;
        /**
         * To use the minutes as a number, parse them: Integer.parseInt("30") gives 30, while a
         * missing value is null and a non-numeric one throws NumberFormatException.
         */
        private String attributeValue1;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getMainPic() {
            return mainPic;
        }

        public double getPrice() {
            return price;
        }

        public String getLevelToString() {
            return levelToString;
        }

        public String getAttributeValue0() {
            return attributeValue0;
        }

        public String getAttributeValue1() {
            return attributeValue1;
        }
    }
}
