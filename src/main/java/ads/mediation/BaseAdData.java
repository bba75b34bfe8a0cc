/*
 * Base holder for one ad's display data: text fields, rating, media files, size and playback
 * flags, plus an EventTracker and a settings object created for each instance. The instance
 * initializer gives most string fields empty values and gives type the value "web", so readers can
 * compare them without null checks. ctaText, description, domain and several other fields stay
 * null until something sets them. getCtaText turns the type into a default button label when no
 * explicit text is set.
 */
package ads.mediation;

import media.AdMediaFile;

public abstract class BaseAdData {
    public final androidx.appcompat.widget.i3_2 settings;
    public final EventTracker trackers;
    public String title;
    public String subtitle;
    public String category;
    public String bundleId;
    public String name;
    public String url;
    public String label;
    public String type;
    public String ctaText;
    public String ctaDescription;
    public float rating;
    public String description;
    public ClickArea clickArea;
    public int ratingCount;
    public String domain;
    public String advertisingLabel;
    public String ageRestriction;
    public String disclaimer;
    public String sourceName;
    public String promoText;
    public AdMediaFile icon;
    public AdMediaFile image;
    public AdMediaFile primaryStats;
    public AdMediaFile secondaryStats;
    public int position;
    public String adSection;
    public float ratio;
    public int width;
    public int height;
    public String subcategory;
    public boolean hasVideo;
    public boolean isFullscreen;
    public boolean isMuted;
    public boolean isSkippable;

    {
        // Runs before every subclass constructor body, so subclasses such as ShoppableAdData can
        // overwrite these defaults in their own constructors.
        settings = androidx.appcompat.widget.i3_2.t();
        trackers = new EventTracker();
        title = "";
        subtitle = "";
        category = "";
        bundleId = "";
        name = "";
        url = "";
        label = "";
        type = "web";
        ctaDescription = "";
        clickArea = ClickArea.DEFAULT;
        hasVideo = false;
        isFullscreen = false;
        isMuted = false;
        position = 0;
        adSection = "";
        subcategory = "";
        isSkippable = true;
    }

    /**
     * An explicit ctaText wins, even an empty one. Otherwise a type of "store" yields "Install",
     * and any other type, including the default "web", yields "Visit".
     */
    public final String getCtaText() {
        String str = ctaText;
        if (str != null) {
            return str;
        }

        if ("store".equals(type)) {
            return "Install";
        }
        return "Visit";
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

}
