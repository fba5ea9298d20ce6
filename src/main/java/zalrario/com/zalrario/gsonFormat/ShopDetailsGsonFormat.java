package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of shopToProductItem and productItemFreight: one product with its shop, pictures,
 * specifications and reviews.
 */
public class ShopDetailsGsonFormat {

    private String flag;
    private String message;
    private ProductBean product;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public static class ProductBean {

        private int id;
        private String name;
        private String image;
        private double price;
        private double marketprice;
        private double freight;
        private int stock;
        private boolean noPoint;
        private boolean noAnhao;
        private String introduction;
        private String storeid;
        private String storename;
        private String showImage;
        private String warehousename;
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

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(double marketprice) {
            this.marketprice = marketprice;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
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

        public void setNoPoint(boolean noPoint) {
            this.noPoint = noPoint;
        }

        public boolean isNoAnhao() {
            return noAnhao;
        }

        public void setNoAnhao(boolean noAnhao) {
            this.noAnhao = noAnhao;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getStoreid() {
            return storeid;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public String getStorename() {
            return storename;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getShowImage() {
            return showImage;
        }

        public void setShowImage(String showImage) {
            this.showImage = showImage;
        }

        public String getWarehousename() {
            return warehousename;
        }

        public void setWarehousename(String warehousename) {
            this.warehousename = warehousename;
        }

        public List<ProductImagesBean> getProductImages() {
            return productImages;
        }

        public void setProductImages(List<ProductImagesBean> productImages) {
            this.productImages = productImages;
        }

        public List<PromotionsBean> getPromotions() {
            return promotions;
        }

        public void setPromotions(List<PromotionsBean> promotions) {
            this.promotions = promotions;
        }

        public List<SpecificationsBean> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<SpecificationsBean> specifications) {
            this.specifications = specifications;
        }

        public List<ReviewsBean> getReviews() {
            return reviews;
        }

        public void setReviews(List<ReviewsBean> reviews) {
            this.reviews = reviews;
        }

        public static class ProductImagesBean {

            private String medium;

            public String getMedium() {
                return medium;
            }

            public void setMedium(String medium) {
                this.medium = medium;
            }
        }

        public static class PromotionsBean {

            private String promotionName;

            public String getPromotionName() {
                return promotionName;
            }

            public void setPromotionName(String promotionName) {
                this.promotionName = promotionName;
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

            public void setName(String name) {
                this.name = name;
            }

            public List<SpecificationValuesBean> getSpecificationValues() {
                return specificationValues;
            }

            public void setSpecificationValues(List<SpecificationValuesBean> specificationValues) {
                this.specificationValues = specificationValues;
            }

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

                public void setName(String name) {
                    this.name = name;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public boolean isCurrentSpecVal() {
                    return currentSpecVal;
                }

                public void setCurrentSpecVal(boolean currentSpecVal) {
                    this.currentSpecVal = currentSpecVal;
                }
            }
        }

        public static class ReviewsBean {

            private String username;
            private String headImg;
            private String content;
            private String createDate;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }
        }
    }
}
