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

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MemberMessageBean getMemberMessage() {
        return memberMessage;
    }

    public void setMemberMessage(MemberMessageBean memberMessage) {
        this.memberMessage = memberMessage;
    }

    public static class MemberMessageBean {

        private String title;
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

        public void setReplyMessages(List<ReplyMessagesBean> replyMessages) {
            this.replyMessages = replyMessages;
        }

        public static class ReplyMessagesBean {

            private String content;
            private SenderBean sender;
            private ReceiverBean receiver;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public SenderBean getSender() {
                return sender;
            }

            public void setSender(SenderBean sender) {
                this.sender = sender;
            }

            public ReceiverBean getReceiver() {
                return receiver;
            }

            public void setReceiver(ReceiverBean receiver) {
                this.receiver = receiver;
            }

            public static class SenderBean {

                private String headImg;

                public String getHeadImg() {
                    return headImg;
                }

                public void setHeadImg(String headImg) {
                    this.headImg = headImg;
                }
            }

            public static class ReceiverBean {

                private String username;

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }
        }
    }
}
