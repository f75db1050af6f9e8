/*
 * Holds the game type and name that Gson reads. Equality and hash both use both fields, so two
 * configs match only when both values agree.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/** The mini game that a game session is for: its type and name. */
public class GameConfig implements Serializable {
    @SerializedName("gameType")
    private int gameType;
    @SerializedName("name")
    private String name;

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GameConfig)) return false;
        GameConfig other = (GameConfig) o;
        return gameType == other.gameType && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals so equal configs hash alike. A null name adds 0, so type 3 with
        // no name hashes to 93.
        return 31 * gameType + (name == null ? 0 : name.hashCode());
    }
}
