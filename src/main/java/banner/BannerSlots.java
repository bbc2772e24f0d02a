package banner;

/**
 * Page and position keys of the banner request for each screen slot: 1 monthly plan purchase,
 * 2 additional option purchase, 3 group top, 4 search tab.
 */
public final class BannerSlots {

    public static String pageKey(int slot) {
        switch (slot) {
            case 1:
                return "plan";
            case 2:
                return "option";
            case 3:
                return "grp";
            default:
                return "srch";
        }
    }

    /**
     * The search tab asks for its two positions in one request, separated by a comma.
     */
    public static String positionKey(int slot) {
        return slot == 4 ? "top,infeed" : "top";
    }
}
