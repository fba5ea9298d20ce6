/*
 * Holds the decoded list of recipes with video. Each ListBean has id, name, image, video, tag,
 * author name, update date, difficulty and two int values, useTime and limitGold. Setters exist
 * for id, img, difficulty, useTime and limitGold, so those can be replaced on an entry after
 * decoding; the rest stay as received.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of getVideoMenuFoods: the recipes that have a video.
 */
public class VideoGsonFormat {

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
        private String name;
        private String img;
        private String video;
        private String tag;
        private String memberName;
        private String updateDate;
        /**
         * difficulty is text while useTime is an int, so only useTime can be used in arithmetic
         * without parsing.
         */
        private String difficulty;
        /**
         * useTime and limitGold read 0 when missing, so a real 0 cannot be told apart from an
         * absent value.
         */
        private int useTime;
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

        public String getMemberName() {
            return memberName;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public int getUseTime() {
            return useTime;
        }

        public void setUseTime(int useTime) {
            this.useTime = useTime;
        }

        public int getLimitGold() {
            return limitGold;
        }

        public void setLimitGold(int limitGold) {
            this.limitGold = limitGold;
        }
    }
}
