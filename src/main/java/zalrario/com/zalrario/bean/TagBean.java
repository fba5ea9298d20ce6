/*
 * Pairs a tag text with a selection flag that the caller toggles.
 */
package zalrario.com.zalrario.bean;

/**
 * One selectable tag of TagFragment.
 */
public class TagBean {

    private String tag;
    private boolean select;

    public TagBean(String tag, boolean select) {
        this.tag = tag;
        this.select = select;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * This only flips local state; the tag text cannot change after construction.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
