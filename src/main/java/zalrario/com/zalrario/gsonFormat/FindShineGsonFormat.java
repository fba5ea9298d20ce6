/*
 * Holds a status flag, a message and a list of posts. Each post nests a ShopMemberBean for its
 * author and a list of thumbnail and big image pairs. Title, description, id, attend and the image
 * list can be overwritten through setters, while createDate and the author object are only
 * readable; the author's own id does have a setter.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of menushowlist: everyone's posts, each with its author.
 */
public class FindShineGsonFormat {

    private String flag;
    private String message;
    /**
     * getList returns the held list itself, not a copy, and it is null when nothing filled it.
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
        private String title;
        private String description;
        private String createDate;
        /**
         * attend defaults to false until set and can later be changed with setAttend.
         */
        private boolean attend;
        /**
         * shopMember is null when no author object was filled in, so calling
         * getShopMember().getName() would then throw a NullPointerException.
         */
        private ShopMemberBean shopMember;
        private List<MenuShowImageListBean> menuShowImageList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public boolean isAttend() {
            return attend;
        }

        public void setAttend(boolean attend) {
            this.attend = attend;
        }

        public ShopMemberBean getShopMember() {
            return shopMember;
        }

        public List<MenuShowImageListBean> getMenuShowImageList() {
            return menuShowImageList;
        }

        public void setMenuShowImageList(List<MenuShowImageListBean> menuShowImageList) {
            this.menuShowImageList = menuShowImageList;
        }

        public static class ShopMemberBean {

            private String id;
            private String name;
            private String headimage;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public String getHeadimage() {
                return headimage;
            }
        }

        public static class MenuShowImageListBean {

            /**
             * Names here are camel case, thumbnailImage and bigImage, unlike the lower-case fields
             * of EditShineGsonFormat's image class, so the two image classes are not
             * interchangeable.
             */
            private String thumbnailImage;
            private String bigImage;

            public String getThumbnailImage() {
                return thumbnailImage;
            }

            public String getBigImage() {
                return bigImage;
            }
        }
    }
}
