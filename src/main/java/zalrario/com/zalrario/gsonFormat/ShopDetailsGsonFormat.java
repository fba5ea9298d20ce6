/*
 * Holds the decoded reply for one product page. The outer object wraps a single ProductBean, which
 * carries prices, freight, stock, two booleans, the introduction, the owning store and warehouse,
 * and four lists: pictures, promotions, specifications and reviews. Specifications nest one level
 * deeper, each holding its own list of values, any of which can be marked as current. Only ids and
 * stock can be changed after decoding; everything else is read as received.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of shopToProductItem and productItemFreight: one product with its shop, pictures,
 * specifications and reviews.
 */
public class ShopDetailsGsonFormat {

    private String flag;
    private String message;
    /**
     * product is null if the reply carries no product object, and every other getter of the page
     * sits behind it.
     */
    private ProductBean product;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ProductBean getProduct() {
        return product;
    }

    public static class ProductBean {

        private int id;
        private String name;
        private String image;
        private double price;
        /**
         * price and marketprice are separate doubles and nothing here relates them, so a
         * difference has to be worked out from both, e.g. marketprice 12.5 and price 10.0 give
         * 2.5.
         */
        private double marketprice;
        private double freight;
        /**
         * stock is an int with a setter, so a caller can change it locally without a new reply; a
         * missing value reads 0.
         */
        private int stock;
        private boolean noPoint;
        private boolean noAnhao;
        private String introduction;
        /**
         * storeid is text while the product id is an int; the two are kept apart and never
         * combined here.
         */
        private String storeid;
        private String storename;
        private String showImage;
        private String warehousename;
        /**
         * Each of the four lists reads null when its key is absent and may also be empty, so
         * handle both before indexing.
         */
        private List<ProductImagesBean> productImages;
        private List<PromotionsBean> promotions;
        private List<SpecificationsBean> specifications;
        private List<ReviewsBean> reviews;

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

        public double getMarketprice() {
            return marketprice;
        }

        public double getFreight() {
            return freight;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public boolean isNoPoint() {
            return noPoint;
        }

        public boolean isNoAnhao() {
            return noAnhao;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getStoreid() {
            return storeid;
        }

        public String getStorename() {
            return storename;
        }

        public String getShowImage() {
            return showImage;
        }

        public String getWarehousename() {
            return warehousename;
        }

        public List<ProductImagesBean> getProductImages() {
            return productImages;
        }

        public List<PromotionsBean> getPromotions() {
            return promotions;
        }

        public List<SpecificationsBean> getSpecifications() {
            return specifications;
        }

        public List<ReviewsBean> getReviews() {
            return reviews;
        }

        /**
         * Each picture is kept only by its medium address; no other size is read.
         */
        public static class ProductImagesBean {

            private String medium;

            public String getMedium() {
                return medium;
            }
        }

        public static class PromotionsBean {

            private String promotionName;

            public String getPromotionName() {
                return promotionName;
            }
        }

        public static class SpecificationsBean {

            private int id;
            private String name;
            private List<SpecificationValuesBean> specificationValues;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public List<SpecificationValuesBean> getSpecificationValues() {
                return specificationValues;
            }

            /**
             * currentSpecVal is a plain boolean read as sent; nothing here makes sure exactly one
             * value per specification has it set, so a reader should not assume a single true
             * entry.
             */
            public static class SpecificationValuesBean {

                private int id;
                private String name;
                private String image;
                private boolean currentSpecVal;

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

                public boolean isCurrentSpecVal() {
                    return currentSpecVal;
                }
            }
        }

        /**
         * A review exposes only username, head image, content and creation date, all strings read
         * straight from the reply.
         */
        public static class ReviewsBean {

            private String username;
            private String headImg;
            private String content;
            private String createDate;

            public String getUsername() {
                return username;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
