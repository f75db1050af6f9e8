package unnamed;

/** One worn-medal slot: the medal id (0 for a free slot), its image, animation and score. */
public class MedalItem {
    public int id;
    public String url;
    public String resourceUrl;
    public String score;
}
