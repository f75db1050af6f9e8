package unnamed;

/** The rich reward notice of a room, parsed from its JSON and carried as the extra of chat type 46. */
public final class RichReward {
}
