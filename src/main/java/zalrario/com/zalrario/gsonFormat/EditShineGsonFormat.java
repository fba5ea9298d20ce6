/*
 * Pairs one stored post with a list of products. The post holds an id, type, title, description
 * and image list, and each product holds an id, name, image, price and a marker flag. The post's
 * text fields and image list all have setters, so a caller can change them in place before the
 * object is passed on. Of the product fields, only id has a setter.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of editMenuShow: a stored post and the products it may name. UploadNoteActivity passes
 * it on as JSON, so the field names are its keys.
 */
public class EditShineGsonFormat {

    private String flag;
    private String message;
    private MenushowBean menushow;
    private List<ProductsBean> products;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public MenushowBean getMenushow() {
        return menushow;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public static class MenushowBean {

        private String id;
        private String type;
        private String title;
        private String description;
        /**
         * The image list is a reference shared with callers: setMenuShowImageList replaces it,
         * while getMenuShowImageList lets a caller edit the same list in place.
         */
        private List<MenuShowImageListBean> menuShowImageList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public List<MenuShowImageListBean> getMenuShowImageList() {
            return menuShowImageList;
        }

        public void setMenuShowImageList(List<MenuShowImageListBean> menuShowImageList) {
            this.menuShowImageList = menuShowImageList;
        }

        public static class MenuShowImageListBean {

            /**
             * Field names here are all lower case, unlike the camel-case image fields in
             * FindShineGsonFormat and MyShowGsonFormat, so each class reads only the key spelling
             * that matches its own fields.
             */
            private String thumbnailimage;
            private String bigimage;

            public String getThumbnailimage() {
                return thumbnailimage;
            }

            public String getBigimage() {
                return bigimage;
            }
        }
    }

    /**
     * flag marks the product the post names.
     */
    public static class ProductsBean {

        private int id;
        private String name;
        private String thunailimage;
        private double price;
        /**
         * This boolean flag is separate from the String flag of the outer response, and it reads
         * false when not set.
         */
        private boolean flag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getThunailimage() {
            return thunailimage;
        }

        public double getPrice() {
            return price;
        }

        public boolean isFlag() {
            return flag;
        }
    }
}
