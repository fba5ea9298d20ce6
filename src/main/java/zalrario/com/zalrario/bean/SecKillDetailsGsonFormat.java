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

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SecKillProductBean getSecKillProduct() {
        return secKillProduct;
    }

    public void setSecKillProduct(SecKillProductBean secKillProduct) {
        this.secKillProduct = secKillProduct;
    }

    public static class SecKillProductBean {

        private long beginDate;
        private long endDate;
        private boolean isEnd;
        private boolean isInValid;
        private boolean isNotBegin;
        private ProductBean product;

        public long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public boolean isIsEnd() {
            return isEnd;
        }

        public void setIsEnd(boolean isEnd) {
            this.isEnd = isEnd;
        }

        public boolean isIsInValid() {
            return isInValid;
        }

        public void setIsInValid(boolean isInValid) {
            this.isInValid = isInValid;
        }

        public boolean isIsNotBegin() {
            return isNotBegin;
        }

        public void setIsNotBegin(boolean isNotBegin) {
            this.isNotBegin = isNotBegin;
        }

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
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
            private Integer stock;
            private String mobileIntro;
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

            public void setName(String name) {
                this.name = name;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public int getSales() {
                return sales;
            }

            public void setSales(int sales) {
                this.sales = sales;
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

            public void setMobileIntro(String mobileIntro) {
                this.mobileIntro = mobileIntro;
            }

            public List<ProductImagesBean> getProductImages() {
                return productImages;
            }

            public void setProductImages(List<ProductImagesBean> productImages) {
                this.productImages = productImages;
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
        }
    }
}
