/*
 * Holds a status flag, a message and a list of recipe entries. Each entry carries text fields and
 * three int fields, and callers read them through getters. Setters let a caller overwrite id,
 * image, difficulty and limitGold afterward.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of memberMenuFoods and memberMenuFoods2: a user's recipes.
 */
public class CookLGsonFormat {

    private String flag;
    private String message;
    /**
     * getList hands back this same list reference, not a copy, so adding or removing through it
     * changes the held state; it stays null when no list was filled in.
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
        private String levelToString;
        private String createDate;
        private String difficulty;
        /**
         * The int fields default to 0 when never set, so a missing value cannot be told apart from
         * a real zero.
         */
        private int limitGold;
        private int reviewCount;
        private int goodCount;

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

        public String getLevelToString() {
            return levelToString;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public int getLimitGold() {
            return limitGold;
        }

        public void setLimitGold(int limitGold) {
            this.limitGold = limitGold;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public int getGoodCount() {
            return goodCount;
        }
    }
}
