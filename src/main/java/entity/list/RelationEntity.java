/*
 * Relation row extending CompatMemberEntity; its snake_case field names serve directly as keys.
 */
package entity.list;

import entity.member.compatibility.CompatMemberEntity;
import entity.member.compatibility.CompatSpecialMessageEntity;

public class RelationEntity extends CompatMemberEntity {

    public String registed_datetime;

    /**
     * Boxed Integer, so a missing interest_theme stays null while the int flags default to 0.
     */
    public Integer interest_theme;

    public String to_interests;

    public int is_favorite;

    public int new_flag;

    public int premium_profile_flag;

    public CompatSpecialMessageEntity special;

}
