/*
 * Holds a status flag, a message and a single recipe object under list. That recipe carries its
 * name, description, image, video, a list of tag strings, the author's name and head image, rankId
 * and rankName, the favoriteCount, goodCount and shareCount ints, and three nested lists: main
 * items, secondary items and steps. Name, description, image, tags and the three nested lists have
 * setters, so a caller can edit the recipe in place. Both item classes let itemName and
 * itemQuantity be replaced, and steps let img and description be replaced.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of getMenuFoodItem. The key list holds one recipe, not a list.
 */
public class MenuCookDetailsFormat {

    private String flag;
    private String message;
    /**
     * Unlike the other responses, list here is a single ListBean, so getList() returns one recipe,
     * and a JSON array under this key would not fit this field.
     */
    private ListBean list;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private String menuName;
        private String description;
        private String img;
        private String video;
        /**
         * tags is a list of plain strings, not objects, and it is null if no tags were filled in.
         */
        private List<String> tags;
        private String memberName;
        private String memberHeadImg;
        /**
         * rankId is an int that reads 0 when unset; rankName is held separately, and nothing here
         * keeps the two in step.
         */
        private int rankId;
        private String rankName;
        private int favoriteCount;
        private int goodCount;
        private int shareCount;
        /**
         * The main and secondary item lists use two classes with the same itemName and
         * itemQuantity fields, so an entry of one cannot be stored in the other's list without
         * copying.
         */
        private List<MainMenuItemsBean> mainMenuItems;
        private List<SecondaryMenuItemsBean> secondaryMenuItems;
        /**
         * menuStepDtos keeps the steps in the order the list was filled; nothing here sorts them
         * by step.
         */
        private List<MenuStepDtosBean> menuStepDtos;

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberHeadImg() {
            return memberHeadImg;
        }

        public int getRankId() {
            return rankId;
        }

        public String getRankName() {
            return rankName;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public int getGoodCount() {
            return goodCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public List<MainMenuItemsBean> getMainMenuItems() {
            return mainMenuItems;
        }

        public void setMainMenuItems(List<MainMenuItemsBean> mainMenuItems) {
            this.mainMenuItems = mainMenuItems;
        }

        public List<SecondaryMenuItemsBean> getSecondaryMenuItems() {
            return secondaryMenuItems;
        }

        public void setSecondaryMenuItems(List<SecondaryMenuItemsBean> secondaryMenuItems) {
            this.secondaryMenuItems = secondaryMenuItems;
        }

        public List<MenuStepDtosBean> getMenuStepDtos() {
            return menuStepDtos;
        }

        public void setMenuStepDtos(List<MenuStepDtosBean> menuStepDtos) {
            this.menuStepDtos = menuStepDtos;
        }

        public static class MainMenuItemsBean {

            private String itemName;
            /**
             * itemQuantity is a String, so it is not parsed as a number here, and any sum would
             * need parsing first.
             */
            private String itemQuantity;

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemQuantity() {
                return itemQuantity;
            }

            public void setItemQuantity(String itemQuantity) {
                this.itemQuantity = itemQuantity;
            }
        }

        public static class SecondaryMenuItemsBean {

            private String itemName;
            private String itemQuantity;

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemQuantity() {
                return itemQuantity;
            }

            public void setItemQuantity(String itemQuantity) {
                this.itemQuantity = itemQuantity;
            }
        }

        public static class MenuStepDtosBean {

            /**
             * step is held as a String, so ordering by it compares text: "10" sorts before "2"
             * unless it is parsed first.
             */
            private String step;
            private String img;
            private String description;

            public String getStep() {
                return step;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
