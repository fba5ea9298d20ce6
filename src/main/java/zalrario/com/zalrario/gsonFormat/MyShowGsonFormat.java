/*
 * Holds a status flag, a message and a list of post entries. Each entry has typeCN, description,
 * createDate, reviewCount, goodCount and a list of images that carry only thumbnailImage. Only the
 * description and the image list can be replaced through setters.
 */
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

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String typeCN;
        private String description;
        private String createDate;
        /**
         * As Strings, these counts are null when absent instead of 0, and adding to one needs
         * Integer.parseInt first, which throws on non-numeric text.
         */
        private String reviewCount;
        private String goodCount;
        /**
         * setMenuShowImageList swaps the whole list, while the getter returns the same reference,
         * so edits made through it change this entry.
         */
        private List<MenuShowImageListBean> menuShowImageList;

        public String getTypeCN() {
            return typeCN;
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

        public String getReviewCount() {
            return reviewCount;
        }

        public String getGoodCount() {
            return goodCount;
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
        }
    }
}
