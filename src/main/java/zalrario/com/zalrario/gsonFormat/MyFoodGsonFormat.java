/*
 * Holds a status flag, a message and a list of recipe entries with id, name, image, video, tag,
 * level text, date, difficulty and an int limitGold. Only id, image, difficulty and limitGold have
 * setters.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of foodList: the recipes the user has collected.
 */
public class MyFoodGsonFormat {

    private String flag;
    private String message;
    /**
     * getList returns this list itself, not a copy, and it is null when nothing filled it.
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
        private String tag;
        private String levelToString;
        private String createDate;
        /**
         * difficulty is text while limitGold is an int, so only limitGold can be compared
         * numerically without parsing.
         */
        private String difficulty;
        /**
         * limitGold reads 0 when never set, the same as a real zero.
         */
        private int limitGold;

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

        public String getTag() {
            return tag;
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
    }
}
