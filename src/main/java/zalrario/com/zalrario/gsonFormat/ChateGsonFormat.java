/*
 * Maps a single message thread: a status pair, then the thread title and its replies, each with a
 * sender and a receiver.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of viewMessage: one private-message thread and its replies.
 */
public class ChateGsonFormat {

    private String flag;
    private String message;
    private MemberMessageBean memberMessage;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public MemberMessageBean getMemberMessage() {
        return memberMessage;
    }

    public static class MemberMessageBean {

        private String title;
        /**
         * The replies keep the order of the JSON array, and a missing key leaves the list null.
         */
        private List<ReplyMessagesBean> replyMessages;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ReplyMessagesBean> getReplyMessages() {
            return replyMessages;
        }

        public static class ReplyMessagesBean {

            private String content;
            private SenderBean sender;
            private ReceiverBean receiver;

            public String getContent() {
                return content;
            }

            public SenderBean getSender() {
                return sender;
            }

            public ReceiverBean getReceiver() {
                return receiver;
            }

            /**
             * Only the sender's avatar is mapped; Gson ignores the other keys inside the sender
             * object.
             */
            public static class SenderBean {

                private String headImg;

                public String getHeadImg() {
                    return headImg;
                }
            }

            /**
             * Only the receiver's username is mapped here, so the receiver's avatar is not
             * available from this bean.
             */
            public static class ReceiverBean {

                private String username;

                public String getUsername() {
                    return username;
                }
            }
        }
    }
}
