package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The chat partner's coin-agent status: 3 when the agent can not sell, 4 when the agent is unable
 * to sell to the current user (the chat shows a tip for both); 0 when the JSON omits it.
 */
public final class AgentStatusInfo implements Serializable {
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
