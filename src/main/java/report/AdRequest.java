package report;

/**
 * The ad request an event belongs to.
 */
public class AdRequest {
    public String posId;

    public AdRequest setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public String getPosId() {
        return posId;
    }
}
