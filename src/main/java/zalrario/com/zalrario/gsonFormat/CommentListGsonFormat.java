/*
 * Maps a comment list: a status pair, a total, and comment rows that each hold a reply list. Every
 * row field except id is read-only after parsing, and the replies carry only a name, text and date
 * string.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of commentList: the comments of a recipe or post, each with its replies. The counts are
 * text because they go straight into TextViews.
 */
public class CommentListGsonFormat {

    private String flag;
    private String message;
    /**
     * total is a separate number from the response and is not tied to list.size() in this class.
     */
    private int total;
    private List<ListBean> list;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String name;
        private String username;
        private String headImg;
        private String content;
        private String createDateString;
        /**
         * These counts are strings, so arithmetic such as adding one after a like needs parsing
         * first, for example "12" to 12.
         */
        private String reviewCount;
        private String goodCount;
        /**
         * This is null when the comment has no replyList key, so callers must check it before
         * iterating.
         */
        private List<ReplyListBean> replyList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDateString() {
            return createDateString;
        }

        public String getReviewCount() {
            return reviewCount;
        }

        public String getGoodCount() {
            return goodCount;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        /**
         * Holds one reply with only author name, text and a ready-formatted date; it has no id or
         * avatar.
         */
        public static class ReplyListBean {

            private String username;
            private String content;
            private String createDateString;

            public String getUsername() {
                return username;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDateString() {
                return createDateString;
            }
        }
    }
}
