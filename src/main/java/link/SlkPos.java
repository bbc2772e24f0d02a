package link;

/** A link (slk) and its position (pos) in a section of link data. */
public final class SlkPos {
    public final String slk;
    public final String pos;

    public SlkPos(String slk, String pos) {
        this.slk = slk;
        this.pos = pos;
    }
}
