/*
 * Holds the decoded flash-sale reply as ListBean entries, each with an id, picture, price, begin
 * and end times, three state flags and a nested ProductBean that carries only the full product
 * name.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of getSecKillProdcuts: the flash sales. Dates are epoch milliseconds.
 */
public class SecKillGsonFormat {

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

        private int id;
        private String mainPic;
        private double price;
        /**
         * Kept as long because epoch milliseconds outgrow an int, which caps at 2147483647, only
         * about 24.8 days of milliseconds.
         */
        private long beginDate;
        private long endDate;
        /**
         * The three flags are taken as sent; nothing here computes them from beginDate or endDate,
         * so they reflect the reply's moment, not the current clock.
         */
        private boolean isEnd;
        private boolean isInValid;
        private boolean isNotBegin;
        private ProductBean product;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMainPic() {
            return mainPic;
        }

        public double getPrice() {
            return price;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public boolean isIsEnd() {
            return isEnd;
        }

        public boolean isIsInValid() {
            return isInValid;
        }

        public boolean isIsNotBegin() {
            return isNotBegin;
        }

        public ProductBean getProduct() {
            return product;
        }

        public static class ProductBean {

            private String fullName;

            public String getFullName() {
                return fullName;
            }
        }
    }
}
