/*
 * Maps a user's post list: each row has text, a date string, boxed counters and thumbnail entries.
 * The rows are read-only apart from id, description and the image list, which callers may replace.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of getCurrentUserMenuShowList and getCurrentUserMenuShowList2: a user's posts. goodCount
 * and reviewCount are boxed because the callers test them for null.
 */
public class BoxCookGsonFormat {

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
        private String typeCN;
        private String description;
        /**
         * The date stays as the server's string; nothing parses or formats it here.
         */
        private String createDate;
        /**
         * These are null, not 0, when the key is absent, so unboxing them without a check throws a
         * NullPointerException.
         */
        private Integer goodCount;
        private Integer reviewCount;
        private List<MenuShowImageListBean> menuShowImageList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public Integer getGoodCount() {
            return goodCount;
        }

        public Integer getReviewCount() {
            return reviewCount;
        }

        public List<MenuShowImageListBean> getMenuShowImageList() {
            return menuShowImageList;
        }

        /**
         * This replaces the whole list reference rather than copying it, so later changes to the
         * passed list show up here.
         */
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
