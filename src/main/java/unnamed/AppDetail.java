/*
 * Plain holder of an app's detail page: its texts, one flag word and its tags, all stored as given
 * with no checks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts of an app's detail page, its flags and its tags (AppModelJson keys b1-b10).
 */
public class AppDetail {

    private String title;
    private String subtitle;
    private String description;
    /**
     * A single string, not a list; nothing here splits it.
     */
    private String screenshots;
    private String author;
    private String license;
    private String website;
    private String phone;
    /**
     * Its bits are not read anywhere in this class.
     */
    private long flags;
    /**
     * Never null and starts empty; getTags hands out this same list, so changes made through it
     * change the detail.
     */
    private final List<String> tags = new ArrayList<String>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Appends in order, keeping duplicates and nulls.
     */
    public void addTag(String tag) {
        tags.add(tag);
    }
}
