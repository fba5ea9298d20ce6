package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of showList: the posts the user has collected. The counts are text because they go
 * straight into TextViews.
 */
public class MyShowGsonFormat {

    private String flag;
    private String message;
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String typeCN;
        private String description;
        private String createDate;
        private String reviewCount;
        private String goodCount;
        private List<MenuShowImageListBean> menuShowImageList;

        public String getTypeCN() {
            return typeCN;
        }

        public void setTypeCN(String typeCN) {
            this.typeCN = typeCN;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getReviewCount() {
            return reviewCount;
        }

        public void setReviewCount(String reviewCount) {
            this.reviewCount = reviewCount;
        }

        public String getGoodCount() {
            return goodCount;
        }

        public void setGoodCount(String goodCount) {
            this.goodCount = goodCount;
        }

        public List<MenuShowImageListBean> getMenuShowImageList() {
            return menuShowImageList;
        }

        public void setMenuShowImageList(List<MenuShowImageListBean> menuShowImageList) {
            this.menuShowImageList = menuShowImageList;
        }

        public static class MenuShowImageListBean {

            private String thumbnailImage;

            public String getThumbnailImage() {
                return thumbnailImage;
            }

            public void setThumbnailImage(String thumbnailImage) {
                this.thumbnailImage = thumbnailImage;
            }
        }
    }
}
