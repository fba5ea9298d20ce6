/*
 * Carries a status flag, a message and a list of recipe entries for one tag. Each entry adds the
 * author's memberId and memberName, the int fields limitGold, goodCount, shareCount, favoriteCount
 * and reviewCount, and an attend boolean to its id, name, image, video and date text. Only id,
 * image, limitGold and attend have setters for changing an entry once filled.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of getMenuFoodsByTag: the recipes of one tag.
 */
public class CookListGsonFormat {

    private String flag;
    private String message;
    /**
     * getList returns the held list itself, so changes made through it change this object; it is
     * null when nothing filled it.
     */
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
        private String name;
        private String img;
        private String video;
        private String createDate;
        /**
         * memberId is an int while the entry id is a String, so the two ids need different
         * handling when compared or passed on.
         */
        private int memberId;
        private String memberName;
        private int limitGold;
        private int goodCount;
        private int shareCount;
        private int favoriteCount;
        private int reviewCount;
        /**
         * attend starts false, and setAttend lets a caller flip it on one entry after it is
         * filled.
         */
        private boolean attend;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getVideo() {
            return video;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public int getLimitGold() {
            return limitGold;
        }

        public void setLimitGold(int limitGold) {
            this.limitGold = limitGold;
        }

        public int getGoodCount() {
            return goodCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public boolean isAttend() {
            return attend;
        }

        public void setAttend(boolean attend) {
            this.attend = attend;
        }
    }
}
