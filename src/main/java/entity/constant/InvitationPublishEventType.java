/*
 * Enumerates two invitation event kinds. Each constant stores its Gson string in name, and of()
 * maps a raw string back.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum InvitationPublishEventType {
    @SerializedName("view")
    VIEW("view"),
    @SerializedName("click")
    CLICK("click");

    /**
     * Separate from Enum.name(): getName() returns "view" while name() returns "VIEW".
     */
    String name;

    InvitationPublishEventType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Exact, case-sensitive equals match: "VIEW" or null returns null, and only "view" finds VIEW.
     */
    public static InvitationPublishEventType of(String name) {
        for (InvitationPublishEventType eventType: InvitationPublishEventType.values()) {
            if (eventType.name.equals(name)) {
                return eventType;
            }
        }
        return null;
    }

}
