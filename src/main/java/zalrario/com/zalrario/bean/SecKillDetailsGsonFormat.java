/*
 * Maps one flash-sale item: an outer status pair, the sale window with three state flags, and the
 * product with its image list. All of the fields are read-only except product id and stock, so
 * after parsing the objects mostly just carry what the server sent.
 */
package zalrario.com.zalrario.bean;

import java.util.List;

/**
 * Response of getSecKillProdcutById: one flash-sale product. Dates are epoch milliseconds.
 */
public class SecKillDetailsGsonFormat {

    private String flag;
    private String message;
    private SecKillProductBean secKillProduct;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public SecKillProductBean getSecKillProduct() {
        return secKillProduct;
    }

    public static class SecKillProductBean {

        /**
         * These are the sale window bounds; for example, endDate minus beginDate gives the window
         * length in milliseconds. Nothing here derives the state flags from them.
         */
        private long beginDate;
        private long endDate;
        /**
         * The three flags come from the response, not from the dates. A missing key leaves false,
         * which reads as "not ended", "valid" and "begun".
         */
        private boolean isEnd;
        private boolean isInValid;
        private boolean isNotBegin;
        private ProductBean product;

        public long getBeginDate() {
            return beginDate;
        }

        public long getEndDate() {
            return endDate;
        }

        /**
         * The getter names come from fields that already start with "is". Gson keys follow the
         * fields, so these names could change without affecting parsing, but renaming the fields
         * would.
         */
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

        /**
         * stock is boxed: SecKillActivity tests it for null before use.
         */
        public static class ProductBean {

            private int id;
            private String name;
            private double price;
            private double marketPrice;
            private int sales;
            /**
             * A missing stock key gives null here rather than 0, which lets "unknown" be told
             * apart from "sold out".
             */
            private Integer stock;
            private String mobileIntro;
            /**
             * Only the medium image URL of each entry is mapped; Gson skips any other keys in the
             * image objects.
             */
            private List<ProductImagesBean> productImages;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public int getSales() {
                return sales;
            }

            public Integer getStock() {
                return stock;
            }

            public void setStock(Integer stock) {
                this.stock = stock;
            }

            public String getMobileIntro() {
                return mobileIntro;
            }

            public List<ProductImagesBean> getProductImages() {
                return productImages;
            }

            public static class ProductImagesBean {

                private String medium;

                public String getMedium() {
                    return medium;
                }
            }
        }
    }
}
